/*
 * Any exception is logged at debug level, and the method falls through to an empty result.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.xiaomi.onetrack.util.Logger2;

/**
 * 从系统的标识内容提供者读取 OAID；地址未知时返回空串
 */
public class ProviderOaidHelper {
    private static final String TAG = "ProviderOaidHelper";
    // 内容提供者地址未知（原值为隐藏字符串）
    private static final String PROVIDER_URI = null;

    public String getOaid(Context context) {
        if (PROVIDER_URI == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(PROVIDER_URI), null, null, null, null);
            // Only the first column of the first row is read, and a null value there also gives an
            // empty string.
            if (cursor != null && cursor.moveToFirst()) {
                String oaid = cursor.getString(0);
                return oaid != null ? oaid : "";
            }
        } catch (Exception e) {
            Logger2.debug(TAG, "provider oaid failed", e);
        } finally {
            // Closed in finally, so the cursor is released on the return, error and empty paths
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
