package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/**
 * OK button of a failed-payment status dialog. It closes the dialog and, only when finishOnClose
 * is set, the activity.
 */
class ResponseDismissListener implements View.OnClickListener {
	final TicketDialogController owner;
	private final DismissibleDialog dialog;
	private final boolean finishOnClose;
	private final BaseActivity activity;

	ResponseDismissListener(
			TicketDialogController owner,
			DismissibleDialog dialog1,
			boolean finishOnClose1,
			BaseActivity activity) {
		this.owner = owner;
		this.dialog = dialog1;
		this.finishOnClose = finishOnClose1;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (finishOnClose)
		    activity.finish();
	}
}
