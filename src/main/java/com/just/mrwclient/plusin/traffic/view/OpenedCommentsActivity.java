/*
 * Displays a help page in a WebView: initContent inflates the layout, finds the view, configures
 * its settings and loads a fixed remote page.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.mrwclient.plusin.traffic.R;

public class OpenedCommentsActivity extends BaseActivity {

	private WebView helpWebView;

	@Override
	protected void initContent() {
		super.initContent();
		// 加载webview
		setContentView(R.layout.layout_help);
		helpWebView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = helpWebView.getSettings();
		// LOAD_NO_CACHE loads the page from the network each time instead of from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// 加载网页
		helpWebView.loadUrl("http://www.travel-portal.example/qiantai/sjsm.html");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
