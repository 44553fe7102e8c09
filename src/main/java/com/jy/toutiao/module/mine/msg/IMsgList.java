/*
 * Pairs the message-list view and presenter contracts; neither adds members to its base.
 */
package com.jy.toutiao.module.mine.msg;

import com.jy.toutiao.module.base.IBaseListView;
import com.jy.toutiao.module.base.IBasePresenter;

public interface IMsgList {

    interface View extends IBaseListView<Presenter> {

    }

    interface Presenter extends IBasePresenter {

    }

}
