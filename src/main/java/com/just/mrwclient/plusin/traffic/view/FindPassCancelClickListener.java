/*
 * Dismisses the given dialog and then finishes the FindPassActivity, so cancelling leaves the
 * password-reset screen entirely.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;

class FindPassCancelClickListener implements View.OnClickListener {

	final FindPassActivity activity;
	private final DismissibleDialog dialog;
	
	FindPassCancelClickListener(FindPassActivity activity, DismissibleDialog dialog) {
		
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
