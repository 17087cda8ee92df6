/*
 * Uses the application Context, so no Activity is needed to show a message.
 */
package com.belvavex.tigerspider.util;

import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
