/*
 * Submit click on the registration form: hides the keyboard, then shows the confirm dialog only
 * when validateForm passes.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.utils.TrainUtils;

class RegSubmitListener implements View.OnClickListener {

    final RegActivity activity;

    RegSubmitListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, whether or not validation passes.
        TrainUtils.hideKeyboard(activity);
        if (activity.validateForm()) {
            activity.showConfirmDialog();
        }
    }

}
