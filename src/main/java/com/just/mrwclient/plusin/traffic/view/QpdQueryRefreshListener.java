/*
 * Refresh click handler that asks the activity to locate the user's position again; the clicked
 * view is ignored.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class QpdQueryRefreshListener implements View.OnClickListener {

    final QpdQueryActivity activity;

    QpdQueryRefreshListener(final QpdQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.locateMyPosition();
    }
}
