/*
 * Immutable result holding a numeric code, a message and an optional string map that can be merged
 * into a caller's parameters.
 */
package app.sdk.lifecycle;

import java.util.HashMap;

public class ApiResult {
    private final int code;
    private final String message;
    private final HashMap<String, String> extras;

    public ApiResult(int code, String message, HashMap<String, String> extras) {
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    // Copies the result's values into the caller's map
    public void fillParams(HashMap<String, String> extras) {
        // A null map leaves the caller's map untouched. Otherwise keys the caller already has are
        // overwritten.
        if (this.extras != null) {
            extras.putAll(this.extras);
        }
    }

}
