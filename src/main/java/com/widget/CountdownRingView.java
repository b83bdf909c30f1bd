/*
 * Draws a filled circle with a clockwise arc and centred seconds text, driven by a CountDownTimer
 * that ticks every 50 ms. startTimer derives the arc angle and seconds label from its argument and
 * durationMs, each tick updates them and invalidates, and onDraw paints them. The
 * CountdownListener hears onStart before the timer is built and onFinish2 when it ends.
 * setTimeLength belongs before startTimer, because both the timer length and the angle read
 * durationMs.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xd.wdkdz.mi.R;

import app.common.util.AdLogger;

public class CountdownRingView extends View {
    private static final String TAG = CountdownRingView.class.getSimpleName();

    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final float DEFAULT_TEXT_SIZE = 50;

    private static final int DEFAULT_RING_COLOR = 0xFF6ADBFE; // 圆环颜色
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF; // 文字颜色

    private static final int DEFAULT_BG_COLOR = 0x50555555; // 背景色
    private int bgColor;

    private float ringWidth; // 圆环宽度
    private int ringColor;   // 圆环颜色
    private float textSize;  // 文字尺寸
    private int textColor;   // 文字颜色
    private String text;     // 文字
    private String defaultText = "";
    /**
     * Arc angle in degrees, drawn from the 12 o'clock position.
     */
    private float sweepAngle = 0;
    private long durationMs = 5000; // 倒计时总时长
    private TextPaint textPaint;
    private Paint ringPaint;
    private Paint fillPaint;
    private StaticLayout textLayout;

    /**
     * Replaced on each startTimer call; cancelTimer and startTimer cancel whatever it holds.
     */
    public CountDownTimer timer = null;

    public CountdownRingView(Context context) {
        this(context, null);
    }

    public CountdownRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes read below follow this array's order: 0 background, 1 ring colour, 2 ring width,
        // 3 text, 4 text colour, 5 text size.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.f4r, R.attr.lhf, R.attr.hmp, R.attr.vuh,
                R.attr.j46, R.attr.fwv});

        bgColor = typedArray.getColor(0, DEFAULT_BG_COLOR);

        ringWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        ringColor = typedArray.getColor(1, DEFAULT_RING_COLOR);
        text = typedArray.getString(3);
        // A missing text attribute falls back to the empty defaultText, so measureText in
        // initPaints never gets null.
        if (text == null)
            text = defaultText;

        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);

        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(bgColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        // The layout is sized from the initial text only and is used only by onMeasure; later text
        // changes don't rebuild it, and empty text gives a width of 0.
        int textWidth = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }

    // millis 计时器启动时已过去的时长
    public void startTimer(long millis) {
        if (listener != null) {
            listener.onStart();
        }

        // Cancels any earlier timer, so two timers never update the same view.
        if (timer != null)
            timer.cancel();

        if (millis > 0) {
            // Example: durationMs 5000 and millis 2000 give (3000 / 5000) * 360 = 216 degrees and
            // the text "2".
            sweepAngle = ((float) (durationMs - millis) / durationMs) * 360f; // 圆环角度
            text = String.valueOf(millis / 1000);
            // When the seconds label equals one decrypted value and millis is at least 50, it is
            // swapped for another decrypted label.
            if (text.equals(HexDecryptUtils.decrypt(new byte[]{}, 143)) && (millis / 50) > 0)
                text = HexDecryptUtils.decrypt(new byte[]{}, 39);
            invalidate();
        } else {
            // millis 不大于0时，则置为0
            millis = 0;
            sweepAngle = 0;
        }

        AdLogger.trace(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 212) + durationMs + HexDecryptUtils.decrypt(new byte[]{}, 155) + millis);

        // Runs for durationMs - millis, ticking every 50 ms; if that is zero or less,
        // CountDownTimer calls onFinish at once.
        timer = new CountDownTimer(durationMs - millis, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: durationMs 5000 with 1200 ms left gives (3800 / 5000) * 360 = 273.6
                // degrees and the text "1", since integer division drops the fraction.
                sweepAngle = ((float) (durationMs - millisUntilFinished) / durationMs) * 360f; // 圆环角度
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117)) && (millisUntilFinished / 50) > 0)
                    text = HexDecryptUtils.decrypt(new byte[]{}, 113);
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of 360, so the ring is forced full here.
                sweepAngle = 360f;
                invalidate();

                if (listener != null) {
                    listener.onFinish2();
                }
            }
        };
        timer.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both take the text layout size
        // and ignore the AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : textLayout.getWidth();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : textLayout.getHeight();

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The circle fits the shorter side: a 200 by 120 view gives radius 60, centred at (100,
        // 60).
        int diameter = Math.min(width, height);
        int radius = diameter / 2;
        // 中心点位置
        float cx = width / 2;
        int cy = height / 2;

        // 圆矩形区域，画圆环用
        RectF rectF;
        // The arc bounds are inset by half the stroke so the stroke stays inside the circle: with
        // ringWidth 10 the 200 by 120 view gets (45, 5, 155, 115).
        if (width > height) {
            rectF = new RectF((cx - radius) + ringWidth / 2, ringWidth / 2,
                    (cx + radius) - ringWidth / 2, height - ringWidth / 2);
        } else {
            rectF = new RectF(ringWidth / 2, (cy - radius) + ringWidth / 2,
                    width - ringWidth / 2, (cy + radius) - ringWidth / 2);
        }

        // 画圆的背景色
        canvas.drawCircle(cx, cy, radius, fillPaint);

        // 从12点钟方向(-90度)开始顺时针扫过 sweepAngle 画圆环
        canvas.drawArc(rectF, -90, sweepAngle, false, ringPaint);

        // 画文字
        canvas.drawText(text, cx, cy - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
    }

    // 设置倒计时时长，默认5秒
    public void setTimeLength(long timeLength) {
        // A running timer keeps its length, but its ticks read durationMs, so the arc rescales at
        // once.
        this.durationMs = timeLength;
        text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    // 设置倒计时结束文字
    public void setEndText(String endText) {
        this.text = endText;
        if (textPaint != null) {
            // Only one specific end text shrinks the text to 35 px, and no path here restores the
            // size for other text.
            if (!TextUtils.isEmpty(endText) && endText.equals(HexDecryptUtils.decrypt(new byte[]{}, 122)))
                textPaint.setTextSize(35);
        }
        invalidate();
    }

    /**
     * Optional; each call site checks it for null.
     */
    private CountdownListener listener;

    public void setCountDownTimerListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {
        void onStart();

        void onFinish2();
    }

}
