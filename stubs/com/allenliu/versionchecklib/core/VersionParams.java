// Stand-in for com.allenliu.versionchecklib.core.VersionParams (CheckVersionLib 1.x, not served by
// any registry): only the builder setters the app calls and the getters the stand-ins read.
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

/**
 * Settings of one version check, handed from AllenChecker to the service and on to the download
 * activity as an Intent extra.
 */
public class VersionParams implements Serializable {

    private String requestUrl;
    private Class<? extends AVersionService> service;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;
    private boolean onlyDownload;
    private String downloadUrl;
    private String title;
    private String updateMsg;

    public String getRequestUrl() {
        return requestUrl;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public boolean isOnlyDownload() {
        return onlyDownload;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        /** The stand-in downloads every time, without a notification: nothing to keep. */
        public Builder setForceRedownload(boolean forceRedownload) {
            return this;
        }

        /** The stand-in downloads every time, without a notification: nothing to keep. */
        public Builder setShowNotification(boolean showNotification) {
            return this;
        }

        /** The stand-in downloads every time, without a notification: nothing to keep. */
        public Builder setShowDownloadingDialog(boolean showDownloadingDialog) {
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public Builder setOnlyDownload(boolean onlyDownload) {
            params.onlyDownload = onlyDownload;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
