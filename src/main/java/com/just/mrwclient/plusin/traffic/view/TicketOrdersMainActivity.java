/*
 * Hosts two tabs, TicketOrderActivity under TAB_MYORDER and MyBillActivity under TAB_MYBILL, with
 * a radio group as the tab switcher. initContent builds the tabs and finds the my-order button.
 * onCreate then calls initGestures, which hooks gesture handling onto that button, so it needs
 * myOrderButton to be set first.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.just.mrwclient.plusin.traffic.R;

public class TicketOrdersMainActivity extends BaseTabActivity {
	private final String tagMyOrder = "TAB_MYORDER";
	private final String tagMyBill = "TAB_MYBILL";
	String currentTab;
	TabHost tabHost;
	GestureDetector gestureDetector;
	private RadioButton myOrderButton;


	private void initGestures() {
		this.gestureDetector = new GestureDetector(this);
		this.gestureDetector
				.setOnDoubleTapListener(new OrdersDoubleTapListener(this));
		this.myOrderButton.setOnTouchListener(new OrdersTabTouchListener(this));
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.layout_ticket_order_tabs);

		this.tabHost = this.getTabHost();
		this.tabHost.addTab(this.tabHost
				.newTabSpec(tagMyOrder)
				.setIndicator(tagMyOrder)
				.setContent(
						new Intent(this,TicketOrderActivity.class)));
		this.tabHost.addTab(this.tabHost
				.newTabSpec(tagMyBill)
				.setIndicator(tagMyBill)
				.setContent(
						new Intent(this, MyBillActivity.class)));
		// Changes of the checked radio button go to OrdersTabCheckListener, which receives this
		// activity.
		RadioGroup mainRadio = (RadioGroup) findViewById(R.id.main_radio);

		mainRadio.setOnCheckedChangeListener(new OrdersTabCheckListener(this));

		this.myOrderButton = (RadioButton) findViewById(R.id.my_order);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGestures();
	}
}
