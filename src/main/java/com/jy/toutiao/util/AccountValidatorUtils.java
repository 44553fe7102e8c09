/*
 * Boolean checks on account input. Each check returns false for null or empty text before any
 * matching.
 */
package com.jy.toutiao.util;

import android.text.TextUtils;

/**
 * 帐号输入格式校验: 手机号、密码 (6-20 位, 同请求类的 checkParam)、年份 (4 位数字)
 */
public class AccountValidatorUtils {

    public static boolean isMobile(String mobile) {
        // The number must be 11 digits starting with 1, e.g. "13800000000"; the 10-digit
        // "1380000000" fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1\\d{10}$");
    }

    public static boolean isPassword(String password) {
        // Only the length is checked, 6 to 20 inclusive.
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20;
    }

    public static boolean isYear(String year) {
        return !TextUtils.isEmpty(year) && year.matches("^\\d{4}$");
    }
}
