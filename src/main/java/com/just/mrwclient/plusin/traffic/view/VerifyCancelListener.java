/*
 * Cancel button of the verification-code dialog: it dismisses the dialog it was invoked from and
 * does not start login, so the user stays on the login screen.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;

import com.just.mrwclient.plusin.component.ButtonCallback;

/**
 * 登陆验证码对话框的取消按钮事件处理
 * 
 */
 class VerifyCancelListener implements ButtonCallback{

	final LoginVerifyClickListener loginListener;
	
	VerifyCancelListener(LoginVerifyClickListener loginListener) {
		
		this.loginListener = loginListener;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, View which) {
		dialog.dismiss();
	}

}
