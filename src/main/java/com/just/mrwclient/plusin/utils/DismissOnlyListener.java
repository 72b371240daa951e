/*
 * Click handler that only dismisses the DismissibleDialog it was built with; unlike
 * DismissDialogFinishListener, no activity is involved.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;

/** 窗口关闭的按钮监听器*/
class DismissOnlyListener implements View.OnClickListener {
    private final DismissibleDialog dialog;

    DismissOnlyListener(DismissibleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
