/*
 * Stand-in for the analytics SDK's action factory.
 */
package com.xiaomi.analytics;

public final class Actions {
    private Actions() {
    }

    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String namespace, String event) {
        return new AdAction(namespace, event);
    }
}
