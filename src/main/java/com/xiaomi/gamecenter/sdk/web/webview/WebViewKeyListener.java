/*
 * Handles key events for an SDK web view. A back-key press either loads a page or steps back
 * through history, and the method returns true only when it has consumed the press.
 * SdkWebView.shouldIgnoreBack picks the branch. The inner web view's gobackHistory supplies a
 * history URL, and the platform WebView's own back stack is the fallback.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class WebViewKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public WebViewKeyListener(SdkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // When the patch proxy reports isSupported, its boxed Boolean becomes the method's result
        // and nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only ACTION_DOWN (0) of KEYCODE_BACK (4) is handled, so the matching key-up and every
        // other key fall through to return false.
        if (event.getAction() == 0 && keyCode == 4) {
            if (!SdkWebView.shouldIgnoreBack(this.webView)) {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 77));
                this.webView.loadPage(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                return true;
            }
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 175));
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            String historyUrl = this.webView.innerWebView.gobackHistory();
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 140) + historyUrl);
            // A null or empty URL from gobackHistory falls through to the WebView's own back
            // stack.
            if (!TextUtils.isEmpty(historyUrl)) {
                this.webView.navigateToHistory(historyUrl);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }
        // Returning false lets the view system process the key, for example a back press when no
        // history is left.
        return false;
    }
}
