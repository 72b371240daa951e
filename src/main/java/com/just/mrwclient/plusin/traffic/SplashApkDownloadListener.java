/*
 * Button handler for a confirm dialog that offers an app update: it closes the dialog and asks
 * SplashActivity to download the app.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

class SplashApkDownloadListener implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashApkDownloadListener(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // AppConfig.baseData is read at click time, so it must already be filled when the button
        // is pressed; the retry and delete-temp paths use the same 0 argument.
        activity.startDownload(AppConfig.baseData.getDownloadUrl(), 0, AppConfig.baseData.getAppVerInt());
    }
}
