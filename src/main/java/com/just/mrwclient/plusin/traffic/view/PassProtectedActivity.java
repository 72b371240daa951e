/*
 * Lets the user change their security question and answer, or their password, from two tabbed
 * areas of one layout. initContent finds the views, shows the current question and fills the
 * question spinner from AppConfig.secQuestions; onCreate then wires the tab buttons and both
 * submit buttons to listener classes. sendUpdateRequest queues the security-info change on
 * MainService with this activity attached, and handleResult dismisses the progress dialog and
 * dispatches on the result type. Each handler updates IdentityInfo on success.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.Login;
import com.just.mrwclient.plusin.request.Row;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

public class PassProtectedActivity extends BaseActivity {
	private TextView oldSecQuestionView;
	private TextView oldSecAnswerLabel;
	EditText oldSecAnswerEdit;
	private Spinner newSecQuestionSpinner;
	EditText newSecAnswerEdit;
	private Button updateButton;
	ProgressDialog progressDialog;

	Button passProtectedTabButton;
	Button passTabButton;
	LinearLayout passProtectedArea;
	LinearLayout passUpdateArea;

	TextView oldPwdView;
	TextView newPwdView;
	TextView confirmPwdView;
	private Button updatePwdButton;

	private View.OnClickListener clickListener = new PassTabClickListener(this);

	/**
	 * The dialog is shown whenever this runs; only a reply status of 0 sets its message. On the
	 * exact success text (after trim), the new security info is cached in the user row as the
	 * 1-based question number followed by the TrainUtils.md5Of hash of the trimmed answer, e.g.
	 * position 2 and hash "ab12…" give "3ab12…".
	 */
	private void handleSecInfoResponse(DataTable data) {
		DismissibleDialog prompt = new DismissibleDialog(this);
		if (data.getStatus() == 0) {
			prompt.setMessageTextSize(18.0f);
			Row logInfo = data.getRow(0);
			String status = logInfo.getValue("status");
			prompt.setMessage(status);
			if ("密码保护资料修改成功！".equals(status.trim())) {
				String md5Ass = TrainUtils.md5Of(newSecAnswerEdit.getText()
						.toString().trim());
				// position + 1 is int addition done before the string concatenation, so it yields
				// the question number rather than two joined digits.
				String secInfoStr = newSecQuestionSpinner
						.getSelectedItemPosition() + 1
						+ md5Ass;
				IdentityInfo.userInfo.getRow(0).setValue("secInfo", secInfoStr);
				resetSecInfoFields();
			}
		}
		prompt.show();
	}

	/**
	 * params[2] must be a DataTable. A first-row status of "0" stores the new password both in
	 * preferences under "userPass" and in IdentityInfo.secInfo, the value later requests hash as
	 * the current password. A non-zero table status shows no dialog.
	 */
	private void handlePwdUpdateResponse(Object... params) {
		// 处理修改密码响应数据
		DataTable data = (DataTable) params[2];
		if (data.getStatus() == 0) {
			DismissibleDialog prompt;
			Row row = data.getRow(0);
			String status = row.getValue("status");
			if ("0".equals(status)) {
				prompt = new DismissibleDialog(this, "更新用户密码成功！");
				String newPwd = newPwdView.getText().toString().trim();
				TrainUtils.savePreference(this, "userPass",
						newPwd);
				IdentityInfo.secInfo = newPwd;
			} else {
				prompt = new DismissibleDialog(this, "更新用户密码失败！");
			}
			prompt.setMessageTextSize(18.0f);
			prompt.show();
		}
	}

	private void bindClickListeners() {
		updateButton.setOnClickListener(new PassSubmitClickListener(this));
		passTabButton.setOnClickListener(clickListener);
		passProtectedTabButton.setOnClickListener(clickListener);
		updatePwdButton.setOnClickListener(new PassProtectedSubmitListener(
				this));
	}

	/**
	 * Makes the just-saved question the displayed current one; the spinner's 0-based position
	 * indexes secQuestions directly, while the stored value uses position + 1.
	 */
	private void resetSecInfoFields() {
		oldSecQuestionView
				.setText(AppConfig.secQuestions[newSecQuestionSpinner
						.getSelectedItemPosition()]);
		oldSecAnswerLabel.setText(R.string.old_sec_info_ans);
		oldSecAnswerEdit.setText("");
		newSecAnswerEdit.setText("");
	}

	/**
	 * params[0] is an error code (0 means success), params[1] the request type and params[2]
	 * either the reply DataTable or, on error, a message string. progressDialog must already be
	 * set when this is called.
	 */
	@Override
	public void handleResult(Object... params) {
		progressDialog.dismiss();

		int errorCode = (Integer) params[0];
		if (errorCode == 0) {
			int type = (Integer) params[1];
			switch (type) {
			case 0:
				DataTable httpData = (DataTable) params[2];
				handleSecInfoResponse(httpData);
				break;
			case 1:
				handlePwdUpdateResponse(params);
				break;
			default:
				break;
			}
		} else {
			String message = (String) params[2];
			Navigator.getInstance(this).showMessage(message);
		}
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_pass_protected_update);
		oldSecQuestionView = (TextView) findViewById(R.id.old_sec_info_que);
		oldSecAnswerLabel = (TextView) findViewById(R.id.old_sec_info_ans_lbl);
		oldSecAnswerEdit = (EditText) findViewById(R.id.old_sec_info_ans);
		newSecQuestionSpinner = (Spinner) findViewById(R.id.new_sec_info_que);
		newSecAnswerEdit = (EditText) findViewById(R.id.new_sec_info_ans);
		updateButton = (Button) findViewById(R.id.update);

		passProtectedTabButton = (Button) findViewById(R.id.title_pass_protected);
		passTabButton = (Button) findViewById(R.id.title_pass);
		passProtectedArea = (LinearLayout) findViewById(R.id.area_pass_protected);
		passUpdateArea = (LinearLayout) findViewById(R.id.area_pass_upate);

		passProtectedTabButton.setSelected(true);

		updatePwdButton = (Button) findViewById(R.id.updatePwd);
		oldPwdView = (TextView) findViewById(R.id.old_pwd);
		newPwdView = (TextView) findViewById(R.id.new_pwd);
		confirmPwdView = (TextView) findViewById(R.id.confirm_pwd);

		// A level of 0 or more indexes AppConfig.secQuestions; a negative level means no security
		// info is set, so the answer label asks for the security password instead.
		int secLevel = IdentityInfo.getSecLevel();
		if (secLevel >= 0) {
			oldSecQuestionView.setText(AppConfig.secQuestions[secLevel]);
		} else {
			oldSecQuestionView.setText("您还没设置密保信息，请输入您的安全密码。");
			oldSecAnswerLabel.setText(getString(R.string.reg_pass));
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, AppConfig.secQuestions);
		newSecQuestionSpinner.setAdapter(adapter);
	}

	/**
	 * Sends the account, the hash of the cached password, and the new security info in the same
	 * question-number-plus-hash form that handleSecInfoResponse caches. refresh_type 0 matches the
	 * case 0 branch of handleResult.
	 */
	protected void sendUpdateRequest() {
		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		Map<String, Object> reqData = new HashMap<String, Object>();

		Login secData = new Login();
		String account = IdentityInfo.cardId;
		secData.setAccount(account);
		String oldSec = IdentityInfo.secInfo;
		secData.setPass(TrainUtils.md5Of(oldSec));
		String newSecAnswer = newSecAnswerEdit.getText().toString().trim();
		String md5Ass = TrainUtils.md5Of(newSecAnswer);
		String newSecQuestion = String.valueOf((newSecQuestionSpinner
				.getSelectedItemPosition() + 1));
		String convertedSecInfo = newSecQuestion + md5Ass;
		secData.setSecInfo(convertedSecInfo);

		reqData.put("rsiData", secData);
		reqData.put("which_activity", this);
		reqData.put("refresh_type", 0);
		MainService.enqueueRequest(new Request(50, reqData));
		progressDialog.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindClickListeners();
	}

}
