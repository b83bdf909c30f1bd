/*
 * Keeps one lazily created shared instance that holds at most one listener. notifyListener
 * forwards a boolean result to that listener, and setListener replaces it.
 */
package ads.banner;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class UpdateManager {

    public static UpdateManager instance;

    public Listener listener;

    public UpdateManager() {
        HexDecryptUtils.decrypt(new byte[]{}, 106);
        listener = null;
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * A result sent while no listener is set is dropped, not queued.
     */
    public void notifyListener(boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onResult(boolean result);
    }
}
