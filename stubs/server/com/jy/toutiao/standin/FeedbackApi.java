// Stand-in for the app's REST server (not the real one): users' feedback.
package com.jy.toutiao.standin;

import com.google.gson.JsonObject;
import com.jy.toutiao.model.entity.feedback.FeedBackTypeEnum;

import static com.jy.toutiao.standin.StandInServer.ok;

final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(StandInServer s) {
        // stored as sent plus "byUid" (0 for a visitor, who may send too)
        s.api("/feedback/add", r -> {
            JsonObject o = r.json();
            if (r.str("contact").trim().isEmpty() || r.str("content").trim().isEmpty()) {
                throw new StandInServer.Fail("param_error", "联系方式和反馈内容不可以为空");
            }
            if (FeedBackTypeEnum.getEnum((int) r.num("type")) == null) {
                throw new StandInServer.Fail("param_error", "反馈类型错误");
            }
            State.User u = r.user();
            o.addProperty("byUid", u == null ? 0 : u.id);
            r.st.feedbacks.add(o);
            return ok("提交成功");
        });
    }
}
