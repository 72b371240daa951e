/*
 * Closes the confirm dialog it was built with and does nothing else; ResultMenuListener installs
 * it as the prompt's second button.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
	final ResultMenuListener owner;
	private final ConfirmDialog d;

	DismissDialogListener(ResultMenuListener owner, ConfirmDialog d) {
		this.owner = owner;
		this.d = d;
	}

	@Override
	public void onClick(View v) {
		d.dismiss();
	}
}
