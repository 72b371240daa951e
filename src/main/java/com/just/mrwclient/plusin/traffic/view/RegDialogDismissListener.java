/*
 * Confirm button of the registration confirm dialog: the dialog is dismissed first and only then
 * does the activity submit the registration, so it is gone before submission starts.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class RegDialogDismissListener implements View.OnClickListener {

    final RegActivity activity;

    private final ConfirmDialog dialog;

    RegDialogDismissListener(final RegActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitRegistration();
    }

}
