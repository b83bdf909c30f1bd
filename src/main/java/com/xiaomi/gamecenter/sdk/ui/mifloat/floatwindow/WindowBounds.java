/*
 * Holds a window's width, height, left and top as plain mutable ints, with no checks on their
 * values, and builds a text form of all four in toString. ReattachViewRunnable and
 * ShowFloatRunnable read width and height from the manager's bounds for sizing and placement.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 保存窗口的宽高和位置信息
 */
public class WindowBounds {
    @Override
    public String toString() {
        // When the proxy reports the call as supported, its result is returned as the string and
        // the fields are not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (result.isSupported) return (String) result.result;
        // Each field is joined with its own label text, and the string ends with a closing brace.
        return Base64DecryptUtils.decrypt(new byte[]{}, 70) + width + Base64DecryptUtils.decrypt(new byte[]{}, 152) + height
                + HexDecryptUtils.decrypt(new byte[]{}, 176) + left + Base64DecryptUtils.decrypt(new byte[]{}, 87) + top + "}";
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 宽
     */
    public int width;
    /**
     * 高
     */
    public int height;
    /**
     * 左边坐标
     */
    public int left;
    /**
     * 顶部坐标
     */
    public int top;
}
