package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class CancelDeleteSecondListener implements View.OnClickListener {
	final DeleteTicketClickListener outer;
	private final ConfirmDialog dialog;
	CancelDeleteSecondListener(DeleteTicketClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	/**
	 * Only closes the dialog; the ticket slots stay as they are.
	 */
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
