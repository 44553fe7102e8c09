/*
 * Pairs the contracts for a user profile screen: the presenter loads a user's account stats and
 * follows or unfollows an author, and the view receives the stats and each follow result as a
 * success flag with a message.
 */
package com.jy.toutiao.module.user;

import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;

public interface IMineInfos {

  interface Presenter extends IBasePresenter {
    void loadUserInfos(long id);

    void addFollow(long authorUid);

    void delFollow(long authorUid);
  }

  interface View extends IBaseView<Presenter> {
    void showInfos(AccountStat accountStat);

    void addFollow(boolean isSuccess, String msg);

    void delFollow(boolean isSuccess, String msg);
  }


}
