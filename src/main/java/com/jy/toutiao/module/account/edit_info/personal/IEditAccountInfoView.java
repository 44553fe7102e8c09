/*
 * Declares the contract between the account edit screen and its presenter as two nested
 * interfaces. The presenter side offers loading, the field setters called from dialogs, and the
 * head portrait steps in order: pick, crop, upload. The view side offers show callbacks for each
 * field, plus the load and save outcomes.
 */
package com.jy.toutiao.module.account.edit_info.personal;

import com.jy.toutiao.model.entity.account.enums.GenderEnum;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public class IEditAccountInfoView {
    interface Presenter extends IBasePresenter {

        void cropHeadPortrait(String sourcePhotoPath);

        GenderEnum getGender();

        UserVo getUserVo();

        void onViewDestory();

        /**
         * @return void
         * @Description 选择头像
         */
        void pickHeadPortrait();

        void setBirthday(String birth);

        void setBriefIntroduction(String briefIntroduction);

        void setGender(GenderEnum gender);

        void setName(String name);

        void updateAccountInfo();

        /**
         * @param sourcePhotoPath
         * @return void
         * @Description 上传头像
         */
        void uploadHeadPortrait(String sourcePhotoPath);
    }

    interface View extends IBaseView<Presenter> {

        void showBirthday(String birthday);

        void showBriefIntroduction(String briefInrtoducton);

        void showGender(String gender);

        void showGetAccountInfoFail(String error);

        /**
         * When isSuccess is false, headPortrait carries an error message rather than an image
         * source.
         */
        void showHeadPortrait(boolean isSuccess, String headPortrait);

        void showName(String name);

        void showRegion(String region);

        void showRole(String roles);

        void updateAccountInfo(boolean isSuccess, String toast);
    }
}
