/*
 * Fills the screen with a bare WebView and loads the privacy policy page into it. The address
 * comes from CommonUtilities.url applied to the privacy_policy_url string.
 */
package com.brinoria.bharath;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page in a WebView.
 */
public class Main_policy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(CommonUtilities.url(getString(R.string.privacy_policy_url)));
	}
}
