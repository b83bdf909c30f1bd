/*
 * Stand-in for the ad SDK's landing-page download listener: the events of an app download and install, by task key.
 */
package com.miui.zeus.landingpage.sdk;

public interface DownloadListener {
    void onDownloadStarted(String key);

    void onDownloadFinished(String key);

    void onDownloadPaused(String key);

    void onDownloadProgressUpdated(String key, int progress);

    void onDownloadFailed(String key, int code);

    void onInstallStart(String key);

    void onInstallSuccess(String key);

    void onInstallFailed(String key, int code);

    void onCancelDownload(String key);
}
