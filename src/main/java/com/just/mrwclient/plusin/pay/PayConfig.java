package com.just.mrwclient.plusin.pay;

/** 支付配置 */
public class PayConfig {
	/** 支付结果通知地址, 来自服务器基础数据 AlipayNotifyAndroid */
	public static String notifyUrl;
}
