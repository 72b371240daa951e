/*
 * Opens the LoginActivity's options menu when the attached view is clicked, using the activity's
 * own openOptionsMenu call.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

/**
 * 响应登陆界面中的选项按钮点击事件，弹出选项菜单
 * 
 */
class LoginOptionsClickListener implements View.OnClickListener {
	final LoginActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	LoginOptionsClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		activity.openOptionsMenu();
	}
}
