package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * Handles the message dialog's button. An authorised user places the order; anyone else gets a
 * retry prompt or the screen closes.
 */
class QueryClickListener implements View.OnClickListener {

    private final boolean isAuthed;
    private final String trainNo;
    private final String travelDate;

    QueryClickListener(YdcpActivity argActivity, boolean argAuthCode, String argTrainNo, String argSelectedDate) {
        this.activity = argActivity;
        this.isAuthed = argAuthCode;
        trainNo = argTrainNo;
        travelDate = argSelectedDate;
    }

    final YdcpActivity activity;

    @Override
    public void onClick(View icon) {
        if (isAuthed) {
            if (activity.presenter.checkPayInstalled()) {
                // The order number is kept on the activity before requestOrder is sent with
                // request code 6.
                activity.pendingOrderNo = TrainUtils.buildPayParams(activity.payId, trainNo);
                activity.ticketDialogController.requestOrder(activity.pendingOrderNo, activity, 6);
            }
        } else {
            activity.messageDialog.dismiss();
            // Outside the area the activity simply closes and no retry dialog is offered.
            if (!TrainUtils.isInitialInArea(travelDate)) {
                activity.finish();
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessageTextSize(16f);
            // substring(1) drops the first character of the message and throws if the message is
            // empty.
            dialog.setMessage(AppConfig.baseData.getDeliverUrl(activity.takeTicketPlace).substring(1));
            RetryClickListener retryListener = new RetryClickListener(this, dialog);
            CancelDialogListener cancelListener = new CancelDialogListener(this, dialog);
            dialog.setButtonListeners(retryListener, cancelListener);
            dialog.show();
        }
    }
}
