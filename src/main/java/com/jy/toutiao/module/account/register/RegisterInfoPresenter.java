/*
 * Collects a new account's name, region, gender, profile, category and organisation from the
 * register view and sends them as one account update. The region arrives as a PoiNodeChangeEvent
 * on EventBus and is kept in the presenter's own UserVo, which also supplies birth and the role
 * metas; the view supplies the other fields. The constructor registers on EventBus and onFinish
 * unregisters, so onFinish has to be called when the screen closes or the presenter keeps
 * receiving region events. On success the cached login response is updated,
 * AccountStateChangeEvent is posted and MainActivity opens, followed by the role editor for Person
 * accounts.
 */
package com.jy.toutiao.module.account.register;

import android.content.Context;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.enums.UserCateEnum;
import com.jy.toutiao.model.entity.account.mbr.OrgMeta;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;
import com.jy.toutiao.module.account.role.info.EditRoleInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterInfoPresenter implements IRegisterInfoView.Presenter {

    private IRegisterInfoView.View view;
    /**
     * Starts empty and is filled only by region events, so every other UserVo field sent in the
     * update keeps a new UserVo's default.
     */
    private UserVo userVo = new UserVo();

    public RegisterInfoPresenter(IRegisterInfoView.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }


    @Override
    public void doRefresh() {
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void onFinish() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPoiChangeEvent(PoiNodeChangeEvent event) {
        PoiNode poinode = event.getPoiNode();
        // A node with children is stored as the city, and its parent as the province. A leaf node
        // is stored as the province, and the city is reset to "0" and "".
        if (poinode.getHasChildren()) {
            userVo.setCity(poinode.getCode());
            userVo.setCityName(poinode.getName());

            userVo.setProvince(poinode.getParent());
            userVo.setProvinceName(poinode.getParentName());
        } else {
            userVo.setCity("0");
            userVo.setCityName("");
            userVo.setProvince(poinode.getCode());
            userVo.setProvinceName(poinode.getName());
        }
        // The label joins parent name and name with no separator: parent "A" and name "B" give
        // "AB"; an empty parent name gives just "B".
        StringBuilder label = new StringBuilder();
        if (!TextUtils.isEmpty(poinode.getParentName())) {
            label.append(poinode.getParentName());
        }
        if (!TextUtils.isEmpty(poinode.getName())) {
            label.append(poinode.getName());
        }
        view.showRegion(label.toString());
    }

    @Override
    public void updateAccountInfo() {
        // Name is checked before region, so a form missing both reports only the name error.
        if (TextUtils.isEmpty(view.getUserName())) {
            view.updateAccountInfo(false, "名字不能为空");
            return;
        }
        // Both branches of the region handler set provinceName, so this passes after any region
        // pick whose node or parent has a name.
        if (TextUtils.isEmpty(userVo.getProvinceName())) {
            view.updateAccountInfo(false, "请选择所在城市");
            return;
        }
        // City and province are set twice; the later setters overwrite the first, so the values
        // sent are the ones in userVo.
        UpdateAccountReq req = new UpdateAccountReq();
        req.setCity("");
        req.setCityName("");
        req.setProvince(userVo.getProvince());
        req.setProvinceName(userVo.getProvinceName());
        req.setBirth(userVo.getBirth());
        req.setGender(view.getGender());
        // The form sets no head image, so the account's own one is sent and cached again.
        LoginRsp cached = SharedConfigManager.getIns().getLoginRsp();
        // When a login is cached, its avatar wins; otherwise userVo's head image is sent, which
        // this class never sets.
        req.setHeadImage(cached != null ? cached.getAvatar() : userVo.getHeadImage());
        req.setOtherMeta(userVo.getOtherMeta());
        req.setTearcherMeta(userVo.getTearcherMeta());
        req.setParentMeta(userVo.getParentMeta());
        req.setStudentMeta(userVo.getStudentMeta());
        req.setProfile(view.getProfile());
        req.setUid(AppConfig.UID);
        req.setUserName(view.getUserName());
        req.setCityName(userVo.getCityName());
        req.setCity(userVo.getCity());
        req.setProvince(userVo.getProvince());
        req.setProvinceName(userVo.getProvinceName());
        req.setUserCate(view.getUserCate());
        req.setOrgMeta(new OrgMeta(view.getOrgType(), view.getOrgAttr()));
        // The result comes back through ICallBack; a failure passes the server message to the view
        // with false.
        AccountManager.getIns().updateAccountInfo(req, new ICallBack<String>() {
            @Override
            public void onFail(String msg) {
                view.updateAccountInfo(false, msg);
            }

            @Override
            public void onSuccess(String entity) {
                // Head image, name and category are copied into the cached login and saved, then
                // AccountStateChangeEvent tells listeners to reread it.
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                loginRsp.setAvatar(req.getHeadImage());
                loginRsp.setUserName(req.getUserName());
                loginRsp.setUserCate(req.getUserCate());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                EventBus.getDefault().post(new AccountStateChangeEvent());
                // 启动MainActivity
                MainActivity.start((Context) view);
                // The casts require the view to be a Context. MainActivity starts first, so for a
                // Person account the role editor opens on top of it.
                view.updateAccountInfo(true, "更新成功");
                if (view.getUserCate() == UserCateEnum.Person.getCode()) {
                    EditRoleInfoActivity.start((Context) view);
                }
            }
        });
    }
}
