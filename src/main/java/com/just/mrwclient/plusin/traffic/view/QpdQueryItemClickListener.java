/*
 * Handles a pick from the county suggestion list by storing the chosen Place as the activity's
 * selected county and hiding the keyboard. The position is looked up in the adapter given at
 * construction, not in the AdapterView passed to the callback.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.AdapterView;

import com.just.mrwclient.plusin.stationsearch.Place;
import com.just.mrwclient.plusin.stationsearch.PlaceAdapter;
import com.just.mrwclient.plusin.utils.TrainUtils;

class QpdQueryItemClickListener implements AdapterView.OnItemClickListener {

    final QpdQueryActivity activity;

    private final PlaceAdapter adapter;

    QpdQueryItemClickListener(final QpdQueryActivity activity, final PlaceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println(adapter.getPlaceAt(position));
        // The cast expects the adapter to return a Place at every position; any other object would
        // throw a ClassCastException.
        activity.selectedCounty = (Place) adapter.getPlaceAt(position);
        TrainUtils.hideKeyboard(activity);
    }

}
