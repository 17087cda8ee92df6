// Stand-in for com.allenliu.versionchecklib.core.AVersionService (CheckVersionLib 1.x, not served by
// any registry): the request of the version URL and the start of the version dialog activity.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Reads the VersionParams from the start intent. With onlyDownload set the version dialog is shown
 * at once; otherwise the request URL is fetched (on OkHttp's thread) and its body handed to
 * onResponses on the main thread. A failed request also goes straight to the dialog.
 */
public abstract class AVersionService extends Service {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    private static final String TAG = "AVersionService";

    private VersionParams versionParams;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        versionParams = intent == null ? null
                : (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        if (versionParams == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (versionParams.isOnlyDownload() || versionParams.getRequestUrl() == null) {
            showParamsDialog();
        } else {
            requestVersion();
        }
        return START_NOT_STICKY;
    }

    private void requestVersion() {
        Request request = new Request.Builder().url(versionParams.getRequestUrl()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, "version request failed: " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showParamsDialog();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponses(AVersionService.this, body);
                    }
                });
            }
        });
    }

    private void showParamsDialog() {
        showVersionDialog(versionParams.getDownloadUrl(), versionParams.getTitle(), versionParams.getUpdateMsg());
    }

    /**
     * Called on the main thread with the body of the request URL.
     */
    public abstract void onResponses(AVersionService service, String response);

    public VersionParams getVersionParams() {
        return versionParams;
    }

    /**
     * Starts the params' download activity with the title, message, download URL and params as
     * extras, then stops this service.
     */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Intent intent = new Intent(this, versionParams.getCustomDownloadActivityClass());
        intent.putExtra(VersionDialogActivity.TITLE_KEY, title);
        intent.putExtra(VersionDialogActivity.TEXT_KEY, updateMsg);
        intent.putExtra(VersionDialogActivity.DOWNLOAD_URL_KEY, downloadUrl);
        intent.putExtra(VERSION_PARAMS_KEY, versionParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }
}
