/*
 * Plays an android.graphics.Movie inside a view, scaled to the measured size and centered.
 * onMeasure derives the scale factors and scaled size, onLayout turns them into centering offsets,
 * and onDraw picks the frame from elapsed uptime and keeps invalidating itself. Callers set movie,
 * paint and playing directly, and paint must be non-null whenever a movie is drawn.
 */
package com.view.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Movie movie;//媒体对象
    public long startTime;//开始播放时间
    public  int scaledH;
    public  int scaledW;
    public Paint paint;
    /**
     * The scale fields stay 0 until onMeasure runs with a non-null movie, so set movie before
     * layout or call requestLayout afterwards.
     */
    public  float scaleX;
    public float scaleY;
    public  float offsetX;
    public  float offsetY;
    public boolean playing;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No invalidate is issued while playing is false, so the animation loop stops until
        // something redraws the view.
        if(!playing)return;
        //获取手机开机时间
        long curTime = SystemClock.uptimeMillis();
        // A startTime of 0 means not started yet, and setting it back to 0 restarts playback from
        // frame 0.
        if (startTime == 0) {
            startTime = curTime;//第一次初始化开始时间
        }
        if (movie != null) {
            paint.setAntiAlias(true);
            int duration = movie.duration();
            if (0 == duration) {
                // A movie can report a duration of 0. Using 1000 here avoids a modulo by zero
                // below.
                duration = 1000;
            }
            // For example, 2500 ms elapsed with a 1000 ms duration gives setTime(500), so playback
            // loops.
            int set = (int) ((curTime - startTime) % duration);
            movie.setTime(set);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Drawing goes into a separate layer, and the restore below pops both that layer
                // and the scale.
                canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), paint);
            } else {
                //透明图层
                canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }
            canvas.scale(this.scaleX, this.scaleY);//相对缩放
            // The offsets are divided by the scale because the canvas is already scaled. An offset
            // of 50 at scale 2 becomes 25, which lands back at 50 pixels.
            movie.draw(canvas, this.offsetX / this.scaleX, this.offsetY / this.scaleY);
            canvas.restore();
            // This requests the next frame right away, which keeps the animation running while a
            // movie is set.
            this.invalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This centers the scaled movie. For example, a 300-pixel-wide view with scaledW 200 gives
        // an offset of 50.
        this.offsetX = (this.getWidth() - scaledW) / 2f;
        this.offsetY = (this.getHeight() - scaledH) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        float sx = 1;
        float sy = 1;
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int maxW = MeasureSpec.getMode(widthMeasureSpec);
            // Both branches compute the same ratio, so the movie is stretched or shrunk to the
            // full spec size; a spec of 400 with a 200-wide movie gives sx 2. With UNSPECIFIED, sx
            // stays 1.
            if (maxW != MeasureSpec.UNSPECIFIED) {
                maxW = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maxW) {
                   sx = (float) maxW / movieWidth;
                } else {
                    sx = (float)maxW / (float) movieWidth;
                }
            }

            // maxH first holds the mode and is then reused for the size.
            int maxH = MeasureSpec.getMode(heightMeasureSpec);
            if (maxH != MeasureSpec.UNSPECIFIED) {
                maxH = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maxH) {
                    sy = (float) maxH / movieHeight;
                } else {
                    sy = (float)maxH/(float) movieHeight;
                }
            }
            this.scaleX = sx;
            this.scaleY = sy;
            // The cast truncates, so 1.5 × 101 = 151.5 gives 151.
            scaledW = (int)(sx * movieWidth);
            scaledH = (int)(sy * movieHeight);
            width = scaledW;
            height = scaledH;
        } else {
            // With no movie, the view falls back to its suggested minimum size and the scale
            // fields are left untouched.
            width = getSuggestedMinimumWidth();
            height = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(width, height);
    }
}
