/*
 * Base screen that pushes itself onto MainService on create and pops itself on destroy. Between
 * those it calls initContent so subclasses can build their content. Results arrive through
 * onRequestResult and are forwarded to handleResult as error code, refresh type and result.
 * handleResult and the pay callbacks do nothing unless a subclass overrides them.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.just.mrwclient.plusin.traffic.SplashActivity;
import com.just.mrwclient.plusin.traffic.service.MainService;

/**
 * 所有界面的基类: 登记到MainService的界面栈, 接收请求结果。
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainService.pushActivity(this);
		initContent();
	}

	/** 设置界面内容 */
	protected void initContent() {
	}

	/** MessageHandler 转交的请求结果 */
	public void onRequestResult(int errorCode, Object refreshType, Object result) {
		handleResult(errorCode, refreshType, result);
	}

	/** objs: 结果码, 刷新类型, 结果 */
	public void handleResult(Object... objs) {
	}

	/** 回到启动界面 */
	public void goToSplash() {
		startActivity(new Intent(this, SplashActivity.class));
		finish();
	}

	public void onPayStarted() {
	}

	public void onPayResult(Object... args) {
	}

	public void onSignChecked(Object... args) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainService.popActivity(this);
	}
}
