/*
 * Handles the submit click of a password change form, first checking the three password fields and
 * only then building and queueing a change request. Validation stops at the first field that
 * fails: it shows a toast, moves focus to that field and hides the keyboard. Submission hashes the
 * old and new passwords with MD5, stores them with the user's card id in a ChangePass, and
 * enqueues a request of type 5 on MainService while the activity's progress dialog is shown.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Toast;

import com.just.mrwclient.plusin.request.ChangePass;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

class PassProtectedSubmitListener implements View.OnClickListener {

    final PassProtectedActivity activity;

    PassProtectedSubmitListener(final PassProtectedActivity activity) {
        this.activity = activity;
    }

    /**
     * Precondition: onClick calls this only after validatePasswordInputs has returned true, so
     * both password fields hold non-blank text.
     */
    private void submitPasswordChange() {
        Map parameters = new HashMap();
        ChangePass changePass = new ChangePass();
        changePass.setUserName(IdentityInfo.cardId);
        // Both passwords are trimmed before hashing, so leading or trailing spaces typed by the
        // user never reach the hash.
        changePass.setPass(TrainUtils.md5Hex(
                activity.oldPwdView.getText().toString().trim().getBytes()));
        changePass.setNewPass(TrainUtils.md5Hex(
                activity.newPwdView.getText().toString().trim().getBytes()));
        parameters.put("passData", changePass);
        // The request also carries the activity that issued it under which_activity and a refresh
        // type of 1.
        parameters.put("which_activity", activity);
        parameters.put("refresh_type", 1);
        Request request = new Request(5, parameters);
        // The dialog is created on the first submit and reused afterwards, so repeated submits
        // show the same dialog and never stack new ones.
        if (activity.progressDialog == null) {
            activity.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title),
                    activity.getString(R.string.waitting_msg));
        }
        MainService.enqueueRequest(request);
        activity.progressDialog.show();
    }

    private boolean validatePasswordInputs() {
        // Stays false unless every check below passes, because each failing branch leaves it
        // untouched.
        boolean valid = false;
        // The text is trimmed first, so a field holding only spaces counts as empty.
        if ("".equals(activity.oldPwdView.getText().toString().trim())) {
            Toast.makeText(activity, activity.getString(R.string.old_pwd_not_null),
                    Toast.LENGTH_SHORT).show();
            activity.oldPwdView.requestFocus();
            TrainUtils.hideKeyboard(activity.oldPwdView);
        } else if ("".equals(activity.newPwdView.getText().toString().trim())) {
            Toast.makeText(activity, activity.getString(R.string.new_pwd_not_null),
                    Toast.LENGTH_SHORT).show();
            activity.newPwdView.requestFocus();
            TrainUtils.hideKeyboard(activity.newPwdView);
        } else if ("".equals(activity.confirmPwdView.getText().toString().trim())) {
            Toast.makeText(activity, activity.getString(R.string.confirm_pwd_not_null),
                    Toast.LENGTH_SHORT).show();
            activity.confirmPwdView.requestFocus();
            TrainUtils.hideKeyboard(activity.confirmPwdView);
        } else if (!activity.newPwdView.getText().toString().trim().equals(
                activity.confirmPwdView.getText().toString().trim())) {
            Toast.makeText(activity, activity.getString(R.string.pwd_not_consistent),
                    Toast.LENGTH_SHORT).show();
            activity.newPwdView.requestFocus();
            TrainUtils.hideKeyboard(activity.newPwdView);
            TrainUtils.hideKeyboard(activity.confirmPwdView);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // When validation fails nothing is sent and the user stays on the form with the toast
        // showing.
        if (validatePasswordInputs()) {
            submitPasswordChange();
        }
    }

}
