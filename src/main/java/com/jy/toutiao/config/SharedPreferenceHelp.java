/*
 * Thin wrapper over one SharedPreferences file opened in private mode. Each getter returns the
 * stored value, or the given default when the key is absent. Each setter, and removeKey, opens its
 * own editor, changes exactly one key and passes the editor to applyToEditor. Several settings are
 * therefore never written together in one edit.
 */
package com.jy.toutiao.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

public class SharedPreferenceHelp {

    private SharedPreferences mShardPreferences = null;

    SharedPreferenceHelp(Context context, String name) {
        // MODE_PRIVATE limits access to the file to this app.
        mShardPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * API 9 及以上使用 apply，更早版本使用 commit
     */
    private void applyToEditor(Editor editor) {
        // apply() updates memory at once and writes to disk in the background, with no result.
        // commit() writes synchronously and returns a success flag, which this method does not
        // read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    boolean getBooleanValue(String key, boolean defValue) {
        return mShardPreferences.getBoolean(key, defValue);
    }

    int getIntValue(String key, int defValue) {
        return mShardPreferences.getInt(key, defValue);
    }

    /**
     * 读取长整型数据
     * @param key       参数
     * @param defValue  默认值
     */
    long getLongValue(String key, long defValue) {
        return mShardPreferences.getLong(key, defValue);
    }

    String getStringValue(String key, String defValue) {
        return mShardPreferences.getString(key, defValue);
    }

    /**
     * Removing a key makes later getters return their default value.
     */
    void removeKey(String key) {
        Editor editor = mShardPreferences.edit();
        editor.remove(key);
        applyToEditor(editor);
    }

    void setBooleanValue(String key, boolean value) {
        Editor editor = mShardPreferences.edit();
        editor.putBoolean(key, value);
        applyToEditor(editor);
    }

    void setIntValue(String key, int value) {
        Editor editor = mShardPreferences.edit();
        editor.putInt(key, value);
        applyToEditor(editor);
    }

    void setLongValue(String key, long value) {
        Editor editor = mShardPreferences.edit();
        editor.putLong(key, value);
        applyToEditor(editor);
    }

    void setStringValue(String key, String value) {
        Editor editor = mShardPreferences.edit();
        editor.putString(key, value);
        applyToEditor(editor);
    }
}
