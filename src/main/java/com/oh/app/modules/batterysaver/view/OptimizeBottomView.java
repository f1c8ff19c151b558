/*
 * Plays an "optimize" animation once for each bitmap in a list. Each bitmap slides and fades in,
 * then loses its colour, fades and slides out, while bubble particles are recoloured for it and a
 * counter label advances. playOptimizeAnimation builds an entry AnimatorSet and an exit
 * AnimatorSet and chains them through listeners. The end of the entry set reports onCycleFinished
 * and starts the exit set; the end of the exit set goes to LoopAnimatorListener, which loops or
 * reports onOptimizeFinished. Child views are looked up by id and memoized in viewCache.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {

    /**
     * onCycleFinished fires after each item's entry phase. onOptimizeFinished fires once, after
     * the exit phase of the last item.
     */
    public interface OptimizeCallback {
        void onCycleFinished();
        void onOptimizeFinished();
    }

    public OptimizeCallback callback;

    /**
     * Maps a view id to its view. Only non-null lookups are stored, so an id that is absent is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public OptimizeBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Attaching to this layout makes the inflated children descendants of this view, which is
        // where getCachedView's findViewById searches.
        LayoutInflater.from(context)
                .inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);
    }

    public View getCachedView(int i) {
        View findViewById;
        View view = this.viewCache.get(i);
        if (view != null) {
            findViewById = view;
        } else {
            findViewById = findViewById(i);
            if (findViewById == null) {
                findViewById = null;
            } else {
                this.viewCache.put(i, findViewById);
            }
        }
        return findViewById;
    }

    /**
     * Shows "current/total", where current is the animator's integer value. It is used only when
     * the total exceeds 10; for example, with i=50 the label reads about 25/50 halfway through the
     * 19200 ms run.
     */
    public static final void updateNumberLabel(OptimizeBottomView optimizeBottomView, int i,
                                               ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(optimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) optimizeBottomView.getCachedView(R.id.optimizeNumLabel)).setText(
                new StringBuilder()
                        .append(((Integer) valueAnimator.getAnimatedValue()).intValue())
                        .append('/')
                        .append(i)
                        .toString());
    }

    public final void setAnimatorListener(OptimizeCallback optimizeCallback) {
        Preconditions.checkNotNull(optimizeCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = optimizeCallback;
    }

    /**
     * The animated value becomes the ColorMatrix saturation: 1 leaves full colour and 0 gives
     * grayscale. ofFloat5 drives it from 1 to 0 over 1140 ms.
     */
    public static final void updateIconSaturation(OptimizeBottomView optimizeBottomView,
                                                  ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(optimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(((Float) valueAnimator.getAnimatedValue()).floatValue());
        ((ImageView) optimizeBottomView.getCachedView(
                R.id.optimizeIconImageView)).setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * list and atomicReferenceArray are read at the same index, so each bitmap needs a colour
     * array at its position. i is the total shown by the label. Icon widths are read when this is
     * called, so before layout they are 0 and the icon does not slide.
     */
    @SuppressLint("")
    public final void playOptimizeAnimation(List<Bitmap> list,
                                            AtomicReferenceArray<int[]> atomicReferenceArray,
                                            int i) {
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(atomicReferenceArray,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Entry phase: fade in and slide in from one icon width to the left, both over 160 ms and
        // played together.
        final ObjectAnimator ofFloat =
                ObjectAnimator.ofFloat((ImageView) getCachedView(R.id.optimizeIconImageView),
                        ALPHA, 0.0f, 1.0f);
        ofFloat.setDuration(160L);
        final ObjectAnimator ofFloat2 =
                ObjectAnimator.ofFloat((ImageView) getCachedView(R.id.optimizeIconImageView),
                        TRANSLATION_X,
                        -((ImageView) getCachedView(R.id.optimizeIconImageView)).getWidth(), 0.0f);
        ofFloat2.setDuration(160L);
        ofFloat2.setInterpolator(new DecelerateInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        // Exit timeline, measured from the start of the exit set: saturation falls over 0–1140 ms,
        // alpha over 1140–1920 ms, and the slide to the right runs over 1760–1920 ms. The exit set
        // therefore lasts about 1920 ms.
        final ObjectAnimator ofFloat3 =
                ObjectAnimator.ofFloat((ImageView) getCachedView(R.id.optimizeIconImageView),
                        ALPHA, 1.0f, 0.0f);
        ofFloat3.setStartDelay(1140L);
        ofFloat3.setDuration(780L);
        final ObjectAnimator ofFloat4 =
                ObjectAnimator.ofFloat((ImageView) getCachedView(R.id.optimizeIconImageView),
                        TRANSLATION_X, 0.0f,
                        ((ImageView) getCachedView(R.id.optimizeIconImageView)).getWidth());
        ofFloat4.setStartDelay(1760L);
        ofFloat4.setDuration(160L);
        ofFloat4.setInterpolator(new AccelerateInterpolator());
        final ValueAnimator ofFloat5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat5.setDuration(1140L);
        ofFloat5.addUpdateListener(
                valueAnimator -> updateIconSaturation(OptimizeBottomView.this, valueAnimator));
        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(ofFloat5, ofFloat3, ofFloat4);
        // Index of the current bitmap. It starts at 0 and is advanced only by
        // LoopAnimatorListener.
        final Ref.IntRef animationIndex = new Ref.IntRef();
        // Runs at the start of each entry phase and prepares that item's icon, bubbles and label.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((ImageView) getCachedView(R.id.optimizeIconImageView))
                        .setImageBitmap(list.get(animationIndex.element));
                BubbleView bubbleView =
                        (BubbleView) getCachedView(R.id.optimizeBubbleView);
                Object obj = atomicReferenceArray.get(animationIndex.element);
                Preconditions.checkNotNullValue(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int[] colors = (int[]) obj;
                Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Recolor every bubble but the first and scatter it to a new position below the view
                int count = bubbleView.bubbleCount;
                for (int index = 1; index < count; index++) {
                    BubbleView.BubbleParticle bubble = bubbleView.bubbles.get(index);
                    // Colours cycle by modulo: with 3 colours, bubble 4 gets colors[1]. The array
                    // must be non-empty, since index % 0 throws ArithmeticException.
                    bubble.color = colors[index % colors.length];
                    // Steps a quarter width past the previous bubble plus up to another quarter,
                    // wraps within width minus the diameter, then adds the radius. For example,
                    // width 400, radius 10, lastX 300 and random 0.5 give (50+400)%380+10 = 80.
                    bubble.x = (bubbleView.random.nextFloat() * bubbleView.viewWidth / 4f
                            + (bubbleView.lastX + bubbleView.viewWidth / 4))
                            % (bubbleView.viewWidth - bubble.radius * 2) + bubble.radius;
                    bubbleView.lastX = bubble.x;
                    // y and endY are each wrapped into [0, viewHeight) and then shifted by
                    // viewHeight, so both land in [viewHeight, 2·viewHeight). Both are computed
                    // from the same lastY, which is advanced only from endY.
                    bubble.y = (bubbleView.random.nextFloat() * bubbleView.viewHeight / 4f
                            + (bubbleView.lastY + bubbleView.viewHeight / 4))
                            % bubbleView.viewHeight + bubbleView.viewHeight;
                    bubble.endY = (bubbleView.random.nextFloat() * bubbleView.viewHeight / 4f
                            + (bubbleView.lastY + bubbleView.viewHeight / 4))
                            % bubbleView.viewHeight + bubbleView.viewHeight;
                    bubbleView.lastY = bubble.endY;
                }
                // Restarts the bubble animation for this item after its particles are
                // repositioned.
                bubbleView.bubbleUpAnimator.start();
                // For totals of 10 or less, the label shows the 1-based item position over
                // list.size(), e.g. 2/5 for the second bitmap. Above 10, the counter started below
                // owns the label.
                if (i <= 10) {
                    ((TextView) getCachedView(R.id.optimizeNumLabel)).setText(
                            (animationIndex.element + 1) + "/" + list.size());
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // A second entry listener handles the phase hand-off. It reports the cycle, then starts
        // the exit set.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (OptimizeBottomView.this.callback != null) {
                    OptimizeCallback optimizeCallback = OptimizeBottomView.this.callback;
                    if (optimizeCallback != null) {
                        optimizeCallback.onCycleFinished();
                    }
                }
                // Starting the exit set here is what chains the two phases. Its end is handled by
                // LoopAnimatorListener.
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Closes the loop: the end of the exit set either restarts animatorSet or finishes.
        animatorSet2.addListener(
                new LoopAnimatorListener(animationIndex, list, animatorSet, this));
        animatorSet.start();
        // For totals above 10, one linear counter from 0 to i runs for 19200 ms. It runs
        // independently of the per-item cycles and is not synchronized with them.
        if (i > 10) {
            ValueAnimator ofInt = ValueAnimator.ofInt(0, i);
            ofInt.setDuration(19200L);
            ofInt.setInterpolator(new LinearInterpolator());
            ofInt.addUpdateListener(
                    valueAnimator -> updateNumberLabel(OptimizeBottomView.this, i, valueAnimator));
            ofInt.start();
        }
    }
}
