/*
 * Builds the home screen: a RecyclerView of home items under a collapsing app bar whose content
 * view, junkView, shows a junk-scan display. updateScanState picks one of three scan states from
 * JunkScanCache. It then either colors the screen for an existing result or starts a scan through
 * JunkScanManager, whose callbacks push sizes into junkView and clear isScanning when done.
 * Scrolling the app bar drives onAppBarOffsetChanged, which scales and fades the scan view and
 * blends the toolbar between currentToolbarColor and currentBackgroundColor; applyBackgroundColors
 * and startBackgroundAnimations keep that pair in step with the shown state. onAttach must run
 * before onCreateView, and onCreateView before the other lifecycle callbacks, because nearly every
 * method reads activity, junkView or rootView. onStart also shows or hides the permission prompts
 * based on which required permissions are denied.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.main.home.view.HexagonInnerBackgroundView;
import com.oh.app.main.home.view.HexagonInnerBorderView;
import com.oh.app.main.home.view.HexagonOuterBackgroundView;
import com.oh.app.main.home.view.HexagonRippleView;
import com.oh.app.main.home.view.InnerScanView;
import com.oh.app.main.home.view.JunkGradientView;
import com.oh.app.main.home.view.JunkView;
import com.oh.app.main.home.view.ScanView;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.permission.PermissionRequestActivity;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import androidx.fragment.app.Fragment;

/**
 * The static helpers take the fragment as an explicit parameter and are invoked from lambdas
 * registered in onCreateView, updateScanState and onResume, so they run on the UI thread.
 */
public final class MainHomeFragment extends Fragment {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Preference key recording that the user dismissed the permission tip; onPermissionTipClick
     * writes it and onStart reads it to decide whether the tip may show again.
     */
    public static final String PERMISSION_TIP_SHOWN_KEY;
    /**
     * Host activity captured in onAttach; until then it is null, and every reader throws through
     * the uninitialized-property check.
     */
    public Activity activity;
    /**
     * Alert view that signals missing permissions; it may be absent from the layout, so each use
     * is null-checked.
     */
    public View lottieAlertView;
    /**
     * True from the moment updateScanState starts a scan until the scan callback's onFinished; it
     * stops a second scan from starting and keeps onStart and the offset listener from refreshing
     * or stopping the scan view mid-scan.
     */
    public boolean isScanning;
    public FlexibleAdapter<?> adapter;
    public JunkView junkView;
    /**
     * Set only in onPause, so the list bounce in onResume is considered only on a resume that
     * follows a pause, never on the first resume.
     */
    public boolean wasPaused;
    public View permissionTipView;
    public View rootView;
    /**
     * Lazily filled by animateContentTranslation and cleared in onDestroyView, so it never returns
     * a view from a destroyed hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Used to delay startBackgroundAnimations by one second after the scan animation begins.
     */
    public final Handler handler = new Handler();
    /**
     * Last state applied by updateScanState: 0 scanning, 1 fresh scan result, 2 fresh cached
     * result. The initial -1 matches no target, so the first call always applies a state.
     */
    public int scanState = -1;
    public final int noGarbageColor = CollectionUtils.getColor(R.color.main_no_garbage_color_dark);
    public final int noGarbageColorTransparent = CollectionUtils.getColor(R.color.main_no_garbage_color_dark_transparent);
    public final int hasGarbageColor = CollectionUtils.getColor(R.color.main_has_garbage_color_dark);
    public final int hasGarbageColorTransparent = CollectionUtils.getColor(R.color.main_has_garbage_color_dark_transparent);
    /**
     * Toolbar color and background color that onAppBarOffsetChanged blends between; they start as
     * the no-garbage pair and are switched by applyBackgroundColors and startBackgroundAnimations.
     */
    public int currentToolbarColor = noGarbageColorTransparent;
    public int currentBackgroundColor = noGarbageColor;
    /**
     * One evaluator shared by onAppBarOffsetChanged and animateBackgroundColor; ArgbEvaluator
     * holds no per-animation state, so sharing it is fine.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public final MmkvStore preferences = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Mutable list checked in onStart; onStart may remove SYSTEM_ALERT_WINDOW, and removing an
     * absent element does nothing, so repeated onStart calls leave the list stable.
     */
    public final ArrayList<AdManager.EventType> requiredPermissions = CollectionUtils.newArrayList(new AdManager.EventType[]{
            AdManager.EventType.BACKGROUND_START_ACTIVITY,
            AdManager.EventType.SYSTEM_ALERT_WINDOW,
            AdManager.EventType.USAGE_ACCESS,
            AdManager.EventType.ACCESS_NOTIFICATIONS,
            AdManager.EventType.POST_NOTIFICATION});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PERMISSION_TIP_SHOWN_KEY = StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Switches the scan display into its scanning look: it sets the scanning flags, starts the
     * ripple, starts endless 1680 ms rotations on the outer background and inner border, starts
     * junkView's scan animator, and schedules the color change one second later. It is posted from
     * updateScanState after a scan begins.
     */
    public static final void startScanAnimation(MainHomeFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkView = fragment.junkView;
        if (junkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        junkView.scanning = true;
        ScanView scanView = (ScanView) junkView.findCachedView(R.id.scanView);
        scanView.scanning = true;
        HexagonRippleView rippleView = (HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView);
        rippleView.isRippleEnabled = true;
        rippleView.rippleAnimator.start();
        // Pending scan-view animations are started through post, so they run from the scan view's
        // message queue after this method returns.
        scanView.post(() -> ScanView.startPendingAnimations(scanView));
        HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        // Guarded by isRunning so a repeated call does not attach a second update listener to an
        // animator that is already spinning.
        if (!outerBackgroundView.rotateAnimator.isRunning()) {
            outerBackgroundView.shouldDrawMask = true;
            AnimatorUtils.prepare(outerBackgroundView.rotateAnimator);
            outerBackgroundView.rotateAnimator.setDuration(1680L);
            // A repeat count of -1 is ValueAnimator.INFINITE; the rotation runs until something
            // cancels it.
            outerBackgroundView.rotateAnimator.setRepeatCount(-1);
            outerBackgroundView.rotateAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.onRotateUpdate(outerBackgroundView, animation));
            outerBackgroundView.rotateAnimator.start();
        }
        HexagonInnerBorderView innerBorderView = (HexagonInnerBorderView) ((InnerScanView) scanView.findCachedView(R.id.scanInnerView))
                .findCachedView(R.id.hexagonInnerBorderView);
        // Same guard as the outer background, for the inner border's rotation.
        if (!innerBorderView.rotateAnimator.isRunning()) {
            innerBorderView.shouldDrawMask = true;
            AnimatorUtils.prepare(innerBorderView.rotateAnimator);
            innerBorderView.rotateAnimator.setDuration(1680L);
            innerBorderView.rotateAnimator.setRepeatCount(-1);
            innerBorderView.rotateAnimator.addUpdateListener(animation -> HexagonInnerBorderView.onRotateUpdate(innerBorderView, animation));
            innerBorderView.rotateAnimator.start();
        }
        junkView.scanAnimator.start();
        // After 1000 ms the layers fade to the has-garbage colors through
        // startBackgroundAnimations.
        fragment.handler.postDelayed(() -> startBackgroundAnimations(fragment), 1000L);
    }

    /**
     * Runs six parallel 150 ms linear animators from 0 to 1. Five hand their progress to each
     * layer's own onColorTransitionUpdate (gradient, outer background, inner border, inner
     * background, inner scan view), and one recolors the fragment root through
     * animateBackgroundColor. The current color pair is then switched to the has-garbage colors at
     * once, without waiting for the animators.
     */
    public static final void startBackgroundAnimations(MainHomeFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkView junkView = fragment.junkView;
        if (junkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        JunkGradientView gradientView = (JunkGradientView) junkView.findCachedView(R.id.junkGradientView);
        if (gradientView == null) {
            throw null;
        }
        ValueAnimator gradientAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        gradientAnimator.setDuration(150L);
        gradientAnimator.setInterpolator(new LinearInterpolator());
        // The gradient listener receives this two-color pair from the gradient view's no-garbage
        // colors.
        int[] gradientColors = {gradientView.noGarbageColorDark, gradientView.noGarbageColorLight};
        gradientAnimator.addUpdateListener(animation -> JunkGradientView.onColorTransitionUpdate(gradientColors, gradientView, animation));
        gradientAnimator.start();
        ScanView scanView = (ScanView) junkView.findCachedView(R.id.scanView);
        HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        if (outerBackgroundView == null) {
            throw null;
        }
        ValueAnimator outerAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        outerAnimator.setInterpolator(new LinearInterpolator());
        outerAnimator.setDuration(150L);
        ArgbEvaluator outerEvaluator = new ArgbEvaluator();
        outerAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.onColorTransitionUpdate(outerBackgroundView, outerEvaluator, animation));
        outerAnimator.start();
        InnerScanView innerScanView = (InnerScanView) scanView.findCachedView(R.id.scanInnerView);
        HexagonInnerBorderView innerBorderView = (HexagonInnerBorderView) innerScanView.findCachedView(R.id.hexagonInnerBorderView);
        if (innerBorderView == null) {
            throw null;
        }
        ValueAnimator borderAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        borderAnimator.setInterpolator(new LinearInterpolator());
        borderAnimator.setDuration(150L);
        ArgbEvaluator borderEvaluator = new ArgbEvaluator();
        int[] borderColors = innerBorderView.borderColors;
        // The listener gets its own copy of the border colors taken now, not the view's array
        // itself.
        int[] borderColorsCopy = Arrays.copyOf(borderColors, borderColors.length);
        Intrinsics.checkNotNullExpressionValue(borderColorsCopy,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        borderAnimator.addUpdateListener(animation -> HexagonInnerBorderView.onColorTransitionUpdate(borderColorsCopy, borderEvaluator, innerBorderView, animation));
        borderAnimator.start();
        HexagonInnerBackgroundView innerBackgroundView = (HexagonInnerBackgroundView) innerScanView.findCachedView(R.id.hexagonInnerBackgroundView);
        if (innerBackgroundView == null) {
            throw null;
        }
        ValueAnimator innerAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        innerAnimator.setInterpolator(new LinearInterpolator());
        innerAnimator.setDuration(150L);
        ArgbEvaluator innerEvaluator = new ArgbEvaluator();
        int[] backgroundColors = innerBackgroundView.backgroundColors;
        // As with the border, the inner background listener works on a copy of its color array.
        int[] backgroundColorsCopy = Arrays.copyOf(backgroundColors, backgroundColors.length);
        Intrinsics.checkNotNullExpressionValue(backgroundColorsCopy,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        innerAnimator.addUpdateListener(animation -> HexagonInnerBackgroundView.onColorTransitionUpdate(backgroundColorsCopy, innerEvaluator, innerBackgroundView, animation));
        innerAnimator.start();
        ArgbEvaluator scanEvaluator = new ArgbEvaluator();
        ValueAnimator scanAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        scanAnimator.setDuration(150L);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(animation -> InnerScanView.onColorTransitionUpdate(innerScanView, scanEvaluator, animation));
        scanAnimator.start();
        ValueAnimator backgroundAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        backgroundAnimator.setDuration(150L);
        backgroundAnimator.setInterpolator(new LinearInterpolator());
        // Root background animation; at fraction 0.5, about 75 ms in, the root shows the midpoint
        // between noGarbageColor and hasGarbageColor.
        backgroundAnimator.addUpdateListener(animation -> animateBackgroundColor(fragment, animation));
        backgroundAnimator.start();
        // Set immediately so the app bar offset listener blends toward the new colors even while
        // the animators are still running.
        fragment.currentBackgroundColor = fragment.hasGarbageColor;
        fragment.currentToolbarColor = fragment.hasGarbageColorTransparent;
    }

    /**
     * Click handler for the drawer icon; it looks the drawer up in the host activity, not in the
     * fragment view, so the layout id must belong to the activity and be a DrawerLayout or the
     * cast fails.
     */
    @SuppressLint("RtlHardcoded")
    public static final void onOpenDrawerClick(MainHomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = fragment.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View drawerView = activity.findViewById(R.id.drawerLayout);
        Intrinsics.checkNotNullExpressionValue(drawerView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        DrawerLayout drawerLayout = (DrawerLayout) drawerView;
        // Opens the left drawer; throws IllegalArgumentException if none exists
        drawerLayout.openDrawer(3, true);
    }

    /**
     * Opens the junk result. When the cached scan is fresh it goes straight to the done page with
     * a zero-size item marked alreadyDone; otherwise it opens JunkCleanDetailActivity.
     */
    public static final void onToJunkDetailClick(MainHomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity activity = fragment.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JunkScanCache.INSTANCE.isCacheScanFresh()) {
            BaseInfo content = new SizedItem(0L);
            content.alreadyDone = true;
            DonePageLauncher.launch(activity, content);
        } else {
            Intent intent = new Intent(activity, JunkCleanDetailActivity.class);
            // 603979776 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP (0x20000000 +
            // 0x04000000), so an existing instance is reused and anything above it is cleared.
            intent.addFlags(603979776);
            activity.startActivity(intent);
            // Passing 0 for both transitions disables the enter and exit animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Update listener for the one-time bounce started in onResume. It finds the RecyclerView
     * through viewCache, falling back to the fragment view and caching a hit, and applies the
     * animated value as translationY to both the list and the up arrow, so with values 0, -10dp, 0
     * both nudge up 10dp and return.
     */
    public static final void animateContentTranslation(MainHomeFragment fragment, ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int recyclerViewId = R.id.recyclerView;
        Map<Integer, View> viewCache = fragment.viewCache;
        View view = viewCache.get(recyclerViewId);
        if (view == null) {
            View fragmentView = fragment.getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(recyclerViewId);
                if (view != null) {
                    viewCache.put(recyclerViewId, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        ViewGroup recyclerView = (RecyclerView) view;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The value is a Float because the driving animator was built with ofFloat.
        recyclerView.setTranslationY((Float) animatedValue);
        JunkView junkView = fragment.junkView;
        if (junkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ImageView upArrowImage = (ImageView) junkView.findCachedView(R.id.upArrowImage);
        Object arrowValue = animator.getAnimatedValue();
        if (arrowValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        upArrowImage.setTranslationY((Float) arrowValue);
    }

    /**
     * verticalOffset is 0 with the app bar fully expanded and grows negative as it collapses.
     * Beyond the threshold of -219.66dp the background alpha falls from 1 to 0 over the last
     * 44.34dp, which ends at -264dp; at offset -242dp, fraction is (264 - 242) / 44.34 ≈ 0.5. The
     * toolbar color moves the same distance toward currentBackgroundColor. The scan view is then
     * counter-translated, shrunk and faded over the first 120dp of scroll.
     */
    public static final void onAppBarOffsetChanged(MainHomeFragment fragment, View view, AppBarLayout appBarLayout, int verticalOffset) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The concatenated string is built and discarded; it has no effect on the result.
        Intrinsics.stringPlus(StringDecoder.decode(new byte[]{},
                new byte[]{}), verticalOffset);
        int threshold = CollectionUtils.dpToPx(-219.66F);
        // Stands in as the true value of the range test further down.
        int one = 1;
        LinearLayout toolbar;
        int toolbarColor;
        if (verticalOffset < threshold) {
            // 264dp equals the threshold 219.66dp plus the 44.34dp span, so fraction is 1 exactly
            // at the threshold and 0 at full collapse.
            float fraction = (float) (CollectionUtils.dpIntToPx(264) + verticalOffset) / CollectionUtils.dpToPx(44.34F);
            float overFraction = 1 - fraction;
            JunkView junkView = fragment.junkView;
            if (junkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            junkView.setBackgroundAlpha(fraction);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            // At overFraction 0 the toolbar shows currentToolbarColor, and at 1 it shows
            // currentBackgroundColor.
            Object color = fragment.argbEvaluator.evaluate(overFraction, fragment.currentToolbarColor, fragment.currentBackgroundColor);
            if (color == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            toolbarColor = (Integer) color;
        } else {
            JunkView junkView = fragment.junkView;
            if (junkView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Above the threshold the background stays fully opaque and the toolbar keeps its
            // plain current color.
            junkView.setBackgroundAlpha(1.0F);
            toolbar = (LinearLayout) view.findViewById(R.id.customToolbar);
            toolbarColor = fragment.currentToolbarColor;
        }
        toolbar.setBackgroundColor(toolbarColor);
        JunkView junkView = fragment.junkView;
        if (junkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        int abs = Math.abs(verticalOffset);
        ViewGroup scanView = (ScanView) junkView.findCachedView(R.id.scanView);
        float offset = abs;
        // Translating down by the scrolled distance offsets the app bar's upward movement, so the
        // scan view keeps its on-screen position while it shrinks.
        scanView.setTranslationY(offset);
        // Scaling applies only inside the first 120dp; past that, the scale and alpha last set
        // here stay as they are.
        if (abs < CollectionUtils.dpIntToPx(120)) {
            // Linear shrink: at 60dp of scroll the scale is 0.5, and at 120dp it would reach 0.
            float scale = 1 - offset / CollectionUtils.dpToPxFloat(120);
            ((ScanView) junkView.findCachedView(R.id.scanView)).setScaleX(scale);
            ((ScanView) junkView.findCachedView(R.id.scanView)).setScaleY(scale);
            ViewGroup fadingView;
            float alpha;
            // True when scale lies in [0.4, 1]; alpha then maps that range onto [0, 1], so scale
            // 0.7 gives alpha 0.5 and anything below 0.4 is fully transparent.
            if ((!(0.4F <= scale) || !(scale <= 1.0F) ? 0 : one) != 0) {
                fadingView = (ScanView) junkView.findCachedView(R.id.scanView);
                alpha = (scale - 0.4F) / 0.6F;
            } else {
                fadingView = (ScanView) junkView.findCachedView(R.id.scanView);
                alpha = 0.0F;
            }
            fadingView.setAlpha(alpha);
        }
        // Outside a scan, returning to full expansion redraws the scan view, and any other offset
        // stops junkView's animations so they do not run while scrolled away.
        if (!fragment.isScanning) {
            if (verticalOffset == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                JunkView view2 = fragment.junkView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view2.refreshScanView();
            } else {
                JunkView view2 = fragment.junkView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view2.stopAnimations();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old hierarchy; clearing forces animateContentTranslation to
        // look the list up again in the next view.
        viewCache.clear();
        // The next view is inflated plain: updateScanState shows the scan state on it again
        scanState = -1;
    }

    /**
     * Requires onAttach to have set activity. It builds the adapter items in display order: a top
     * module, a banner, the hot-tool title, eleven hot-tool rows, then the day counter. It then
     * inflates the layout, wires every click and scroll listener, attaches the list, records
     * rootView and the permission views, and applies the scan state before returning the view.
     */
    @Override
    @SuppressLint("RtlHardcoded")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList list = new ArrayList<>();
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new TopModuleItem(activity));
        Activity activity1 = this.activity;
        if (activity1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new BannerItem(activity1));
        list.add(new HotToolTitleItem());
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each hot-tool row receives the host activity and a distinct index, 1 through 11 in
        // order.
        list.add(new HotToolDelegate(activity2, 1));
        Activity activity3 = this.activity;
        if (activity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity3, 2));
        Activity activity4 = this.activity;
        if (activity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity4, 3));
        Activity activity5 = this.activity;
        if (activity5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity5, 4));
        Activity activity6 = this.activity;
        if (activity6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity6, 5));
        Activity activity7 = this.activity;
        if (activity7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity7, 6));
        Activity activity8 = this.activity;
        if (activity8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity8, 7));
        Activity activity9 = this.activity;
        if (activity9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity9, 8));
        Activity activity10 = this.activity;
        if (activity10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity10, 9));
        Activity activity11 = this.activity;
        if (activity11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity11, 10));
        Activity activity12 = this.activity;
        if (activity12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.add(new HotToolDelegate(activity12, 11));
        list.add(new DayCountAdapter());
        // The second argument is passed as null; the list above is the adapter's full initial
        // content.
        adapter = new FlexibleAdapter<>(list, null);
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        Dimens.Companion companion = Dimens.Companion;
        // Top padding equal to the status bar height keeps the content clear of the status bar.
        view.setPadding(0, Dimens.statusBarHeight, 0, 0);
        JunkView appbarContentView = (JunkView) view.findViewById(R.id.appbarContentView);
        Intrinsics.checkNotNullExpressionValue(appbarContentView,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // Stored before the listeners below are wired, because they and updateScanState read
        // junkView.
        junkView = appbarContentView;
        if (appbarContentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Opens the junk detail page after a scan is running, otherwise the auto-clean page
        final class CleanButtonClickListener extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                MainHomeFragment fragment = MainHomeFragment.this;
                if (fragment.isScanning) {
                    Activity activity = fragment.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A fresh cached scan takes precedence in both branches and leads to the done
                    // page instead of either cleaning screen.
                    if (JunkScanCache.INSTANCE.isCacheScanFresh()) {
                        BaseInfo content = new SizedItem(0L);
                        content.alreadyDone = true;
                        DonePageLauncher.launch(activity, content);
                    } else {
                        Intent intent = new Intent(activity, JunkCleanDetailActivity.class);
                        intent.addFlags(603979776);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                } else {
                    Activity activity = fragment.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (JunkScanCache.INSTANCE.isCacheScanFresh()) {
                        BaseInfo content = new SizedItem(0L);
                        content.alreadyDone = true;
                        DonePageLauncher.launch(activity, content);
                    } else {
                        // The only difference from the scanning branch is the target: the
                        // auto-clean screen instead of the detail screen.
                        Intent intent = new Intent(activity, JunkCleanAutoCleanActivity.class);
                        intent.addFlags(603979776);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    }
                }
                return Unit.INSTANCE;
            }

            public CleanButtonClickListener() {
                // Arity 0 matches Function0, the no-argument callback type that
                // setCleanButtonOnClickListener takes.
                super(0);
            }
        }
        // The offset and up-arrow listeners capture this inflated view, so they look up the
        // toolbar and app bar inside it rather than through getView.
        appbarContentView.setCleanButtonOnClickListener(new CleanButtonClickListener());
        ((TextView) view.findViewById(R.id.toJunkDetailText)).setOnClickListener(v -> onToJunkDetailClick(this, v));
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).addOnOffsetChangedListener((layout, offset) -> onAppBarOffsetChanged(this, view, layout, offset));
        ((ImageView) view.findViewById(R.id.upArrowImage)).setOnClickListener(v -> onUpArrowClick(view, v));
        ((AppCompatImageView) view.findViewById(R.id.openDrawerImageView))
                .setOnClickListener(v -> onOpenDrawerClick(this, v));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Activity activity13 = this.activity;
        if (activity13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The smooth-scrolling layout manager is built on the activity context.
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity13));
        ((RecyclerView) view.findViewById(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerView);
        FlexibleAdapter<?> homeAdapter = adapter;
        if (homeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView1.setAdapter(homeAdapter);
        Intrinsics.checkNotNullExpressionValue(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        rootView = view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The tip and alert views may be absent from the layout; onStart and onPermissionTipClick
        // null-check them.
        permissionTipView = view.findViewById(R.id.tvPermissionTip);
        View root = rootView;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        View lottieAlert = root.findViewById(R.id.lottieAlert);
        lottieAlertView = lottieAlert;
        if (lottieAlert != null) {
            lottieAlert.setOnClickListener(v -> onPermissionTipClick(this, v));
        }
        // scanState is -1 after construction and after onDestroyView, so this call always applies
        // the current state to the freshly inflated views.
        updateScanState();
        View result = rootView;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bounce is skipped on the first resume because wasPaused is still false.
        if (wasPaused) {
            if (CacheConstants.INSTANCE == null) {
                throw null;
            }
            // Plays the hint bounce of the list only once
            if (!CacheConstants.prefs.getBoolean(CacheConstants.TAG, false)) {
                // Goes 0 → -10dp → 0 over 1000 ms after a 500 ms delay; repeatCount 1 plays it
                // twice in all.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, CollectionUtils.dpToPxFloat(-10), 0.0F);
                animator.setDuration(1000L);
                animator.setStartDelay(500L);
                animator.setRepeatCount(1);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(animation -> animateContentTranslation(this, animation));
                animator.start();
                if (CacheConstants.INSTANCE == null) {
                    throw null;
                }
                // The flag is saved right after starting, so the bounce never plays again even if
                // this run is interrupted.
                CacheConstants.prefs.putBoolean(CacheConstants.TAG, true);
            }
        }
        RecyclerView.Adapter<?> homeAdapter = adapter;
        if (homeAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Rebinds every list item on each resume so the items reflect any state changed while the
        // fragment was away.
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the target state: 2 when the cached scan is fresh, else 1 when a scan is fresh, else
     * 0, so a fresh cache wins over a fresh scan. Nothing happens if the state is unchanged. State
     * 2 shows the no-junk look; state 1 restores saved results and shows the junk look only when
     * their total exceeds 0; state 0 starts a new scan unless one is already running.
     */
    public final void updateScanState() {
        int targetState;
        if (JunkScanCache.INSTANCE.isCacheScanFresh()) {
            targetState = 2;
        } else if (JunkScanCache.INSTANCE.isScanFresh()) {
            targetState = 1;
        } else {
            targetState = 0;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (scanState == targetState) {
            return;
        }
        scanState = targetState;
        if (targetState != 0) {
            JunkView view;
            if (targetState != 1) {
                if (targetState != 2) {
                    // Any value other than 0, 1 or 2 leaves the view untouched, though scanState
                    // has already been updated.
                    return;
                }
                applyBackgroundColors(false);
                view = junkView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                JunkScanManager.INSTANCE.restoreSavedData();
                if (JunkScanManager.INSTANCE == null) {
                    throw null;
                }
                // Example: a restored total of 0 bytes falls through to the no-junk colors and
                // state 2, the same display as a fresh cached result.
                if (JunkScanManager.totalSize.get() > 0L) {
                    applyBackgroundColors(true);
                    JunkView view1 = junkView;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view1.setScanState(1);
                    return;
                }
                applyBackgroundColors(false);
                view = junkView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            view.setScanState(2);
        } else {
            applyBackgroundColors(false);
            // A scan already in progress is left alone; the colors are still reset above.
            if (isScanning) {
                return;
            }
            isScanning = true;
            View view = rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Posted so the animation starts from the root view's message queue after this method
            // returns.
            view.post(() -> startScanAnimation(this));
            // Registered before startScan so that callbacks fired during startScan itself still
            // reach this fragment.
            JunkScanManager.INSTANCE.addListener(new JunkScanManager.ScanCallback() {
                @Override
                public void onFinished(long totalSize) {
                    // Each scan registers a new callback, so this one unregisters itself to avoid
                    // being called by a later scan.
                    JunkScanManager.INSTANCE.removeListener(this);
                    MainHomeFragment fragment = MainHomeFragment.this;
                    // Cleared before the display updates, which lets onStart and the offset
                    // listener refresh the scan view again.
                    fragment.isScanning = false;
                    JunkView view = fragment.junkView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view.setTotalSize(totalSize);
                    JunkView view1 = MainHomeFragment.this.junkView;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view1.scanning = false;
                    ((ScanView) view1.findCachedView(R.id.scanView)).finishScan();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }

                @Override
                public void onSizeUpdated(long size) {
                    JunkView view = MainHomeFragment.this.junkView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Intermediate totals update the display live while the scan runs.
                    view.setTotalSize(size);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), size);
                }

                @Override
                public void onStepDone(int stepId) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                }
            });
            JunkScanManager.INSTANCE.startScan();
        }
    }

    /**
     * Applies the scan state, refreshes the scan view when no scan is running, and then decides
     * the permission UI. The alert is shown whenever at least one required permission is denied.
     * The tip is shown only in that case and only if the user has not dismissed it before; every
     * other path hides the tip.
     */
    @Override
    public void onStart() {
        super.onStart();
        updateScanState();
        if (!isScanning) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            JunkView view = junkView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view.refreshScanView();
        }
        // On one ROM family whose version string contains a given marker, the overlay permission
        // is no longer required, so it is removed from the list before the check.
        if (RomUtils.INSTANCE.isRomSecond()) {
            if (RomUtils.INSTANCE == null) {
                throw null;
            }
            String romName = RomUtils.romVersion;
            if (romName != null && StringUtils.contains(romName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                requiredPermissions.remove(AdManager.EventType.SYSTEM_ALERT_WINDOW);
            }
        }
        Iterable iterable = requiredPermissions;
        ArrayList missingPermissions = new ArrayList<>();
        for (Object item : iterable) {
            AdManager.EventType type = (AdManager.EventType) item;
            AdManager navigator = AdManager.INSTANCE;
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Only a DENIED result counts as missing; any other result is treated as satisfied.
            if (AdManager.checkPermission$default(navigator, activity, type, null, 4) == AdManager.PermissionResult.DENIED) {
                missingPermissions.add(item);
            }
        }
        View view;
        if (missingPermissions.isEmpty()) {
            View alertView = lottieAlertView;
            if (alertView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE in the visibility calls below.
                alertView.setVisibility(8);
            }
            view = permissionTipView;
            if (view == null) {
                return;
            }
        } else {
            View alertView = lottieAlertView;
            if (alertView != null) {
                alertView.setVisibility(0);
            }
            // The tip stays hidden once its dismissal is stored, even if permissions are still
            // missing; the alert above still shows.
            if (!preferences.getBoolean(PERMISSION_TIP_SHOWN_KEY, false)) {
                View tipView = permissionTipView;
                if (tipView == null) {
                    return;
                }
                tipView.setVisibility(0);
                return;
            }
            view = permissionTipView;
            if (view == null) {
                return;
            }
        }
        view.setVisibility(8);
    }

    /**
     * Stops junkView's animations while hidden and sets wasPaused, which arms the one-time bounce
     * in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        JunkView view = junkView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.stopAnimations();
        wasPaused = true;
    }

    /**
     * Update listener that recolors the fragment root from noGarbageColor to hasGarbageColor by
     * the animated fraction; with the linear interpolator used, the fraction tracks elapsed time
     * directly.
     */
    public static final void animateBackgroundColor(MainHomeFragment fragment, ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = fragment.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object color = fragment.argbEvaluator.evaluate(animator.getAnimatedFraction(), fragment.noGarbageColor, fragment.hasGarbageColor);
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.setBackgroundColor((Integer) color);
    }

    /**
     * Hides the tip, records its dismissal so onStart never shows it again, and opens the
     * permission request screen; requireContext throws if the fragment is not attached.
     */
    public static final void onPermissionTipClick(MainHomeFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View tipView = fragment.permissionTipView;
        if (tipView != null) {
            tipView.setVisibility(8);
        }
        fragment.preferences.putBoolean(PERMISSION_TIP_SHOWN_KEY, true);
        fragment.startActivity(new Intent(fragment.requireContext(), PermissionRequestActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Collapses the app bar, which also drives onAppBarOffsetChanged through the offset listener.
     */
    public static final void onUpArrowClick(View view, View clicked) {
        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).setExpanded(false);
    }

    /**
     * Stores the context as the host activity; a context that is not an Activity makes the cast
     * throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Switches the display between the junk and no-junk looks without animation. It updates
     * junkView, replaces the current toolbar and background color pair that onAppBarOffsetChanged
     * blends, and paints the root background.
     */
    public final void applyBackgroundColors(boolean hasJunk) {
        int color;
        View view;
        if (hasJunk) {
            JunkView view1 = junkView;
            if (view1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view1.applyJunkState(true);
            color = this.hasGarbageColor;
            currentBackgroundColor = color;
            currentToolbarColor = hasGarbageColorTransparent;
            view = rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            JunkView view1 = junkView;
            if (view1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view1.applyJunkState(false);
            color = noGarbageColor;
            currentBackgroundColor = color;
            currentToolbarColor = noGarbageColorTransparent;
            view = rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Painted directly, unlike startBackgroundAnimations, which fades the root over 150 ms.
        view.setBackgroundColor(color);
    }
}
