/*
 * Reads the ShareData parcel from the launching intent. If the parcel or its url is missing, it
 * logs a warning and closes; otherwise a WebView created in code fills the whole screen.
 */
package com.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.util.AdLogger;
import app.share.launch.ShareData;

// The share page ActivityLauncher opens: shows the ShareData's url in a WebView
public class WebActivity extends Activity {
    private static final String TAG = "WebActivity";
    public static final String EXTRA_SHARE = "share_data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareData data = getIntent().getParcelableExtra(EXTRA_SHARE);
        // finish() followed by return keeps the rest of onCreate from running when there is
        // nothing to load.
        if (data == null || TextUtils.isEmpty(data.url)) {
            AdLogger.warn(TAG, "no share data");
            finish();
            return;
        }
        WebView webView = new WebView(this);
        // Lets the loaded page run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // Without a title, the activity keeps its default title.
        if (data.title != null) {
            setTitle(data.title);
        }
        webView.loadUrl(data.url);
    }
}
