/*
 * Cancel-button handler for CancelDeliveryListener's confirmation: it dismisses that ConfirmDialog
 * and leaves the outer dialog and the activity open.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

/**
 * 点击取消的监听。对话框关闭
 * */
class DismissDialogClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    DismissDialogClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
