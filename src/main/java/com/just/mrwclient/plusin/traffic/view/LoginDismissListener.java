/*
 * Dialog button callback that dismisses whichever dialog invoked it, received as the
 * DialogInterface, rather than a dialog fixed at construction.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ButtonCallback;

class LoginDismissListener implements ButtonCallback {

	final LoginActivity activity;
	LoginDismissListener(LoginActivity activity) {
		
		this.activity = activity;
	}
	@Override
	public void onButtonClick(DialogInterface dialog, View view) {
		dialog.dismiss();
	}

}
