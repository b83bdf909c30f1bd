package app.config.xml;

import app.channel.AppInfo;
import app.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

// The pay core's orders: those being paid, by trade id, and those paid but not yet shipped to the game (lost orders)
public class PaySdkHolder {
    private static PaySdkHolder instance;
    private final LinkedHashMap<String, TaskDetail> pending = new LinkedHashMap<>();
    private final LinkedHashMap<String, TaskDetail> unshipped = new LinkedHashMap<>();

    public static synchronized PaySdkHolder getInstance() {
        if (instance == null) {
            instance = new PaySdkHolder();
        }
        return instance;
    }

    public synchronized void addTask(TaskDetail task) {
        pending.put(task.getBookTitle(), task);
    }

    public synchronized TaskDetail findTask(String tradeId) {
        return pending.get(tradeId);
    }

    // An order's result: a paid order waits to be shipped until the game consumes it
    public synchronized void onResult(TaskDetail task) {
        pending.remove(task.getBookTitle());
        if (task.getLayoutMode() == 0) {
            unshipped.put(task.getBookTitle(), task);
        }
    }

    // Consumes a paid order: its channel, or null when no such order waits
    public synchronized ChannelInfo findChannel(String orderId) {
        TaskDetail task = unshipped.remove(orderId);
        if (task == null) {
            return null;
        }
        return new ChannelInfo(task.getPageStart(), "", true, task.getFontName(), task.getLayoutMode());
    }

    public synchronized List<AppInfo> getAppList() {
        List<AppInfo> list = new ArrayList<>();
        for (TaskDetail t : unshipped.values()) {
            list.add(new AppInfo(t.getBookTitle(), "", "", t.getFontName(), String.valueOf(t.getMaxPages()),
                    String.valueOf(t.getFlags()), String.valueOf(t.getSpacing())));
        }
        return list;
    }
}
