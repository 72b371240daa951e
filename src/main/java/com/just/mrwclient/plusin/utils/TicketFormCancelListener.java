/*
 * Closes the submit confirmation dialog and nothing else, so the delivery form stays open for
 * edits.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class TicketFormCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	TicketFormCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
