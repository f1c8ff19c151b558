/*
 * Runs a scanning animation on a layout inflated into this ConstraintLayout. Seven circle views
 * drift, shrink and grow more opaque on staggered delays, while a looping 2000 ms timer keeps
 * restarting a ripple animation and a clean button's scale animation. startScanAnimation starts
 * the timer. startPendingAnimations builds the circle AnimatorSet once and starts it, and that set
 * starts itself again on end while repeating is true. finishScan stops the circle loop and gives
 * the ripple view a callback that fades the hexagon inner border and outer background. Every child
 * lookup goes through findViewCached, which memoizes findViewById results by id.
 */
package com.oh.app.main.home.view;

import nc.renaelcrepus.accessibility.CollectionUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AnimatorUtils;
import nc.renaelcrepus.accessibility.BezierEvaluator;
import nc.renaelcrepus.accessibility.BezierEvaluator2;
import nc.renaelcrepus.accessibility.DismissEndAction;
import nc.renaelcrepus.accessibility.FloatHolder;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.HexagonAnimationEndListener;
import nc.renaelcrepus.accessibility.HexagonAnimatorListener;
import nc.renaelcrepus.accessibility.PointFHolder;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

/**
 * Holds two separate animation tracks. scanAnimator drives the ripple and clean-button pulses, and
 * circleAnimatorSet drives the seven circles. The flags scanning and repeating decide whether each
 * track keeps looping.
 */
public final class ScanView extends ConstraintLayout {
    /**
     * Read by the circle set's end listener, which starts the finished set again only while this
     * is true. finishScan clears it before cancelling, so the end callback caused by the cancel
     * does not restart the set.
     */
    public boolean repeating;
    /**
     * Set true by startScanAnimation and checked on every repeat of scanAnimator. Once it is
     * false, the next 2000 ms repeat cancels the loop.
     */
    public boolean scanning;
    /**
     * Created on the first startScanAnimation call and reused afterwards. Its duration, infinite
     * repeat and listener are set once there and apply to every later start.
     */
    public Animator scanAnimator;

    /**
     * Built only when null, inside startPendingAnimations. The start and end points of circles 1
     * to 3 are therefore read from the view positions at that first build, and every replay reuses
     * them.
     */
    public AnimatorSet circleAnimatorSet;

    /**
     * A single interpolator instance shared by all seven circle animators. It is passed to
     * AnimatorUtils.getCircleAnimatorProcessHolder together with each animator.
     */
    public AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    /**
     * Maps a view id to the first view found for it. Nothing here removes entries, so later
     * lookups of the same id return that instance without searching the hierarchy again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public ScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Passing true for attachToRoot adds the inflated children under this view. findViewById
        // on this view can then reach the circle, ripple, hexagon and inner scan views.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_view, this, true);
    }

    /**
     * Builds circle 1's motion over 1040 ms with no start delay. The circle moves from its current
     * position to 161 dp right and 97 dp up, along a curve bent by one control point 48 dp right
     * and 70 dp up.
     */
    private final Animator getCircleView1Animator() {
        ((CircleView) findViewCached(R.id.circleView1)).setAlpha(0.0f);
        // The line above sets alpha to 0 before the view is made VISIBLE, so nothing flashes. The
        // circle first shows when the first frame sets its alpha to 0.2.
        CircleView circleView = (CircleView) findViewCached(R.id.circleView1);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // The offsets are added to getX and getY as read right now, so the curve is relative to
        // wherever the view sits when the set is built.
        PointF pointF = new PointF(((CircleView) findViewCached(R.id.circleView1)).getX() + CollectionUtils.dpToPx(48), ((CircleView) findViewCached(R.id.circleView1)).getY() - CollectionUtils.dpToPx(70));
        // This resolves to the static ValueAnimator.ofObject, so the result has no target
        // property. Only the update listener moves the view, taking each frame's point from the
        // evaluator as the animated value.
        ValueAnimator circleAnimator = ObjectAnimator.ofObject(new BezierEvaluator2(pointF), new PointF(((CircleView) findViewCached(R.id.circleView1)).getX(), ((CircleView) findViewCached(R.id.circleView1)).getY()), new PointF(((CircleView) findViewCached(R.id.circleView1)).getX() + CollectionUtils.dpToPx(161), ((CircleView) findViewCached(R.id.circleView1)).getY() - CollectionUtils.dpToPx(97)));
        // All seven circles share this 1040 ms duration. Only their start delays and paths differ.
        circleAnimator.setDuration(1040);
        // The returned holder is passed to updateCircle1Frame, which overwrites its value with the
        // current scale on every frame.
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        PointFHolder animatorPointValueHolder = new PointFHolder<>();
        // The PointFHolder keeps the latest point for the frame. updateCircle1Frame writes it and
        // then reads x and y back out of it.
        circleAnimator.addUpdateListener(animation -> updateCircle1Frame(animatorPointValueHolder, this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // Android also calls onAnimationEnd after a cancel, so the circle is hidden whether it
            // finished or was cancelled. setX/setY leave it at the end point, and the next
            // replay's first frame moves it back to the captured start.
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView1)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Returned unstarted. startPendingAnimations puts it into the shared set, which controls
        // when it starts.
        return circleAnimator;
    }

    /**
     * Builds circle 2's motion over 1040 ms with no delay. The circle moves from its current
     * position to 130 dp left and 55 dp down, along a curve shaped by two control points.
     */
    private final Animator getCircleView2Animator() {
        ((CircleView) findViewCached(R.id.circleView2)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView2);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // Both control points lie left of and below the start, at 70 dp left and 10 dp down, and
        // at 90 dp left and 30 dp down.
        PointF pointF = new PointF(((CircleView) findViewCached(R.id.circleView2)).getX() - CollectionUtils.dpToPx(70), ((CircleView) findViewCached(R.id.circleView2)).getY() + CollectionUtils.dpToPx(10));
        PointF pointF2 = new PointF(((CircleView) findViewCached(R.id.circleView2)).getX() - CollectionUtils.dpToPx(90), ((CircleView) findViewCached(R.id.circleView2)).getY() + CollectionUtils.dpToPx(30));
        // The two-control-point BezierEvaluator replaces the single-point BezierEvaluator2 used
        // for circle 1. The start and end values are captured the same way, from the current getX
        // and getY.
        ValueAnimator circleAnimator = ObjectAnimator.ofObject(new BezierEvaluator(pointF, pointF2), new PointF(((CircleView) findViewCached(R.id.circleView2)).getX(), ((CircleView) findViewCached(R.id.circleView2)).getY()), new PointF(((CircleView) findViewCached(R.id.circleView2)).getX() - CollectionUtils.dpToPx(130), ((CircleView) findViewCached(R.id.circleView2)).getY() + CollectionUtils.dpToPx(55)));
        circleAnimator.setDuration(1040);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        PointFHolder animatorPointValueHolder = new PointFHolder<>();
        circleAnimator.addUpdateListener(animation -> updateCircle2Frame(animatorPointValueHolder, this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView2)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Builds circle 3's motion. The circle moves to 115 dp right and 60 dp down, shaped by control
     * points at 30 dp right and 30 dp down, and at 120 dp right and 30 dp down.
     */
    private final Animator getCircleView3Animator() {
        ((CircleView) findViewCached(R.id.circleView3)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView3);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        PointF pointF = new PointF(((CircleView) findViewCached(R.id.circleView3)).getX() + CollectionUtils.dpToPx(30), ((CircleView) findViewCached(R.id.circleView3)).getY() + CollectionUtils.dpToPx(30));
        PointF pointF2 = new PointF(((CircleView) findViewCached(R.id.circleView3)).getX() + CollectionUtils.dpToPx(120), ((CircleView) findViewCached(R.id.circleView3)).getY() + CollectionUtils.dpToPx(30));
        ValueAnimator circleAnimator = ObjectAnimator.ofObject(new BezierEvaluator(pointF, pointF2), new PointF(((CircleView) findViewCached(R.id.circleView3)).getX(), ((CircleView) findViewCached(R.id.circleView3)).getY()), new PointF(((CircleView) findViewCached(R.id.circleView3)).getX() + CollectionUtils.dpToPx(115), ((CircleView) findViewCached(R.id.circleView3)).getY() + CollectionUtils.dpToPx(60)));
        circleAnimator.setDuration(1040);
        // This delay starts circle 3 240 ms after the set, so it finishes at 240 + 1040 = 1280 ms.
        // Until its first frame it stays at alpha 0.
        circleAnimator.setStartDelay(240);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        PointFHolder animatorPointValueHolder = new PointFHolder<>();
        circleAnimator.addUpdateListener(animation -> updateCircle3Frame(animatorPointValueHolder, this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView3)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Circle 4 uses a plain 0 to 1 float animator instead of a point path. Its movement comes from
     * translation in updateCircle4Frame, so it moves relative to its layout position rather than
     * to captured coordinates.
     */
    private final Animator getCircleView4Animator() {
        ((CircleView) findViewCached(R.id.circleView4)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView4);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // The float values themselves are never read. updateCircle4Frame uses only the animated
        // fraction.
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        circleAnimator.setDuration(1040);
        // Starts 560 ms after the set and finishes at 1600 ms.
        circleAnimator.setStartDelay(560);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        // Circles 4 to 7 have no point holder, because their update methods compute translation
        // directly from the fraction.
        circleAnimator.addUpdateListener(animation -> updateCircle4Frame(this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // The translation stays at its final offset after the circle hides. The next replay's
            // first frame, at fraction 0, puts it back to zero.
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView4)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Circle 5 has the same 560 ms delay and 1040 ms duration as circle 4. Only the end offsets in
     * updateCircle5Frame differ.
     */
    private final Animator getCircleView5Animator() {
        ((CircleView) findViewCached(R.id.circleView5)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView5);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        circleAnimator.setDuration(1040);
        // Same start as circle 4, so the two circles move together from 560 ms to 1600 ms.
        circleAnimator.setStartDelay(560);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        circleAnimator.addUpdateListener(animation -> updateCircle5Frame(this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView5)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Circle 6 starts last, with a 1000 ms delay, and ends at 2040 ms. No other circle ends later,
     * so the set reports its end at about that time.
     */
    private final Animator getCircleView6Animator() {
        ((CircleView) findViewCached(R.id.circleView6)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView6);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        circleAnimator.setDuration(1040);
        // A 1000 ms delay, paired with circle 7.
        circleAnimator.setStartDelay(1000);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        circleAnimator.addUpdateListener(animation -> updateCircle6Frame(this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView6)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Circle 7 shares circle 6's 1000 ms delay. Its updateCircle7Frame uses a smaller shrink and a
     * diagonal offset.
     */
    private final Animator getCircleView7Animator() {
        ((CircleView) findViewCached(R.id.circleView7)).setAlpha(0.0f);
        CircleView circleView = (CircleView) findViewCached(R.id.circleView7);
        Preconditions.checkExpressionNotNull(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        circleAnimator.setDuration(1040);
        // The same delay as circle 6, so circles 6 and 7 run together from 1000 ms to 2040 ms.
        circleAnimator.setStartDelay(1000);
        FloatHolder progressHolder = AnimatorUtils.getCircleAnimatorProcessHolder(circleAnimator, this.accelerateInterpolator);
        circleAnimator.addUpdateListener(animation -> updateCircle7Frame(this, progressHolder, (ValueAnimator) animation));
        Preconditions.checkExpressionNotNull(circleAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findViewCached(R.id.circleView7)).setAlpha(0.0f);
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return circleAnimator;
    }

    /**
     * Static entry point. On the first call it builds the set from the seven animators, and on
     * every call it starts the set only if it is not running. Calling it while the set runs does
     * nothing. Calling it after finishScan reuses the same set and the same captured paths.
     */
    public static final void startPendingAnimations(ScanView scanView) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each getCircleViewNAnimator call resets its circle to alpha 0 and VISIBLE, so building
        // the set also prepares all seven views.
        if (scanView.circleAnimatorSet == null) {
            Animator p1 = scanView.getCircleView1Animator();
            Animator p2 = scanView.getCircleView2Animator();
            Animator p3 = scanView.getCircleView3Animator();
            Animator p4 = scanView.getCircleView4Animator();
            Animator p5 = scanView.getCircleView5Animator();
            Animator p6 = scanView.getCircleView6Animator();
            Animator p7 = scanView.getCircleView7Animator();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationRepeat(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                public void onAnimationCancel(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // This also runs after finishScan cancels the set, because a cancelled AnimatorSet
                // still reports end. The repeating check is what stops a cancel from restarting
                // it.
                public void onAnimationEnd(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 仍需重复时重新播放整组气泡动画
                    if (scanView.repeating) {
                        // The field holds the same set this listener is attached to. It is
                        // assigned below, before the first start, so it is non-null by the time
                        // any end callback runs.
                        AnimatorSet animatorSet = scanView.circleAnimatorSet;
                        Preconditions.checkNotNull(animatorSet);
                        animatorSet.start();
                    }
                }

                public void onAnimationStart(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            // playTogether releases all seven at once, and their own delays give the stagger of 0,
            // 0, 240, 560, 560, 1000 and 1000 ms.
            animatorSet.playTogether(p1, p2, p3, p4, p5, p6, p7);
            scanView.circleAnimatorSet = animatorSet;
        }
        AnimatorSet animatorSet2 = scanView.circleAnimatorSet;
        // Skips the start when the set is already running, so a second call does not restart
        // circles mid-flight.
        if (animatorSet2 != null && !animatorSet2.isRunning()) {
            animatorSet2.start();
        }
    }

    /**
     * Per-frame update for circle 2. It places the view at the evaluated point with absolute
     * setX/setY, then derives scale and alpha from the animated fraction.
     */
    public static final void updateCircle2Frame(PointFHolder animatorPointValueHolder, ScanView scanView, FloatHolder progressHolder, ValueAnimator a) {
        Preconditions.checkParameterNotNull(animatorPointValueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatorValue = a.getAnimatedValue();
        // Without a point there is nothing to place, so this throws instead of casting null.
        if (animatorValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The point goes through the holder, and the two lines below read x and y back from it.
        animatorPointValueHolder.value = (PointF) animatorValue;
        ((CircleView) scanView.findViewCached(R.id.circleView2)).setX(((PointF) animatorPointValueHolder.value).x);
        ((CircleView) scanView.findViewCached(R.id.circleView2)).setY(((PointF) animatorPointValueHolder.value).y);
        // Scale falls from 1.0 at fraction 0 to 0.3 at fraction 1. At fraction 0.5 it is 0.3 + 0.5
        // × 0.7 = 0.65. The holder value is applied to both axes, so X and Y always scale equally.
        // Alpha rises from 0.2 to 0.58, and is 0.39 at fraction 0.5.
        progressHolder.value = (float) ((0.3 + ((1 - a.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView2)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView2)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView2)).setAlpha(a.getAnimatedFraction() * 0.38f + 0.2f);
    }

    /**
     * Per-frame update for circle 7. At fraction 1 the circle is translated 54 dp left and 54 dp
     * up. At fraction 0.5 it sits at half of both offsets.
     */
    public static final void updateCircle7Frame(ScanView scanView, FloatHolder progressHolder, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) scanView.findViewCached(R.id.circleView7)).setTranslationX(CollectionUtils.dpToPx(-54) * animation.getAnimatedFraction());
        ((CircleView) scanView.findViewCached(R.id.circleView7)).setTranslationY(CollectionUtils.dpToPx(-54) * animation.getAnimatedFraction());
        // The scale floor here is 0.4, not the 0.3 used by the other circles. Scale runs from 1.0
        // to 0.4 and is 0.7 at fraction 0.5. Alpha rises from 0 to 0.8.
        progressHolder.value = (float) ((0.4 + ((1 - animation.getAnimatedFraction()) * 0.6)));
        ((CircleView) scanView.findViewCached(R.id.circleView7)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView7)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView7)).setAlpha(animation.getAnimatedFraction() * 0.8f);
    }

    /**
     * Uses the same formulas as updateCircle2Frame, applied to circle 3. Because of the 240 ms
     * delay, its first frame arrives that long after the set starts.
     */
    public static final void updateCircle3Frame(PointFHolder animatorPointValueHolder, ScanView scanView, FloatHolder progressHolder, ValueAnimator a) {
        Preconditions.checkParameterNotNull(animatorPointValueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatorValue = a.getAnimatedValue();
        if (animatorValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        animatorPointValueHolder.value = (PointF) animatorValue;
        ((CircleView) scanView.findViewCached(R.id.circleView3)).setX(((PointF) animatorPointValueHolder.value).x);
        ((CircleView) scanView.findViewCached(R.id.circleView3)).setY(((PointF) animatorPointValueHolder.value).y);
        progressHolder.value = (float) ((0.3 + ((1 - a.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView3)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView3)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView3)).setAlpha(a.getAnimatedFraction() * 0.38f + 0.2f);
    }

    /**
     * Uses the same placement, scale and alpha formulas as the circle 2 update, applied to circle
     * 1 along its single-control-point path.
     */
    public static final void updateCircle1Frame(PointFHolder animatorPointValueHolder, ScanView scanView, FloatHolder progressHolder, ValueAnimator a) {
        Preconditions.checkParameterNotNull(animatorPointValueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatorValue = a.getAnimatedValue();
        if (animatorValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        animatorPointValueHolder.value = (PointF) animatorValue;
        ((CircleView) scanView.findViewCached(R.id.circleView1)).setX(((PointF) animatorPointValueHolder.value).x);
        ((CircleView) scanView.findViewCached(R.id.circleView1)).setY(((PointF) animatorPointValueHolder.value).y);
        progressHolder.value = (float) ((0.3 + ((1 - a.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView1)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView1)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView1)).setAlpha(a.getAnimatedFraction() * 0.38f + 0.2f);
    }

    /**
     * Per-frame update for circle 6. X moves rightwards by CollectionUtils.dp(63.7f) times the
     * fraction and Y moves up by 36 dp times the fraction. Scale runs from 1.0 to 0.3 and alpha
     * from 0 to 0.8.
     */
    public static final void updateCircle6Frame(ScanView scanView, FloatHolder progressHolder, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) scanView.findViewCached(R.id.circleView6)).setTranslationX(CollectionUtils.dp(63.7f) * animation.getAnimatedFraction());
        ((CircleView) scanView.findViewCached(R.id.circleView6)).setTranslationY(CollectionUtils.dpToPx(-36) * animation.getAnimatedFraction());
        progressHolder.value = (float) ((0.3 + ((1 - animation.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView6)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView6)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView6)).setAlpha(animation.getAnimatedFraction() * 0.8f);
    }

    /**
     * Per-frame update for circle 4. At fraction 1 it has moved 10 dp left and 45 dp up. Scale
     * runs from 1.0 to 0.3 and alpha from 0 to 0.8.
     */
    public static final void updateCircle4Frame(ScanView scanView, FloatHolder progressHolder, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) scanView.findViewCached(R.id.circleView4)).setTranslationX(CollectionUtils.dpToPx(-10) * animation.getAnimatedFraction());
        ((CircleView) scanView.findViewCached(R.id.circleView4)).setTranslationY(CollectionUtils.dpToPx(-45) * animation.getAnimatedFraction());
        progressHolder.value = (float) ((0.3 + ((1 - animation.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView4)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView4)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView4)).setAlpha(animation.getAnimatedFraction() * 0.8f);
    }

    /**
     * Per-frame update for circle 5. It ends 24 dp left and 67 dp up, with the same scale and
     * alpha ramps as circle 4.
     */
    public static final void updateCircle5Frame(ScanView scanView, FloatHolder progressHolder, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(progressHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) scanView.findViewCached(R.id.circleView5)).setTranslationX(CollectionUtils.dpToPx(-24) * animation.getAnimatedFraction());
        ((CircleView) scanView.findViewCached(R.id.circleView5)).setTranslationY(CollectionUtils.dpToPx(-67) * animation.getAnimatedFraction());
        progressHolder.value = (float) ((0.3 + ((1 - animation.getAnimatedFraction()) * 0.7)));
        ((CircleView) scanView.findViewCached(R.id.circleView5)).setScaleX(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView5)).setScaleY(progressHolder.value);
        ((CircleView) scanView.findViewCached(R.id.circleView5)).setAlpha(animation.getAnimatedFraction() * 0.8f);
    }

    /**
     * Stops the circle loop and gives the ripple view its completion callback. It leaves
     * scanAnimator and the scanning flag untouched.
     */
    public final void finishScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // This must come before the cancel. The set's end callback, fired by the cancel, reads
        // this flag and would otherwise start the set again.
        this.repeating = false;
        AnimatorSet animatorSet = this.circleAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // 交给波纹视图的回调：淡出内边框和外层背景
        final class SecondAnimationEndCallback extends Lambda<Unit> implements Function0<Unit> {
            /**
             * Arity 0 matches Function0, the interface the ripple view's callback is stored as.
             */
            SecondAnimationEndCallback() {
                super(0);
            }

            /**
             * Runs only when the ripple view calls rippleCallback. It fades the inner border and
             * the outer background in parallel, each from 255 to 0 over 250 ms with linear timing.
             * At 125 ms the int evaluator gives (int)(255 − 127.5) = 127.
             */
            @Override
            public Unit invoke() {
                HexagonInnerBorderView innerBorderView = (HexagonInnerBorderView) ((InnerScanView) findViewCached(R.id.scanInnerView))
                        .findCachedView(R.id.hexagonInnerBorderView);
                // The inner border is reached through the inner scan view's own cache, not through
                // this view's cache.
                ValueAnimator borderAnimator = ValueAnimator.ofInt(255, 0);
                borderAnimator.setInterpolator(new LinearInterpolator());
                borderAnimator.setDuration(250L);
                borderAnimator.addUpdateListener(animation -> HexagonInnerBorderView.applyFadeAlpha(innerBorderView, animation));
                Preconditions.checkExpressionNotNull(borderAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                borderAnimator.addListener(new HexagonAnimatorListener(innerBorderView));
                borderAnimator.start();
                // The outer background is looked up in this view's cache, unlike the inner border
                // above.
                HexagonOuterBackgroundView outerBackgroundView = (HexagonOuterBackgroundView) findViewCached(R.id.hexagonOuterBackgroundView);
                // The action is built with this ScanView and handed to the background fade's end
                // listener, so it is tied to that fade finishing rather than to the border fade.
                DismissEndAction dismissEndAction = new DismissEndAction(ScanView.this);
                Preconditions.checkParameterNotNull(dismissEndAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Uses the same 255 to 0, 250 ms linear ramp as the border, and starts right after
                // it, so the two fades run side by side.
                ValueAnimator backgroundAnimator = ValueAnimator.ofInt(255, 0);
                backgroundAnimator.setInterpolator(new LinearInterpolator());
                backgroundAnimator.setDuration(250L);
                backgroundAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.applyBackgroundAlpha(outerBackgroundView, animation));
                Preconditions.checkExpressionNotNull(backgroundAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                backgroundAnimator.addListener(new HexagonAnimationEndListener(outerBackgroundView, dismissEndAction));
                backgroundAnimator.start();
                return Unit.INSTANCE;
            }
        }
        // A new callback object is created on each finishScan call. Assigning it below replaces
        // any callback an earlier call installed.
        SecondAnimationEndCallback secondAnimationEndCallback = new SecondAnimationEndCallback();
        HexagonRippleView rippleView = (HexagonRippleView) findViewCached(R.id.hexagonRippleView);
        Preconditions.checkParameterNotNull(secondAnimationEndCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The ripple is disabled before the callback is installed. When the callback runs is up to
        // the ripple view.
        rippleView.isRippleEnabled = false;
        rippleView.rippleCallback = secondAnimationEndCallback;
    }

    /**
     * Marks scanning, builds the looping timer on first use, enables the two-ripple flag, and
     * starts the timer unless it is already running. Repeat calls while it runs only set the flags
     * again.
     */
    public final void startScanAnimation() {
        this.scanning = true;

        // Built once. Later calls reuse the same animator and its single listener, so listeners do
        // not pile up.
        if (this.scanAnimator == null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            this.scanAnimator = animator;
            animator.setDuration(2000);
            // With infinite repeat, the animator never ends by completing. onAnimationRepeat fires
            // every 2000 ms, and the loop stops only when that callback cancels it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            Preconditions.checkExpressionNotNull(animator, "");
            // Both the start and every repeat restart the ripple and clean-button animators, so
            // they are triggered at 0, 2000, 4000 ms and so on.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // The two restarts below happen before the scanning check, so the repeat that
                    // cancels the loop still starts them one last time.
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((HexagonRippleView) findViewCached(R.id.hexagonRippleView)).getTwoRippleAnimator().start();
                    ((InnerScanView) findViewCached(R.id.scanInnerView)).getCleanButtonScaleAnimator().start();

                    // 扫描已停止时取消循环动画
                    if (!scanning) {
                        animation.cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // The first cycle gets its pulse here, because onAnimationRepeat fires only from
                // the second cycle onward.
                @Override
                public void onAnimationStart(Animator animation) {
                    Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((HexagonRippleView) findViewCached(R.id.hexagonRippleView)).getTwoRippleAnimator().start();
                    ((InnerScanView) findViewCached(R.id.scanInnerView)).getCleanButtonScaleAnimator().start();
                }
            });
        }

        ((HexagonRippleView) findViewCached(R.id.hexagonRippleView)).setIsTowRippleShouldRun(true);

        // Reads the field, so the animator built earlier, or the one from a previous call, is the
        // one started.
        Animator animator = this.scanAnimator;
        if (animator != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), animator.isRunning());
            // The guard leaves a cycle that is already running undisturbed instead of starting it
            // again.
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    // The name the home views and MainHomeFragment look children up by.
    public View findCachedView(int id) {
        return findViewCached(id);
    }

    /**
     * Checks the cache first, then calls findViewById. Only non-null results are stored, so an id
     * that is not found returns null and is searched for again on the next call. Callers in this
     * class cast the result straight to the view type they expect.
     */
    public View findViewCached(int id) {
        View cacheView = this.viewCache.get(id);

        if (cacheView != null) {
            return cacheView;
        } else {
            // Searches this view's own hierarchy, which holds the layout inflated in the
            // constructor.
            View innerView = this.findViewById(id);
            if (innerView != null) {
                this.viewCache.put(id, innerView);
                return innerView;
            } else {
                return null;
            }
        }
    }

    /**
     * Static click handler. It ignores the clicked view and calls the callback once per click.
     */
    public static final void onCleanButtonClick(Function0 callback, View view) {
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke();
    }

    /**
     * Sets the click listener on the inner scan view. View.setOnClickListener replaces any earlier
     * listener, so only the latest callback runs. The null check happens here when the listener is
     * set, not on each click.
     */
    public final void setCleanButtonOnClickListener(Function0<Unit> callback) {
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((InnerScanView) findViewCached(R.id.scanInnerView)).setOnClickListener(view -> onCleanButtonClick(callback, view));
    }
}
