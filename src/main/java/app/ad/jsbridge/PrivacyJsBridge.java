/*
 * Exposes four methods to page JavaScript through @JavascriptInterface. Each one logs the call and
 * then forwards it to the callback: a click with its url, close, the privacy view, or the
 * permission view. When the callback is null, the calls are only logged.
 */
package app.ad.jsbridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.web.bridge.JsClickBridge;
import app.common.util.AdLogger;

public class PrivacyJsBridge extends JsClickBridge {
    /**
     * WebView invokes the bridge methods on its own background thread, so this callback runs there
     * and not on the UI thread.
     */
    public TemplateAdPresenter.AdActionCallback listener;

    public PrivacyJsBridge(TemplateAdPresenter.AdActionCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    @Override
    public void onClick(String url) {
        // The url is appended to the log message before the click is forwarded.
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 117) + url);
        if (listener != null) {
            listener.onClick(url);
        }
    }

    @JavascriptInterface
    @Override
    public void onClose() {
        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 143));
        if (listener != null) {
            listener.close();
        }
    }

    @JavascriptInterface
    @Override
    public void clickAppPrivacy() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 135));
        if (listener != null) {
            listener.showPrivacy();
        }
    }

    @JavascriptInterface
    @Override
    public void clickAppPermission() {
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 248));
        if (listener != null) {
            listener.showPermission();
        }
    }
}
