package com.just.mrwclient.plusin.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;

/**
 * 用于显示停靠站查询返回结果列表，完成车型停靠站信息DataTable到列表的适配
 * 
 */
class DockStationAdapter extends BaseAdapter {

	/**
	 * These are the row positions of the start and end stations, found in the constructor before
	 * any row is bound; 0 where the station is not in the list.
	 */
	private int startIndex;
	private int endIndex;
	final DockStationActivity activity;

	private DataTable stopList;

	private LayoutInflater inflater;

	/**
	 * @param context
	 *            上下文
	 * @param stopList
	 *            列车停靠信息
	 */
	public DockStationAdapter(DockStationActivity activity,
			Context context, DataTable stopList) {
		super();
		this.activity = activity;
		this.stopList = stopList;
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < stopList.getRowCount(); i++) {
			String s = stopList.getRow(i).getValue("STATION_NAME");
			if (activity.startStation.equals(s))
				startIndex = i;
			if (activity.endStation.equals(s))
				endIndex = i;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getCount()
	 */
	public int getCount() {
		return stopList.getRowCount();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return stopList.getRow(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater
					.inflate(R.layout.listitem_dockstation, parent, false);
		}
		Row row = stopList.getRow(position);

		String s = row.getValue("STATION_NAME");
		((TextView) view.findViewById(R.id.order)).setText(row
				.getValue("station_no"));
		TextView textView = (TextView) view.findViewById(R.id.stationName);
		
		// STATION_NAME is compared without trimming, so it must equal the station name exactly.
		if (activity.startStation.equals(s)) {
			startIndex = position;
		}
		
		if (activity.endStation.equals(s)) {
			endIndex = position;
		}
		
		// endIndex 0 means the end station is not in the list, so every row from the start onward
		// is highlighted.
		if (position >= startIndex && endIndex == 0 || (position >= startIndex && position <= endIndex)) {
			// The start and end rows are red, the stops between them orange, and all other rows
			// black.
			if (position == startIndex || position == endIndex) {
				textView.setTextColor(activity.getResources().getColor(R.color.red));
			} else {
				textView.setTextColor(activity.getResources().getColor(R.color.orange));
			}
		} else {
			textView.setTextColor(activity.getResources().getColor(R.color.black));
		}

		textView.setText(s);
		((TextView) view.findViewById(R.id.startTime)).setText(row.getValue("START_TIME_TEXT"));
		((TextView) view.findViewById(R.id.arriveTime)).setText(row.getValue("ARRIVE_TIME_TEXT"));
		((TextView) view.findViewById(R.id.dayDiff)).setText(row.getValue("DAY_DIFFERENCE"));
		((TextView) view.findViewById(R.id.runningTime)).setText(row.getValue("RUNNING_TIME"));

		return view;
	}

}
