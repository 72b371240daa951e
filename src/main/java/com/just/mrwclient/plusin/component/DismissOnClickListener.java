/*
 * Click handler that closes the given DismissibleDialog, whichever view was clicked.
 */
package com.just.mrwclient.plusin.component;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	final DismissibleDialog dialog;

	DismissOnClickListener(DismissibleDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
