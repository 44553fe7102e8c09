// Stand-in for the app's REST server (not the real one): following other users.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.follow.FollowAddReq;
import com.jy.toutiao.model.entity.follow.FollowDelReq;

import static com.jy.toutiao.standin.StandInServer.ok;

final class FollowApi {
    private FollowApi() {
    }

    static void register(StandInServer s) {
        // a new follow tells the followed user through a message
        s.api("/follow/add", r -> {
            State.User u = r.login();
            State.User to = r.st.users.get(r.as(FollowAddReq.class).getToUid());
            if (to == null) {
                throw new StandInServer.Fail("user_404", "用户不存在");
            }
            if (to == u) {
                throw new StandInServer.Fail("param_error", "不能关注自己");
            }
            if (r.st.follows(u.id).add(to.id)) {
                r.st.addMessage(to.id, 1, "新的粉丝", u.userName + " 关注了你", u.avatar);
            }
            return ok("关注成功");
        });
        s.api("/follow/del", r -> {
            State.User u = r.login();
            r.st.follows(u.id).remove(r.as(FollowDelReq.class).getToUid());
            return ok("已取消关注");
        });
    }
}
