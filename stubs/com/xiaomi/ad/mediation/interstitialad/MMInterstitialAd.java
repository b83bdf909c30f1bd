// Stand-in for the mediation ad SDK's MMInterstitialAd: a loaded (older kind of) interstitial; only released here
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {
    }
}
