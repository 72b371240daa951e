/*
 * Supplies the weekday header row of the date picker, one cell per entry of the popup's weekNames
 * array, in array order.
 */
package com.just.mrwclient.plusin.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

class DateHeaderAdapter extends BaseAdapter {
    final DatePickerPopup datePickerPopup;

    DateHeaderAdapter(DatePickerPopup datePickerPopup) {
        this.datePickerPopup = datePickerPopup;
    }

    public int getCount() {
        return datePickerPopup.weekNames.length;
    }

    public Object getItem(int position) {
        return datePickerPopup.weekNames[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup gridview) {
        View v = convertView;
        if (v == null) {
            v = datePickerPopup.inflater.inflate(R.layout.listitem_date_head, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.text);
        textView.setText(datePickerPopup.weekNames[position]);
        // This is set on each call, for new and recycled cells alike, so every header cell shares
        // the same date_head_bg style.
        v.setBackgroundResource(R.drawable.date_head_bg);
        return v;
    }
}
