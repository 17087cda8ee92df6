package com.belvavex.tigerspider.ui;

import android.content.DialogInterface;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.belvavex.tigerspider.dialog.DialogLisenterBack;
import com.belvavex.tigerspider.dialog.UpdateDialog;

/**
 * 描述：  版本更新弹窗
 * HomeFragment sets the static fields before starting the check. Index 2 (forced) shows
 * UpdateDialog type 1, which cannot be dismissed; index 1 (optional) shows type 2, and closing it
 * finishes this activity. Either update button starts the download (dealAPK).
 */
public class CustomVersionDialogActivity extends VersionDialogActivity implements DialogLisenterBack {

    /** 2 强制更新  1 提示更新 */
    public static int customVersionDialogIndex = 1;
    /** Set by HomeFragment; the download itself always runs without a progress screen here. */
    public static boolean isCustomDownloading = false;
    /** 强制更新时返回键无效 */
    public static boolean isForceUpdate = false;

    private UpdateDialog updateDialog;

    @Override
    public void showVersionDialog() {
        updateDialog = new UpdateDialog(this, this);
        if (customVersionDialogIndex == 2) {
            updateDialog.setType(1);
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
        } else {
            updateDialog.setType(2);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only the dialog on screen counts (a failed download shows a new one), and
                    // not while the chosen update is downloading.
                    if (dialog == updateDialog && !isDownloading()) {
                        finish();
                    }
                }
            });
        }
        updateDialog.show();
    }

    /**
     * UpdateDialog reports "1" (tv_ok, optional) or "2" (btn_update, forced): both download.
     */
    @Override
    public void okLisenger(String ok, String result) {
        switch (ok) {
            case "1":
            case "2":
                dealAPK();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isForceUpdate || customVersionDialogIndex == 2) {
            return;
        }
        super.onBackPressed();
    }
}
