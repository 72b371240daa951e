/*
 * OK button of a registration dialog. The dialog always closes; only when phase is "0" does the
 * listener also save the entered account and password through saveUserLogin, with the flags true
 * and false, and finish the activity. Any other phase leaves the user on the form with their
 * input.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.utils.TrainUtils;

class RegConfirmListener implements View.OnClickListener {

    final RegActivity activity;

    private final DismissibleDialog dialog;
    private final String phase;

    RegConfirmListener(final RegActivity activity, final DismissibleDialog dialog, final String phase) {
        this.activity = activity;
        this.dialog = dialog;
        this.phase = phase;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if ("0".equals(phase)) {
            TrainUtils.saveUserLogin(activity, activity.accountInput.getText().toString().trim(),
                    activity.pwdInput.getText().toString().trim(), true, false);
            activity.finish();
        }
    }

}
