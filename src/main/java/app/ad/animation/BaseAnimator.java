/*
 * Base for view animations that collect their child animators in one AnimatorSet. A subclass fills
 * the set in playAnimations, and animateView first resets the view's transform and alpha and then
 * calls it. start then copies the repeat settings onto each child ValueAnimator, applies the
 * duration to the whole set and runs it. So animateView must come before start, or the set plays
 * nothing.
 */
package app.ad.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class BaseAnimator {
    public long duration = 1000;
    public AnimatorSet animatorSet;
    /**
     * start passes this to each child ValueAnimator; -1 is ValueAnimator.INFINITE.
     */
    public int repeatCount = 0;
    // 1表示重新开始执行动画
    public int repeatMode = 1;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public BaseAnimator setRepeatMode(int mode) {
        this.repeatMode = mode;
        return this;
    }

    public BaseAnimator setInterpolator2(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    /**
     * Returns every property an animation may touch to its identity value, so an earlier run does
     * not offset the new one.
     */
    public void resetView(View target) {
        if (target != null) {
            target.setAlpha(1.0f);
            target.setScaleX(1.0f);
            target.setScaleY(1.0f);
            target.setTranslationX(0.0f);
            target.setTranslationY(0.0f);
            target.setRotation(0.0f);
            target.setRotationY(0.0f);
            target.setRotationX(0.0f);
        }
    }

    public abstract void playAnimations(View target);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    /**
     * An AnimatorSet cannot repeat as a whole, so repetition is set per child, and setDuration on
     * the set overrides each child's own duration.
     */
    public void start() {
        List<Animator> animators = animatorSet.getChildAnimations();
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(repeatCount);
                valueAnimator.setRepeatMode(repeatMode);
            }
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    public BaseAnimator animateView(View target) {
        resetView(target);
        playAnimations(target);
        return this;
    }
}
