/*
 * Runs station searches for StationAdapter. performFiltering runs off the UI thread and queries
 * the Stations table through StationDb for names, short keys or area codes that begin with the
 * typed text, ordered by levels descending and then by name. Each result row becomes a Station,
 * and publishResults swaps the new list into the adapter on the UI thread. A blank prefix skips
 * the query and returns a copy of the adapter's first snapshot.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.database.Cursor;
import android.widget.Filter;

import com.just.mrwclient.plusin.db.StationDb;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 封装车站过滤器
 *
 */
class StationFilter extends Filter {

	final StationAdapter adapter;

	StationFilter(StationAdapter adapter) {

		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {

		FilterResults results = new FilterResults();

		// The first run copies the adapter's current list, which is empty with the three-argument
		// constructor, and keeps it for blank prefixes.
		if (adapter.allStations == null) {
			synchronized (adapter.lock) {
				adapter.allStations = new ArrayList<Station>(adapter.stations);
			}
		}

		if (prefix == null || prefix.toString().trim().length() == 0) {

			// No filter implemented we return all the list
			synchronized (adapter.lock) {

				ArrayList<Station> list = new ArrayList<Station>(
						adapter.allStations);
				results.values = list;
				results.count = list.size();
			}

		} else {

			String prefixString = prefix.toString().trim().toLowerCase();

			int count = adapter.allStations.size();
			ArrayList<Station> newValues = new ArrayList<Station>(count);

			Pattern.compile("^" + Pattern.quote(prefixString) + "\\S*$",
					Pattern.CASE_INSENSITIVE);

			// The left join keeps stations with no matching Bureau row; for those, the bureau name
			// comes back null. Only the cursor is closed here, not the database from StationDb.
			Cursor cursor = StationDb
					.getDatabase()
					.rawQuery(
							"select name, Bureau_name, areaCode "
									+ "from Stations s left join Bureau b on s.Bureau_code = b.Bureau_code "
									+ "where name like ? or shortkey like ? or areaCode like ? order by levels desc,name",
							new String[] {prefix.toString().trim() + "%",
									prefix.toString().trim() + "%",
									prefix.toString().trim() + "%" });

			while (cursor.moveToNext()) {

				final Station stn = new Station();

				// Column 1 is Bureau_name; it is stored in the bureauCode field, which the row's
				// bureauCode view displays.
				stn.setName(cursor.getString(0));
				stn.setAreaCode(cursor.getString(2));
				stn.setBureauCode(cursor.getString(1));
				
				newValues.add(stn); 

			}
			cursor.close();

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;

	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		adapter.stations = (List) results.values;
		// Zero results invalidate the adapter instead of reporting a change.
		if (results.count > 0) {

			adapter.notifyDataSetChanged();
		} else {

			adapter.notifyDataSetInvalidated();
		}
	}

}
