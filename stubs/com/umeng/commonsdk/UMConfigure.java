// Stands in for the Umeng SDK's configuration entry (outside code): records the pre-init it is given.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMConfigure {
    public static final List<String> records = new ArrayList<>();

    public static void preInit(Context context, String appKey, String channel) {
        records.add("preInit " + appKey + " " + channel);
        System.out.println("UMConfigure preInit " + appKey + " " + channel);
    }

    // The ZID is issued by the service's server after pre-init; none is reached here, so none is issued
    public static String getUmengZID(Context context) {
        records.add("getUmengZID");
        return "";
    }
}
