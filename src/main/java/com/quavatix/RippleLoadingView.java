/*
 * Draws a centred circular button with a text label, two ripple circles behind it that grow and
 * fade, and three image rings on the right that pulse. Nothing is sized or animated until
 * onMeasure first has an exact width and height. It then derives a button diameter and height and
 * passes them to startAnimations. That method sizes the children, adds one AnimatorSet per ripple
 * and per ring to the shared animators list, and starts them all. Detaching from the window
 * cancels the list and empties it.
 */
package com.quavatix;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.circle.CircleView;
import com.xd.wdkdz.mi.R;

import ads.sdk.reflect.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class RippleLoadingView extends RelativeLayout {

    private CircleView rippleOne;
    private CircleView rippleTwo;
    private CircleView buttonCircle;
    private TextView buttonText;
    private ImageView ringOne,ringTwo,ringThree;
    /**
     * These hold the full measured size and stay 0 until an EXACTLY spec arrives; the helpers take
     * a reduced height as a parameter, yet they also read these fields directly.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * This is set once the first usable size has triggered startAnimations, so later measure
     * passes do not build a second set of animators.
     */
    private boolean sizeApplied;
    private List<AnimatorSet> animators = new ArrayList<>();

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Children are added with RelativeLayout default params, which is why later code can cast
     * getLayoutParams() to LayoutParams.
     */
    private void initViews() {
        rippleOne = new CircleView(getContext());
        rippleTwo = new CircleView(getContext());
        buttonCircle = new CircleView(getContext());
        buttonText = new TextView(getContext());
        ringOne = new ImageView(getContext());
        ringTwo = new ImageView(getContext());
        ringThree = new ImageView(getContext());

        addView(rippleOne);
        addView(rippleTwo);
        addView(buttonCircle);
        addView(buttonText);
        addView(ringOne);
        addView(ringTwo);
        addView(ringThree);

        buttonText.setBackgroundColor(Color.TRANSPARENT);
        buttonText.setId(R.id.c2v);
        buttonText.setGravity(Gravity.CENTER);
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setTextColor(Color.WHITE);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceInfo.dpToPx(getContext(), 9));
    }

    private void layoutCircle(CircleView circle, int width, int height) {
        LayoutParams circleParams = (LayoutParams)circle.getLayoutParams();
        circleParams.width = width;
        circleParams.height = height;
        circleParams.addRule(CENTER_IN_PARENT);

        circle.setLayoutParams(circleParams);
        circle.setRadius(height / 2);
    }

    /**
     * Builds 40 keyframes ending at diameter. With diameter 300, max is 10 and the step is
     * 29*10/35 ≈ 8.29, so frames 0–34 climb from 0 to about 281.7. The step then becomes 2, and
     * frames 35–39 are 292, 294, 296, 298 and 300.
     */
    private AnimatorSet createPulseAnimator(View v,long delay,int diameter) {
        AnimatorSet set = new AnimatorSet();

        float s=diameter;//终点值
        int num=30;
        float max=s/num;
        float sc=29f*max/35;
        float a[] = new float[40];
        //前35帧
        for(int i=0;i<35;i++){
            a[i]=sc*i;
        }
        //后5帧
        sc=max/5;
        int xx=1;
        for(int i=35;i<40;i++){
            float f=s-max+sc*xx;
            a[i]=f;
            xx++;
        }
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 177);
        ObjectAnimator    scale = ObjectAnimator.ofFloat(v,decrypt,a);

        String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 252);
        // These are also 40 values, matching the first animator frame for frame: they rise from 0
        // to 1 over 11 frames, hold at 1 for 5, then fall by 1/24 per frame to 0.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v,decrypt1,
                0.0f,0.15f,0.2f,0.3f,0.4f,0.5f,0.6f,0.7f,0.8f,0.9f,1f,
                1f,1f,1f,1f,1f,
                0.9583334f,0.9166667f,0.875f,0.8333334f,0.7916667f,0.75f,0.7083334f,0.6666667f,0.625f,0.5833334f,
                0.5416667f,0.5f,0.45833334f,0.4166667f,0.375f,0.33333334f,0.2916667f,0.25f,0.20833334f,0.16666667f,
                0.125f,0.083333336f,0.041666668f,0.0f
                );
        scale.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        // The set's 2000 ms duration is applied to both children, and its delay runs only once, so
        // each ring keeps its offset while its children repeat forever.
        set.setDuration(2000L);
        set.setStartDelay(delay);
        set.play(scale).with(alpha);

        return set;
    }

    /**
     * The margin mixes the full viewWidth field with the passed values. With viewWidth 500,
     * diameter 400 and height 100, it is (500 - 200) / 2 - 25 = 125, and the pulse target is 125 -
     * 50 minus 10 dp in pixels.
     */
    private void placeRing(ImageView ring, long delay,int circleSize, int viewHeight) {
        int radius = DeviceInfo.dpToPx(getContext(), 10);  //半径

        LayoutParams ringParams = new LayoutParams(viewHeight / 5, viewHeight / 5);
        ringParams.rightMargin = (viewWidth - circleSize / 2) / 2 - (viewHeight / 4);
        ringParams.addRule(ALIGN_PARENT_RIGHT);
        ringParams.addRule(CENTER_VERTICAL);

        ring.setLayoutParams(ringParams);

        AnimatorSet pulseAnimator = createPulseAnimator(ring,delay, ringParams.rightMargin - (viewWidth - circleSize) / 2 - radius);
        animators.add(pulseAnimator);
    }

    /**
     * This must run after the size fields are set; it only appends to animators, and the
     * sizeApplied flag keeps it from running twice.
     */
    private void startAnimations(int diameter, int viewHeight) {
        layoutCircle(buttonCircle, diameter, viewHeight);
        layoutCircle(rippleOne, diameter, viewHeight);
        AnimatorSet one = createRippleAnimator(rippleOne, 0L,diameter, viewHeight);
        animators.add(one);
        layoutCircle(rippleTwo, diameter, viewHeight);
        // A one-second delay within a two-second cycle puts the second ripple half a cycle behind
        // the first.
        AnimatorSet two = createRippleAnimator(rippleTwo, 1000L,diameter, viewHeight);
        animators.add(two);
        //文字
        LayoutParams buttonTextParams = (LayoutParams)buttonText.getLayoutParams();
        buttonTextParams.height=viewHeight;
        buttonTextParams.width=diameter;
        buttonTextParams.addRule(CENTER_IN_PARENT);
        buttonText.setLayoutParams(buttonTextParams);
        //图片
        ringOne.setImageResource(R.drawable.vnw);
        ringTwo.setImageResource(R.drawable.vnw);
        ringThree.setImageResource(R.drawable.vnw);
        placeRing(ringOne, 0L,diameter, viewHeight);
        placeRing(ringTwo,  400L,diameter, viewHeight);
        placeRing(ringThree, 800L,diameter, viewHeight);

        for (AnimatorSet a : animators) {
            a.start();
        }
    }

    private AnimatorSet createRippleAnimator(CircleView view, long delay, int diameter, int viewHeight) {
        AnimatorSet rippleAnimator = new AnimatorSet();

        // With full height 150 and button height 100, the extra size is 33, giving ratios of
        // 433/400 ≈ 1.08 for width and 1.33 for height. Each animation passes through a midpoint
        // two thirds of the way up, which is 1.22 for height.
        int rippleMaxSize = (this.viewHeight  - viewHeight) * 2 / 3;

        float scaleWidth = ((rippleMaxSize + diameter) * 1f / diameter);
        float scaleHeight = ((rippleMaxSize + viewHeight) * 1f / viewHeight);

        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 129);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, decrypt, 1f,(scaleWidth - 1f) * 2 / 3 + 1f,scaleWidth);

        String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, decrypt1,1f,(scaleHeight - 1f) * 2 / 3 + 1f,scaleHeight);

        String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 12);
        ObjectAnimator alphaAnimator=ObjectAnimator.ofFloat(view, decrypt2, 1f, 0.7f, 0f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        rippleAnimator.setDuration(2000L);
        rippleAnimator.setStartDelay(delay);
        rippleAnimator.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        return rippleAnimator;
    }

    /**
     * One ColorDrawable instance is shared by both ripple circles.
     */
    public void setRipplesColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        rippleOne.setImageDrawable(colorDrawable);
        rippleTwo.setImageDrawable(colorDrawable);
    }

    public void setButtonColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        buttonCircle.setImageDrawable(colorDrawable);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs are recorded, so a dimension that is never exact keeps its value at 0
        // and the animations never start.
        if (widthMode == MeasureSpec.EXACTLY)
            viewWidth = widthSize;
        if (heightMode == MeasureSpec.EXACTLY)
            viewHeight = heightSize;

        if (!sizeApplied && viewWidth > 0 && viewHeight > 0) {
            sizeApplied = true;
            // These locals shadow the fields. With a 500 x 150 view they are 100 and 400, so the
            // diameter is min(500, 400) = 400.
            int viewHeight = this.viewHeight * 2 / 3;
            int viewWidth = this.viewWidth * 4 / 5;

            int diameter = Math.min(viewHeight * 5, viewWidth);

            startAnimations(diameter, viewHeight);
        }
    }

    public TextView getButtonView(){
        return buttonText;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops animators that would otherwise repeat forever; any exception thrown
        // here is swallowed.
        try {
            for (AnimatorSet a : animators) {
                a.cancel();
            }
            animators.clear();
        } catch (Exception ignored) {}

    }
}
