/*
 * Exposes four methods to page JavaScript; each only writes a debug log entry and takes no other
 * action.
 */
package ad.web.bridge;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.common.util.AdLogger;

public class JsClickBridge {
    /**
     * These methods are callable from page scripts only after an instance is added to a WebView
     * through addJavascriptInterface.
     */
    @JavascriptInterface
    public void clickAppPermission() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 139));
    }
    @JavascriptInterface
    public void clickAppPrivacy() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 43));
    }

    @JavascriptInterface
    public void onClick(String clickAreaData) {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 252));
    }

    @JavascriptInterface
    public void onClose() {
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 94));
    }
}
