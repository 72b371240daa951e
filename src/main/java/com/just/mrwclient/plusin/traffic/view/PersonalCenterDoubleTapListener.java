/*
 * Reloads the content of the current personal center tab on a double tap: the favourites list on
 * TAB_MY_FAVOR or the points on TAB_POINT, while other tabs ignore it. It relies on
 * activity.currentTab, which the touch listener refreshes before passing events to the gesture
 * detector.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PersonalCenterDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    final PersonalCenterActivity activity;

    PersonalCenterDoubleTapListener(final PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if ("TAB_MY_FAVOR".equals(activity.currentTab)) {
            ((MyFavorActivity) (activity.getCurrentActivity())).loadFavorList();
        } else if ("TAB_POINT".equals(activity.currentTab)) {
            ((PointActivity) (activity.getCurrentActivity())).requestPoints();
        }

        // Returning false leaves the double tap unconsumed.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

}
