// Stand-in for the ad SDK's AdContext (com.qq.e.comm.plugin.report.AdContext): the context a report is about (ad, position); holds what it is given
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class AdContext {
    public String posId;
    public String adId;
    public Object position;
    public JSONObject adJson;

    public static AdContext of(AdItem adItem) {
        AdContext c = new AdContext();
        if (adItem != null) {
            c.posId = adItem.getPosId();
            c.position = adItem.getPosition();
        }
        return c;
    }

    public AdContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdContext setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdContext setPosition(Object position) {
        this.position = position;
        return this;
    }

    public AdContext setAdJson(JSONObject adJson) {
        this.adJson = adJson;
        return this;
    }
}

