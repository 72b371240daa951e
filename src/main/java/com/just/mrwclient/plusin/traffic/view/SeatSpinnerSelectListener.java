/*
 * Maps the seat name chosen in the spinner to its code through CodeTables.seatCodeByName. It
 * stores the code as the activity's preOrderSeatCode, then refreshes the accept-no-seat row.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.utils.CodeTables;

/**
 * 座位下拉框选项选择监听
 * 
 */
class SeatSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final YdcpActivity activity;

	SeatSpinnerSelectListener(YdcpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A name missing from the table gives null, which is stored as it is.
		activity.preOrderSeatCode = (String) CodeTables.seatCodeByName.get(((Adapter) parent.getAdapter()).getItem(position));
		activity.updateAcceptNoSeatRow();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
