/*
 * Animator listener that makes a TwoHexagonBorderView visible when the animation starts; the
 * cancel, end and repeat callbacks only check that the animator argument is non-null and change
 * nothing.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.view.View;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

public final class BorderAnimatorListener implements Animator.AnimatorListener {
    /**
     * The view to reveal; this listener never hides it again on end or cancel.
     */
    public final TwoHexagonBorderView borderView;
    public BorderAnimatorListener(TwoHexagonBorderView borderView){
        this.borderView = borderView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
        // Visibility is set at start rather than at end, so the border is on screen for the whole
        // animation.
        borderView.setVisibility(View.VISIBLE);
    }
}
