/*
 * Singleton returning fixed display settings: an accent colour parsed on each call and a list
 * title text size of 16.
 */
package com.jy.toutiao.util;

import android.graphics.Color;

/**
 * 界面设置：主题色与列表标题字号
 */
public class SettingUtil {

    private static final SettingUtil INSTANCE = new SettingUtil();

    public static SettingUtil getInstance() {
        return INSTANCE;
    }

    public int getColor() {
        return Color.parseColor("#248DF8");
    }

    public int getTextSize() {
        return 16;
    }
}
