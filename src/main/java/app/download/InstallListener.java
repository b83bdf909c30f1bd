/*
 * Callbacks for download and install events; the receiver in this package calls these with a null
 * SdkConfig wherever one is accepted.
 */
package app.download;

public interface InstallListener {
    void onDownloadFinish(SdkConfig helper);

    void onDownloadFailed(SdkConfig helper, int progress);

    void onInstallStart();

    void onDownloadStatusChanged(SdkConfig helper, int code);

    void onFileSaved(SdkConfig helper, String file);

    void onDownloadPause(SdkConfig helper);

    void onProgress(int status);

    void onInstallCancel();

    void onInstallSuccess();

}
