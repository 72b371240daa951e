/*
 * Dialog button callback that dismisses the dialog it came from and then finishes the registration
 * activity, so the user leaves the registration screen.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ButtonCallback;

class RegDialogFinishListener implements ButtonCallback {

    final RegActivity activity;

    RegDialogFinishListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, View view) {
        dialog.dismiss();
        activity.finish();
    }

}
