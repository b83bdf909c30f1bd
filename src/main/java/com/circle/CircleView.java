package com.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

// A round image view: draws its image clipped to the largest circle that fits (RippleLoadingView's ripples and button)
public class CircleView extends ImageView {
    private final Path clip = new Path();
    private int radius;

    public CircleView(Context context) {
        super(context);
    }

    // The circle's radius; until set, the largest circle that fits
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
