/*
 * Cancel button of the dialog that confirms saving personal info; it only dismisses the dialog, so
 * no update is submitted and the form keeps what the user typed.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class PersonalInfoCancelListener implements View.OnClickListener {

    final PersonalInfoSaveListener owner;
    private final ConfirmDialog dialog;

    PersonalInfoCancelListener(final PersonalInfoSaveListener owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
