/*
 * Lets the user pick package names to add to the boost ignore list. On creation it takes the names
 * from PrefsHolder, drops those already in the shared StringSetStore set, and shows the rest as
 * checkable rows. The add button copies each checked row's key into that same set, saves it, and
 * finishes. The list screen that opened this activity then sees the new entries when it restarts.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DividerDecoration;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.IgnoreListItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringSetStore;

public final class BoostAddToIgnoreListActivity extends DialogBaseActivity {

    /**
     * Holds the views found by findCachedView, so repeated lookups of the same id skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public FlexibleAdapter<IgnoreListItem> adapter;
    /**
     * These are the rows the adapter shows; addSelectedToIgnoreList scans this list for checked
     * rows, and onDestroy marks every row hidden.
     */
    public final List<IgnoreListItem> candidateItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_boost_ignore_list);
        Dimens mStatusBarHelper = Dimens.Companion.create(this);
        mStatusBarHelper.setTransparentStatusBar();
        mStatusBarHelper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        ((LinearLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Offer only packages that are not on the ignore list yet
        List<String> candidates = new ArrayList<>();
        for (String packageName : PrefsHolder.INSTANCE.getPackageNames()) {
            // Membership is checked against the in-memory set, so a name added there without a
            // reload is already excluded.
            if (!StringSetStore.INSTANCE.cachedSet.contains(packageName)) {
                candidates.add(packageName);
            }
        }
        for (String str : candidates) {
            this.candidateItems.add(new IgnoreListItem(this, str));
        }
        // The adapter gets this same list instance, so the rows on screen are the very objects
        // whose checked flag is read when the button is pressed.
        this.adapter = new FlexibleAdapter<>(this.candidateItems, null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new DividerDecoration());
        ((Button) findCachedView(R.id.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The static helper receives the activity explicitly, so it reads this instance's
                // candidateItems.
                BoostAddToIgnoreListActivity.addSelectedToIgnoreList(BoostAddToIgnoreListActivity.this, view);
            }
        });
    }

    public static final void addSelectedToIgnoreList(BoostAddToIgnoreListActivity boostAddToIgnoreListActivity, View view) {
        Preconditions.checkNotNullParameter(boostAddToIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Checked rows are collected first and applied afterwards; if nothing is checked, the set
        // is unchanged but is still saved and the screen still closes.
        List<IgnoreListItem> checkedItems = new ArrayList<>();
        for (IgnoreListItem ignoreListItem : boostAddToIgnoreListActivity.candidateItems) {
            if (ignoreListItem.checked) {
                checkedItems.add(ignoreListItem);
            }
        }
        for (IgnoreListItem ignoreListItem : checkedItems) {
            // Adding a key that is already in the set leaves the set unchanged, so a package
            // cannot be listed twice.
            StringSetStore.INSTANCE.cachedSet.add(ignoreListItem.key);
        }
        // Saving once after all additions stores the whole set together; the list screen rebuilds
        // its rows from cachedSet in memory when it restarts.
        StringSetStore.INSTANCE.saveStringSet(StringSetStore.INSTANCE.cachedSet);
        // Finishing here is what brings the list screen back and triggers its onRestart refresh.
        boostAddToIgnoreListActivity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (IgnoreListItem ignoreListItem : this.candidateItems) {
            // Every row built here is flagged hidden once the screen goes away; what that flag
            // affects is handled inside IgnoreListItem.
            ignoreListItem.hidden = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up arrow, which closes the screen without adding
        // anything.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Looks up a view by id and caches it once found
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            // A miss is not cached, so an id that is absent now is looked up again on every call
            // and returns null each time.
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}
