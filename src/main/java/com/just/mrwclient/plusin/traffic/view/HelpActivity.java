/*
 * Shows the bundled help page all.htm from the app's assets in a WebView, with normal text size
 * and both pinch zoom and built-in zoom controls turned on.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.mrwclient.plusin.traffic.R;

public class HelpActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void initContent() {
		super.initContent();
		this.setContentView(R.layout.layout_help);
		webView = (WebView) this.findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setTextSize(WebSettings.TextSize.NORMAL); 
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		
		webView.loadUrl("file:///android_asset/all.htm");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
