/*
 * Plays a short celebration animation when a task finishes, then opens the full done page and
 * closes itself. onCreate reads a DoneParam and a source string from the intent, binds the check
 * mark, hexagon, star and FormatScaleView views, and sets each one's starting alpha and scale. The
 * first window-focus callback starts a one-time entrance: a 1000 ms counter, the check-mark pop
 * and the two stars. 280 ms later playRound starts the hexagon pulse rounds, and
 * RoundRepeatListener chains them until the third round ends. animateOutThenFinish then fades the
 * center container out, and saveAndFinish launches the done page. One Handler holds every delayed
 * start, and onDestroy clears it.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

import java.util.LinkedHashMap;

import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;
import android.view.ViewPropertyAnimator;

/**
 * Runs as a dialog-style activity whose whole visible life is one timed sequence: entrance, three
 * pulse rounds, exit, then a handoff to the done page.
 */
public final class DonePagePreActivity extends DialogBaseActivity {
    public AppCompatImageView checkMarkIconView;
    public View centerContainer;
    /**
     * Assigned once in onCreate, where a missing intent extra is replaced by a new DoneParam. Its
     * timestamp, code and count fields pick which counter shows, tested in that order, and a
     * negative value means that counter is absent.
     */
    public DonePageUtils.DoneParam doneParam;
    public FormatScaleView formatSizeView;
    /**
     * onWindowFocusChanged fires on every focus gain and loss; this flag makes the entrance
     * sequence start only on the first call.
     */
    public boolean hasStartedAnimation;
    public AppCompatImageView hexagonView1;
    public AppCompatImageView hexagonView2;
    /**
     * onResume runs this task once and then clears it, so a stored task fires at most one time.
     */
    public Runnable pendingRunnable;
    public AppCompatImageView starView1;
    public AppCompatImageView starView2;
    /**
     * Created when the activity is constructed, so it posts to the main thread. It holds the 280
     * ms first-round start and each 500 ms second-pulse start, and onDestroy's
     * removeCallbacksAndMessages relies on every delay going through this one instance.
     */
    public final Handler handler = new Handler();
    /**
     * Falls back to an empty string when the intent carries none, and is passed unchanged to
     * launchDonePage in saveAndFinish.
     */
    public String source = "";

    public DonePagePreActivity() {
        // Leftover view cache allocation; the map is not kept.
        new LinkedHashMap<>();
    }

    /**
     * Plays one pulse round with two 1080 ms animators running from 1 to 0, one for each hexagon.
     * The second animator starts 500 ms after the first starts, so a round lasts about 1580 ms.
     * The round number i goes only to the listener that decides what happens after this round.
     */
    public final void playRound(int i) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.updateHexagonView1Animation(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat.setDuration(1080L);
        final ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                DonePagePreActivity.updateHexagonView2Animation(DonePagePreActivity.this, valueAnimator);
            }
        });
        ofFloat2.setDuration(1080L);
        // The round listener sits on the second animator because it ends last: 500 + 1080 = 1580
        // ms, against 1080 ms for the first. Ending the round on the first animator would start
        // the next round or the exit while the second hexagon is still fading.
        ofFloat2.addListener(new RoundRepeatListener(i, this));
        // The second hexagon pulse starts half a second after the first one.
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The delay is posted through the shared handler, so if the activity is destroyed
                // within those 500 ms, onDestroy drops this start along with any other pending
                // task.
                DonePagePreActivity.this.handler.postDelayed(new StartAnimatorTask(ofFloat2), 500L);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ofFloat.start();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (!this.hasStartedAnimation) {
            this.hasStartedAnimation = true;
            DonePageUtils.DoneParam doneParam2 = this.doneParam;
            if (doneParam2 == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else if (doneParam2.timestamp >= 0L) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(1000L);
                ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                        DonePagePreActivity.updateSizeAnimation(DonePagePreActivity.this, valueAnimator);
                    }
                });
                ofFloat.start();
            } else {
                int degreeReduced = doneParam2.code;
                if (degreeReduced >= 0) {
                    // Counts in whole numbers from 0 up to code over 1000 ms. For example, code 7
                    // steps the degree display through 0 to 7.
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, degreeReduced);
                    ofInt.setDuration(1000L);
                    ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            DonePagePreActivity.updateDegreeAnimation(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofInt.start();
                } else if (doneParam2.count >= 0L) {
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat2.setDuration(1000L);
                    ofFloat2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                            DonePagePreActivity.updateSaveTimeAnimation(DonePagePreActivity.this, valueAnimator);
                        }
                    });
                    ofFloat2.start();
                }
            }
            // From here on, the check mark, stars and first round start on every first call,
            // whichever counter branch ran above.
            AppCompatImageView appCompatImageView = this.checkMarkIconView;
            if (appCompatImageView == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The check mark starts at alpha 0 and scale 0.3, both set in onCreate. Over 340 ms it
            // fades in and overshoots to 1.03, and the end action settles it back to 1.0.
            ViewPropertyAnimator animate = appCompatImageView.animate();
            animate.scaleX(1.03f);
            animate.scaleY(1.03f);
            animate.alpha(1.0f);
            animate.setDuration(340);
            animate.withEndAction(new Runnable() {

                public final void run() {
                    DonePagePreActivity.finishCheckMarkPop(DonePagePreActivity.this);
                }
            });
            animate.start();
            AppCompatImageView appCompatImageView2 = this.starView1;
            if (appCompatImageView2 == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Star one grows from scale 0, as set in onCreate, to full size between 160 and 400 ms
            // after the start.
            ViewPropertyAnimator animate2 = appCompatImageView2.animate();
            animate2.scaleX(1.0f);
            animate2.scaleY(1.0f);
            animate2.setDuration(240);
            animate2.setStartDelay(160);
            animate2.start();
            AppCompatImageView appCompatImageView3 = this.starView2;
            if (appCompatImageView3 == null) {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Star two starts later and runs shorter, from 360 to 520 ms, so the stars appear one
            // after the other.
            ViewPropertyAnimator animate3 = appCompatImageView3.animate();
            animate3.scaleX(1.0f);
            animate3.scaleY(1.0f);
            animate3.setDuration(160);
            animate3.setStartDelay(360);
            animate3.start();
            // The first hexagon round starts at 280 ms, while the 340 ms check-mark pop is still
            // running, so the pulse overlaps the end of the pop.
            this.handler.postDelayed(new Runnable() {

                public final void run() {
                    DonePagePreActivity.startFirstRound(DonePagePreActivity.this);
                }
            }, 280L);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_done_page_pre);
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        // Pads the view with id a1m at the top by the status bar height, because the status bar
        // was made transparent just above and content would otherwise draw under it.
        findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m).setPadding(0, Dimens.Companion.getStatusBarHeight(), 0, 0);
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) findViewById;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // When the extra is missing, a default DoneParam is used instead, so doneParam is non-null
        // from here on and the null-pointer branches below that check it are not taken on this
        // path.
        DonePageUtils.DoneParam doneParam2 = (DonePageUtils.DoneParam) getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (doneParam2 == null) {
            doneParam2 = new DonePageUtils.DoneParam();
        }
        this.doneParam = doneParam2;
        // A missing string extra becomes an empty string, so saveAndFinish always passes a
        // non-null source.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.source = stringExtra;
        DonePageUtils.DoneParam doneParam3 = this.doneParam;
        if (doneParam3 != null) {
            toolbar.setTitle(doneParam3.getTitle());
            View findViewById2 = findViewById(R.id.desc_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView textView = (TextView) findViewById2;
            DonePageUtils.DoneParam doneParam4 = this.doneParam;
            if (doneParam4 != null) {
                textView.setText(doneParam4.getSubtitle());
                DonePageUtils.DoneParam doneParam5 = this.doneParam;
                if (doneParam5 == null) {
                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (doneParam5.getTimestamp() == -1) {
                    DonePageUtils.DoneParam doneParam6 = this.doneParam;
                    if (doneParam6 == null) {
                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else if (doneParam6.getCode() == -1) {
                        textView.setTextSize(24.0f);
                    }
                }
                View findViewById3 = findViewById(R.id.center_container);
                Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.centerContainer = findViewById3;
                View findViewById4 = findViewById(R.id.check_mark_icon_view);
                Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById4;
                this.checkMarkIconView = appCompatImageView;
                if (appCompatImageView != null) {
                    // The check mark starts invisible at 30% scale. onWindowFocusChanged animates
                    // from these values, so changing them changes how the entrance looks.
                    appCompatImageView.setAlpha(0.0f);
                    ImageView imageView = this.checkMarkIconView;
                    if (imageView == null) {
                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        imageView.setScaleX(0.3f);
                        ImageView imageView2 = this.checkMarkIconView;
                        if (imageView2 != null) {
                            imageView2.setScaleY(0.3f);
                            View findViewById5 = findViewById(R.id.hexagon_view_1);
                            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById5;
                            this.hexagonView1 = appCompatImageView2;
                            if (appCompatImageView2 != null) {
                                // Both hexagons start invisible. Their alpha is driven only by the
                                // round update methods, which start each pulse at 0.5.
                                appCompatImageView2.setAlpha(0.0f);
                                View findViewById6 = findViewById(R.id.hexagon_view_2);
                                Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) findViewById6;
                                this.hexagonView2 = appCompatImageView3;
                                if (appCompatImageView3 != null) {
                                    appCompatImageView3.setAlpha(0.0f);
                                    View findViewById7 = findViewById(R.id.star_view_1);
                                    Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) findViewById7;
                                    this.starView1 = appCompatImageView4;
                                    if (appCompatImageView4 != null) {
                                        // The stars start at scale 0, so they are invisible until
                                        // their entrance animators grow them.
                                        appCompatImageView4.setScaleX(0.0f);
                                        ImageView imageView3 = this.starView1;
                                        if (imageView3 == null) {
                                            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        } else {
                                            imageView3.setScaleY(0.0f);
                                            View findViewById8 = findViewById(R.id.star_view_2);
                                            Preconditions.checkNotNull(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            AppCompatImageView appCompatImageView5 = (AppCompatImageView) findViewById8;
                                            this.starView2 = appCompatImageView5;
                                            if (appCompatImageView5 != null) {
                                                appCompatImageView5.setScaleX(0.0f);
                                                ImageView imageView4 = this.starView2;
                                                if (imageView4 == null) {
                                                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    throw null;
                                                } else {
                                                    imageView4.setScaleY(0.0f);
                                                    View findViewById9 = findViewById(R.id.format_size_view);
                                                    Preconditions.checkNotNull(findViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    this.formatSizeView = (FormatScaleView) findViewById9;
                                                    DonePageUtils.DoneParam doneParam7 = this.doneParam;
                                                    if (doneParam7 != null) {
                                                        // Sets the counter to zero for the same field that
                                                        // onWindowFocusChanged will animate, using the same
                                                        // priority order. The first frame therefore shows 0
                                                        // and not a value left over from the layout.
                                                        if (doneParam7.getTimestamp() >= 0) {
                                                            FormatScaleView formatScaleView = this.formatSizeView;
                                                            if (formatScaleView != null) {
                                                                formatScaleView.setSize(0);
                                                            } else {
                                                                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                throw null;
                                                            }
                                                        } else {
                                                            DonePageUtils.DoneParam doneParam8 = this.doneParam;
                                                            if (doneParam8 == null) {
                                                                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                throw null;
                                                            } else if (doneParam8.getCode() >= 0) {
                                                                FormatScaleView formatScaleView2 = this.formatSizeView;
                                                                if (formatScaleView2 == null) {
                                                                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                    throw null;
                                                                } else {
                                                                    formatScaleView2.setDegree(0);
                                                                }
                                                            } else {
                                                                DonePageUtils.DoneParam doneParam9 = this.doneParam;
                                                                if (doneParam9 == null) {
                                                                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                    throw null;
                                                                } else if (doneParam9.getCount() >= 0) {
                                                                    FormatScaleView formatScaleView3 = this.formatSizeView;
                                                                    if (formatScaleView3 == null) {
                                                                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    } else {
                                                                        formatScaleView3.setSaveTime(0);
                                                                    }
                                                                } else {
                                                                    // 8 is View.GONE, so when no counter applies, the
                                                                    // view is removed from the layout and takes no
                                                                    // space.
                                                                    RelativeLayout relativeLayout = this.formatSizeView;
                                                                    if (relativeLayout != null) {
                                                                        relativeLayout.setVisibility(8);
                                                                    } else {
                                                                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                                        throw null;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                                                        donePageUtils.doNothing();
                                                        return;
                                                    } else {
                                                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                } else {
                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the 280 ms
        // first-round start and any 500 ms second-pulse start. Animators already running are not
        // cancelled here; the isFinishing checks in animateOutThenFinish and saveAndFinish are
        // what stop a late round end from launching the done page.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes directly, without launching the done page. The item is still
        // passed to super.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }




    @Override
    public void onResume() {
        super.onResume();
        // The task is cleared after it runs, so a second resume does not run it again.
        Runnable runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingRunnable = null;
    }

    /**
     * Numbering starts at 1; with RoundRepeatListener's limit of 3, this gives three pulse rounds
     * in all.
     */
    public static final void startFirstRound(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        donePagePreActivity.playRound(1);
    }

    /**
     * Called by RoundRepeatListener with the next round number, so the rounds form a chain: each
     * round's end starts the next one.
     */
    public static final void continueRound(DonePagePreActivity donePagePreActivity, int i) {
        donePagePreActivity.playRound(i);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise, over 160 ms it fades the center
     * container to transparent and moves it up 44 dp with a fast-out curve (control points 0.4, 0,
     * 0, 1), then hands off to saveAndFinish.
     */
    public static final void animateOutThenFinish(final DonePagePreActivity donePagePreActivity) {
        if (!donePagePreActivity.isFinishing()) {
            View view = donePagePreActivity.centerContainer;
            if (view != null) {
                ViewPropertyAnimator animate = view.animate();
                animate.alpha(0.0f);
                animate.translationY(-UiUtils.dpToPx(44.0f));
                animate.setDuration(160);
                animate.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.0f, 1.0f));
                animate.withEndAction(new Runnable() {
                    public final void run() {
                        DonePagePreActivity.saveAndFinish(donePagePreActivity);
                    }
                });
                animate.start();
                return;
            }
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
    /**
     * The isFinishing check is repeated because the 160 ms exit gives the user time to press up,
     * which already finishes the activity. Without the check, the done page would open on top of
     * that. The done page gets the same DoneParam and source, and this activity finishes so that
     * back does not return to it.
     */
    public static final void saveAndFinish(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!donePagePreActivity.isFinishing()) {
            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
            DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                donePageUtils.launchDonePage(donePagePreActivity, doneParam2, donePagePreActivity.source);
                donePagePreActivity.finish();
                return;
            }
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
    /**
     * The second half of the check-mark pop shrinks it from 1.03 back to 1.0 in 140 ms, so the
     * whole pop takes 340 + 140 = 480 ms.
     */
    public static final void finishCheckMarkPop(DonePagePreActivity donePagePreActivity) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.checkMarkIconView;
        if (appCompatImageView != null) {
            ViewPropertyAnimator animate = appCompatImageView.animate();
            animate.scaleX(1.0f);
            animate.scaleY(1.0f);
            animate.setDuration(140);
            animate.start();
            return;
        }
        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Multiplies the animator's 0-to-1 value by timestamp and truncates the result to a long. For
     * example, with timestamp 2,000,000, a value of 0.25 gives setSize(500000), and the last frame
     * shows the full value.
     */
    public static final void updateSizeAnimation(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = donePagePreActivity.formatSizeView;
        if (formatScaleView != null) {
            DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
            if (doneParam2 != null) {
                float dataWastedFormatSize = doneParam2.timestamp;
                Object animatedValue = valueAnimator.getAnimatedValue();
                if (animatedValue != null) {
                    formatScaleView.setSize((long) (((Float) animatedValue).floatValue() * dataWastedFormatSize));
                } else {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * The animator here is an int animator, so its value is already the Integer degree and needs
     * no scaling.
     */
    public static final void updateDegreeAnimation(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = donePagePreActivity.formatSizeView;
        if (formatScaleView != null) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                formatScaleView.setDegree((Integer) animatedValue);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
    /**
     * Scales count by the animator's 0-to-1 value and truncates the result. For example, with
     * count 90, a value of 0.5 shows 45, and the final frame shows 90.
     */
    public static final void updateSaveTimeAnimation(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatScaleView formatScaleView = donePagePreActivity.formatSizeView;
        if (formatScaleView != null) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                float floatValue = ((Float) animatedValue).floatValue();
                DonePageUtils.DoneParam doneParam2 = donePagePreActivity.doneParam;
                if (doneParam2 != null) {
                    formatScaleView.setSaveTime((long) (floatValue * doneParam2.count));
                    return;
                }
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
    /**
     * Scale uses the interpolated fraction, which runs from 0 to 1, so the hexagon grows from 1.0
     * to 1.6. Alpha uses the animated value, which runs from 1 to 0, times 0.5, so the hexagon
     * fades from 0.5 to 0. At fraction 0.5, scale is 1.3 and alpha is 0.25.
     */
    public static final void updateHexagonView1Animation(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.hexagonView1;
        if (appCompatImageView != null) {
            appCompatImageView.setScaleX(1.0f + (valueAnimator.getAnimatedFraction() * 0.6f));
            AppCompatImageView appCompatImageView2 = donePagePreActivity.hexagonView1;
            if (appCompatImageView2 != null) {
                appCompatImageView2.setScaleY(1.0f + (valueAnimator.getAnimatedFraction() * 0.6f));
                AppCompatImageView appCompatImageView3 = donePagePreActivity.hexagonView1;
                if (appCompatImageView3 != null) {
                    Object animatedValue = valueAnimator.getAnimatedValue();
                    if (animatedValue != null) {
                        appCompatImageView3.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Uses the same formula as the first hexagon. Because it runs 500 ms later, the second hexagon
     * expands and fades behind the first one.
     */
    public static final void updateHexagonView2Animation(DonePagePreActivity donePagePreActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(donePagePreActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView appCompatImageView = donePagePreActivity.hexagonView2;
        if (appCompatImageView != null) {
            appCompatImageView.setScaleX(1.0f + (valueAnimator.getAnimatedFraction() * 0.6f));
            AppCompatImageView appCompatImageView2 = donePagePreActivity.hexagonView2;
            if (appCompatImageView2 != null) {
                appCompatImageView2.setScaleY(1.0f + (valueAnimator.getAnimatedFraction() * 0.6f));
                AppCompatImageView appCompatImageView3 = donePagePreActivity.hexagonView2;
                if (appCompatImageView3 != null) {
                    Object animatedValue = valueAnimator.getAnimatedValue();
                    if (animatedValue != null) {
                        appCompatImageView3.setAlpha(((Float) animatedValue).floatValue() * 0.5f);
                        return;
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNullPointer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
