package com.just.mrwclient.plusin.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;

/**
 * Confirm button of the "submit delivery info" prompt; it reads every form field and submits them.
 */
class TicketFormSubmitListener implements View.OnClickListener {
	final TicketFormConfirmListener owner;
	private final ConfirmDialog dialog;
	private final EditText contactTelField;
	private final Spinner citySpinner;
	private final Spinner countrySpinner;
	private final EditText addrField;
	private final EditText msgField;
	private final String payId;
	private final String bureau;
	private final EditText usernameField;
	private final EditText receiverField;
	private final EditText receiverTelField;
	private final String userName;
	private final Spinner chargeTypeSpinner;

	TicketFormSubmitListener(
	        TicketFormConfirmListener owner,
	        ConfirmDialog dialog1,
	        EditText contactTelField1,
	        Spinner citySpinner1,
	        Spinner countrySpinner1,
	        EditText addrField1,
	        EditText msgField1,
	        String payId,
	        String bureau,
	        EditText usernameField,
	        EditText receiverField,
	        EditText receiverTelField,
	        String userName,
	        Spinner chargeTypeSpinner) {
		this.owner = owner;
		this.dialog = dialog1;
		this.contactTelField = contactTelField1;
		this.citySpinner = citySpinner1;
		this.countrySpinner = countrySpinner1;
		this.addrField = addrField1;
		this.msgField = msgField1;
		this.payId = payId;
		this.bureau = bureau;
		this.usernameField = usernameField;
		this.receiverField = receiverField;
		this.receiverTelField = receiverTelField;
		this.userName = userName;
		this.chargeTypeSpinner = chargeTypeSpinner;
	}

	@Override
	public void onClick(View view) {
		// Only the confirmation closes here; the form stays up until handleSubmitResult dismisses
		// it on success.
		dialog.dismiss();
		String contactTel = contactTelField.getText().toString().trim();
		// Row values must be Strings. With an empty list, getSelectedItemPosition returns -1.
		String addressCode = (String) ((MapAdapter) citySpinner.getAdapter()).getRowValue(citySpinner
		        .getSelectedItemPosition());
		String addressDetail = (String) ((MapAdapter) countrySpinner.getAdapter()).getRowValue(countrySpinner
		        .getSelectedItemPosition());
		// City "A", county "B" and street "12 Road" give "A/B/12 Road".
		String address = addressCode + "/" + addressDetail + "/" + addrField.getText().toString().trim();
		String msg = msgField.getText().toString().trim();
		String usrName = usernameField.getText().toString().trim();
		String receiver = receiverField.getText().toString().trim();
		String receiverTel = receiverTelField.getText().toString().trim();
		// The charge type is the spinner position as text, "0" for the first entry of
		// for_ticket_charge_type.
		String chargeType= String.valueOf(chargeTypeSpinner.getSelectedItemPosition());
		owner.submitTicket(payId, bureau, usrName, contactTel, receiver, receiverTel, address, msg, userName, chargeType);
	}
}
