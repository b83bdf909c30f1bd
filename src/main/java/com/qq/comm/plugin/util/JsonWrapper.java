/*
 * Wraps an org.json JSONObject so callers can build it with chained put calls that never throw:
 * each put returns this, skips an empty key, and prints any JSONException instead of throwing it.
 * Every constructor leaves json non-null. Null, blank or unparsable input, or input whose
 * lowercase form equals a decrypted string, gives an empty object.
 */
package com.qq.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

    public JSONObject json;

    public JsonWrapper(String jsonStr) {
        try {

            if (jsonStr != null && !jsonStr.trim().isEmpty() && !jsonStr.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                json = new JSONObject(jsonStr);
            } else {
                json = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public JsonWrapper put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * JSONObject rejects NaN and infinite doubles with a JSONException, which is caught here, so
     * the key is left unset.
     */
    public JsonWrapper put(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike the numeric overloads, an empty string value is dropped, so the key stays absent
     * rather than holding "".
     */
    public JsonWrapper put(String key, String value) {
        try {
            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A null value is ignored rather than passed on, so an existing key is kept instead of being
     * removed, as JSONObject.put(key, null) would do.
     */
    public JsonWrapper put(String key, Object value) {
        try {
            if (!(TextUtils.isEmpty(key) || value == null)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * A non-null object is kept by reference, so later puts change the caller's object too.
     */
    public JsonWrapper(JSONObject json) {
        if (json == null) {
            this.json = new JSONObject();
        } else {
            this.json = json;
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * Returns the live object, not a copy, so changes made through it show in toString and later
     * puts.
     */
    public JSONObject getJson() {
        return json;
    }
}
