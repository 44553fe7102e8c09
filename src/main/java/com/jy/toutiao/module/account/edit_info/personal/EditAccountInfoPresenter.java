/*
 * Holds an editable copy of the user's account data and connects the edit screen to the account
 * service. doRefresh loads the data and pushes each field to the view. Dialog setters and EventBus
 * events then change the local copy, and updateAccountInfo sends the whole copy back in one
 * request. Head portrait changes go through picker and cropper activities launched on the view,
 * which must be an Activity, then an upload whose URL is kept until saving. The constructor
 * registers on the default EventBus, so onViewDestory must be called to unregister.
 */
package com.jy.toutiao.module.account.edit_info.personal;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.config.SharedConfigManager;
import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.channel.ChannelEvent;
import com.jy.toutiao.model.entity.city.poi.PoiNode;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.event.AccountStateChangeEvent;
import com.jy.toutiao.model.entity.event.PoiNodeChangeEvent;
import com.jy.toutiao.model.entity.event.UserVoChangeEvent;
import com.sendtion.xrichtext.SDCardUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人信息编辑
 */
public class EditAccountInfoPresenter implements IEditAccountInfoView.Presenter {
    private IEditAccountInfoView.View view;
    /**
     * Null until doRefresh succeeds or a UserVoChangeEvent arrives; nearly every method
     * dereferences it.
     */
    private UserVo userVo;

    public EditAccountInfoPresenter(IEditAccountInfoView.View view) {
        this.view = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void cropHeadPortrait(String source) {
        // The timestamp in the file name gives each crop its own file in the picture directory:
        // "head_portrait", then the current milliseconds, then ".jpg".
        Uri destination = Uri.fromFile(new File(SDCardUtil.getPictureDir(), "head_portrait" + System.currentTimeMillis() + ".jpg"));
        // asSquare forces a 1:1 crop; the result returns to the view's onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(source)), destination).asSquare().start((Activity)view);
    }

    @Override
    public void doRefresh() {
        GetAccountReq getAccountReq = new GetAccountReq();
        getAccountReq.setUid(AppConfig.UID);
        AccountManager.getIns().getAccountInfo(getAccountReq, new ICallBack<CommRes<UserVo>>() {
            @Override
            public void onFail(String error) {
                view.showGetAccountInfoFail("连接失败，请退出重试。");
            }

            @Override
            public void onSuccess(CommRes<UserVo> userVoCommRes) {
                // Storing the data here is what lets the screen start accepting clicks.
                userVo = userVoCommRes.getData();
                view.showHeadPortrait(true, userVo.getHeadImage());
                view.showName(userVo.getUserName());
                // The stored gender code is mapped through GenderEnum to its display name.
                view.showGender(GenderEnum.fromCode(userVo.getGender()).getName());
                view.showBriefIntroduction(userVo.getProfile());
                view.showBirthday(userVo.getBirth());
                // Province and city are joined with no separator, and empty parts are skipped. A
                // province "A" with an empty city shows "A"; province "A" with city "B" shows
                // "AB".
                StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(userVo.getProvinceName())){
                    sb.append(userVo.getProvinceName());
                }
                if(!TextUtils.isEmpty(userVo.getCityName())){
                    sb.append(userVo.getCityName());
                }
                view.showRegion(sb.toString());
            }
        });
    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public GenderEnum getGender() {
        return GenderEnum.fromCode(userVo.getGender());
    }

    @Override
    public UserVo getUserVo() {
        return userVo;
    }

    @Subscribe
    public void onPoiChangeEvent(PoiNodeChangeEvent event) {
        PoiNode poiNode = event.getPoiNode();
        // A node with children is treated as a city under its parent province. Otherwise the node
        // itself is the province, and the city is reset to code "0" with an empty name.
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
        // The label joins the parent name and the node name, so a node with no parent name shows
        // only its own name.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(poiNode.getParentName())) {
            sb.append(poiNode.getParentName());
        }
        if (!TextUtils.isEmpty(poiNode.getName())) {
            sb.append(poiNode.getName());
        }
        view.showRegion(sb.toString());
    }

    @Subscribe
    public void onUserVoChangeEvent(UserVoChangeEvent event) {
        // Replaces the whole local copy, so edits not yet saved on this screen are lost.
        userVo = event.getUserVO();
    }

    @Override
    public void onViewDestory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pickHeadPortrait() {
        // Allows one photo at most, with camera, GIFs and preview; the result goes to the view's
        // onActivityResult with PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start((Activity)view, PhotoPicker.REQUEST_CODE);
    }

    @Override
    public void setBirthday(String birth) {
        // Only stores the value; the date dialog in the activity already shows it.
        userVo.setBirth(birth);
    }

    @Override
    public void setBriefIntroduction(String briefIntroduction) {
        view.showBriefIntroduction(briefIntroduction);
        userVo.setProfile(briefIntroduction);
    }

    @Override
    public void setGender(GenderEnum gender) {
        view.showGender(gender.getName());
        userVo.setGender(gender.getCode());
    }

    @Override
    public void setName(String name) {
        view.showName(name);
        userVo.setUserName(name);
    }

    @Override
    public void updateAccountInfo() {
        // Every field comes from the local copy. The later province and city setters overwrite the
        // earlier ones, so the request carries the user's current values.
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
        updateAccountReq.setProfile(userVo.getProfile());
        updateAccountReq.setUid(AppConfig.UID);
        updateAccountReq.setUserName(userVo.getUserName());
        updateAccountReq.setCityName(userVo.getCityName());
        updateAccountReq.setCity(userVo.getCity());
        updateAccountReq.setProvince(userVo.getProvince());
        updateAccountReq.setProvinceName(userVo.getProvinceName());
        // 保存时保留账号类别与机构信息，集体用户不会被改成个人
        updateAccountReq.setUserCate(userVo.getUserCate());
        updateAccountReq.setOrgMeta(userVo.getOrgMeta());
        AccountManager.getIns().updateAccountInfo(updateAccountReq, new ICallBack<String>() {
            @Override
            public void onFail(String error) {
                view.updateAccountInfo(false, error);
            }

            @Override
            public void onSuccess(String s) {
                // The cached login response gets the new avatar and name so that readers of it see
                // the saved values; two events then announce the change.
                LoginRsp loginRsp = SharedConfigManager.getIns().getLoginRsp();
                loginRsp.setAvatar(userVo.getHeadImage());
                loginRsp.setUserName(userVo.getUserName());
                SharedConfigManager.getIns().setLoginRsp(loginRsp);
                EventBus.getDefault().post(new AccountStateChangeEvent());
                EventBus.getDefault().post(new ChannelEvent());
                view.updateAccountInfo(true, "更新成功");
            }
        });
    }

    /**
     * @param sourcePhotoPath
     * @return void
     * @Description 上传头像
     */
    @Override
    public void uploadHeadPortrait(String sourcePhotoPath) {
        ImgUploadReq imgUploadReq = new ImgUploadReq();
        imgUploadReq.setUid(AppConfig.UID);
        AccountManager.getIns().uploadHeadPortrait(sourcePhotoPath, imgUploadReq, new ICallBack<UploadRes>() {
            @Override
            public void onFail(String error) {
                view.showHeadPortrait(false, "头像上传失败，请重试");
            }

            @Override
            public void onSuccess(UploadRes uploadRsp) {
                // The view shows the local cropped file, while the local copy records the returned
                // URL. That URL is sent with the account only when the user saves.
                view.showHeadPortrait(true, sourcePhotoPath);
                userVo.setHeadImage(uploadRsp.getUrl());
            }
        });
    }
}
