/*
 * Relays keyboard shown and hidden events from AndroidBug54971Workaround to the keyboard listener
 * held by the float view, logging the keyboard height each time. If the float view has no keyboard
 * listener, the event is logged and then dropped. Each method returns before logging when the
 * proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

/**
 * 用于监听键盘事件
 */
public class KeyboardListener implements AndroidBug54971Workaround.OnKeyboardChangeListener {

    public final MiFloatView view;

    /**
     * 构造方法
     *
     * @param floatView
     */
    public KeyboardListener(MiFloatView floatView) {
        this.view = floatView;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The int height is boxed into an Integer because the proxy takes its arguments as an
        // Object array.
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 128) + keyboardHeight);
        // The listener is read twice, once for the null check and once for the call, so it is
        // forwarded only when it is set at the time of the check.
        if (MiFloatView.getKeyboardListener(view) != null) {
            MiFloatView.getKeyboardListener(view).onKeyboardShown(keyboardHeight);
        }
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // Mirrors onKeyboardShown with its own proxy code, 1304, and log text; the height is
        // passed on unchanged.
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 44) + keyboardHeight);
        if (MiFloatView.getKeyboardListener(view) != null) {
            MiFloatView.getKeyboardListener(view).onKeyboardHidden(keyboardHeight);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
