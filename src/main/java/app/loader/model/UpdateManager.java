/*
 * Reads a JSON config into PluginInfo entries and shows them one at a time as full-screen dialogs
 * over the current activity, highest level first. parseItems fills the shared items map and a
 * descending sortedIds array once; show() then takes the first remaining level, picks the item
 * with that level, removes both, and on the main thread applies that item's display rule. Flags
 * 1001 show an item once ever, 1002 once per day of the year, and 1003 up to its state count; a
 * skipped item makes show() call itself for the next level. The dialog button either shuts the app
 * down (version 1) or advances to the next item (version 2), so all state lives in the singleton's
 * fields between calls.
 */
package app.loader.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.message.dispatch.registry.ServiceLocator;
import app.message.dispatch.registry.services.ResourceLoader;
import app.util.MainThreadHandler;
import app.common.util.AdLogger;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.analytics.report.SdkManager;
import app.config.remote.LaunchConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateManager {
    /**
     * Used both as the log tag and as the PrefsStore file name that holds the per-item display
     * records.
     */
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 235);
    /**
     * Created lazily by getInstance; all callers share one parse result and one queue through it.
     */
    public static UpdateManager instance;
    /**
     * Replaced on every showDialog call with the views of the newly inflated layout.
     */
    public TextView messageView, titleView;
    public Button confirmButton;
    /**
     * Parsed items keyed by a string read from each JSON entry; show() removes an item once it has
     * been picked.
     */
    public HashMap<String, PluginInfo> items = new HashMap<>();
    /**
     * Item chosen by the last show() call; the main-thread runnables read it through
     * getCurrentItem when they run.
     */
    public PluginInfo currentItem;
    public Object[] pendingIds;
    /**
     * Levels still waiting to be shown, largest first; show() drops index 0 on each call.
     */
    public Integer[] sortedIds;
    public List<Integer> idList = new ArrayList<>();
    public Dialog dialog;
    /**
     * Set after the first parseItems call, so later calls with other JSON do not add items again.
     */
    public boolean parsed;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * Returns true only when the text contains the marker key and the parsed map still has
     * entries; empty input logs and returns false, and malformed JSON prints the stack trace and
     * returns false.
     */
    public boolean hasItems(String jsonStr) {

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                String jsonText = json.toString();
                if (jsonText.contains(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    return !items.isEmpty();
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AdLogger.debug(logTag, HexDecryptUtils.decrypt(new byte[]{}, 53));
        }
        return false;
    }

    /**
     * Runs at most once per instance; empty input or input without the marker key still sets
     * parsed, leaving items empty. Each array entry gives one PluginInfo and one level in idList.
     * A non-numeric level, flag, state or version makes Integer.parseInt throw
     * NumberFormatException, which the JSONException handler does not catch, so parsed stays
     * false.
     */
    public final void parseItems(String jsonStr) {
        if (!parsed) {
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String jsonText = json.toString();
                    if (jsonText.contains(Base64DecryptUtils.decrypt(new byte[]{108, 102, 113, 100, 57, 74, 114, 85, 117, 56, 43, 109, 120, 97, 65, 61, 10}, 249))) {
                        JSONObject bottomConfig = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 226));
                        JSONArray jsonArray = bottomConfig.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 15));
                        AdLogger.trace(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 113) + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PluginInfo item = new PluginInfo();
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            item.setPluginName(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 149)));
                            item.setPluginClass(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 38), ""));
                            item.setPluginPath(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 111)));
                            item.setPluginLevel(Integer.parseInt(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 212))));
                            int flags = Integer.parseInt(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 238)));
                            item.setPluginFlags(flags);
                            // The state value is read only for flag 1003, where show() uses it as
                            // the maximum number of times to show the item.
                            if (flags == 1003) {
                                item.setPluginState(Integer.parseInt(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 52))));
                            }
                            item.setPluginVersion(Integer.parseInt(jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 103))));
                            items.put(jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 142)), item);
                            idList.add(Integer.parseInt(jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 117))));
                        }
                        // pendingIds keeps the levels in array order, and sortedIds receives a
                        // copy that the loop below reorders.
                        pendingIds = idList.toArray();
                        sortedIds = toIntegerArray(pendingIds);
                        AdLogger.trace(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 183) + pendingIds.length + HexDecryptUtils.decrypt(new byte[]{}, 233) + sortedIds.length);
                        // 降序排列
                        for (int i = 0; i < sortedIds.length; i++) {
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            parsed = true;
        }
    }

    /**
     * Casts each element to Integer, so every element must be an Integer or null, or a
     * ClassCastException is thrown.
     */
    public Integer[] toIntegerArray(Object[] array) {
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = (Integer) array[i];
        }
        return result;
    }

    /**
     * Finishes and removes every task of the app on API 21 and above, finishes the current
     * activity if it is still running, then ends the process with System.exit(0), so no code after
     * this call runs.
     */
    public final void killApp() {

        Activity app = SdkManager.getSdkManager().getCurrentActivity();
        // The ActivityManager is only looked up when an activity is available; without one only
        // System.exit runs.
        ActivityManager activityManager = app == null ? null : (ActivityManager) app.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 106));
        if (activityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    AdLogger.trace(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 137) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (app != null && !app.isFinishing())
            app.finish();
        System.exit(0);
    }

    /**
     * Each call consumes one level, so recursion from skipped items walks down the queue until a
     * dialog is shown, the levels run out or the map is empty. Any open dialog is dismissed first
     * so that only one is visible.
     */
    public void show(String jsonStr) {

        if (dialog != null) {
            dialog.dismiss();
        }
        parseItems(jsonStr);
        // parseItems has to run first: without it sortedIds is never set and items is empty.
        if (hasItems(jsonStr) && sortedIds.length > 0) {
            idList = new ArrayList<>(Arrays.asList(sortedIds));
            // 遍历得到当前需要显示的插件信息
            for (Map.Entry<String, PluginInfo> entry : items.entrySet()) {
                if (entry.getValue().getPluginLevel() == idList.get(0)) {
                    currentItem = entry.getValue();
                }
            }
            AdLogger.trace(logTag, HexDecryptUtils.decrypt(new byte[]{}, 247) + idList);
            // Removing index 0 here and rebuilding sortedIds below means the next call starts with
            // the next lower level.
            idList.remove(0);
            // 移除已经启动的项
            if (currentItem != null) {
                items.remove(currentItem.getPluginName());
            }
            sortedIds = toIntegerArray(idList.toArray());

            AdLogger.trace(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 42) + sortedIds);

            if (currentItem != null) {
                AdLogger.trace(logTag, HexDecryptUtils.decrypt(new byte[]{}, 189) + currentItem.getPluginName() + HexDecryptUtils.decrypt(new byte[]{}, 223) + currentItem.getPluginFlags());
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The display rules read and write PrefsStore records keyed by the item's
                        // name, so each item's history is kept separately across launches.
                        switch (getCurrentItem(UpdateManager.this).getPluginFlags()) {
                            case 1001:
                                // Flag 1001: the stored boolean is set before the dialog is
                                // posted, so the item appears only once even if the dialog is
                                // never confirmed.
                                boolean isShow1 = PrefsStore.getBoolean(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 229) + getCurrentItem(UpdateManager.this).getPluginName(), false);
                                if (!isShow1) {
                                    PrefsStore.putBoolean2(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 81) + getCurrentItem(UpdateManager.this).getPluginName(), true);
                                    // The dialog is shown one second later, and showDialog checks
                                    // again that the activity still exists.
                                    MainThreadHandler.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(getCurrentItem(UpdateManager.this), jsonStr);
                                        }
                                    }, 1000L);
                                } else {
                                    // 直接遍历下一项
                                    show(jsonStr);
                                }
                                break;
                            case 1002:
                                int day = PrefsStore.getInt(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 160) + getCurrentItem(UpdateManager.this).getPluginName(), -1);
                                // Only the day-of-year number is stored, so the comparison ignores
                                // the year; for example a stored 45 suppresses the item on any
                                // later day 45.
                                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (day != -1 && day == today) {
                                    show(jsonStr);
                                } else {
                                    PrefsStore.putInt2(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 67) + getCurrentItem(UpdateManager.this).getPluginName(), today);
                                    AdLogger.trace(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 0) + PrefsStore.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 13), 0));
                                    // 今天尚未显示过
                                    MainThreadHandler.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(getCurrentItem(UpdateManager.this), jsonStr);
                                        }
                                    }, 1000L);
                                }
                                break;
                            case 1003:
                                int count = PrefsStore.getInt(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 182) + getCurrentItem(UpdateManager.this).getPluginName(), 0);
                                // Flag 1003 counts displays against the item's state; with state 3
                                // the item shows at stored counts 0, 1 and 2, then is skipped from
                                // count 3 on.
                                if (count < getCurrentItem(UpdateManager.this).getPluginState()) {
                                    PrefsStore.putInt2(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 122) + getCurrentItem(UpdateManager.this).getPluginName(), count + 1);
                                    AdLogger.trace(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 39) + PrefsStore.getInt(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 220) + getCurrentItem(UpdateManager.this).getPluginName(), 0));
                                    MainThreadHandler.postDelayed2(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDialog(getCurrentItem(UpdateManager.this), jsonStr);
                                        }
                                    }, 1000L);
                                } else {
                                    // 直接遍历下一项
                                    show(jsonStr);
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns without showing anything when there is no current activity, when the API level is
     * below 17, or when the activity is finishing or destroyed. Otherwise it reports a display
     * event and builds a dialog that back presses and outside touches cannot close.
     */
    public void showDialog(PluginInfo item, String jsonStringFull) {

        Activity app = SdkManager.getSdkManager().getCurrentActivity();
        // The API 17 check guards Activity.isDestroyed, which exists only from that level.
        if (app == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (app.isFinishing() || app.isDestroyed()) {
            return;
        }

        HashMap<String, String> event = new HashMap<>();
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), item.getPluginName());
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        reportEvent(app, event);

        LaunchConfig.getInstance().hideSystemUi(app);
        dialog = new Dialog(app, R.style.n3m);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RelativeLayout layout;
        // Layout mode 0 selects one layout and any other mode the other; both must have the same
        // view IDs, or the casts and setText calls below fail.
        if (LaunchConfig.getInstance().getLayoutMode() == 0) {
            layout = (RelativeLayout) app.getLayoutInflater().inflate(R.layout.kph, null);
        } else {
            layout = (RelativeLayout) app.getLayoutInflater().inflate(R.layout.jbx, null);
        }
        messageView = (TextView) layout.findViewById(R.id.orl);
        titleView = (TextView) layout.findViewById(R.id.ul5);
        confirmButton = (Button) layout.findViewById(R.id.jl7);
        messageView.setText(item.getPluginClass());
        titleView.setText(item.getPluginPath());
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Versions other than 1 or 2 keep the button text from the layout, and clicking it then
        // only cancels the dialog.
        if (item.getPluginVersion() == 1) {
            confirmButton.setText(R.string.rab);
        } else if (item.getPluginVersion() == 2) {
            confirmButton.setText(R.string.ira);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getPluginVersion() == 1) {
                    // Version 1 ends the app through killApp, so the cancel call after it does not
                    // run.
                    exitApp(UpdateManager.this);
                } else if (item.getPluginVersion() == 2) {
                    // Version 2 moves on to the next queued item before this dialog is cancelled.
                    show(jsonStringFull);
                }
                getDialog(UpdateManager.this).cancel();
            }
        });
        dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout layout_container = (LinearLayout) layout.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -2 is the WRAP_CONTENT value, so the container wraps its content in height and is
        // centred in the dialog.
        p.height = -2;
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout_container.setLayoutParams(p);
        dialog.show();
    }

    /**
     * Sends the event only when ServiceLocator has a resource loader; otherwise nothing is
     * reported.
     */
    public static void reportEvent(Context context, HashMap<String, String> event) {
        ResourceLoader resourceLoader = ServiceLocator.resourceLoader;
        if (resourceLoader != null) {
            resourceLoader.trackEvent(context, HexDecryptUtils.decrypt(new byte[]{}, 3), event);
        }
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Static accessors let the anonymous classes above read the current dialog and item when they
     * run, not when they were created.
     */
    public static Dialog getDialog(UpdateManager updateManager) {
        return updateManager.dialog;
    }

    public static PluginInfo getCurrentItem(UpdateManager updateManager) {
        return updateManager.currentItem;
    }

    public static void exitApp(UpdateManager updateManager) {
        updateManager.killApp();
    }

}
