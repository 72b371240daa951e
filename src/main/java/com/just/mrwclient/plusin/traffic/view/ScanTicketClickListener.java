/*
 * Opens CaptureActivity to scan a QR code, starting it for a result with request code 0 so that
 * TicketScanActivity gets the scan back through onActivityResult.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Intent;
import android.view.View;

/**
 * 扫描二维码点击事件监听器
 * 
 */
class ScanTicketClickListener implements View.OnClickListener {
	final TicketScanActivity activity;

	ScanTicketClickListener(TicketScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 扫描二维码
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
