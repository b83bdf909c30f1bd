package app.download;

public interface InstallListener {
    void onDownloadStarted(DownloadHelper helper);

    void onProgress(DownloadHelper helper, int progress);

    void onInstallStart();

    void onResultCode(DownloadHelper helper, int code);

    void onFileReady(DownloadHelper helper, String file);

    void onDownloaded(DownloadHelper helper);

    void onStatus(int status);

    void onError();

    void onInstallSuccess();

}
