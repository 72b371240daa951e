/*
 * Exit button of a splash confirm dialog: it closes the dialog and shuts the app down through
 * MainService.exitApp. Unlike SplashDialogFinishExitListener, it does not call finish on the
 * activity first.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashDialogExitListener implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashDialogExitListener(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MainService.exitApp(activity);
    }
}
