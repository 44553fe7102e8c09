/*
 * Declares the source for a user's question list, delivered as a paged CommRes of DocSummary
 * through ICallBack.
 */
package com.jy.toutiao.model.source;

import com.jy.toutiao.model.entity.ask.UserAskListReq;
import com.jy.toutiao.model.entity.common.CommRes;
import com.jy.toutiao.model.entity.common.ICallBack;
import com.jy.toutiao.model.entity.common.PageImpl;
import com.jy.toutiao.model.entity.news.DocSummary;

public interface IAskModel {

    void getUserAskList(UserAskListReq req, ICallBack<CommRes<PageImpl<DocSummary>>> back);

}
