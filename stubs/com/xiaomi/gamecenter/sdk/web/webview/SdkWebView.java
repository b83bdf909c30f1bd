/*
 * Stand-in for the game platform SDK's web page view (web.webview.SdkWebView): a frame around a web view that
 * keeps the pages it loaded; going back in its history gives the page before the current one. Its back key goes
 * through WebViewKeyListener.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SdkWebView extends FrameLayout {
    public final HistoryWebView innerWebView;
    // set by the page it shows when the back key goes through the page history instead of to the page itself
    public boolean ignoreBack;

    public SdkWebView(Context context) {
        super(context);
        innerWebView = new HistoryWebView(context);
        addView(innerWebView);
        innerWebView.setOnKeyListener(new WebViewKeyListener(this));
    }

    public static boolean shouldIgnoreBack(SdkWebView view) {
        return view.ignoreBack;
    }

    public void loadPage(String url) {
        innerWebView.history.add(url);
        innerWebView.loadUrl(url);
    }

    public void navigateToHistory(String url) {
        innerWebView.loadUrl(url);
    }

    public WebView getWebView() {
        return innerWebView;
    }

    public static class HistoryWebView extends WebView {
        final List<String> history = new ArrayList<>();

        public HistoryWebView(Context context) {
            super(context);
        }

        public String gobackHistory() {
            if (history.size() < 2) {
                return null;
            }
            history.remove(history.size() - 1);
            return history.get(history.size() - 1);
        }
    }
}
