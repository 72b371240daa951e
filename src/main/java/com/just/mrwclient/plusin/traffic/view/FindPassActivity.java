/*
 * Lets a user reset a forgotten password by proving identity with an ID card number and a security
 * answer. loadUserInfo shows the account and the security question passed in by the caller.
 * validateInput checks the form, and submitReset sends a ResetPassword bean with hashed answer and
 * password through MainService. handleResult dismisses the progress dialog and hands the reply to
 * showResetResult, which clears the saved password and auto-login only on the exact success text.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.ResetPassword;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.utils.IdCardValidator;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码界面。
 */
public class FindPassActivity extends BaseActivity {

	// 前台参数
	private TextView accountView;
	private EditText idCardInput;
	private EditText secAnswerInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button resetButton;

	private int secQuestionIndex;
	private TextView secQuestionView;
	private ProgressDialog progressDialog;

	/**
	 * 显示重置密码请求的结果。
	 * 
	 * @param result
	 *            重置密码请求的返回数据
	 */
	private void showResetResult(DataTable result) {
		DismissibleDialog myDialog = new DismissibleDialog(this);
		myDialog.setMessageTextSize(18.0f);
		// A non-zero status and an empty table both end in the same failure message.
		if (result.getStatus() == 0) {
			if (result.getRowCount() > 0) {
				// Only this exact success text clears the stored credentials and installs the
				// close listener on OK; any other text is just shown.
				String status = result.getRow(0).getValue("status");
				myDialog.setMessage(status);
				// 清除本地保存的密码并取消自动登录。
				if ("密码重置成功，请使用新密码登录！".equals(status)) {
					TrainUtils.savePreference(this, "userPass", "");
					TrainUtils.savePreference(this, "userAutoLogin", false);
					myDialog.setOkListener(new FindPassCancelClickListener(this, myDialog));
				}
			} else {
				myDialog.setMessage("重置密码失败！");
			}
		} else {
			myDialog.setMessage("重置密码失败！");
		}
		myDialog.show();
	}

	/**
	 * 给界面元素绑定监听器。
	 */
	private void bindListeners() {
		resetButton.setOnClickListener(new FindPassClickListener(this));
	}

	/**
	 * 提交重置密码的请求。
	 */
	final void submitReset() {
		// The dialog is built before the request is queued and shown after it, and handleResult
		// dismisses it unconditionally.
		progressDialog = Navigator.getInstance(this).showProgressDialog(getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));

		// 组装查询请求实体
		Map<String, Object> request = new HashMap<String, Object>();
		ResetPassword resetPwdBean = new ResetPassword();
		resetPwdBean.setAccount(accountView.getText().toString().trim());
		resetPwdBean.setIdCard(idCardInput.getText().toString().trim());
		// The secret joins the question number with the MD5 of the trimmed answer, e.g. question 2
		// gives "2" followed by the hash; the confirmation field is never sent, only compared in
		// validateInput.
		resetPwdBean.setSecInfo(secQuestionIndex + TrainUtils.md5Of(secAnswerInput.getText().toString().trim()));
		resetPwdBean.setNewPwd(TrainUtils.md5Of(newPwdInput.getText().toString().trim()));
		request.put("rpData", resetPwdBean);
		request.put("which_activity", this);
		request.put("refresh_type", 0);
		Request remoteRequest = new Request(51, request);

		MainService.enqueueRequest(remoteRequest);
		progressDialog.show();
	}

	/**
	 * 验证是否允许重置密码请求。
	 * 
	 * @return 是否通过。
	 */
	final boolean validateInput() {
		// Checks run in order ID card, answer, new password, confirmation, match; the first
		// failure shows a toast, focuses and shakes that field, and stops.
		boolean result = false;
		if (!IdCardValidator.isValidIdCard(idCardInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入合法的身份证号。", Toast.LENGTH_SHORT).show();
			idCardInput.requestFocus();
			TrainUtils.shakeView(idCardInput);
		} else if ("".equals(secAnswerInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入密保答案。", Toast.LENGTH_SHORT).show();
			secAnswerInput.requestFocus();
			TrainUtils.shakeView(secAnswerInput);
		} else if ("".equals(newPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的新密码。", Toast.LENGTH_SHORT).show();
			newPwdInput.requestFocus();
			TrainUtils.shakeView(newPwdInput);
		} else if ("".equals(confirmPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入您的确认密码。", Toast.LENGTH_SHORT).show();
			confirmPwdInput.requestFocus();
			TrainUtils.shakeView(confirmPwdInput);
		} else if (!newPwdInput.getText().toString().trim().equals(confirmPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "安全密码和确认密码不一致。", Toast.LENGTH_SHORT).show();
			newPwdInput.requestFocus();
			TrainUtils.shakeView(newPwdInput);
			TrainUtils.shakeView(confirmPwdInput);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 加载传入的账号和密保问题。
	 */
	private void loadUserInfo() {
		// 上一界面传递过来的参数（密保问题序号、账号）
		Bundle parameters = getIntent().getExtras();
		// myQ arrives as a string and is parsed, so a missing or non-numeric value throws;
		// numbering is one-based, so 2 shows secQuestions[1], and 0 or below shows the no-question
		// notice.
		secQuestionIndex = Integer.parseInt(parameters.getString("myQ"));
		accountView.setText(parameters.getString("account"));
		if (secQuestionIndex > 0) {
			secQuestionView.setText(AppConfig.secQuestions[secQuestionIndex - 1]);
		} else {
			secQuestionView.setText("您还没设置密保信息，将无法重置密码。");
		}
	}

	/**
	 * Empty override, so BaseActivity's goToSplash behaviour does not run for this screen.
	 */
	@Override
	public void goToSplash() {
	}

	@Override
	public void handleResult(Object... obj) {
		progressDialog.dismiss();
		if ((Integer) obj[0] == 0) {
			switch ((Integer) obj[1]) {
			case 0:
				showResetResult((DataTable) obj[2]);
				break; // 接口：重置密码。
			default:
				break;
			}
		} else {
			Navigator.getInstance(this).showTipDialog((String) obj[2]);
		}
		// The base handler still runs after this screen's own handling.
		super.handleResult(obj);
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.layout_reset_pass);

		accountView = (TextView) findViewById(R.id.account);
		secQuestionView = (TextView) findViewById(R.id.sec_info_q);
		idCardInput = (EditText) findViewById(R.id.idcard);
		secAnswerInput = (EditText) findViewById(R.id.sec_info_a);
		newPwdInput = (EditText) findViewById(R.id.new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.confirm_pwd);
		resetButton = (Button) findViewById(R.id.btnResetPass);

		loadUserInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bindListeners uses resetButton, which only initContent assigns.
		bindListeners();
	}
}
