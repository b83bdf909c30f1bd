// Stands in for the Umeng analytics service's event agent (outside code): records each call it is given.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each call becomes one text line, added to the static records list and printed to standard
 * output; unlike the real agent, nothing is reported to the analytics service.
 */
public class MobclickAgent {
    public static final List<String> records = new ArrayList<>();

    private static void record(String call) {
        records.add(call);
        System.out.println("MobclickAgent " + call);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onProfileSignIn(String uid) {
        record("onProfileSignIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        record("onProfileSignIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        record("setFirstLaunchEvent " + events);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }
}
