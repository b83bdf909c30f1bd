/*
 * Stand-in for the ad SDK's interstitial screen of its newer templates: the same placeholder, given the video's
 * frame first (kept; the placeholder draws none).
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    private Bitmap videoFrame;

    public void a(Bitmap videoFrame) {
        this.videoFrame = videoFrame;
    }
}
