/*
 * Opens the registration page through the Navigator for the LoginActivity whenever the attached
 * view is clicked; nothing else on the login screen changes.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

import com.just.mrwclient.plusin.stationsearch.Navigator;

/**
 * 响应登陆界面中的注册点击事件，打开注册页面
 * 
 */
class LoginActionClickListener implements View.OnClickListener {
	final LoginActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	LoginActionClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		Navigator.getInstance(activity).openRegister();
	}
}
