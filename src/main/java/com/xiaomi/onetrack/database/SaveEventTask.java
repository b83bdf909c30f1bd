/*
 * Passes one key and data string to FileEventStore.saveEvent, on whichever thread executes it.
 */
package com.xiaomi.onetrack.database;

/**
 * 在后台把一条事件追加到文件存储
 */
public class SaveEventTask implements Runnable {
    public final String key;
    public final String data;

    public SaveEventTask(String key, String data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public void run() {
        FileEventStore.saveEvent(key, data);
    }
}
