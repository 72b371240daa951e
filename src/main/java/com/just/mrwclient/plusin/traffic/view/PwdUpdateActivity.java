/*
 * Lets a signed-in user change their password: initContent binds the three password fields and the
 * button, and onCreate attaches the submit listener. validateInput gates a submission by checking
 * the fields in order. handleResult later receives the reply as (error flag, request type, payload
 * or message). On success it stores the new password both in preferences and in
 * IdentityInfo.secInfo.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 修改关联手机的登陆密码
 */
public class PwdUpdateActivity extends BaseActivity {
	TextView oldPwdView, newPwdView;
	private TextView confirmPwdView;
	private Button updateButton;
	/**
	 * handleResult dismisses this dialog unconditionally, so it must hold a shown dialog before
	 * any result arrives.
	 */
	ProgressDialog progressDialog;

	private void bindListeners() {
		updateButton.setOnClickListener(new PwdUpdateSubmitListener(this));
	}

	/**
	 * Only the first failing check shows its toast and moves focus, so the user fixes one field at
	 * a time. Values are trimmed, so "abc " and "abc" count as consistent.
	 */
	final boolean validateInput() {
		boolean formValid = false;

		if ("".equals(oldPwdView.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.old_pwd_not_null),
					Toast.LENGTH_SHORT).show();
			oldPwdView.requestFocus();
		} else if ("".equals(newPwdView.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.new_pwd_not_null),
					Toast.LENGTH_SHORT).show();
			newPwdView.requestFocus();
		} else if ("".equals(confirmPwdView.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.confirm_pwd_not_null),
					Toast.LENGTH_SHORT).show();
			confirmPwdView.requestFocus();
		} else if (!newPwdView.getText().toString().trim()
				.equals((confirmPwdView.getText().toString().trim()))) {
			Toast.makeText(this, getString(R.string.pwd_not_consistent),
					Toast.LENGTH_SHORT).show();
			// On a mismatch, focus returns to the new-password field rather than the confirmation
			// field.
			newPwdView.requestFocus();
		} else {
			formValid = true;
		}
		return formValid;
	}

	@Override
	public void handleResult(Object... args) {
		// The dialog is dismissed before the flag is read, so it closes on errors as well as on
		// success.
		progressDialog.dismiss();
		final int errorFlag = (Integer) args[0];
		if (errorFlag == 0) {
			// Only request type 1 is handled. Any other type just closes the progress dialog.
			final int requestType = (Integer) args[1];

			switch (requestType) {
			case 1: {
				DataTable data = (DataTable) args[2];
				// A non-zero table status falls through with no dialog at all. The row-level
				// "status" then decides between success and failure.
				if (data.getStatus() == 0) {
					DismissibleDialog dialog = null;

					// 成功更新密码
					if ("0".equals(data.getRow(0).getValue("status"))) {
						dialog = new DismissibleDialog(this, "更新用户密码成功！");
						// The new password is read from the field when the reply arrives, not when
						// it was submitted, so the field must be left unchanged meanwhile.
						String newPwd = this.newPwdView.getText().toString()
								.trim();

						// 替换本地存储的密码
						TrainUtils
								.savePreference(this, "userPass", newPwd);
						// 替换当前密码
						IdentityInfo.secInfo = newPwd;
					} else {
						dialog = new DismissibleDialog(this, "更新用户密码失败！");
					}

					dialog.show();
				}
				break;
			}
			default:
				break;
			}

		} else {
			// On an error flag, args[2] is expected to be the message string, not a DataTable.
			Navigator.getInstance(this).showMessage((String) args[2]);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.pwd_update_page);
		oldPwdView = (TextView) findViewById(R.id.old_pwd);
		newPwdView = (TextView) findViewById(R.id.new_pwd);
		confirmPwdView = (TextView) findViewById(R.id.confirm_pwd);
		updateButton = (Button) findViewById(R.id.update);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindListeners dereferences updateButton, which only initContent assigns, so initContent
		// must already have run by this point.
		bindListeners();
	}
}
