/*
 * Animates a byte count shown as a number and a unit in two TextViews. animateTo builds a linear
 * ValueAnimator from currentSize to the target. Each frame goes through applyAnimatedValue, which
 * formats the value with SizeFormatter and splits the text between sizeView and unitView. The
 * animating flag is set when an animation starts. It is cleared, and the target is stored in
 * currentSize, when the animation ends. While the flag is set, a call without force is dropped.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileSizeAnimator {

    /**
     * Size the last finished animation ended at; it only changes in onAnimationEnd, so during an
     * animation it still holds the starting value.
     */
    public long currentSize;

    // Bytes per millisecond used to derive the animation duration
    public final float unitScale;

    public final TextView sizeView;

    /**
     * Set by the first listener on start and cleared by the second on end; animateTo checks it to
     * skip overlapping requests.
     */
    public AtomicBoolean animating;

    public final TextView unitView;

    public FileSizeAnimator(TextView size, TextView unit) {
        Preconditions.checkNotNullParameter(size, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(unit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeView = size;
        this.unitView = unit;
        this.unitScale = 4096.0f;
        this.animating = new AtomicBoolean(false);
    }

    /**
     * Handles one frame: the value is formatted in spaced form, and the split reads index 0 and
     * index 1, relying on format always putting a space before the unit.
     */
    public static final void applyAnimatedValue(FileSizeAnimator fileSizeAnimator, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fileSizeAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animator comes from ofFloat, so the value is a Float; it is truncated to whole bytes
        // before formatting.
        float floatValue = ((Float) animatedValue).floatValue();
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        String substitute = Preconditions.stringPlus(sizeFormatter.format((long) floatValue, true), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // "<number> <unit>" is split into the number and the unit text
        List value = StringUtils.split(substitute, new String[]{" "}, false, 0, 6);
        fileSizeAnimator.sizeView.setText((CharSequence) value.get(0));
        fileSizeAnimator.unitView.setText((CharSequence) value.get(1));
    }

    /**
     * Starts an animation toward target unless one is running and force is false, or target
     * already equals currentSize. A forced call during an animation starts from currentSize, the
     * last finished value, not from the number on screen.
     */
    public final void animateTo(long target, boolean force) {
        if (!force && animating.get()) {
            return;
        }
        long current = this.currentSize;
        if (target == current) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(current, target);
        // Duration is the byte distance divided by unitScale, in milliseconds: going from 0 to
        // 4,096,000 bytes takes 4,096,000 / 4096 = 1000 ms, and a change under 4096 bytes
        // truncates to 0 ms.
        animator.setDuration((long) (Math.abs(target - this.currentSize) / unitScale));
        animator.setInterpolator(new LinearInterpolator());
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FileSizeAnimator.this.animating.set(true);
            }

            @Override
            public void onAnimationCancel(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Commits target as the new currentSize and clears animating once the animator reports its
        // end.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FileSizeAnimator owner = FileSizeAnimator.this;
                owner.currentSize = target;
                owner.animating.set(false);
            }

            @Override
            public void onAnimationCancel(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator anim) {
                Preconditions.checkNotNullParameter(anim, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Each frame redraws both TextViews through applyAnimatedValue.
        animator.addUpdateListener(updated -> applyAnimatedValue(this, updated));
        animator.start();
    }
}
