/*
 * Static lookup from error codes 1 to 6 to the messages shown when communication fails. Codes are
 * stored under their decimal string, so both getMessage overloads use the same map, and an unknown
 * code yields null.
 */
package com.just.mrwclient.plusin.net;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {
	private static final Map messages = new HashMap();
	static {
		messages.put(String.valueOf(1), "数据异常，通信失败，请稍候重试。");
		messages.put(String.valueOf(2), "连接接口服务器出错。");
		messages.put(String.valueOf(3), "接收到不完整数据【列】。");
		messages.put(String.valueOf(4), "接收到不完整数据【行】");
		messages.put(String.valueOf(5), "接收数据失败，请稍候重试。");
		messages.put(String.valueOf(6), "发送数据失败，请稍候重试。");
	}

	public static String getMessage(int errorCode) {
		return ErrorMessages.getMessage(String.valueOf(errorCode));
	}

	public static String getMessage(String errorCode) {
		return (String) messages.get(errorCode);
	}
}
