/*
 * Handles the cancel button of a ticket-deletion confirm dialog by dismissing the dialog, which
 * leaves every ticket slot unchanged.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class CancelDeleteListener implements View.OnClickListener {
	private final ConfirmDialog dialog;
	CancelDeleteListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
