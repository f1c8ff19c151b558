package nc.renaelcrepus.accessibility;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.MenuItem;

/** Animator and menu helpers of the auto-clean page (see {@link HashUtils}). */
public final class UiHelper {

    private UiHelper() {
    }

    /** Gives the animator its interpolator and a fresh holder for the circle's scale. */
    public static FloatHolder attachAccelerateInterpolation(ValueAnimator animator, TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return new FloatHolder();
    }

    public static ValueAnimator createFloatAnimator(float[] values, TimeInterpolator interpolator, long startDelay,
                                                    long duration) {
        return HashUtils.createFloatAnimator(values, interpolator, startDelay, duration);
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }
}
