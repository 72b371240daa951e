/*
 * Callbacks for a dragged list row: start, each move and end, with the touch event and the row's
 * position.
 */
package com.just.mrwclient.plusin.callback;

import android.view.MotionEvent;

/**
 * DragListView相关事件
 * 
 */
public interface DragListener {
    void onDragStart(MotionEvent event, int position);

    void onDragMove(MotionEvent event, int position);

    void onDragEnd(MotionEvent event, int position);
}
