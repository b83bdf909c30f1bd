/*
 * Reports ad events for a BaseAdInfo and attaches the ad's monitor URLs to the analytics action.
 * reportEventWithParams runs on ThreadPools.executor. It builds the action through createAdAction
 * with the ad's pass-back, sendMonitorUrls picks the URL list for the event and adds it to the
 * action, and trackAction sends the action. For clicks only, each URL is first rewritten by
 * rewriteUrls and buildTrackingUrl, which replace macro values in a JSON query parameter with dp
 * values from the SdkConfig.
 */
package ads.monitor.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.common.util.AdLogger;
import app.common.util.ThreadPools;
import ads.sdk.reflect.DeviceInfo;
import ads.sdk.util.UrlParamUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorReporter<T extends BaseAdInfo> extends AnimationHelper {

    public MonitorReporter(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * Does nothing for a null adInfo, for events other than the five handled, or when the chosen
     * list is null or empty. Otherwise it logs the event label with the URLs as JSON and adds them
     * to the action, so it must run before trackAction sends that action.
     */
    public void sendMonitorUrls(AdAction action, AdEvent event, SdkConfig config, T adInfo) {
        if (adInfo == null) {
            return;
        }
        List<String> monitorUrls = null;
        String monitorName = "";
        // Only click URLs go through rewriteUrls; the other lists are used as adInfo returns them.
        if (event == AdEvent.CLICK) {
            monitorName = Base64DecryptUtils.decrypt(new byte[]{}, 0xC7);
            monitorUrls = rewriteUrls(config, adInfo.getClickMonitorUrls());
        } else if (event == AdEvent.VIEW) {
            monitorName = HexDecryptUtils.decrypt(new byte[]{}, 0xE7);
            monitorUrls = adInfo.getViewMonitorUrls();
        } else if (event == AdEvent.VIDEO_START) {
            monitorName = HexDecryptUtils.decrypt(new byte[]{}, 0x50);
            monitorUrls = adInfo.getPlayMonitorUrls();
        } else if (event == AdEvent.VIDEO_PAUSE) {
            monitorName = Base64DecryptUtils.decrypt(new byte[]{}, 0xCD);
            monitorUrls = adInfo.getStopMonitorUrls();
        } else if (event == AdEvent.VIDEO_FINISH) {
            monitorName = Base64DecryptUtils.decrypt(new byte[]{}, 0xF5);
            monitorUrls = adInfo.getFinishMonitorUrls();
        }
        if (monitorUrls == null || monitorUrls.size() <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 0x22));
        sb.append(monitorName);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 0x4E));
        sb.append(GsonHolder.b().toJson(monitorUrls));
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 0x13), sb.toString());
        action.addAdMonitor(monitorUrls);
    }

    // Replaces the macros in the url's JSON query parameter with dp values taken from the config
    public final String buildTrackingUrl(String url, SdkConfig config) {
        // param stays null if Uri parsing throws, and the url is then returned unchanged below.
        String param = null;
        try {
            param = Uri.parse(url).getQueryParameter(Base64DecryptUtils.decrypt(new byte[]{}, 0x8B));
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        Map<String, String> paramMap = null;
        // The JSON is parsed into an ordered map so the rebuilt parameter keeps the original key
        // order; malformed JSON leaves paramMap null and returns the url unchanged.
        try {
            paramMap = (Map)new Gson().fromJson(param,(new TypeToken<LinkedHashMap<String, String>>() {
            }).getType());
        } catch (Exception ignored) {
        }
        if (paramMap == null) {
            return url;
        }
        LinkedHashMap<String, String> newParamMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String realParam = entry.getValue();
            // Entries with an empty key or value are dropped from the rebuilt JSON, not copied
            // through.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(realParam)) {
                continue;
            }
            // -999 is written for any value that contains none of the known macros, so unmatched
            // entries are overwritten rather than kept.
            int value = -999;
            // The checks run in order and the first macro found in the value wins; each one
            // converts a pixel field of config to dp with pxToDp, so config must be non-null,
            // which rewriteUrls ensures. Example: a value matching the first macro with upX 300
            // becomes String.valueOf(pxToDp(300)).
            if (realParam.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0xD2))) {
                value = DeviceInfo.pxToDp(appContext, config.upX);
            } else if (realParam.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x0))) {
                value = DeviceInfo.pxToDp(appContext, config.upY);
            } else if (realParam.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x5B))) {
                value = DeviceInfo.pxToDp(appContext, config.height);
            } else if (realParam.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x33))) {
                value = DeviceInfo.pxToDp(appContext, config.clickY);
            } else if (realParam.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x4F))) {
                value = DeviceInfo.pxToDp(appContext, config.clickX);
            } else if (realParam.contains(Base64DecryptUtils.decrypt(new byte[]{}, 0x7))) {
                value = DeviceInfo.pxToDp(appContext, config.width);
            } else if (realParam.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x9C))) {
                value = DeviceInfo.pxToDp(appContext, config.downX);
            } else if (realParam.contains(HexDecryptUtils.decrypt(new byte[]{}, 0xA4))) {
                value = DeviceInfo.pxToDp(appContext, config.downY);
            }
            newParamMap.put(key, String.valueOf(value));
        }
        // If encoding fails, newParam stays empty and that empty value is passed to replaceParam.
        String newParam = "";
        try {
            newParam = URLEncoder.encode(GsonHolder.b().toJson(newParamMap), HexDecryptUtils.decrypt(new byte[]{}, 0x18));
        } catch (Exception ignored) {
        }
        // Puts the encoded JSON into a query parameter of the original url through UrlParamUtils.
        return UrlParamUtils.replaceParam(url, HexDecryptUtils.decrypt(new byte[]{}, 0x22), newParam);
    }

    /**
     * Returns source itself when config or source is null. Otherwise it returns a new list in the
     * original order, with empty entries dropped and each other url passed through
     * buildTrackingUrl.
     */
    public final List<String> rewriteUrls(SdkConfig config, List<String> source) {
        if (config == null || source == null) {
            return source;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            String element = source.get(i);
            if (TextUtils.isEmpty(element)) {
                continue;
            }
            String tmpUrl = buildTrackingUrl(element, config);
            result.add(tmpUrl);
        }
        return result;
    }


    /**
     * Reports without touch data, so click URLs are not rewritten and no touch params are added.
     */
    public void reportEvent(final AdEvent event, final T adInfo) {
        reportEventWithParams(event, adInfo, null);
    }

    public void reportEventWithParams(final AdEvent event, final T adInfo, final SdkConfig config) {
        // The work runs on the shared executor, so the call returns at once and the event is sent
        // later; adInfo's pass-back is read on that thread.
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                // The action is built first so that monitor URLs can be added to it before
                // trackAction sends it.
                AdAction action = createAdAction(eventNamespace, event, config, adInfo != null ? adInfo.getAdPassBack() : null);

                //send monitor urls
                sendMonitorUrls(action, event, config, adInfo);
                //send event
                trackAction(action);
            }
        });
    }

}
