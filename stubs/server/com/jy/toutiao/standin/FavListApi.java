// Stand-in for the app's REST server (not the real one): the user's favourites, follows and fans as lists.
package com.jy.toutiao.standin;

import com.google.gson.JsonObject;
import com.jy.toutiao.model.entity.fav.FavListReq;
import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.entity.news.DocSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jy.toutiao.standin.StandInServer.ok;

final class FavListApi {
    private FavListApi() {
    }

    static void register(StandInServer s) {
        // the token's user's favourites, newest first (a doc deleted since is left out)
        s.api("/fav/list", r -> {
            State.User u = r.login();
            FavListReq req = r.as(FavListReq.class);
            List<DocSummary> list = new ArrayList<>();
            for (String key : newestFirst(r.st.favs(u.id))) {
                State.Doc d = r.st.doc(Long.parseLong(key.substring(0, key.indexOf(':'))));
                if (d != null) {
                    list.add(d.s);
                }
            }
            return ok(State.page(list, req.getPageIndex(), req.getPageSize()));
        });
        // the users the token's user follows, newest first
        s.api("/follow/list", r -> {
            State.User u = r.login();
            FollowListReq req = r.as(FollowListReq.class);
            List<UserFollowVo> list = new ArrayList<>();
            for (long uid : newestFirst(r.st.follows(u.id))) {
                list.add(vo(r.st.users.get(uid)));
            }
            return ok(State.page(list, req.getPageIndex(), req.getPageSize()));
        });
        // the users following the token's user (FollowMeListReq has no paging fields)
        s.api("/follow/me", r -> {
            State.User u = r.login();
            List<UserFollowVo> list = new ArrayList<>();
            for (State.User fan : r.st.users.values()) {
                if (r.st.follows(fan.id).contains(u.id)) {
                    list.add(vo(fan));
                }
            }
            return ok(State.page(list, (int) r.num("pageIndex"), (int) r.num("pageSize")));
        });
    }

    private static <T> List<T> newestFirst(Iterable<T> oldestFirst) {
        List<T> list = new ArrayList<>();
        oldestFirst.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    private static UserFollowVo vo(State.User u) {
        JsonObject o = new JsonObject(); // UserFollowVo has no setters
        o.addProperty("uid", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("avatar", u.avatar);
        return StandInServer.GSON.fromJson(o, UserFollowVo.class);
    }
}
