// Stand-in for the attribution SDK's channel reader (HumeSDK), which reads a channel written into the APK's signing
// block by a packaging tool. This build's APK carries no such block, so no channel is found.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return "";
    }
}
