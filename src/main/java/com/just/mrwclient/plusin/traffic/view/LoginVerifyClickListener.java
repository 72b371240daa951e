/*
 * Handles the login button. When validateInput passes, it calls requestPreLogin directly unless
 * TrainUtils.isPasswordLocked reports the trimmed account as locked; in that case it first shows a
 * verification-code dialog. That dialog's buttons are VerifyConfirmListener and
 * VerifyCancelListener, both given this listener so they can reach the activity, and only a
 * correct code goes on to requestPreLogin. When validation fails, both input fields shake and a
 * toast is shown.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.VerifyCodeView;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 处理登陆界面页面的登陆点击事件
 * 
 */
class LoginVerifyClickListener implements View.OnClickListener {
	final LoginActivity activity;

	/**
	 * 传入所属的Activity，用于调用Activity中的变量
	 * 
	 */
	LoginVerifyClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {

	

		// 格式检测，通过之后才可以进一步的操作
		if (activity.validateInput()) {
			// 如果需要验证码，则显示验证码框
			if (TrainUtils.isPasswordLocked(activity,
					activity.accountEdit.getText().toString().trim())) {

				// Inflated without a parent because the dialog, not the activity layout, hosts
				// this view.
				View contentView = activity.getLayoutInflater().inflate(
						R.layout.layout_verify_code, null);

				final VerifyCodeView verifyCodeView = (VerifyCodeView) contentView
						.findViewById(R.id.verifyCodeView);
				final EditText verifyCodeInput = (EditText) contentView
						.findViewById(R.id.verifyCode);

				new AlertFrameDialog(activity).setTitleRes(
						R.string.verify_title).setContent(contentView)
						.setPositiveButton(
								"发送",
								new VerifyConfirmListener(this, 
										verifyCodeView, verifyCodeInput))
						.setNegativeButton("取消", new VerifyCancelListener(this))
						.show();
				TrainUtils.hideKeyboard(activity);
			} else {
				activity.requestPreLogin();
			}
		} else {
			// 格式错误时抖动输入框提醒用户
			TrainUtils.shakeView(activity.accountEdit);
			TrainUtils.shakeView(activity.passwordEdit);
			Toast.makeText(activity,
					activity.getString(R.string.idorpassnotnull),
					Toast.LENGTH_SHORT).show();
		}
	}

}
