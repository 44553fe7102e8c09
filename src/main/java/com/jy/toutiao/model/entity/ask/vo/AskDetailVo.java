/*
 * Question detail view that adds no fields; all data comes from DocDetailVo, and it also
 * implements DocDetail.
 */
package com.jy.toutiao.model.entity.ask.vo;

import com.jy.toutiao.model.entity.news.DocDetail;
import com.jy.toutiao.model.entity.news.DocDetailVo;

import java.io.Serializable;

/**
 * <br/> 问答详情
 */
public class AskDetailVo extends DocDetailVo implements DocDetail, Serializable {

    private static final long serialVersionUID = 1838368102216463560L;
    
}
