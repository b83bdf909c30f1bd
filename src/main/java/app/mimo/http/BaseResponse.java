/*
 * Common shape of an API JSON reply: the constructor reads a status code, message and sub-code,
 * then hands the same JSONObject to the subclass's parseBody. Only code 0 counts as success, and
 * isValid is left to the subclass to judge the payload.
 */
package app.mimo.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {
    public int code = -1;
    public int subCode = 0;
    public String message;

    /**
     * Malformed JSON throws JSONException; missing keys fall back to code -1, an empty message and
     * sub-code 0. parseBody runs inside this constructor, before a subclass's own field
     * initializers.
     */
    public BaseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 54), -1);
        message = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 101), "");
        subCode = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 165), 0);
        parseBody(json);
    }

    public final int getSubCode() {
        return subCode;
    }

    public final String getMessage() {
        return message;
    }

    public abstract void parseBody(JSONObject json);

    public abstract boolean isValid();

    public final boolean isSuccess() {
        return code == 0;
    }
}
