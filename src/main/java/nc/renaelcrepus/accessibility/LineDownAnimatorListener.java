package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.phoneboost.view.LineDownView;

public final class LineDownAnimatorListener implements Animator.AnimatorListener {
    public final LineDownView.Line owner;

    public LineDownAnimatorListener(LineDownView.Line line) {
        this.owner = line;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still hides the line.
        this.owner.visible = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
