/*
 * Click handler that dismisses a DismissibleDialog and then, only if finishActivity was set at
 * construction, finishes the given activity.
 */
package com.just.mrwclient.plusin.utils;

import android.view.View;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;

/** 按钮监听器：先关闭该窗口，需要时再结束当前界面*/
class DismissDialogFinishListener implements View.OnClickListener {
    private final DismissibleDialog dialog;
    private final boolean finishActivity;
    private final BaseActivity activity;

    DismissDialogFinishListener(DismissibleDialog dialog, boolean finishActivity, BaseActivity activity) {
        this.dialog = dialog;
        this.finishActivity = finishActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is always dismissed first, so it is closed before finish is requested.
        dialog.dismiss();
        if(finishActivity) {
            activity.finish();
        }
    }
}
