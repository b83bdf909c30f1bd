/*
 * Shakes a view along one property with offsets that swing both ways, shrink from 10 to 3 and then
 * return to 0.
 */
package app.ad.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 摇晃动画
 */
public class ShakeAnimator extends BaseAnimator {
    @Override
    public void playAnimations(View target) {
        float translations[] = new float[]{0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f};
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 109), translations));
    }
}
