/*
 * Contracts pairing the fans list view and presenter; neither adds anything to the base list
 * interfaces.
 */
package com.jy.toutiao.module.follow.fans;

import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

public interface IFollowMeList {

    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseListView<Presenter> {

    }
}
