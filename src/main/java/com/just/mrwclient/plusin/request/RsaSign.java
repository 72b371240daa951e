/*
 * Signing request bean carrying a partner ID, a seller ID and the content to sign. `initOrder`
 * registers them in that same sequence, and `toString` prints all three.
 */
package com.just.mrwclient.plusin.request;

import java.util.List;

public class RsaSign extends OrderBase {
	private String partnerId;
	private String sellerId;
	private String signContent;

	public String getPartnerId() {
		return partnerId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSignContent() {
		return signContent;
	}

	@Override
	public void initOrder() {
		List<String> order = getFieldOrder();
		order.add("partnerId");// 商家ID
		order.add("sellerId");// 卖家ID
		order.add("signContent");// 签名内容
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	@Override
	public String toString() {
		// Prints signContent in full together with both IDs.
		return "RsaSign [partnerId=" + partnerId + ", sellerId=" + sellerId + ", signContent=" + signContent + "]";
	}
}
