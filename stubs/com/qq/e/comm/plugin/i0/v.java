// Stand-in for the ad SDK's v (com.qq.e.comm.plugin.i0.v): the SDK's error counter; records the event ids it is given
package com.qq.e.comm.plugin.i0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class v {
    public static final List<Integer> EVENTS = new CopyOnWriteArrayList<>();

    public static void a(int eventId, Object data) {
        EVENTS.add(eventId);
    }
}

