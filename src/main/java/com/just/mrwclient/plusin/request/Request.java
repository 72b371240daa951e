/*
 * Holds one server request's header values and text data and serialises them in toBytes as a
 * 58-byte header of little-endian integers and text, followed by the encoded data. setData
 * measures the data's byte length in the charset chosen by endCodingType, and that length goes
 * into the header and into getTotalLength. toBytes needs data, sessionId, csVersion and areaCode
 * set; RequestBuilder.buildRequest sets all four.
 */
package com.just.mrwclient.plusin.request;

import com.just.mrwclient.plusin.utils.ByteUtil;
import java.io.UnsupportedEncodingException;

/** 服务器请求报文 */
public class Request {
	private int cmdCode;
	private String areaCode;
	private String csVersion;
	private String data;
	private int dataLen;
	/**
	 * Captured from Constants.charsetIndex when the Request is created, so a later change to the
	 * index does not affect this object.
	 */
	private int endCodingType = Constants.charsetIndex;
	private int paraCount;
	private byte[] secCode;
	private String sessionId;
	private int svrType;

	public int getSvrType() {
		return svrType;
	}

	public void setSvrType(int svrType) {
		this.svrType = svrType;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSecCode(byte[] secCode) {
		this.secCode = secCode;
	}

	public int getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(int cmdCode) {
		this.cmdCode = cmdCode;
	}

	public void setData(String data) {
		// dataLen counts encoded bytes, not characters: two Chinese characters give 4 under GBK
		// and 6 under UTF-8. Null data leaves dataLen unchanged.
		if (data != null) {
			try {
				this.dataLen = data
						.getBytes(Constants.CHARSET_NAMES[endCodingType]).length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		this.data = data;
	}

	public int getParaCount() {
		return paraCount;
	}

	public void setParaCount(int paraCount) {
		this.paraCount = paraCount;
	}

	public void setCsVersion(String csVersion) {
		this.csVersion = csVersion;
	}

	public int getDataLen() {
		return dataLen;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Adds four header integers arithmetically: svrType 50, cmdCode 101, paraCount 3 and dataLen
	 * 20 give 174.
	 */
	public int getTotalLength() {
		return svrType + cmdCode + paraCount + dataLen;
	}

	/***********
	 * 将数据转换为字节数组 0~3 服务类型 4~7 服务码 8~11 参数个数 12~15 FIELD数据长度 16~31
	 * sessionId 32~36 客户端版本号 37~52 加密字节数组 53 区域代码 54~57 数据总长度 58~
	 * FIELD数据,以TAB键分隔的字段值
	 */
	public byte[] toBytes() {
		byte[] dest = null;
		try {
			byte[] dataBytes = data.getBytes(Constants.CHARSET_NAMES[endCodingType]);
			// Header offsets are fixed, so the data always starts at 58 whatever its length.
			dest = new byte[58 + dataBytes.length];
			// The session id is encoded with the platform default charset, unlike the other text
			// fields.
			byte[] sid = getSessionId().getBytes();
			ByteUtil.writeIntLE(dest, 0, getSvrType());
			ByteUtil.writeIntLE(dest, 4, getCmdCode());
			ByteUtil.writeIntLE(dest, 8, getParaCount());
			ByteUtil.writeIntLE(dest, 12, getDataLen());
			ByteUtil.writeBytes(dest, 16, sid);
			ByteUtil.writeBytes(dest, 32, csVersion
					.getBytes(Constants.CHARSET_NAMES[endCodingType]));
			// With no code set, bytes 37 to 52 stay zero from allocation; the new array is only
			// stored on the object.
			if (secCode == null) {
				secCode = new byte[16];
			} else {
				ByteUtil.writeBytes(dest, 37, secCode);
			}
			ByteUtil.writeBytes(dest, 53, areaCode
					.getBytes(Constants.CHARSET_NAMES[endCodingType]));
			// Written after the area code, at 54 to 57, as the layout above gives.
			ByteUtil.writeIntLE(dest, 54, getTotalLength());
			ByteUtil.writeBytes(dest, 58, dataBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return dest;
	}

	@Override
	public String toString() {
		return "Request [areaCode=" + areaCode + ", cmdCode=" + cmdCode
				+ ", csVersion=" + csVersion + ", data=" + data + ", dataLen="
				+ dataLen + ", endCodingType=" + endCodingType + ", paraCount="
				+ paraCount + ", secCode=" + secCode + ", sessionId="
				+ sessionId + ", svrType=" + svrType + "]";
	}

}
