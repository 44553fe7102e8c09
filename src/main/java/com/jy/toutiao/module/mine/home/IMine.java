/*
 * Empty view and presenter contracts for the mine screen. The view is typed to the follow list's
 * presenter.
 */
package com.jy.toutiao.module.mine.home;

import com.jy.toutiao.module.base.IBasePresenter;
import com.jy.toutiao.module.base.IBaseView;
import com.jy.toutiao.module.follow.home.IFollowList;

public interface IMine {

    interface View extends IBaseView<IFollowList.Presenter> {

    }

    interface Presenter extends IBasePresenter {

    }

}
