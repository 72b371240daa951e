/*
 * Handles the cancel button of the booking confirm dialog built by SubmitOrderClickListener. It
 * only dismisses the dialog, so no pre-order is submitted.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class CancelOrderDialogListener implements View.OnClickListener {
	final SubmitOrderClickListener outer;

	private final ConfirmDialog dialog;

	CancelOrderDialogListener(SubmitOrderClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
