/*
 * Dismisses the DismissibleDialog passed in at construction when the view is clicked, leaving the
 * LoginActivity on screen.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;

class LoginDismissClickListener implements View.OnClickListener {

	final LoginActivity activity;
	private final DismissibleDialog dialog;
	
	LoginDismissClickListener(LoginActivity activity, DismissibleDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
