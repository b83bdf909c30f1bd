/*
 * Wraps a parsed ad response. parseBody keeps the root object and pulls out the ad list array and
 * the extras object. getAdList only hands out the list when the inherited success check passes and
 * the list holds at least one entry.
 */
package app.ad.message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.mimo.http.BaseResponse;
import app.common.util.AdLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Json文档完整解析
 *
 */
public class AdJsonData extends BaseResponse {

    public JSONObject root;

    public JSONArray adList;

    public JSONObject extras;

    public AdJsonData(String content) throws JSONException {
        super(content);
    }

    public static AdJsonData parse(String content) throws JSONException {
        return new AdJsonData(content);
    }

    public JSONObject getExtras() {
        return extras;
    }

    @Override
    public boolean isValid() {
        // Both a missing array and an empty one count as invalid.
        return 
            this.adList != null && adList.length() > 0;
    }

    @Override
    public void parseBody(JSONObject obj) {
        try {
            this.root = obj;

            // These lookups discard their results, so they set no field.
            this.root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 178));
            // optJSONArray and optJSONObject return null when a key is absent or holds a different
            // type, so adList and extras can stay null.
            adList = this.root.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            extras = this.root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 158));
            this.root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 210));
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 129), e);
        }
    }

    public JSONArray getAdList() {
        // Returns null rather than an empty array when the response failed or has no ads.
        return isSuccess() && isValid() ?
                this.adList : null;
    }

}
