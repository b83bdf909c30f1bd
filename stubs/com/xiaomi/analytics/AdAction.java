/*
 * Stand-in for the analytics SDK's ad action: an action named after an ad event, also holding the ad's monitor URLs.
 */
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    public final String namespace;
    public final String event;
    public final List<String> monitorUrls = new ArrayList<>();

    AdAction(String namespace, String event) {
        this.namespace = namespace;
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitorUrls.addAll(urls);
        return this;
    }
}
