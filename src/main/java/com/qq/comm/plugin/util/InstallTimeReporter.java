package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;
import com.qq.e.comm.plugin.device.DeviceInfo;
import com.qq.e.comm.plugin.listener.ReportListener;
import com.qq.e.comm.plugin.report.EventReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallTimeReporter {

    public static final Map<String, Long> installTimes = new ConcurrentHashMap<String, Long>();
    public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 81);

    public static long getInstallTime(Context context, String packageName) {
        long installTime = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return installTime;
    }

    public static JSONObject toJson() {
        return new JSONObject(installTimes);
    }

    public static void loadInstallTimes(Context context) {
        String data = ConfigManager.getInstance().getSdkConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 22));
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator<String> keys = jsonObject.keys();
            Stack<Pair<String, Long>> needReportTimes = new Stack<Pair<String, Long>>();
            while (keys.hasNext()) {
                String packageName = keys.next();
                String appName = jsonObject.optString(packageName);
                long installTime = getInstallTime(context, appName);
                Logger2.logTagged(logTag, HexDecryptUtils.decrypt(new byte[]{}, 242), packageName, appName, installTime);
                installTimes.put(packageName, installTime);

                // 组装待报送实体
                needReportTimes.push(new Pair<String, Long>(appName, installTime));
            }
            scheduleInstallReports(context, needReportTimes);
        } catch (JSONException e) {
            Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}, 25), e);
        }
    }

    /**
     * 执行上报动作
     */
    public static void reportInstallEvent(Context context, String appName, long installTime, ReportListener listener, String traceId) {

        if (context == null || TextUtils.isEmpty(appName)) {
            return;
        }
        // 组装报送数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 38));
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), DeviceInfo.IMEI.getValue(context));
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 220), appName);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 199), System.currentTimeMillis() + "");
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 143), installTime + "");
            String installState;
            if (installTime > 0) {
                installState = HexDecryptUtils.decrypt(new byte[]{}, 108);
            } else {
                installState = Base64DecryptUtils.decrypt(new byte[]{}, 37);
            }
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), installState);
            EventReporter.report(1006, jsonObject, listener, traceId);
        } catch (JSONException e) {
            Logger2.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 53), e);
        }
    }

    public static void reportInstall(Context context, String packageName, ReportListener listener, String traceId) {
        long installTime = getInstallTime(context, packageName);
        reportInstallEvent(context, packageName, installTime, listener, traceId);
    }

    public static void scheduleInstallReports(final Context context, final Stack<Pair<String, Long>> stack) {
        if (stack == null || stack.empty()) {
            return;
        }
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (stack.empty()) {
                    scheduler.shutdown();
                    return;
                }
                Pair<String, Long> installItem = stack.pop();
                String appName = installItem.first;
                long installTime = installItem.second;
                reportInstallEvent(context, appName, installTime, null, null);
            }
        }, 0, 1, TimeUnit.SECONDS);
    }
}
