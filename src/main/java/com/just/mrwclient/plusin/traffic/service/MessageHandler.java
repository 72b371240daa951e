/*
 * Routes a request result to its screen. msg.obj must be an Object array with at least three
 * elements, the first of them a BaseActivity, and arg1 is passed on as the error code.
 */
package com.just.mrwclient.plusin.traffic.service;

import android.os.Handler;
import android.os.Message;

import com.just.mrwclient.plusin.traffic.view.BaseActivity;

class MessageHandler extends Handler{	
	final MainService service;
	
	MessageHandler(MainService service) {
		super();
		this.service=service;
	}
	
	//msg.obj: {目标Activity, refresh_type, 结果}
	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Object[] arrays=(Object[])msg.obj;
		((BaseActivity)arrays[0]).onRequestResult(msg.arg1,arrays[1],arrays[2]);
	}

}
