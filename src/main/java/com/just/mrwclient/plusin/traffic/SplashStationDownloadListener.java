/*
 * Station download button: it closes the dialog and asks SplashActivity to download from the
 * station URL and station version held in AppConfig.baseData.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

class SplashStationDownloadListener implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashStationDownloadListener(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Passes 1 where the app-update listeners pass 0. Apart from the URL and version, this
        // argument is the only thing that tells the two downloads apart in startDownload.
        activity.startDownload(AppConfig.baseData.getStationUrl(),
                1, AppConfig.baseData.getStationVerInt());
    }
}
