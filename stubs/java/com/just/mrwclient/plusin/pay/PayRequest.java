package com.just.mrwclient.plusin.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the payment service's client, which cannot be had here. It takes the signed
 * order and answers as the service would, in the result format that PayResultHandler reads:
 * unpaid, unless a test has called {@link #answerPaid(boolean)}.
 */
public class PayRequest {
	private static boolean paid = false;

	/** Only tests call this: the next payments answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		String result = paid
				? "resultStatus=9000;memo=支付成功;result=" + orderInfo
				: "resultStatus=6001;memo=订单未支付;result=";
		handler.sendMessage(handler.obtainMessage(what, result));
		return true;
	}
}
