/*
 * Home screen shown after login: a grid of seven menu entries, an optional ad WebView and a
 * welcome tip, all driven by AppConfig.baseData and AppConfig.orderCount. initContent builds the
 * grid and decides whether the ad shows. onCreate wires grid clicks and composes the tip text.
 * onResume redraws the grid when AppConfig.orderCountChanged is set.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;

import com.just.mrwclient.plusin.component.OnScreenHint;
import com.just.mrwclient.plusin.traffic.R;
import com.just.mrwclient.plusin.traffic.app.AppConfig;
import com.just.mrwclient.plusin.traffic.service.MainService;
import com.just.mrwclient.plusin.utils.FileLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//应用主页面
public class MainActivity extends BaseActivity {

	String welcomeText;
	private GridView gridView;
	private WebView adWebView;
	OnScreenHint dialog;
	/**
	 * Array order sets grid order. Icon i is paired with entry i of R.array.main_gridview_item, so
	 * that array needs at least seven entries or the loop fails.
	 */
	private final int[] iconIds = { R.drawable.cccx, R.drawable.ydcp,
			R.drawable.zzcx, R.drawable.qpd, R.drawable.user, R.drawable.ddcx,
			R.drawable.help};

	/**
	 * Nothing is shown without base data. When orderCount > 0 the order count is appended, e.g. 2
	 * adds "...有效订单数：2条...".
	 */
	private void loadUserInfo() {
		if (AppConfig.baseData != null) {
			welcomeText = AppConfig.baseData.getNotifyMsg();
			if (AppConfig.orderCount > 0) {
				welcomeText += "您的当前有效订单数："
						+ AppConfig.orderCount + "条，请到订单管理查看并及时取票。";
			}
			// The tip is posted to the grid, so it runs on the UI thread after onCreate has
			// returned, not inside it.
			gridView.post(new TipShowRunnable(this));
		}
	}

	private void bindItemClick() {
		gridView.setOnItemClickListener(new MainMenuClickListener(this));
	}

	@Override
	protected void initContent() {
		setContentView(R.layout.main_page);
		gridView = (GridView) findViewById(R.id.gridView);
		adWebView = (WebView) findViewById(R.id.ad);

		String[] gridViewItemTitle = getResources().getStringArray(
				R.array.main_gridview_item);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		// Each grid cell is a map with the keys grid_view_item_icon and grid_view_item_title,
		// handed to MainGridAdapter in this order.
		for (int i = 0; i < iconIds.length; i++){
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("grid_view_item_icon", iconIds[i]);
			temp.put("grid_view_item_title", gridViewItemTitle[i]);
			data.add(temp);
		}
		
		MainGridAdapter adapter = new MainGridAdapter(this, this, data);
		gridView.setAdapter(adapter);

		// Unless the base data hides ads, the ad URL loads in a single-column layout. Otherwise, or
		// without base data, the WebView is removed from layout.
		if (AppConfig.baseData != null && !AppConfig.baseData.isAdDisabled()) {
			adWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			adWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			adWebView.loadUrl(AppConfig.baseData.getAdUrl());
		} else {
			adWebView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindItemClick();
		loadUserInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the home page hands off to MainService.exitApp.
		MainService.exitApp(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is shared global state. The grid is redrawn once and the flag cleared, so later
		// resumes skip the refresh until it is set again.
		if (AppConfig.orderCountChanged) {
			((MainGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
			AppConfig.orderCountChanged = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only logs the bundle; this screen writes none of its own state into it.
		FileLogger.getLogger(MainActivity.class).warn(
				"onSaveInstanceState-->" + outState);
	}
}
