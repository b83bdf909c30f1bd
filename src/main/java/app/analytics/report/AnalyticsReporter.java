/*
 * Sends analytics events to EventTracker and fetches a remote string over HTTP in the background.
 * Every event path ends in sendReport: reportEvent(name) and reportKeyValue wrap a single pair
 * into a map, and sendReport copies that map into the tracker's object map. setReportLevel keeps
 * two shared static fields, reportLevel and startTime. A level only counts once it exceeds every
 * earlier one, and each event it sends carries the time elapsed since the first accepted level.
 */
package app.analytics.report;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tracking.EventTracker;

import app.message.dispatch.core.task.TaskExecutor;
import app.net.http2.HttpResponse;
import app.net.http2.HttpService;
import app.util.AppUsageTimer;
import app.common.util.AdLogger;
import app.util.KeyValueStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报
 */
public final class AnalyticsReporter {
    /**
     * 当前上报等级
     */
    public static int reportLevel = -1;
    /**
     * 统计开始时间
     */
    public static long startTime;

    /**
     * 回调接口
     */
    public interface ResultCallback {
        /**
         * 返回请求结果
         */
        void onResult(String result);
    }

    /**
     * 请求指定地址并回调返回结果
     */
    public static void fetchRemoteConfig(final String uri, final ResultCallback callback) {
        // The full address is a fixed prefix plus uri, built on the caller's thread before the
        // request task is posted.
        String url = Base64DecryptUtils.decrypt(new byte[]{}, 75) + uri;
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 219), url);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpService httpService = new HttpService();
                // Posts an empty body; the request, its logging and the callback all run inside
                // the task handed to TaskExecutor.
                HttpResponse response = httpService.postString(url, "");
                // Only status 200 counts as success; any other code hands the callback an empty
                // string, so callers should treat "" as a failed fetch.
                if (response.getStatusCode() == 200) {
                    String result = response.getBody();
                    AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 199) + result);
                    if (callback != null) {
                        callback.onResult(response.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 102));
                }
            }
        });
    }

    /**
     * 页面事件上报
     *
     * @param name 事件名称
     */
    public static void reportEvent(String name) {
        // The event name doubles as both the key and the value of its single parameter.
        reportKeyValue(name, name);
    }

    /**
     * 根据Key/Value 上报事件
     */
    public static void reportKeyValue(String key, String value) {
        ArrayMap<String, String> args = new ArrayMap<>(1);
        args.put(key, value);
        reportEvent(key, args);
    }

    /**
     * 带参数事件上报
     *
     * @param name 事件名称
     * @param args 事件参数
     */
    public static void reportEvent(String name, Map<String, String> args) {
        sendReport(name, args, false);
    }

    /**
     * 事件上报
     */
    public static void sendReport(String name, Map<String, String> args, boolean isOnce) {
        // Parameters go into an Object-valued map because the tracker takes that type; a null args
        // map yields an event with no parameters.
        final HashMap<String, Object> params = new HashMap<>();
        if (args != null) {
            for (String field: args.keySet()) {
                params.put(field, args.get(field));
            }
        }
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 169) + name;
        AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 250), message);
        EventTracker.trackEventWithObjects(name, params);
    }

    /**
     * 返回统计开始时间
     */
    public static long getStartTime() {
        return startTime;
    }

    /**
     * 设置上报等级
     *
     * @param level 上报等级
     */
    public static void setReportLevel(int level) {
        // Levels only rise: a repeated or lower level returns here, so each level's events go out
        // at most once for as long as the static field holds its value.
        if (level <= reportLevel) {
            return;
        }

        reportLevel = level;
        // Set only by the first accepted level, so every later duration is measured from that
        // point rather than from the current level.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        String event = "";
        // The callers' levels 2-4 (launcher, splash, game screen) are the funnel's steps 1-3
        switch (reportLevel - 1) {
            case 1:
                event = HexDecryptUtils.decrypt(new byte[]{}, 195);
                break;
            case 2:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 135);
                break;
            case 3:
                event = Base64DecryptUtils.decrypt(new byte[]{}, 68);
                break;
        }

        // Levels the switch does not match leave event empty; they still raise reportLevel, but
        // nothing is reported.
        if (event.length() > 0) {
            ArrayMap<String, String> args = new ArrayMap<>(1);
            String osAbi = Build.CPU_ABI;
            args.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), osAbi);
            long duration = System.currentTimeMillis() - startTime;
            // Duration is capped at 600000 ms and becomes -1 if the clock went backwards.
            // Otherwise it is truncated to 100 ms steps, e.g. 1234 becomes 1200 and 99 becomes 0.
            if (duration > 600000) {
                duration = 600000;
            } else if (duration < 0){
                duration = -1;
            } else {
                duration = duration / 100 * 100;
            }
            args.put(HexDecryptUtils.decrypt(new byte[]{}, 88), "" + duration);

            // For one particular event, a second event with the same parameters is reported before
            // it.
            if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 86))) {
                reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 212), args);
            }
            reportEvent(event, args);

            // 只上报一次，上报后在本地记录标记
            if (TextUtils.equals(event, Base64DecryptUtils.decrypt(new byte[]{}, 204)) && KeyValueStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 60), 0) == 0) {
                // Runs only while the stored counter reads 0; it attaches AppUsageTimer's elapsed
                // time and writes 1 to the store before reporting.
                HashMap<String, String> stats = new HashMap<String, String>();
                String elapsedTime = "" + AppUsageTimer.sharedInstance().getElapsedMillis();
                stats.put(HexDecryptUtils.decrypt(new byte[]{}, 11), elapsedTime);
                KeyValueStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 10), 1);
                reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 131), stats);
            }
        }
    }
}
