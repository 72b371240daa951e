/*
 * Handles the confirm button of the booking dialog from SubmitOrderClickListener. It closes the
 * dialog first and then asks the activity to submit the pre-order.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class ConfirmOrderClickListener implements View.OnClickListener {
	final SubmitOrderClickListener outer;

	private final ConfirmDialog dialog;

	ConfirmOrderClickListener(SubmitOrderClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		outer.activity.submitPreOrder();
	}
}
