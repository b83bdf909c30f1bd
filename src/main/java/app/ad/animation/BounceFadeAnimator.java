/*
 * Animates two view properties together from 0 to 1 in a looping 1250 ms cycle. A piecewise
 * interpolator shapes the progress so that it overshoots and then settles. The fadeIn flag only
 * changes the first two segments, and the last segment ends at 1.
 */
package app.ad.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 无限循环、带弹跳插值的动画
 */
public class BounceFadeAnimator extends BaseAnimator {
    public boolean fadeIn;

    /**
     * A repeat count of -1 makes the cycle loop without end.
     */
    public BounceFadeAnimator(boolean fadeIn) {
        this.fadeIn = fadeIn;
        setDuration(1250);
        setRepeatCount(-1);
        setRepeatMode(1);
    }

    @Override
    public void playAnimations(final View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 75), new float[]{0F, 1.0F}),
                ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 207), new float[]{0F, 1.0F})
        );
        // With fadeIn, progress stays 0 until 0.24 and rises to about 1.1 at 0.48. It falls to
        // about 0.93 at 0.664, rises to about 1.04 at 0.8, falls to about 0.955 at 0.88 and ends
        // at 1.0. Without fadeIn, progress holds at 1 and then creeps to about 1.01.
        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                if (v < 0.24) {
                    return fadeIn ? 0f : 1f;
                } else if (0.24 <= v && v < 0.48) {
                    if (isFadeIn(BounceFadeAnimator.this)) {
                        return (v - 0.24f) * 4.583f;
                    } else {
                        return (1f + (v - 0.24f) * 0.042f);
                    }
                } else if (0.48 <= v && v < 0.664f) {
                    return (1.1f + (0.48f - v) * 0.924f);
                } else if (0.664f <= v && v < 0.8f) {
                    return (0.93f + (v - 0.664f) * 0.81f);
                } else if (0.8f <= v && v < 0.88f) {
                    return (1.04f + (0.8f - v) * 1.06f);
                } else if (0.85f <= v && v <= 1.0f) {
                    return (0.955f + (v - 0.85f) * 0.3f);
                } else {
                    return v;
                }
            }
        });
    }

    public static boolean isFadeIn(BounceFadeAnimator animator) {
        return animator.fadeIn;
    }
}
