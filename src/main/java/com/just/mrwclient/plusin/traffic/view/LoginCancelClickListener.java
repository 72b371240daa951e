/*
 * Closes only the given ConfirmDialog and leaves the LoginActivity open, unlike the exit listener,
 * which also finishes the activity.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class LoginCancelClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	private final ConfirmDialog dialog;

	LoginCancelClickListener(LoginActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
