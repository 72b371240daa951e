package com.just.mrwclient.plusin.component;

import android.content.DialogInterface;
import android.view.View;

/**
 * 当窗口的按钮被点击
 * 
 * 
 */
public interface ButtonCallback {
	/**
	 * 当窗口的按钮被点击
	 * 
	 * @param dialog 当前的窗口
	 * @param view 被点击的视图
	 */
	public void onButtonClick(DialogInterface dialog, View view);
}
