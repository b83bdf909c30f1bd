/*
 * Converts dp to pixels and supplies one shared set of bitmap decode options.
 */
package ads.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class BitmapUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, returned as 28.
        return Math.round((((float) dp) * context.getResources().getDisplayMetrics().density));
    }
    public static BitmapFactory.Options decodeOptions = null;

    public static BitmapFactory.Options getDecodeOptions() {
        // Created once and shared, so a caller that changes a field changes it for every later
        // decode.
        if (null == decodeOptions) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                decodeOptions.inSampleSize = 2;
            }
        }
        return decodeOptions;
    }
}
