/*
 * Hands a list of events to ConfigStore.writeEntries for the given store, logging the list first
 * only when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class InsertTask implements Runnable {
    public final ArrayList events;
    public final ConfigStore store;

    public InsertTask(ConfigStore store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    @Override
    public void run() {
        // The check skips building the string from the whole list when debug output is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 86) + events);
        }
        ConfigStore.writeEntries(store, events);
    }
}
