/*
 * Tab screen base that calls initContent after super.onCreate and implements every gesture
 * callback as a no-op. Each boolean callback returns false. Unlike BaseActivity, it neither pushes
 * itself onto nor pops itself from MainService's stack.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 带标签页界面的基类, 自身作为手势监听器。
 */
public abstract class BaseTabActivity extends TabActivity implements GestureDetector.OnGestureListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent();
	}

	/** 设置界面内容 */
	protected void initContent() {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
