/*
 * Stand-in for the ad SDK's landing-page screen: a plain screen holding a WebView. The page's address travels in
 * extras whose keys are the SDK's hidden strings, so the screen loads nothing.
 */
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
