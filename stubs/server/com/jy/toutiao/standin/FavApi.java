// Stand-in for the app's REST server (not the real one): favourites per user, by docId + docType.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.fav.FavAddReq;
import com.jy.toutiao.model.entity.fav.FavDelReq;
import com.jy.toutiao.model.entity.fav.FavExistReq;

import static com.jy.toutiao.standin.StandInServer.ok;

final class FavApi {
    private FavApi() {
    }

    static void register(StandInServer s) {
        // data is always true or false; false for a visitor
        s.api("/fav/exist", r -> {
            FavExistReq req = r.as(FavExistReq.class);
            State.User u = r.user();
            return ok(u != null && r.st.favs(u.id).contains(req.getDocId() + ":" + req.getDocType()));
        });
        s.api("/fav/add", r -> {
            State.User u = r.login();
            FavAddReq req = r.as(FavAddReq.class);
            if (req.getDocId() == null || r.st.doc(req.getDocId()) == null) {
                throw new StandInServer.Fail("doc_404", "文章不存在");
            }
            r.st.favs(u.id).add(req.getDocId() + ":" + req.getDocType());
            return ok("收藏成功");
        });
        s.api("/fav/del", r -> {
            State.User u = r.login();
            FavDelReq req = r.as(FavDelReq.class);
            r.st.favs(u.id).remove(req.getDocId() + ":" + req.getDocType());
            return ok("已取消收藏");
        });
    }
}
