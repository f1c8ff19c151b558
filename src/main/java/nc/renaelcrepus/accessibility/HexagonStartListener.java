/*
 * Turns on the rotating mask of a DoneHexagonView as soon as the animation it listens to starts.
 * It sets the view's showRotatingMask field directly and never clears it, and the other three
 * callbacks do nothing.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.donepage.view.DoneHexagonView;

public final class HexagonStartListener implements android.animation.Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.hexagonView.showRotatingMask = true;
    }

    public HexagonStartListener(DoneHexagonView hexagonView) {
        this.hexagonView = hexagonView;
    }

    public final DoneHexagonView hexagonView;

}
