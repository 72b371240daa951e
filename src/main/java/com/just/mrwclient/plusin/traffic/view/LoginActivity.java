/*
 * Login screen that turns an account and password into a session through two server round trips,
 * then opens MainActivity. requestPreLogin asks for a server list (refresh_type 4). onServerInfo
 * installs that list in ServerSelector, picks a random server, and calls requestServerInfo, which
 * sends the login (refresh_type 1). onLoginResult checks the login reply and saves credentials
 * according to the two check boxes. Replies to these requests, and to the bind-phone and
 * security-question requests, arrive in handleResult, which routes them on refresh_type. The
 * requesting flag decides when handleResult closes the shared progress dialog. Saved login data is
 * restored on every resume, and that restore can start a login by itself.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.net.ServerSelector;
import com.just.mrwclient.plusin.pay.DialogUtil;
import com.just.mrwclient.plusin.pay.PayCallback;
import com.just.mrwclient.plusin.request.AccountQuery;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.request.MobileBinder;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.utils.TrainUtils;
import com.just.mrwclient.plusin.utils.XmlParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//登录页面
public class LoginActivity extends BaseActivity implements PayCallback {

	private Button registerButton, loginButton;
	/**
	 * Shared by every request this screen sends. Each request that opens a dialog overwrites it,
	 * and handleResult, onServerInfo and onLoginResult dismiss whichever dialog it currently
	 * holds.
	 */
	private ProgressDialog progressDialog;
	EditText accountEdit = null;
	EditText passwordEdit = null;
	private RelativeLayout accountLayout = null;
	View accountView = null;
	private ListView listView = null;
	Dialog dialog = null;
	CheckBox savePwdCheckBox;
	private CheckBox autoLoginCheckBox;
	private ImageButton menuButton, showAccountButton;
	/**
	 * This is false only between requestPreLogin and the server-list reply. While it is false,
	 * handleResult keeps the progress dialog open, so one dialog covers both the server-list and login
	 * round trips.
	 */
	private boolean requesting = true;

	// 显示密保信息
	private void onSecurityQuestions(DataTable table) {
		// Status 0 means the query succeeded. The first row's qindex is passed, together with the
		// full question list and the trimmed account, to the find-password screen.
		if (table.getStatus() == 0) {
			Bundle b = new Bundle();
			b.putString("account", accountEdit.getText().toString().trim());
			b.putStringArray("allQ", AppConfig.secQuestions);
			b.putString("myQ", table.getRow(0).getValue("qindex"));
			Navigator.getInstance(this).openFindPass(b);
		} else {
			Navigator.getInstance(this).showTipDialog("获取信息出错。");
		}
	}

	// 处理服务器列表的响应
	private void onServerInfo(Object obj) {
		// A null payload means no server-list text came back. handleResult skipped the dismiss
		// because requesting was false, so the dialog from requestPreLogin is closed here, and
		// requesting goes back to true.
		if (obj == null) {
			requesting = true;
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Navigator.getInstance(this)
					.showTipDialog("登录服务器失败，请稍候重试！");
			return;
		}
		String xml = (String) obj;
		List serverList = XmlParser.parseServerList(xml);
		// A null list gets the same cleanup as a null payload, with a network-related tip.
		if (serverList == null) {
			Navigator.getInstance(this)
					.showTipDialog("登录过程中可能由于网络原因，无法获取服务器信息，请稍候重试！");
			requesting = true;
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else {
			// The login goes to a random server from the fresh list. The dialog stays open,
			// because only the login reply, arriving after requestServerInfo restores requesting,
			// closes it.
			ServerSelector.setServers(serverList);
			ServerSelector.selectRandomServer();
			requestServerInfo();

		}

	}

	// 服务器返回绑定手机结果
	private void onBindMobileResult(Object obj) {
		DataTable table = (DataTable) obj;
		// Outer status 0 means the request went through. The row's own status column then decides
		// between the success message ("0") and the failure message. Any other outer status shows
		// the row's result text as a tip.
		if (table.getStatus() == 0) {
			DismissibleDialog alert = new DismissibleDialog(this);
			alert.setMessageTextSize(16.0f);
			alert.setOkListener(new LoginDismissClickListener(this, alert));
			if ("0".equals(table.getRow(0).getValue("status").trim())) {
				alert.setMessage(getString(R.string.bind_mobile_suc));
			} else {
				alert.setMessage(getString(R.string.bind_mobile_fail));
			}
			alert.show();
		} else {
			Navigator.getInstance(this).showTipDialog(
					table.getRow(0).getValue("result"));
		}

	}

	/**
	 * Wires the menu, register and login buttons and the auto-login box. Every view must already
	 * be assigned by initContent.
	 */
	private void bindListeners() {

		menuButton.setOnClickListener(new LoginOptionsClickListener(this));

		registerButton.setOnClickListener(new LoginActionClickListener(this));

		loginButton.setOnClickListener(new LoginVerifyClickListener(this));

		autoLoginCheckBox
				.setOnCheckedChangeListener(new RememberPasswordCheckListener(
						this));
	}

	// 响应登录请求
	/**
	 * 根据login的响应报文数据，判断用户输入账号密码是否有效。如果有效，保存账号信息并跳转到主界面；
	 * 如果无效，记录密码错误次数并提示错误信息
	 */
	private void onLoginResult(Object obj) {
		DataTable dt = (DataTable) obj;
		if (dt.getStatus() == 0) {
			// if true, login normally.
			// else if error, if input error occurred, then record;
			// else exit, show error message;
			String status = dt.getRow(0).getValue("STATUS").trim();
			// Success needs STATUS "0" and more than two columns. Otherwise the "1" and "2"
			// branches apply, and any other STATUS value does nothing here.
			if ("0".equals(status) && dt.getColumnCount() > 2) {

				// store identity information in IdentityInfo
				IdentityInfo.cardId = accountEdit.getText().toString().trim();
				IdentityInfo.secInfo = passwordEdit.getText().toString().trim();
				TrainUtils.applyLoginResponse(dt);
				TrainUtils.applySystemInfo(dt.getRow(0).getValue("STATUSINFO"));
				// A good login resets the stored password-error count for this account to 0.
				TrainUtils.updatePasswordError(this, IdentityInfo.cardId, 0);

				// Checked auto-login saves the password with both flags true. Save-password alone
				// saves it with (true, false). Neither checked stores an empty account and
				// password with both flags false.
				if (autoLoginCheckBox.isChecked()) {
					TrainUtils.saveUserLogin(this, IdentityInfo.cardId,
							passwordEdit.getText().toString().trim(), true,
							true);
				} else if (savePwdCheckBox.isChecked()) {
					TrainUtils.saveUserLogin(this, IdentityInfo.cardId,
							passwordEdit.getText().toString().trim(), true,
							false);
				} else {
					TrainUtils.saveUserLogin(this, "", "", false, false);
				}

				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, MainActivity.class);
				// The flag keeps onUserLeaveHint from firing for this switch. finish removes the
				// login screen from the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
				finish();
			} else if ("1".equals(status)) {

				Navigator.getInstance(this).showTipDialog(
						getString(R.string.err_id_or_pass));

				// Wrong account or password: the error count is updated with -1. If that call
				// returns 0, a new error record starting at 1 is written for the trimmed account.
				if (TrainUtils.updatePasswordError(this, accountEdit.getText()
						.toString().trim(), -1) == 0) {
					TrainUtils.recordPasswordError(this, accountEdit.getText()
							.toString().trim(), 1);
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} else if ("2".equals(status)) {
				// Status "2" shows the server's own statusInfo text as the message.
				Navigator.getInstance(this).showTipDialog(
						dt.getRow(0).getValue("statusInfo").trim());
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		} else {
			// A non-zero outer status shows the first row's result column.
			Navigator.getInstance(this).showTipDialog(dt.getRow(0).getValue("result"));
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	// 请求服务地址
	final void requestPreLogin() {
		// This dialog must stay up through both the server-list reply and the login reply.
		progressDialog = Navigator.getInstance(LoginActivity.this)
				.showProgressDialog(getString(R.string.login_prompt),
						getString(R.string.waitting_msg));

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("which_activity", this);
		parameters.put("refresh_type", 4);
		parameters.put("account", accountEdit.getText().toString().trim());
		// The refresh_type values here and in the other requests match the cases in handleResult: 1
		// login, 2 bind, 3 questions, 4 server list.
		MainService.enqueueRequest(new Request(48, parameters));

		// From here until onServerInfo either fails or calls requestServerInfo, handleResult
		// leaves the dialog open.
		requesting = false;
	}

	// 请求服务器登录
	private void requestServerInfo() {

		LoginLog loginData = new LoginLog();
		loginData.setUserName(accountEdit.getText().toString().trim());
		// The login record carries the trimmed account and AppConfig.imei as its IMEI field.
		loginData.setImei(AppConfig.imei);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("loginData", loginData);
		parameters.put("which_activity", this);
		parameters.put("refresh_type", 1);
		MainService.enqueueRequest(new Request(2, parameters));

		// Restores the normal state, so the login reply closes the progress dialog at the top of
		// handleResult.
		requesting = true;
	}

	// 请求绑定手机
	private void requestMobileBind() {
		// Binding opens its own dialog and leaves requesting unchanged, so handleResult closes the
		// dialog when the reply arrives.
		progressDialog = null;
		progressDialog = Navigator.getInstance(LoginActivity.this)
				.showProgressDialog(getString(R.string.login_prompt),
						getString(R.string.waitting_msg));

		MobileBinder binderData = new MobileBinder();
		binderData.setAccount(accountEdit.getText().toString().trim());
		// Only the MD5 hex digest of the trimmed password is sent, computed from getBytes in the
		// platform default charset.
		binderData.setPass(TrainUtils.md5Hex(passwordEdit.getText().toString()
				.trim().getBytes()));
		binderData.setImei(AppConfig.imei);
		binderData.setImsi(AppConfig.imsi);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("binderData", binderData);
		parameters.put("which_activity", this);
		parameters.put("refresh_type", 2);
		MainService.enqueueRequest(new Request(49, parameters));
	}

	final boolean validateInput() {
		// Returns true only when both fields are non-empty. The text is not trimmed here, so "  "
		// is accepted while "" is not.
		TrainUtils.hideKeyboard(this);
		String idcard = accountEdit.getText().toString();
		String secinfo = passwordEdit.getText().toString();
		return idcard != null && !"".equals(idcard) && secinfo != null
				&& !"".equals(secinfo);
	}

	private void restoreSavedLogin() {
		// Reads the private userDataConf preferences. The defaults are an empty string and false
		// when nothing has been saved.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"userDataConf", MODE_PRIVATE);
		sharedPreferences.getString("userName", "");
		String userPass = sharedPreferences.getString("userPass", "");
		boolean userSavePwd = sharedPreferences.getBoolean("userSavePwd",
				false);
		boolean autoLogin = sharedPreferences.getBoolean("userAutoLogin", false);

		// The account field is filled from IdentityInfo.cardId. The password and both check boxes
		// come from the preferences.
		accountEdit.setText(IdentityInfo.cardId);
		passwordEdit.setText(userPass);
		savePwdCheckBox.setChecked(userSavePwd);
		autoLoginCheckBox.setChecked(autoLogin);

		// This runs on every onResume, so with auto-login saved, each return to this screen starts
		// a new login using the current fields.
		if (autoLogin) {
			requestPreLogin();
		}
	}

	@Override
	public void onPayStarted() {

	}

	@Override
	public void onPayResult(Object... objs) {
		// objs[0] is the result code. Code 1 shows the signature-check failure alert; any other
		// code shows objs[1] as the message.
		Integer r = (Integer) objs[0];
		if (r == 1) {
			DialogUtil.showAlert(this, "提示", getResources().getString(
					R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
		} else {
			String s = (String) objs[1];
			DialogUtil.showAlert(this, "提示", s, R.drawable.infoicon);
		}
	}

	@Override
	public void handleResult(Object... objs) {

		// Closes the dialog on every reply except the server-list reply during pre-login. Then
		// requesting is false, so the same dialog can cover the login that follows.
		if (requesting) {
			progressDialog.dismiss();
		}
		// objs[0] == 0 means success: objs[1] is the refresh_type sent with the request and
		// objs[2] is the payload. Otherwise objs[2] holds an error text or null.
		Integer id = (Integer) objs[0];
		if (id == 0) {
			Integer t = (Integer) objs[1];
			switch (t) {
			case 1:
				// response of login.
				requesting = true;
				onLoginResult(objs[2]);
				break;

			case 2:
				// response of bind mobile.
				onBindMobileResult(objs[2]);
				break;

			case 3:
				// response of get security question.
				onSecurityQuestions((DataTable) objs[2]);
				break;
			case 4:
				// response of get server list.
				onServerInfo(objs[2]);
				break;
			}
		} else {
			// error of login.
			String msg = (String) objs[2];
			// A null message falls back to sys_busy. Resetting requesting means a failed pre-login
			// does not stop later replies from closing their dialogs.
			if (msg == null) {
				msg = getString(R.string.sys_busy);
			}
			Navigator.getInstance(LoginActivity.this).showTipDialog(msg);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			requesting = true;
		}
		// The base class handling runs after this screen's own handling, for every reply.
		super.handleResult(objs);
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.loginpage);
		accountLayout = (RelativeLayout) findViewById(R.id.layout_account);
		accountEdit = (EditText) findViewById(R.id.login_edit_account);
		passwordEdit = (EditText) findViewById(R.id.login_edit_pwd);
		showAccountButton = (ImageButton) findViewById(R.id.show_account);

		loginButton = (Button) findViewById(R.id.login_btn_login);
		registerButton = (Button) findViewById(R.id.login_btn_reg);
		savePwdCheckBox = (CheckBox) findViewById(R.id.login_cb_savepwd);

		autoLoginCheckBox = (CheckBox) findViewById(R.id.login_cb_auto_login);

		menuButton = (ImageButton) findViewById(R.id.btn_openMenu);

		// The account field cannot take focus or show a cursor, so it is not typed into directly.
		// Its text is set by restoreSavedLogin.
		accountEdit.setCursorVisible(false);
		accountEdit.setFocusable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = this.getMenuInflater();
		menuInflater.inflate(R.menu.login_menu_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back-press event opens the exit confirmation and returns false. Held-key
		// repeats and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitConfirm();

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.reg:
			Navigator.getInstance(LoginActivity.this).openRegister();
			break;
		case R.id.net_setting:
			Navigator.getInstance(LoginActivity.this).openWirelessSettings();
			break;
		case R.id.about:
			LayoutInflater factory = this.getLayoutInflater();
			View mView = factory.inflate(R.layout.layout_about, null);
			PackageInfo info = null;
			String version = "";
			try {
				PackageManager pm = this.getPackageManager();
				info = pm.getPackageInfo(this.getPackageName(), 0);
				// Name and code are joined with no separator: name "1.2" and code 5 give "1.25".
				// If the package lookup fails, the text stays empty.
				version = info.versionName + info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			TextView v = (TextView) mView.findViewById(R.id.version_name);
			v.setText(version);
			new AlertFrameDialog(this).setTitleText(getString(R.string.about_title)).setContent(mView).setPositiveButton(getString(R.string.ok), new LoginDismissListener(this)).show();
			break;

		case R.id.mobile_bind:
			// Binding needs both fields filled; otherwise a short toast asks for them.
			if (validateInput()) {
				requestMobileBind();
			} else {
				Toast.makeText(LoginActivity.this,
						getString(R.string.idorpassnotnull), Toast.LENGTH_SHORT)
						.show();
			}
			break;

		case R.id.find_pass:
			String mobileNo = accountEdit.getText().toString().trim();
			// Only an account that passes isPhoneNumber is sent. Otherwise the field is shaken and
			// no request is made.
			if (!TrainUtils.isPhoneNumber(mobileNo)) {
				Toast.makeText(LoginActivity.this, "请输入以13、15或18开头的11位手机号码。",
						Toast.LENGTH_SHORT).show();
				accountEdit.requestFocus();
				TrainUtils.shakeView(accountEdit);
				break;
			}
			progressDialog = Navigator.getInstance(LoginActivity.this)
					.showProgressDialog(getString(R.string.sys_prompt_title),
							getString(R.string.waitting_msg));

			Map<String, Object> parameters = new HashMap<String, Object>();
			AccountQuery data = new AccountQuery();
			data.setAccount(mobileNo);
			parameters.put("sisData", data);
			parameters.put("which_activity", LoginActivity.this);
			// refresh_type 3 routes the reply to onSecurityQuestions.
			parameters.put("refresh_type", 3);
			MainService.enqueueRequest(new Request(53, parameters));
			progressDialog.show();
			break;

		case R.id.exit:
			showExitConfirm();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		restoreSavedLogin();
	}

	/**
	 * The exit and cancel listeners each receive this activity and the dialog they act on.
	 */
	private void showExitConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(LoginActivity.this);
		dialog.setButtonListeners(
				new LoginExitClickListener(LoginActivity.this, dialog),
				new LoginCancelClickListener(LoginActivity.this, dialog));
		dialog.setMessageTextSize(18.0f);
		dialog.setMessage(getString(R.string.confirm_logout_text));
		dialog.show();
	}
}
