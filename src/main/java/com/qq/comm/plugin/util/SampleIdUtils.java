package com.qq.comm.plugin.util;

import java.util.UUID;

// The sample id of this run of the app.
public class SampleIdUtils {
    private static final String SAMPLE_ID = UUID.randomUUID().toString();

    public static String getSampleId() {
        return SAMPLE_ID;
    }
}
