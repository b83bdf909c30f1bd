/*
 * Holds one fixed sample rate; OneTrack creates it with 100.
 */
package com.xiaomi.onetrack.util;

/**
 * 单个埋点实例的采样配置
 */
public class TrackConfig {
    private final int sampleRate;

    public TrackConfig(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
