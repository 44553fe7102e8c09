/*
 * Declares the account data source: fetching profile and statistics, updating the profile,
 * uploading a head portrait, checking a user name, and the longinQQ and longinWX logins. Each
 * operation takes a request object and returns nothing, handing its result or failure to the
 * supplied callback instead.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.account.WechatLoginDelegateReq;
import com.jy.toutiao.model.entity.account.mbr.AccountStatReq;
import com.jy.toutiao.model.entity.account.mbr.ExistUserNameReq;
import com.jy.toutiao.model.entity.account.mbr.GetAccountReq;
import com.jy.toutiao.model.entity.account.mbr.UpdateAccountReq;
import com.jy.toutiao.model.entity.account.openlogin.QQLoginCompleteReq;
import com.jy.toutiao.model.entity.account.vo.LoginRsp;
import com.jy.toutiao.model.entity.account.vo.UserVo;
import com.jy.toutiao.model.entity.add.ImgUploadReq;
import com.jy.toutiao.model.entity.add.UploadRes;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;

public interface IAccountModel {
    void getAccountInfo(GetAccountReq req, ICallBack<CommRes<UserVo>> back);

    /**
     * The callback gets a bare AccountStat instead of a CommRes envelope, so the remote
     * implementation unwraps the envelope's data before calling onSuccess.
     */
    void getAccountState(AccountStatReq req, ICallBack<AccountStat> back);

    void updateAccountInfo(UpdateAccountReq req, ICallBack<CommRes<UserVo>> back);

    void uploadHeadPortrait(ImgUploadReq req, ICallBack<CommRes<UploadRes>> back);

    void existUsername(ExistUserNameReq req, ICallBack<CommRes<Boolean>> back);

    void longinQQ(QQLoginCompleteReq req, ICallBack<CommRes<LoginRsp>> callBack);

    void longinWX(WechatLoginDelegateReq req, ICallBack<CommRes<LoginRsp>> callBack);


    interface LoadAccountStateCallback {
        void onLoaded(AccountStat accountStat);

        void onDataNotAvailable();
    }
}
