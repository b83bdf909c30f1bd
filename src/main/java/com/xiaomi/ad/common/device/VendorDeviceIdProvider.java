/*
 * getId delegates to ReflectedIdProvider.getOaid, while isSupported is a separate static check
 * that callers can run before asking for the id.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.SystemPropertyUtil;

public class VendorDeviceIdProvider extends DeviceIdProvider {

    @Override
    public String getId(Context context) {
        return ReflectedIdProvider.getOaid(context);
    }

    /**
     * True only when two decoded system properties both have non-empty values; the second is read
     * only when the first is non-empty.
     */
    public static boolean isSupported() {
        String firstKey = HexDecryptUtils.decrypt(new byte[]{}, 35);
        if (TextUtils.isEmpty(SystemPropertyUtil.get(firstKey, ""))) {
            return false;
        }
        String secondKey = HexDecryptUtils.decrypt(new byte[]{}, 249);
        return !TextUtils.isEmpty(SystemPropertyUtil.get(secondKey, ""));
    }
}
