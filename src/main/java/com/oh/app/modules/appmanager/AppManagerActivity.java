/*
 * Hosts a two-page tabbed screen. onCreate makes the status bar transparent, pads the root below
 * it and sets up the toolbar with an up arrow. It then fills the shared fragments array with a
 * fragment for page 0 and one for page 1, reusing any the fragment manager still holds.
 * AppManagerPagerAdapter reads that array for both page count and pages, so it must be filled
 * before setAdapter. An intent extra can open page 1 at start, and tab titles are set only after
 * the tabs are linked to the pager.
 */
package com.oh.app.modules.appmanager;

import nc.renaelcrepus.accessibility.HashUtils;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.ApkManagerFragment;
import androidx.fragment.app.Fragment;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UserAppListFragment;

public final class AppManagerActivity extends DialogBaseActivity {
    /**
     * Maps page index to fragment. AppManagerPagerAdapter reads it for getItem and getCount, so
     * its size is the tab count, which is two after onCreate.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Entries are never removed, and failed lookups are not stored, so a missing id is searched
     * again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Intent extra key. When the extra is true, onCreate opens the pager on index 1 instead of 0.
     */
    public static final String EXTRA_SHOW_APK_TAB = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_manager);
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        ((RelativeLayout) findCachedView(R.id.root_view)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = (ViewPager) findCachedView(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tab_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager may still hold the earlier fragment
        // under this tag; reusing it avoids a second copy.
        UserAppListFragment children = (UserAppListFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (children == null) {
            children = new UserAppListFragment();
        }
        fragments.put(0, children);
        ApkManagerFragment apkChildren = (ApkManagerFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (apkChildren == null) {
            apkChildren = new ApkManagerFragment();
        }
        fragments.put(1, apkChildren);
        // Placed after both puts, since the adapter's getCount reads fragments.size() and would
        // otherwise see fewer pages.
        viewPager.setAdapter(new AppManagerPagerAdapter(fragmentManager, this));
        // With a limit of one and only two pages, both fragments stay created while either is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // The page is chosen before setupWithViewPager, which then selects the tab matching the
        // pager's current item.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_APK_TAB, false)) {
            viewPager.setCurrentItem(1);
        }
        // The first color is for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_72_transparent), ContextCompat.getColor(this, R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white_color));
        // setupWithViewPager builds the tabs from the adapter, so titles can only be set after it.
        // Only indexes 0 and 1 get text, and getTabAt may return null, hence the checks.
        int count = tabLayout.getTabCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (i == 0) {
                if (tab != null) {
                    tab.setText(R.string.app_manager_tab_app_info_title);
                }
            } else if (i == 1 && tab != null) {
                tab.setText(R.string.app_manager_tab_apk_info_title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the id obtained for the item matches the home id, the activity finishes. super is
        // still called afterwards and its result returned.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        Map<java.lang.Integer, View> viewCache2 = viewCache;
        View view = viewCache2.get(Integer.valueOf(id));

        // On a miss, findViewById searches the layout, and only a non-null result is cached.
        if (view == null) {
            view = findViewById(id);

            if (view != null) {
                viewCache2.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }
}
