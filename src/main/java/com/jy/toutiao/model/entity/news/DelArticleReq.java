/*
 * Article deletion request that adds no fields to DelDocReq and only declares its own
 * serialVersionUID.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.DelDocReq;

import java.io.Serializable;

public class DelArticleReq extends DelDocReq implements Serializable {
    private static final long serialVersionUID = 6507395757572103521L;


    public DelArticleReq() {
    }


}
