/*
 * Lays out a horizontal row of native ads taken from an ad list string. The constructor parses the
 * list through AdManager2, keeps only the positions whose source is an OverlayAdView, and wraps
 * each one in a NativeSimpleView. show lets each child attach itself into this row through an
 * adapter host, then attaches the row to the real host. A click is passed to every child. release
 * tears down all the children, detaches the row and notifies the close listener.
 */
package app.ads.splash.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.manager.core.AdData;
import ad.manager.core.AdManager2;
import ad.manager.core.BannerHost;
import app.ad.video.overlay.BaseOverlay;
import app.ad.video.overlay.OverlayAdView;
import app.ads.view.AdEventListener;
import app.ads.view.OnCloseListener;

// Two native ads side by side (sub type 27): the loaded ads of the positions the list names, each in a plain view
public class DualBannerView extends LinearLayout implements AdEventListener {
    public final List<NativeSimpleView> views = new ArrayList<>();
    public OnCloseListener closeListener;

    public DualBannerView(Context context, String adList) {
        super(context);
        setOrientation(HORIZONTAL);
        List<AdData> list = AdManager2.getInstance2().parseAdList(adList);
        // With no parsed list, the row stays empty, and show would still attach an empty row.
        if (list == null) {
            return;
        }
        for (AdData adData : list) {
            BaseOverlay overlay = AdManager2.getInstance2().findAdSource(adData);
            // Sources of any other kind are skipped without notice, so the row can hold fewer ads
            // than the list names.
            if (overlay instanceof OverlayAdView) {
                views.add(new NativeSimpleView(context, (OverlayAdView) overlay));
            }
        }
    }

    @Override
    public void onClick() {
        for (NativeSimpleView view : views) {
            view.onClick();
        }
    }

    // Each ad's view goes into this row, the row into the host
    @Override
    public void show(BannerHost bannerHost) {
        // Adapter host that ignores the slot: each child's view is added with width 0 and weight
        // 1, so the children share the width equally, half each for two ads.
        BannerHost row = new BannerHost(bannerHost.getActivity()) {
            @Override
            public void attachBanner(View view, String slot) {
                addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        };
        for (NativeSimpleView view : views) {
            view.show(row);
        }
        // The finished row is attached to the real host with an empty slot name.
        bannerHost.attachBanner(this, "");
    }

    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.closeListener = onCloseListener;
    }

    @Override
    public void release() {
        for (NativeSimpleView view : views) {
            view.release();
        }
        // Clearing the list means a repeated release does not release the children a second time.
        views.clear();
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is dropped after it is called, so onClose runs at most once.
        if (closeListener != null) {
            closeListener.onClose();
            closeListener = null;
        }
    }
}
