/*
 * Runs the startup flow before the main screen. Each resume prepares device info, starts the
 * background service and, given network and external storage, queues a server-config request.
 * Results return through handleResult, keyed by the refresh_type each request carries, and drive
 * the chain: parse config, verify the launch extras, check for an app update, then a station-name
 * update, then log in and open MainActivity. Failures end in dialogs that retry, download or exit.
 * The authorized flag and the dot fields are shared with the listener and handler classes.
 */
package com.just.mrwclient.plusin.traffic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.just.mrwclient.plusin.pay.PayConfig;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.model.ServerBaseData;
import com.just.mrwclient.plusin.net.ServerSelector;
import com.just.mrwclient.plusin.request.DataTable;
import com.just.mrwclient.plusin.request.LoginLog;
import com.just.mrwclient.plusin.stationsearch.Navigator;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.traffic.service.Request;
import com.just.mrwclient.plusin.traffic.view.BaseActivity;
import com.just.mrwclient.plusin.traffic.view.MainActivity;
import com.just.mrwclient.plusin.utils.NetUtil;
import com.just.mrwclient.plusin.utils.TrainUtils;
import com.just.mrwclient.plusin.utils.XmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SplashActivity extends BaseActivity {

	private TextView statusText;
	/**
	 * Set true only after the launch extras pass verifyCipher; DismissClickListener reads it to
	 * choose between login and exit.
	 */
	boolean authorized;
	private ProgressDialog progressDialog;
	private final static String TAG = SplashActivity.class.getName();

	Timer timer;
	/**
	 * Index of the highlighted animation dot, starting at 0; SplashHandler advances it modulo
	 * dots.length.
	 */
	int currentDot = 0;
	ImageView[] dots = new ImageView[6];
	Handler dotHandler = new SplashHandler(this);

	@Override
	public void goToSplash() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);
		
		statusText = (TextView) findViewById(R.id.splash_txt);

		dots[0] = (ImageView) findViewById(R.id.initDot0);
		dots[1] = (ImageView) findViewById(R.id.initDot1);
		dots[2] = (ImageView) findViewById(R.id.initDot2);
		dots[3] = (ImageView) findViewById(R.id.initDot3);
		dots[4] = (ImageView) findViewById(R.id.initDot4);
		dots[5] = (ImageView) findViewById(R.id.initDot5);
		
		// Posted to the view's queue so the timer starts after onCreate has finished.
		statusText.post(new SplashTimerStartRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A repeat count of 0 acts only on the first press, not on auto-repeats while the key
			// is held; the event still goes on to super.onKeyDown.
			if (event.getRepeatCount() == 0) {
				MainService.exitApp(SplashActivity.this);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void handleResult(Object... args) {

		// args[0] is a result code (0 means success), args[1] is the refresh_type sent with the
		// request, and args[2] is the payload or, on failure, the message text. Requests here use
		// 6 for login, 4 for server config, 1 for the APK download and 3 for station names.
		int resultCode = (Integer)args[0];
		if (resultCode == 0) {
			switch ((Integer)args[1]) {
			case 6:
				DataTable dataTable = (DataTable) args[2];
				this.onLoginResponse(dataTable);
				break;
			case 4:
				this.onServerConfig(args[2]);
				break;
			case 5:
				DataTable table = (DataTable) args[2];
				this.onSecQuestionsLoaded(table);
				break;
			case 1:				
				installApk();
				break;
			case 3:
				// Once station names are downloaded, the server's station version number and name
				// become the local ones, so checkSiteConfigUpdate stops prompting for the same
				// data.
				TrainUtils.saveVerNum(AppConfig.baseData.getStationVerInt());
				TrainUtils.saveVerCode(AppConfig.baseData.getStationVerName());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				proceedToLogin();
				break;
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// Any non-zero code shows args[2] as the message; OK then logs in if already
			// authorized, or exits.
			DismissibleDialog dialog = new DismissibleDialog(this, (String)args[2]);
			dialog.setMessageTextSize(18.0f);
			dialog.setButtonListeners(new DismissClickListener(this, dialog), null);
			dialog.show();
		}
	}
	
	
	protected void startDownload(String url, int refreshType, int version) {

		// Created once and reused by later downloads; it is not cancelable, so it stays up while a
		// download runs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
		}

		Map reqParams = new HashMap();
		reqParams.put("pd", progressDialog);
		reqParams.put("url", url);
		reqParams.put("which_activity", this);
		reqParams.put("version", version);

		Request request = null;

		// refreshType 0 downloads the app update as request 7, tagged refresh_type 1, the case
		// that installs the APK. refreshType 1 downloads station names as request 9, tagged 3.
		if (refreshType == 0) {
			progressDialog.setMessage("正在下载更新......");
			reqParams.put("refresh_type", 1);
			request = new Request(7, reqParams);

		} else if (1 == refreshType) {
			progressDialog.setMessage("正在下载站名......");
			reqParams.put("refresh_type", 3);
			request = new Request(9, reqParams);
		}
		// Progress is reset to 0 each time because the same dialog is reused across downloads.
		progressDialog.show();
		progressDialog.setProgress(0);
		MainService.enqueueRequest(request);
	}	
	
	
	private void onServerConfig(Object result) {

		System.out.println(result);
		if (result != null) {
			// The same XML string is parsed twice, once for the server list and once for base
			// data; if either parse gives null, the retry dialog is shown.
			List servers = XmlParser
					.parseServerList((String) result);
			ServerBaseData sbd = XmlParser.parseBaseData((String) result);

			System.out.println(sbd);
			if (servers != null && sbd != null) {
				ServerSelector.setServers(servers);
				ServerSelector.selectRandomServer();
				PayConfig.notifyUrl = sbd.getAlipayNotifyAndroid();
				AppConfig.baseData = sbd;
				// A pay-order value of "0" after trimming disables order payment; any other value
				// enables it.
				if ("0".equals(sbd.getPayOrder().trim())) {
					AppConfig.payOrderEnabled = false;
				} else {
					AppConfig.payOrderEnabled = true;
				}

				// An unsupported client is stopped before the launch extras are checked, and is
				// offered a download or exit.
				if (!TrainUtils.isSupported()) {
					authorized = false;
					showVersionLimitDialog();
					return;
				} 
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					String realName = extras.getString("appcode");
					String secretKey = extras.getString("token");
					String cardId = extras.getString("username");
					// Identity values are stored before verification, so they stay set even when
					// the check fails.
					IdentityInfo.cardId = cardId;
					IdentityInfo.realName = realName;

					if (!TrainUtils
							.verifyCipher(realName, cardId, secretKey)) {
						showIllegalLaunchDialog();
						return;
					}
					// authorized is set true only on this path, after the cipher check has passed.
					checkVersionUpdate();
					authorized = true;
				} else {
					showIllegalLaunchDialog();
				}
			} else {
				showRetryDialog();
			}

		} else {
			showRetryDialog();
		}

	}

	
	
	
	/**
	 * Returns true when a station-name prompt was shown, so the caller waits for the user instead
	 * of logging in. An update is due when the server's version number is higher, or its version
	 * name read as a float is higher; for example, server 12 against local 10 prompts. A local
	 * number of 0 means no station file was ever saved, so cancelling exits instead of logging in.
	 */
	final boolean checkSiteConfigUpdate() {
		int locVersionNum = TrainUtils.getVerNum();
		float locVersionCode = TrainUtils.getVerCode();

		if (AppConfig.baseData.getStationVerInt() > locVersionNum || Float.parseFloat(AppConfig.baseData.getStationVerName()) > locVersionCode) {
			ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
			dialog.setOkListener(new SplashStationDownloadListener(SplashActivity.this, dialog));
			dialog.setCancelListener(new SplashDialogLoginListener(SplashActivity.this, dialog));
			dialog.setMessageTextSize(18);

			if (locVersionNum == 0) {
				dialog.setMessage("请下载站名配置文件，取消即退出下载。");
				dialog.setCancelListener(new SplashDialogExitListener(SplashActivity.this, dialog));
			} else {
				dialog.setMessage("发现站名配置更新，是否更新！");
				dialog.setCancelListener(new SplashDialogLoginListener(SplashActivity.this, dialog));
			}
			
			dialog.setTitle("系统提示");
			dialog.show();
			return true;
		}

		return false;

	}

	final void proceedToLogin() {
		requestLogin(IdentityInfo.cardId);
	}

	
	

	/**
	 * Request 48 is tagged refresh_type 4, so its reply reaches onServerConfig through
	 * handleResult.
	 */
	final void requestServerConfig() {
		statusText.setText("正在加载系统信息..");

		Map reqParams = new HashMap();
		reqParams.put("which_activity", this);
		reqParams.put("refresh_type", 4);

		MainService.enqueueRequest(new Request(48,
				reqParams));
		Log.d(TAG, "startGetServerCfgTask...添加TASK_GET_SERVER_CFG任务");
	}

	
	
	
    /**
     * Sends the card id as user name, along with the device IMEI and the app code from the launch
     * extras; refresh_type 6 routes the reply to onLoginResponse.
     */
    private void requestLogin(String identCode) {

        LoginLog loginLog = new LoginLog();
        loginLog.setUserName(identCode);
        loginLog.setImei(AppConfig.imei);
        loginLog.setAppCode(IdentityInfo.realName);

        Map params = new HashMap();
        params.put("loginData", loginLog);
        params.put("which_activity", this);
        params.put("refresh_type", 6);

        MainService.enqueueRequest(new Request(2,
                params));
    }
	
	

	@Override
	protected void onResume() {
		System.out.println("onResume............");
		// Runs on every resume, not only the first, so coming back to this screen (for example
		// from the package installer) restarts the whole startup chain.
		checkEnvironmentAndStart();
		super.onResume();
	}
	
	
	private void checkEnvironmentAndStart() {
		TrainUtils.initDeviceInfo(this);
		// Question texts from resources are installed first; onSecQuestionsLoaded may later
		// replace them with the server's list.
		String[] serverQuestions = this.getResources().getStringArray(
				R.array.secinfo_questions);
		AppConfig.secQuestions = serverQuestions;
		TrainUtils.copyStationsFile(this);
		// setPackage limits the action-based service intent to this app's own package.
		startService(new Intent("com.just.mrwclient.plusin.traffic.controller").setPackage(getPackageName()));

		if (NetUtil.isNetworkConnected(this)) {
			if (!MainService.running) {
				MainService.running = true;
			}

			try {
				// Holds the calling thread for half a second before checking storage and
				// requesting config.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Without mounted external storage the flow stops at a dialog whose OK exits;
			// installApk reads the downloaded APK from that storage.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				DismissibleDialog dialog = new DismissibleDialog(this);
				dialog.setMessageTextSize(18.0f);
				dialog.setOkListener(new SplashDialogExitListener(this, dialog));
				dialog.setMessage(this.getString(R.string.no_sdcard_exit));
				dialog.show();
			} else {
				requestServerConfig();
			}
		} else {
			MainService.showNetworkDialog(this);
		}

	}

	//checkNewApkVersion
	private void checkVersionUpdate() {
		statusText.setText("正在加载系统信息...");
		try {

			int locVersionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
			String locVersionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;

			// The local version name is cut at its last dot before comparing: "2.1.3" becomes 2.1,
			// so a server name of 2.2 is newer. When the two floats are equal, a server version
			// number above the local versionCode also counts as newer.
			if (Float.parseFloat(AppConfig.baseData.getAppVerName()) > Float
					.parseFloat(locVersionName.substring(0, locVersionName
							.lastIndexOf(".")))
					|| (Float.parseFloat(AppConfig.baseData.getAppVerName()) == Float
							.parseFloat(locVersionName.substring(0,
									locVersionName.lastIndexOf("."))) && AppConfig.baseData.getAppVerInt() > locVersionCode)) {

				ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
				dialog.setButtonListeners(new SplashApkResumeClickListener(this, dialog),
						new SplashDialogUpdateCheckListener(this, dialog));
				dialog.setMessageTextSize(18);
				dialog.setTitle("升级提示");
				dialog.setMessage("发现新版本，文件大小："
						+ AppConfig.baseData.getFileLength() + "，是否更新！");
				dialog.show();

			} else {
				// With no app update, station names are checked next, and login follows only if no
				// prompt was shown.
				if (!checkSiteConfigUpdate()) {
					proceedToLogin();
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	
	
	private void installApk() {

		progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the downloaded package from the MRWCLIENT_PLUS folder on external storage with the
		// package-archive MIME type, handing it to the system installer.
		File file = new File(Environment.getExternalStorageDirectory()+"/MRWCLIENT_PLUS",
				"mrwclient_plus.apk");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}


	
	private void onLoginResponse(DataTable dataTable) {

		System.out.println(dataTable);
		// Success needs a table status of 0, a STATUS of "0" in row 0 and more than two columns;
		// otherwise row 0's result text is shown and OK exits.
		if (dataTable.getStatus() == 0) {
			String loginStatus = dataTable.getRow(0).getValue("STATUS").trim();
			System.out.println("loginStatus=" + loginStatus);
			if ("0".equals(loginStatus) && dataTable.getColumnCount() > 2) {
				TrainUtils.applyLoginResponse(dataTable);
				String extraInfo = dataTable.getRow(0).getValue("STATUSINFO");
				TrainUtils.applySystemInfo(extraInfo);
				// Resets the stored password-error count for this card id to 0 after a successful
				// login.
				TrainUtils
						.updatePasswordError(SplashActivity.this, IdentityInfo.cardId,
								0);
				Intent intent = new Intent();
				intent.setClass(SplashActivity.this,
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
				// Finishing removes the splash screen, so Back from MainActivity does not return
				// here.
				this.finish();
			} else {
				String loginInfo = dataTable.getRow(0).getValue("result");

				DismissibleDialog dialog = (DismissibleDialog) Navigator.getInstance(this).showTipDialog(loginInfo);
				dialog.setOkListener(new SplashDialogFinishExitListener(this, dialog));
			}
		} else {
			// A non-zero table status is shown as an error code, and OK exits.
			DismissibleDialog dialog = (DismissibleDialog)Navigator.getInstance(this)
					.showTipDialog("启动应用失败。errocde=" + dataTable.getStatus());
			dialog.setOkListener(new SplashDialogFinishExitListener(this, dialog));
		}
	}

	private void showIllegalLaunchDialog() {
		DismissibleDialog dialog = new DismissibleDialog(this);
		dialog.setMessageTextSize(18.0f);
		dialog.setMessage("请不要非法启动一点通应用,请取系开发商，系统即将退出。");
		dialog.setOkListener(new SplashFinishExitListener(this));
		dialog.show();
	}

	/**
	 * Offers a download of the new client, with the file size in the message; the second button or
	 * cancelling exits.
	 */
	private void showVersionLimitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setMessageTextSize(18);
		dialog.setMessage(SplashActivity.this.getString(R.string.version_limit, AppConfig.baseData.getFileLength()));
		dialog.setButtonListeners(new SplashApkDownloadListener(SplashActivity.this, dialog),
				new SplashDialogExitListener(SplashActivity.this, dialog));
		dialog.setOnCancelListener(new SplashCancelExitListener(SplashActivity.this));
		dialog.show();
	}

	/**
	 * Shown when config loading returns nothing or data that fails to parse; the first button goes
	 * to SplashDialogContinueListener, while the second button or cancelling exits.
	 */
	private void showRetryDialog() {
		ConfirmDialog dialog = new ConfirmDialog(SplashActivity.this);
		dialog.setMessageTextSize(16);
		dialog.setMessage("可能由于网络不稳定，加载系统信息失败。是否重试？");
		dialog.setButtonListeners(new SplashDialogContinueListener(SplashActivity.this, dialog),
				new SplashDialogExitListener(SplashActivity.this, dialog));
		dialog.setOnCancelListener(new SplashCancelExitListener(SplashActivity.this));
		dialog.show();
	}

	/**
	 * The server's question texts replace the resource list and login follows; a non-zero status
	 * only shows a tip, and the flow stops there.
	 */
	private void onSecQuestionsLoaded(DataTable table) {
		if (table.getStatus() == 0) {
			AppConfig.secQuestions = parseQuestions(table);
			proceedToLogin();
		} else {
			Navigator.getInstance(this).showTipDialog("获取基础信息出错。");
		}
	}

	/**
	 * Builds one question per row from the qtext column, in row order; zero rows give an empty
	 * array.
	 */
	private String[] parseQuestions(DataTable table) {
		int rowCount = table.getRowCount();
		List<String> questions = new ArrayList<String>();

		for (int m = 0; m < rowCount; m++) {
			questions.add(table.getRow(m).getValue("qtext"));
		}

		return questions.toArray(new String[questions.size()]);
	}	
}
