/*
 * Opens WebActivity with a url extra and checks that the page loads into its ProgressWebView, that
 * links load in the same view, and that the progress bar follows the load.
 */
package com.velrono.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.zh.gank.qh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Test
	public void pageLoadsAndLinksStayInTheView() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://localhost:8080/a.html");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		ProgressWebView web = activity.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://localhost:8080/a.html", shadow.getLastLoadedUrl());

		// true means the link is not handed elsewhere; the client loads it in this same view
		// itself.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8080/b.html"));
		assertEquals("http://localhost:8080/b.html", shadow.getLastLoadedUrl());

		WebChromeClient chrome = shadow.getWebChromeClient();
		// Child 0 is the bar that the ProgressWebView constructor added.
		ProgressBar bar = (ProgressBar) web.getChildAt(0);
		chrome.onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}
}
