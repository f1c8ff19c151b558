package nc.renaelcrepus.accessibility;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** Animator helpers of the home views (see {@link HashUtils}). */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    public static void configure(ValueAnimator animator) {
        HashUtils.configure(animator);
    }

    public static void prepare(ValueAnimator animator) {
        HashUtils.configure(animator);
    }

    /** Gives the circle's animator its interpolator and a fresh holder for its progress. */
    public static FloatHolder getCircleAnimatorProcessHolder(ValueAnimator animator, TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return new FloatHolder();
    }
}
