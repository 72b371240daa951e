/*
 * Records the current tab tag on every touch and hands the event to the gesture detector only on
 * the favourites and points tabs, so double-tap reloading works on those two tabs alone.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.MotionEvent;
import android.view.View;

final class PersonalCenterTouchListener implements View.OnTouchListener {

    final PersonalCenterActivity activity;

    PersonalCenterTouchListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.currentTab = activity.tabHost.getCurrentTabTag();
        if ("TAB_MY_FAVOR".equals(activity.currentTab)
                || "TAB_POINT".equals(activity.currentTab)) {
            activity.gestureDetector.onTouchEvent(event);
        }

        // Returning false lets the touched view go on handling the event as usual.
        return false;
    }

}
