/*
 * Callback that receives the Date a user picks in a date picker.
 */
package com.just.mrwclient.plusin.callback;

import java.util.Date;

/**
 * 定义日期选择的事件
 * 
 */
public interface DateListener {
	void onDateSelected(Date date);
}
