/*
 * Frame layout that hosts one WebView to render template HTML and lets the page call back into the
 * ad through a JavaScript bridge. The WebView is built in the constructor with JavaScript on, file
 * access and password saving off, no scrollbars and a transparent background. Each load first
 * removes three named interfaces, then attaches a new bridge bound to the current ad listener
 * before loading the markup. When the layout leaves the window the WebView is stopped and
 * destroyed.
 */
package app.mimo.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.ad.jsbridge.TemplateAdPresenter;
import app.ad.jsbridge.PrivacyJsBridge;

public class WebContainerView extends EventRecordFrameLayout {

    public WebView webView;
    public TemplateAdPresenter.AdActionCallback adListener;

    public WebContainerView(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Using the application context keeps the WebView from holding on to the hosting activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // 支持js功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    /**
     * Field initialisers run before the constructor body, so this client already exists when
     * initWebView assigns it.
     */
    public WebViewClient webViewClient = new WebViewClient();

    public void loadHtml(String html) {
        // Null or empty markup is ignored, and whatever was loaded before stays on screen.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 47));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[] {}, 83));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[] {}, 212));

        // The bridge captures the listener at this moment, so setTemplateUIControllerAdListener
        // must be called before loadHtml for the page's calls to reach it.
        PrivacyJsBridge bridge = new PrivacyJsBridge(adListener);
        webView.addJavascriptInterface(bridge, HexDecryptUtils.decrypt(new byte[] {}, 106));

        // With a null base URL and null history URL the string is loaded directly, using the given
        // MIME type and encoding arguments.
        webView.loadDataWithBaseURL(null, html, HexDecryptUtils.decrypt(new byte[] {}, 130),
                HexDecryptUtils.decrypt(new byte[] {}, 166), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is detached from this layout before it is destroyed below.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.pauseTimers();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Once nulled, this container can no longer load pages; a new one is needed after it
            // is detached.
            webView = null;
        }
    }

    /**
     * Only bridges created by later loadHtml calls see the new listener.
     */
    public void setTemplateUIControllerAdListener(TemplateAdPresenter.AdActionCallback adlistener) {
        this.adListener = adlistener;
    }
}
