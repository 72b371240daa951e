package com.just.mrwclient.plusin.pay;

/** 支付结果回调 */
public interface PayCallback {
	void onPayStarted();

	void onPayResult(Object... args);

	/** args[0]: 1 支付成功, 0 失败; args[1]: 提示; args[2]: 订单号 */
	void onSignChecked(Object... args);
}
