/*
 * Robolectric tests that reach the article and question editors through the main screen's publish
 * dialog, then drive validation, draft save, publish and picture insertion against the server
 * state held in st. openFromPublishDialog builds MainActivity, waits for its channel tabs plus one
 * more second, opens the dialog, taps an entry, and launches the intent that tap started after
 * destroying the main screen. Results are read back with doc(title) from st.docs, where statuss 1
 * is a draft and 2 is sent for review, and from the activity the editor starts next.
 */
package com.jy.toutiao.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.R;
import com.jy.toutiao.module.news.my_articles.MyArticleActivity;
import com.jy.toutiao.module.publish.article.news.AddArticleActivity;
import com.jy.toutiao.module.publish.ask.news.AddAskActivity;
import com.jy.toutiao.standin.State;
import com.sendtion.xrichtext.RichTextEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPickerActivity;

import static com.jy.toutiao.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: new article, picture in an editor, new question, all entered through the main screen's 发布 slot. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends PublishTestBase {

    private Activity openFromPublishDialog(int entry) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout channels = main.get().findViewById(R.id.tab_layout_news);
        waitFor(() -> channels.getTabCount() > 0);
        // The deadline is computed once, and the waitFor lambda compares the clock against it on
        // each check.
        long settled = System.currentTimeMillis() + 1000; // the news pages' own loads end before they go
        waitFor(() -> System.currentTimeMillis() > settled);
        click(main.get(), R.id.action_publish);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(entry).performClick();
        // Tapping an entry must dismiss the dialog before the editor intent is read.
        assertFalse(dialog.isShowing());
        // The intent is taken from the main activity's shadow before that activity is destroyed.
        Intent editor = nextStarted(main.get());
        main.pause().stop().destroy(); // its page fragments are shared instances
        return launch(editor);
    }

    private static void typeTitleAndText(Activity editor, String title, String text) {
        ((EditText) editor.findViewById(R.id.et_new_title)).setText(title);
        // The title is a plain EditText, while the body goes into the first text block of the
        // rich-text editor.
        firstText(editor.findViewById(R.id.et_new_content)).setText(text);
    }

    @Test
    public void newArticle_refusesEmpty_savesDraft_publishesForReview() throws Exception {
        Activity editor = openFromPublishDialog(R.id.iv_article);
        assertTrue(editor instanceof AddArticleActivity);
        // tv_sub_right is 发表. With an empty title the click is refused before content is checked;
        // once a title is set it is refused again for the empty content.
        click(editor, R.id.tv_sub_right);
        assertEquals("标题不可以为空", ShadowToast.getTextOfLatestToast());
        String title = unique("文章");
        ((EditText) editor.findViewById(R.id.et_new_title)).setText(title);
        click(editor, R.id.tv_sub_right);
        assertEquals("内容不可以为空", ShadowToast.getTextOfLatestToast());

        firstText(editor.findViewById(R.id.et_new_content)).setText("正文 <一>");
        click(editor, R.id.tv_right); // 保存
        waitFor(editor::isFinishing);
        State.Doc draft = doc(title);
        // statuss 1 and docType 1 mean a draft article owned by the signed-in author.
        assertEquals(1, draft.s.getStatuss());
        assertEquals(1, draft.s.getDocType());
        assertEquals(me.id, draft.s.getUid());
        // The body is saved as HTML: one paragraph inside a doc-content div, with < and > escaped
        // to &lt; and &gt;.
        assertEquals("<div class=\"doc-content\"><p>正文 &lt;一&gt;</p></div>", draft.content);
        assertEquals(MyArticleActivity.class.getName(), nextStarted(editor).getComponent().getClassName());

        Activity second = openFromPublishDialog(R.id.iv_article);
        String title2 = unique("文章");
        typeTitleAndText(second, title2, "发表的正文");
        click(second, R.id.tv_sub_right); // 发表
        waitFor(second::isFinishing);
        // Publishing stores statuss 2 and shows the review toast; both save and publish then open
        // MyArticleActivity.
        assertEquals(2, doc(title2).s.getStatuss());
        assertEquals("已提交审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MyArticleActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picture_isScaledUploadedShown_andItsUrlIsSaved() throws Exception {
        Activity editor = openFromPublishDialog(R.id.iv_article);
        click(editor, R.id.tv_third_right);
        // The picture button starts PhotoPickerActivity for a result, and the test answers that
        // request itself.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(app().getCacheDir(), unique("photo") + ".png");
        // A 2000 by 3000 red PNG, meant to be larger than the emulated display so that it has to
        // be scaled down.
        Bitmap big = Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the file path in an ArrayList of strings under SELECTED_PHOTOS.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));

        RichTextEditor content = editor.findViewById(R.id.et_new_content);
        // The picture is inserted later, so the test waits until buildEditData reports one block
        // and then reads that block's imagePath, the local copy the editor shows.
        waitFor(() -> content.buildEditData().size() == 1);
        String local = content.buildEditData().get(0).imagePath;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(local, bounds);
        // inJustDecodeBounds reads only the dimensions; the copy must be non-empty and no larger
        // than the display width or height.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= editor.getResources().getDisplayMetrics().widthPixels);
        assertTrue(bounds.outHeight <= editor.getResources().getDisplayMetrics().heightPixels);

        String title = unique("图文");
        ((EditText) editor.findViewById(R.id.et_new_title)).setText(title);
        click(editor, R.id.tv_right);
        waitFor(editor::isFinishing);
        // The saved HTML must hold an img tag with class doc-img whose src lies under st.root +
        // /img/.
        Matcher src = Pattern.compile("<img src=\"([^\"]+)\" class=\"doc-img\">").matcher(doc(title).content);
        assertTrue(src.find());
        assertTrue(src.group(1).startsWith(st.root + "/img/"));
        // Fetching that URL must return the same bytes as the local file, so the upload sent the
        // shown copy unchanged.
        try (InputStream in = new URL(src.group(1)).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(local).toPath()), readAll(in));
        }
    }

    @Test
    public void newQuestion_publishesForReview() throws Exception {
        Activity editor = openFromPublishDialog(R.id.iv_ask);
        assertTrue(editor instanceof AddAskActivity);
        String title = unique("问题");
        typeTitleAndText(editor, title, "问题描述");
        // The real token is kept so it can be restored after the refused attempt.
        String token = AppConfig.TOKEN;
        AppConfig.TOKEN = "ended"; // a session the server has ended: the save is refused, the editor says so
        click(editor, R.id.tv_sub_right);
        // The refusal arrives asynchronously, so the toast is polled rather than read once.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        AppConfig.TOKEN = token;
        click(editor, R.id.tv_sub_right);
        waitFor(editor::isFinishing);
        State.Doc ask = doc(title);
        // Questions are stored with docType 7 and move to statuss 2 on publish.
        assertEquals(7, ask.s.getDocType());
        assertEquals(2, ask.s.getStatuss());
        assertEquals(MyArticleActivity.class.getName(), nextStarted(editor).getComponent().getClassName());
    }

    /**
     * Copies the stream into memory in 8 KB chunks; the loop ends when read returns 0 or -1.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
