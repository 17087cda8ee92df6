/*
 * Gives fixed preference keys to the saved user's fields; each call reads the stored value again,
 * and nothing is cached here.
 */
package com.belvavex.tigerspider.util;

/**
 * 读取保存的用户信息。字符串未保存时为 ""。
 */
public class SpUtil {

    public static String userId() {
        // This key is "UserId" with capitals, unlike the other keys; whatever saves it must use
        // the same spelling.
        return PreferenceUtils.getString("UserId");
    }

    public static String token() {
        return PreferenceUtils.getString("token");
    }

    public static String phone() {
        return PreferenceUtils.getString("phone");
    }

    public static String password() {
        return PreferenceUtils.getString("password");
    }

    /** 是否已登录（登录页保存 true，退出登录、改密码后为 false） */
    public static boolean isLogin() {
        // Defaults to false, so a fresh install reads as logged out.
        return PreferenceUtils.getBoolean("isLogin", false);
    }

    /** 用户选定的城市，未选时为 ""（调用方用 TextUtils.isEmpty 判断） */
    public static String city() {
        return PreferenceUtils.getString("city");
    }

    /**
     * 定位城市与选定城市不同时是否提示切换：默认提示，
     * 用户在提示框里作答后为 false，重新手动选城市后又为 true。
     */
    public static boolean IsCity() {
        return PreferenceUtils.getBoolean("isCity", true);
    }

    /** 头像地址 */
    public static String image() {
        return PreferenceUtils.getString("image");
    }
}
