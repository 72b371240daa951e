/*
 * Reacts to the button of the activity's message dialog. When payment is needed it starts a pay
 * order. Otherwise it closes the message and either finishes the activity or, for orders where
 * TrainUtils.isInitialInArea holds, offers a confirm dialog. That dialog's retry and cancel
 * buttons go to RetryClickListener and CancelDialogListener, which reach the activity through this
 * listener.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.utils.TrainUtils;

class QueryClickListener implements View.OnClickListener {

    private final boolean needPay;
    private final String totalFee;
    private final String orderNo;

    QueryClickListener(YdcpActivity activity, boolean needPay, String totalFee, String orderNo) {
        this.activity = activity;
        this.needPay = needPay;
        this.totalFee = totalFee;
        this.orderNo = orderNo;
    }

    final YdcpActivity activity;

    @Override
    public void onClick(View icon) {
        if (needPay) {
            // If checkPayInstalled returns false, nothing further happens here and the message
            // dialog stays open.
            if (activity.payHelper.checkPayInstalled()) {
                // The pay parameters are kept on the activity before requestOrder is sent with
                // request code 6.
                activity.payParams = TrainUtils.buildPayParams(activity.payId, totalFee);
                activity.ticketDialogController.requestOrder(activity.payParams, activity, 6);
            }
        } else {
            activity.messageDialog.dismiss();
            // Orders for which isInitialInArea is false end the activity right after the message
            // closes, without offering a retry.
            if (!TrainUtils.isInitialInArea(orderNo)) {
                activity.finish();
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setMessageTextSize(16f);
            // substring(1) shows the deliver text without its first character.
            dialog.setMessage(AppConfig.baseData.getDeliverUrl(activity.takeTicketPlace).substring(1));
            RetryClickListener retryListener = new RetryClickListener(this, dialog);
            CancelDialogListener cancelListener = new CancelDialogListener(this, dialog);
            dialog.setButtonListeners(retryListener, cancelListener);
            dialog.show();
        }
    }
}
