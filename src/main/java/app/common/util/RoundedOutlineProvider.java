package app.common.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

// Clips a view to a rectangle with rounded corners of the given radius (px)
public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int radius;

    public RoundedOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
