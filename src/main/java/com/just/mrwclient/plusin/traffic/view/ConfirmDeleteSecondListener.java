/*
 * Deletes the second of up to three ticket slots on YdcpActivity once the user confirms. A slot
 * whose tag equals "0,0," counts as empty. When slot 3 is filled, its tag and texts move down into
 * slot 2 and slot 3 is cleared; otherwise slot 2 itself is cleared. Afterwards the ticket count is
 * recomputed and the pre-order summary is refreshed.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class ConfirmDeleteSecondListener implements View.OnClickListener {
	final DeleteTicketClickListener outer;
	private final ConfirmDialog dialog;
	ConfirmDeleteSecondListener(DeleteTicketClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		String ticket = "0,0,";
		// Shifting slot 3 down keeps the filled slots contiguous, matching the fill order that
		// SeatTicketClickListener enforces.
		if (!ticket.equals(outer.activity.ticketView3.getTag())) {
			// 第3张票前移为第2张
			outer.activity.ticketView2.setTag(outer.activity.ticketView3.getTag());
			outer.activity.ticketInfoView2.setText(outer.activity.ticketInfoView3.getText());
			outer.activity.certView2.setText(outer.activity.certView3.getText());
			outer.activity.ticketView3.setTag(ticket);
			outer.activity.ticketInfoView3.setText("");
			outer.activity.deleteView3.setVisibility(View.GONE);
			outer.activity.certView3.setText("");
			outer.activity.certInfoLayout3.setVisibility(View.GONE);
		}else{
			outer.activity.ticketView2.setTag(ticket);
			outer.activity.ticketInfoView2.setText("");
			outer.activity.certView2.setText("");
			outer.activity.certInfoLayout2.setVisibility(View.GONE);
			outer.activity.deleteView2.setVisibility(View.GONE);
		}
		dialog.dismiss();

		outer.activity.ticketCount = outer.activity.countTickets(-1);

		outer.activity.updatePreOrderInfo();
	}
}
