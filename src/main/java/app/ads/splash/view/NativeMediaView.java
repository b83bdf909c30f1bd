package app.ads.splash.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.ad.video.overlay.OverlayAdView;

// A native ad that is its media alone (sub types 6-8): the plain view without its title line
public class NativeMediaView extends NativeSimpleView {

    public NativeMediaView(@NonNull Context context, OverlayAdView overlayAdView) {
        super(context, overlayAdView);
    }

    @Override
    public void getTitle() {
        super.getTitle();
        titleView.setVisibility(View.GONE);
    }
}
