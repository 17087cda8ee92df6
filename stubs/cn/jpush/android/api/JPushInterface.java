// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, not served by any registry). The
// push service is not rebuilt: setAlias only keeps the alias on this device and reports success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
