// Stand-in for the app's REST server (not the real one): the full profile and the head-image upload.
package com.jy.toutiao.standin;

import com.google.gson.JsonObject;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.add.UploadRes;

import static com.jy.toutiao.standin.StandInServer.GSON;
import static com.jy.toutiao.standin.StandInServer.ok;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(StandInServer s) {
        // the last profile saved by update_account_info plus the account's own name, avatar and category;
        // a role exists exactly when its meta is non-null
        s.api("/account/get_account_info", r -> {
            State.User u = r.st.users.get(r.as(GetAccountReq.class).getUid());
            if (u == null) {
                throw new StandInServer.Fail("user_404", "用户不存在");
            }
            JsonObject p = u.profile == null ? new JsonObject() : u.profile.deepCopy();
            p.addProperty("id", u.id);
            p.addProperty("userName", u.userName);
            p.addProperty("headImage", u.avatar);
            p.addProperty("userCate", u.userCate);
            return ok(GSON.fromJson(p, UserVo.class));
        });
        // multipart "img": kept under a new name and served at /img/<name>
        s.api("/upload/head_img", r -> {
            State.User u = r.login();
            byte[] img = r.files.get("img");
            if (img == null || img.length == 0) {
                throw new StandInServer.Fail("param_error", "请选择图片");
            }
            String name = "head" + u.id + "_" + r.st.images.size() + ".jpg";
            r.st.images.put(name, img);
            JsonObject res = new JsonObject();
            res.addProperty("url", r.st.root + "/img/" + name);
            return ok(GSON.fromJson(res, UploadRes.class));
        });
    }
}
