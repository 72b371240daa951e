/*
 * Confirm-button handler for the cancel-delivery prompt built by CancelDeliveryListener: on click
 * it dismisses the confirmation dialog, then the outer dialog it was raised from, and finishes the
 * activity only when finishActivity is true.
 */
package com.just.mrwclient.plusin.utils;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/** 确认取消送票按钮点击监听：关闭该dialog，父dialog和活动*/
class ConfirmCancelClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final DialogInterface dialogInterface;
    private final boolean finishActivity;
    private final BaseActivity activity;

    ConfirmCancelClickListener(ConfirmDialog dialog, DialogInterface dialogInterface, boolean finishActivity, BaseActivity activity) {
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        dialogInterface.dismiss();
        // When finishActivity is false the activity field is never used.
        if(finishActivity) {
            activity.finish();
        }
    }
}
