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

/**
 * OK button of the delivery form. It validates the input, asks for confirmation, and then lets
 * TicketFormSubmitListener send the form.
 */
class TicketFormConfirmListener implements ButtonCallback {
	final TicketDialogController owner;
	private final BaseActivity activity;
	private final int refreshType;
	private final EditText contactTelField;
	private final EditText addrField;
	private final Spinner citySpinner;
	private final Spinner countrySpinner;
	private final EditText msgField;
	private final String payId;
	private final String bureau;
	private final EditText usernameField;
	private final EditText receiverField;
	private final EditText receiverTelField;
	private final String userName;
	private final Spinner chargeTypeSpinner;

	TicketFormConfirmListener(
	        TicketDialogController owner,
	        BaseActivity activitiy,
	        int refreshType1,
	        EditText contactTelField1,
	        EditText addrField1,
	        Spinner citySpinner1,
	        Spinner countrySpinner1,
	        EditText msgField1,
	        String payId,
	        String bureau,
	        EditText usernameField,
	        EditText receiverField,
	        EditText receiverTelField,
	        String userName,
	        Spinner chargeTypeSpinner) {
		this.owner = owner;
		this.activity = activitiy;
		this.refreshType = refreshType1;
		this.contactTelField = contactTelField1;
		this.addrField = addrField1;
		this.citySpinner = citySpinner1;
        this.countrySpinner = countrySpinner1;
		this.msgField = msgField1;
		this.payId = payId;
		this.bureau = bureau;
		this.usernameField = usernameField;
		this.receiverField = receiverField;
		this.receiverTelField = receiverTelField;
		this.userName = userName;
		this.chargeTypeSpinner = chargeTypeSpinner;
	}

	/**
	 * Argument order matters: userName goes to setSendTimeLimit and usrName to setUserName. Keep
	 * the call in TicketFormSubmitListener in this order.
	 */
	final void submitTicket(
			String payId,
			String bId,
			String usrName,
			String contactTel,
			String receiver,
			String receiverTel,
			String addr,
			String msg,
			String userName,
			String chargeType) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("which_activity", activity);
		paramsMap.put("refresh_type", refreshType);
		DeliveryOrder request = new DeliveryOrder();
		request.setPayId(payId);
		request.setBureau(bId);
		request.setContactTel(contactTel);
		request.setReceiver(receiver);
		request.setReceiverTel(receiverTel);
		request.setAddr(addr);
		request.setMsg(msg);
		request.setSendTimeLimit(userName);
		request.setChargeType(chargeType);
		// The user id comes from IdentityInfo, not from the form.
		request.setUserId(IdentityInfo.cardId);
        request.setUserName(usrName);
		paramsMap.put("ftData", request);
		Request req = new Request(35, paramsMap);
		// Stored on the controller so handleSubmitResult can dismiss it when the result arrives.
		this.owner.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title), activity.getString(R.string.waitting_msg));
		this.owner.progressDialog.show();
		MainService.enqueueRequest(req);
	}

	/**
	 * Checks only the contact phone and the address; the receiver fields and message may be empty.
	 * The first failed check shows a toast and stops.
	 */
	private boolean validateInput() {
		boolean flag = false;
		String contactTel = contactTelField.getText().toString().trim();
		if (!TrainUtils.isPhoneNumber(contactTel)) {
			// 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "请输入合法的联系电话", 0).show();
		} else if ("".equals(addrField.getText().toString().trim())) {
			Toast.makeText(activity, "请输入送票地址", 0).show();
		} else
			flag = true;
		return flag;
	}

	@Override
	public void onButtonClick(DialogInterface dialogInterface, View view) {
		// With invalid input nothing is sent and no confirmation appears.
		if (validateInput()) {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setMessageTextSize(16);
			dialog.setMessage("确定要提交送票信息吗？");
			dialog.setButtonListeners(new TicketFormSubmitListener(this, dialog, contactTelField, citySpinner, countrySpinner, addrField, msgField,
			        payId, bureau, usernameField, receiverField, receiverTelField, userName, chargeTypeSpinner), new TicketFormCancelListener(this,
			        dialog));
			dialog.show();
		}
	}

}
