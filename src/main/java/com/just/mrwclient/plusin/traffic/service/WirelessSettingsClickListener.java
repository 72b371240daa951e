/*
 * Handles the settings button of the network dialog: it dismisses the dialog and opens the system
 * wireless settings screen from the given activity, leaving the app running.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class WirelessSettingsClickListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	private final Activity activity;

	WirelessSettingsClickListener(ConfirmDialog dialog,Activity activity) {
		this.dialog = dialog;
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The intent is started from an Activity, so it needs no new-task flag.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
