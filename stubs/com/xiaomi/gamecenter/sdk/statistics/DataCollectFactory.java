/*
 * Stand-in for the game platform SDK's analytics collector (statistics.DataCollectFactory): records the counted
 * events and page views it is given.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class DataCollectFactory {
    private static DataCollectFactory instance;
    private final List<Object> records = new ArrayList<>();

    public static synchronized DataCollectFactory getInstance() {
        if (instance == null) {
            instance = new DataCollectFactory();
        }
        return instance;
    }

    public synchronized void trackNum(OneTrackNumBean bean) {
        records.add(bean);
        Logger.d(Logger.DEF_TAG, "trackNum " + bean);
    }

    public synchronized void trackPV(OneTrackEventBean bean) {
        records.add(bean);
        Logger.d(Logger.DEF_TAG, "trackPV " + bean);
    }

    public synchronized List<Object> getRecords() {
        return new ArrayList<>(records);
    }
}
