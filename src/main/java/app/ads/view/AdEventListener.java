/*
 * Declares click handling, showing through a BannerHost, close-listener registration and release
 * for ad views.
 */
package app.ads.view;

import ad.manager.core.BannerHost;

public interface AdEventListener {
    void onClick();

    void show(BannerHost bannerHost);

    void setOnCloseListener(OnCloseListener onCloseListener);

    void release();
}
