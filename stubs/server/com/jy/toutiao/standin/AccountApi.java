// Stand-in for the app's REST server (not the real one): accounts, SMS codes, third-party logins, regions.
package com.jy.toutiao.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.account.ChangeMobileReq;
import com.jy.toutiao.model.entity.account.ChangeMobileVerifyCodeSendReq;
import com.jy.toutiao.model.entity.account.PasswordLoginReq;
import com.jy.toutiao.model.entity.account.PasswordResetReq;
import com.jy.toutiao.model.entity.account.RegistReq;
import com.jy.toutiao.model.entity.account.VerifyCodeLoginReq;
import com.jy.toutiao.model.entity.account.VerifyCodeReq;
import com.jy.toutiao.model.entity.account.mbr.AccountStatReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.openlogin.QQLoginCompleteReq;
import com.jy.toutiao.model.entity.city.poi.PoiNode;

import java.util.ArrayList;
import java.util.List;

import static com.jy.toutiao.standin.StandInServer.GSON;
import static com.jy.toutiao.standin.StandInServer.check;
import static com.jy.toutiao.standin.StandInServer.ok;

final class AccountApi {
    private AccountApi() {
    }

    static void register(StandInServer s) {
        s.api("/account/send_verify_code", r -> {
            VerifyCodeReq req = r.as(VerifyCodeReq.class);
            check(req.checkParam());
            r.st.sendCode(req.getAccount());
            return ok("验证码已发送");
        });
        s.api("/account/regist_verify_code", r -> {
            RegistReq req = r.as(RegistReq.class);
            check(req.checkParam());
            if (r.st.byMobile(req.getAccount()) != null) {
                throw new StandInServer.Fail("user_exist", "该手机号已注册");
            }
            r.st.useCode(req.getAccount(), req.getVerifyCode());
            String mobile = req.getAccount();
            return ok(r.st.login(r.st.addUser(mobile, req.getPassword(),
                    "用户" + mobile.substring(Math.max(0, mobile.length() - 4)))));
        });
        s.api("/account/login_password", r -> {
            PasswordLoginReq req = r.as(PasswordLoginReq.class);
            check(req.checkParam());
            State.User u = account(r, req.getAccount());
            if (!req.getPassword().equals(u.password)) {
                throw new StandInServer.Fail("password_error", "密码错误");
            }
            return ok(r.st.login(u));
        });
        s.api("/account/login_verify_code", r -> {
            VerifyCodeLoginReq req = r.as(VerifyCodeLoginReq.class);
            check(req.checkParam());
            State.User u = account(r, req.getAccount());
            r.st.useCode(req.getAccount(), req.getVerifyCode());
            return ok(r.st.login(u));
        });
        s.api("/account/reset_password", r -> {
            PasswordResetReq req = r.as(PasswordResetReq.class);
            check(req.checkParam());
            State.User u = account(r, req.getAccount());
            r.st.useCode(req.getAccount(), req.getVerifyCode());
            u.password = req.getPassword();
            return ok("密码已重置");
        });
        // by the form's token; "user_404" for an unknown token
        s.api("/account/get_account_login_info", r -> ok(r.st.loginRsp(r.login(), r.form.get("token"))));
        s.api("/account/get_account_stat", r -> {
            long uid = r.as(AccountStatReq.class).getUid();
            State.User u = r.st.users.get(uid);
            if (u == null) {
                throw new StandInServer.Fail("user_404", "用户不存在");
            }
            AccountStat stat = new AccountStat();
            stat.setUid(uid);
            stat.setUserName(u.userName);
            stat.setHeadImage(u.avatar);
            stat.setDocCnt(r.st.published(d -> d.s.getUid() == uid).size());
            stat.setFollowCnt(r.st.fansOf(uid));
            stat.setFollowingCnt(r.st.follows(uid).size());
            stat.setMsgCnt((int) r.st.messages.stream().filter(m -> m.vo.getUid() == uid).count());
            return ok(stat);
        });
        // the code goes to the new number
        s.api("/account/change_mobile_verify_code", r -> {
            ChangeMobileVerifyCodeSendReq req = r.as(ChangeMobileVerifyCodeSendReq.class);
            check(req.checkParam());
            newMobile(r, req.getMobile(), req.getNewMobile());
            r.st.sendCode(req.getNewMobile());
            return ok("验证码已发送");
        });
        s.api("/account/change_mobile", r -> {
            ChangeMobileReq req = r.as(ChangeMobileReq.class);
            check(req.checkParam());
            State.User u = newMobile(r, req.getMobile(), req.getNewMobile());
            r.st.useCode(req.getNewMobile(), req.getVerifyCode());
            u.mobile = req.getNewMobile();
            return ok(u.mobile);
        });
        // WeChat: the account of this authorization code, created on first use (no phone number)
        s.api("/account/wechat/login_delegate", r -> {
            String code = r.str("code");
            check(code.isEmpty() ? "code不可以为空" : "");
            for (State.User u : r.st.users.values()) {
                if (code.equals(u.wxCode)) {
                    return ok(r.st.login(u));
                }
            }
            State.User u = r.st.addUser("", null, "微信用户" + code.substring(0, Math.min(4, code.length())));
            u.wxCode = code;
            return ok(r.st.login(u));
        });
        s.api("/account/qq/login_complete", r -> {
            QQLoginCompleteReq req = r.as(QQLoginCompleteReq.class);
            check(req.checkParam());
            for (State.User u : r.st.users.values()) {
                if (req.getOpenId().equals(u.qqOpenId)) {
                    return ok(r.st.login(u));
                }
            }
            State.User u = r.st.addUser("", null, "QQ用户" + req.getOpenId().substring(0, Math.min(4, req.getOpenId().length())));
            u.qqOpenId = req.getOpenId();
            return ok(r.st.login(u));
        });
        // keeps the whole profile the app sends; name, avatar and category also show in the login info
        s.api("/account/update_account_info", r -> {
            State.User u = r.login();
            UpdateAccountReq req = r.as(UpdateAccountReq.class);
            check(req.checkParam());
            u.userName = req.getUserName();
            if (req.getHeadImage() != null && !req.getHeadImage().isEmpty()) {
                u.avatar = req.getHeadImage();
            }
            u.userCate = req.getUserCate();
            u.profile = r.json();
            return ok("保存成功");
        });
        // the provinces of poi.json (hasChildren: a city list follows) and a province's cities
        s.api("/data/poi/all_province", r -> {
            List<PoiNode> out = new ArrayList<>();
            for (JsonElement e : r.st.provinces) {
                PoiNode p = GSON.fromJson(e, PoiNode.class);
                p.setParentName("");
                out.add(p);
            }
            return ok(out);
        });
        s.api("/data/poi/province_cities", r -> {
            for (JsonElement e : r.st.provinces) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("code").getAsString().equals(r.str("provinceCode")) && p.has("cities")) {
                    return ok(p.get("cities"));
                }
            }
            return ok(new JsonArray());
        });
    }

    private static State.User account(StandInServer.Req r, String mobile) {
        State.User u = r.st.byMobile(mobile);
        if (u == null) {
            throw new StandInServer.Fail("user_404", "账号不存在");
        }
        return u;
    }

    /** The token's user, who must own the old number; the new one must be free. */
    private static State.User newMobile(StandInServer.Req r, String mobile, String newMobile) {
        State.User u = r.login();
        if (!u.mobile.equals(mobile)) {
            throw new StandInServer.Fail("param_error", "原手机号码不正确");
        }
        if (r.st.byMobile(newMobile) != null) {
            throw new StandInServer.Fail("user_exist", "该手机号已注册");
        }
        return u;
    }
}
