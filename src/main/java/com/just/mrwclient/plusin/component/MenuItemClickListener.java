/*
 * Handles grid taps: when a listener is set, it dismisses the popup first and then passes the
 * tapped CustomMenuItem to it; with no listener, taps are ignored and the popup stays open.
 */
package com.just.mrwclient.plusin.component;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final GridMenuPopup gridMenuPopup;

    MenuItemClickListener(GridMenuPopup gridMenuPopup) {
        this.gridMenuPopup = gridMenuPopup;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (gridMenuPopup.listener != null) {
            gridMenuPopup.dismiss();
            gridMenuPopup.listener.onResult((CustomMenuItem) gridMenuPopup.items.get(position));
        }
    }
}
