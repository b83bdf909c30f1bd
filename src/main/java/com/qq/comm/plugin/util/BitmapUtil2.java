/*
 * Turns Base64 text into a Bitmap and can rescale it to a requested size. It also looks up a
 * drawable by resource name in the app's own package. Each method returns null when there is
 * nothing to decode or look up.
 */
package com.qq.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BitmapUtil2 {

    public static Bitmap decodeBitmap(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Flag 0 is Base64.DEFAULT. A decoded array of zero length is treated like no data.
            byte[] decode = Base64.decode(str, 0);
            if (decode == null || decode.length <= 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        return null;
    }

    public static Bitmap decodeScaledBitmap(String str, int width, int height) {
        Bitmap bitmap = decodeBitmap(str);
        // A null bitmap, or a target side of 0 or less, skips scaling and returns the decoded
        // bitmap as it is.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the source instance itself. Recycling it here would hand
        // the caller a recycled bitmap.
        if (createScaledBitmap == bitmap) {
            return bitmap;
        }
        // The source is recycled because only the scaled copy is returned, so the caller owns just
        // that copy.
        bitmap.recycle();
        return createScaledBitmap;
    }

    public static Drawable getDrawableByName(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            Resources resources = context.getResources();
            if (resources != null) {
                String defType = Base64DecryptUtils.decrypt(new byte[]{}, 64);
                try {
                    // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws.
                    // The catch reports it, and the method falls through to return null.
                    int identifier = resources.getIdentifier(str, defType, context.getPackageName());
                    return resources.getDrawable(identifier);
                } catch (Exception e) {
                    ErrorReporter.report(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                }
            }
        }
        return null;
    }
}
