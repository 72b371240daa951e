/*
 * Closes the confirm dialog built by QueryClickListener and then finishes that listener's
 * activity, so choosing cancel leaves the screen instead of retrying.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.component.ConfirmDialog;

class CancelDialogListener implements View.OnClickListener {

    private final ConfirmDialog dialog;

    CancelDialogListener(QueryClickListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    final QueryClickListener parent;

    @Override
    public void onClick(View icon) {
        dialog.dismiss();
        parent.activity.finish();
    }
}
