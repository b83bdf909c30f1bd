/*
 * Holds a string map parsed from JSON and reads fixed keys from it. A parse replaces the map only
 * if the result has one required key. Getters return an empty string for a missing key or before
 * any successful parse.
 */
package ad.manager.core;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.PrefsStore;

import java.util.HashMap;

/**
 * 광고 파라미터 저장 및 조회 클래스
 */
public class ParamHolder {

    public HashMap<String, String> params = null;

    public String getParam(String key) {
        String value = params != null ? params.get(key) : null;
        // A null map and an absent key both end here, so callers never get null.
        if (value == null) {
            value = "";
        }
        return value;
    }

    public String getPrimaryParam() {
        return getParam(HexDecryptUtils.decrypt(new byte[]{}, 46));
    }

    public boolean parseParams(String jsonStr) {
        HashMap<String, String> parsed = PrefsStore.parseJsonMap(jsonStr);
        // On failure, params keeps its previous map and the method returns false.
        if (!parsed.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
            return false;
        }
        params = parsed;
        return true;
    }

    public String getSecondaryParam() {
        return getParam(HexDecryptUtils.decrypt(new byte[]{}, 110));
    }
}
