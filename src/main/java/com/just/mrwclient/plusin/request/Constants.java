/*
 * Lists the charsets Request may use and the shared index choosing one.
 */
package com.just.mrwclient.plusin.request;

/** 报文字符集 */
public class Constants {
	/**
	 * Read when each Request is created; the default 0 picks GBK.
	 */
	public static short charsetIndex;
	public static final String[] CHARSET_NAMES = new String[] { "GBK",
			"UTF-16LE", "UTF-8" };
}
