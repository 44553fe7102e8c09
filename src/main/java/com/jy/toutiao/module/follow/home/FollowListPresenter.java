/*
 * Drives the list of users the current user follows. Pages from FollowManager build up in
 * mUserFollowList, which goes whole to the view after each load or delete. mCurReq is created on
 * the first refresh and reused: doRefresh resets it to page 0 with the down action and clears the
 * rows, while doLoadMoreData moves it on a page with the up action and appends. followPage holds
 * the latest page and decides whether more exist. An unfollow asks for confirmation, calls the
 * server and then drops the row locally without a reload.
 */
package com.jy.toutiao.module.follow.home;

import com.jy.toutiao.AppConfig;
import com.jy.toutiao.domain.FollowManager;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.common.data.ScreenActionEnum;
import com.jy.toutiao.model.entity.follow.FollowListReq;
import com.jy.toutiao.model.entity.follow.UserFollowVo;
import com.jy.toutiao.model.source.IFollowModel;
import com.jy.toutiao.ui.widget.dialog.CancleConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注List
 */
public class FollowListPresenter implements IFollowList.Presenter {
    /**
     * Rows from every page loaded since the last refresh.
     */
    private List<UserFollowVo> mUserFollowList = new ArrayList<>();
    private IFollowList.View view;

    private FollowListReq mCurReq;
    /**
     * Null until a load succeeds, and doLoadMoreData does nothing until then.
     */
    private PageImpl<UserFollowVo> followPage;


    public FollowListPresenter(IFollowList.View view) {
        this.view = view;
    }

    //删除关注
    @Override
    public void delFollow(final long toUid) {
        // The cast requires the view to be a FollowListView, whose activity hosts the dialog.
        new CancleConfirmDialog.Builder(((FollowListView) view).getActivity(), CancleConfirmDialog.Builder.T_DEL_FOW,
                new CancleConfirmDialog.IAction() {
                    @Override
                    public void confirm(boolean isOk) {
                        if (isOk) {
                            view.onShowLoading();
                            FollowManager.getIns().delFollow(toUid, new ICallBack<CommRes<String>>() {
                                @Override
                                public void onSuccess(CommRes<String> response) {
//                                    刷新列表
                                    UserFollowVo voData = null;
                                    if (mUserFollowList != null) {
                                        // Finds the first row with the unfollowed uid; rows are
                                        // removed only after the server reports success.
                                        for (UserFollowVo vo : mUserFollowList) {
                                            if (vo.getUid() == (toUid)) {
                                                voData = vo;
                                                break;
                                            }
                                        }
                                        if (voData != null) {
                                            mUserFollowList.remove(voData);
                                            view.onHideLoading();
                                            view.onSetAdapter(mUserFollowList);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    view.onHideLoading();
                                    // The view shows the failure message, and the list is left as
                                    // it was.
                                    view.delFollowFail(msg);

                                }


                            });
                        }
                    }
                }).create().show();

    }

    @Override
    public void doLoadMoreData() {
        if (followPage == null) {
            return;
        }
        if (!followPage.isLastPage()) {
            // Advances to the index from followPage.nextPageable(), and false makes loadData
            // append to the held rows.
            mCurReq.setPageIndex(followPage.nextPageable().getPageNumber());
            mCurReq.setScreenAction(ScreenActionEnum.up.getCode());
            loadData(false, mCurReq);
        }
    }

    @Override
    public void doRefresh() {
        // Created lazily so a refresh works before any loadData call, with the uid taken from
        // AppConfig.UID at that moment.
        if (mCurReq == null) {
            mCurReq = new FollowListReq();
            mCurReq.setUid(AppConfig.UID);
        }
        mCurReq.setPageIndex(0);
        mCurReq.setScreenAction(ScreenActionEnum.down.getCode());
        loadData(true, mCurReq);
    }

    /*
    * 请求网络错误
    *
    * */
    @Override
    public void doShowNetError() {
        view.onHideLoading();
        view.onShowNetError();
    }

    @Override
    public void loadData(final boolean refresh, FollowListReq req) {
        view.onShowLoading();
        // The argument is adopted only when no request is stored yet; after that the stored
        // mCurReq is sent, which doRefresh and doLoadMoreData change before calling.
        if (mCurReq == null) {
            mCurReq = req;
        }
        FollowManager.getIns().getFollowList(mCurReq, new IFollowModel.FollowListCallback() {
            @Override
            public void onDataNotAvailable() {
                // A response with no data is shown as a network error.
                doShowNetError();
            }

            @Override
            public void onLoaded(CommRes<PageImpl<UserFollowVo>> response) {

                // A refresh replaces the held rows: 30 held and a refresh page of 10 leave 10,
                // while a load-more page of 10 would give 40.
                if (refresh && !mUserFollowList.isEmpty()) {
                    mUserFollowList.clear();
                }
                followPage = response.getData();
                mUserFollowList.addAll(followPage.getContent());
                view.onHideLoading();
                view.onSetAdapter(mUserFollowList);
            }
        });
    }

}
