/*
 * Shows the package names in the shared StringSetStore ignore set, and lets the user remove them
 * or open BoostAddToIgnoreListActivity to add more. onCreate builds one VirusIgnoreItem per stored
 * name, and each item holds the onItemRemoved callback. That callback deletes the name from the
 * set, saves the set, and refreshes the adapter. After the add screen finishes, onRestart rebuilds
 * the rows from the set, so new entries appear. The adapter may be created in either onCreate or
 * onRestart, depending on when the set first has entries.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DividerDecoration;
import nc.renaelcrepus.accessibility.HashUtils;
import kotlin.jvm.internal.Lambda;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringSetStore;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.VirusIgnoreItem;

public final class BoostIgnoreListActivity extends DialogBaseActivity {

    /**
     * Holds the views found by findCachedView, so repeated lookups of the same id skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * This is the adapter's backing list; both onRestart and the removal callback change it and
     * then push it to the adapter with updateDataSet.
     */
    public ArrayList<VirusIgnoreItem> ignoreItems = new ArrayList<>();
    /**
     * Stays null when the activity starts with an empty set, until onRestart finds entries and
     * creates it.
     */
    public FlexibleAdapter<VirusIgnoreItem> adapter;
    /**
     * Created once in the constructor and shared by every row, so each row reports its own item
     * and package name back through the same callback.
     */
    public final Function2<VirusIgnoreItem, String, Unit> onItemRemoved;

    public BoostIgnoreListActivity() {
        // Removes an entry from the stored ignore list and refreshes the list
        final class ItemRemovedCallback extends Lambda<Unit> implements Function2<VirusIgnoreItem, String, Unit> {
            @Override
            public Unit invoke(VirusIgnoreItem item, String packageName) {
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The name leaves the in-memory set and is saved at once, so the add screen's
                // filter offers it again straight away.
                StringSetStore.INSTANCE.cachedSet.remove(packageName);
                StringSetStore.INSTANCE.saveStringSet(StringSetStore.INSTANCE.cachedSet);
                // The item is removed from the backing list before updateDataSet, so the refreshed
                // adapter no longer shows that row.
                BoostIgnoreListActivity.this.ignoreItems.remove(item);
                FlexibleAdapter<VirusIgnoreItem> itemAdapter = BoostIgnoreListActivity.this.adapter;
                Preconditions.checkNotNull(itemAdapter);
                itemAdapter.updateDataSet(BoostIgnoreListActivity.this.ignoreItems, false);
                // Once the last entry is gone, the empty-state text is shown (0 is View.VISIBLE)
                // and the list is hidden (8 is View.GONE).
                if (BoostIgnoreListActivity.this.ignoreItems.size() == 0) {
                    ((TextView) BoostIgnoreListActivity.this.findCachedView(R.id.ignoreEmptyDescTextView)).setVisibility(0);
                    ((RecyclerView) BoostIgnoreListActivity.this.findCachedView(R.id.recyclerView)).setVisibility(8);
                }
                return Unit.INSTANCE;
            }

            public ItemRemovedCallback() {
                // The 2 is the function's arity, matching the two parameters of invoke.
                super(2);
            }
        }
        onItemRemoved = new ItemRemovedCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost_ignore_list);
        Dimens mStatusBarHelper = Dimens.Companion.create(this);
        mStatusBarHelper.setTransparentStatusBar();
        mStatusBarHelper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        ((LinearLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // With an empty set no rows or adapter are built, and both views keep the visibility the
        // layout gives them.
        if (StringSetStore.INSTANCE.cachedSet.size() != 0) {
            ((TextView) findCachedView(R.id.ignoreEmptyDescTextView)).setVisibility(8);
            ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(0);
            for (String str : StringSetStore.INSTANCE.cachedSet) {
                // Each row gets the shared callback, so removing that row calls onItemRemoved with
                // the row itself and its name.
                this.ignoreItems.add(new VirusIgnoreItem(this, str, this.onItemRemoved));
            }
            ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            this.adapter = new FlexibleAdapter<>(this.ignoreItems, null);
            ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
            ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new DividerDecoration());
        }
        ((Button) findCachedView(R.id.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BoostIgnoreListActivity.openAddActivity(BoostIgnoreListActivity.this, view);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the set is empty on restart nothing here changes, and the views keep the visibility
        // they had before.
        if (StringSetStore.INSTANCE.cachedSet.size() != 0) {
            ((TextView) findCachedView(R.id.ignoreEmptyDescTextView)).setVisibility(8);
            ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(0);
            // The list is cleared and refilled from the full set rather than appended to, so rows
            // already shown are not duplicated and names added by the add screen are included.
            this.ignoreItems.clear();
            for (String str : StringSetStore.INSTANCE.cachedSet) {
                this.ignoreItems.add(new VirusIgnoreItem(this, str, this.onItemRemoved));
            }
            // This covers the case where the set was empty in onCreate and the add screen has just
            // filled it, leaving no adapter yet.
            if (this.adapter == null) {
                this.adapter = new FlexibleAdapter<>(this.ignoreItems, null);
                ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
            }
            FlexibleAdapter<VirusIgnoreItem> itemAdapter = this.adapter;
            Preconditions.checkNotNull(itemAdapter);
            // For an adapter just built on this list, the call repeats the same contents; for an
            // existing one, it swaps in the rebuilt rows.
            itemAdapter.updateDataSet(this.ignoreItems, false);
        }
    }

    public static final void openAddActivity(BoostIgnoreListActivity boostIgnoreListActivity, View view) {
        Preconditions.checkNotNullParameter(boostIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The add screen sends nothing back directly; its changes come only through the shared
        // set, which onRestart reads.
        boostIgnoreListActivity.startActivity(new Intent(boostIgnoreListActivity, BoostAddToIgnoreListActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's up arrow, which closes this screen.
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
