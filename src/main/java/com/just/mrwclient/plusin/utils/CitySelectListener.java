/*
 * Fills the county spinner from the city spinner: each time a city row is chosen, that row's key
 * is looked up through TrainUtils and the county rows it returns become a new MapAdapter on the
 * county spinner.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;

import java.util.List;
import java.util.Map;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
	private final Spinner citySpinner;
	private final BaseActivity activity;
	private final Spinner countySpinner;

	CitySelectListener(
			Spinner citySpinner,
			BaseActivity activity,
			Spinner countySpinner) {
		this.citySpinner = citySpinner;
		this.activity = activity;
		this.countySpinner = countySpinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index,
			long id) {
		// The city adapter must be a MapAdapter whose row keys are Strings, or the casts throw.
		String cityCode = (String) ((MapAdapter) citySpinner.getAdapter()).getRowKey(index);
		List<Map<Object, Object>> counties = TrainUtils.getDeliverCounties(cityCode);
		// A new adapter replaces the old one on every selection, so a county chosen for an earlier
		// city is not kept.
		MapAdapter countyAdapter = new MapAdapter(activity, android.R.layout.simple_spinner_item, counties);
		countySpinner.setAdapter(countyAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}
}
