/*
 * Runs the two-entry password setup of the app-lock guide, letting the user choose either a
 * pattern or a PIN. Input from LockPatternView, PINKeyboardView and PINIndicatorView reaches
 * static handlers. These handlers advance the shared fields setupStep, inputMode, firstPassword
 * and failedAttempts, and then call updateUi, which draws the screen from those fields alone. A
 * first entry is stored and the screen moves on to confirmation. A matching second entry hands the
 * password and mode to RecycleBinSource, and 500 ms later navigateToAppLockHome writes them to
 * PrefsStore and opens AppLockHomeActivity. Two mismatched confirmations, the reset link or a mode
 * switch send the flow back to the first entry.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.BaseLockActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RecycleBinSource;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import androidx.appcompat.app.ActionBar;

/**
 * Guide screen where the lock password is chosen and then confirmed before the app-lock home is
 * reached.
 */
public final class GuidePasswordSetActivity extends BaseLockActivity {

    /**
     * Backing store for findCachedView, keyed by view id; it holds only views that were actually
     * found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetFirstSetView;
    public LockPatternView lockPatternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;

    /**
     * Mismatched confirmations since the last restart; countFailedAttempt sets it back to 0 on the
     * second one, and a mode switch or reset also clears it.
     */
    public int failedAttempts;
    /**
     * The step-1 entry that the step-3 entry must equal. A mode switch or reset empties it;
     * otherwise the next step-1 entry simply overwrites it.
     */
    public String firstPassword = "";
    /**
     * Steps 2 and 4 never wait for input: updateUi turns 2 into 3 in the same call, and 4 lasts
     * only until the delayed navigation.
     */
    public int setupStep; // 1: first input, 2: first complete, 3: second input, 4: second complete
    /**
     * Passed to RecycleBinSource.setSource together with the password, so the saved lock type
     * follows the mode that was active when confirmation succeeded.
     */
    public int inputMode; // 101: pattern, 102: PIN

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and the
     * delayed navigation runs there.
     */
    public final Handler handler = new Handler();

    /**
     * Starts GuideAppLockActivity explicitly and then lets the dispatcher run its default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, GuideAppLockActivity.class));
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_password_set);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Makes the status bar transparent and adds a dim overlay, then pads the root layout by
        // the status bar height so the content starts below it.
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rootView);
        Dimens.Companion companion2 = Dimens.Companion;
        layout.setPadding(0, Dimens.statusBarHeight, 0, 0);

        titleText = (RobotoMediumTextView) findCachedView(R.id.guide_password_set_title_text);
        subtitleText = (TextView) findCachedView(R.id.guide_password_set_subtitle_text);
        // The whole option area switches between pattern and PIN through onOptionClicked;
        // optionText only names the mode that a tap switches to.
        optionText = (TextView) findCachedView(R.id.guide_password_set_option_text);
        ((LinearLayout) findCachedView(R.id.guide_password_set_option_area))
                .setOnClickListener(given0 -> onOptionClicked(GuidePasswordSetActivity.this, given0));

        // The reset link sends the user back to the first entry; updateUi hides it at step 1 and
        // shows it at the later steps.
        resetFirstSetView = (TextView) findCachedView(R.id.guide_password_set_reset_first_set_view);
        if (resetFirstSetView != null) {
            TextView view = resetFirstSetView;
            view.setOnClickListener(given0 -> onResetClicked(GuidePasswordSetActivity.this, given0));
        }

        lockPatternView = (LockPatternView) findCachedView(R.id.guide_password_set_lock_pattern_view);
        if (lockPatternView != null) {
            lockPatternView.setPathHide(false);
        }
        LockPatternView patternView = lockPatternView;
        if (patternView != null) {
            // The listener's first value is passed on as nodeCount, which handlePatternInput
            // treats as too short when it is below 4.
            patternView.setGestureFinishListener((isSuccess, pattern) -> handlePatternInput(GuidePasswordSetActivity.this, isSuccess, pattern));
        }

        pinKeyboardView = (PINKeyboardView) findCachedView(R.id.guide_password_set_pin_unlock_view);
        PINKeyboardView keyboardView = pinKeyboardView;
        if (keyboardView != null) {
            // Key taps only edit the indicator's digits; the listener set below reports the
            // finished PIN from the indicator.
            keyboardView.setOnKeyboardClickListener(given0 -> handleKeyboardClick(GuidePasswordSetActivity.this, given0));
        }

        pinIndicatorView = (PINIndicatorView) findCachedView(R.id.guide_password_set_pin_indicator_view);
        PINIndicatorView indicatorView = pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.setOnPINFinishedListener(given0 -> handlePinInput(GuidePasswordSetActivity.this, given0));
        }

        // Every visit starts at the first pattern entry; the PIN layout appears only after a tap
        // on the option area.
        firstPassword = "";
        setupStep = 1;
        inputMode = 101;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here: it reopens the guide's previous screen and
        // finishes this one. super is still called for every item.
        if (HashUtils.checkedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            startActivity(new Intent(this, GuideAppLockActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts one mismatched confirmation. Example: the first mismatch takes the count from 0 to 1
     * and the screen stays at step 3; the second takes it from 1 to 2, resets it to 0 and
     * re-renders step 1. firstPassword is not cleared here; the next step-1 entry replaces it.
     */
    public final void countFailedAttempt() {
        int count = failedAttempts;
        failedAttempts = count + 1;
        // two failed confirmations restart the setup from the first input
        if (count + 1 == 2) {
            failedAttempts = 0;
            setupStep = 1;
            updateUi();
        }
    }

    /**
     * Returns the view for an id, looking it up once and keeping it in viewCache. An id that is
     * not found is not cached, so it is looked up again on every call and null is returned each
     * time.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(i, findViewById);
            view = findViewById;
        }
        return view;
    }

    /**
     * Draws the screen from inputMode and setupStep alone and shows only one of the two input
     * methods. A mode other than 101 or 102 changes no input views, and a step outside 1 to 4
     * leaves the texts as they were; only the subtitle visibility check at the end always runs.
     */
    public final void updateUi() {
        int visibility;
        int mode = inputMode;
        if (mode == 102) {
            PINKeyboardView keyboardView = pinKeyboardView;
            if (keyboardView != null) {
                keyboardView.setVisibility(View.VISIBLE);
            }
            PINIndicatorView indicatorView = pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            LockPatternView patternView = lockPatternView;
            if (patternView != null) {
                // 4 is View.INVISIBLE, which hides the pattern but keeps its layout space, unlike
                // the 8 used for the subtitle further down.
                patternView.setVisibility(4);
            }

            int step = setupStep;
            if (step == 1) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pin_first));
                }
                tv = subtitleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                }
                PINKeyboardView pinView = pinKeyboardView;
                if (pinView != null) {
                    pinView.setTouchable(true);
                }
                tv = resetFirstSetView;
                if (tv != null) {
                    ((TextView) tv).setVisibility(4);
                }
                tv = optionText;
                if (tv != null) {
                    ((TextView) tv).setText(getString(R.string.guide_password_set_change_to_pattern));
                }
                // This log call runs only at step 1, that is, each time a first entry is offered;
                // the pattern branch has the same call.
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (step == 2) {
                // Step 2 locks the keyboard, sets the indicator state and clears its digits, then
                // moves on to step 3. Its title and subtitle are replaced by those of step 3 in
                // the same pass, so only these side effects last.
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                }
                tv = subtitleText;
                if (tv != null) {
                    ((TextView) tv).setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                PINKeyboardView pinView = pinKeyboardView;
                if (pinView != null) {
                    pinView.setTouchable(false);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setState(5);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.reset();
                }
                tv = resetFirstSetView;
                if (tv != null) {
                    ((TextView) tv).setVisibility(View.VISIBLE);
                }
                // move straight on to the confirmation input
                setupStep = 3;
                // The recursive call returns after one level, because the step-3 branch does not
                // change setupStep.
                updateUi();
            } else if (step == 3) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pin_second));
                }
                tv = subtitleText;
                if (tv != null) {
                    ((TextView) tv).setText(getString(R.string.guide_password_set_subtitle_pin_second));
                }
                PINKeyboardView pinView = pinKeyboardView;
                if (pinView != null) {
                    pinView.setTouchable(true);
                }
                tv = resetFirstSetView;
                if (tv != null) {
                    ((TextView) tv).setVisibility(View.VISIBLE);
                }
            } else if (step == 4) {
                // Step 4 freezes input while the delayed navigation is pending. Unlike step 2, the
                // indicator is given a state but is not reset here.
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                }
                tv = subtitleText;
                if (tv != null) {
                    ((TextView) tv).setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                }
                PINKeyboardView pinView = pinKeyboardView;
                if (pinView != null) {
                    pinView.setTouchable(false);
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setState(5);
                }
                tv = resetFirstSetView;
                if (tv != null) {
                    ((TextView) tv).setVisibility(View.VISIBLE);
                }
            }
        } else if (mode == 101) {
            LockPatternView shownPatternView = lockPatternView;
            if (shownPatternView != null) {
                shownPatternView.setVisibility(View.VISIBLE);
            }
            PINKeyboardView keyboardView = pinKeyboardView;
            if (keyboardView != null) {
                keyboardView.setVisibility(4);
            }
            PINIndicatorView indicatorView = pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setVisibility(4);
            }

            int step = setupStep;
            if (step == 1) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                tv = (TextView) subtitleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                LockPatternView patternView = lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(true);
                }
                patternView = lockPatternView;
                if (patternView != null) {
                    // At step 1 the pattern gets display mode 4 and is redrawn. This replaces mode
                    // 6 or 3, which handlePatternInput sets after a short or mismatched pattern.
                    patternView.setDisplayMode(4);
                }
                patternView = lockPatternView;
                if (patternView != null) {
                    patternView.invalidate();
                }
                tv = (TextView) resetFirstSetView;
                if (tv != null) {
                    tv.setVisibility(4);
                }
                tv = (TextView) optionText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_change_to_pin));
                }
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (step == 2) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                tv = (TextView) subtitleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, getString(R.string.guide_password_set_bottom_bar_next)));
                }
                // For patterns, step 2 disables input and clears the drawn path before moving to
                // step 3, which enables input again; step 3 sets no display mode, so the mode set
                // earlier stays.
                LockPatternView patternView = lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(false);
                }
                patternView = lockPatternView;
                if (patternView != null) {
                    patternView.clearPattern();
                }
                tv = (TextView) resetFirstSetView;
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
                // move straight on to the confirmation input
                setupStep = 3;
                updateUi();
            } else if (step == 3) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                tv = (TextView) subtitleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                LockPatternView patternView = lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(true);
                }
                tv = (TextView) resetFirstSetView;
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else if (step == 4) {
                TextView tv = (TextView) titleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                }
                tv = (TextView) subtitleText;
                if (tv != null) {
                    tv.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                }
                LockPatternView patternView = lockPatternView;
                if (patternView != null) {
                    patternView.setInputEnabled(false);
                }
                tv = (TextView) resetFirstSetView;
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                }
            }
        }

        // Hides the subtitle with GONE (8) when a step leaves it without text, so it takes no
        // space; otherwise it is shown with 0, VISIBLE.
        TextView subtitleView = (TextView) subtitleText;
        if (subtitleView != null) {
            CharSequence text = subtitleView.getText();
            boolean isEmpty = TextUtils.isEmpty(text);
            if (isEmpty) {
                visibility = 8;
            } else {
                visibility = 0;
            }
            subtitleView.setVisibility(visibility);
        }
    }

    /**
     * Handles a finished PIN reported by the indicator. At step 1 the PIN becomes firstPassword
     * and the flow moves to confirmation. At step 3 it is compared with firstPassword: a match
     * stores it and schedules navigation, while a mismatch shows an error, resets the indicator
     * and counts a failure. Input at any other step is ignored.
     */
    public static final void handlePinInput(GuidePasswordSetActivity activity, String input) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int step = activity.setupStep;
        if (step == 1) {
            Preconditions.checkNotNullExpression(input, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.firstPassword = input;
            activity.setupStep = 2;
            activity.updateUi();
        } else if (step == 3) {
            if (Preconditions.areEqual(input, activity.firstPassword)) {
                activity.setupStep = 4;
                activity.updateUi();
                // setSource runs after step 4 is shown and before the delayed call that reads the
                // values back from RecycleBinSource.
                RecycleBinSource.setSource(activity.firstPassword, activity.inputMode);
                activity.handler.postDelayed(() -> navigateToAppLockHome(activity), 500L);
            } else {
                TextView tv = activity.subtitleText;
                if (tv != null) {
                    tv.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                }
                PINIndicatorView indicatorView = activity.pinIndicatorView;
                if (indicatorView != null) {
                    indicatorView.setState(3);
                }
                indicatorView = activity.pinIndicatorView;
                if (indicatorView != null) {
                    indicatorView.reset();
                }
                activity.countFailedAttempt();
            }
        }
    }

    /**
     * Handles a finished pattern. A nodeCount under 4 is too short: at step 1 the view only gets
     * display mode 6, the step stays 1 and no failure is counted. At step 3 it counts as a failed
     * confirmation, just like a mismatch, so two three-node confirmations in a row return the flow
     * to step 1.
     */
    public static final void handlePatternInput(GuidePasswordSetActivity activity, int nodeCount, String pattern) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (nodeCount < 4) {
            int step = activity.setupStep;
            if (step == 1) {
                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(6);
                }
                return;
            }
            if (step == 3) {
                TextView tv = activity.subtitleText;
                if (tv != null) {
                    tv.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(3);
                }
                activity.countFailedAttempt();
                return;
            }
            return;
        }

        // From here the pattern follows the same store-and-compare path as handlePinInput. A
        // mismatch does not clear the drawn pattern; it only sets display mode 3.
        int step = activity.setupStep;
        if (step == 1) {
            Preconditions.checkNotNullExpression(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.firstPassword = pattern;
            activity.setupStep = 2;
            activity.updateUi();
        } else if (step == 3) {
            if (Preconditions.areEqual(pattern, activity.firstPassword)) {
                activity.setupStep = 4;
                activity.updateUi();
                RecycleBinSource.setSource(activity.firstPassword, activity.inputMode);
                activity.handler.postDelayed(() -> navigateToAppLockHome(activity), 500L);
            } else {
                TextView tv = activity.subtitleText;
                if (tv != null) {
                    tv.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }
                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(3);
                }
                activity.countFailedAttempt();
            }
        }
    }

    /**
     * A nonnegative value goes straight to addDigit, so each digit key must report its digit as
     * that value.
     */
    public static final void handleKeyboardClick(GuidePasswordSetActivity activity, int nodeCount) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        // a negative key code deletes the last digit
        if (nodeCount >= 0) {
            if (indicatorView != null) {
                indicatorView.addDigit(nodeCount);
            }
        } else if (indicatorView != null) {
            indicatorView.removeLastDigit();
        }
    }

    /**
     * Switches between pattern (101) and PIN (102) and restarts at step 1 with no stored first
     * entry and no failures. Both input views are cleared so nothing carries over to the new mode.
     * Any other mode value is left unchanged, and RecycleBinSource is not touched here, unlike in
     * onResetClicked.
     */
    public static final void onOptionClicked(GuidePasswordSetActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int mode = activity.inputMode;
        if (mode == 101) {
            activity.inputMode = 102;
        } else if (mode == 102) {
            activity.inputMode = 101;
        }
        activity.failedAttempts = 0;
        
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.reset();
        }
        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }
        activity.firstPassword = "";
        activity.setupStep = 1;
        activity.updateUi();
    }

    /**
     * Restarts the current mode at step 1 with the same clearing as onOptionClicked, and also
     * blanks RecycleBinSource.sourceName.
     */
    public static final void onResetClicked(GuidePasswordSetActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.failedAttempts = 0;
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.reset();
        }
        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }
        activity.firstPassword = "";
        activity.setupStep = 1;
        activity.updateUi();
        RecycleBinSource.sourceName = "";
    }

    /**
     * Runs from the delayed callback after a confirmed entry and reads the mode and password back
     * from RecycleBinSource rather than from the activity. It saves the lock type with the
     * matching password: a pattern for 101, a PIN for 102, and nothing for any other code. It then
     * saves and empties RecycleBinSource.entries, opens AppLockHomeActivity and finishes this
     * screen.
     */
    public static final void navigateToAppLockHome(GuidePasswordSetActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecycleBinSource source = RecycleBinSource.INSTANCE;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        int code = RecycleBinSource.sourceCode;
        if (code == 101) {
            PrefsStore.saveLockType(101);
            PrefsStore.savePatternPassword(RecycleBinSource.sourceName);
        } else if (code == 102) {
            PrefsStore.saveLockType(102);
            PrefsStore.savePinPassword(RecycleBinSource.sourceName);
        }

        // The entries are cleared only after being saved, so they are written once and do not
        // carry into a later setup.
        PrefsStore.saveEntries(RecycleBinSource.entries);
        RecycleBinSource.entries.clear();

        Intent intent = new Intent(activity, AppLockHomeActivity.class).addFlags(603979776);
        Preconditions.checkNotNullExpression(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
        activity.finish();
    }
}
