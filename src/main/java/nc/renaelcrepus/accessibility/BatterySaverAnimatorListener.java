/*
 * Resets the battery-saver widget's shared animation state when an animation ends, then tells the
 * user the optimization is done with a short toast. The cancel, repeat and start callbacks only
 * reject a null animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toast;

import com.oh.app.R;

public final class BatterySaverAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        WidgetUpdater widgetUpdater = WidgetUpdater.INSTANCE;
        // Both WidgetUpdater static fields are cleared, -1 for the percent and null for the
        // animator, so no state from the finished animation is left behind.
        WidgetUpdater.animatedPercent = -1;
        WidgetUpdater widgetUpdater1 = WidgetUpdater.INSTANCE;
        WidgetUpdater.progressAnimator = null;
        Context context = BaseJunkApplication.appContext;
        // Duration 0 is Toast.LENGTH_SHORT, and the message is read through the application
        // context rather than anything tied to the animator.
        Toast.makeText(context, context.getString(R.string.app_widget_optimizer_feedback), 0).show();
    }
}
