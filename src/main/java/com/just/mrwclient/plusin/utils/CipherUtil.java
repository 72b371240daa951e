package com.just.mrwclient.plusin.utils;

import com.just.mrwclient.plusin.traffic.app.AppConfig;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	public static byte[] encryptPayload(byte[] buffer) {
		byte mKeyBuf[] = null;
		
		String v = AppConfig.channel.substring(0, 1);
		
		System.out.println("getRealPwd-->v=" + v);

		if ("S".equals(v) || "R".equals(v)) {
			mKeyBuf = "KEY_PLACEHOLDER1".getBytes();
		} else if ("O".equals(v)) {
			mKeyBuf = "KEY_PLACEHOLDER2".getBytes();
		}
		byte[] aesEncryptBuf = aesEncrypt(buffer, mKeyBuf);

		/* 由第一次加密结果派生第二轮密钥 */
		for (int m = 0; m < 16; m++) {
			int i = m;
			int rtn = 50 + (Math.abs(aesEncryptBuf[m] * (i + 1) + i
					* (i + 2) + i) % 70);
			mKeyBuf[m] = (byte) rtn;

		}

		byte[] authBuf = aesEncrypt(buffer, mKeyBuf);
		return authBuf;

	}

	public static byte[] aesEncrypt(byte[] buffer, byte[] mKeyBuf) {
		byte[] outBuf = null;
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(mKeyBuf, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");// 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
			outBuf = cipher.doFinal(buffer);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return outBuf;
	}

}
