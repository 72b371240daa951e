/*
 * When a dialog on the registration screen is cancelled, for example with the back key, the whole
 * registration activity is finished.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;

class RegCancelListener implements DialogInterface.OnCancelListener {

    final RegActivity activity;

    RegCancelListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
