package app.sdk.ad.config;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

// A network's media view put into an ad's frame: once laid out with no width, it takes its parent's width
public class ViewWidthHelper {

    public static void observeWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (view.getWidth() == 0 && view.getParent() instanceof View) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = ((View) view.getParent()).getWidth();
                    view.setLayoutParams(params);
                }
            }
        });
    }
}
