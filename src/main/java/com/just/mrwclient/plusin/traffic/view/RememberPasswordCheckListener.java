/*
 * Ties the save-password checkbox to another checkbox. Checking the other box forces save-password
 * on and disables it. Unchecking only re-enables it and leaves its checked state as it was, so
 * save-password stays checked until the user clears it.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.widget.CompoundButton;

/**
 * 响应登陆界面中复选按钮的勾选事件，勾选时同时勾选并锁定记住密码复选框
 * 
 */
class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	RememberPasswordCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
	 * (android.widget.CompoundButton, boolean)
	 */
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.savePwdCheckBox.setChecked(true);
			activity.savePwdCheckBox.setEnabled(false);
		} else {
			activity.savePwdCheckBox.setEnabled(true);
		}

	}
}
