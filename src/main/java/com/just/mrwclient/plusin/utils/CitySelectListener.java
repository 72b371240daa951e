package com.just.mrwclient.plusin.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.mrwclient.plusin.stationsearch.MapAdapter;

import java.util.List;
import java.util.Map;

/**
 * Keeps the county spinner in step with the selected city.
 */
class CitySelectListener implements AdapterView.OnItemSelectedListener {
	final TicketDialogController owner;
	private final Spinner citySpinner;
	private final BaseActivity activity;
	private final Spinner countrySpinner;

	CitySelectListener(
			TicketDialogController owner,
			Spinner citySpinner1,
			BaseActivity activity,
			Spinner countrySpinner1) {
		this.owner = owner;
		this.citySpinner = citySpinner1;
		this.activity = activity;
		this.countrySpinner = countrySpinner1;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int index,
			long id) {
		// The selected row key is the city code and must be a String. The county adapter is
		// replaced on every selection, so any earlier county choice is lost.
		String cityCode = (String) ((MapAdapter) citySpinner.getAdapter()).getRowKey(index);
		List<Map<Object, Object>> countries = TrainUtils.getDeliverCounties(cityCode);
		MapAdapter countryAdapter = new MapAdapter(activity, android.R.layout.simple_spinner_item, countries);
		countrySpinner.setAdapter(countryAdapter);
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}
}
