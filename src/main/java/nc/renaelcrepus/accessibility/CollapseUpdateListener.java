package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;

/** Shows each value of the widget's memory percent while it climbs back after a boost (see CollapseOnEndListener). */
public final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static final CollapseUpdateListener INSTANCE = new CollapseUpdateListener();

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        WidgetUpdater.onPercentUpdate(animator);
    }
}
