package com.just.mrwclient.plusin.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.just.mrwclient.plusin.callback.DragListener;

/**
 * 支持长按拖动条目的ListView
 * 
 */
public class DragListView extends ListView implements AdapterView.OnItemLongClickListener {
    private WindowManager windowManager; // 移动使用的windowManager
    private WindowManager.LayoutParams windowParams; // 移动的windov的位置参数
    private int dragPosition; // 该窗口的位置
    private ImageView dragView; // 拖动产生的item
    private MotionEvent lastTouchEvent; // 最后的触摸事件用于取数据
    private DragListener dragListener;
    private int itemTopOffset; // 当前按下拖动选项的顶部偏移量
    private int rawOffsetY; // 触碰点相对于屏幕的纵坐标
    private int dragMinY; // 移动的最上下限
    private int dragMaxY; // 移动的最下下限
    private int touchSlop; // 感应的最小距离

    /**
     * Registers itself as its own long-click listener, so a long press on an item is what starts a
     * drag.
     */
    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        setOnItemLongClickListener(this);
    }



    /**
     * 清除移动产生的View
     */
    public void clearDragView() {
        // Does nothing to the window when no overlay exists, but always drops the cached touch
        // event.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
        lastTouchEvent = null;
    }

    /**
     * 更新移动产生的View
     * 
     * @param y
     */
    public void moveDragView(int y) {
        if (dragView != null) {
            windowParams.alpha = 0.8f;
            // Turns the list-relative y into a screen y so the overlay keeps the finger at the
            // same spot inside the item. E.g. y=300, itemTopOffset=40, rawOffsetY=200 gives 460.
            windowParams.y = y - itemTopOffset + rawOffsetY;
            windowManager.updateViewLayout(dragView, windowParams);
        }
    }

    /**
     * 入口事件，用于创建视图到窗口中 需要的参数
     * 
     * @param bitmap 绘制的图片
     * @param x 窗口的x位置
     * @param y 窗口的y位置
     */
    public void startDrag(Bitmap bitmap, int x, int y) {
        // A new overlay window is added on every call, so an earlier overlay has to be removed
        // through clearDragView first.
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        windowParams.x = x;
        windowParams.y = y - itemTopOffset + rawOffsetY;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay takes neither focus nor touches, so MOVE and UP events keep reaching this
        // list.
        windowParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        ImageView dragView = new ImageView(getContext());
        dragView.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(dragView, windowParams);
        this.dragView = dragView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Kept because the long-click callback gets no event, and it reads the press coordinates
        // from here. A copy, since the framework recycles the event it dispatches.
        lastTouchEvent = MotionEvent.obtain(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 确认按下切换到拖动模式
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

        // Relies on onInterceptTouchEvent having stored the press before the long click fires. A
        // long press from a key or from accessibility has none, and starts no drag.
        if (lastTouchEvent == null)
            return true;
        int x = (int) lastTouchEvent.getX();
        int y = (int) lastTouchEvent.getY();

        dragPosition = position;
        ViewGroup itemView = (ViewGroup) view;
        // itemTopOffset is the finger's distance from the item top; rawOffsetY is the list's top
        // on screen.
        itemTopOffset = y - itemView.getTop();
        rawOffsetY = (int) (lastTouchEvent.getRawY() - y);

        if (itemView != null && x > itemView.getLeft() - 20) {
            dragMinY = Math.min(y - touchSlop, getHeight() / 3);
            dragMaxY = Math.max(y + touchSlop, getHeight() * 2 / 3);
            itemView.setDrawingCacheEnabled(true);
            Bitmap bmp = Bitmap.createBitmap(itemView.getDrawingCache());
            // Removes any overlay left from an earlier drag before adding the new one.
            clearDragView();
            startDrag(bmp, adapterView.getLeft(), y);


            if (dragListener != null) {
                dragListener.onDragStart(lastTouchEvent, dragPosition);
            }
        }
        // The long click is always consumed, even when no drag starts.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only while an overlay exists: UP ends the drag, CANCEL removes the overlay and MOVE is
        // consumed. Other actions, and every event outside a drag, go to ListView.
        if ((dragView != null) && (dragPosition != AdapterView.INVALID_POSITION)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The overlay is gone before onDragEnd runs.
                    clearDragView();
                    if (dragListener != null) {
                        dragListener.onDragEnd(ev, dragPosition);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag drops nothing; only the overlay is removed.
                    clearDragView();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returning true keeps ListView from handling the move, so the list does not
                    // scroll during a drag.
                    moveDragView((int) ev.getY());
                    if (dragListener != null) {
                        dragListener.onDragMove(ev, dragPosition);
                    }
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onDetachedFromWindow() {
        clearDragView();
        super.onDetachedFromWindow();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }
}
