// Stand-in for com.umeng.socialize.UMShareAPI (Umeng social SDK, not served by any registry). The
// real WeChat sign-in service is not rebuilt: getPlatformInfo answers at once, on the main thread,
// with this device's account: "name" and "openid" (the keys AccountActivity reads), derived from
// Settings.Secure.ANDROID_ID.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** action code passed to the listener for "get platform info" */
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "0000000000000000";
        }
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "o" + deviceId);
        data.put("name", "微信用户" + deviceId.substring(Math.max(0, deviceId.length() - 4)).toUpperCase());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    /** Nothing to deliver: getPlatformInfo answers without leaving the app. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
