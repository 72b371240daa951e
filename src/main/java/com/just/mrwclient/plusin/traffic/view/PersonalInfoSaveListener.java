/*
 * Save button of the personal info form; instead of saving directly it builds a new confirm dialog
 * on each click. The dialog's confirm and cancel buttons get listeners that hold this listener and
 * the dialog, and the confirm side reaches the activity through this listener's activity field.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class PersonalInfoSaveListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoSaveListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessageTextSize(18f);
        dialog.setMessage("是否确定修改资料？");
        dialog.setButtonListeners(new PersonalInfoConfirmListener(this, dialog),
                new PersonalInfoCancelListener(this, dialog));
        dialog.show();
    }

}
