/*
 * Plays a short completion animation and then opens the done-page list screen. onCreate reads the
 * pending item from DonePageLauncher and fills the toolbar title and texts. It then collects value
 * animators for text fades, a size count-up and three star views into one list. A task posted to
 * the root view starts that list as the activity's animatorSet and starts a separate hexagon set
 * on the hexagon view. The callback handed to the hexagon set's end listener opens the list
 * activity and finishes this one. The static update helpers take the activity as a parameter and
 * find views through findViewCached, whose id-to-view cache they all share.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.donepage.view.DoneHexagonView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.AnimationEndListener;
import nc.renaelcrepus.accessibility.BaseInfo;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DoneHexagonAnimListener;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.HexagonStartListener;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.PhoneBoostItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SizedItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.UnknownBaseInfoException;
import nc.renaelcrepus.accessibility.ValueHolder;

/**
 * Runs on top of DialogBaseActivity. Every animation is built in onCreate and started from a task
 * posted to the root view, so no animator runs before onCreate has returned.
 */
public final class DonePageLitePreActivity extends DialogBaseActivity {
    /**
     * Run on the next onResume and then cleared, so a value stored here fires at most once.
     */
    public Runnable pendingResumeAction;

    /**
     * Set when the posted start task runs, so it is null until then; onStop checks for null before
     * cancelling it.
     */
    public AnimatorSet animatorSet;

    /**
     * Lazily filled by findViewCached. Only successful lookups are stored; ids with no view are
     * looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * onDestroy removes every callback and message posted to this handler.
     */
    public final Handler handler;

    public DonePageLitePreActivity() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The no-argument Handler binds to the looper of the thread running the constructor, which
        // for an activity is the main thread.
        handler = new Handler();
    }

    /**
     * Runs from the 1.1-to-1.0 animator and copies its current value to both scale axes of stars 1
     * and 2. growStarViews ends at 1100 ms with scale 1.0, and this animator starts at 1100 ms
     * from 1.1. So the stars step up to 1.1 and settle back to 1.0 over 60 ms. A null animated
     * value throws NullPointerException at the first view that needs it.
     */
    public static final void pulseStarViews(DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView =
                (AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView1);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            appCompatImageView.setScaleX(((Float) animatedValue).floatValue());
            AppCompatImageView appCompatImageView2 =
                    (AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView1);
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                appCompatImageView2.setScaleY(((Float) animatedValue2).floatValue());
                AppCompatImageView appCompatImageView3 =
                        (AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView2);
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    appCompatImageView3.setScaleX(((Float) animatedValue3).floatValue());
                    AppCompatImageView appCompatImageView4 =
                            (AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView2);
                    Object animatedValue4 = valueAnimator.getAnimatedValue();
                    if (animatedValue4 != null) {
                        appCompatImageView4.setScaleY(((Float) animatedValue4).floatValue());
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses the animated fraction, not the animated value, so both stars scale from 0 to 1 across
     * the 100 ms animator that starts at 1000 ms. For example, a fraction of 0.5 draws each star
     * at half size.
     */
    public static final void growStarViews(DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView1)).setScaleX(valueAnimator.getAnimatedFraction());
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView1)).setScaleY(valueAnimator.getAnimatedFraction());
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView2)).setScaleX(valueAnimator.getAnimatedFraction());
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView2)).setScaleY(valueAnimator.getAnimatedFraction());
    }

    /**
     * Does the same as growStarViews for the third star alone, driven by the 290 ms animator that
     * starts at 1200 ms.
     */
    public static final void scaleStarView3(DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView3)).setScaleX(valueAnimator.getAnimatedFraction());
        ((AppCompatImageView) donePageLitePreActivity.findViewCached(R.id.starView3)).setScaleY(valueAnimator.getAnimatedFraction());
    }

    /**
     * Count-up path for a PhoneBoostItem whose formatted number is above 100. It shows the integer
     * part of fraction times the precomputed number, and the unit never changes. For example, if
     * the parts are "250.5" and "MB", a fraction of 0.5 shows 125 MB and 1.0 shows 250 MB, because
     * the int cast drops the decimals. Fewer than two parts makes get(1) throw, and a non-numeric
     * first part makes parseFloat throw NumberFormatException.
     */
    public static final void countUpSizeTextAlt(DonePageLitePreActivity donePageLitePreActivity, ValueHolder valueHolder, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(valueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TypefaceTextView) donePageLitePreActivity.findViewCached(R.id.sizeText);
        float parseFloat = Float.parseFloat((String) ((List) valueHolder.parts).get(0));
        textView.setText(String.valueOf((int) (valueAnimator.getAnimatedFraction() * parseFloat)));
        ((TextView) donePageLitePreActivity.findViewCached(R.id.unitText)).setText(
                (CharSequence) ((List) valueHolder.parts).get(1));
    }

    /**
     * Count-up path for a SizedItem, with the same body as the PhoneBoostItem version. The parts
     * are split once in onCreate and are not changed on this path.
     */
    public static final void countUpSizeText(DonePageLitePreActivity donePageLitePreActivity, ValueHolder valueHolder, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(valueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = (TypefaceTextView) donePageLitePreActivity.findViewCached(R.id.sizeText);
        float parseFloat = Float.parseFloat((String) ((List) valueHolder.parts).get(0));
        textView.setText(String.valueOf((int) (valueAnimator.getAnimatedFraction() * parseFloat)));
        ((TextView) donePageLitePreActivity.findViewCached(R.id.unitText)).setText(
                (CharSequence) ((List) valueHolder.parts).get(1));
    }

    /**
     * Applies one animated value as alpha to the size, unit and description texts, so all three
     * fade in together over the 30 ms animator. That animator's start listener has already made
     * them visible.
     */
    public static final void fadeInTexts(DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TypefaceTextView typefaceTextView =
                (TypefaceTextView) donePageLitePreActivity.findViewCached(R.id.sizeText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            typefaceTextView.setAlpha(((Float) animatedValue).floatValue());
            TextView textView = (TextView) donePageLitePreActivity.findViewCached(R.id.unitText);
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                textView.setAlpha(((Float) animatedValue2).floatValue());
                TextView textView2 = (TextView) donePageLitePreActivity.findViewCached(R.id.descText);
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    textView2.setAlpha(((Float) animatedValue3).floatValue());
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades in the in-session description. It is only attached when the pending item is
     * alreadyDone.
     */
    public static final void fadeInSessionDesc(DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView =
                (TextView) donePageLitePreActivity.findViewCached(R.id.descInSessionText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            textView.setAlpha(((Float) animatedValue).floatValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Starts the hexagon view's own set and the activity's set in the same call, so the start
     * delays of both share one time origin. Hexagon timeline: scale-in from 0 to 160 ms, stroke
     * alpha from 160 to 360 ms, rotation from 0 to 360 degrees between 160 and 1630 ms, and
     * checkmark drawing from 510 to 1000 ms. Two more animators are built by a helper with values
     * 1.0 to 1.1 and back.
     */
    public static final void startHexagonAnimations(DonePageLitePreActivity donePageLitePreActivity, ArrayList arrayList) {
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(arrayList,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        DoneHexagonView doneHexagonView =
                (DoneHexagonView) donePageLitePreActivity.findViewCached(R.id.junkDoneHexagonView);
        // Invoked once the hexagon animation has finished.
        final class OpenListCallback extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                DonePageLitePreActivity.openListAndFinish(donePageLitePreActivity);
                return Unit.INSTANCE;
            }

            OpenListCallback() {
                super(0);
            }
        }
        OpenListCallback callback = new OpenListCallback();
        if (doneHexagonView == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Visibility 0 is View.VISIBLE, so the view is shown before its first update.
        doneHexagonView.setVisibility(0);
        LinearInterpolator interpolator = new LinearInterpolator();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(160L);
        animator.addUpdateListener(animation -> DoneHexagonView.onViewScaleUpdate(doneHexagonView, animation));
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator2.setStartDelay(160L);
        animator2.setDuration(200L);
        Preconditions.checkNotNullExpressionValue(animator2, "");
        animator2.addListener(new HexagonStartListener(doneHexagonView));
        animator2.addUpdateListener(animation -> DoneHexagonView.onStrokeAlphaUpdate(doneHexagonView, animation));
        ValueAnimator animator4 = ValueAnimator.ofFloat(0.0F, 360.0F);
        animator4.setStartDelay(160L);
        animator4.setDuration(1470L);
        animator4.addUpdateListener(animation -> DoneHexagonView.onRotationUpdate(doneHexagonView, animation));
        ValueAnimator animator6 = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator6.setStartDelay(510L);
        animator6.setDuration(490L);
        Preconditions.checkNotNullExpressionValue(animator6, "");
        animator6.addListener(new DoneHexagonAnimListener(doneHexagonView));
        animator6.addUpdateListener(animation -> DoneHexagonView.onCheckmarkDrawUpdate(doneHexagonView, animation));
        // The interpolator is handed to the helper for this pair of animators only; the other
        // hexagon animators are built without it.
        ValueAnimator animator8 = HashUtils.createFloatAnimator(new float[]{1.0F, 1.1F}, interpolator, 1000L, 100L);
        animator8.addUpdateListener(animation -> DoneHexagonView.onCheckmarkScaleUpdate(doneHexagonView, animation));
        ValueAnimator animator9 = HashUtils.createFloatAnimator(new float[]{1.1F, 1.0F}, interpolator, 1100L, 60L);
        animator9.addUpdateListener(animation -> DoneHexagonView.onCheckmarkRescaleUpdate(doneHexagonView, animation));
        // A set ends only when its longest child ends. Of the animators with visible timing that
        // is the rotation, at 160 + 1470 = 1630 ms.
        AnimatorSet hexagonSet = new AnimatorSet();
        // This set is stored on the view rather than in the activity's field, so the cancel in
        // onStop does not reach it.
        doneHexagonView.animatorSet = hexagonSet;
        // The end listener wraps OpenListCallback, so the end of this set is what takes the user
        // to the list screen.
        hexagonSet.addListener(new AnimationEndListener(callback));
        hexagonSet.playTogether(animator, animator2, animator4, animator6, animator8, animator9);
        hexagonSet.start();
        AnimatorSet animatorSet = new AnimatorSet();
        // Assigned before start so that onStop can cancel it as soon as it exists.
        donePageLitePreActivity.animatorSet = animatorSet;
        // Every collected animator starts now. Each keeps its own start delay relative to this
        // moment.
        animatorSet.playTogether(arrayList);
        animatorSet.start();
    }

    /**
     * Per-frame path for a PhoneBoostItem whose number is 100 or less. Each frame it formats the
     * animated value times the item's timestamp field, splits the result on spaces, and writes
     * both parts. Both number and unit therefore come from a fresh format, and valueHolder.parts
     * is overwritten every frame. For example, a value of 0.5 with a field of 2048 formats 1024.
     * The PhoneBoostItem cast holds because onCreate only routes that type here.
     */
    public static final void animateSizeTextAlt(ValueHolder valueHolder, BaseInfo baseInfo, DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(valueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(baseInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        float f = ((PhoneBoostItem) baseInfo).timestamp;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            valueHolder.parts = StringUtils.split(sizeFormatter.format((long) (((Float) animatedValue).floatValue() * f), true),
                    new String[]{" "}, false, 0, 6);
            ((TypefaceTextView) donePageLitePreActivity.findViewCached(R.id.sizeText)).setText(
                    (CharSequence) ((List) valueHolder.parts).get(0));
            ((TextView) donePageLitePreActivity.findViewCached(R.id.unitText)).setText(
                    (CharSequence) ((List) valueHolder.parts).get(1));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same per-frame reformatting as the PhoneBoostItem version, but scaled from sizeBytes.
     * onCreate only attaches it when the pending item is a SizedItem, so the cast holds.
     */
    public static final void animateSizeText(ValueHolder valueHolder, BaseInfo baseInfo, DonePageLitePreActivity donePageLitePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(valueHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(baseInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(donePageLitePreActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        float f = ((SizedItem) baseInfo).sizeBytes;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            valueHolder.parts = StringUtils.split(sizeFormatter.format((long) (((Float) animatedValue).floatValue() * f), true),
                    new String[]{" "}, false, 0, 6);
            ((TypefaceTextView) donePageLitePreActivity.findViewCached(R.id.sizeText)).setText(
                    (CharSequence) ((List) valueHolder.parts).get(0));
            ((TextView) donePageLitePreActivity.findViewCached(R.id.unitText)).setText(
                    (CharSequence) ((List) valueHolder.parts).get(1));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing once the activity is finishing, so a repeated call after finish() has no
     * effect. Flag 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION. Together with
     * overridePendingTransition(0, 0), it swaps the screens without a transition animation.
     */
    public static final void openListAndFinish(DonePageLitePreActivity donePageLitePreActivity) {
        if (!donePageLitePreActivity.isFinishing() && !donePageLitePreActivity.isFinishing()) {
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            Intent intent = new Intent(donePageLitePreActivity, DonePageLiteListActivity.class);
            intent.addFlags(65536);
            donePageLitePreActivity.startActivity(intent);
            donePageLitePreActivity.overridePendingTransition(0, 0);
            // Finishes only after the list activity has been requested, so the user never lands on
            // an empty task between the two screens.
            donePageLitePreActivity.finish();
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_done_page_lite_pre);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        // The Dimens helper makes the status bar transparent and adds a dim overlay over this
        // dialog-style screen.
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        ViewGroup viewGroup = (ConstraintLayout) findViewCached(R.id.rootView);
        // Top padding equal to the status bar height keeps the content below the now-transparent
        // bar.
        viewGroup.setPadding(0, Dimens.statusBarHeight, 0, 0);
        ArrayList arrayList = new ArrayList();
        // The pending item is a static handoff from DonePageLauncher. When it is null, no text
        // animator is added and only the stars and hexagon play.
        BaseInfo pendingData = DonePageLauncher.pendingData;
        if (pendingData != null) {
            ((Toolbar) findViewCached(R.id.toolbar)).setTitle(pendingData.title);
            // An already-finished session shows only the in-session description; the size, unit
            // and description texts are left as the layout defines them.
            if (pendingData.alreadyDone) {
                ((TextView) findViewCached(R.id.descInSessionText)).setText(pendingData.description);
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(30);
                Preconditions.checkNotNullExpressionValue(ofFloat, "");
                // Visibility is switched on in onAnimationStart, so the text appears only when its
                // animator actually starts. The other callbacks only check their argument.
                ofFloat.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        TextView textView = (TextView) DonePageLitePreActivity.this.findViewCached(R.id.descInSessionText);
                        Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        textView.setVisibility(0);
                    }
                });
                ofFloat.addUpdateListener(animation -> fadeInSessionDesc(this, animation));
                // Collected here and started later by startHexagonAnimations together with the
                // star animators.
                arrayList.add(ofFloat);
            } else {
                // Same 30 ms fade, used for the size, unit and description texts when the session
                // is not already done.
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat2.setDuration(30);
                Preconditions.checkNotNullExpressionValue(ofFloat2, "");
                ofFloat2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        Preconditions.checkNotNullParameter(animator,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        TypefaceTextView typefaceTextView =
                                (TypefaceTextView) DonePageLitePreActivity.this.findViewCached(R.id.sizeText);
                        Preconditions.checkNotNullExpressionValue(typefaceTextView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        typefaceTextView.setVisibility(0);
                        TextView textView = (TextView) DonePageLitePreActivity.this.findViewCached(R.id.unitText);
                        Preconditions.checkNotNullExpressionValue(textView,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        textView.setVisibility(0);
                        TextView textView2 = (TextView) DonePageLitePreActivity.this.findViewCached(R.id.descText);
                        Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        textView2.setVisibility(0);
                    }
                });
                ofFloat2.addUpdateListener(animation -> fadeInTexts(this, animation));
                arrayList.add(ofFloat2);
                // The item's type chooses which numeric field drives the count-up. Any other
                // subtype reaches the exception below.
                if (pendingData instanceof SizedItem) {
                    ((TypefaceTextView) findViewCached(R.id.sizeText)).setText(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findViewCached(R.id.unitText)).setText(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findViewCached(R.id.descText)).setText(pendingData.description);
                    // The count-up runs for 1000 ms under ValueAnimator's default interpolator, so
                    // the fraction does not grow linearly with time.
                    ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat3.setDuration(1000);
                    // One holder is shared between onCreate and every frame of this animator. The
                    // per-frame formatting path replaces its parts on each update.
                    ValueHolder valueHolder = new ValueHolder<>();
                    List parts = StringUtils.split(SizeFormatter.INSTANCE.format(
                            ((SizedItem) pendingData).sizeBytes, true), new String[]{" "}, false, 0, 6);
                    valueHolder.parts = parts;
                    // The first formatted part chooses the path. Above 100, for example "512.3",
                    // the integer count-up keeps the first unit. At 100 or less, for example
                    // "42.0", every frame is reformatted, so the unit text follows the formatter.
                    if (Float.parseFloat((String) parts.get(0)) > ((float) 100)) {
                        ofFloat3.addUpdateListener(animation -> countUpSizeText(this, valueHolder, animation));
                    } else {
                        // Passes the item typed as BaseInfo; animateSizeText casts it to
                        // SizedItem, which the instanceof check above guarantees.
                        ofFloat3.addUpdateListener(animation -> animateSizeText(valueHolder, pendingData, this, animation));
                    }
                    arrayList.add(ofFloat3);
                } else if (pendingData instanceof PhoneBoostItem) {
                    ((TypefaceTextView) findViewCached(R.id.sizeText)).setText(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findViewCached(R.id.unitText)).setText(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) findViewCached(R.id.descText)).setText(pendingData.description);
                    // The PhoneBoostItem branch repeats the SizedItem setup but formats the item's
                    // timestamp field instead of a byte count.
                    ValueAnimator ofFloat4 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat4.setDuration(1000);
                    ValueHolder valueHolder2 = new ValueHolder<>();
                    List parts2 = StringUtils.split(SizeFormatter.INSTANCE.format(
                            ((PhoneBoostItem) pendingData).timestamp, true), new String[]{" "}, false, 0, 6);
                    valueHolder2.parts = parts2;
                    if (Float.parseFloat((String) parts2.get(0)) > ((float) 100)) {
                        ofFloat4.addUpdateListener(animation -> countUpSizeTextAlt(this, valueHolder2, animation));
                    } else {
                        ofFloat4.addUpdateListener(animation -> animateSizeTextAlt(valueHolder2, pendingData, this, animation));
                    }
                    arrayList.add(ofFloat4);
                } else {
                    // An item that is neither a SizedItem nor a PhoneBoostItem aborts onCreate
                    // with this exception before any animation is posted.
                    throw new UnknownBaseInfoException();
                }
            }
        }
        // Stars 1 and 2 become visible at 1000 ms and grow over 100 ms, just as the 1000 ms size
        // count-up ends.
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat5.setStartDelay(1000);
        ofFloat5.setDuration(100);
        Preconditions.checkNotNullExpressionValue(ofFloat5, "");
        ofFloat5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView appCompatImageView = (AppCompatImageView) DonePageLitePreActivity.this.findViewCached(R.id.starView1);
                Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView.setVisibility(0);
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) DonePageLitePreActivity.this.findViewCached(R.id.starView2);
                Preconditions.checkNotNullExpressionValue(appCompatImageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView2.setVisibility(0);
            }
        });
        ofFloat5.addUpdateListener(animation -> growStarViews(this, animation));
        // Runs from 1100 to 1160 ms, immediately after the grow animator, and gives stars 1 and 2
        // a small overshoot.
        ValueAnimator ofFloat6 = ValueAnimator.ofFloat(1.1f, 1.0f);
        ofFloat6.setStartDelay(1100);
        ofFloat6.setDuration(60);
        ofFloat6.addUpdateListener(animation -> pulseStarViews(this, animation));
        // Star 3 appears at 1200 ms and grows over 290 ms, ending at 1490 ms, before the hexagon
        // rotation ends at 1630 ms.
        ValueAnimator ofFloat7 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat7.setStartDelay(1200);
        ofFloat7.setDuration(290);
        Preconditions.checkNotNullExpressionValue(ofFloat7, "");
        ofFloat7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView appCompatImageView = (AppCompatImageView) DonePageLitePreActivity.this.findViewCached(R.id.starView3);
                Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                appCompatImageView.setVisibility(0);
            }
        });
        ofFloat7.addUpdateListener(animation -> scaleStarView3(this, animation));
        // The star animators are added last. Every entry is started in startHexagonAnimations,
        // which is posted to the root view so it runs on the UI thread after onCreate has
        // returned.
        arrayList.add(ofFloat5);
        arrayList.add(ofFloat6);
        arrayList.add(ofFloat7);
        ((ConstraintLayout) findViewCached(R.id.rootView)).post(() -> startHexagonAnimations(this, arrayList));
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted to this
        // handler runs after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, menuItem);
        // 16908332 is android.R.id.home, the toolbar's up item. Selecting it finishes the
        // activity, and the superclass still receives the event.
        if (menuItemId == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action is read before it is cleared. If it throws, the field keeps its value because
        // the clearing line is never reached.
        Runnable runnable = this.pendingResumeAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingResumeAction = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the activity's own set is cancelled. The hexagon set, held on its view, is left
        // running.
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

    /**
     * Returns the cached view for an id, or looks it up with findViewById and caches a non-null
     * result. A missing id returns null and is retried on every later call. Callers cast and use
     * the result at once, so a missing view surfaces as a NullPointerException at the point of
     * use.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            Map<Integer, View> map2 = map;
            Integer valueOf = Integer.valueOf(i);
            map2.put(valueOf, findViewById);
            view = findViewById;
        }
        return view;
    }
}
