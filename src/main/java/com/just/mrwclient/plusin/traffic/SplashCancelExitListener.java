/*
 * Cancel listener for a splash dialog: when the dialog is cancelled instead of answered through
 * its buttons, for example with the back key, the whole app exits through MainService.exitApp.
 */
package com.just.mrwclient.plusin.traffic;

import android.content.DialogInterface;

import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashCancelExitListener implements DialogInterface.OnCancelListener {
    final SplashActivity activity;

    SplashCancelExitListener(SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        MainService.exitApp(activity);
    }
}
