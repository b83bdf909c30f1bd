// Stand-in for the ad SDK's PreviewUtils (com.qq.e.comm.plugin.preview.PreviewUtils): whether ad preview is on; not switched on here
package com.qq.e.comm.plugin.preview;

import android.content.Context;

public class PreviewUtils {
    public static boolean isPreviewEnabled(Context context) {
        return false;
    }
}

