/*
 * Shows the app-lock settings screen and writes the user's choices straight to PrefsStore.
 * onCreate places the layout under a transparent status bar and reads stored values to set the
 * switch and the two relock radio buttons. It then wires each row to a static click handler that
 * receives the activity. The relock handlers keep a stored value of 1 or 2 and the radio pair in
 * step, and the two reset rows open the password and security-question setup screens. Every view
 * is reached through findCachedView, which remembers each view it finds by id.
 */
package com.oh.app.modules.applock.main;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppLockGateActivity;
import nc.renaelcrepus.accessibility.AssistantRouter;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AppLockSettingActivity extends AppLockGateActivity {
    /**
     * Views found by id, filled lazily by findCachedView; entries are added only for ids that
     * resolved to a view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_setting);
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ((LinearLayout)findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar)findCachedView(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose tap reaches onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ((TextView)findCachedView(R.id.resetPasswordView)).setOnClickListener(view -> onResetPasswordClick(this, view));
        ((TextView)findCachedView(R.id.resetSecurityQuestionView)).setOnClickListener(view -> onResetSecurityQuestionClick(this, view));

        ((SwitchCompat)findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(!PrefsStore.isAutoLogin());
        ((RelativeLayout)findCachedView(R.id.unlockLineVisibleGroup)).setOnClickListener(view -> onUnlockLineVisibleClick(this, view));

        // The stored retry count picks the relock mode: 1 checks the screen-off radio and 2 checks
        // the app-close radio. Any other value leaves both radios as the layout defines them.
        switch(PrefsStore.getRetryCount()) {
        case 1:
            ((AppCompatRadioButton)findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(true);
            ((AppCompatRadioButton)findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(false);
            break;
        case 2:
            ((AppCompatRadioButton)findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(true);
            ((AppCompatRadioButton)findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(false);
            break;
        }

        ((LinearLayout)findCachedView(R.id.reLockAfterScreenOffGroup)).setOnClickListener(view -> onReLockAfterScreenOffClick(this, view));
        ((LinearLayout)findCachedView(R.id.reLockAfterAppCloseGroup)).setOnClickListener(view -> onReLockAfterAppCloseClick(this, view));
    }

    /**
     * Switches relocking to screen-off only when the stored value is 2, so a click while it is
     * already 1, or any value other than 2, changes nothing. The status is sent before the new
     * value is stored and the radios are updated.
     */
    public static final void onReLockAfterScreenOffClick(AppLockSettingActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PrefsStore.getRetryCount() == 2) {
            AssistantRouter.sendStatus(1);
            PrefsStore.setRetryCount(1);
            ((AppCompatRadioButton)activity.findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(true);
            ((AppCompatRadioButton)activity.findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(false);
        }

    }

    /**
     * Sets the switch and the path flag from isAutoLogin, not from the switch's own state. When
     * isAutoLogin is true, the switch is checked and setPathHidden(false) is stored; otherwise the
     * switch is unchecked and setPathHidden(true) is stored.
     */
    public static final void onUnlockLineVisibleClick(AppLockSettingActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PrefsStore.isAutoLogin()) {
            ((SwitchCompat)activity.findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(true);
            PrefsStore.setPathHidden(false);
        } else {
            ((SwitchCompat)activity.findCachedView(R.id.unlockLineVisibleSwitch)).setChecked(false);
            PrefsStore.setPathHidden(true);
        }

    }

    /**
     * Opens PasswordSetActivity on top of this screen, so back returns here.
     */
    public static final void onResetPasswordClick(AppLockSettingActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PasswordSetActivity.class));
    }

    public static final void onResetSecurityQuestionClick(AppLockSettingActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    /**
     * Mirror of onReLockAfterScreenOffClick. It acts only when the stored value is 1, then sends
     * status 2, stores 2 and checks the app-close radio.
     */
    public static final void onReLockAfterAppCloseClick(AppLockSettingActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PrefsStore.getRetryCount() == 1) {
            AssistantRouter.sendStatus(2);
            PrefsStore.setRetryCount(2);
            ((AppCompatRadioButton)activity.findCachedView(R.id.reLockAfterAppCloseRadio)).setChecked(true);
            ((AppCompatRadioButton)activity.findCachedView(R.id.reLockAfterScreenOffRadio)).setChecked(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the item is still passed to the superclass and its result
        // is returned.
        if (BezierMath.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks an id up with findViewById once and afterwards answers from viewCache. A null result
     * is not stored, so an id with no view is searched again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View cached = cache.get(id);
        View result = cached;
        if (cached == null) {
            View found = this.findViewById(id);
            View foundOrNull;
            if (found == null) {
                foundOrNull = null;
            } else {
                cache.put(id, found);
                foundOrNull = found;
            }

            result = foundOrNull;
        }

        return result;
    }
}
