/*
 * Stand-in for the game platform SDK's event reporter (utils.ReporterUtils): records the event numbers it is given.
 */
package com.xiaomi.gamecenter.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ReporterUtils {
    private static ReporterUtils instance;
    private final List<Integer> reported = new ArrayList<>();

    public static synchronized ReporterUtils getInstance() {
        if (instance == null) {
            instance = new ReporterUtils();
        }
        return instance;
    }

    public synchronized void report(int event) {
        reported.add(event);
    }
}
