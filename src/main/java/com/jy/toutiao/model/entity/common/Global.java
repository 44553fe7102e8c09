/*
 * Builds cache directory paths once, when the class initializes, from the app context: a root, a
 * feedback folder under it and an image folder under that.
 */
package com.jy.toutiao.model.entity.common;

import com.jy.toutiao.InitApp;
import com.jy.toutiao.util.FileUtils;

/**
 * <br/> 全局常量路径配置
 *
 */
public class Global {

    /**
     * 本应用数据缓存根目录
     */
    public static final String BASE_PATH_IN = FileUtils.getCachePath(InitApp.AppContext);
    public static final String BASE_PATH =  BASE_PATH_IN;
    public static final String FEEDBACK_PATH = BASE_PATH + "fb/";// 反馈地址
    /**
     * Plain string joining, so a root of "/cache/" gives "/cache/fb/" and then "/cache/fb/img/".
     */
    public static final String IMG_PATH = FEEDBACK_PATH + "img/";// 反馈图片地址
}
