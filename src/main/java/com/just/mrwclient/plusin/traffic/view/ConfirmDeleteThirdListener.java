/*
 * Deletes the third ticket slot on YdcpActivity after the user confirms. It resets the slot's tag
 * to the empty marker "0,0,", clears its texts, and hides its delete button and certificate row.
 * It then recomputes the ticket count and refreshes the pre-order summary before closing the
 * dialog.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class ConfirmDeleteThirdListener implements View.OnClickListener {
	final DeleteTicketClickListener outer;
	private final ConfirmDialog dialog;
	ConfirmDeleteThirdListener(DeleteTicketClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		outer.activity.ticketView3.setTag("0,0,");
		outer.activity.ticketInfoView3.setText("");
		outer.activity.deleteView3.setVisibility(View.GONE);
		outer.activity.certView3.setText("");
		outer.activity.certInfoLayout3.setVisibility(View.GONE);

		outer.activity.ticketCount = outer.activity.countTickets(-1);

		outer.activity.updatePreOrderInfo();
		dialog.dismiss();
	}
}
