// Stand-in for com.allenliu.versionchecklib.core.AllenChecker (CheckVersionLib 1.x, not served by
// any registry): only startVersionCheck, which the app calls.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.Intent;

public class AllenChecker {

    /**
     * Starts the params' service with the params as the extra AVersionService.VERSION_PARAMS_KEY.
     * A running instance is stopped first, so each call starts a fresh check.
     */
    public static void startVersionCheck(Context context, VersionParams versionParams) {
        Intent intent = new Intent(context, versionParams.getService());
        intent.putExtra(AVersionService.VERSION_PARAMS_KEY, versionParams);
        context.stopService(intent);
        context.startService(intent);
    }
}
