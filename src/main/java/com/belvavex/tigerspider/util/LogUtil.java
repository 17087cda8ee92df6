/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text "null".
 */
package com.belvavex.tigerspider.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "tigerspider";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
