/*
 * Holds the last known status code, progress and an active flag for one download task, as stored
 * in DownloadManager2.downloadStates.
 */
package app.download.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadState {

    /**
     * DownloadEventReceiver sets 1 on start, 2 on pause, 3 on progress and 5 on cancel.
     */
    public int status;
    public int progress;
    public boolean active = true;

    public DownloadState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 77) + progress +
                Base64DecryptUtils.decrypt(new byte[]{}, 79) + active +
                Base64DecryptUtils.decrypt(new byte[]{}, 203) + status +
                "}";
    }
}
