/*
 * Gesture listener for the ticket order screen that, while the activity is loading, turns vertical
 * scrolling into a distance stored in loadState. While not loading, scrolling only records the
 * finger's raw Y position as the reference point for that distance.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TicketOrderGestureListener implements GestureDetector.OnGestureListener {

    final TicketOrderActivity activity;

    TicketOrderGestureListener(final TicketOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Raw screen Y from the last scroll event seen while not loading, used as the start point of
     * the distance.
     */
    private int lastY;

    @Override
    public boolean onDown(MotionEvent e) {
        System.out.println("onDown");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        System.out.println("onFling");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        System.out.println("onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        if (!activity.loading) {
            lastY = (int) e2.getRawY();
        } else {
            // Positive when the finger has moved up since lastY: for example, lastY 500 and a raw
            // Y of 420 give a loadState of 80.
            activity.loadState = (int) (lastY - e2.getRawY());
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        System.out.println("onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
