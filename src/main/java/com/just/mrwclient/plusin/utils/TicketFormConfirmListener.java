/*
 * Handles the OK button of the delivery form. onButtonClick checks the contact phone and the
 * address, and only when both pass does it show a ConfirmDialog whose yes button,
 * TicketFormSubmitListener, reads the form and calls back into submitTicket. submitTicket builds a
 * DeliveryOrder and queues it to MainService behind a progress dialog stored on the controller,
 * where the controller's dismissProgressDialog can later close it.
 */
package com.just.mrwclient.plusin.utils;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.request.DeliveryOrder;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.mrwclient.plusin.stationsearch.Navigator;

import java.util.HashMap;
import java.util.Map;

class TicketFormConfirmListener implements ButtonCallback {
	/**
	 * The controller whose progressDialog field submitTicket fills.
	 */
	final TicketDialogController owner;
	private final BaseActivity activity;
	private final int refreshType;
	private final EditText contactTelField;
	private final EditText addrField;
	private final Spinner citySpinner;
	private final Spinner countySpinner;
	private final EditText msgField;
	private final String payId;
	private final String bureauCode;
	private final EditText usernameField;
	private final EditText receiverField;
	private final EditText receiverTelField;
	private final String trainDate;
	private final Spinner chargeTypeSpinner;

	TicketFormConfirmListener(
	        TicketDialogController owner,
	        BaseActivity activity,
	        int refreshType,
	        EditText contactTelField,
	        EditText addrField,
	        Spinner citySpinner,
	        Spinner countySpinner,
	        EditText msgField,
	        String payId,
	        String bureauCode,
	        EditText usernameField,
	        EditText receiverField,
	        EditText receiverTelField,
	        String trainDate,
	        Spinner chargeTypeSpinner) {
		this.owner = owner;
		this.activity = activity;
		this.refreshType = refreshType;
		this.contactTelField = contactTelField;
		this.addrField = addrField;
		this.citySpinner = citySpinner;
        this.countySpinner = countySpinner;
		this.msgField = msgField;
		this.payId = payId;
		this.bureauCode = bureauCode;
		this.usernameField = usernameField;
		this.receiverField = receiverField;
		this.receiverTelField = receiverTelField;
		this.trainDate = trainDate;
		this.chargeTypeSpinner = chargeTypeSpinner;
	}

	/**
	 * The train date is sent as the delivery time limit.
	 */
	final void submitTicket(
			String payId,
			String bureauCode,
			String userName,
			String contactTel,
			String receiver,
			String receiverTel,
			String addr,
			String msg,
			String trainDate,
			String chargeType) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The keys are the same as in the controller's requestOrder and notifyPaymentSuccess, and
		// the DeliveryOrder goes under ftData.
		paramsMap.put("which_activity", activity);
		paramsMap.put("refresh_type", refreshType);
		DeliveryOrder request = new DeliveryOrder();
		request.setPayId(payId);
		request.setBureau(bureauCode);
		request.setContactTel(contactTel);
		request.setReceiver(receiver);
		request.setReceiverTel(receiverTel);
		request.setAddr(addr);
		request.setMsg(msg);
		request.setSendTimeLimit(trainDate);
		request.setChargeType(chargeType);
		// The user id is IdentityInfo.cardId, not a form field, while the user name comes from the
		// form.
		request.setUserId(IdentityInfo.cardId);
        request.setUserName(userName);
		paramsMap.put("ftData", request);
		Request req = new Request(35, paramsMap);
		// Storing it on the controller lets dismissProgressDialog close it once the result
		// arrives; a new one replaces any earlier reference.
		this.owner.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg));
		this.owner.progressDialog.show();
		MainService.enqueueRequest(req);
	}

	private boolean validateInput() {
		boolean flag = false;
		// The checks run in order and stop at the first failure, so only one toast shows: first
		// the trimmed phone must pass TrainUtils.isPhoneNumber, then the trimmed address must not
		// be empty.
		String contactTel = contactTelField.getText().toString().trim();
		if (!TrainUtils.isPhoneNumber(contactTel)) {
			Toast.makeText(activity, "请输入合法的联系电话", Toast.LENGTH_SHORT).show();
		} else if ("".equals(addrField.getText().toString().trim())) {
			Toast.makeText(activity, "请输入送票地址", Toast.LENGTH_SHORT).show();
		} else
			flag = true;
		return flag;
	}

	@Override
	public void onButtonClick(DialogInterface dialogInterface, View view) {
		// On invalid input only the toast appears, and this callback does not itself close the
		// form.
		if (validateInput()) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setMessageTextSize(16);
			dialog.setMessage("确定要提交送票信息吗？");
			// The confirm dialog is passed to both button listeners so that either one can close
			// it.
			dialog.setButtonListeners(new TicketFormSubmitListener(this, dialog, contactTelField, citySpinner, countySpinner, addrField, msgField,
			        payId, bureauCode, usernameField, receiverField, receiverTelField, trainDate, chargeTypeSpinner), new TicketFormCancelListener(
			        dialog));
			dialog.show();
		}
	}

}
