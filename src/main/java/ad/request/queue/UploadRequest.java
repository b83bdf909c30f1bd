/*
 * Builds a POST request that joins device, system and app info, the config's token and version,
 * and payload-derived info, then parses the JSON reply into AdJsonData and reports outcomes
 * through AnalyticsReporter. startRequest must run first, because it stores the context and config
 * that buildRequest, parseResponse and onResponse read, and it records the start time. It then
 * calls queryCache, which hands the work to the inherited send. Separate events are reported for a
 * successful result, a failed result, a non-OK HTTP status and a parse exception.
 */
package ad.request.queue;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.mimo.http.ApiRequest;
import app.mimo.http.HttpResponse;
import app.mimo.http.Result;
import app.ad.message.AdJsonData;
import app.ad.message.AdMessage;
import adsdk.core.internal.impl.service.utils.EnvUtils;
import app.common.util.AdLogger;
import app.service.binder.DeviceInfoCollector;
import adsdk.core.internal.impl.service.utils.params.ParamsBuilder;
import app.analytics.AnalyticsReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadRequest extends ApiRequest<AdJsonData> {
    /**
     * Set by startRequest just before sending, and passed to trackEvent as the event time for the
     * result and parse-failure events.
     */
    public long startTime;
    public Context context;
    public AdMessage config;

    public UploadRequest(String endpoint) {
        super(endpoint);
    }

    @Override
    public AdJsonData parseResponse(String str) {
        try {
            AdJsonData response = AdJsonData.parse(str);
            // The setting changes only when the reply is successful and has extras, and the
            // optBoolean default of true keeps tracking on when the key is absent.
            if (response.isSuccess() && null != response.getExtras()) {
                // The server response decides whether event tracking stays on
                AnalyticsReporter.setEnabled(response.getExtras().optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 190), true));
            }
            return response;
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 102), e);
            // Relies on config having been set by startRequest.
            AnalyticsReporter.trackEvent(config.token, Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 98), startTime, e.getMessage());
            return null;
        }
    }

    public Result<AdJsonData> startRequest(Context context, AdMessage config) {
        this.context = context;
        this.config = config;
        // The time is taken before the send, so the events report when the request began rather
        // than when it ended.
        startTime = System.currentTimeMillis();
        // A null result skips all reporting and is returned unchanged.
        Result<AdJsonData> result = queryCache();
        if (result != null) {
            if (result.isSuccess()) {
                AnalyticsReporter.trackEvent(this.config.token, HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 170), startTime, "");
            } else {
                String event;
                String category;
                String action;
                // A non-zero sub-code takes precedence, so sub-code 3 is reported as the string
                // "3". Otherwise the Result's error name is used, so getError must be non-null
                // when the data is missing or its sub-code is zero.
                if (result.getData() != null && result.getData().getSubCode() != 0) {
                    event = result.getData().getSubCode() + "";
                    category = Base64DecryptUtils.decrypt(new byte[]{}, 188);
                    action = Base64DecryptUtils.decrypt(new byte[]{}, 240);
                } else {
                    event = result.getError().name();
                    category = Base64DecryptUtils.decrypt(new byte[]{}, 54);
                    action = Base64DecryptUtils.decrypt(new byte[]{}, 211);
                }
                AnalyticsReporter.trackEvent(this.config.token, category, action, startTime, event);
            }
        }
        return result;
    }

    public final JSONObject buildBaseInfo() throws JSONException {
        // Starts from the collector's device object and adds one fixed key/value pair before it
        // becomes one field of the request body.
        JSONObject object = DeviceInfoCollector.getDeviceInfo(context);
        object.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 243));
        return object;
    }

    @Override
    public void onResponse(HttpResponse response, long duration) {
        // Base handling runs first. Only a non-null, non-OK response adds a warning and an event
        // whose value appends the status code to a fixed prefix, with the request duration in
        // place of startTime.
        super.onResponse(response, duration);
        if (null != response && !response.isOk()) {
            AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 193));
            AnalyticsReporter.trackEvent(config.token, HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 34), duration, HexDecryptUtils.decrypt(new byte[]{}, 226) + response.getStatusCode());
        }
    }

    public Result<AdJsonData> queryCache() {
        // Uses the stored context, which stays null until startRequest sets it.
        return send(context, HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 94));
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = HttpRequest.a(endpoint);
        request.a(HttpRequest.Method.POST);
        try {
            // The six parts are nested under their own keys in one object, and its string form is
            // attached alongside config.token and String.valueOf(2.1), which yields "2.1".
            JSONObject parameters = new JSONObject();
            parameters.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), buildBaseInfo());
            parameters.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), DeviceInfoCollector.getSystemInfo(context));
            parameters.put(HexDecryptUtils.decrypt(new byte[]{}, 11), DeviceInfoCollector.getAppInfo(context));
            parameters.put(HexDecryptUtils.decrypt(new byte[]{}, 20), buildConfigArray());
            parameters.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), buildExtraInfo());
            parameters.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), ParamsBuilder.buildInfo(context, config.payload));
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 188), parameters.toString());
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 118), config.token);
            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 77), String.valueOf(2.1));
            request.a(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 162));
            // The body and the whole request are logged only in debug environments.
            if (EnvUtils.isDebug()) {
                AdLogger.debugObjects(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 193), parameters.toString());
                AdLogger.debugObjects(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 181), request.toString());
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
        }
        return request;
    }

    @Override
    public String getTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 27);
    }

    public final JSONArray buildConfigArray() {
        // Returns a one-element array holding the token and version, or an empty array if a put
        // throws.
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), config.token);
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 113), config.version);
            array.put(object);
        } catch (Exception e) {
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 194), e);
        }
        return array;
    }

    public final JSONObject buildExtraInfo() {
        // Holds one fixed key/value pair, and a failure leaves the object empty instead of
        // propagating.
        JSONObject extras = new JSONObject();
        try {
            extras.put(HexDecryptUtils.decrypt(new byte[]{}, 251), Base64DecryptUtils.decrypt(new byte[]{}, 183));
        } catch (Exception e) {
            // Ignore
        }
        return extras;
    }
}
