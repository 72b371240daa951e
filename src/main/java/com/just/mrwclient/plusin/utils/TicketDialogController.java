/*
 * Runs the pay-then-deliver ticket flow through dialogs. requestOrder and notifyPaymentSuccess
 * show a progress dialog and queue a request to MainService. The handle* methods take the
 * DataTable that comes back, close that progress dialog and show the next dialog, and
 * showTicketForm builds the delivery form whose listeners in this package submit it. The
 * progressDialog, alertDialog and form dialog fields are shared state that those listener classes
 * read and write on the controller that created them.
 */
package com.just.mrwclient.plusin.utils;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.just.mrwclient.plusin.callback.ObjectListener;
import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.pay.Base64;
import com.just.mrwclient.plusin.pay.PayHelper;
import com.just.mrwclient.plusin.request.ChargedOrderUpdate;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.RsaSign;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;
import com.just.mrwclient.plusin.stationsearch.Navigator;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDialogController {
    /**
     * These are the result codes of checkValidity, and TicketRetryListener compares against these
     * fields.
     */
    public static int REAPPLY = 1;
    public static int OUT_OF_DATE = 2;
    public static int VALID = 0;
    /**
     * Set by TicketConfirmListener and closed by TicketDismissListener or dismissAlertDialog; null
     * until the first such dialog is made.
     */
    ConfirmDialog alertDialog = null;
    /**
     * Replaced by each method that shows a progress dialog, TicketFormConfirmListener.submitTicket
     * included, so dismissProgressDialog can close only the latest one.
     */
    ProgressDialog progressDialog = null;
    /**
     * Receives the signed parameter string in handleSignResult.
     */
    private PayHelper callback = null;
    private ObjectListener listener;
    /**
     * The delivery form dialog, set by showTicketForm and dismissed after a successful submit, so
     * handleSubmitResult needs showTicketForm to have run first.
     */
    private AlertFrameDialog dialog;

    public TicketDialogController(PayHelper callback) {
        this.callback = callback;
    }

    /**
     * Returns REAPPLY when deliverStatus is "1". Otherwise returns VALID only if server time plus
     * AppConfig.deliverLimitHours hours is still before fetchTimeLimit. Example: server 08:00 plus 2 hours
     * is 10:00, before a 12:00 limit, so VALID; a 09:30 limit gives OUT_OF_DATE.
     */
    public int checkValidity(String fetchTimeLimit, String deliverStatus) {
        if ("1".equals(deliverStatus))
            return REAPPLY;
        // fetchTimeLimit must not be null and may use dots as date separators; both times must
        // then match "yyyy-MM-dd HH:mm:ss".
        fetchTimeLimit = fetchTimeLimit.replace(".", "-");
        Calendar cal = Calendar.getInstance();
        Date fetchTime = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            fetchTime = format.parse(fetchTimeLimit);
            // The base for the comparison is the server time from TrainUtils, not the device
            // clock.
            cal.setTime(format.parse(TrainUtils.currentServerTime()));
            cal.add(Calendar.HOUR_OF_DAY, AppConfig.deliverLimitHours);
            // A limit exactly equal to the shifted time is not before it, so it counts as
            // OUT_OF_DATE.
            if (cal.getTime().before(fetchTime))
                return VALID;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OUT_OF_DATE;
    }

    public void dismissAlertDialog() {
        // Does nothing when no confirm dialog has been made or when it is already hidden.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void setListener(ObjectListener listener) {
        // A null argument is ignored, so a listener that has been set cannot be cleared through
        // this method.
        if (listener != null)
            this.listener = listener;
    }

    public void handleSubmitResult(DataTable table, BaseActivity activity, boolean finishOnClose) {
        System.out.println(table);
        // Closes the progress dialog left by submitTicket before the outcome is shown.
        dismissProgressDialog();
        boolean hasError = false;
        DismissibleDialog ticketDialog = new DismissibleDialog(activity);
        ticketDialog.setMessageTextSize(18);
        // Status 0 on the table means a reply arrived, and the row's own status field then
        // decides: "0" is success, and any other text is shown to the user as the error message.
        if (table.getStatus() == 0) {
            String statusCode = table.getRow(0).getValue("status").trim();
            if ("0".equals(statusCode)) {
                ticketDialog.setMessage("提交送票信息成功。");
                // On success both the form and the confirm dialog from TicketConfirmListener are
                // closed before the listener is told.
                dialog.dismiss();
                this.dismissAlertDialog();
                if (listener != null)
                    this.listener.onDeliverySubmitted();
            } else {
                hasError = true;
                ticketDialog.setMessage(statusCode);
            }
        } else {
            hasError = true;
            ticketDialog.setMessage("提交失败，请重试。");
        }
        // Only the success dialog's listener gets finishOnClose; the error dialog's listener gets
        // only the dialog, and the form is left open.
        if (!hasError) {
            ticketDialog.setButtonListeners(new DismissDialogFinishListener(ticketDialog, finishOnClose, activity), null);
        }else {
            ticketDialog.setButtonListeners(new DismissOnlyListener(ticketDialog), null);
        }
        ticketDialog.show();
    }

    public void handleSignResult(DataTable table, String payParams) {
        dismissProgressDialog();
        // A non-zero status only closes the progress dialog; nothing is shown and pay is not
        // called.
        if (table.getStatus() == 0) {
            // signStr from the first row is joined with the original payParams by TrainUtils, and
            // the result goes to the PayHelper.
            String signedString = TrainUtils.buildSignedParams(payParams, table.getRow(0).getValue("signStr"));
            callback.pay(signedString);
        }
    }

    public void handlePaymentResult(DataTable ticketData, String payId, String trainDate, String bureauCode, BaseActivity activity, int refreshType,
            boolean finishOnClose, String fetchTimeLimit, String deliverStatus) {
        dismissProgressDialog();
        // A null table or a non-zero status closes the progress dialog and shows nothing.
        if (ticketData != null && ticketData.getStatus() == 0) {
            String status = ticketData.getRow(0).getValue("status").trim();
            if ("0".equals(status)) {
                String ticketId = ticketData.getRow(0).getValue("TICKET_ID");
                if (listener != null)
                    listener.onPaid(ticketId);
                StringBuffer bf = new StringBuffer();
                // ticketId.substring(1) drops the first character, so TICKET_ID must be non-empty;
                // the bureau code is wrapped in single quotes before the name lookup, so 12
                // becomes '12'.
                bf.append("支付成功，您的订单号是").append(ticketId.substring(1)).append("，请于").append(fetchTimeLimit).
                        append("前在所属【").append(TrainUtils.getBureauNames("'" + bureauCode + "'")).append("】的取票点取票。");
                DismissibleDialog ticketDialog = new DismissibleDialog(activity);
                ticketDialog.setMessageTextSize(16);
                ticketDialog.setMessage(bf.toString());
                // The OK button goes on to TicketConfirmListener, which either closes this dialog
                // or opens the delivery prompt; the other arguments are passed along for that next
                // step.
                ticketDialog.setButtonListeners(new TicketConfirmListener(this, ticketId, ticketDialog, finishOnClose, activity, bureauCode, fetchTimeLimit, deliverStatus, payId, trainDate, refreshType), null);
                ticketDialog.show();
            } else {
                DismissibleDialog ticketDialog = new DismissibleDialog(activity);
                ticketDialog.setMessageTextSize(16);
                ticketDialog.setMessage(status);
                // A non-zero status text is shown as it is, and the OK button closes the dialog
                // and finishes the activity when asked.
                ticketDialog.setOkListener(new ResponseDismissListener(ticketDialog, finishOnClose, activity));
                ticketDialog.show();
            }
        }
    }

    public void notifyPaymentSuccess(BaseActivity activity, int refreshType, String payId, String bureauCode) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Every request this package queues carries which_activity and refresh_type, with the
        // request object under a key of its own.
        paramsMap.put("which_activity", activity);
        paramsMap.put("refresh_type", refreshType);
        ChargedOrderUpdate request = new ChargedOrderUpdate();
        request.setBureau(bureauCode);
        // Charge status and charge type are both sent as "1", and the notify time is the server
        // time, not the device time.
        request.setChargeStatus("1");
        request.setNotifyTime(TrainUtils.currentServerTime());
        request.setPayId(payId);
        request.setChargeType("1");
        paramsMap.put("cosData", request);
        Request req = new Request(37, paramsMap);
        // The progress dialog is shown before the request is queued and stays open until
        // dismissProgressDialog is called.
        progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg_pay_succ));
        progressDialog.show();
        MainService.enqueueRequest(req);
    }

    public void showResourceDialog(BaseActivity activity, int msgId, boolean finishOnClose) {
        // Works like showTextDialog except that the message comes from a string resource id.
        DismissibleDialog ticketDialog = new DismissibleDialog(activity);
        ticketDialog.setMessageTextSize(16);
        ticketDialog.setMessage(activity.getString(msgId));
        ticketDialog.setOkListener(new DismissDialogFinishListener(ticketDialog, finishOnClose, activity));
        ticketDialog.show();
    }
    
    public void showTextDialog(BaseActivity activity, String info, boolean finishOnClose) {
        DismissibleDialog ticketDialog = new DismissibleDialog(activity);
        ticketDialog.setMessageTextSize(16);
        ticketDialog.setMessage(info);
        ticketDialog.setOkListener(new DismissDialogFinishListener(ticketDialog, finishOnClose, activity));
        ticketDialog.show();
    }
    
    public void requestOrder(String signInfo, BaseActivity activity, int refreshType) {
        RsaSign signData = new RsaSign();
        signData.setPartnerId("YOUR_PARTNER_ID");
        signData.setSellerId("YOUR_PARTNER_ID");
        byte[] encDataBytes = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached
            // and encDataBytes is set.
            encDataBytes = signInfo.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The Base64 text of the UTF-8 bytes, not the raw string, is what goes into the sign
        // content.
        String encData = Base64.encode(encDataBytes);
        signData.setSignContent(encData);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("which_activity", activity);
        paramsMap.put("refresh_type", refreshType);
        paramsMap.put("signData", signData);
        Request req = new Request(34, paramsMap);
        progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg_order_prepared));
        progressDialog.show();
        MainService.enqueueRequest(req);
    }

    public void showTicketForm(final String payId, final String trainDate, final String bureauCode, final BaseActivity activity, final int refreshType, final boolean finishOnClose) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.layout_for_ticket_dialog, null);
        final EditText contactTelField = (EditText) contentView.findViewById(R.id.contact_tel);
        final EditText addrField = (EditText) contentView.findViewById(R.id.contact_addr);
        EditText msgField = (EditText) contentView.findViewById(R.id.contact_msg);
        final EditText usernameField = (EditText)contentView.findViewById(R.id.username);
        final EditText receiverField = (EditText)contentView.findViewById(R.id.receiver);
        final EditText receiverTelField = (EditText)contentView.findViewById(R.id.receiver_tel);
        final Spinner chargeTypeSpinner = (Spinner)contentView.findViewById(R.id.for_ticket_charge_type);
        final Spinner citySpinner = (Spinner)contentView.findViewById(R.id.contact_city);
        final Spinner countySpinner = (Spinner)contentView.findViewById(R.id.contact_country);
        // City rows come from TrainUtils, and only CitySelectListener fills the county spinner
        // when a city is selected, so the county spinner has no adapter until then.
        List<Map<Object, Object>> bureaux = TrainUtils.getDeliverCities();
        MapAdapter cityAdapter = new MapAdapter(activity, android.R.layout.simple_spinner_item, bureaux);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectListener(citySpinner, activity, countySpinner));
        // The charge type sent later is this spinner's position, not its text, so the order of the
        // array matters.
        ArrayAdapter<String> chargeTypeAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.getResources().getStringArray(R.array.for_ticket_charge_type));
        chargeTypeSpinner.setAdapter(chargeTypeAdapter);
        
        // Both name fields start as the real name and both phone fields start as
        // IdentityInfo.cardId, and the user can edit them before submitting.
        usernameField.setText(IdentityInfo.getRealName());
        receiverField.setText(IdentityInfo.getRealName());
        contactTelField.setText(IdentityInfo.cardId);
        receiverTelField.setText(IdentityInfo.cardId);

        // Kept in the dialog field so handleSubmitResult can close the form after a successful
        // submit; OK validates and asks for confirmation through TicketFormConfirmListener, and
        // cancel goes to CancelDeliveryListener.
        dialog = new AlertFrameDialog(activity)
                .setTitleText(activity.getString(R.string.for_ticket_title))
                .setContent(contentView)
                .setPositiveButton(activity.getString(R.string.ok),
                        new TicketFormConfirmListener(this, activity, refreshType, contactTelField, addrField, citySpinner, countySpinner, msgField,
                                payId, bureauCode, usernameField, receiverField, receiverTelField, trainDate, chargeTypeSpinner))
                .setNegativeButton(activity.getString(R.string.cancel), new CancelDeliveryListener(finishOnClose, activity));
        dialog.show();
    }

    
    public void dismissProgressDialog() {
        // Does nothing if no progress dialog exists or it is already closed, so each handler can
        // call it without checking first.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

}
