package app.util;

import android.content.Context;

import com.tracking.EventTracker;

import java.util.HashMap;

// Reports an event with its values to the event tracker
public class ReportUtils {
    public static void report(Context context, String name, HashMap<String, Object> params) {
        EventTracker.trackEventWithObjects(name, params);
    }
}
