/*
 * Receives the result of an ad load: either a list of ad infos or an error.
 */
package ad.request.queue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ads.sdk.error.AdError;

public interface AdLoadListener {
    void onAdsLoaded(List<BaseAdInfo> adInfoList);
    void onAdFailed(AdError adError);
}
