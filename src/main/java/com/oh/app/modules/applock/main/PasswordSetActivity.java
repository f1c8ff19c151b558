/*
 * Runs a two-entry setup for a pattern or a PIN lock and saves the result through PrefsStore.
 * Input reaches the class through listeners wired in onCreate: finished patterns go to
 * onGestureFinish, single keys to onKeyboardClick and complete PINs to onPinFinished. The first
 * valid entry is held in firstPassword and the second must equal it. On a match the password and
 * lock type are stored and the screen closes half a second later. setupStep and lockMode are the
 * shared state: each handler changes them and then calls updateUi, which redraws every view from
 * them, while two mismatches send the user back to the first entry.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import nc.renaelcrepus.accessibility.BaseLockActivity;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PasswordSetActivity extends BaseLockActivity {
    /**
     * Values of setupStep. Step 2 only lasts inside updateUi, which moves it on to step 3 straight
     * away.
     */
    private static final int SETUP_STEP_FIRST = 1;
    private static final int SETUP_STEP_FIRST_COMPLETED = 2;
    private static final int SETUP_STEP_SECOND = 3;
    private static final int SETUP_STEP_SECOND_COMPLETED = 4;

    /**
     * Values of lockMode and savedLockMode; the same numbers are passed unchanged to
     * PrefsStore.saveLockType.
     */
    private static final int LOCK_MODE_PATTERN = 101;
    private static final int LOCK_MODE_PIN = 102;

    /**
     * Assigned in onCreate from findCachedView and possibly null, which is why each use checks for
     * null first.
     */
    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetFirstSetView;
    public LockPatternView lockPatternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;

    /**
     * Views found by id, filled lazily by findCachedView; an id with no view is never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * 首次设置的密码
     */
    public String firstPassword = "";

    /**
     * 完成设置的密码
     */
    public String savedPassword = "";

    /**
     * 通过当前锁的模式来设置对应的密码类型
     */
    public int savedLockMode = LOCK_MODE_PATTERN;

    /**
     * 当前锁的模式, 默认图案锁
     */
    public int lockMode;

    /**
     * 设置密码的步骤
     *
     * 1: 首次设置
     * 2: 首次完成设置
     * 3: 二次设置
     * 4: 二次完成设置
     */
    public int setupStep;

    /**
     * 错误的次数, 若错误次数达到两次, 回到首次设置
     */
    public int errorCount;
    /**
     * Time between storing the password and closing the screen, during which the completed-step
     * texts stay on screen.
     */
    private static final long SAVE_DELAY_TIME_MILLIS = 500;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity, the main thread here.
     */
    public final Handler handler = new Handler();

    /**
     * A code of zero or more is a digit appended to the PIN indicator; any negative code removes
     * the last digit. A complete PIN is reported by the indicator through onPinFinished, not by
     * this method.
     */
    public static final void onKeyboardClick(PasswordSetActivity activity, int code) {
        PINIndicatorView indicationView;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (code >= 0) {
            indicationView = activity.pinIndicatorView;
            if (indicationView != null) {
                indicationView.addDigit(code);
            }
        }
        else {
            indicationView = activity.pinIndicatorView;
            if (indicationView != null) {
                indicationView.removeLastDigit();
            }
        }
    }

    /**
     * Handles a finished pattern. With four or more points, step 1 keeps the code as firstPassword
     * and step 3 compares it with firstPassword. With fewer than four points, step 1 only changes
     * the display mode, while step 3 counts it as a mismatch. Steps 2 and 4 ignore the pattern.
     * Example: a three-point pattern drawn while confirming shows the not-confirmed message and
     * counts one error.
     */
    public static final void onGestureFinish(PasswordSetActivity activity, int pointCount, String code) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pointCount >= 4) {
            LockPatternView patternView;
            TextView textView3;
            switch(activity.setupStep) {
            case 1:
                Preconditions.checkNotEmpty(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.firstPassword = code;
                activity.setupStep = 2;
                activity.updateUi();
                break;
            case 3:
                // savePasswordAndFinish reads savedPassword and savedLockMode, so both must be
                // assigned before it is called. updateUi runs first to show the step-4 texts.
                if (Preconditions.areEqual(code, activity.firstPassword)) {
                    activity.setupStep = 4;
                    activity.updateUi();
                    activity.savedPassword = activity.firstPassword;
                    activity.savedLockMode = activity.lockMode;
                    activity.savePasswordAndFinish();
                } else {
                    textView3 = activity.subtitleText;
                    if (textView3 != null) {
                        textView3.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }

                    patternView = activity.lockPatternView;
                    if (patternView != null) {
                        patternView.setDisplayMode(3);
                    }

                    // On the second mismatch in a row this returns to step 1; see
                    // handleInputError.
                    activity.handleInputError();
                }
            }
        } else {
            TextView textView1;
            LockPatternView patternView;
            switch(activity.setupStep) {
            case 1:
                patternView = activity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(6);
                }
                break;
            case 3:
                textView1 = activity.subtitleText;
                if (textView1 != null) {
                    textView1.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                }

                // Despite its name this variable holds the pattern view.
                LockPatternView textView2 = activity.lockPatternView;
                if (textView2 != null) {
                    textView2.setDisplayMode(3);
                }

                activity.handleInputError();
            }
        }

    }

    /**
     * Toggles between pattern and PIN and restarts from step 1 with cleared input and a zero error
     * count, so an entry made in one mode is never confirmed in the other. savedPassword keeps its
     * value.
     */
    public static final void onModeSwitchClick(PasswordSetActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        switch(activity.lockMode) {
            case LOCK_MODE_PIN:
                activity.lockMode = LOCK_MODE_PATTERN;
                break;
            case LOCK_MODE_PATTERN:
                activity.lockMode = LOCK_MODE_PIN;
                break;
        }

        activity.errorCount = 0;
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.reset();
        }

        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
        patternView.clearPattern();
    }

        activity.firstPassword = "";
        activity.setupStep = PasswordSetActivity.SETUP_STEP_FIRST;
        activity.updateUi();
    }

    /**
     * Restarts the current mode from step 1. Unlike the mode switch, it also clears savedPassword,
     * after updateUi has run.
     */
    public static final void onResetFirstSetClick(PasswordSetActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        activity.errorCount = 0;

        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.reset();
        }

        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }

        activity.firstPassword = "";
        activity.setupStep = PasswordSetActivity.SETUP_STEP_FIRST;
        activity.updateUi();
        activity.savedPassword = "";
    }

    /**
     * PIN version of onGestureFinish, with no length check of its own: step 1 keeps the code, step
     * 3 compares it, and steps 2 and 4 ignore it. On a mismatch the indicator state is set and
     * then the indicator is reset, before the error is counted.
     */
    public static final void onPinFinished(PasswordSetActivity activity, String code) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        switch(activity.setupStep) {
        case 1:
            Preconditions.checkNotEmpty(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.firstPassword = code;
            activity.setupStep = 2;
            activity.updateUi();
            break;
        case 3:
            if (Preconditions.areEqual(code, activity.firstPassword)) {
                activity.setupStep = 4;
                activity.updateUi();
                activity.savedPassword = activity.firstPassword;
                activity.savedLockMode = activity.lockMode;
                activity.savePasswordAndFinish();
            } else {
                TextView textView = activity.subtitleText;
                if (textView != null) {
                    textView.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                }

                PINIndicatorView indicationView = activity.pinIndicatorView;
                if (indicationView != null) {
                    indicationView.setState(3);
                }

                indicationView = activity.pinIndicatorView;
                if (indicationView != null) {
                    indicationView.reset();
                }

                activity.handleInputError();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        setSupportActionBar((Toolbar)findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleText = (RobotoMediumTextView)findCachedView(R.id.password_set_title_text);
        subtitleText = (TextView)findCachedView(R.id.password_set_subtitle_text);
        optionText = (TextView)findCachedView(R.id.password_set_option_text);
        LinearLayout optionArea = (LinearLayout)findCachedView(R.id.password_set_option_area);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordSetActivity.onModeSwitchClick(PasswordSetActivity.this, v);
            }
        };
        optionArea.setOnClickListener(listener);
        TextView resetView = (TextView)findCachedView(R.id.password_set_reset_first_set_view);
        this.resetFirstSetView = resetView;
        if (resetView != null) {
            resetView.setOnClickListener(view -> onResetFirstSetClick(this, view));
        }
        LockPatternView patternView = (LockPatternView)findCachedView(R.id.password_set_lock_pattern_view);
        this.lockPatternView = patternView;
        if (patternView != null) {
            lockPatternView.setPathHide(false);
        }
        LockPatternView patternView_ = this.lockPatternView;
        if (patternView_ != null) {
            // Each finished pattern reports its point count and code, which onGestureFinish checks
            // against the current step.
            patternView_.setGestureFinishListener((count, code) -> onGestureFinish(this, count, code));
        }

        PINKeyboardView keyboardView = (PINKeyboardView)findCachedView(R.id.password_set_pin_unlock_view);
        this.pinKeyboardView = keyboardView;
        if (keyboardView != null) {
        keyboardView.setOnKeyboardClickListener(code -> onKeyboardClick(this, code));
    }

        PINIndicatorView indicatorView = (PINIndicatorView)findCachedView(R.id.password_set_pin_indicator_view);
        this.pinIndicatorView = indicatorView;
        if (indicatorView != null) {
        indicatorView.setOnPINFinishedListener(code -> onPinFinished(this, code));
    }

        // Starting state is pattern mode at step 1. It is set only after every view field is
        // assigned, because updateUi reads them.
        firstPassword = "";
        setupStep = PasswordSetActivity.SETUP_STEP_FIRST;
        lockMode = LOCK_MODE_PATTERN;
        updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (BezierMath.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the lock type and the password in the slot matching savedLockMode. A mode other than
     * the two constants stores nothing but still closes. Closing is posted after
     * SAVE_DELAY_TIME_MILLIS instead of happening at once.
     */
    public final void savePasswordAndFinish() {
        switch(savedLockMode) {
            case LOCK_MODE_PIN:
                PrefsStore.saveLockType(LOCK_MODE_PIN);
                PrefsStore.savePinPassword(savedPassword);
                break;
            case LOCK_MODE_PATTERN:
                PrefsStore.saveLockType(LOCK_MODE_PATTERN);
                PrefsStore.savePatternPassword(savedPassword);
                break;
        }
        handler.postDelayed(() -> PasswordSetActivity.closeAfterSave(PasswordSetActivity.this), SAVE_DELAY_TIME_MILLIS);
    }

    /**
     * Runs on the handler once the delay has passed and only finishes the activity.
     */
    public static final void closeAfterSave(PasswordSetActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }

    /**
     * Same lookup as in the settings screen: ids found once are served from viewCache, and a null
     * result is looked up again next time.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View cached = cache.get(id);
        View result = cached;
        if (cached == null) {
            View found = this.findViewById(id);

            if (found == null) {
                cached = null;
            } else {
                cached = found;
                cache.put(id, found);
            }

            result = cached;
        }

        return result;
    }

    /**
     * Redraws from lockMode and setupStep. It shows the current mode's input views, hides the
     * other mode's, and then applies per-step texts and input enabling. Step 2 clears the entry,
     * shows the reset link, sets step 3 and calls itself once more, so its own title is replaced
     * at once by the step-3 title. Example: after a first PIN, step 2 resets the indicator and
     * disables the keyboard, then the nested call shows the step-3 texts and enables the keyboard
     * again.
     */
    public final void updateUi() {
        int viewVisibility;
        switch(lockMode) {
            case LOCK_MODE_PIN:
                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.VISIBLE);
                }

                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.VISIBLE);
                }

                if (lockPatternView != null) {
                    lockPatternView.setVisibility(View.INVISIBLE);
                }

                switch(setupStep) {
                    case PasswordSetActivity.SETUP_STEP_FIRST:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first));
                        }

                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                        }

                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(true);
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.INVISIBLE);
                        }

                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pattern));
                        }
                        break;
                    case PasswordSetActivity.SETUP_STEP_FIRST_COMPLETED:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                        }
                        if (subtitleText != null) {
                            // Formatted with the "next" label as its argument, then overwritten by
                            // the nested step-3 call below.
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed, new Object[]{getString(R.string.guide_password_set_bottom_bar_next)}));
                        }
                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(false);
                        }

                        // setState(5) is applied first and reset runs right after, in this order.
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setState(5);
                        }

                        if (pinIndicatorView != null) {
                            pinIndicatorView.reset();
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }

                        setupStep = PasswordSetActivity.SETUP_STEP_SECOND;
                        this.updateUi();
                        break;
                    case PasswordSetActivity.SETUP_STEP_SECOND:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                        }
                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(true);
                        }
                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Input is disabled in step 4 so nothing can be entered while the delayed
                    // close is pending.
                    case PasswordSetActivity.SETUP_STEP_SECOND_COMPLETED:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        if (pinKeyboardView != null) {
                            pinKeyboardView.setTouchable(false);
                        }
                        if (pinIndicatorView != null) {
                            pinIndicatorView.setState(5);
                        }
                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            case LOCK_MODE_PATTERN:
                if (lockPatternView != null) {
                    lockPatternView.setVisibility(View.VISIBLE);
                }

                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.INVISIBLE);
                }

                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.INVISIBLE);
                }

                switch(setupStep) {
                    case PasswordSetActivity.SETUP_STEP_FIRST:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first));
                        }

                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                        }

                        // Input is enabled again here, because steps 2 and 4 disable it and a
                        // restart can come back from either.
                        if (lockPatternView != null) {
                            lockPatternView.setInputEnabled(true);
                        }

                        if (lockPatternView != null) {
                            lockPatternView.setDisplayMode(4);
                        }

                        if (lockPatternView != null) {
                            lockPatternView.invalidate();
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.INVISIBLE);
                        }

                        if (optionText != null) {
                            optionText.setText(getString(R.string.guide_password_set_change_to_pin));
                        }
                        break;
                    case PasswordSetActivity.SETUP_STEP_FIRST_COMPLETED:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                        }

                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed, new Object[]{getString(R.string.guide_password_set_bottom_bar_next)}));
                        }

                        if (lockPatternView != null) {
                            lockPatternView.setInputEnabled(false);
                        }

                        if (lockPatternView != null) {
                            lockPatternView.clearPattern();
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }

                        setupStep = PasswordSetActivity.SETUP_STEP_SECOND;
                        this.updateUi();
                        break;
                    case PasswordSetActivity.SETUP_STEP_SECOND:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second));
                        }

                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                        }

                        if (lockPatternView != null) {
                            lockPatternView.setInputEnabled(true);
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case PasswordSetActivity.SETUP_STEP_SECOND_COMPLETED:
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                        }

                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                        }

                        if (lockPatternView != null) {
                            lockPatternView.setInputEnabled(false);
                        }

                        if (resetFirstSetView != null) {
                            resetFirstSetView.setVisibility(View.VISIBLE);
                        }
                        break;
                }
        }

        // Runs after the switch because every branch may change the subtitle. Empty text hides it
        // with GONE so it takes no space; any non-empty text shows it.
        if (subtitleText != null) {
            String subtitleString;
            if (subtitleText != null) {
                CharSequence text = subtitleText.getText();
                subtitleString = text == null ? null : text.toString();
            } else {
                subtitleString = null;
            }

            viewVisibility = TextUtils.isEmpty(subtitleString) ? View.GONE : View.VISIBLE;
            subtitleText.setVisibility(viewVisibility);
        }

    }

    /**
     * Counts a failed confirmation. Example: the first mismatch moves errorCount from 0 to 1 and
     * stays in step 3. The second moves it to 2, which resets it to 0 and returns to step 1.
     * firstPassword is not cleared here; the next step-1 entry replaces it.
     */
    public final void handleInputError() {
        ++errorCount;
        if (errorCount == 2) {
            errorCount = 0;
            setupStep = PasswordSetActivity.SETUP_STEP_FIRST;
            updateUi();
        }

    }
}
