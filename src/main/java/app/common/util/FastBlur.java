package app.common.util;

import android.graphics.Bitmap;

/**
 * Blurs a picture (the interstitial's first video frame behind its template): scaled down and back up with
 * filtering, which smooths away its detail.
 */
public class FastBlur {
    public static final int SCALE = 8;

    public static Bitmap blur(Bitmap source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / SCALE),
                Math.max(1, source.getHeight() / SCALE), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
