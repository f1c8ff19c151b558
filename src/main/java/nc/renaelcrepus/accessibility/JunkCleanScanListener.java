package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.oh.app.R;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

public final class JunkCleanScanListener implements ScanPoleView.ScanListener {
    public final JunkCleanDetailActivity activity;

    public JunkCleanScanListener(JunkCleanDetailActivity activity) {
        this.activity = activity;
    }

    @Override // com.oh.app.modules.junkclean.view.ScanPoleView.ScanListener
    public void onScanFinished() {
        View scanPoleView = this.activity.scanPoleView;
        if (scanPoleView != null) {
            // 8 is View.GONE, so the pole stops taking up layout space as well as being hidden.
            scanPoleView.setVisibility(8);
            ViewGroup viewGroup = this.activity.scanTipContainer;
            if (viewGroup != null) {
                ViewPropertyAnimator animate = viewGroup.animate();
                // The fade lasts 80 ms. hideScanGroup runs as the end action, so the container is
                // set to gone only after it reaches alpha 0.
                animate.setDuration((long) 80);
                animate.alpha(0.0f);
                animate.withEndAction(() -> hideScanGroup(activity));
                animate.start();
                // The junk items load while the fade is still running, not after it ends.
                this.activity.loadJunkItems(false);
                LinearLayout linearLayout = this.activity.appBarLayout;
                if (linearLayout != null) {
                    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                    // The animation runs from the app bar's current height to the end dimension,
                    // and updateLayoutHeight applies each frame to the same LayoutParams object.
                    ValueAnimator animator = ValueAnimator.ofInt(layoutParams.height, this.activity.getResources().getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end));
                    animator.addUpdateListener(valueAnimator -> updateLayoutHeight(layoutParams, activity, valueAnimator));
                    animator.setStartDelay((long) 40);
                    animator.setDuration((long) 240);
                    // With a 40 ms delay and 240 ms duration, the height change ends about 280 ms
                    // after this call; the curve starts and ends slowly.
                    animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    animator.start();
                    // The 80 ms delay matches the fade, so the result styling appears as the tip
                    // container finishes fading, while the app bar is still shrinking.
                    this.activity.handler.postDelayed(() -> showGarbageResult(JunkCleanScanListener.this.activity), 80);
                    return;
                }
                // Reached only when appBarLayout is null; by this point the pole is already
                // hidden, the fade has started and the items are loading.
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.throwUninitializedProperty(decode);
                throw null;
            }
            String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.throwUninitializedProperty(decode2);
            throw null;
        }
        String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.throwUninitializedProperty(decode3);
        throw null;
    }

    /**
     * Called after the fade; alpha 0 alone would leave the container taking space and receiving
     * touches.
     */
    public static final void hideScanGroup(JunkCleanDetailActivity junkCleanDetailActivity) {
        Preconditions.checkNotNullParameter(junkCleanDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = junkCleanDetailActivity.scanTipContainer;
        if (viewGroup != null) {
            viewGroup.setVisibility(8);
            return;
        }
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.throwUninitializedProperty(decode);
        throw null;
    }

    public static final void startFlashButton(JunkCleanDetailActivity junkCleanDetailActivity) {
        Preconditions.checkNotNullParameter(junkCleanDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = junkCleanDetailActivity.bottomButtonLayout;
        if (bottomButtonLayout != null) {
            bottomButtonLayout.getFlashButton().startShine();
            return;
        }
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.throwUninitializedProperty(decode);
        throw null;
    }

    /**
     * Writes the animated int into the height field and calls requestLayout, because changing the
     * field alone does not re-measure the view. For example, going from 600 to 300 px, an
     * interpolated value of 450 sets the height to 450. A null animated value throws
     * NullPointerException.
     */
    public static final void updateLayoutHeight(ViewGroup.LayoutParams layoutParams, JunkCleanDetailActivity junkCleanDetailActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(junkCleanDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            layoutParams.height = (Integer) animatedValue;
            LinearLayout linearLayout = junkCleanDetailActivity.appBarLayout;
            if (linearLayout != null) {
                linearLayout.requestLayout();
                return;
            }
            String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.throwUninitializedProperty(decode);
            throw null;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Tints the toolbar, makes the bottom button positive and raises it, posts the shine 800 ms
     * later, then expands the ad junk group and pushes junkItems to the adapter.
     */
    public static final void showGarbageResult(JunkCleanDetailActivity junkCleanDetailActivity) {
        Preconditions.checkNotNullParameter(junkCleanDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = junkCleanDetailActivity.toolbar;
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(junkCleanDetailActivity, R.color.main_has_garbage_color_dark));
            BottomButtonLayout bottomButtonLayout = junkCleanDetailActivity.bottomButtonLayout;
            if (bottomButtonLayout != null) {
                bottomButtonLayout.setPositive(true);
                FrameLayout frameLayout = junkCleanDetailActivity.bottomButtonLayout;
                if (frameLayout != null) {
                    // The 10 dp elevation becomes pixels through the display density: a density of
                    // 3.0 gives 30 px.
                    frameLayout.setElevation(10.0f * junkCleanDetailActivity.getResources().getDisplayMetrics().density);
                    junkCleanDetailActivity.handler.postDelayed(() -> startFlashButton(junkCleanDetailActivity), 800);
                    JunkTypeGroup junkTypeGroup = junkCleanDetailActivity.adJunkItem;
                    if (junkTypeGroup != null) {
                        // Set before updateDataSet so that the adapter sees the group already
                        // expanded when it rebuilds the list.
                        junkTypeGroup.expanded = true;
                        FlexibleAdapter itemAdapter = junkCleanDetailActivity.adapter;
                        if (itemAdapter != null) {
                            // The second argument false asks FlexibleAdapter to swap in the list
                            // without item animations.
                            itemAdapter.updateDataSet(junkCleanDetailActivity.junkItems, false);
                            return;
                        }
                        String decode2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.throwUninitializedProperty(decode2);
                        throw null;
                    }
                    String decode3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.throwUninitializedProperty(decode3);
                    throw null;
                }
                String decode4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.throwUninitializedProperty(decode4);
                throw null;
            }
            String decode5 = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.throwUninitializedProperty(decode5);
            throw null;
        }
        String decode6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.throwUninitializedProperty(decode6);
        throw null;
    }
}
