/*
 * Click handler that shows the registration prompt popup anchored at the view that was clicked.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class RegClickListener implements View.OnClickListener {

    final RegActivity activity;

    RegClickListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPromptAt(v);
    }

}
