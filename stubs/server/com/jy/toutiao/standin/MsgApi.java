// Stand-in for the app's REST server (not the real one): a user's messages.
package com.jy.toutiao.standin;

import com.jy.toutiao.model.entity.msg.MessageVo;
import com.jy.toutiao.model.entity.msg.MsgLastestReq;

import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.standin.StandInServer.ok;

final class MsgApi {
    private MsgApi() {
    }

    static void register(StandInServer s) {
        // the signed-in user's messages newer than lastPullTime (epoch ms), newest first, as a data array
        s.api("/msg/lastest", r -> {
            State.User u = r.login();
            long since = r.as(MsgLastestReq.class).getLastPullTime();
            List<MessageVo> out = new ArrayList<>();
            for (State.Msg m : r.st.messages) {
                if (m.vo.getUid() == u.id && m.time > since) {
                    out.add(0, m.vo);
                }
            }
            return ok(out);
        });
    }
}
