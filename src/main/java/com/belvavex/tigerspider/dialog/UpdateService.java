package com.belvavex.tigerspider.dialog;

import com.allenliu.versionchecklib.core.AVersionService;
import com.allenliu.versionchecklib.core.VersionParams;

/**
 * 描述：  版本更新服务
 * HomeFragment has already decided to update (and sets onlyDownload, so the base class usually
 * skips the request); whatever the request URL answers, the version dialog is shown with the
 * params' download URL, title and message.
 */
public class UpdateService extends AVersionService {

    @Override
    public void onResponses(AVersionService service, String response) {
        VersionParams params = service.getVersionParams();
        service.showVersionDialog(params.getDownloadUrl(), params.getTitle(), params.getUpdateMsg());
    }
}
