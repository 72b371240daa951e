/*
 * Adapts the rows of a DataTable to list items, one item per row, each showing an agency's name,
 * phone number and address read from named columns. The list calls getCount to size itself and
 * getView for each visible row, passing back a recycled view when one is free.
 */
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

class AgencyListAdapter extends BaseAdapter {

    final QpdQueryActivity activity;

    private LayoutInflater inflater;
    private DataTable data;
    private int resourceId;

    public AgencyListAdapter(final QpdQueryActivity activity, Context context,
                             int resourceId, DataTable data) {
        super();

        this.activity = activity;
        this.data = data;
        this.resourceId = resourceId;
        // The inflater is fetched once here so that getView does not look it up for every item.
        this.inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The item count equals the table's row count, so positions passed to getItem and getView
        // run from 0 to the count minus one.
        return data.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id keeps pointing at the same agency only while
        // the table's rows keep their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the item root its layout params from
            // the parent without adding it, because the list adds the view itself.
            convertView = inflater.inflate(resourceId, parent, false);
        }
        // All three TextViews are set on every call, since a recycled view still shows the values
        // of the row it last displayed.
        Row row = data.getRow(position);
        ((TextView) convertView.findViewById(R.id.resells)).setText(
                row.getValue("agency_name"));
        ((TextView) convertView.findViewById(R.id.phone)).setText(
                row.getValue("phone_num"));
        ((TextView) convertView.findViewById(R.id.address)).setText(
                row.getValue("agency_address"));
        return convertView;
    }


}
