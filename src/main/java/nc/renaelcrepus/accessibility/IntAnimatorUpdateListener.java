/*
 * Feeds each frame of an integer ValueAnimator into WidgetUpdater: the animated value is stored in
 * the static animatedPercent field and then applyAnimatedPercent is called.
 */
package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;

public final class IntAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * One shared instance serves every animator, since the listener keeps no state of its own.
         */
        public static final IntAnimatorUpdateListener instance = new IntAnimatorUpdateListener();

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // The cast requires the animator to produce Integer values.
            WidgetUpdater.animatedPercent = (Integer) animatedValue;
            WidgetUpdater.INSTANCE.applyAnimatedPercent();
        }
}
