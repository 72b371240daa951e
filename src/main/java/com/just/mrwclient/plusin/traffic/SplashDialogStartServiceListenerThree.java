package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

/**
 * SplashDialogStartServiceListenerThree
 * 
 * Dismisses the dialog and calls MainService.exitApp on click.
 */
class SplashDialogStartServiceListenerThree implements View.OnClickListener {
    final SplashActivity activity;
    private final DismissibleDialog dialog;

    SplashDialogStartServiceListenerThree(SplashActivity activity,
	    DismissibleDialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    /**
     * Unlike the Finish variants, the activity is not finished here; only the dialog is closed
     * before exiting.
     */
    @Override
    public void onClick(View v) {
	dialog.dismiss();
	MainService.exitApp(activity);
    }
}
