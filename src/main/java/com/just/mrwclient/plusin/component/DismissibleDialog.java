/*
 * A ConfirmDialog with one button: cancel is hidden, OK just dismisses, and the second constructor
 * passes its title argument to setMessage.
 */
package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.view.View;

public class DismissibleDialog extends ConfirmDialog {

	public DismissibleDialog(Context context) {
		super(context);

		cancelButton.setVisibility(View.GONE);

		okListener = new DismissOnClickListener(this);
		setButtonListeners(okListener, cancelListener);
	}

	public DismissibleDialog(Context context, String title) {
		this(context);
		setMessage(title);
	}
}
