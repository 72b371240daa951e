/*
 * Send button of the verification-code dialog. It checks the trimmed input against the
 * VerifyCodeView. On a match it closes the dialog and continues login through the activity of the
 * LoginVerifyClickListener that built it.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.ButtonCallback;
import com.just.mrwclient.plusin.component.VerifyCodeView;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 登陆验证码对话框的发送按钮事件处理
 * 
 */
class VerifyConfirmListener implements ButtonCallback{

	final LoginVerifyClickListener loginListener;
	private final VerifyCodeView verifyView;
	private final EditText codeInput;

	VerifyConfirmListener(LoginVerifyClickListener loginListener,
			VerifyCodeView verifyView, EditText codeInput) {
		super();
		this.loginListener = loginListener;
		this.verifyView = verifyView;
		this.codeInput = codeInput;
	}

	@Override
	public void onButtonClick(DialogInterface dialog, View which) {

		TrainUtils.hideKeyboard(loginListener.activity);
		
		// Only a matching code dismisses the dialog; on a mismatch the dialog stays open.
		if (verifyView.checkCode(codeInput.getText().toString().trim())) {
			dialog.dismiss();
			loginListener.activity.requestPreLogin();
		} else {
			Toast.makeText(loginListener.activity, R.string.verify_err,
					Toast.LENGTH_SHORT).show();
			// After a mismatch, a new code is drawn and the field is emptied, so each retry is
			// checked against a fresh code.
			verifyView.refreshCode();
			codeInput.setText("");
		}
		
	}

}
