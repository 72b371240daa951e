/*
 * Continue button of the resume dialog: it closes the dialog and restarts the app download,
 * leaving the temp file found by SplashApkResumeClickListener in place on disk. The activity is
 * reached through the parent listener's activity field, and the URL and version come from
 * AppConfig.baseData.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

class SplashApkResumeRetryListener implements View.OnClickListener {
    final SplashApkResumeClickListener parent;
    private final ConfirmDialog dialog;

    SplashApkResumeRetryListener(SplashApkResumeClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) { //continue
        dialog.dismiss();
        parent.activity.startDownload(AppConfig.baseData.getDownloadUrl(), 0, AppConfig.baseData.getAppVerInt());
    }
}
