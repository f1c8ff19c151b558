/*
 * Animator listener that stops the hexagon view's rotation animator and then runs the supplied end
 * action when the watched animation ends. The start, cancel and repeat callbacks only check that
 * the animator is non-null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.main.home.view.HexagonOuterBackgroundView;
import kotlin.jvm.functions.Function0;

/**
 * 六边形动画结束监听器
 * @constructor hexagonView 六边形外层背景视图
 * @constructor endAction 动画结束过后执行的操作
 */
public final class HexagonAnimationEndListener implements Animator.AnimatorListener {
    public final HexagonOuterBackgroundView hexagonView;
    public final Function0 endAction;

    public HexagonAnimationEndListener(HexagonOuterBackgroundView hexagonView, Function0 endAction) {
        this.hexagonView = hexagonView;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Rotation is cancelled before endAction runs, so the action sees the rotation already
        // stopped. onAnimationCancel does not run the action, but Android calls onAnimationEnd
        // after a cancel as well, so the action runs on cancel too.
        hexagonView.rotateAnimator.cancel();
        endAction.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
