package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class SplashDialogReloadListenerTwo implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashDialogReloadListenerTwo(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /**
     * Same behavior as SplashDialogReloadListener: close the dialog, then continue to login.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.proceedToLogin();
    }
}
