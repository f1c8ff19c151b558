/*
 * Inflates a scan-info layout into this ConstraintLayout and animates it with a scale pulse of the
 * whole view and color blends for two text children. The animator callbacks are static methods
 * that take the view and the animator; getCleanButtonScaleAnimator wires updateScale. Child
 * lookups go through findCachedView, which keeps findViewById results in viewCache.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.CollectionUtils;

public final class InnerScanView extends ConstraintLayout {

    /**
     * Entries are only ever added, never removed, so a cached view must stay a child of this
     * layout.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public final int titleHasJunkColor = CollectionUtils.loadColor(R.color.main_junk_view_has_junk_title_color);
    public final int descHasJunkColor = CollectionUtils.loadColor(R.color.main_junk_view_has_junk_desc_color);
    public final int titleNoJunkColor = CollectionUtils.loadColor(R.color.main_junk_view_no_junk_title_color);
    public final int descNoJunkColor = CollectionUtils.loadColor(R.color.main_junk_view_no_junk_desc_color);

    public InnerScanView(Context context, AttributeSet set) {
        super(context, set, 0);
        // With attachToRoot set to true, the layout's views become direct children of this view,
        // which findCachedView needs in order to find them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_inner_view, this, true);
    }

    public static final void updateScale(InnerScanView view, ValueAnimator animation) {
        // The animated value must be a Float, which the float animator from
        // getCleanButtonScaleAnimator supplies.
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
        view.postInvalidate();
    }

    public static final void onColorTransitionUpdate(InnerScanView view, ArgbEvaluator evaluator, ValueAnimator animator) {
        // Requires the inflated layout to contain cleanTitle; if the lookup returns null, the call
        // below throws.
        TextView cleanTitle = (TextView) view.findCachedView(R.id.cleanTitle);
        cleanTitle.setTextColor(
                (Integer) evaluator.evaluate(
                        animator.getAnimatedFraction(),
                        view.titleNoJunkColor,
                        view.titleHasJunkColor
                )
        );

        TextView cleanSizeDesc = (TextView) view.findCachedView(R.id.cleanSizeDesc);
        cleanSizeDesc.setTextColor(
                (Integer) evaluator.evaluate(
                        animator.getAnimatedFraction(),
                        view.descNoJunkColor,
                        view.descHasJunkColor
                )
        );
    }

    public final ValueAnimator getCleanButtonScaleAnimator() {
        // The 12 values are spread evenly over 2000 ms, about 182 ms apart. The view shrinks to
        // 0.94 by about 182 ms, is back to 1 by about 364 ms, and holds at 1 for the rest of the
        // run.
        ValueAnimator animator = ValueAnimator.ofFloat(
                1F,
                0.94F,
                1F,
                1F,
                1F,
                1F,
                1F,
                1F,
                1F,
                1F,
                1F,
                1F
        );
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);
        animator.addUpdateListener(animation -> updateScale(this, animation));
        return animator;
    }

    // Looks a child view up once and keeps it for later calls
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // A missed lookup is not cached, so a later call tries findViewById again.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }
}
