/*
 * Reads an int or string field from a JSONObject and returns the given default when the key is
 * absent or the getter throws JSONException.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * org.json's getInt also accepts numeric strings, so "12" gives 12, while a value such as
     * "abc" throws and falls back to defaultVal.
     */
    public static int getIntOrDefault(JSONObject object, String name, int defaultVal) {
        if (object.has(name)) {
            int result;
            try {
                result = object.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
                result = defaultVal;
            }
            return result;
        } else {
            return defaultVal;
        }
    }


    /**
     * Only a missing key or a JSONException yields defaultVal; a value that is present is returned
     * as getString produces it.
     */
    public static String getStringOrDefault(JSONObject object, String name, String defaultVal) {
        if (object.has(name)) {
            String result;
            try {
                result = object.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                result = defaultVal;
            }
            return result;
        } else {
            return defaultVal;
        }
    }
}
