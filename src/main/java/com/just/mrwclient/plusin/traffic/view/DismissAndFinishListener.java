/*
 * Dismisses the activity's message dialog, then finishes the YdcpActivity, so one tap both closes
 * the message and leaves the screen.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    DismissAndFinishListener(YdcpActivity activity) {
        this.activity = activity;
    }

    final YdcpActivity activity;

    @Override
    public void onClick(View icon) {
        activity.messageDialog.dismiss();
        activity.finish();
    }
}
