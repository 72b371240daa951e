/*
 * Shows a list of maps as text rows in a list or spinner, using each row's "value" entry as the
 * label. getView and getDropDownView both go through bindView. bindView reuses a recycled row when
 * one is given, finds the TextView and writes the value into it. getItem returns the whole map, so
 * callers can read either entry through getRowKey or getRowValue.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MapAdapter extends ArrayAdapter {

	/**
	 * Layout inflated for every new row, in both the main view and the drop-down.
	 */
	private int layoutResource = 0;
	private LayoutInflater inflater;
	private List items;

	/**
	 * Never changed from 0 here, so bindView treats the inflated row itself as the TextView.
	 */
	private int textViewId = 0;

	public MapAdapter(Context context, int layoutResource, List items) {
		super(context, layoutResource, items);

		this.layoutResource = layoutResource;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	private View bindView(int position, View convertView, ViewGroup parent) {

		View view;

		// work out inflater
		if (convertView == null) {

			view = this.inflater.inflate(this.layoutResource, parent, false);

		} else {

			view = convertView;
		}

		// lookup textview object
		TextView textView;

		// If the row root, or the child found by textViewId, is not a TextView, the cast fails;
		// the error is logged and rethrown as IllegalStateException.
		try {

			if (this.textViewId == 0) {

				textView = (TextView) view;

			} else {

				textView = (TextView) view.findViewById(this.textViewId);

			}

		} catch (ClassCastException e) {
			Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		// set value object
		Object item = getRowValue(position);

		// Any value that is not text is shown through toString, so a row without a "value" entry
		// throws NullPointerException here.
		if (item instanceof CharSequence) {

			textView.setText((CharSequence) item);

		} else {
			textView.setText(item.toString());
		}

		return view;

	}

	/**
	 * Every element of items must be a Map, or this cast throws ClassCastException.
	 */
	public Map getRow(int position) {

		return (Map) items.get(position);
	}

	/**
	 * Map.get gives null when a row has no "key" entry.
	 */
	public Object getRowKey(int position) {

		return getRow(position).get("key");
	}

	public Object getRowValue(int position) {

		return getRow(position).get("value");
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		return bindView(position,convertView,parent);
	}
	
	/**
	 * Returns the whole row map, not the label that is shown.
	 */
	@Override
	public Object getItem(int position) {
		return getRow(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

}
