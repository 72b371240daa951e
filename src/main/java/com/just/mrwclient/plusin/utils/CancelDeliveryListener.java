/*
 * Handles a press on an outer dialog's button by opening a confirmation dialog that asks whether
 * to cancel door-to-door ticket delivery. Its confirm button closes both dialogs and, when
 * finishOnConfirm is set, the activity; its other button closes only the confirmation.
 */
package com.just.mrwclient.plusin.utils;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/** 取消送票服务：选择确认或者取消*/
class CancelDeliveryListener implements ButtonCallback {
    private final boolean finishOnConfirm;
    private final BaseActivity activity;

    CancelDeliveryListener(boolean finishOnConfirm, BaseActivity activity) {
        this.finishOnConfirm = finishOnConfirm;
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface di, View view) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setMessageTextSize(16f);
        dialog.setMessage("真的取消送票上门服务吗？");
        // The outer dialog di is passed along so that confirming can close it too.
        dialog.setButtonListeners(new ConfirmCancelClickListener(dialog, di, finishOnConfirm, activity),
                new DismissDialogClickListener(dialog));
        dialog.show();
    }
}
