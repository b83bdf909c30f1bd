/*
 * Stand-in for the game platform SDK's open-call registry (entry.CallModel): the calls from the game that a
 * platform screen still has to answer, by call id.
 */
package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayCallback;

import java.util.HashMap;
import java.util.Map;

public class CallModel {
    private static final Map<String, PayCallback> calls = new HashMap<>();

    public static synchronized void add(String callId, PayCallback callback) {
        calls.put(callId, callback);
    }

    public static synchronized PayCallback get(String callId) {
        return calls.get(callId);
    }

    public static synchronized void remove(String callId) {
        calls.remove(callId);
    }
}
