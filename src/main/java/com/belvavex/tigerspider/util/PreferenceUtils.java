/*
 * Reads and writes single values in one private SharedPreferences file, looked up again on every
 * call, so MyApplication.onCreate must have run before any call.
 */
package com.belvavex.tigerspider.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存（一个 SharedPreferences 文件），Context 取 MyApplication。
 * 用 commit 同步写盘，保存的登录信息在重启后仍在。
 */
public class PreferenceUtils {

    private static final String NAME = "tigerspider";

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // commit blocks the calling thread until the write is on disk; its boolean result is
        // ignored here and in putBoolean.
        getPreferences().edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /** 未保存时返回 "" */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
