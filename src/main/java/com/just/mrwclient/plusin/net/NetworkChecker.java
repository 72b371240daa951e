/*
 * Reports whether the active connection's extra info is "cmwap", ignoring case; SocketConnection
 * uses this to decide whether to go through the proxy. With no active network or no extra info it
 * returns false.
 */
package com.just.mrwclient.plusin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.just.mrwclient.plusin.traffic.app.AppContext;

public class NetworkChecker {

	public static boolean isCmwap() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContext
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		String extraInfo = networkInfo != null ? networkInfo.getExtraInfo()
				: null;
		return extraInfo != null && "cmwap".equalsIgnoreCase(extraInfo);
	}
}
