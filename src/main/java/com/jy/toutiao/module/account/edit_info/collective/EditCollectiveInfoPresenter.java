/*
 * Presenter that loads the current account, shows it on the view and sends edits back through
 * AccountManager. userVo is the shared state: doRefresh replaces it with the server copy, region
 * events from the default EventBus rewrite its province and city, and updateAccountInfo copies its
 * fields into the request along with the view's name, profile and category. The constructor
 * registers with the bus, and onFinish must be called to unregister. After a successful update the
 * cached login record is patched, an AccountStateChangeEvent is posted and MainActivity is started
 * before the view is told to close.
 */
package com.jy.toutiao.module.account.edit_info.collective;

import android.content.Context;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.MainActivity;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditCollectiveInfoPresenter implements IEditCollectiveInfoView.Presenter {
    private IEditCollectiveInfoView.View view;
    /**
     * Starts as a fresh UserVo, so a submit before doRefresh succeeds sends whatever a new UserVo
     * holds instead of server data.
     */
    private UserVo userVo = new UserVo();

    public EditCollectiveInfoPresenter(IEditCollectiveInfoView.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void updateAccountInfo() {
        // City and province are set again further down from userVo, and those later calls decide
        // the values sent, so the empty city strings set here never reach the server.
        UpdateAccountReq updateAccountReq = new UpdateAccountReq();
        updateAccountReq.setCity("");
        updateAccountReq.setCityName("");
        updateAccountReq.setProvince(userVo.getProvince());
        updateAccountReq.setProvinceName(userVo.getProvinceName());
        updateAccountReq.setBirth(userVo.getBirth());
        updateAccountReq.setGender(userVo.getGender());
        updateAccountReq.setHeadImage(userVo.getHeadImage());
        updateAccountReq.setOtherMeta(userVo.getOtherMeta());
        updateAccountReq.setTearcherMeta(userVo.getTearcherMeta());
        updateAccountReq.setParentMeta(userVo.getParentMeta());
        updateAccountReq.setStudentMeta(userVo.getStudentMeta());
        updateAccountReq.setProfile(view.getProfile());
        // The uid comes from the global AppConfig.UID, the same one doRefresh loads with.
        updateAccountReq.setUid(AppConfig.UID);
        updateAccountReq.setUserName(view.getUserName());
        updateAccountReq.setCityName(userVo.getCityName());
        updateAccountReq.setCity(userVo.getCity());
        updateAccountReq.setProvince(userVo.getProvince());
        updateAccountReq.setProvinceName(userVo.getProvinceName());
        updateAccountReq.setUserCate(view.getUserCate());
        updateAccountReq.setOrgMeta(userVo.getOrgMeta());
        AccountManager.getIns().updateAccountInfo(updateAccountReq, new ICallBack<String>() {
            @Override
            public void onSuccess(String res) {
                // The cached login data takes the edited name, the avatar comes from userVo.
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                loginRsp.setAvatar(userVo.getHeadImage());
                loginRsp.setUserName(view.getUserName());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                EventBus.getDefault().post(new AccountStateChangeEvent());
                // The cast works only because the view is an Activity, as
                // EditCollectiveInfoActivity is.
                MainActivity.start((Context) view);
                // Reported last, so the view shows its toast and finishes only after MainActivity
                // has been started.
                view.updateAccountInfo(true, "更新成功");

            }

            @Override
            public void onFail(String msg) {
                view.updateAccountInfo(false, msg);
            }
        });
    }

    @Override
    public void doRefresh() {
        GetAccountReq getAccountReq = new GetAccountReq();
        getAccountReq.setUid(AppConfig.UID);
        AccountManager.getIns().getAccountInfo(getAccountReq, new ICallBack<CommRes<UserVo>>() {

            @Override
            public void onSuccess(CommRes<UserVo> res) {
                // Replaces userVo with the server copy, which later submits and region events then
                // modify.
                userVo = res.getData();
                view.showName(userVo.getUserName());
                view.showProfile(userVo.getProfile());
                // Org attribute and type are shown only when the account has org metadata; without
                // it those widgets keep their layout defaults.
                if (null != userVo.getOrgMeta())
                    view.showOrgAttr(userVo.getOrgMeta().getOrgAttr());
                if (null != userVo.getOrgMeta())
                    view.showOrgAttr(userVo.getOrgMeta().getOrgAttr());
                if (null != userVo.getOrgMeta())
                    view.showOrgType(userVo.getOrgMeta().getOrgType());
                // Province and city names are joined with no separator, and empty ones are
                // skipped; for example, province "X" with an empty city shows as "X".
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(userVo.getProvinceName())) {
                    stringBuilder.append(userVo.getProvinceName());
                }
                if (!TextUtils.isEmpty(userVo.getCityName())) {
                    stringBuilder.append(userVo.getCityName());
                }
                view.showRegion(stringBuilder.toString());
            }

            @Override
            public void onFail(String msg) {
                // The callback's msg is not shown; the user gets a fixed retry prompt instead.
                view.showGetAccountInfoFail("连接失败，请退出重试。");
            }
        });
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void onFinish() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives region picks from the default bus only while registered, that is, between
     * construction and onFinish.
     */
    @Subscribe
    public void onPoiChangeEvent(PoiNodeChangeEvent event) {
        PoiNode poiNode = event.getPoiNode();
        // A node with children is stored as the city under its parent province. Any other node is
        // stored as the province, and the city is reset to "0" and "".
        if (poiNode.getHasChildren()) {
            userVo.setCity(poiNode.getCode());
            userVo.setCityName(poiNode.getName());
            userVo.setProvince(poiNode.getParent());
            userVo.setProvinceName(poiNode.getParentName());
        } else {
            userVo.setCity("0");
            userVo.setCityName("");
            userVo.setProvince(poiNode.getCode());
            userVo.setProvinceName(poiNode.getName());
        }
        // The label uses the node's names, not userVo's: parentName "A" and name "B" show as "AB",
        // and a node with no parent name shows only its own name.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(poiNode.getParentName())) {
            stringBuilder.append(poiNode.getParentName());
        }
        if (!TextUtils.isEmpty(poiNode.getName())) {
            stringBuilder.append(poiNode.getName());
        }
        view.showRegion(stringBuilder.toString());
    }
}
