package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

/**
 * Reruns the activity's query and holds no state of its own.
 */
class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(ZzQueryActivity argActivity) {
        this.activity = argActivity;
    }

    final ZzQueryActivity activity;

    @Override
    public void onClick(View icon) {
        activity.startQuery();
    }
}
