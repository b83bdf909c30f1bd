/*
 * Re-attaches the static floating view MiFloatManager.mFloatView to the manager's container, but
 * only when the container's context passes ContextUtils.isContextValid. With a valid context it
 * first detaches the view from any current parent, then records one page-view event, or two when
 * the context is a NativeActivity, and then adds the view. With an invalid context it records a
 * different page-view event and leaves the view where it is. The show and hide tasks work on this
 * same view object.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class AttachFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;

    public AttachFloatTask(MiFloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void run() {
        // When the PatchProxy result reports isSupported, the method returns at once, so nothing
        // is attached or tracked.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ContextUtils.isContextValid(MiFloatManager.getContainer(this.floatManager).getContext())) {
            // Detaching first keeps the view from being added while it still has a parent, which
            // Android views do not allow.
            FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 187))
                        .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 40))
                        .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 229))
                        .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 111))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 113))
                    .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 121))
                    .build());
            // Unlike ShowFloatTask, this neither moves the view nor changes the manager's showing
            // flag.
            MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 82))
                    .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 107))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 199))
                    .build());
        }
    }
}
