/*
 * Runs place searches for PlaceAdapter. performFiltering runs off the UI thread and queries a
 * SQLite file on external storage for counties whose short key, pinyin, county name or city name
 * begins with the typed text, turning each row into a Place. publishResults then installs that
 * list on the adapter on the UI thread and notifies observers. A blank prefix skips the query and
 * returns a copy of the adapter's full list.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class PlaceFilter extends Filter {
	final PlaceAdapter adapter;

	PlaceFilter(PlaceAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {

		FilterResults results = new FilterResults();

		// The first run takes a snapshot of the adapter's current list, which is empty with the
		// shown constructor.
		if (adapter.allPlaces == null) {
			synchronized (adapter.lock) {
				adapter.allPlaces = new ArrayList<Place>(adapter.places);
			}
		}

		if (prefix == null || prefix.toString().trim().length() == 0) {

			// No filter implemented we return all the list
			synchronized (adapter.lock) {
				// The list is copied, so later changes to adapter.places leave allPlaces
				// unchanged.
				ArrayList<Place> list = new ArrayList<Place>(adapter.allPlaces);
				results.values = list;
				results.count = list.size();
			}
		} else {

			String prefixString = prefix.toString().trim().toLowerCase();

			int count = adapter.allPlaces.size();
			ArrayList<Place> newValues = new ArrayList<Place>(count);

			Pattern.compile("^" + Pattern.quote(prefixString) + "\\S*$",
					Pattern.CASE_INSENSITIVE);

			// Open (or create) the station database on external storage
			SQLiteDatabase database = SQLiteDatabase
					.openOrCreateDatabase(new File(Environment
							.getExternalStorageDirectory().toString()
							+ "/MRWCLIENT_PLUS", "stations.dat"), null);

			// Each of the four LIKE arguments is the trimmed prefix plus "%", so typing "bei"
			// matches values that start with "bei". GROUP BY county_name keeps one row per county
			// name.
			Cursor cursor = database
					.rawQuery(
							"select distinct(county.ID),county.bureau,county.county_name, county.city_name, province.province_name, Bureau.Bureau_name, county.city_code "
									+ "from county,province,Bureau  "
									+ "where "
									+ "((county.ShortKey LIKE ? OR county.city_pinyin LIKE ? OR county.county_name LIKE ? OR county.city_name LIKE ?) "
									+ " AND county.province_code=province.province_code "
									+ "and county.bureau=Bureau.Bureau_code) "
									+ "group by county.county_name "
									+ "order by county.city_code asc, county.Levels DESC, county.county_name",
							new String[] {
									prefix.toString().trim() + "%",
									prefix.toString().trim() + "%",
									prefix.toString().trim() + "%",
									prefix.toString().trim() + "%" });

			while (cursor.moveToNext()) {

				final Place place = new Place();

				// Column indexes follow the select list: 6 is city_code, 3 is city_name, 2 is
				// county_name and 4 is province_name.
				place.setCity(cursor.getString(6));
				place.setCityName(cursor.getString(3));
				place.setCounty(cursor.getString(2));
				place.setProvince(cursor.getString(4));

				newValues.add(place);

			}
			// The cursor and the database are both closed here, so the file is opened again on
			// every new prefix.
			cursor.close();
			database.close();

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;

	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {

		adapter.places = (List) results.values;
		// A count of zero invalidates the data set instead of reporting a change.
		if (results.count > 0) {

			adapter.notifyDataSetChanged();
		} else {

			adapter.notifyDataSetInvalidated();
		}
	}

}
