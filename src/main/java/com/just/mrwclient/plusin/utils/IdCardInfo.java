/*
 * Extracts fields from a fixed-position string by slicing payload at set offsets, so it must be at
 * least 141 characters long for every getter to work.
 */
package com.just.mrwclient.plusin.utils;

public class IdCardInfo {

	private String payload;

	public IdCardInfo(String payload) {
		this.payload = payload;
	}

	public String getName() { // 姓名
		// The first character's code is the leading two-digit number plus 39.
		int firstChar = Integer.valueOf(payload.substring(0, 2)) + 39;
		StringBuffer name = new StringBuffer();
		name.append((char) firstChar).append(payload.substring(2, 8));
		return name.toString();
	}

	public String getTime() { // 时:分
		StringBuffer timeBuffer = new StringBuffer();
		timeBuffer.append(payload.substring(137, 139)).append(":")
				.append(payload.substring(139, 141));
		return timeBuffer.toString();
	}

	public String getIdCardNumber() { // 身份证号码
		System.out.println("getIDCard=" + payload.substring(63, 87));
		String code = payload.substring(69, 86); // 获取前17位
		int[] val = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 }; // 生成校检码所用到的值
		int sum = 0;
		int residue = 0;
		for (int x = 0; x < code.length(); x++) {
			sum += (code.charAt(x) - '0') * val[x];
		}
		// Standard ID check character: the weighted digit sum mod 11 indexes the table, e.g. a sum
		// of 68 leaves 2 and appends X.
		residue = sum % 11;
		return code + "10X98765432".charAt(residue);
	}

	public String getAddress() { // 地址
		StringBuffer addressHex = new StringBuffer(); // 地址
		String digits = payload.substring(87, 137);

		for (int p = 0, length = digits.length(); p < length; p += 10) {
			// Each 10-digit decimal block is formatted as at least 8 hex digits, and its byte
			// pairs are appended last-first, e.g. 258 gives 00000102 and then 02010000.
			String block = String.format("%08x", Long.valueOf(digits.substring(p, p + 10)));
			for (int z = block.length(); z > 0; z -= 2) {
				addressHex.append(block.substring(z - 2, z));
			}
		}
		return ByteUtil.hexToString(addressHex.toString()).trim();
	}
	
}
