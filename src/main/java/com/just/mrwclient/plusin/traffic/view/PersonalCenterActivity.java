/*
 * Hosts the personal-centre screens as five TabHost tabs, each backed by its own activity and
 * switched through a radio group handled by PersonalCenterTabListener. onCreate finds the radios,
 * hides the scan radio when AppConfig turns off the QR reader, adds the tabs by tag, sizes the
 * content frame, attaches gesture and touch listeners, and finally selects the tab named in the
 * launching intent.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;

public class PersonalCenterActivity extends BaseTabActivity {

	private RadioButton scanTicketRadio;

	private RadioButton protectedRadio;

	private RadioButton infoRadio;

	private RadioButton favorRadio;

	private RadioButton pointRadio;

	private FrameLayout contentFrame;

	GestureDetector gestureDetector;

	TabHost tabHost;

	private PersonalCenterTouchListener touchListener = new PersonalCenterTouchListener(
			this);

	private void setupGestures() {
		gestureDetector = new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(new PersonalCenterDoubleTapListener(this));

		favorRadio.setOnTouchListener(touchListener);
		pointRadio.setOnTouchListener(touchListener);
	}

	String currentTab;

	/**
	 * Runs after the tabs are added because it selects by tag. Only TAB_PASS_PROTECTED also checks
	 * its radio button; any other tag switches the tab but leaves the radio group as it was, and a
	 * missing extra keeps the current tab.
	 */
	private void selectInitialTab() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String tabIdx = bundle.getString("TAB_IDX");
			if (null != tabIdx) {
				tabHost.setCurrentTabByTag(tabIdx);
				if ("TAB_PASS_PROTECTED".equals(tabIdx)) {
					protectedRadio.setChecked(true);
				}
			}
		}
	}

	/**
	 * Only these two tags check a radio; any other tag does nothing here.
	 */
	public void selectTab(String tabIdx) {
		if ("TAB_PASS_PROTECTED".equals(tabIdx)) {
			protectedRadio.setChecked(true);
		} else if ("TAB_PERSONAL_INFO".equals(tabIdx)) {
			infoRadio.setChecked(true);
		}
	}

	public FrameLayout getContentFrame() {
		return contentFrame;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person_center_tabs);

		contentFrame = (FrameLayout) findViewById(R.id.trash_box);
		scanTicketRadio = (RadioButton) findViewById(R.id.scan_ticket);
		protectedRadio = (RadioButton) findViewById(R.id.update_pass_protected);
		infoRadio = (RadioButton) findViewById(R.id.my_info);
		favorRadio = (RadioButton) findViewById(R.id.my_favor);
		pointRadio = (RadioButton) findViewById(R.id.myPoint);

		if (AppConfig.baseData.isShowQRReader()) {
			scanTicketRadio.setVisibility(View.VISIBLE);
		} else {
			// The scan tab is still added below; only its radio button is hidden.
			scanTicketRadio.setVisibility(View.GONE);
		}

		tabHost = getTabHost();
		// 添加Tab
		tabHost.addTab(tabHost
				.newTabSpec("TAB_PERSONAL_INFO")
				.setIndicator("TAB_PERSONAL_INFO")
				.setContent(new Intent(this, PersonalInfoActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("TAB_MY_FAVOR")
				.setIndicator("TAB_MY_FAVOR")
				.setContent(new Intent(this, MyFavorActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("TAB_TICKET_SCAN")
				.setIndicator("TAB_TICKET_SCAN")
				.setContent(new Intent(this, TicketScanActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("TAB_PASS_PROTECTED")
				.setIndicator("TAB_PASS_PROTECTED")
				.setContent(new Intent(this, PassProtectedActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("TAB_POINT")
				.setIndicator("TAB_POINT")
				.setContent(new Intent(this, PointActivity.class)));

		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.main_radio);

		// A raw spec of 100 has zero mode bits, which View.MeasureSpec reads as UNSPECIFIED, so
		// the group reports its natural height; the content frame is then given that height.
		tabGroup.measure(100, 100);

		contentFrame.getLayoutParams().height = tabGroup.getMeasuredHeight();

		tabGroup.setOnCheckedChangeListener(new PersonalCenterTabListener(this));

		setupGestures();

		selectInitialTab();
	}

}
