/*
 * Holds fixed client identifiers and signing parameters as constants, plus the mutable login state
 * (UID, TOKEN) that InitApp.onCreate fills from the saved login.
 */
package com.jy.toutiao;

/**
 * 全局登录状态与接口签名参数
 */
public class AppConfig {

    public static final String CLIENT_ID = "jy_toutiao_android";
    public static final String CLIENT = "app_android";
    public static final String VERSION = "1.0";
    public static final String API_VERSION = "1.0";
    public static final String SECRET_KEY = "jy_toutiao_sign_salt";

    /** 0 = 未登录 */
    public static long UID = 0;
    /** "" = 未登录 */
    public static String TOKEN = "";
}
