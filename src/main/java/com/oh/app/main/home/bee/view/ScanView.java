/*
 * Builds a scan widget that inflates a layout with an inner scan view and a ripple view, plus
 * seven CircleView children that can each be animated outward while they shrink and fade in.
 * Circles 1 to 3 fly along evaluated curves between PointF positions read at build time, and each
 * frame sets their absolute X and Y. Circles 4 to 7 move by a translation proportional to the
 * animated fraction. Each animator getter hides its circle with zero alpha, makes it visible, and
 * attaches a static update method and an end listener that sets alpha back to zero. All circle
 * lookups go through findCachedViewById, which stores each found view by id.
 */
package com.oh.app.main.home.bee.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.BezierEvaluator;
import nc.renaelcrepus.accessibility.BezierEvaluator2;
import nc.renaelcrepus.accessibility.BezierMath;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.PointHolder;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ScaleHolder;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

/**
 * The inflated layout must supply CircleView children with ids circleView1 to circleView7, an
 * InnerScanView under id a2e and a RippleView under ripple_view. The casts in this class throw
 * ClassCastException when a view has another type.
 */
public final class ScanView extends ConstraintLayout {

    /**
     * Assigned once in the constructor from the inflated layout.
     */
    public RippleView rippleView;

    public boolean scanning;

    
        /**
         * Set from the inflated layout in the constructor and replaceable through
         * setScanInnerView. The click listener from setCleanButtonOnClickListener is attached to
         * whichever instance is held at that call.
         */
        public InnerScanView scanInnerView;
        public Animator currentAnimator;
        /**
         * Insertion-ordered cache from view id to the view found under it, filled lazily by
         * findCachedViewById. Only hits are stored, never null results.
         */
        public Map<Integer, View> viewCache = new LinkedHashMap<>();
        /**
         * One AccelerateInterpolator instance shared by all seven animators through
         * BezierMath.scaleHolderFor.
         */
        public AccelerateInterpolator interpolator = new AccelerateInterpolator();


        /**
         * Calls the three-argument super constructor with a default style attribute of 0, then
         * inflates and casts the two named children. Any code that uses scanInnerView or
         * rippleView relies on this constructor having completed.
         */
        public ScanView(Context ctx, AttributeSet attr) {
                super(ctx, attr, 0);
                Preconditions.checkNotNull(ctx,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(ctx,StringDecoder.decode(new byte[]{},new byte[]{}));

                // With attachToRoot true the inflated views become children of this layout, so the
                // findViewById calls below can only succeed after this inflation.
                LayoutInflater.from(ctx).inflate(R.layout.bee_layout_main_appbar_scan_view,
                        this, true);
                // The id comes from a separate R class. The view found must be an InnerScanView or
                // the cast on the next lines fails.
                View innerView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a2e);
                Preconditions.checkNotNullExpressionValue(innerView,StringDecoder.decode(new byte[]{},new byte[]{}));
                this.scanInnerView = (InnerScanView) innerView;
                View ripple_view = findViewById(R.id.ripple_view);
                Preconditions.checkNotNullExpressionValue(ripple_view,StringDecoder.decode(new byte[]{},new byte[]{}));
                this.rippleView = (RippleView) ripple_view;
        }

        /**
         * Replaces the held inner view. The argument is checked by Preconditions before
         * assignment, and a click listener set earlier stays on the previous view.
         */
        public final void setScanInnerView(InnerScanView view) {
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                this.scanInnerView = view;
        }

        /**
         * Returns an unstarted animator that moves circleView1 from its current position up and to
         * the right along a curve shaped by one control point. The circle shrinks and its alpha
         * rises as it moves, and the circle is hidden when the animator ends.
         */
        private final Animator getCircleView1Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView1)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView1);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                // The control point lies 48 dp right of and 70 dp above the start (screen Y grows
                // downward). For a start of (x, y) the path runs from (x, y) toward (x+48dp,
                // y-70dp) and ends at (x+161dp, y-97dp), all amounts passed through dpToPx.
                PointF controlPoint = new PointF(((CircleView) this.findCachedViewById(R.id.circleView1)).getX() + CollectionUtils.dpToPx(48),
                        ((CircleView) this.findCachedViewById(R.id.circleView1)).getY() - CollectionUtils.dpToPx(70));
                BezierEvaluator2 evaluator = new BezierEvaluator2(controlPoint);
                Object[] points = new Object[2];
                // The start is the view's X and Y at the moment this method runs, so the path is
                // anchored to wherever the circle sits when the animator is built.
                points[0] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView1)).getX(),
                        ((CircleView) this.findCachedViewById(R.id.circleView1)).getY());
                points[1] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView1)).getX() + CollectionUtils.dpToPx(161),
                        ((CircleView) this.findCachedViewById(R.id.circleView1)).getY() - CollectionUtils.dpToPx(97));
                // ofObject interpolates between the two PointF values with the given evaluator.
                // updateCircleView1 casts every animated value to PointF, so the evaluator must
                // produce PointF instances.
                ValueAnimator animator = ObjectAnimator.ofObject(evaluator, points);
                // 1040 ms with no start delay, so this circle moves as soon as the animator is
                // started.
                animator.setDuration(1040L);
                // The holder returned here is written by the update method on every frame with the
                // latest scale.
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, this.interpolator);
                // A fresh holder per animator keeps each frame's position. It is not shared with
                // any other circle.
                PointHolder pointHolder = new PointHolder();
                // The lambda captures the holders and this view and forwards each frame to the
                // static updateCircleView1.
                animator.addUpdateListener((animation -> ScanView.updateCircleView1(pointHolder, this, scaleHolder, animation)));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Android calls onAnimationEnd after onAnimationCancel when an animator is
                        // cancelled. The circle is therefore hidden on both a normal finish and a
                        // cancel, and the other callbacks only check their argument.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) findCachedViewById(R.id.circleView1)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator that carries circleView2 left and down along a curve with
         * two control points. It uses the same 1040 ms duration, shrink and alpha rules as
         * circleView1 and also has no start delay.
         */
        private final Animator getCircleView2Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView2)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView2);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                // For a start of (x, y) the controls are (x-70dp, y+10dp) and (x-90dp, y+30dp),
                // and the end is (x-130dp, y+55dp). All points move left of the start and below
                // it.
                PointF firstControl = new PointF(((CircleView) this.findCachedViewById(R.id.circleView2)).getX() - CollectionUtils.dpToPx(70),
                        ((CircleView) this.findCachedViewById(R.id.circleView2)).getY() + CollectionUtils.dpToPx(10));
                PointF secondControl = new PointF(((CircleView) this.findCachedViewById(R.id.circleView2)).getX() - CollectionUtils.dpToPx(90),
                        ((CircleView) this.findCachedViewById(R.id.circleView2)).getY() + CollectionUtils.dpToPx(30));
                BezierEvaluator evaluator = new BezierEvaluator(firstControl, secondControl);
                Object[] points = new Object[2];
                points[0] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView2)).getX(),
                        ((CircleView) this.findCachedViewById(R.id.circleView2)).getY());
                points[1] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView2)).getX() - CollectionUtils.dpToPx(130),
                        ((CircleView) this.findCachedViewById(R.id.circleView2)).getY() + CollectionUtils.dpToPx(55));
                // Values come from the two-control-point evaluator and are cast to PointF in
                // updateCircleView2.
                ValueAnimator animator = ObjectAnimator.ofObject(evaluator, points);
                animator.setDuration(1040L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, this.interpolator);
                PointHolder pointHolder = new PointHolder();
                animator.addUpdateListener((animation -> ScanView.updateCircleView2(pointHolder, this, scaleHolder, animation)));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Hides circleView2 when the animator ends or is cancelled. Its last X, Y
                        // and scale are left as the final frame set them.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView2)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator that moves circleView3 right and down along a two-control
         * curve. It starts 240 ms after the animator is started.
         */
        private final Animator getCircleView3Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView3)).setAlpha(0.0F);
                ((CircleView) this.findCachedViewById(R.id.circleView3)).setVisibility(VISIBLE);
                // For a start of (x, y) the controls are (x+30dp, y+30dp) and (x+120dp, y+30dp),
                // and the end is (x+115dp, y+60dp).
                PointF firstControl = new PointF(((CircleView) this.findCachedViewById(R.id.circleView3)).getX() + CollectionUtils.dpToPx(30),
                        ((CircleView) this.findCachedViewById(R.id.circleView3)).getY() + CollectionUtils.dpToPx(30));
                PointF secondControl = new PointF(((CircleView) this.findCachedViewById(R.id.circleView3)).getX() + CollectionUtils.dpToPx(120),
                        ((CircleView) this.findCachedViewById(R.id.circleView3)).getY() + CollectionUtils.dpToPx(30));
                BezierEvaluator evaluator = new BezierEvaluator(firstControl, secondControl);
                Object[] points = new Object[2];
                points[0] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView3)).getX(),
                        ((CircleView) this.findCachedViewById(R.id.circleView3)).getY());
                points[1] = new PointF(((CircleView) this.findCachedViewById(R.id.circleView3)).getX() + CollectionUtils.dpToPx(115),
                        ((CircleView) this.findCachedViewById(R.id.circleView3)).getY() + CollectionUtils.dpToPx(60));
                ValueAnimator animator = ObjectAnimator.ofObject(evaluator, points);
                animator.setDuration(1040L);
                // If all seven animators are started together, this circle runs from 240 ms to
                // 1280 ms.
                animator.setStartDelay(240L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, this.interpolator);
                PointHolder pointHolder = new PointHolder();
                animator.addUpdateListener((animation -> ScanView.updateCircleView3(pointHolder, this, scaleHolder, animation)));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Alpha returns to zero on end or cancel, so the circle is invisible while
                        // it keeps its last position.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView3)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator that moves circleView4 by translation rather than absolute
         * position. Because translation is relative to its laid-out place, no start point needs to
         * be read here.
         */
        private final Animator getCircleView4Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView4)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView4);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                // The animated float value itself is never read. The update method uses only
                // getAnimatedFraction, so this 0 to 1 range only gives the animator a fraction to
                // advance.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(1040L);
                // With a 560 ms delay and 1040 ms duration, this circle runs from 560 ms to 1600
                // ms after a shared start, alongside circleView5.
                animator.setStartDelay(560L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, ScanView.this.interpolator);
                animator.addUpdateListener(animation -> ScanView.updateCircleView4(ScanView.this, scaleHolder, animation));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Resets only alpha on end or cancel. The translation and scale from the
                        // final frame remain on the view.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView4)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator that moves circleView5 by translation. It uses the same
         * 560 ms delay and 1040 ms duration as circleView4, so both circles move in step when
         * started together.
         */
        private final Animator getCircleView5Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView5)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView5);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(1040L);
                animator.setStartDelay(560L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, ScanView.this.interpolator);
                animator.addUpdateListener(animation -> ScanView.updateCircleView5(ScanView.this, scaleHolder, animation));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Hides circleView5 when its animator ends or is cancelled.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView5)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator that moves circleView6 right and up by translation. It is
         * delayed by 1000 ms.
         */
        private final Animator getCircleView6Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView6)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView6);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(1040L);
                // With this delay the circle runs from 1000 ms to 2040 ms after a shared start.
                // That matches circleView7, and both finish last of the seven.
                animator.setStartDelay(1000L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, ScanView.this.interpolator);
                animator.addUpdateListener(animation -> ScanView.updateCircleView6(ScanView.this, scaleHolder, animation));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Sets alpha to zero on end or cancel. Translation and scale stay at their
                        // final values.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView6)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Returns an unstarted animator for circleView7 that uses a 1000 ms delay and 1040 ms
         * duration. Its update method uses different scale and alpha constants from the other
         * translated circles.
         */
        private final Animator getCircleView7Animator() {
                ((CircleView) this.findCachedViewById(R.id.circleView7)).setAlpha(0.0F);
                View circleView = (CircleView) this.findCachedViewById(R.id.circleView7);
                Preconditions.checkNotNullExpressionValue(circleView,StringDecoder.decode(new byte[]{},new byte[]{}));
                circleView.setVisibility(VISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(1040L);
                animator.setStartDelay(1000L);
                ScaleHolder scaleHolder = BezierMath.scaleHolderFor(animator, ScanView.this.interpolator);
                animator.addUpdateListener(animation -> ScanView.updateCircleView7(ScanView.this, scaleHolder, animation));
                Preconditions.checkNotNullExpressionValue(animator,StringDecoder.decode(new byte[]{},new byte[]{}));
                animator.addListener((new Animator.AnimatorListener(){
                        @Override
                        public void onAnimationRepeat(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        // Hides circleView7 when its animator ends or is cancelled.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                                ((CircleView) ScanView.this.findCachedViewById(R.id.circleView7)).setAlpha(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                                Preconditions.checkNotNull(animation,StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                }));
                return animator;
        }

        /**
         * Applies one frame to circleView2, where the animated value is the evaluated PointF
         * position and f is the animated fraction. It sets the circle's absolute X and Y, a scale
         * that shrinks from 1.0 to 0.3, and an alpha that grows from 0.2 to 0.58.
         */
        public static final void updateCircleView2(PointHolder point, ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(point,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                Object animatedValue = it.getAnimatedValue();
                // A null value is rejected with an exception before the cast, so a frame never
                // applies a partial position.
                if (animatedValue == null) {
                         throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                        // The position is stored in the holder first, and the view's X and Y are
                        // then read back from the holder.
                        point.point = (PointF) animatedValue;
                        ((CircleView) view.findCachedViewById(R.id.circleView2)).setX(((PointF) point.point).x);
                        ((CircleView) view.findCachedViewById(R.id.circleView2)).setY(((PointF) point.point).y);
                        // Scale is (1 - f) * 0.7 + 0.3. At f = 0 it is 1.0, at f = 0.5 it is 0.65
                        // and at f = 1 it is 0.3. The same value goes to both axes, so the circle
                        // keeps its shape.
                        scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                        ((CircleView) view.findCachedViewById(R.id.circleView2)).setScaleX(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView2)).setScaleY(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView2)).setAlpha(it.getAnimatedFraction() * 0.38F + 0.2F);
                }
        }

        /**
         * Applies one frame to circleView7. It moves the circle diagonally up and to the left by f
         * times the dpToPx value of -54 on both axes, shrinks it from 1.0 to 0.4 and raises alpha
         * from 0 to 0.8.
         */
        public static final void updateCircleView7(ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                ((CircleView) view.findCachedViewById(R.id.circleView7)).setTranslationX(it.getAnimatedFraction() * CollectionUtils.dpToPx(-54));
                ((CircleView) view.findCachedViewById(R.id.circleView7)).setTranslationY(it.getAnimatedFraction() * CollectionUtils.dpToPx(-54));
                // Scale is (1 - f) * 0.6 + 0.4. At f = 0.5 it is 0.7 and at f = 1 it is 0.4. Alpha
                // is f * 0.8, so at f = 0.5 the circle is at 0.4 opacity.
                scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.6 + 0.4);
                ((CircleView) view.findCachedViewById(R.id.circleView7)).setScaleX(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView7)).setScaleY(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView7)).setAlpha(it.getAnimatedFraction() * 0.8F);
        }

        /**
         * Applies one frame to circleView3 from the evaluated PointF. It uses the same scale
         * formula (1.0 down to 0.3) and alpha formula (0.2 up to 0.58) as circleView1 and
         * circleView2.
         */
        public static final void updateCircleView3(PointHolder point, ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(point,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                Object animatedValue = it.getAnimatedValue();
                if (animatedValue == null) {
                       throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                        point.point = (PointF) animatedValue;
                        ((CircleView) view.findCachedViewById(R.id.circleView3)).setX(((PointF) point.point).x);
                        ((CircleView) view.findCachedViewById(R.id.circleView3)).setY(((PointF) point.point).y);
                        // At f = 0.25 the scale is 0.75 * 0.7 + 0.3 = 0.825 and alpha is 0.25 *
                        // 0.38 + 0.2 = 0.295.
                        scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                        ((CircleView) view.findCachedViewById(R.id.circleView3)).setScaleX(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView3)).setScaleY(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView3)).setAlpha(it.getAnimatedFraction() * 0.38F + 0.2F);
                }
        }

        /**
         * Applies one frame to circleView1. It stores the evaluated PointF in the holder, places
         * the circle at that absolute X and Y, and then sets the matching scale and alpha.
         */
        public static final void updateCircleView1(PointHolder point, ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(point,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                Object animatedValue = it.getAnimatedValue();
                if (animatedValue == null) {
                       throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
                } else {
                        // The cast requires the evaluator to return PointF. Any other type throws
                        // ClassCastException on the first frame.
                        point.point = (PointF) animatedValue;
                        ((CircleView) view.findCachedViewById(R.id.circleView1)).setX(((PointF) point.point).x);
                        ((CircleView) view.findCachedViewById(R.id.circleView1)).setY(((PointF) point.point).y);
                        scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                        ((CircleView) view.findCachedViewById(R.id.circleView1)).setScaleX(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView1)).setScaleY(scale.scale);
                        ((CircleView) view.findCachedViewById(R.id.circleView1)).setAlpha(it.getAnimatedFraction() * 0.38F + 0.2F);
                }
        }

        /**
         * Applies one frame to circleView6. X moves by f times floatDpToPx(63.7F) and Y by f times
         * dpToPx(-36), so the circle drifts right and up from its layout position.
         */
        public static final void updateCircleView6(ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                ((CircleView) view.findCachedViewById(R.id.circleView6)).setTranslationX(it.getAnimatedFraction() * CollectionUtils.floatDpToPx(63.7F));
                ((CircleView) view.findCachedViewById(R.id.circleView6)).setTranslationY(it.getAnimatedFraction() * CollectionUtils.dpToPx(-36));
                // Scale drops from 1.0 at f = 0 to 0.3 at f = 1. Alpha is f * 0.8, from fully
                // transparent to 0.8.
                scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                ((CircleView) view.findCachedViewById(R.id.circleView6)).setScaleX(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView6)).setScaleY(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView6)).setAlpha(it.getAnimatedFraction() * 0.8F);
        }

        /**
         * Applies one frame to circleView4 by translation. It moves the circle to f times -10 dp
         * horizontally and f times -45 dp vertically, so at f = 1 it sits 10 dp left of and 45 dp
         * above its layout position.
         */
        public static final void updateCircleView4(ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                ((CircleView) view.findCachedViewById(R.id.circleView4)).setTranslationX(it.getAnimatedFraction() * CollectionUtils.dpToPx(-10));
                ((CircleView) view.findCachedViewById(R.id.circleView4)).setTranslationY(it.getAnimatedFraction() * CollectionUtils.dpToPx(-45));
                // Same scale formula as circles 1 to 3 (1.0 to 0.3), but alpha starts at 0 instead
                // of 0.2 and reaches 0.8.
                scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                ((CircleView) view.findCachedViewById(R.id.circleView4)).setScaleX(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView4)).setScaleY(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView4)).setAlpha(it.getAnimatedFraction() * 0.8F);
        }

        /**
         * Forwards a click to the callback. The clicked view argument is ignored, and the callback
         * is checked before it is invoked.
         */
        public static final void onCleanButtonClick(Function0 cleanCallBack, View view) {
                Preconditions.checkNotNull(cleanCallBack,StringDecoder.decode(new byte[]{},new byte[]{}));
                cleanCallBack.invoke();
        }

        /**
         * Applies one frame to circleView5 by translation. At f = 1 the circle is 24 dp left of
         * and 67 dp above its layout position, with scale 0.3 and alpha 0.8.
         */
        public static final void updateCircleView5(ScanView view, ScaleHolder scale, ValueAnimator it) {
                Preconditions.checkNotNull(view,StringDecoder.decode(new byte[]{},new byte[]{}));
                Preconditions.checkNotNull(scale,StringDecoder.decode(new byte[]{},new byte[]{}));
                ((CircleView) view.findCachedViewById(R.id.circleView5)).setTranslationX(it.getAnimatedFraction() * CollectionUtils.dpToPx(-24));
                ((CircleView) view.findCachedViewById(R.id.circleView5)).setTranslationY(it.getAnimatedFraction() * CollectionUtils.dpToPx(-67));
                scale.scale = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
                ((CircleView) view.findCachedViewById(R.id.circleView5)).setScaleX(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView5)).setScaleY(scale.scale);
                ((CircleView) view.findCachedViewById(R.id.circleView5)).setAlpha(it.getAnimatedFraction() * 0.8F);
        }

        /**
         * Returns the inner view currently held, whether it came from the layout or from
         * setScanInnerView.
         */
        public final InnerScanView getScanInnerView() {
                return this.scanInnerView;
        }

        /**
         * Attaches the callback as the inner view's click listener. View.setOnClickListener
         * replaces any earlier listener, so only the latest callback runs.
         */
        public final void setCleanButtonOnClickListener(Function0<Unit> cleanCallBack) {
                Preconditions.checkNotNull(cleanCallBack,StringDecoder.decode(new byte[]{},new byte[]{}));
                this.scanInnerView.setOnClickListener((view) -> ScanView.onCleanButtonClick(cleanCallBack, view));
        }

        // Looks up a child view once and keeps it in the cache by id.
        public View findCachedViewById(int id) {
                Map<Integer, View> cache = this.viewCache;
                View v = cache.get(id);
                if (v == null) {
                        v = this.findViewById(id);
                        // A missing id returns null without caching, so a later call searches
                        // again. The callers cast and dereference the result directly.
                        if (v == null) {
                                return null;
                        }
                        // Once stored, an entry is returned on every later call for that id
                        // without a new lookup.
                        cache.put(id, v);
                }

                return v;
        }


}
