/*
 * Reloads the order list on a double tap when the tab screen's current tab is TAB_MYORDER, casting
 * that tab's activity to TicketOrderActivity; other tabs and other tap kinds do nothing.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OrdersDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    final TicketOrdersMainActivity activity;

    OrdersDoubleTapListener(final TicketOrdersMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if ("TAB_MYORDER".equals(activity.currentTab)) {
            ((TicketOrderActivity) (activity.getCurrentActivity())).loadOrders();
        }

        // The tap is reported as not handled, even after a reload.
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
