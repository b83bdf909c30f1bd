package adcore.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * <p>An empty view put into an ad's container: tells its listener when the ad's window shows (resume) and when it
 * hides or the view leaves it (pause), so exposure checks run only while the ad can be seen.
 */
public class AdView extends View {
    public OnShownListener listener;

    public AdView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            listener.onResume();
        } else {
            listener.onPause();
        }
    }

    public interface OnShownListener {
        void onPause();

        void onResume();
    }
}
