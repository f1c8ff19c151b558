/*
 * Shows the call assistant home screen: a two-tab ViewPager with the block list on page 0 and the
 * block strategy on page 1, an add button shown only on page 0, and a link to block history.
 * onCreate binds the views to fields, reuses fragments the FragmentManager already holds under
 * their tags or makes new ones, and stores them in pageFragments at keys 0 and 1.
 * CallAssistantPagerAdapter reads that array for both page count and page content, so it must be
 * filled before the adapter is set. The page listener hides or shows addContainer as pages change,
 * and the add button posts a popup request to the block list fragment.
 */
package com.oh.app.modules.callassistant.home;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Analytics;
import androidx.fragment.app.Fragment;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.BlockListFragment;
import nc.renaelcrepus.accessibility.CallAssistantBlockFragment;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CallAssistantActivity extends DialogBaseActivity {
    /**
     * These four view fields are null until onCreate binds them; the page listener and the add
     * button setup throw if addContainer or addButton is still null.
     */
    public View adArea;
    public ViewGroup adContainer;
    public Button addButton;
    public ViewGroup addContainer;
    /**
     * Keys are page positions; the adapter's getCount is this array's size, so it has to hold
     * contiguous keys from 0.
     */
    public final SparseArray<Fragment> pageFragments;

    /**
     * Posts showPopup onto the fragment's handler instead of calling it directly, so the popup is
     * shown on a later pass of the message loop, after the click has been handled.
     */
    public static final void onAddButtonClick(BlockListFragment blockListFragment, View view) {
        Preconditions.checkNotNullParameter(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockListFragment.handler.post(() -> BlockListFragment.showPopup(blockListFragment, view));
    }

    /**
     * Opens block history with the clear-top and single-top flags; unlike the guide's goToHome,
     * this activity is not finished, so Back returns here.
     */
    public static final void onBlockHistoryClick(CallAssistantActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, BlockHistoryActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the up arrow closes this screen; super still runs for every item.
        if (BezierMath.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_assistant_home);
        Dimens statusBar = Dimens.Companion.create(this);
        statusBar.setTransparentStatusBar();
        // The status bar is tinted with primary_green before the dim overlay is added on top.
        statusBar.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBar.addDimOverlay();
        Dimens.Companion dimensCompanion = Dimens.Companion;
        int statusBarHeight = Dimens.statusBarHeight;
        // Leave room for the transparent status bar.
        (this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m)).setPadding(0, statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Each lookup below is checked, so a layout lacking one of these ids fails here with a
        // message rather than later in a listener.
        View addContainerView = this.findViewById(R.id.add_container);
        Preconditions.checkNotNull(addContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.addContainer = (ViewGroup) addContainerView;
        View addButtonView = this.findViewById(R.id.add_button);
        Preconditions.checkNotNull(addButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.addButton = (Button) addButtonView;
        View adAreaView = this.findViewById(R.id.ad_area);
        Preconditions.checkNotNull(adAreaView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adArea = adAreaView;
        View adContainerView = this.findViewById(R.id.ad_container);
        Preconditions.checkNotNull(adContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adContainer = (ViewGroup) adContainerView;
        View viewPagerView = this.findViewById(com.oh.minitools.R.id.view_pager);
        Preconditions.checkNotNull(viewPagerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPager viewPager = (ViewPager) viewPagerView;
        View tabLayoutView = this.findViewById(com.oh.minitools.R.id.tab_layout);
        Preconditions.checkNotNull(tabLayoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TabLayout tabLayout = (TabLayout) tabLayoutView;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Preconditions.checkNotNull(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fragment the FragmentManager already holds under this tag, such as after the activity
        // is recreated, is reused rather than duplicated; only when none is found is a new one
        // made.
        BlockListFragment foundListFragment = (BlockListFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (foundListFragment == null) {
            foundListFragment = new BlockListFragment();
        }

        // A separate final reference, because foundListFragment is reassigned above and so cannot
        // be captured by the add button lambda.
        BlockListFragment blockListFragment = foundListFragment;
        this.pageFragments.put(0, foundListFragment);
        CallAssistantBlockFragment strategyFragment = (CallAssistantBlockFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (strategyFragment == null) {
            strategyFragment = new CallAssistantBlockFragment();
        }

        this.pageFragments.put(1, strategyFragment);
        // Set only after both fragments are stored, so the adapter reports 2 pages from its first
        // call.
        viewPager.setAdapter(new CallAssistantPagerAdapter(fragmentManager, this));
        // With two pages a limit of 1 keeps the unselected page alive too, so switching tabs never
        // rebuilds either fragment.
        viewPager.setOffscreenPageLimit(1);
        // Unselected tab text uses black_54_transparent and the selected tab uses primary_green.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_54_transparent), ContextCompat.getColor(this, R.color.primary_green));
        tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(R.color.primary_color));
        // This creates the tabs from the adapter; it has to run before the title loop below, or
        // that loop finds no tabs to label.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state and 1 its dragging state: the add area hides
                // as soon as a drag starts and comes back only when scrolling settles on page 0.
                switch (state) {
                    case 0:
                        if (viewPager.getCurrentItem() == 0) {
                            ViewGroup container = CallAssistantActivity.this.addContainer;
                            if (container == null) {
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }

                            // 0 is View.VISIBLE.
                            container.setVisibility(0);
                        }
                        break;
                    case 1:
                        ViewGroup container = CallAssistantActivity.this.addContainer;
                        if (container == null) {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        // 4 is View.INVISIBLE, which hides the add area but keeps its space in the
                        // layout.
                        container.setVisibility(4);
                }

            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup container;
                // Handles page changes that come without a drag, such as tab taps: page 0 shows
                // the add area, any other page hides it.
                switch (position) {
                    case 0:
                        container = CallAssistantActivity.this.addContainer;
                        if (container == null) {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        container.setVisibility(0);
                        break;
                    default:
                        container = CallAssistantActivity.this.addContainer;
                        if (container == null) {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }

                        container.setVisibility(4);
                }

            }
        });
        int index = 0;

        // Titles tabs 0 and 1 from string resources; any tab beyond index 1 is skipped by continue
        // and keeps whatever text it already had.
        for (int length = tabLayout.getTabCount(); index < length; ++index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                int titleRes;
                switch (index) {
                    case 0:
                        titleRes = R.string.call_assistant_black_list;
                        break;
                    case 1:
                        titleRes = R.string.call_assistant_block_strategy;
                        break;
                    default:
                        continue;
                }

                tab.setText(titleRes);
            }
        }

        // Read into a local and null-checked before use, which throws if the button was never
        // bound.
        Button addButton = this.addButton;
        if (addButton == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        addButton.setOnClickListener(view -> onAddButtonClick(blockListFragment, view));
        // The whole block history label acts as the link to the history screen.
        this.findViewById(R.id.block_history_label).setOnClickListener(view -> onBlockHistoryClick(this, view));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * pageFragments is created here so it exists before onCreate fills it.
     */
    public CallAssistantActivity() {
        new LinkedHashMap<>();
        this.pageFragments = new SparseArray<>();
    }
}
