/*
 * Presenter for the profile screen: it forwards account-stat loading and follow or unfollow
 * requests to the account and follow managers and reports each result back to its view. It keeps
 * an isFollowed flag that the view seeds through setFollowed and that a successful follow or
 * unfollow sets to true or false; the view reads this flag to choose which request to send next.
 */
package com.jy.toutiao.module.user;

import com.jy.toutiao.domain.AccountManager;
import com.jy.toutiao.domain.FollowManager;
import com.jy.toutiao.model.entity.account.AccountStat;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;

public class MinePresenter implements IMineInfos.Presenter {
  private IMineInfos.View view;

  public MinePresenter(IMineInfos.View view) {
    this.view = view;
  }

  private boolean isFollowed;

  @Override
  public void addFollow(long authorUid) {
    FollowManager.getIns().addFollow(authorUid, new ICallBack<CommRes<String>>() {
      @Override
      public void onFail(String msg) {
        view.addFollow(false, msg);
      }

      @Override
      public void onSuccess(CommRes<String> t) {
        view.addFollow(true,"");
        // Set only on success, after the view is told, so a failed request leaves the flag
        // unchanged.
        isFollowed=true;
      }
    });
  }


  @Override
  public void delFollow(long authorUid) {
    FollowManager.getIns().delFollow(authorUid, new ICallBack<CommRes<String>>() {
      @Override
      public void onFail(String msg) {
        view.delFollow(false, msg);
      }

      @Override
      public void onSuccess(CommRes<String> t) {
        view.delFollow(true,"");
        // A failed unfollow leaves the flag true, so the next tap tries to unfollow again.
        isFollowed=false;
      }
    });
  }

  @Override
  public void doRefresh() {

  }

  @Override
  public void doShowNetError() {

  }

  public boolean isFollowed() {
    return isFollowed;
  }

  public void setFollowed(boolean followed) {
    isFollowed = followed;
  }

  @Override
  public void loadUserInfos(long id) {
    AccountManager.getIns().getAccountState(id, new ICallBack<AccountStat>() {
      @Override
      public void onFail(String msg) {

      }

      @Override
      public void onSuccess(AccountStat t) {
        view.showInfos(t);
      }
    });
  }
}
