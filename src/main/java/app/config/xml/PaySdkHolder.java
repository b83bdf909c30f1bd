/*
 * Tracks pay orders in two insertion-ordered maps keyed by trade id (getBookTitle). SdkCore adds
 * each order to pending before paying. onResult takes the order out of pending and, when it was
 * paid (layout mode 0), moves it to unshipped. The unshipped map is written to preferences as a
 * JSON array on every change, and findChannel removes an order when the game consumes it.
 * getInstance loads the saved orders once, so the application must be reachable through SdkCore at
 * that moment or the stored list is never read.
 */
package app.config.xml;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AppInfo;
import app.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// The pay core's orders: those being paid, by trade id, and those paid but not yet shipped to the game
// (lost orders), kept in the app's preferences until the game consumes them
public class PaySdkHolder {
    private static final String PREFS = "pay_orders";
    private static final String UNSHIPPED = "unshipped";
    private static PaySdkHolder instance;
    /**
     * Pending orders are held in memory only, so an order still being paid is not remembered
     * across a restart.
     */
    private final LinkedHashMap<String, TaskDetail> pending = new LinkedHashMap<>();
    private final LinkedHashMap<String, TaskDetail> unshipped = new LinkedHashMap<>();

    public static synchronized PaySdkHolder getInstance() {
        if (instance == null) {
            instance = new PaySdkHolder();
            // Runs only when the instance is created, so the stored list is read at most once per
            // process.
            instance.load();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = SdkCore.getSdkInstance().getApplication();
        // Null until SdkCore knows an application, and both load and save then do nothing.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            // A missing key reads as an empty array, so a first run starts with no unshipped
            // orders.
            JSONArray list = new JSONArray(prefs.getString(UNSHIPPED, "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                TaskDetail t = new TaskDetail();
                t.setBookTitle(o.getString("tradeId"));
                t.setMaxPages(o.getInt("payId"));
                t.setFlags(o.getInt("price"));
                t.setSpacing(o.getInt("payType"));
                t.setFontName(o.getString("name"));
                t.pageStart = o.getInt("channel");
                // Only paid orders are ever saved, so each reloaded order gets layout mode 0 again
                // and findChannel passes that on.
                t.setLayoutMode(0);
                unshipped.put(t.getBookTitle(), t);
            }
        } catch (JSONException e) {
            // Malformed JSON drops every order, including those parsed before the error. The next
            // save then overwrites the stored list.
            unshipped.clear();
        }
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray list = new JSONArray();
        try {
            for (TaskDetail t : unshipped.values()) {
                // Uses the same keys and fields as load, so an order reloads with the values it
                // was saved with.
                list.put(new JSONObject().put("tradeId", t.getBookTitle()).put("payId", t.getMaxPages())
                        .put("price", t.getFlags()).put("payType", t.getSpacing()).put("name", t.getFontName())
                        .put("channel", t.getPageStart()));
            }
        } catch (JSONException e) {
            // If any entry fails to encode, the stored list is left as it was.
            return;
        }
        prefs.edit().putString(UNSHIPPED, list.toString()).apply();
    }

    public synchronized void addTask(TaskDetail task) {
        // An order with a trade id that is already pending replaces the earlier one.
        pending.put(task.getBookTitle(), task);
    }

    public synchronized TaskDetail findTask(String tradeId) {
        return pending.get(tradeId);
    }

    // An order's result: a paid order waits to be shipped until the game consumes it
    public synchronized void onResult(TaskDetail task) {
        // Every result clears the pending entry, but only a paid order (mode 0) is kept and saved.
        // A failed or cancelled order is forgotten.
        pending.remove(task.getBookTitle());
        if (task.getLayoutMode() == 0) {
            unshipped.put(task.getBookTitle(), task);
            save();
        }
    }

    // Consumes a paid order: its channel, or null when no such order waits
    public synchronized ChannelInfo findChannel(String orderId) {
        // Removing before returning means a second call for the same order id returns null.
        TaskDetail task = unshipped.remove(orderId);
        if (task == null) {
            return null;
        }
        save();
        return new ChannelInfo(task.getPageStart(), "", true, task.getFontName(), task.getLayoutMode());
    }

    public synchronized List<AppInfo> getAppList() {
        List<AppInfo> list = new ArrayList<>();
        for (TaskDetail t : unshipped.values()) {
            // Lists the waiting orders without consuming them. Pay id, price and pay type are
            // passed as decimal strings, for example price 600 as "600".
            list.add(new AppInfo(t.getBookTitle(), "", "", t.getFontName(), String.valueOf(t.getMaxPages()),
                    String.valueOf(t.getFlags()), String.valueOf(t.getSpacing())));
        }
        return list;
    }
}
