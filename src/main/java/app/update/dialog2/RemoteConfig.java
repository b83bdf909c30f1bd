package app.update.dialog2;

/**
 * The update on offer: where it is downloaded from and how (0 = in-app download, 1 = the brand's market,
 * 2 = the link opened in the browser), whether it comes through the primary channel, and whether its file is
 * already downloaded.
 */
public class RemoteConfig {
    private final String url;
    private final int updateType;
    private final boolean primaryChannel;
    private boolean downloaded;

    public RemoteConfig(String url, int updateType, boolean primaryChannel) {
        this.url = url;
        this.updateType = updateType;
        this.primaryChannel = primaryChannel;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdateType() {
        return updateType;
    }

    public boolean isPrimaryChannel() {
        return primaryChannel;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
