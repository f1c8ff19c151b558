/*
 * Hosts the junk-scan header: it inflates its layout and keeps references to the scan view, the
 * gradient background, an arrow image and a detail label. It also drives a counting animation of
 * the cleanable size. A repeating ValueAnimator serves as a frame ticker. Each update moves
 * animatedSize toward totalSize and refreshes the size label through the scan view's inner view.
 * Near the end, the update hands the scan view's ripple a ScanAnimationStarter as its finish
 * callback. The target is read on every update, so a totalSize of 0 ends the count on the first
 * frame.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ScanAnimationStarter;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class JunkView extends ConstraintLayout {

    public ImageView upArrowImage;
    public TextView toJunkDetailText;
    public ScanView scanView;
    public long totalSize;
    public JunkGradientView gradientView;
    public ValueAnimator animator;
    /**
     * The value shown in the label while counting; it starts at 0, is clamped to totalSize, and is
     * never reset in this class.
     */
    public long animatedSize;

    public JunkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        Context context2 = getContext();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LayoutInflater.from(context2).inflate(R.layout.bee_layout_main_appbar_junk_view, this, true);
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a2i);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanView scanView2 = (ScanView) findViewById;
        this.scanView = scanView2;
        View findViewById2 = findViewById(com.pandroidh.rscts.boost.zoo.R.id.rw);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientView = (JunkGradientView) findViewById2;
        View findViewById3 = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a_5);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.upArrowImage = (ImageView) findViewById3;
        View findViewById4 = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8a);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.toJunkDetailText = (TextView) findViewById4;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = ofFloat;
        HashUtils.configureAnimator(ofFloat);
        this.animator.setDuration(1000);
        // The animated value itself is ignored; the animator only supplies per-frame callbacks. A
        // repeat count of -1 means it repeats until cancel() in the update handler stops it.
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                JunkView.onSizeAnimationUpdate(JunkView.this, valueAnimator);
            }
        });
        // Shows a size of 0 before any counting begins.
        refreshCleanSizeText(0);
    }

    /**
     * Advances the count by one step per frame. Example with totalSize 10,000,000 from 0: the gap
     * is between 1 MiB and 1 GiB, so two steps of 4,194,304 reach 8,388,608, still below the
     * 9,488,000 threshold. The gap is then 1,611,392, so another 4,194,304 step overshoots. The
     * value is clamped to 10,000,000, the ripple is switched off and the animator is cancelled.
     */
    public static final void onSizeAnimationUpdate(JunkView junkView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(junkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long j = junkView.animatedSize;
        // The step grows with the remaining size so large totals are reached quickly
        long j2 = j + (junkView.totalSize - j < 1024 ? 100 : ((junkView.totalSize - j > 1048576 ? 1 : (junkView.totalSize - j == 1048576 ? 0 : -1)) < 0 ? 4096 : ((junkView.totalSize - j > 1073741824 ? 1 : (junkView.totalSize - j == 1073741824 ? 0 : -1)) < 0 ? 4194304 : 4294967296L)));
        junkView.animatedSize = j2;
        // Within 512,000 of the target, the ripple is stopped and given a ScanAnimationStarter for
        // the scan view as its finish callback. This repeats on every such frame until the cancel
        // below.
        if (j2 >= junkView.totalSize - 512000) {
            if (j2 > junkView.totalSize) {
                junkView.animatedSize = junkView.totalSize;
            }
            ScanView scanView2 = junkView.scanView;
            if (scanView2 == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            RippleView rippleView = scanView2.rippleView;
            ScanAnimationStarter starter = new ScanAnimationStarter(scanView2);
            if (rippleView == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(starter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rippleView.rippleActive = false;
            rippleView.onRippleFinished = starter;
        }
        long j3 = junkView.animatedSize;
        long j4 = junkView.totalSize;
        // Reaching or passing the target pins the count and cancels the repeating animator; this
        // is the only place it stops.
        if (j3 >= j4) {
            junkView.animatedSize = j4;
            junkView.animator.cancel();
        }
        junkView.refreshCleanSizeText(junkView.animatedSize);
    }

    public final TextView getToJunkDetailText() {
        return this.toJunkDetailText;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final ImageView getUpArrowImage() {
        return this.upArrowImage;
    }

    /**
     * Fades only the gradient background; the other children keep their alpha.
     */
    public final void setBackgroundAlpha(float f) {
        this.gradientView.setAlpha(f);
    }

    /**
     * Wraps the callback in a CleanButtonClickListener and installs it on the scan view. Throws
     * NullPointerException if scanView is null.
     */
    public final void setCleanButtonOnClickListener(Function0<Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanView scanView2 = this.scanView;
        if (scanView2 != null) {
            scanView2.setCleanButtonOnClickListener(new CleanButtonClickListener(callback));
        } else {
            throw null;
        }
    }

    /**
     * Replaces only the stored reference; the inflated view stays in the layout.
     */
    public final void setToJunkDetailText(TextView textView) {
        Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.toJunkDetailText = textView;
    }

    /**
     * The new target is read on the next animator update. animatedSize is not reset, so a value
     * below the current count is clamped to and the animator cancelled on that update.
     */
    public final void setTotalSize(long j) {
        this.totalSize = j;
    }

    public final void setUpArrowImage(ImageView imageView) {
        Preconditions.checkNotNullParameter(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.upArrowImage = imageView;
    }

    /**
     * Formats the size with SizeFormatter and inserts it into the scan-bottom title string. Does
     * nothing if the inner view has no size label.
     */
    public final void refreshCleanSizeText(long j) {
        TextView cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
        if (cleanSizeDesc != null) {
            cleanSizeDesc.setText(getContext().getString(R.string.main_home_scan_bottom_title, SizeFormatter.INSTANCE.format(j, false)));
        }
    }
}
