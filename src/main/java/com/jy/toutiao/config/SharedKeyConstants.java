/*
 * Holds the key strings under which SharedConfigManager stores each setting through
 * SharedPreferenceHelp; one key per setting.
 */
package com.jy.toutiao.config;

public class SharedKeyConstants {

    //上一次拉取新闻的当前系统时间戳
    static final String LAST_PULL_TIME_STAMP = "last_pull_time_stamp_1000";
    //用户信息，LoginRsp
    static final String LOGIN_RSP = "login_rsp_1001";
    static final String CLIENT_ID = "client_id_1002";
    static final String START_ADS = "start_ad_1003";
    //是否开启推送 true : 开
    static final String NOTIFY_SW = "notify_sw_1004";
}
