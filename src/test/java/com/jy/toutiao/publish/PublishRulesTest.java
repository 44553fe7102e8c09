package com.jy.toutiao.publish;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jy.toutiao.domain.AskManager;
import com.jy.toutiao.domain.PublishArticleManager;
import com.jy.toutiao.model.entity.ask.manager.DelAskReq;
import com.jy.toutiao.model.entity.ask.manager.RedoAskReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.news.SaveArticleReq;
import com.jy.toutiao.standin.State;
import com.jy.toutiao.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the jobs rest on: pictures are scaled to fit the screen; only one's own drafts can be changed. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest extends PublishTestBase {

    private static String picture(int w, int h) throws Exception {
        File f = new File(app().getCacheDir(), unique("p") + ".png");
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void smallBitmap_halvesUntilItFits_smallerPicturesStayAsTheyAre() throws Exception {
        Bitmap wide = ImageUtils.getSmallBitmap(picture(1600, 400), 720, 1280);
        assertEquals(400, wide.getWidth()); // 1600 -> 800 is still wider than 720
        assertEquals(100, wide.getHeight());
        Bitmap small = ImageUtils.getSmallBitmap(picture(300, 200), 720, 1280);
        assertEquals(300, small.getWidth());
        assertEquals(200, small.getHeight());
    }

    private CommRes<String> saveArticle(long docId) {
        AtomicReference<CommRes<String>> res = new AtomicReference<>();
        SaveArticleReq req = new SaveArticleReq();
        req.setDocId(docId);
        req.setTitle("改标题");
        req.setContent("<p>x</p>");
        PublishArticleManager.getIns().saveArticle(req, new PublishArticleManager.ISaveCallBack() {
            @Override
            public void onError(String mgs) {
            }

            @Override
            public void onSuccess(CommRes<String> r) {
                res.set(r);
            }
        });
        waitFor(() -> res.get() != null);
        return res.get();
    }

    private static String askCall(boolean delete, long docId) {
        AtomicReference<String> fail = new AtomicReference<>();
        ICallBack<CommRes<String>> cb = new ICallBack<CommRes<String>>() {
            @Override
            public void onSuccess(CommRes<String> r) {
                fail.set("");
            }

            @Override
            public void onFail(String msg) {
                fail.set(msg);
            }
        };
        if (delete) {
            DelAskReq req = new DelAskReq();
            req.setDocIds(String.valueOf(docId));
            AskManager.getIns().delAsk(req, cb);
        } else {
            RedoAskReq req = new RedoAskReq();
            req.setDocId(docId);
            AskManager.getIns().redoAsk(req, cb);
        }
        waitFor(() -> fail.get() != null);
        return fail.get();
    }

    @Test
    public void othersDocsAndNonDraftsAreRefused() {
        State.User other = st.addUser(unique("135"), "123456", "别人");
        State.Doc othersDraft = st.addDoc(other, 1, 1, "", "别人的草稿", "<p>a</p>", new ArrayList<>());
        State.Doc othersAsk = st.addDoc(other, 7, 2, "", "别人的问题", "<p>b</p>", new ArrayList<>());
        State.Doc myPublished = st.addDoc(me, 1, State.PUBLISHED, "", unique("已发布"), "<p>c</p>", new ArrayList<>());

        CommRes<String> res = saveArticle(othersDraft.s.getId());
        assertFalse(res.success());
        assertEquals("文章不存在", res.getMsg());
        assertEquals("文章不存在", askCall(true, othersAsk.s.getId()));
        assertEquals("文章不存在", askCall(false, othersAsk.s.getId()));
        assertEquals("只能修改草稿", saveArticle(myPublished.s.getId()).getMsg());
        assertEquals("别人的草稿", othersDraft.s.getTitle());
        assertEquals(2, othersAsk.s.getStatuss());
        assertEquals(true, st.docs.contains(othersAsk));
    }
}
