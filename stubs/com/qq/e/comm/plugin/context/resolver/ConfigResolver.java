// Stand-in for the ad SDK's ConfigResolver (com.qq.e.comm.plugin.context.resolver.ConfigResolver): reads the settings given to ConfigManager.init; a missing key gives the caller's default
package com.qq.e.comm.plugin.context.resolver;

import org.json.JSONObject;

public class ConfigResolver {
    private final JSONObject json;

    public ConfigResolver(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public int getInt(String key, int def) {
        return json.optInt(key, def);
    }

    public int getInteger(String key, int def) {
        return json.optInt(key, def);
    }

    public int getIntConfig(String key, int def) {
        return json.optInt(key, def);
    }

    public int getIntConfig(String key, String sub, int def) {
        JSONObject o = json.optJSONObject(key);
        return o == null ? def : o.optInt(sub, def);
    }

    public int getIntByKey(String key, String sub, int def) {
        return getIntConfig(key, sub, def);
    }

    public int getPositionInt(String key, String posId, int def) {
        return getIntConfig(key, posId, def);
    }

    public int getIntForPosId(String key, String posId, int def) {
        return getIntConfig(key, posId, def);
    }

    public String getString(String key) {
        return json.optString(key, null);
    }

    public String getRawString(String key) {
        return getString(key);
    }

    public String getString(String key, String def) {
        return json.optString(key, def);
    }

    public String getString(String key, String sub, String def) {
        JSONObject o = json.optJSONObject(key);
        return o == null ? def : o.optString(sub, def);
    }

    public String getValue(String key, String def) {
        return json.optString(key, def);
    }

    public int resolve(String key, String sub, int def) {
        return getIntConfig(key, sub, def);
    }

    public int getPlacementId() {
        return placementId;
    }

    public void setPlacementId(int placementId) {
        this.placementId = placementId;
    }

    private int placementId;
}

