/*
 * Request for the first load of an article's details; it adds no fields to DetailDocReq and only
 * declares its own serialVersionUID.
 */
package com.jy.toutiao.model.entity.news;

import com.jy.toutiao.model.entity.common.DetailDocReq;

import java.io.Serializable;

public class DetailInitArticleReq extends DetailDocReq implements Serializable {
    private static final long serialVersionUID = 6507395757572103521L;


    public DetailInitArticleReq() {
    }


}
