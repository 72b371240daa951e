/*
 * Opens a confirm dialog when a ticket slot's delete button is tapped and picks the confirm
 * handler by view id. delete2 gets ConfirmDeleteSecondListener and delete3 gets
 * ConfirmDeleteThirdListener, and both share CancelDeleteListener for cancel.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.R;

/**
 * 删除票信息点击监听器
 * 
 */
class DeleteTicketClickListener implements View.OnClickListener {
	final YdcpActivity activity;

	DeleteTicketClickListener(YdcpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);

		// Any other id leaves the new dialog built but never shown; slot 1 has no case here.
		switch (v.getId()) {
		case R.id.delete2:
			dialog.setButtonListeners(new ConfirmDeleteSecondListener(this, dialog), new CancelDeleteListener(dialog));
			dialog.setMessageTextSize(18.0F);
			dialog.setMessage("是否删除第2张票?");
			dialog.show();
			break;
		case R.id.delete3:
			dialog.setButtonListeners(new ConfirmDeleteThirdListener(this, dialog), new CancelDeleteListener(dialog));
			dialog.setMessageTextSize(18.0F);
			dialog.setMessage("是否删除第3张票?");
			dialog.show();
			break;
		}
	}
}
