package com.just.mrwclient.plusin.pay;

import android.content.Context;

/**
 * Stand-in for the payment service's install check: the stand-in service is always there.
 */
public class PayInstallChecker {

	public PayInstallChecker(Context context) {
	}

	public boolean check() {
		return true;
	}
}
