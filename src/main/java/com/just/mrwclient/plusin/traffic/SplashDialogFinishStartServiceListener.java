package com.just.mrwclient.plusin.traffic;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.service.MainService;

class SplashDialogFinishStartServiceListener implements View.OnClickListener {
    final SplashActivity activity;
    private final DismissibleDialog dialog;

    SplashDialogFinishStartServiceListener(SplashActivity activity,
	    DismissibleDialog dialog) {
	this.activity = activity;
	this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
	dialog.dismiss();
	activity.finish();
	MainService.exitApp(activity);
    }
}
