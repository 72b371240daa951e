/*
 * Records what kind of connection is active into a static field each time the system sends a
 * connectivity broadcast, so other code can read it later.
 */
package com.just.mrwclient.plusin.traffic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStatReceiver extends BroadcastReceiver{
	/**
	 * Holds 0 until the first broadcast arrives. After that, 1 means mobile data is connected, 2
	 * means Wi-Fi is connected and 3 means neither is.
	 */
	public static int networkType=0;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//系统广播	type 0 手机网络	1wifi
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Mobile is tested first, so when mobile and Wi-Fi are both connected the value is 1.
		if (mobNetInfo != null && mobNetInfo.isAvailable() && mobNetInfo.isConnected()) 
			networkType=1;
		else if(wifiNetInfo!=null&&wifiNetInfo.isAvailable()&&wifiNetInfo.isConnected())
			networkType=2;
		else
			networkType=3;
		
		System.out.println("net type="+networkType);
	}
}
