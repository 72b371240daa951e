/*
 * Exit button for a DismissibleDialog on the splash screen: it closes the dialog, finishes
 * SplashActivity, and then calls MainService.exitApp with that activity as context.
 */
package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashDialogFinishExitListener implements View.OnClickListener {
    final SplashActivity activity;
    private final DismissibleDialog dialog;

    SplashDialogFinishExitListener(SplashActivity activity,
	    DismissibleDialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
	// finish runs before exitApp, so the activity is already finishing when the app-wide exit
	// starts.
	activity.finish();
	MainService.exitApp(activity);
    }
}
