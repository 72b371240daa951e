/*
 * Handles the retry button of the confirm dialog created in QueryClickListener: it closes the
 * dialog, checks the activity's fetch time limit through TicketDialogController, and shows either
 * the ticket form (request code 7) or an out-of-date message.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TicketDialogController;

class RetryClickListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    RetryClickListener(QueryClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    final QueryClickListener parent;

    @Override
    public void onClick(View icon) {
        dialog.dismiss();
        int validity = parent.activity.ticketDialogController.checkValidity(parent.activity.fetchLimitTime, "0");
        // A validity result other than VALID or OUT_OF_DATE leaves nothing on screen, since the
        // dialog was already dismissed.
        if (TicketDialogController.VALID == validity) {
            parent.activity.ticketDialogController.showTicketForm(parent.activity.payId, parent.activity.date, parent.activity.takeTicketPlace, parent.activity, 7, true);
        } else if (TicketDialogController.OUT_OF_DATE == validity) {
            // The out-of-date text is formatted with AppConfig.deliverLimitHours.
            parent.activity.ticketDialogController.showTextDialog(parent.activity, parent.activity.getString(R.string.for_ticket_out_of_date, AppConfig.deliverLimitHours), true);
        }
    }
}
