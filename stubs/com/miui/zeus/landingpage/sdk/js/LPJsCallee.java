/*
 * Stand-in for the ad SDK's landing-page JavaScript callee: the page calls it when an app download starts.
 */
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.WebView;

public class LPJsCallee {
    public final Context context;
    public final WebView webView;

    public LPJsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void downloadStart(String md5) {
    }
}
