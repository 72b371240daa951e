/*
 * Handles the exit button of the network dialog: it dismisses the dialog first, then calls
 * MainService.exitApp, which finishes every tracked activity and kills the process.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.app.Activity;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class ExitClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	private final Activity activity;

	ExitClickListener(ConfirmDialog dialog,Activity activity) {
		this.dialog = dialog;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MainService.exitApp(activity);		
	}
}
