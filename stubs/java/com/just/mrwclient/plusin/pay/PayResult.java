package com.just.mrwclient.plusin.pay;

/**
 * Stand-in for the payment service's result parser: reads resultStatus from the answer that
 * PayRequest gives; 9000 means paid.
 */
public class PayResult {
	private final String result;
	private String status;

	public PayResult(String result) {
		this.result = result;
	}

	public void parse() {
		int start = result.indexOf("resultStatus=") + "resultStatus=".length();
		status = result.substring(start, result.indexOf(';', start));
	}

	public boolean isSuccess() {
		return "9000".equals(status);
	}
}
