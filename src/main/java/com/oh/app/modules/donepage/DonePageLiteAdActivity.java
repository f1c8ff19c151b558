/*
 * Shows a completion screen for a finished task and plays an entry animation over it. onCreate
 * fills the toolbar and text views from the item in DonePageLauncher.pendingData, then posts
 * startEntryAnimations to the root view. That method builds three linear 440 ms animators that run
 * from 1 to 0 and plays them together. On each frame they call scaleImageLayout, fadeDescLayout or
 * slideBottomLayout, which turn the current value into a translation, scale or alpha. The shared
 * animatorSet field lets onStop cancel the run, and every view lookup goes through the map in
 * findCachedView.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.BaseInfo;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.PhoneBoostItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SizedItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class DonePageLiteAdActivity extends DialogBaseActivity {

    /**
     * Maps view ids to views that findCachedView has already found; entries are added lazily, on
     * first lookup.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Stays null until the posted startEntryAnimations call runs; it is kept here so that onStop
     * can cancel the running set.
     */
    public AnimatorSet animatorSet;

    public String label = "";

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_lite_ad);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens.Companion companion = Dimens.Companion;
        Dimens statusBarHelper = companion.create(this);
        // The helper is set up before the root padding below is applied, and the padding uses
        // Dimens.statusBarHeight.
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ConstraintLayout rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // Shifts all content down by the status bar height, so the toolbar is laid out below the
        // status bar rather than under it.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        // Read from a static field that is filled elsewhere; when it is null, the title and texts
        // keep their layout defaults and only the animation runs.
        BaseInfo baseInfo = DonePageLauncher.pendingData;
        // An item of unknown kind leaves the size texts unset; the entry animation still runs.
        setUpTexts:
        if (baseInfo != null) {
            ((Toolbar) findCachedView(R.id.toolbar)).setTitle(baseInfo.title);
            // An item that is already done shows only its description. Otherwise the number, unit
            // and subtitle views are made visible and filled.
            if (baseInfo.alreadyDone) {
                TypefaceTextView typefaceTextView = (TypefaceTextView) findCachedView(R.id.doneDescText);
                Preconditions.checkNotNullExpressionValue(typefaceTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 0 is View.VISIBLE; the same value is used for every visibility change in this
                // class.
                typefaceTextView.setVisibility(0);
                ((TypefaceTextView) findCachedView(R.id.doneDescText)).setText(baseInfo.description);
            } else {
                TextView textView = (TextView) findCachedView(R.id.doneUnitText);
                Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                textView.setVisibility(0);
                TypefaceTextView typefaceTextView2 = (TypefaceTextView) findCachedView(R.id.doneSizeText);
                Preconditions.checkNotNullExpressionValue(typefaceTextView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                typefaceTextView2.setVisibility(0);
                TextView textView2 = (TextView) findCachedView(R.id.subTitleLabel);
                Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                textView2.setVisibility(0);
                ((TextView) findCachedView(R.id.subTitleLabel)).setText(baseInfo.description);
                // Holds the formatted size split into pieces: element 0 is the number and element
                // 1 is the unit shown next to it.
                List sizeParts;
                if (baseInfo instanceof SizedItem) {
                    long j = ((SizedItem) baseInfo).sizeBytes;
                    SizeFormatter companion4 = SizeFormatter.INSTANCE;
                    // The formatted text is split on spaces. It must contain at least one space,
                    // or the later get(1) throws an IndexOutOfBoundsException.
                    sizeParts = StringUtils.split(companion4.format(j, true), new String[]{" "}, false, 0, 6);
                } else if (!(baseInfo instanceof PhoneBoostItem)) {
                    // Leaves the labelled block, which skips both setText calls below, because no
                    // split parts exist for this kind of item. The size and unit views were
                    // already made visible above.
                    break setUpTexts;
                } else {
                    long j2 = ((PhoneBoostItem) baseInfo).timestamp;
                    SizeFormatter companion5 = SizeFormatter.INSTANCE;
                    sizeParts = StringUtils.split(companion5.format(j2, true), new String[]{" "}, false, 0, 6);
                }
                ((TypefaceTextView) findCachedView(R.id.doneSizeText)).setText((CharSequence) sizeParts.get(0));
                ((TextView) findCachedView(R.id.doneUnitText)).setText((CharSequence) sizeParts.get(1));
            }
        }
        // Posting defers the animation until the root view has been laid out. Without this, the
        // getX, getWidth and getHeight values read in startEntryAnimations would still be zero.
        findCachedView(R.id.rootView).post(new Runnable() {
            @Override
            public final void run() {
                startEntryAnimations(DonePageLiteAdActivity.this);
            }
        });
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs after the texts are set and the animation is queued, so it happens before the
        // posted animation starts.
        Analytics.init();
    }

    /**
     * Update callback for the bottom layout. The value falls from 1 to 0, so translationY falls
     * from the full layout height to 0. For example, with a height of 300 px and a value of 0.5,
     * the layout sits 150 px below its resting place.
     */
    public static final void slideBottomLayout(DonePageLiteAdActivity donePageLiteAdActivity, int i, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLiteAdActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            // The update callbacks throw only when the animator yields no value. An animator built
            // with ofFloat always supplies a Float here.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.bottomLayout)).setTranslationY(((Float) animatedValue).floatValue() * ((float) i));
    }

    /**
     * Update callback for the description layout. f and f2 are the start offsets in pixels, scaled
     * by a value that falls from 1 to 0. Alpha and scale use the animated fraction, which rises
     * from 0 to 1. Halfway through, with offsets of -50 dp and 60 dp, the layout is shifted by -25
     * dp and 30 dp and is drawn at half size and half opacity.
     */
    public static final void fadeDescLayout(DonePageLiteAdActivity donePageLiteAdActivity, float f, float f2, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLiteAdActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout)).setTranslationX(((Float) animatedValue).floatValue() * f);
        Object animatedValue1 = valueAnimator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout)).setTranslationY(((Float) animatedValue1).floatValue() * f2);
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout)).setAlpha(valueAnimator.getAnimatedFraction());
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout)).setScaleX(valueAnimator.getAnimatedFraction());
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout)).setScaleY(valueAnimator.getAnimatedFraction());
    }

    /**
     * Built on the UI thread from the posted runnable, after layout. The three animators share one
     * interpolator, one duration and the 1 to 0 range, so they start and end together.
     */
    public static final void startEntryAnimations(final DonePageLiteAdActivity donePageLiteAdActivity) {
        Preconditions.checkNotNullParameter(donePageLiteAdActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.setDuration(440L);
        ofFloat.setInterpolator(linearInterpolator);
        // Offset that moves the centre of doneImageLayout onto the centre of startPositionView. It
        // is the difference of the left edges plus half the difference of the widths, with the
        // width part divided as whole numbers. Example: start x 100 and width 40, image x 200 and
        // width 120, gives -100 + (-80 / 2) = -140. That matches the centres at 120 and 260.
        final float x = ((donePageLiteAdActivity.findCachedView(R.id.startPositionView).getX() - ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).getX()) + ((donePageLiteAdActivity.findCachedView(R.id.startPositionView).getWidth() - ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).getWidth()) / 2)) + 0.0f;
        // Same centring offset as above, on the vertical axis, using y positions and heights.
        final float y = ((donePageLiteAdActivity.findCachedView(R.id.startPositionView).getY() - ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).getY()) + ((donePageLiteAdActivity.findCachedView(R.id.startPositionView).getHeight() - ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).getHeight()) / 2)) + 0.0f;
        Preconditions.checkNotNullExpressionValue(ofFloat, "");
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ConstraintLayout constraintLayout = (ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout);
                Preconditions.checkNotNullExpressionValue(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The image layout is made visible only when its animator starts, so it first
                // appears already at the start position and double size.
                constraintLayout.setVisibility(0);
            }
        });
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleImageLayout(donePageLiteAdActivity, x, y, valueAnimator);
            }
        });
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.setDuration(440L);
        ofFloat2.setInterpolator(linearInterpolator);
        // Start offsets for the description layout: 50 dp to the left and 60 dp down, because
        // positive y is downward. Both are converted to pixels once, before the animation starts.
        final float dpToPx = CollectionUtils.dpToPx(-50);
        final float dpToPx2 = CollectionUtils.dpToPx(60);
        Preconditions.checkNotNullExpressionValue(ofFloat2, "");
        ofFloat2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ConstraintLayout constraintLayout = (ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneDescLayout);
                Preconditions.checkNotNullExpressionValue(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                constraintLayout.setVisibility(0);
            }
        });
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                fadeDescLayout(donePageLiteAdActivity, dpToPx, dpToPx2, valueAnimator);
            }
        });
        final ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setDuration(440L);
        ofFloat3.setInterpolator(linearInterpolator);
        // Read once, after layout. A height of 0 would make the slide a no-op, and the layout
        // would just appear in place.
        final int height = ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.bottomLayout)).getHeight();
        Preconditions.checkNotNullExpressionValue(ofFloat3, "");
        ofFloat3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ConstraintLayout constraintLayout = (ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.bottomLayout);
                Preconditions.checkNotNullExpressionValue(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
                constraintLayout.setVisibility(0);
            }
        });
        ofFloat3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                slideBottomLayout(donePageLiteAdActivity, height, valueAnimator);
            }
        });
        AnimatorSet animatorSet2 = new AnimatorSet();
        // Stored on the activity before it is started, so that a later onStop can cancel this same
        // set.
        donePageLiteAdActivity.animatorSet = animatorSet2;
        // All three animators last 440 ms and start together, so image, description and bottom
        // layout settle in the same frame.
        animatorSet2.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3});
        AnimatorSet animatorSet3 = donePageLiteAdActivity.animatorSet;
        if (animatorSet3 != null) {
            animatorSet3.start();
        }
    }

    /**
     * Update callback for the image layout. Translation is the value times the centring offsets
     * from startEntryAnimations, so the layout travels from the start view's centre back to its
     * own place.
     */
    public static final void scaleImageLayout(DonePageLiteAdActivity donePageLiteAdActivity, float f, float f2, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLiteAdActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).setTranslationX(((Float) animatedValue).floatValue() * f);
        Object animatedValue1 = valueAnimator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).setTranslationY(((Float) animatedValue1).floatValue() * f2);
        Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Adding 1 makes the scale fall from 2 at the start to 1 at the end. Halfway, with a value
        // of 0.5, the image is drawn at 1.5 times its size.
        float floatValue = ((Float) animatedValue2).floatValue() + 1.0f;
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).setScaleX(floatValue);
        ((ConstraintLayout) donePageLiteAdActivity.findCachedView(R.id.doneImageLayout)).setScaleY(floatValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the resolved id matches the toolbar's home button, the activity closes.
        if (BezierMath.resolveId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        // The superclass is still called after finish, so any default handling of the item runs as
        // well.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            // Cancelling here stops the update callbacks from touching views after the activity
            // leaves the screen. The null check covers a stop that happens before the posted
            // animation start has run.
            animatorSet2.cancel();
        }
    }

    /**
     * Returns the cached view for an id, or looks it up with findViewById on the first call and
     * stores it. The casts at the call sites rely on the layout's view types.
     */
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        // A null result is not stored, so an id missing from the layout is searched again on every
        // call and keeps returning null.
        if (view == null && (findViewById = findViewById(i)) != null) {
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
