/*
 * Puts the static floating view on screen at a given MiFloatPosition. The steps run in a fixed
 * order: detach the view, cancel messages 1003, 1001 and 1012 pending on the manager's handler,
 * reset and reveal the view, record page-view events, add it to the container and move it. Only
 * after that does it notify the manager, set the showing flag and send a show report. If the view
 * is already showing, running this again detaches it and re-adds it at the new position.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final MiFloatPosition position;

    public ShowFloatTask(MiFloatManager floatManager, MiFloatPosition position) {
        this.floatManager = floatManager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Cancelling these queued messages first stops work scheduled before this show from
        // running against the freshly reset view.
        MiFloatManager.getHandler(this.floatManager).removeMessages(1003);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1001);
        MiFloatManager.getHandler(this.floatManager).removeMessages(1012);
        // The same static view object is reused across shows, so its state, visibility and running
        // animation are reset here rather than trusted from an earlier hide.
        MiFloatManager.mFloatView.resetState();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 71))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 18))
                .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 32))
                .build());
        // The second event is recorded only when the container's context is a NativeActivity; the
        // first is recorded on every show.
        if (MiFloatManager.getContainer(this.floatManager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 82))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 148))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 155))
                    .build());
        }
        MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.mFloatView);
        // The move happens after addView, so it applies to the view in its new container; position
        // must be non-null, or getX throws before the showing flag is set.
        MiFloatManager.mFloatView.moveTo(position.getX(), position.getY());
        MiFloatManager.onFloatViewShown(this.floatManager);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 40) + position);
        // The flag is set only after attach, move and notify have succeeded, so an exception in
        // any earlier step leaves it unchanged.
        MiFloatManager.setShowing(this.floatManager, true);
        MiFloatDataReport.reportShow();
    }
}
