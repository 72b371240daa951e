/*
 * Static helpers for byte arrays: little-endian int read and write, a raw copy, and decoding a hex
 * string into GBK text. The write helpers put each value's low eight bits into one byte.
 */
package com.just.mrwclient.plusin.utils;

import java.io.UnsupportedEncodingException;

public class ByteUtil {

	public static int readIntLE(byte[] buf, int i) {
		// The top byte contributes only its low seven bits, so this sum stays non-negative; the
		// sign bit is added back below. For bytes FF FF FF FF, the sum is 0x7FFFFFFF, and adding
		// 0x80000000 wraps it to -1.
		int withoutSign = (buf[i] & 0x000000ff)
				+ ((buf[i + 1] & 0x000000ff) << 8)
				+ ((buf[i + 2] & 0x000000ff) << 16)
				+ ((buf[i + 3] & 0x0000007f) << 24);
		if (buf[i + 3] < 0) {
			withoutSign += 0x80000000;
		}

		return withoutSign;
	}

	public static String hexToString(String src) {
		// 用来保存字符的 byte 数组
		byte[] bytes = new byte[src.length() / 2];
		// i advances twice per pass, once here and once at the end of the body, so each pass takes
		// one two-character pair. For example, "4142" yields bytes 0x41 and 0x42; an odd-length
		// string throws at the last substring.
		for (int i = 0, j = 0; i < src.length(); i++, j++) {
			bytes[j] = Integer.decode("0X" + src.substring(i, i + 2))
					.byteValue();
			i++;
		}
		try { // 将 byte 数组转换成 String 类型
			src = new String(bytes, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If GBK is unsupported, the input hex string is returned as given.
		return src;
	}

	public static void writeByte(byte[] buf, int i, int intValue) {
		// Both branches store the value's low eight bits. For example, 0xC8 becomes 0x48 - 0x80 =
		// -56, which is 0xC8 as a byte.
		if ((intValue & 0x80) != 0) {
			intValue &= 0x7f;
			byte temp = (byte) intValue;
			buf[i] = (byte) (temp - 0x80);
		} else
			buf[i] = (byte) (intValue & 0x7f);
	}

	public static void writeBytes(byte[] buf, int i, byte[] bytes) {
		for (int j = 0; j < bytes.length; j++, i++) {
			// There is no bounds check; the target must have bytes.length free slots from i.
			buf[i] = bytes[j];
		}

	}

	public static void writeIntLE(byte[] buf, int i, int intValue) {
		writeByte(buf, i, intValue & 0x000000ff);
		writeByte(buf, i + 1, (intValue & 0x0000ff00) >> 8);
		writeByte(buf, i + 2, (intValue & 0x00ff0000) >> 16);
		// The arithmetic shift makes this negative for negative ints, but writeByte keeps only the
		// low eight bits, so -1 still writes FF.
		writeByte(buf, i + 3, (intValue & 0xff000000) >> 24);
	}

}
