package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfo2 {

    // The screen's size in pixels: first the width, second the height
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
