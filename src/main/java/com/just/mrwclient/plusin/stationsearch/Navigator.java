/*
 * Opens the app's screens and dialogs from one shared object. getInstance keeps a single instance
 * but replaces the static context on every call, so each method starts activities and builds
 * dialogs with whatever context was passed last. OrderConfirmListener reads that same static
 * field. Most open methods add FLAG_ACTIVITY_NO_USER_ACTION, and those that take a Bundle copy it
 * in as extras only when it is not null. showQuickOrderDialog builds an order form with station
 * autocompletion backed by StationAdapter and hands validation and the next launch to
 * OrderConfirmListener.
 */
package com.just.mrwclient.plusin.stationsearch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.just.mrwclient.plusin.component.AlertFrameDialog;
import com.just.mrwclient.plusin.component.ConfirmDialog;
import com.just.mrwclient.plusin.component.DismissibleDialog;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.view.CcQueryActivity;
import com.just.mrwclient.plusin.traffic.view.FindPassActivity;
import com.just.mrwclient.plusin.traffic.view.HelpActivity;
import com.just.mrwclient.plusin.traffic.view.HelpListActivity;
import com.just.mrwclient.plusin.traffic.view.NetFlowActivity;
import com.just.mrwclient.plusin.traffic.view.OpenedCommentsActivity;
import com.just.mrwclient.plusin.traffic.view.PersonalCenterActivity;
import com.just.mrwclient.plusin.traffic.view.QpdQueryActivity;
import com.just.mrwclient.plusin.traffic.view.RegActivity;
import com.just.mrwclient.plusin.traffic.view.SystemSettingActivity;
import com.just.mrwclient.plusin.traffic.view.TicketOrdersMainActivity;
import com.just.mrwclient.plusin.traffic.view.ZzQueryActivity;

/**
 * 界面导航
 * 
 *
 */
public class Navigator {

	/**
	 * Created on the first getInstance call and never reset in this class.
	 */
	private static Navigator instance;

	// 上下文
	static Context context;

	private Navigator(Context context) {

		// Writes the static field through this; getInstance overwrites it on every call anyway.
		this.context = context;
	}

	public static Navigator getInstance(Context context) {

		// Only the first call creates the instance; later calls just swap in the new context
		// below.
		if (instance == null) {
			instance = new Navigator(context);
		}
		// Every method uses the context from the latest getInstance call, so callers in another
		// Activity must call getInstance again before using the result.
		Navigator.context = context;
		return instance;
	}

	/**
	 * 等待框.
	 * 
	 * @param title
	 *            标题.
	 * @param message
	 *            信息.
	 */
	public ProgressDialog showProgressDialog(String title, String message) {
		// boolean indeterminate:设置进度条是否为不明确，true表示进度条不一定会显示.
		ProgressDialog progress = ProgressDialog.show(context, title, message,
				true);
		// 设置提示框图标
		progress.setIcon(R.drawable.ic_popup_reminder);
		// ProgressDialog.show has already displayed the dialog; the caller keeps the returned
		// object to dismiss it.
		return progress;
	}

	/**
	 * 注册
	 **/
	public void openRegister() {
		Intent intent = new Intent(context, RegActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开车次行车查询界面
	 * 
	 **/
	public void openCccxQuery(Bundle bundle) {

		System.out.println("openCccxView....");

		// Sets the shared AppConfig.enabled flag to false before each launch of CcQueryActivity.
		AppConfig.enabled = false;

		Intent intent = new Intent(context, CcQueryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// A null bundle skips putExtras, so the activity starts with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * 对话框显示信息
	 *
	 * @param message
	 */
	public void showMessage(String message) {

		// Notification Dialog
		DismissibleDialog dialog = new DismissibleDialog(context, message);
		dialog.show();
	}

	/**
	 * 快捷预约.
	 * 
	 */
	public void showQuickOrderDialog(String trainCodes, String startCity,
			String endCity) {

		System.out.println("openQuickOrderView....");

		// 创建对话框
		final LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();
		// The stored context must be an Activity, because its layout inflater is obtained through
		// a cast above; any other context throws ClassCastException.
		final View view = inflater.inflate(R.layout.layout_quick_order_dialog,
				null);
		// 车次
		final EditText trainCodesTextView = (EditText) view
				.findViewById(R.id.trainCodes);
		// Prefills the form from the arguments; these same widgets are read later by
		// OrderConfirmListener.
		trainCodesTextView.setText(trainCodes);
		// 起点站
		final AutoCompleteTextView fromStation = (AutoCompleteTextView) view
				.findViewById(R.id.fromStation);
		fromStation.setText(startCity);
		// 终点站
		final AutoCompleteTextView toStation = (AutoCompleteTextView) view
				.findViewById(R.id.toStation);
		toStation.setText(endCity);

		// 不限制车次
		final CheckBox noLimitTrainCode = (CheckBox) view
				.findViewById(R.id.noLimitTrainCode);

		// One StationAdapter serves both station fields. Because the text view id is nonzero, each
		// row fills stationName, bureauCode and areaCode.
		final StationAdapter adapter = new StationAdapter(context,
				R.layout.listitem_station_list, R.id.stationName);
		// A threshold of 1 starts filtering, and with it a StationFilter database query, after the
		// first typed character.
		fromStation.setThreshold(1);
		fromStation.setAdapter(adapter);
		toStation.setThreshold(1);
		toStation.setAdapter(adapter);

		// The positive button's listener validates the form and decides whether to dismiss; the
		// negative button gets a null listener.
		AlertFrameDialog alertFrameDialog = new AlertFrameDialog(context)
				.setContent(view)
				.setTitleText("请填写订票信息")
				.setPositiveButton("  下一步  ",
						new OrderConfirmListener(trainCodesTextView,
								noLimitTrainCode, fromStation, toStation))
				.setNegativeButton("    取  消    ", null);

		// Checking "no limit" disables the train-code field, and OrderConfirmListener then skips
		// train-code validation.
		noLimitTrainCode
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							trainCodesTextView.setEnabled(false);
						} else {
							trainCodesTextView.setEnabled(true);
						}
					}
				});

		alertFrameDialog.show();
	}

	public Dialog showTipDialog(String message) {
		// The OK button only dismisses the dialog; the dialog is also returned so the caller can
		// dismiss it.
		final DismissibleDialog dialog = new DismissibleDialog(context);
		dialog.setMessageTextSize(18.0F);
		dialog.setOkListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * 打开票夹.
	 * 
	 */
	public void openTicketOrders() {
		Intent intent = new Intent(context, TicketOrdersMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开 ZzQueryActivity
	 * 
	 **/
	public void openZzQuery(Bundle bundle) {
		Intent intent = new Intent(context, ZzQueryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开手机无线网络设置界面.
	 * 
	 */
	public void openWirelessSettings() {
		// Uses an implicit Intent to the system wireless settings screen, not an app activity.
		Intent intent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开个人资料
	 * 
	 **/
	public void openPersonalCenter(Bundle bundle) {
		Intent intent = new Intent(context, PersonalCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public void showCompleteInfoDialog() {

		// Final so the two click listeners below can dismiss it.
		final ConfirmDialog confirmDialog = new ConfirmDialog(context);

		// 确认监听
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				{
					confirmDialog.dismiss();
					// Dismisses the dialog first, then opens the personal center with no extras.
					openPersonalCenter(null);
				}
			}
		};

		// 取消监听
		View.OnClickListener noListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirmDialog.dismiss();
			}
		};

		confirmDialog.setButtonListeners(okListener, noListener);
		confirmDialog.setMessageTextSize(18.0F);
		// The message text comes from a string resource, read through the current context.
		confirmDialog.setMessage(context.getString(R.string.complete_user_info));
		confirmDialog.show();
	}

	/**
	 * 打开找回密码
	 * 
	 **/
	public void openFindPass(Bundle bundle) {
		// Unlike the other app screens opened here, no FLAG_ACTIVITY_NO_USER_ACTION is added.
		Intent intent = new Intent(context, FindPassActivity.class);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * 打开系统设置
	 * 
	 **/
	public void openSystemSetting() {
		Intent intent = new Intent(context, SystemSettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	// Help List
	public void openHelpList(Bundle bundle) {
		Intent intent = new Intent(context, HelpListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	// Help
	public void openHelp() {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	// Opened Comments
	public void openOpenedComments() {
		Intent intent = new Intent(context, OpenedCommentsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开流量查询
	 */
	public void openNetFlow() {
		Intent intent = new Intent(context, NetFlowActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}

	/**
	 * 打开 QpdQueryActivity
	 */
	public void openQpdQuery() {
		Intent intent = new Intent(context, QpdQueryActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		context.startActivity(intent);
	}
}
