/*
 * On click, calls the activity's validateInput and calls submitReset only when it returns true, so
 * input that fails the check is never submitted.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;

/**
 * 响应提交密码重置请求，进行最终的输入检查
 * 
 */
class FindPassClickListener implements View.OnClickListener {
	final FindPassActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	FindPassClickListener(FindPassActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		
		if (activity.validateInput()) {
			activity.submitReset();
		}
	}
}
