/*
 * Static screen that only inflates layout_mybill; it holds no state and sends no requests.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;

import com.just.mrwclient.plusin.traffic.R;

public class MyBillActivity extends BaseActivity {
	@Override
	protected void initContent() {
		super.initContent();
		this.setContentView(R.layout.layout_mybill);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
