package com.just.mrwclient.plusin.component;

import android.view.View;

/**
 * OK listener that only dismisses its dialog.
 */
class DismissClickListener2 implements android.view.View.OnClickListener {
	final DismissibleDialog dialog;

	DismissClickListener2(DismissibleDialog dismissibledialog) {
		this.dialog = dismissibledialog;
	}

	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
