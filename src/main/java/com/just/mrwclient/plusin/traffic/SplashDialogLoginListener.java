/*
 * Click handler for a splash dialog button. It closes the dialog first, then lets the splash
 * activity continue to login through proceedToLogin.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class SplashDialogLoginListener implements View.OnClickListener {
    final SplashActivity activity;
    private final ConfirmDialog dialog;

    SplashDialogLoginListener(SplashActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.proceedToLogin();
    }
}
