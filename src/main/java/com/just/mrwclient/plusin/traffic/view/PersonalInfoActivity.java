/*
 * Shows and edits the user's personal details. initContent finds the form fields and fills the
 * bank-type and charge-type spinners from string arrays; onCreate binds the update button and
 * fills the form from the cached IdentityInfo.userInfo table. submitUpdate, called from the save
 * menu item, queues the form values on MainService. handleResult either refills the form (type 1)
 * or, after a save (type 2), writes the submitted values back into the cached user row on success
 * and reports the outcome in a dialog.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.request.AccountInfo;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity {
	EditText cardIdEdit;

	private MyDatePicker birthdayPicker;
	private Spinner bankTypeSpinner;
	private Spinner chargeTypeSpinner;
	private EditText nameEdit;
	private EditText bankNoEdit;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private EditText cityEdit;
	private EditText jobEdit;
	private EditText emailEdit;
	private Button updateButton;
	private ProgressDialog progressDialog;

	/**
	 * Reads row 0 by column name. BankType and PayType hold spinner positions as decimal text, so
	 * "2" selects the third entry; Integer.parseInt throws NumberFormatException for text that is
	 * not an integer. Sex "1" checks male, and any other value, including null, checks female.
	 */
	private void fillForm(DataTable data) {
		Row row = data.getRow(0);
		nameEdit.setText(row.getValue("RealName"));
		cardIdEdit.setText(row.getValue("CardID"));
		bankNoEdit.setText(row.getValue("BankID"));
		bankTypeSpinner.setSelection(Integer.parseInt(row
				.getValue("BankType")));
		chargeTypeSpinner.setSelection(Integer.parseInt(row
				.getValue("PayType")));
		birthdayPicker.setDate(row.getValue("BriDay"));

		if ("1".equals(row.getValue("Sex"))) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
		cityEdit.setText(row.getValue("City"));
		jobEdit.setText(row.getValue("job"));
		emailEdit.setText(row.getValue("email"));
	}

	/**
	 * The progress dialog is shown before the request is built, and handleResult dismisses it. The
	 * password field carries the TrainUtils.md5Hex hash of the cached password's bytes in the
	 * platform default charset, and the card id is sent as both account and mobile.
	 */
	final void submitUpdate() {
		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		progressDialog.show();
		Map<String, Object> reqData = new HashMap<String, Object>();
		AccountInfo acctData = new AccountInfo();
		acctData.setAccout(IdentityInfo.cardId);

		acctData.setPass(TrainUtils.md5Hex(IdentityInfo.secInfo.getBytes()));
		acctData.setMobile(IdentityInfo.cardId);

		acctData.setUserName(nameEdit.getText().toString().trim());
		acctData.setIdCard(cardIdEdit.getText().toString().toUpperCase().trim());
		acctData.setBirthday(birthdayPicker.getDate());
		acctData.setBankId(bankNoEdit.getText().toString().trim());
		// Spinner positions go out as text, the same encoding fillForm parses back, so position 3
		// is sent as "3".
		acctData.setBankType(String.valueOf(bankTypeSpinner
				.getSelectedItemPosition()));
		acctData.setChargeType(String.valueOf(chargeTypeSpinner
				.getSelectedItemPosition()));
		acctData.setSex(maleRadio.isChecked() ? "1" : "0");
		acctData.setCity(cityEdit.getText().toString().trim());
		acctData.setJob(jobEdit.getText().toString().trim());
		acctData.setEmail(emailEdit.getText().toString().trim());
		acctData.setImei(AppConfig.imei);
		acctData.setImsi(AppConfig.imsi);

		reqData.put("updateInfo", acctData);
		reqData.put("which_activity", this);
		// refresh_type 2 matches the save branch in handleResult.
		reqData.put("refresh_type", 2);
		MainService
				.enqueueRequest(new Request(4, reqData));
	}

	private void bindUpdateButton() {
		updateButton.setOnClickListener(new PersonalInfoSaveListener(this));
	}

	/**
	 * params[0] is an error code (0 on success), params[1] the type and params[2] a DataTable, or
	 * the error message when the code is non-zero. progressDialog must already have been created
	 * by submitUpdate.
	 */
	@Override
	public void handleResult(Object... params) {
		progressDialog.dismiss();

		int errorCode = (Integer) params[0];
		if (errorCode == 0) {
			int type = (Integer) params[1];
			DataTable data;
			DismissibleDialog prompt;
			switch (type) {
			case 1:
				data = (DataTable) params[2];
				// Only a status of 0 refills the form; otherwise the fields keep their values and
				// nothing is shown.
				if (data.getStatus() == 0) {
					fillForm(data);
				}
				break;
			case 2:
				data = (DataTable) params[2];
				if (data.getStatus() == 0) {
					Row row = data.getRow(0);
					String status = row.getValue("status");
					// On success the cached user row is updated from the form, not from the reply,
					// so later reads of IdentityInfo.userInfo see the saved values without a
					// reload. Bank type and bank number are not written back here.
					if ("0".equals(status)) {
						row = IdentityInfo.userInfo.getRow(0);
						row.setValue("realName", nameEdit.getText().toString()
								.trim());
						row.setValue("PAYTYPE", String
								.valueOf(chargeTypeSpinner
										.getSelectedItemPosition()));
						row.setValue("BRIDAY", birthdayPicker.getDate());
						row.setValue("SEX", maleRadio.isChecked() ? "1" : "0");
						row.setValue("JOB", jobEdit.getText().toString().trim());
						row.setValue("EMAIL", emailEdit.getText().toString()
								.trim());
						row.setValue("CITY", cityEdit.getText().toString()
								.trim());
						row.setValue("CARDID", cardIdEdit.getText().toString()
								.trim());

						prompt = new DismissibleDialog(this, "更新用户资料成功！");
						prompt.setMessageTextSize(18.0f);
						prompt.show();
					} else {
						prompt = new DismissibleDialog(this, "更新用户资料失败！");
						prompt.setMessageTextSize(18.0f);
						prompt.show();
					}
				} else {
					prompt = new DismissibleDialog(this, "更新用户资料失败！");
					prompt.setMessageTextSize(18.0f);
					prompt.show();
				}
				break;
			}
		} else {
			String message = (String) params[2];
			Navigator.getInstance(this).showMessage(message);
		}
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.personal_page);
		birthdayPicker = (MyDatePicker) findViewById(R.id.grxx_birthday);
		bankTypeSpinner = (Spinner) findViewById(R.id.grxx_bank_type);
		chargeTypeSpinner = (Spinner) findViewById(R.id.grxx_charge_type);
		nameEdit = (EditText) findViewById(R.id.grxx_username);
		cardIdEdit = (EditText) findViewById(R.id.grxx_idcard);
		bankNoEdit = (EditText) findViewById(R.id.grxx_bank_no);
		maleRadio = (RadioButton) findViewById(R.id.grxx_male);
		femaleRadio = (RadioButton) findViewById(R.id.grxx_famale);
		cityEdit = (EditText) findViewById(R.id.grxx_city);
		jobEdit = (EditText) findViewById(R.id.grxx_job);
		emailEdit = (EditText) findViewById(R.id.grxx_email);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.bank_type));
		bankTypeSpinner.setAdapter(adapter);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.charge_type));
		chargeTypeSpinner.setAdapter(adapter);
		updateButton = (Button) findViewById(R.id.update);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fillForm needs the views found in initContent, so it runs after super.onCreate; the
		// first values come from the cached table, not a request.
		super.onCreate(savedInstanceState);
		bindUpdateButton();
		fillForm(IdentityInfo.userInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.save_menu_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The save item calls submitUpdate, and the event still goes on to super.
		case R.id.save_menu:
			submitUpdate();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
