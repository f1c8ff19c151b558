/*
 * Plays a timed scanning animation over icons of up to four running apps, then opens the battery
 * saver detail screen. onCreate sets the layout, the status bar and the icon slots. onStart sets
 * started and posts startAnimations to the root view, so positions and sizes are read after
 * layout. startAnimations first stores the hexagon center in centerX and centerY, which
 * createFlyAnimator and createDumpAnimator read for their paths. It then fades out the sub-root
 * view after 3000 ms, and navigateToDetail moves on only if the activity is still started and not
 * finishing.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.BatteryFlashBubbleView;
import com.oh.app.modules.batterysaver.view.HexagonBorderView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.BezierPointEvaluator;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BatterySaverScanActivity extends DialogBaseActivity {

    /**
     * True between onStart and onStop; navigateToDetail checks it so that a scan finishing in the
     * background does not launch the next screen.
     */
    public boolean started;
    /**
     * Pixel coordinates of the hexagon center in the root layout, written by startAnimations; they
     * stay zero until it has run.
     */
    public int centerY;
    public int centerX;
    /**
     * Keyed by view id; only non-null lookups are stored, so an id that is not in the layout is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Shared by the fly, move and shrink animators; the 80 ms fade in createDumpAnimator keeps the
     * default curve.
     */
    public final Interpolator interpolator;

    public BatterySaverScanActivity() {
        // Control points (0.33, 0) and (0.67, 1) give a symmetric ease-in-out curve: slow start,
        // fast middle, slow finish.
        PathInterpolator pathInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
        Preconditions.checkNotNullExpressionValue(pathInterpolator, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.interpolator = pathInterpolator;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String str = "";
        // A missing extra becomes an empty string before the comparison, so areEqual never
        // receives null; the analytics branches below run only on a match.
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {})) == null) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            // A missing second extra leaves str empty, which then selects one of the two branches
            // only if it equals their compared value.
            String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (stringExtra2 != null) {
                str = stringExtra2;
            }
            if (Preconditions.areEqual(str, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[] {}, new byte[] {});
                Analytics.init();
            }
            else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[] {}, new byte[] {});
                Analytics.init();
            }
        }
        // The layout must be set before any findCachedView call, or the lookups return null and
        // the casts below fail when used.
        setContentView(R.layout.activity_battery_saver_scan);
        final Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        final ViewGroup viewGroup = (ViewGroup) this.findCachedView(R.id.rootView);
        final int statusBarHeight = Dimens.statusBarHeight;
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        viewGroup.setPadding(0, statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        // Array order decides which slot gets which app: the first running app goes to the
        // left-bottom image, then left-top, right-top, right-bottom.
        final AppCompatImageView[] array = { (AppCompatImageView) this.findCachedView(R.id.dumpAppIconLeftBottomImage), (AppCompatImageView) this.findCachedView(R.id.dumpAppIconLeftTopImage), (AppCompatImageView) this.findCachedView(R.id.dumpAppIconRightTopImage), (AppCompatImageView) this.findCachedView(R.id.dumpAppIconRightBottomImage) };
        // Show the icons of up to four running apps
        int index = 0;
        for (final AppInfo appInfo : AppProcessManager.getRunningApps()) {
            // Breaking once index passes 3 caps the loop at four icons; with fewer running apps
            // the remaining slots are left untouched.
            if (index > 3) {
                break;
            }
            array[index].setImageDrawable(PrefsHolder.INSTANCE.getIcon(appInfo.packageName));
            index++;
        }
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it; returns
     * null when the current content view has no such id.
     */
    public View findCachedView(final int i) {
        final Map<Integer, View> viewCache = this.viewCache;
        View view;
        View viewById;
        if ((viewById = viewCache.get(i)) == null) {
            view = this.findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
                viewById = view;
            }
            else {
                viewById = null;
            }
        }
        return viewById;
    }

    public static final void navigateToDetail(final BatterySaverScanActivity batterySaverScanActivity) {
        Preconditions.checkNotNullParameter(batterySaverScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Skipped when the activity is finishing or stopped, so the delayed end action can fire
        // after the user has left without reopening anything.
        if (!batterySaverScanActivity.isFinishing() && batterySaverScanActivity.started) {
            batterySaverScanActivity.startActivity(new Intent(batterySaverScanActivity, BatterySaverDetailActivity.class));
            // The detail screen fades in while this one uses the none animation, then this
            // activity finishes so back does not return to the scan.
            batterySaverScanActivity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
            batterySaverScanActivity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before posting, so it is already true when the deferred startAnimations and its end
        // action run; posting waits until the root has been laid out, so getWidth and getTop
        // return measured values.
        this.started = true;
        ((ConstraintLayout) this.findCachedView(R.id.rootView)).post(() -> startAnimations(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the navigation is blocked here; running animators are not cancelled.
        this.started = false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar home (up) item closes the screen; the super call still runs for every item.
        if (HashUtils.getItemId(new byte[] {}, new byte[] {}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static final void startAnimations(final BatterySaverScanActivity batterySaverScanActivity) {
        Preconditions.checkNotNullParameter(batterySaverScanActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final HexagonBorderView hexagonBorderView = (HexagonBorderView) batterySaverScanActivity.findCachedView(R.id.outHexagonBorderView);
        // throw null raises a NullPointerException when the layout has no hexagon view.
        if (hexagonBorderView == null) {
            throw null;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        // The five animators come from the hexagon view itself and all start at once.
        animatorSet.playTogether(hexagonBorderView.outerScaleAnimator, hexagonBorderView.innerRotateAnimator, hexagonBorderView.outerRotateAnimator, hexagonBorderView.outerPulseAnimator, hexagonBorderView.cropPulseAnimator);
        animatorSet.start();
        ((BatteryFlashBubbleView) batterySaverScanActivity.findCachedView(R.id.batteryBubbleView)).flashAnimator.start();
        // centerX is the horizontal middle of the root; centerY is the vertical middle of the
        // hexagon, for example top 200 and bottom 600 give 400. Both must be set before the fly
        // and dump animators are built below, because their paths read them.
        batterySaverScanActivity.centerX = ((ConstraintLayout) batterySaverScanActivity.findCachedView(R.id.rootView)).getWidth() / 2;
        batterySaverScanActivity.centerY = (((HexagonBorderView) batterySaverScanActivity.findCachedView(R.id.outHexagonBorderView)).getTop() + ((HexagonBorderView) batterySaverScanActivity.findCachedView(R.id.outHexagonBorderView)).getBottom()) / 2;
        final AppCompatImageView floatHexagonLeft2 = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.floatHexagonLeft2Image);
        Preconditions.checkNotNullExpressionValue(floatHexagonLeft2, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Arguments are dp offsets for the two curve control points, then duration and start
        // delay. Delays of 200, 640, 1780 and 2240 ms stagger the four hexagons, and the last one
        // ends at 2840 ms.
        final Animator animator = batterySaverScanActivity.createFlyAnimator(floatHexagonLeft2, 34, -80, -65, -30, 600L, 200L);
        final AppCompatImageView floatHexagonRightTop = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.floatHexagonRightTopImage);
        Preconditions.checkNotNullExpressionValue(floatHexagonRightTop, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Animator animator2 = batterySaverScanActivity.createFlyAnimator(floatHexagonRightTop, 0, 140, 80, -10, 900L, 640L);
        final AppCompatImageView floatHexagonLeftBottom = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.floatHexagonLeftBottomImage);
        Preconditions.checkNotNullExpressionValue(floatHexagonLeftBottom, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Animator animator3 = batterySaverScanActivity.createFlyAnimator(floatHexagonLeftBottom, -30, -80, -80, 10, 600L, 1780L);
        final AppCompatImageView floatHexagonLeft1 = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.floatHexagonLeft1Image);
        Preconditions.checkNotNullExpressionValue(floatHexagonLeft1, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Animator animator4 = batterySaverScanActivity.createFlyAnimator(floatHexagonLeft1, 60, -30, -30, -50, 600L, 2240L);
        final AnimatorSet set = new AnimatorSet();
        // playTogether starts the four together, but each still waits out its own start delay.
        set.playTogether(animator, animator2, animator3, animator4);
        set.start();
        final AppCompatImageView dumpAppIconLeftBottom = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.dumpAppIconLeftBottomImage);
        Preconditions.checkNotNullExpressionValue(dumpAppIconLeftBottom, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Arguments are control point offsets, then move delay and duration, shrink delay and
        // duration, and fade delay. Here the move runs 0 to 1000 ms, the shrink 560 to 1000 ms and
        // the 80 ms fade 920 to 1000 ms, so all three end together. The later icons follow the
        // same pattern, ending at 1640, 2220 and 2760 ms.
        batterySaverScanActivity.createDumpAnimator(dumpAppIconLeftBottom, -30, -100, -100, -70, 0L, 1000L, 560L, 440L, 920L);
        final AppCompatImageView dumpAppIconLeftTop = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.dumpAppIconLeftTopImage);
        Preconditions.checkNotNullExpressionValue(dumpAppIconLeftTop, StringDecoder.decode(new byte[] {}, new byte[] {}));
        batterySaverScanActivity.createDumpAnimator(dumpAppIconLeftTop, 100, 0, 40, -120, 680L, 960L, 1160L, 480L, 1560L);
        final AppCompatImageView dumpAppIconRightTop = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.dumpAppIconRightTopImage);
        Preconditions.checkNotNullExpressionValue(dumpAppIconRightTop, StringDecoder.decode(new byte[] {}, new byte[] {}));
        batterySaverScanActivity.createDumpAnimator(dumpAppIconRightTop, 0, 100, 110, 20, 1160L, 1060L, 1720L, 480L, 2120L);
        final AppCompatImageView dumpAppIconRightBottom = (AppCompatImageView) batterySaverScanActivity.findCachedView(R.id.dumpAppIconRightBottomImage);
        Preconditions.checkNotNullExpressionValue(dumpAppIconRightBottom, StringDecoder.decode(new byte[] {}, new byte[] {}));
        batterySaverScanActivity.createDumpAnimator(dumpAppIconRightBottom, -100, 0, -20, 110, 1820L, 940L, 2280L, 480L, 2680L);
        // Runs each time startAnimations runs, which is after every onStart; the statement that
        // follows hides the sub-root after the 3000 ms delay, then calls navigateToDetail.
        Analytics.logDebug(StringDecoder.decode(new byte[] {}, new byte[] {}));
        ((ConstraintLayout) batterySaverScanActivity.findCachedView(R.id.subRootView)).animate().alpha(0.0f).setDuration(180L).setStartDelay(3000L).withEndAction(() -> navigateToDetail(batterySaverScanActivity)).start();
    }

    // Flies the view along a curve into the hexagon center, fading and shrinking it
    public final Animator createFlyAnimator(final View view, final int dx1, final int dy1, final int dx2, final int dy2, final long duration, final long startDelay) {
        // The first control point is offset from the view's own position and the second from the
        // hexagon center; the dp values are converted to pixels.
        final PointF pointF = new PointF(view.getX() + CollectionUtils.dpToPx(dx1), view.getY() + CollectionUtils.dpToPx(dy1));
        final PointF pointF2 = new PointF(this.centerX + CollectionUtils.dpToPx(dx2), this.centerY + CollectionUtils.dpToPx(dy2));
        // The evaluator holds only the control points; the start and end points are passed to
        // ofObject below.
        final BezierPointEvaluator evaluator = new BezierPointEvaluator(pointF, pointF2);
        final HexagonBorderView hexagonBorderView = (HexagonBorderView) findCachedView(R.id.outHexagonBorderView);
        // The end point is the hexagon's center, its X plus half its width, using integer division
        // (width 301 gives 150). The flying view's top-left corner, not its center, is driven to
        // this point.
        final float endX = hexagonBorderView.getX() + ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getWidth() / 2;
        final float endY = ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getY() + ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getHeight() / 2;
        final ValueAnimator ofObject = ValueAnimator.ofObject(evaluator, new PointF(view.getX(), view.getY()), new PointF(endX, endY));
        // Each frame moves the view and applies the shrinking fade in updateFlyFade.
        ofObject.addUpdateListener(valueAnimator -> updateFlyFade(view, valueAnimator));
        Preconditions.checkNotNullExpressionValue(ofObject, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // ShowOnStartListener makes the view visible when this animator reports its start.
        ofObject.addListener(new ShowOnStartListener(view));
        ofObject.setDuration(duration);
        ofObject.setInterpolator(this.interpolator);
        // The animator is returned unstarted; startAnimations groups and starts the four.
        ofObject.setStartDelay(startDelay);
        return ofObject;
    }

    // Moves the view into the hexagon, then shrinks and hides it
    public final void createDumpAnimator(final View view, final int dx1, final int dy1, final int dx2, final int dy2, final long moveDelay, final long moveDuration, final long scaleDelay, final long scaleDuration, final long fadeDelay) {
        // Same control point scheme as createFlyAnimator: one point offset from the view, one from
        // the hexagon center.
        final PointF pointF = new PointF(view.getX() + CollectionUtils.dpToPx(dx1), view.getY() + CollectionUtils.dpToPx(dy1));
        final PointF pointF2 = new PointF(this.centerX + CollectionUtils.dpToPx(dx2), this.centerY + CollectionUtils.dpToPx(dy2));
        final BezierPointEvaluator evaluator = new BezierPointEvaluator(pointF, pointF2);
        // This end point centers the view on the hexagon center and then moves it 7 dp lower. For
        // example, a 48 px wide view with centerX 540 gives endX 516.
        final float endX = (float) this.centerX - view.getWidth() / 2;
        final float endY = (float) this.centerY - view.getHeight() / 2 + CollectionUtils.dpToPxInt(7);
        final ValueAnimator ofObject = ValueAnimator.ofObject(evaluator, new PointF(view.getX(), view.getY()), new PointF(endX, endY));
        ofObject.setDuration(moveDuration);
        ofObject.setInterpolator(this.interpolator);
        ofObject.addUpdateListener(valueAnimator -> updatePosition(view, valueAnimator));
        ofObject.setStartDelay(moveDelay);
        // Scales from full size to 30% on both axes.
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.3f);
        ofFloat.setDuration(scaleDuration);
        ofFloat.setInterpolator(this.interpolator);
        ofFloat.addUpdateListener(valueAnimator -> updateScale(view, valueAnimator));
        ofFloat.setStartDelay(scaleDelay);
        // Hides the view in a fixed 80 ms, starting at fadeDelay.
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.setDuration(80L);
        ofFloat2.addUpdateListener(valueAnimator -> updateAlpha(view, valueAnimator));
        ofFloat2.setStartDelay(fadeDelay);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(ofObject, ofFloat, ofFloat2);
        // Unlike createFlyAnimator, this method starts its own set at once and returns nothing.
        set.start();
    }

    /**
     * Places the view's top-left corner at the PointF produced by the Bezier evaluator for this
     * frame.
     */
    public static final void updatePosition(final View view, final ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        // The animated value is checked before the cast, so a missing value fails as a
        // NullPointerException rather than in the cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        final PointF pointF = (PointF) animatedValue;
        view.setX(pointF.x);
        view.setY(pointF.y);
    }

    /**
     * Applies the same animated float to both axes, so the view shrinks without distortion.
     */
    public static final void updateScale(final View view, final ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        view.setScaleX((Float) animatedValue);
        final Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        view.setScaleY((Float) animatedValue2);
    }

    /**
     * Moves the view and fades and shrinks it together.
     */
    public static final void updateFlyFade(final View view, final ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        final PointF pointF = (PointF) animatedValue;
        // The animated fraction already has the interpolator applied. At 0.25, alpha and scale are
        // 0.75, and at the end they reach 0, so the view vanishes as it arrives.
        final float animatedFraction = 1.0f - valueAnimator.getAnimatedFraction();
        view.setAlpha(animatedFraction);
        view.setScaleX(animatedFraction);
        view.setScaleY(animatedFraction);
        view.setX(pointF.x);
        view.setY(pointF.y);
    }

    /**
     * Applies the fade value from 1 to 0 straight to the view's alpha.
     */
    public static final void updateAlpha(final View view, final ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        view.setAlpha((Float) animatedValue);
    }
}
