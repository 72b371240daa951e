/*
 * Dialog button callback that only dismisses the dialog it came from, while the registration
 * activity stays open and nothing else changes.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ButtonCallback;

class RegDialogOkListener implements ButtonCallback {

    final RegActivity activity;

    RegDialogOkListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface dialog, View view) {
        dialog.dismiss();
    }

}
