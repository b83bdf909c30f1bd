// Stand-in for the ad SDK's StatsService (com.qq.e.comm.plugin.context.service.StatsService): a stats service; records the values it is given
package com.qq.e.comm.plugin.context.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsService {
    public final List<Integer> values = new CopyOnWriteArrayList<>();

    public void record(int value) {
        values.add(value);
    }
}

