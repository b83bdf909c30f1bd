/*
 * Extends the landing page's JavaScript callee so that a download start also caches a timestamped
 * copy of the ad info in SdkConfig.
 */
package ad.landing;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import com.adsdk.core.internal.ad.info.SdkConfig;

/**
 * 落地页的jsCallee，重写 downloadStart 记录下载开始时间
 */
public class LandingPageJsCallee extends LPJsCallee {

    public BaseAdInfo adInfo;

    public LandingPageJsCallee(Context context, WebView webView, BaseAdInfo adInfo) {
        super(context, webView);
        this.adInfo = adInfo;
    }

    @Override
    public void downloadStart(String md5) {
        super.downloadStart(md5);
        // The timestamp goes on the cloneByJson result rather than on adInfo itself; when adInfo
        // is null, null is passed to cacheInfo.
        BaseAdInfo cloneInfo = cloneAdInfo(adInfo);
        if (cloneInfo != null) {
            cloneInfo.setDownloadStartTime(System.currentTimeMillis());
        }
        SdkConfig.getInstance().cacheInfo(cloneInfo);
    }

    public final BaseAdInfo cloneAdInfo(BaseAdInfo info) {
        if (info == null) {
            return null;
        }
        return info.cloneByJson();
    }
}
