/*
 * Submit click of the password update screen: once the activity's own validateInput passes, it
 * hashes the old and new passwords with MD5, builds a ChangePass for the user's card id, and
 * queues a request of type 5 on MainService while a progress dialog is shown.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.request.ChangePass;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

class PwdUpdateSubmitListener implements View.OnClickListener {

    final PwdUpdateActivity activity;

    PwdUpdateSubmitListener(final PwdUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            Map parameters = new HashMap();
            ChangePass changePass = new ChangePass();
            changePass.setUserName(IdentityInfo.cardId);
            // Trimming before hashing means that spaces around a password never change the hash
            // that is sent.
            changePass.setPass(TrainUtils.md5Hex(
                    activity.oldPwdView.getText().toString().trim().getBytes()));
            changePass.setNewPass(TrainUtils.md5Hex(
                    activity.newPwdView.getText().toString().trim().getBytes()));
            parameters.put("passData", changePass);
            parameters.put("which_activity", activity);
            parameters.put("refresh_type", 1);
            Request request = new Request(5, parameters);
            // The dialog is created on the first submit and reused on later ones, so repeated
            // submits show the same dialog.
            if (activity.progressDialog == null) {
                activity.progressDialog = Navigator.getInstance(activity).showProgressDialog(activity.getString(R.string.sys_prompt_title),
                        activity.getString(R.string.waitting_msg));
            }
            MainService.enqueueRequest(request);
            activity.progressDialog.show();
        }
    }

}
