/*
 * Button handler that closes a splash dialog and then lets SplashActivity check for a site
 * configuration update. Only when that check returns false does it go on to proceedToLogin; a true
 * result ends the click there.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class SplashDialogUpdateCheckListener implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashDialogUpdateCheckListener(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.checkSiteConfigUpdate()) return;
        activity.proceedToLogin();
    }
}
