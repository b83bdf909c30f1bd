package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

// The screen's size in pixels (width, height)
public class DeviceInfo2 {
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
