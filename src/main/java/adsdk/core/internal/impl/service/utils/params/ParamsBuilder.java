package adsdk.core.internal.impl.service.utils.params;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AdLogger;

// The request's own part: the caller's payload as a JSON object (empty when there is none or it is no JSON object)
public final class ParamsBuilder {
    private ParamsBuilder() {
    }

    public static JSONObject buildInfo(Context context, String payload) {
        if (TextUtils.isEmpty(payload)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(payload);
        } catch (JSONException e) {
            AdLogger.warn(ParamsBuilder.class.getSimpleName(), "payload is no JSON object: " + e.getMessage());
            return new JSONObject();
        }
    }
}
