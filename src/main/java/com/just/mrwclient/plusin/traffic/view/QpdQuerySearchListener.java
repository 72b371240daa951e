/*
 * Search click handler that runs the county query only after the activity's validateCounty check
 * passes.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

class QpdQuerySearchListener implements View.OnClickListener {

    final QpdQueryActivity activity;

    QpdQuerySearchListener(final QpdQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //判断输入内容兼容性
        if (activity.validateCounty()) {
            // The input text is passed exactly as typed, without trimming.
            activity.queryByCounty(activity.countyInput.getText().toString());
        }
    }

}
