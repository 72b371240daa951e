/*
 * Fills a calendar grid from the owning DatePickerPopup's dates list, one cell per Date, reading
 * that popup's fields directly on every getView call. Each cell's background is chosen in order:
 * the initial day first, then the selected day, else transparent. Its text color then depends only
 * on whether the date falls in the calendar's current month.
 */
package com.just.mrwclient.plusin.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.just.mrwclient.plusin.traffic.R;

import java.util.Calendar;
import java.util.Date;

class DateGridAdapter extends BaseAdapter {
    final DatePickerPopup datePickerPopup;

    DateGridAdapter(DatePickerPopup datePickerPopup) {
        this.datePickerPopup = datePickerPopup;
    }

    public int getCount() {
        return datePickerPopup.dates.size();
    }

    public Object getItem(int position) {
        return datePickerPopup.dates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup gridview) {
        View v = convertView;
        // A recycled cell is reused as it is, but every branch below sets the background and the
        // text color again, so nothing from an earlier position carries over.
        if (v == null) {
            v = datePickerPopup.inflater.inflate(R.layout.listitem_date_body, null);
        }
        // selectedDate's year stays in Date.getYear() form, which counts years since 1900, and is
        // compared raw; initYear holds a full year, hence the +1900 in the first test.
        int year = datePickerPopup.selectedDate.getYear();
        int month = datePickerPopup.selectedDate.getMonth();
        int day = datePickerPopup.selectedDate.getDate();
        // For a Date whose getMonth() is 4 and getDate() is 1 the cell reads 5月, and any other day
        // shows its plain day number.
        TextView textView = (TextView) v.findViewById(R.id.text);
        // the first day of a month shows the month instead of the day
        textView.setText(String.valueOf(((Date) datePickerPopup.dates.get(position)).getDate() == 1 ? (((Date) datePickerPopup.dates.get(position)).getMonth() + 1) + "月" : Integer.valueOf(((Date) datePickerPopup.dates.get(position)).getDate())));
        if (datePickerPopup.initYear == ((Date) datePickerPopup.dates.get(position)).getYear() + 1900 && datePickerPopup.initMonth == ((Date) datePickerPopup.dates.get(position)).getMonth() && datePickerPopup.initDay == ((Date) datePickerPopup.dates.get(position)).getDate()) {
            v.setBackgroundResource(R.drawable.sel_date_bg);
        } else if (year == ((Date) datePickerPopup.dates.get(position)).getYear() && month == ((Date) datePickerPopup.dates.get(position)).getMonth() && day == ((Date) datePickerPopup.dates.get(position)).getDate()) {
            textView.setTextColor(datePickerPopup.context.getResources().getColor(R.color.orange));
            v.setBackgroundResource(R.drawable.date_select);
        } else {
            v.setBackgroundColor(datePickerPopup.context.getResources().getColor(R.color.transparent));
        }
        // Calendar.MONTH is 0-based like Date.getMonth(). This color runs last, so it replaces any
        // text color set above.
        if (datePickerPopup.calendar.get(Calendar.MONTH) != ((Date) datePickerPopup.dates.get(position)).getMonth()) {
            textView.setTextColor(datePickerPopup.context.getResources().getColor(R.color.default_text));
        } else {
            textView.setTextColor(datePickerPopup.context.getResources().getColor(R.color.menuText));
        }
        return v;
    }
}
