package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * The settings screen opened from the drawer: leads to the phone boost ignore list and switches the call report
 * that is shown after each call (the report screen can only turn it off; this is where it comes back on).
 */
public final class SettingActivity extends DialogBaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ((LinearLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        findCachedView(R.id.boostIgnoreListItem).setOnClickListener(view -> openBoostIgnoreList(this, view));
        Switch callReportSwitch = (Switch) findCachedView(R.id.callReportSwitch);
        callReportSwitch.setChecked(MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyCallReport, true));
        callReportSwitch.setOnCheckedChangeListener(SettingActivity::onCallReportToggled);
    }

    public static final void openBoostIgnoreList(SettingActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, BoostIgnoreListActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCallReportToggled(CompoundButton button, boolean checked) {
        MmkvStore.Companion.create(CallAssistantManager.prefsName).putBoolean(CallAssistantManager.keyCallReport, checked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up a view by id and caches it once found
    public View findCachedView(int i) {
        View view = this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                this.viewCache.put(i, view);
            }
        }
        return view;
    }
}
