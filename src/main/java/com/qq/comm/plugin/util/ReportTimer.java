/*
 * Stores four time slots per ad in a shared concurrent map. start, tick, end and stop write slots
 * 0 to 3, range writes start and end together, and unset slots stay 0.
 */
package com.qq.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Keeps each ad's timing marks: start, tick, end, stop.
public class ReportTimer {
    static final Map<AdContext, long[]> MARKS = new ConcurrentHashMap<>();

    private static void mark(AdContext adContext, int slot, long time) {
        // A null ad context is ignored, since the map can't hold a null key.
        if (adContext == null) {
            return;
        }
        long[] m;
        // The lock makes lookup and insert one step, so two threads marking a new ad share one
        // array; the slot write after it happens outside the lock.
        synchronized (MARKS) {
            m = MARKS.get(adContext);
            if (m == null) {
                m = new long[4];
                MARKS.put(adContext, m);
            }
        }
        m[slot] = time;
    }

    public static void start(AdContext adContext, long time) {
        mark(adContext, 0, time);
    }

    public static void tick(AdContext adContext, long time) {
        mark(adContext, 1, time);
    }

    public static void end(AdContext adContext, long time) {
        mark(adContext, 2, time);
    }

    public static void stop(AdContext adContext, long time) {
        mark(adContext, 3, time);
    }

    public static void range(AdContext adContext, long from, long to) {
        mark(adContext, 0, from);
        mark(adContext, 2, to);
    }
}
