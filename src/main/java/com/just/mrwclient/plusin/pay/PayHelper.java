/*
 * Starts a payment through PayRequest and shows a progress dialog while it runs. The result
 * arrives as a message on PayResultHandler, which dismisses the dialog and reports to the
 * PayCallback. An exception while starting is reported to the callback as code 0 with the
 * exception's message.
 */
package com.just.mrwclient.plusin.pay;

import android.app.ProgressDialog;
import android.os.Handler;

import com.just.mrwclient.plusin.traffic.view.BaseActivity;

public class PayHelper {
	static String TAG = "AlixPay";
	BaseActivity activity = null;

	public PayHelper(BaseActivity context, PayCallback callback) {
		this.activity = context;
		this.callback = callback;
	}

	void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ProgressDialog progressDialog = null;
	PayCallback callback = null;
	private Handler handler = new PayResultHandler(this);

	public void pay(String orderInfo) {
		// start the pay.
		try {
			PayRequest payRequest = new PayRequest();
			boolean rs = payRequest.pay(orderInfo, handler, RQF_PAY, activity);
			if (rs) {
				// Dismissing first keeps at most one progress dialog open.
				dismissProgress();
				progressDialog = DialogUtil.showProgressDialog(
						activity, null, "正在支付", false, true);
			}
		} catch (Exception ex) {
			callback.onSignChecked(0, ex.getMessage(), null);
		}
	}
	
	static final int RQF_PAY = 1;

	public boolean checkPayInstalled() {
		PayInstallChecker checker = new PayInstallChecker(this.activity);
		return checker.check();
	}
}
