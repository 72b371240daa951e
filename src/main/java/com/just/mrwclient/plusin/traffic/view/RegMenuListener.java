/*
 * Click handler that opens the registration activity's options menu from any view it is attached
 * to.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class RegMenuListener implements View.OnClickListener {

    final RegActivity activity;

    RegMenuListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOptionsMenu();
    }

}
