/*
 * Shows the registration prompt beside a field when that field gains focus and hides the shared
 * prompt popup when focus leaves it.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class RegFocusListener implements View.OnFocusChangeListener {

    final RegActivity activity;

    RegFocusListener(final RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showPromptAt(v);
        } else {
            activity.promptPopup.hide();
        }
    }

}
