/*
 * Handles the payment result message. It cuts the memo text and, on success, the out_trade_no
 * order id out of the result string and passes them to the PayCallback with code 1 or 0.
 */
package com.just.mrwclient.plusin.pay;

import android.os.Handler;
import android.os.Message;

import com.just.mrwclient.plusin.traffic.R;

class PayResultHandler extends Handler {

	final PayHelper payHelper;

	PayResultHandler(PayHelper helper) {
		payHelper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			switch (msg.what) {
			case PayHelper.RQF_PAY: {
				payHelper.dismissProgress();
				DialogUtil.logMessage(PayHelper.TAG, strRet);
				try {
					// If ";result=" is missing, substring throws, and the raw string is shown in
					// an alert instead of reaching the callback.
					int keyId = strRet.indexOf("memo=");
					String info = strRet.substring(keyId + ("memo=").length(),
							strRet.indexOf(";result="));
					String orderId = null;
					// 解析返回码
					PayResult payResult = new PayResult(strRet);
					payResult.parse();
					boolean success = payResult.isSuccess();
					if (success) {
						int position = strRet.indexOf("out_trade_no=\"");
						orderId = strRet.substring(position
								+ ("out_trade_no=\"").length(),
								strRet.indexOf("\"&subject="));
					}
					payHelper.callback.onSignChecked(success ? 1 : 0, info, orderId);
				} catch (Exception ex) {
					ex.printStackTrace();
					DialogUtil.showAlert(payHelper.activity, "提示", strRet,
							R.drawable.infoicon);
				}

			}
				break;
			}
			// Message codes other than RQF_PAY reach only the base Handler.
			super.handleMessage(msg);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
