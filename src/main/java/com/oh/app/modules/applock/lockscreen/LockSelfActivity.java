/*
 * Lock screen that makes the user enter the app's own lock before it returns a result to its
 * caller. The value from PrefsStore.getLaunchCount() picks pattern input or PIN input, and
 * updateViewVisibility applies that choice on every start and new intent. A finished pattern is
 * checked in the listener set in onCreate, and a finished PIN in checkPin. A match copies
 * StoredCodeHolder's code into AppLockGateActivity.lastLockState and finishes with RESULT_OK,
 * while a mismatch shakes the title texts through showErrorShake. Back and the home button finish
 * with RESULT_CANCELED, and the options menu can toggle pattern-path hiding or open
 * SecurityQuestionVerifyActivity.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppLockGateActivity;
import nc.renaelcrepus.accessibility.BaseLockActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StoredCodeHolder;
import nc.renaelcrepus.accessibility.StringDecoder;
import androidx.appcompat.app.ActionBar;

/**
 * The view fields stay null until onCreate assigns them, so every use checks for null and fails
 * through Preconditions.fail before dereferencing.
 */
public final class LockSelfActivity extends BaseLockActivity {
    public LockPatternView lockPatternView;
    public PINIndicatorView pinIndicatorView;
    public TextView subtitleText;
    public PINKeyboardView pinKeyboardView;
    /**
     * Created by the first showErrorShake call and reused after that, so its end listener is
     * attached only once.
     */
    public Animation shakeAnimation;
    public TextView titleText;
    /**
     * Maps layout ids to views already found by findViewCached, so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Static helper that the indicator's finish listener calls with the completed PIN, giving a
     * match path and a mismatch path.
     */
    public static final void checkPin(LockSelfActivity activity, String code) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The PIN matches only when it equals PrefsStore.getUserName() exactly; TextUtils.equals
        // also counts two nulls as equal.
        if (TextUtils.equals(code, PrefsStore.getUserName())) {
            PINIndicatorView indicatorView = activity.pinIndicatorView;
            if (indicatorView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            indicatorView.setState(2);
            // The shared static is set before finish(), so it already holds the new value when the
            // caller gets the result.
            AppLockGateActivity.lastLockState = StoredCodeHolder.getStoredCode();
            activity.setResult(-1);
            // Passing R.anim.none for both directions closes the screen with no visible
            // transition, and every exit path in this class uses the same pair.
            activity.overridePendingTransition(R.anim.none, R.anim.none);
            activity.finish();
            PINIndicatorView indicatorView2 = activity.pinIndicatorView;
            if (indicatorView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // finish() does not destroy the activity at once, so the indicator can still be
            // cleared here and shows no entered digits while the screen goes away.
            indicatorView2.reset();
        } else {
            PINIndicatorView indicatorView = activity.pinIndicatorView;
            if (indicatorView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The entered digits stay visible for now; the shake animation's end listener resets
            // the indicator once the shake is over.
            indicatorView.setState(3);
            activity.showErrorShake();
        }
    }

    @Override
    public void onCreate(Bundle _bundle) {
        super.onCreate(_bundle);
        this.setContentView(R.layout.activity_lock_self);
        // The status bar is made transparent with a dim layer on top, so the root view is padded
        // down by Dimens.statusBarHeight to keep the toolbar out from under it.
        final Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        final Dimens.Companion companion = Dimens.Companion;
        final RelativeLayout relativeLayout = (RelativeLayout) this.findViewCached(R.id.rootView);
        final Dimens.Companion companion2 = Dimens.Companion;
        relativeLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewCached(R.id.toolbar));
        final ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            // The up arrow is handled in onOptionsItemSelected as android.R.id.home, which cancels
            // the same way Back does.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        RobotoMediumTextView titleView = (RobotoMediumTextView) this.findViewCached(R.id.lock_self_title_text);
        Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleText = titleView;
        TextView subtitleView = (TextView) this.findViewCached(R.id.lock_self_subtitle_text);
        Preconditions.checkNotNullExpressionValue(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleText = subtitleView;
        LockPatternView patternView = (LockPatternView) this.findViewCached(R.id.lock_self_lock_pattern_view);
        Preconditions.checkNotNullExpressionValue(patternView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.lockPatternView = patternView;
        if (patternView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The pattern view reports a point count and the pattern string each time a gesture ends.
        patternView.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinished(int strength, String string) {
                Preconditions.checkNotNullParameter(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Patterns with fewer than four points are rejected without comparing
                if (strength < 4) {
                    LockPatternView view = LockSelfActivity.this.lockPatternView;
                    if (view == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view.setDisplayMode(3);
                    LockSelfActivity.this.showErrorShake();
                    return;
                }
                // A pattern of four or more points unlocks only when its string equals
                // PrefsStore.getRefreshToken(); for example, five points with any other string
                // falls to the else branch.
                if (TextUtils.equals(string, PrefsStore.getRefreshToken())) {
                    LockPatternView view = LockSelfActivity.this.lockPatternView;
                    if (view == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Display mode 2 is used on a match and 3 on every rejection, whether the
                    // pattern is too short or simply wrong.
                    view.setDisplayMode(2);
                    Activity activity = LockSelfActivity.this;
                    if (activity == null) {
                        throw null;
                    }
                    AppLockGateActivity.lastLockState = StoredCodeHolder.getStoredCode();
                    activity.setResult(-1);
                    activity.overridePendingTransition(R.anim.none, R.anim.none);
                    activity.finish();
                } else {
                    LockPatternView view = LockSelfActivity.this.lockPatternView;
                    if (view == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    view.setDisplayMode(3);
                    LockSelfActivity.this.showErrorShake();
                }
            }
        });
        PINIndicatorView indicatorView = (PINIndicatorView) this.findViewCached(R.id.lock_self_pin_indicator_view);
        Preconditions.checkNotNullExpressionValue(indicatorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.pinIndicatorView = indicatorView;
        if (indicatorView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // When the indicator reports a complete PIN, checkPin compares it.
        indicatorView.setOnPINFinishedListener(code -> checkPin(this, code));
        PINKeyboardView keyboardView = (PINKeyboardView) this.findViewCached(R.id.lock_self_pin_unlock_view);
        Preconditions.checkNotNullExpressionValue(keyboardView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.pinKeyboardView = keyboardView;
        if (keyboardView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each key tap goes to handleKeyClick, which only edits the indicator; completion is
        // signalled by the indicator, not by the keyboard.
        keyboardView.setOnKeyboardClickListener(key -> handleKeyClick(this, key));
    }

    /**
     * Static helper called by the keyboard listener that turns a key code into an add or a delete
     * on the PIN indicator.
     */
    public static final void handleKeyClick(LockSelfActivity lockSelfActivity, int keyCode) {
        Preconditions.checkNotNullParameter(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView pINIndicatorView2 = lockSelfActivity.pinIndicatorView;
        // Negative key codes mean delete
        if (keyCode >= 0) {
            if (pINIndicatorView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Any non-negative code is handed to addDigit unchanged.
            pINIndicatorView2.addDigit(keyCode);
        } else {
            if (pINIndicatorView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            pINIndicatorView2.removeLastDigit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel: it sets RESULT_CANCELED, closes with no transition and does not
        // call super.onBackPressed.
        setResult(0);
        overridePendingTransition(R.anim.none, R.anim.none);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Preconditions.checkNotNullParameter(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        boolean b = false;
        // This item's visibility and title depend on the mode value, so it is set up before
        // deciding whether the settings item can stay.
        final MenuItem item = menu.findItem(R.id.gesture_line_hide);
        final int launchCount = PrefsStore.getLaunchCount();
        // In mode 101 the title reflects isAutoLogin(), in mode 102 the item is hidden, and any
        // other value leaves it visible with its inflated title.
        if (launchCount != 101) {
            if (launchCount == 102) {
                item.setVisible(false);
            }
        }
        else {
            int titleRes;
            if (PrefsStore.isAutoLogin()) {
                titleRes = R.string.app_lock_visible_patterns;
            }
            else {
                titleRes = R.string.app_lock_invisible_patterns;
            }
            item.setTitle(titleRes);
        }
        final MenuItem item2 = menu.findItem(R.id.forget_password);
        // The forget-password entry only shows while PrefsStore.isSignedIn() is true.
        if (!PrefsStore.isSignedIn()) {
            item2.setVisible(false);
        }
        // The settings item is hidden only when both entries are hidden; for example, mode 102
        // together with not signed in hides it.
        if (!item.isVisible() && !item2.isVisible()) {
            b = true;
        }
        if (b) {
            menu.findItem(R.id.setting).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and the mode is read again
        // so a change made while the screen was covered shows at once.
        setIntent(intent);
        this.updateViewVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id compared below comes from HashUtils.getItemId, not from item.getItemId.
        int itemId = HashUtils.getItemId(new byte[]{}, new byte[]{}, item);
        if (itemId != android.R.id.home) {
            if (itemId != R.id.forget_password) {
                if (itemId == R.id.gesture_line_hide) {
                    // The new hide flag is the inverse of isAutoLogin(). It is stored through
                    // setPathHidden and applied to the pattern view, and then the title is chosen
                    // by reading isAutoLogin() again.
                    final boolean b = !PrefsStore.isAutoLogin();
                    PrefsStore.setPathHidden(b);
                    final LockPatternView lockPatternView = this.lockPatternView;
                    if (lockPatternView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    lockPatternView.setPathHide(b);
                    item.setTitle(PrefsStore.isAutoLogin() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
                }
            } else if ((PrefsStore.getAccessToken().length() == 0) | (PrefsStore.getSessionKey().length() == 0)) {
                // Reached when either getAccessToken() or getSessionKey() is empty; the
                // non-short-circuit | calls both getters every time. Toast duration 1 is
                // LENGTH_LONG.
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
            } else {
                // Flags 603979776 are FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so a
                // verify screen already in the task is brought forward rather than stacked again.
                this.startActivity(new Intent(this, SecurityQuestionVerifyActivity.class).addFlags(603979776));
            }
        } else {
            // Home/up ends the screen exactly like onBackPressed.
            this.setResult(0);
            this.overridePendingTransition(R.anim.none, R.anim.none);
            this.finish();
        }
        // Every branch, including the ones handled here, still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty body: this persistable-state variant saves nothing and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistableBundle) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied again on every start so that a mode changed elsewhere shows when the screen
        // comes back.
        this.updateViewVisibility();
    }

    // 101 shows the pattern view, 102 shows the PIN views
    public final void updateViewVisibility() {
        // A value other than 101 or 102 changes no visibility, so the layout's own defaults stay
        // in place.
        int n = PrefsStore.getLaunchCount();
        if (n != 101) {
            if (n == 102) {
                TableLayout keyboardLayout = this.pinKeyboardView;
                if (keyboardLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                keyboardLayout.setVisibility(0);
                LinearLayout indicatorLayout = this.pinIndicatorView;
                if (indicatorLayout == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                indicatorLayout.setVisibility(0);
                PINIndicatorView pINIndicatorView2 = this.pinIndicatorView;
                if (pINIndicatorView2 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Entering PIN mode clears any digits left from earlier input.
                pINIndicatorView2.reset();
                View lockPatternView = this.lockPatternView;
                if (lockPatternView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                lockPatternView.setVisibility(8);
            }
        } else {
            View lockPatternView2 = this.lockPatternView;
            if (lockPatternView2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            lockPatternView2.setVisibility(0);
            LockPatternView lockPatternView3 = this.lockPatternView;
            if (lockPatternView3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Path hiding follows isAutoLogin(), the same flag the menu toggle reads and inverts.
            lockPatternView3.setPathHide(PrefsStore.isAutoLogin());
            TableLayout keyboardLayout = this.pinKeyboardView;
            if (keyboardLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            keyboardLayout.setVisibility(8);
            LinearLayout indicatorLayout = this.pinIndicatorView;
            if (indicatorLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            indicatorLayout.setVisibility(8);
        }
    }

    /**
     * Shakes the title and subtitle after a wrong pattern or PIN. The PIN indicator is reset only
     * once the animation ends.
     */
    public final void showErrorShake() {
        if (this.shakeAnimation == null) {
            // Loaded once from R.anim.left_right_shake, and the listener is attached only if
            // loading returned an animation.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            this.shakeAnimation = animation;
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The reset runs at animation end in both modes, so in PIN mode the wrong
                        // digits stay visible for the whole shake.
                        PINIndicatorView view = LockSelfActivity.this.pinIndicatorView;
                        if (view == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        view.reset();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationStart(Animation animation) {}
                });
            }
        }
        TextView title = this.titleText;
        if (title == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // One Animation instance drives both text views.
        title.startAnimation(this.shakeAnimation);
        TextView subtitle = this.subtitleText;
        if (subtitle == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        subtitle.startAnimation(this.shakeAnimation);
    }

    /**
     * Looks up a view by id, caching the first non-null result in viewCache so later calls return
     * it without searching the layout.
     */
    public View findViewCached(int n) {
        final Map viewCache = this.viewCache;
        final Integer value = n;
        Object object;
        // Only non-null results are cached, so an id missing from the layout is searched again on
        // every call and returns null.
        if ((object = (View)viewCache.get(value)) == null && (object = this.findViewById(n)) != null) {
            viewCache.put(value, object);
        }
        return (View) object;
    }
}
