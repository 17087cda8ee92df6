// Stand-in for com.allenliu.versionchecklib.core.VersionDialogActivity (CheckVersionLib 1.x, not
// served by any registry): the extras, the download of the new version, and an install step that
// only logs (installing a package is the device's part).
package com.allenliu.versionchecklib.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Started by AVersionService.showVersionDialog. onCreate reads the extras and calls
 * showVersionDialog(), which subclasses override with their own dialog; dealAPK() downloads the
 * file at the download URL into the cache dir and then calls installApk on the main thread.
 */
public class VersionDialogActivity extends AppCompatActivity {

    public static final String TITLE_KEY = "title";
    public static final String TEXT_KEY = "text";
    public static final String DOWNLOAD_URL_KEY = "downloadUrl";
    private static final String TAG = "VersionDialogActivity";

    private String downloadUrl;
    private boolean downloading;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        downloadUrl = getIntent().getStringExtra(DOWNLOAD_URL_KEY);
        showVersionDialog();
    }

    /**
     * Shows the version dialog; subclasses supply it.
     */
    public void showVersionDialog() {
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Downloads the new version on OkHttp's thread. A second call while downloading does nothing.
     */
    public void dealAPK() {
        if (downloading)
            return;
        if (downloadUrl == null || downloadUrl.length() == 0) {
            Log.e(TAG, "no download url");
            onDownloadFailed();
            return;
        }
        final Request request;
        try {
            request = new Request.Builder().url(downloadUrl).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad download url: " + downloadUrl);
            onDownloadFailed();
            return;
        }
        downloading = true;
        final File file = new File(getCacheDir(), "update.apk");
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e(TAG, "download failed: " + e.getMessage());
                postFailed();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "download failed: HTTP " + response.code());
                    response.body().close();
                    postFailed();
                    return;
                }
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + e.getMessage());
                    postFailed();
                    return;
                } finally {
                    out.close();
                    in.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        installApk(file);
                    }
                });
            }
        });
    }

    private void postFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                onDownloadFailed();
            }
        });
    }

    /**
     * Stand-in for the install step: installing a package is the device's part, so this logs the
     * file and finishes.
     */
    protected void installApk(File apk) {
        Log.i(TAG, "downloaded " + apk.getAbsolutePath() + " (" + apk.length() + " bytes); install is left to the device");
        finish();
    }

    /**
     * After a failed download the version dialog is shown again.
     */
    protected void onDownloadFailed() {
        showVersionDialog();
    }
}
