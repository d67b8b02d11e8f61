/*
 * Shows the page whose address arrives in the url extra, in the layout's ProgressWebView, and
 * sends each clicked link back into that same view so browsing stays inside this activity.
 */
package com.velrono.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zh.gank.qh.R;

public class WebActivity extends Activity {

	private String name;
	private ProgressWebView webview;
	private String url;// 网址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commom_web);
		url = getIntent().getStringExtra("url");
		System.out.println("url = " + url);
		webview = findViewById(R.id.webview);
		
		webview.setWebViewClient(new webViewClient());
		System.out.println("00004");
		webview.loadUrl(url);
	}

	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading keeps the link from being handed to another app.
			view.loadUrl(url);
			return true;
		}

	}

}
