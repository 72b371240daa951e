/*
 * Restarts the train query on ZzQueryActivity each time the bound view is clicked, by calling its
 * startQuery.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(ZzQueryActivity activity) {
        this.activity = activity;
    }

    final ZzQueryActivity activity;

    @Override
    public void onClick(View icon) {
        activity.startQuery();
    }
}
