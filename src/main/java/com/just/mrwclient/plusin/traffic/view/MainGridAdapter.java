/*
 * Backs the main page grid from a list of HashMaps, each holding an icon resource id and a title
 * under fixed keys. getView reuses the recycled view when one is given, binds the icon and title,
 * and shows a count badge. The badge appears only on the item whose icon is R.drawable.ddcx, and
 * only while AppConfig.orderCount is positive.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

import java.util.HashMap;
import java.util.List;

class MainGridAdapter extends BaseAdapter {

	final MainActivity activity;

	public MainGridAdapter(MainActivity activity, Context context, List data) {
		this.activity = activity;
		list = data;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	List list;

	private LayoutInflater inflater;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent; recycled views skip this and are rebound below.
			convertView = inflater.inflate(R.layout.main_page_grid_item, null);
		}

		// Read at bind time, so the badge changes only when the grid rebinds its views.
		int count_msg = AppConfig.orderCount;

		HashMap map = (HashMap) list.get(position);
		// Unboxing throws if an item lacks the icon key.
		int iconId = (Integer) map.get("grid_view_item_icon");

		TextView maskView = (TextView) convertView
				.findViewById(R.id.grid_view_item_mask);
		if (iconId == R.drawable.ddcx && count_msg > 0) {
			// A one-digit count is padded to three characters so the badge stays roughly square.
			// For example, 5 becomes " 5 " and 12 stays "12".
			if (String.valueOf(count_msg).length() == 1) {
				maskView.setText(" " + String.valueOf(AppConfig.orderCount)
						+ " ");
			} else {
				maskView.setText(String.valueOf(AppConfig.orderCount));
			}
			maskView.setVisibility(View.VISIBLE);
		} else {
			// Recycled views may carry a visible badge from another item, so it is hidden
			// explicitly.
			maskView.setVisibility(View.GONE);
		}

		ImageView icon = (ImageView) convertView
				.findViewById(R.id.grid_view_item_icon);
		icon.setImageResource(iconId);

		TextView title = (TextView) convertView
				.findViewById(R.id.grid_view_item_title);
		title.setText((String) ((HashMap) list.get(position))
				.get("grid_view_item_title"));
		return convertView;
	}

}
