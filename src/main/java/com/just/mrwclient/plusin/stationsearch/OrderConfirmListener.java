/*
 * Checks the quick-order form from Navigator's dialog and, if it passes, starts YdcpActivity with
 * the order parameters. onButtonClick runs validateInput first, because validateInput stores the
 * two station codes in fields that onButtonClick then copies into the Bundle. Each failed check
 * shows a toast through Navigator's static context, shakes the field at fault and leaves the
 * dialog open.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.YdcpActivity;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.ArrayList;

class OrderConfirmListener implements ButtonCallback {
	private final EditText trainCodeInput;
	private final CheckBox noLimitBox;
	private final AutoCompleteTextView fromStationInput;
	private final AutoCompleteTextView toStationInput;
	/**
	 * Set only when a station lookup in validateInput succeeds; read by onButtonClick.
	 */
	private String startStationCode;
	private String endStationCode;

	OrderConfirmListener(EditText trainCodesTextView, CheckBox noLimitTrainCode,
			AutoCompleteTextView fromStation, AutoCompleteTextView toStation) {
		super();
		this.trainCodeInput = trainCodesTextView;
		this.noLimitBox = noLimitTrainCode;
		this.fromStationInput = fromStation;
		this.toStationInput = toStation;
	}

	private boolean validateInput() {
		// When the no-limit box is checked, the train codes are not checked at all.
		if (!noLimitBox.isChecked()) {
			// 将分号转成英文
			trainCodeInput.setText(trainCodeInput.getText().toString().trim()
					.replace("；", ";"));
			// The full-width semicolons were turned into ASCII ones and written back to the field,
			// so this split and the text sent later both use ";".
			String[] trainCodes = trainCodeInput.getText().toString().trim()
					.split(";");
			// At most three codes pass: "G1;G3;G5" is accepted and "G1;G3;G5;G7" is rejected. A
			// trailing ";" adds no element, because split drops trailing empty strings.
			if (trainCodes.length > 3) {
				Toast.makeText(Navigator.context, "车次不能多于3趟。",
						Toast.LENGTH_SHORT).show();
				TrainUtils.shakeView(trainCodeInput);
				return false;
			}
		}
		String fromStation = fromStationInput.getText().toString().trim();
		if ("".equals(fromStation)) {
			Toast.makeText(Navigator.context, "请输入乘车站名",
					Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(fromStationInput);
			return false;
		}

		// A departure name that TrainUtils.getStationTelCode cannot turn into a code is rejected
		// in the next step.
		startStationCode = TrainUtils.getStationTelCode(fromStation);
		if ("".equals(startStationCode)) {
			Toast.makeText(Navigator.context, "请检查乘车站名是否正确",
					Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(fromStationInput);
			return false;
		}

		String toStation = toStationInput.getText().toString().trim();
		if ("".equals(toStation)) {
			Toast.makeText(Navigator.context, "请输入到达站名",
					Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(toStationInput);
			return false;
		}
		endStationCode = TrainUtils.getStationTelCode(toStation);
		if ("".equals(endStationCode)) {
			Toast.makeText(Navigator.context, "请检查到达站名是否正确",
					Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(toStationInput);
			return false;
		}

		// Only the departure station is checked against the area. The message shown comes from the
		// base data.
		if (!TrainUtils.isStationInArea(fromStation)) {
			Toast.makeText(Navigator.context, AppConfig.baseData.getOrderAreaInfo(),
					Toast.LENGTH_SHORT).show();
			TrainUtils.shakeView(fromStationInput);
			return false;
		}

		return true;
	}

	/**
	 * Builds a fresh list of ten seat-type labels on every call; it is sent as "preOrderList".
	 */
	private ArrayList getSeatTypes() {
		ArrayList types = new ArrayList();
		types.add("硬座");
		types.add("软座");
		types.add("硬卧");
		types.add("软卧");
		types.add("一等座");
		types.add("二等座");
		types.add("高等软卧");
		types.add("特等座");
		types.add("观光座");
		types.add("一等包厢");
		return types;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, View which) {

		// The dialog is dismissed only when the form is valid, so a failed check keeps the user's
		// input.
		if (validateInput()) {

			Intent intent = new Intent(Navigator.context,
					YdcpActivity.class);
			Bundle bundle = new Bundle();
			// The train-code text is read after validateInput has fixed its semicolons; with
			// no-limit checked, it is sent trimmed but otherwise as typed.
			bundle.putString("trainCode", trainCodeInput.getText().toString()
					.trim());
			bundle.putString("startStationTelCode", startStationCode);
			bundle.putString("endStationTelCode", endStationCode);
			bundle.putStringArrayList("preOrderList", getSeatTypes());
			// The date sent is four days after AppConfig.currentDate, as computed by
			// TrainUtils.addDaysToCurrentDate.
			bundle.putString("date", TrainUtils.addDaysToCurrentDate(
					AppConfig.currentDate, 4));
			bundle.putBoolean("param_no_limit_train_code",
					noLimitBox.isChecked());
			intent.putExtras(bundle);
			Navigator.context.startActivity(intent);

			dialog.dismiss();
		}
	}
}
