package ad.web.bridge;

import android.os.Handler;
import android.view.View;

import app.common.util.ViewUtils;

/**
 * <p>Exposure check of a shown ad: run on its handler, it tells the listener once when at least half of the ad view
 * is on screen, else checks again a moment later.
 */
public class AdRenderer implements Runnable {
    public static final long CHECK_INTERVAL_MS = 500L;
    public static final float VISIBLE_SHARE = 0.5f;

    public final Handler handler;
    public final View view;
    public final ExposureListener listener;
    public boolean exposed;

    public AdRenderer(Handler handler, View view, ExposureListener listener) {
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (exposed) {
            return;
        }
        if (ViewUtils.isViewVisibleEnough(view, VISIBLE_SHARE)) {
            exposed = true;
            if (listener != null) {
                listener.onAdShow();
            }
        } else {
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    }

    public interface ExposureListener {
        void onAdShow();
    }
}
