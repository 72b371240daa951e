/*
 * Forwards a click on the view it is attached to into the activity's train-code query, ignoring
 * which view was clicked.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class CcQueryClickListener implements View.OnClickListener {

    final CcQueryActivity activity;

    CcQueryClickListener(final CcQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryTrainCode();
    }

}
