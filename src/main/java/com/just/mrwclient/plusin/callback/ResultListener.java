/*
 * Callback that hands back the single CustomMenuItem chosen as a result.
 */
package com.just.mrwclient.plusin.callback;

import com.just.mrwclient.plusin.component.CustomMenuItem;

/**
 * 返回结果的事件
 * 
 */
public interface ResultListener {
	void onResult(CustomMenuItem item);
}
