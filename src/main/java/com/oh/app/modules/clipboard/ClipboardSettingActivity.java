/*
 * Shows a settings screen with one switch that turns the clipboard feature on or off. onCreate
 * sets the layout, makes the toolbar the action bar, applies the transparent status bar and dim
 * overlay, and pads the root view by the status bar height. It then sets the switch from
 * ClipboardHelper.instance.isEnabled() and only afterwards attaches onSwitchToggled, so setting
 * that first state writes nothing. Each later toggle is stored in ClipboardHelper.prefs under
 * enabledKey. Views are fetched through findCachedView, which keeps found views in viewCache so
 * repeated lookups of the same id skip findViewById.
 */
package com.oh.app.modules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.ClipboardHelper;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Dimens;

public final class ClipboardSettingActivity extends DialogBaseActivity {
    /**
     * Static so it can be passed as a method reference listener; z is the switch's new checked
     * state and is stored unchanged.
     */
    public static final void onSwitchToggled(CompoundButton compoundButton, boolean z) {
        ClipboardHelper clipboardHelper = ClipboardHelper.instance;
        // The helper instance must have been initialized before the switch is used
        if (clipboardHelper != null) {
            ClipboardHelper.prefs.putBoolean(ClipboardHelper.enabledKey, z);
        } else {
            throw null;
        }
    }

    /**
     * Maps view ids to views already found, in the order they were first looked up; only non-null
     * results are ever stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_clipboard_setting);

        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        setSupportActionBar(toolbar);
        Dimens from = Dimens.Companion.create(this);
        from.setTransparentStatusBar();
        from.addDimOverlay();
        ConstraintLayout rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        Dimens.Companion companion = Dimens.Companion;
        int i = Dimens.statusBarHeight;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar set up above.
        rootView.setPadding(0, i, 0, 0);

        ((Switch) findCachedView(R.id.clipboardSwitch)).setChecked(ClipboardHelper.instance.isEnabled());
        ((Switch) findCachedView(R.id.clipboardSwitch)).setOnCheckedChangeListener(ClipboardSettingActivity::onSwitchToggled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        MenuItem p = menuItem;
        // Only the home (up) button closes the activity; every item, home included, is still
        // passed on to the superclass handler.
        if (HashUtils.resolveItemId(new byte[]{}, new byte[]{}, p) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(p);
    }

    // Looks up a view by id, caching the result
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = viewCache;
        View view = map.get(Integer.valueOf(i));
        // On a cache miss the view is looked up with findViewById; a null result is returned but
        // not cached, so a later call for that id searches again.
        if (view == null) {
            View findViewById2 = findViewById(i);
            if (findViewById2 == null) {
                findViewById = null;
            } else {
                map.put(Integer.valueOf(i), findViewById2);
                findViewById = findViewById2;
            }
            view = findViewById;
        }
        return view;
    }
}
