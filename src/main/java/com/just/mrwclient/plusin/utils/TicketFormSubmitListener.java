/*
 * Runs when the user confirms the delivery form: it closes the confirmation dialog, reads every
 * field, joins city, county and street into one address, and passes the values to
 * TicketFormConfirmListener.submitTicket.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;

class TicketFormSubmitListener implements View.OnClickListener {
	final TicketFormConfirmListener owner;
	private final ConfirmDialog dialog;
	private final EditText contactTelField;
	private final Spinner citySpinner;
	private final Spinner countySpinner;
	private final EditText addrField;
	private final EditText msgField;
	private final String payId;
	private final String bureauCode;
	private final EditText usernameField;
	private final EditText receiverField;
	private final EditText receiverTelField;
	private final String trainDate;
	private final Spinner chargeTypeSpinner;

	TicketFormSubmitListener(
	        TicketFormConfirmListener owner,
	        ConfirmDialog dialog,
	        EditText contactTelField,
	        Spinner citySpinner,
	        Spinner countySpinner,
	        EditText addrField,
	        EditText msgField,
	        String payId,
	        String bureauCode,
	        EditText usernameField,
	        EditText receiverField,
	        EditText receiverTelField,
	        String trainDate,
	        Spinner chargeTypeSpinner) {
		this.owner = owner;
		this.dialog = dialog;
		this.contactTelField = contactTelField;
		this.citySpinner = citySpinner;
		this.countySpinner = countySpinner;
		this.addrField = addrField;
		this.msgField = msgField;
		this.payId = payId;
		this.bureauCode = bureauCode;
		this.usernameField = usernameField;
		this.receiverField = receiverField;
		this.receiverTelField = receiverTelField;
		this.trainDate = trainDate;
		this.chargeTypeSpinner = chargeTypeSpinner;
	}

	@Override
	public void onClick(View view) {
		// The confirmation is closed first, so it is gone even if reading the spinners below
		// throws.
		dialog.dismiss();
		String contactTel = contactTelField.getText().toString().trim();
		// City and county are the MapAdapter row values at the selected positions; the county
		// spinner must already have the adapter that CitySelectListener sets.
		String city = (String) ((MapAdapter) citySpinner.getAdapter()).getRowValue(citySpinner
		        .getSelectedItemPosition());
		String county = (String) ((MapAdapter) countySpinner.getAdapter()).getRowValue(countySpinner
		        .getSelectedItemPosition());
		// The parts are joined with slashes, so city A, county B and street 5 Main Rd give A/B/5
		// Main Rd.
		String address = city + "/" + county + "/" + addrField.getText().toString().trim();
		String msg = msgField.getText().toString().trim();
		String userName = usernameField.getText().toString().trim();
		String receiver = receiverField.getText().toString().trim();
		String receiverTel = receiverTelField.getText().toString().trim();
		// The charge type is the selected position as text, so the second entry gives "1".
		String chargeType= String.valueOf(chargeTypeSpinner.getSelectedItemPosition());
		// bureauCode is the value given at construction and is not taken from the chosen city.
		owner.submitTicket(payId, bureauCode, userName, contactTel, receiver, receiverTel, address, msg, trainDate, chargeType);
	}
}
