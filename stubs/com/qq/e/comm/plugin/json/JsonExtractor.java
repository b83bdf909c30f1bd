// Stand-in for the ad SDK's JsonExtractor (com.qq.e.comm.plugin.json.JsonExtractor): the SDK's JSON unwrapping; gives back the object it is given
package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

public class JsonExtractor {
    private static final JsonExtractor INSTANCE = new JsonExtractor();

    public static JsonExtractor getInstance() {
        return INSTANCE;
    }

    public JSONObject extract(JSONObject json) {
        return json;
    }
}

