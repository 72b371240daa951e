/*
 * Encrypts a payload twice with AES/ECB and no padding. The first pass uses a key chosen by the
 * first character of AppConfig.csVersion. The second pass uses a 16-byte key derived from the
 * first ciphertext, and only its result is returned.
 */
package com.just.mrwclient.plusin.utils;

import com.just.mrwclient.plusin.traffic.app.AppConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	public static byte[] encryptPayload(byte[] buffer) {
		byte[] keyBuf = null;
		
		String v = AppConfig.csVersion.substring(0, 1);
		
		System.out.println("getRealPwd-->v=" + v);

		if ("S".equals(v) || "R".equals(v)) {
			keyBuf = "KEY_PLACEHOLDER1".getBytes();
		} else if ("O".equals(v)) {
			keyBuf = "KEY_PLACEHOLDER2".getBytes();
		}
		byte[] aesEncryptBuf = aesEncrypt(buffer, keyBuf);

		/* 由第一次加密结果派生第二轮密钥 */
		for (int i = 0; i < 16; i++) {
			// Math.abs followed by % 70 gives 0 to 69, so every key byte lies in 50 to 119. For
			// i=0 and a first cipher byte of -3, this gives 50 + 3 = 53.
			int keyByte = 50 + (Math.abs(aesEncryptBuf[i] * (i + 1) + i
					* (i + 2) + i) % 70);
			keyBuf[i] = (byte) keyByte;

		}

		// The original plaintext is encrypted again; the first ciphertext serves only to derive
		// this key.
		return aesEncrypt(buffer, keyBuf);

	}

	public static byte[] aesEncrypt(byte[] buffer, byte[] keyBuf) {
		byte[] outBuf = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(keyBuf, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");// 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
			// With NoPadding, input whose length is not a multiple of 16 throws; the exception is
			// caught, and null is returned.
			outBuf = cipher.doFinal(buffer);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outBuf;
	}

}
