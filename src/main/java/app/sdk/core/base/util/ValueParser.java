package app.sdk.core.base.util;

import org.json.JSONObject;

// Reads one value out of a JSON text; "" when the text is no JSON object or lacks the key
public class ValueParser {
    public static String parse(String content, String key) {
        try {
            return new JSONObject(content).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
