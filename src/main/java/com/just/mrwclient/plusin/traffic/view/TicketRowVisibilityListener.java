/*
 * Hides the two given table rows when the spinner selects position 1 and shows them for any other
 * position, so the visible fields follow the spinner choice; clearing the selection changes
 * nothing, and the rows keep their last visibility.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

class TicketRowVisibilityListener implements AdapterView.OnItemSelectedListener {

    private final TableRow firstRow;
    private final TableRow secondRow;

    TicketRowVisibilityListener(YdcpActivity activity, TableRow firstRow, TableRow secondRow) {
        this.activity = activity;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
    }

    final YdcpActivity activity;

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (1 == position) {
            firstRow.setVisibility(View.GONE);
            secondRow.setVisibility(View.GONE);
        } else {
            firstRow.setVisibility(View.VISIBLE);
            secondRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
