/*
 * Confirm button of the dialog that asks whether to save personal info. It closes the dialog, then
 * checks the ID card field, and asks the activity to submit the update only when the field is
 * filled and passes IdCardValidator.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.utils.IdCardValidator;
import com.just.mrwclient.plusin.utils.TrainUtils;

class PersonalInfoConfirmListener implements View.OnClickListener {

    final PersonalInfoSaveListener owner;
    private final ConfirmDialog dialog;

    PersonalInfoConfirmListener(final PersonalInfoSaveListener owner, final ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    private boolean validateIdCard() {
        boolean valid = false;
        // The text is trimmed first, so whitespace alone counts as empty; a toast then asks for
        // the number and focus returns to the field.
        if ("".equals(owner.activity.cardIdEdit.getText().toString().trim())) {
            Toast.makeText(owner.activity, "请输入身份证号。", Toast.LENGTH_SHORT).show();
            owner.activity.cardIdEdit.requestFocus();
            TrainUtils.hideKeyboard(owner.activity.cardIdEdit);
        } else if (!IdCardValidator.isValidIdCard(
                owner.activity.cardIdEdit.getText().toString().toUpperCase().trim())) {
            Toast.makeText(owner.activity, "请输入身份证不合法，请检查输入。", Toast.LENGTH_SHORT).show();
            owner.activity.cardIdEdit.requestFocus();
            TrainUtils.hideKeyboard(owner.activity.cardIdEdit);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before validation, so the dialog closes whether or not the ID card check
        // passes.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        if (validateIdCard()) {
            owner.activity.submitUpdate();
        }
    }

}
