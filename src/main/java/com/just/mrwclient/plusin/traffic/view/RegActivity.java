/*
 * Registration screen. initContent builds the form, prefills the account with IdentityInfo.cardId
 * as a read-only field, and shows a license dialog whose buttons and cancel go to Reg* listeners.
 * onCreate then wires the prompt popup and the form listeners through initPrompt. Submitting goes
 * through validateForm, then showConfirmDialog, then submitRegistration. submitRegistration hashes
 * the password and enqueues a RegisterInfo request. handleResult turns the reply into a
 * non-cancelable dialog whose confirm listener receives the returned status.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.just.ext.MyDatePicker;
import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.component.OnScreenHint;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.RegisterInfo;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.utils.TrainUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegActivity extends BaseActivity {
	WebView protocolView;
	EditText accountInput, pwdInput;
	private EditText confirmPwdInput;
	private EditText usernameInput, idCardInput, bankNoInput;
	private Spinner bankTypeSpinner, chargeTypeSpinner;
	private MyDatePicker birthdayPicker;
	private RadioButton maleButton, femaleButton;
	private EditText cityInput;
	private EditText jobInput;
	private EditText emailInput;

	private ImageButton openMenuButton;
	private Button regButton;

	/**
	 * 进度对话框
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 显示手机提示
	 */
	OnScreenHint promptPopup = null;

	/**
	 * Places the hint at the view's on-screen y position, taken from location[1], with gravity TOP
	 * and 7000L passed as the duration argument.
	 */
	final void showPromptAt(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		promptPopup.show(Gravity.TOP, 0, location[1], 7000L);
	}

	/**
	 * Besides styling the hint (no shadow, size 16, prompt color and background), this attaches
	 * every form listener, so it needs all the widgets from initContent.
	 */
	private void initPrompt() {

		promptPopup = OnScreenHint.makeText(this, R.string.mobile_prompt);
		TextView tv = (TextView) promptPopup.getView().findViewById(
				R.id.message);
		tv.setShadowLayer(0f, 0f, 0f, 0);
		tv.setTextSize(16);
		tv.setTextColor(getResources().getColor(R.color.prompt_color));
		promptPopup.getView().setBackgroundResource(R.drawable.toast_prompt);
		// 添加菜单按钮
		openMenuButton.setOnClickListener(new RegMenuListener(this));

		// 提交表单数据
		regButton.setOnClickListener(new RegSubmitListener(this));

		// The account field is not focusable, so its click and focus listeners are what react when
		// the user touches it.
		accountInput.setOnClickListener(new RegClickListener(this));

		accountInput.setOnFocusChangeListener(new RegFocusListener(this));
	}

	// //////////////////////////////////注册表单
	final void showConfirmDialog() {
		// 初始化对话框
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessageTextSize(18f);
		// The number is shown trimmed, the same form that submitRegistration sends.
		dialog.setMessage("请确认您的注册手机号码："
				+ accountInput.getText().toString().trim());
		dialog.setButtonListeners(new RegDialogDismissListener(this, dialog),
				new RegDialogCloseListener(this, dialog));
		dialog.show();
	}

	final void submitRegistration() {
		String userId = accountInput.getText().toString().trim();
		String password = pwdInput.getText().toString().trim();
		String userName = usernameInput.getText().toString().trim();
		String cardId = idCardInput.getText().toString().trim();
		String bankCard = bankNoInput.getText().toString().trim();
		// Bank type and pay model are sent as spinner positions, not labels. Picking the second
		// bank entry sends "1", so reordering the string arrays changes what the server receives.
		String bankType = String.valueOf(bankTypeSpinner
				.getSelectedItemPosition());
		String payCharge = String.valueOf(chargeTypeSpinner
				.getSelectedItemPosition());
		String birthday = birthdayPicker.getDate();
		// Female maps to "0" and anything else, including neither button checked, maps to "1".
		String sex = femaleButton.isChecked() ? "0" : "1";
		String city = cityInput.getText().toString().trim();
		String job = jobInput.getText().toString().trim();
		String email = emailInput.getText().toString().trim();
		String company = "示例企业";

		// 产生注册对象
		RegisterInfo pq = new RegisterInfo();
		pq.setUserId(userId);
		// The phone number doubles as the user id and the telephone.
		pq.setTel(userId);
		// Only the MD5 hex of the password's bytes, in the platform default charset, is sent,
		// never the plain text.
		pq.setPassword(TrainUtils.md5Hex(password.getBytes()));
		pq.setUserName(userName);
		pq.setIdCard(cardId);
		pq.setBankCard(bankCard);
		pq.setBankType(bankType);
		pq.setPayModel(payCharge);
		pq.setBirthday(birthday);
		pq.setSex(sex);
		pq.setCity(city);
		pq.setJob(job);
		pq.setEmail(email);
		pq.setImei(AppConfig.imei);
		pq.setCompany(company);
		pq.setImei(AppConfig.imei);
		pq.setImsi(AppConfig.imsi);

		// 提交请求的数据
		Map<String, Object> params = new HashMap<String, Object>();
		// Both the progress dialog and the request are set up before the routing keys are added.
		// handleResult does not check refresh_type.
		params.put("regData", pq);
		// 显示滚动进度条
		progressDialog = Navigator.getInstance(this).showProgressDialog(
				getString(R.string.sys_prompt_title),
				getString(R.string.waitting_msg));
		progressDialog.show();

		Request request = new Request(1, params);
		// 提交请求所在的活动，在请求完成之后从哪返回？
		params.put("which_activity", this);
		// 刷新类型：回调时用于区分请求
		params.put("refresh_type", 1);

		MainService.enqueueRequest(request);
	}

	final boolean validateForm() {
		boolean formvalid = false;

		// Checks run in order and only the first failure is reported. Failing fields get focus and
		// a shake animation, and a mismatch shakes both password fields.
		if (!TrainUtils.isPhoneNumber(accountInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入以13、15或18开头的11位手机号码。", Toast.LENGTH_SHORT)
					.show();
			// 让账号文本框获取焦点
			accountInput.requestFocus();
			TrainUtils.shakeView(accountInput);
		} else if ("".equals(pwdInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入安全密码。", Toast.LENGTH_SHORT).show();

			// 让密码文本框获取焦点
			pwdInput.requestFocus();
			TrainUtils.shakeView(pwdInput);
		} else if ("".equals(confirmPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "请输入确认密码。", Toast.LENGTH_SHORT).show();

			// 让确认密码文本框获取焦点
			confirmPwdInput.requestFocus();
			TrainUtils.shakeView(confirmPwdInput);
		} else if (!pwdInput.getText().toString().trim()
				.equals(confirmPwdInput.getText().toString().trim())) {
			Toast.makeText(this, "安全密码和确认密码不一致。", Toast.LENGTH_SHORT).show();
			pwdInput.requestFocus();
			TrainUtils.shakeView(pwdInput);
			TrainUtils.shakeView(confirmPwdInput);
		} else {
			formvalid = true;
		}

		return formvalid;
	}

	// //////////////////////////////////注册表单

	@Override
	public void goToSplash() {

	}

	@Override
	public void handleResult(Object... args) {
		progressDialog.dismiss();
		int errorFlag = (Integer) args[0];
		if (errorFlag == 0) {
			DataTable data = (DataTable) args[2];
			DismissibleDialog dialog = null;
			// With no records, the dialog gets no confirm listener and a generic error text.
			// Otherwise the row's Status is passed to RegConfirmListener, so the confirm action
			// can tell success ("0") from failure, whose StatusInfo becomes the message.
			if (TrainUtils.hasRecords(data)) {
				String status = data.getRow(0).getValue("Status");
				if ("0".equals(status)) {
					dialog = new DismissibleDialog(this, "注册成功。");

				} else {
					dialog = new DismissibleDialog(this,
							data.getRow(0).getValue("StatusInfo"));
				}
				dialog.setButtonListeners(new RegConfirmListener(this, dialog, status), null);
			} else {
				dialog = new DismissibleDialog(this, "注册时发生未知错误。");
			}
			dialog.setMessageTextSize(18f);
			// The dialog is non-cancelable, so the back key cannot skip the confirm listener.
			dialog.setCancelable(false);
			dialog.show();
		} else {
			Navigator.getInstance(this).showMessage((String) args[2]);
		}
	}

	@Override
	protected void initContent() {
		// 加载布局文件
		setContentView(R.layout.reg_page);

		birthdayPicker = (MyDatePicker) findViewById(R.id.reg_birthday);
		accountInput = (EditText) findViewById(R.id.reg_account);
		// Hiding the cursor and disabling focus keeps the prefilled account from being edited by
		// typing.
		accountInput.setCursorVisible(false);
		accountInput.setFocusable(false);

		String userId = IdentityInfo.cardId;
		accountInput.setText(userId);
		pwdInput = (EditText) findViewById(R.id.reg_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.reg_confirm_pwd);
		usernameInput = (EditText) findViewById(R.id.reg_username);
		idCardInput = (EditText) findViewById(R.id.reg_idcard);
		bankNoInput = (EditText) findViewById(R.id.reg_bank_no);
		bankTypeSpinner = (Spinner) findViewById(R.id.reg_bank_type);
		chargeTypeSpinner = (Spinner) findViewById(R.id.reg_charge_type);

		birthdayPicker = (MyDatePicker) findViewById(R.id.reg_birthday);
		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) findViewById(R.id.famale);
		cityInput = (EditText) findViewById(R.id.reg_city);
		jobInput = (EditText) findViewById(R.id.reg_job);
		emailInput = (EditText) findViewById(R.id.reg_email);

		ArrayAdapter<String> bankTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.bank_type));
		bankTypeSpinner.setAdapter(bankTypeAdapter);

		ArrayAdapter<String> chargeTypeAapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.charge_type));
		chargeTypeSpinner.setAdapter(chargeTypeAapter);

		openMenuButton = (ImageButton) findViewById(R.id.btn_openMenu);
		regButton = (Button) findViewById(R.id.btn_reg);

		// 显示服务约议
		View view = getLayoutInflater().inflate(R.layout.layout_protocol, null);
		protocolView = (WebView) view.findViewById(R.id.webView);
		protocolView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		protocolView.loadUrl("file:///android_asset/all.htm");

		// The license dialog opens on every creation. Agree, disagree and cancel each go to their
		// own listener.
		AlertFrameDialog alertDialog = new AlertFrameDialog(this)
				.setTitleText("软件许可协议").setContent(view)
				.setPositiveButton("同意", new RegDialogOkListener(this))
				.setNegativeButton("不同意", new RegDialogFinishListener(this));
		alertDialog.setOnCancelListener(new RegCancelListener(this));
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPrompt();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.reg_menu_list, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {

		if (promptPopup != null && promptPopup.isShowing()) {
			promptPopup.hide();
		}
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The menu route runs the same checks and confirmation as the register button before
		// anything is submitted. The item is then still passed to super.
		case R.id.reg_menu_reg:
			if (validateForm()) {
				showConfirmDialog();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
