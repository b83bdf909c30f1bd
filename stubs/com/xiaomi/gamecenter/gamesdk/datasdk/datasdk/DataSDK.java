/*
 * Stand-in for the game platform's data SDK (datasdk.datasdk.DataSDK): holds the report header it is started with,
 * refreshes it through the header provider before each event, and records the events it is given (no upload).
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DataSDK {
    private static boolean logEnabled;
    private static Runnable headerProvider;
    private static HBean header;
    private static String traceId;
    private static final List<EventBean> events = new ArrayList<>();

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(Runnable provider) {
        headerProvider = provider;
    }

    public static void initDataSDK(Application application, HBean bean) {
        header = bean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static synchronized void track(EventBean event) {
        if (headerProvider != null) {
            headerProvider.run();
        }
        events.add(event);
        if (logEnabled) {
            Log.d("DataSDK", "event " + event.type + " trace " + traceId);
        }
    }

    public static synchronized List<EventBean> getEvents() {
        return new ArrayList<>(events);
    }
}
