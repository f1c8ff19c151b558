/*
 * Composite view that inflates its layout into itself and keeps handles to the scan background
 * view, a text container and two text views inside it. Its press animator feeds one scale value to
 * both the background's buttonScale and the text container, so the ring, glow disc and text pulse
 * together. The animator is only built here and must be started by the caller.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class InnerScanView extends ConstraintLayout {
    public final InnerScanBgView scanBgView;
    public final LinearLayout textLayout;
    public final TextView cleanTitleView;
    public final TextView cleanSizeDescView;

    public InnerScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        CollectionUtils.getColor(R.color.main_junk_view_has_junk_title_color);
        CollectionUtils.getColor(R.color.main_junk_view_has_junk_desc_color);
        CollectionUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        CollectionUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below search them; they must stay after this line.
        LayoutInflater.from(context).inflate(R.layout.bee_layout_main_appbar_scan_inner_view, this, true);
        View findViewById = findViewById(R.id.inner_scan_bg_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The casts assume the layout declares these ids with these view types; a mismatch throws
        // ClassCastException while the view is being built.
        this.scanBgView = (InnerScanBgView) findViewById;
        View findViewById2 = findViewById(R.id.ll_text);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        this.textLayout = linearLayout;
        // These two ids are resolved through a different R class from the layout ids above.
        View findViewById3 = findViewById(com.pandroidh.rscts.boost.zoo.R.id.gw);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanTitleView = (TextView) findViewById3;
        View findViewById4 = findViewById(com.pandroidh.rscts.boost.zoo.R.id.gv);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanSizeDescView = (TextView) findViewById4;
    }

    /**
     * Applies one animated scale to the background view and to both axes of the text container;
     * the value is read three times, but each read returns the same value within one update.
     * Because setButtonScale does not redraw, scanBgView is invalidated explicitly, and a null
     * value throws NullPointerException.
     */
    public static final void onCleanButtonScaleUpdate(InnerScanView innerScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(innerScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        InnerScanBgView innerScanBgView = innerScanView.scanBgView;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            innerScanBgView.setButtonScale(((Float) animatedValue).floatValue());
            LinearLayout linearLayout = innerScanView.textLayout;
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                linearLayout.setScaleX(((Float) animatedValue2).floatValue());
                LinearLayout linearLayout2 = innerScanView.textLayout;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    linearLayout2.setScaleY(((Float) animatedValue3).floatValue());
                    innerScanView.scanBgView.invalidate();
                    innerScanView.invalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final ValueAnimator getCleanButtonScaleAnimator() {
        // Twelve keyframes over 2000 ms give 11 linear segments of about 182 ms. The scale dips to
        // 0.94 at about 182 ms, returns to 1 at about 364 ms, then holds for about 1636 ms, so a
        // repeating caller gets a short pulse followed by a pause.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.94f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setDuration(2000L);
        // Each call builds a new animator with its own listener, so callers should keep and reuse
        // the returned instance instead of calling this every time.
        ofFloat.addUpdateListener(animation -> onCleanButtonScaleUpdate(this, animation));
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ofFloat;
    }

    public final TextView getCleanTitle() {
        return this.cleanTitleView;
    }

    public final TextView getCleanSizeDesc() {
        return this.cleanSizeDescView;
    }
}
