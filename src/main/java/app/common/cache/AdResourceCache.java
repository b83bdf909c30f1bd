package app.common.cache;

import android.view.View;

/**
 * Click wiring of template views: puts the listener on a view that is there.
 */
public final class AdResourceCache {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
