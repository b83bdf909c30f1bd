/*
 * Stand-in for the ad SDK's interstitial screen: a(activity, ad, listener) puts a grey placeholder over the
 * activity's content and tells the listener it is shown; a tap on it is a click, a tap on its red corner square
 * closes it; e() takes it away.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class InterstitialUIController {
    private FrameLayout placeholder;

    public void a(Activity activity, BaseAdInfo adInfo, final InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity == null || adInfo == null) {
            if (listener != null) listener.onRenderFail(-1, "no ad or no activity");
            return;
        }
        e();
        placeholder = new FrameLayout(activity);
        placeholder.setBackgroundColor(Color.GRAY);
        placeholder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) listener.onAdClick();
            }
        });
        View close = new View(activity);
        close.setBackgroundColor(Color.RED);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                e();
                if (listener != null) listener.onAdClosed();
            }
        });
        placeholder.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(placeholder);
        if (listener != null) listener.onAdShow();
    }

    public void e() {
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
