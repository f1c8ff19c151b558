/*
 * Shows the entries reported by RecycleBinManager, grouped under date headers in a three-column
 * grid, and lets the user select entries and then delete or recover them. onCreate builds one
 * PreviewHeaderItem per formatted date and one SpaceImageItem per entry, each holding a refresh
 * callback that leads back to updateCheckState. The items list is the shared state: the adapter,
 * the select-all view, removeSelected and updateCheckState all read or change it. removeSelected
 * acts on the files, removes the entries from the stored RecycleBinInfo and from their headers,
 * then redisplays the list and recomputes the select-all state.
 */
package com.oh.app.modules.recyclebin;

import nc.renaelcrepus.accessibility.HashUtils;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.MediaFileUtil;
import nc.renaelcrepus.accessibility.PreviewHeaderItem;
import nc.renaelcrepus.accessibility.RecycleBinItem;
import nc.renaelcrepus.accessibility.RecycleBinManager;
import nc.renaelcrepus.accessibility.SpaceImageItem;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.Preconditions;

public final class RecycleBinActivity extends DialogBaseActivity {
    /**
     * Holds views by id for findViewCached; entries are added but never removed.
     */
    public Map<Integer,View> viewCache;
    /**
     * deleteKey and recoverKey are compared in removeSelected to choose between deleting a file
     * and moving it.
     */
    public final String deleteKey;
    public final String recoverKey;
    /**
     * Holds headers in the order their dates are first met in onCreate; child lists are changed in
     * place by removeSelected and onCheckStateClicked.
     */
    public final List<PreviewHeaderItem<SpaceImageItem>> items;

    /**
     * Assigned only when the bin is non-empty at creation; every method that reads it throws
     * through Preconditions while it is still null.
     */
    public FlexibleAdapter<PreviewHeaderItem<SpaceImageItem>> adapter;

    public RecycleBinActivity() {
        this.viewCache = new LinkedHashMap();
        this.deleteKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.recoverKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.items = new ArrayList();
    }
    
    /**
     * Scans every child's enabled flag across all headers, tracking whether all so far were
     * checked and whether any was, and stops at the first item that breaks the pattern.
     */
    public final void updateCheckState() {
        for (PreviewHeaderItem<SpaceImageItem> header : this.items) {
            header.getSelectedSize();
        }
        ThreeStateLargeView checkStateView = (ThreeStateLargeView) findViewCached(R.id.checkStateView);
        Iterator<PreviewHeaderItem<SpaceImageItem>> it = this.items.iterator();
        boolean allChecked = true;
        boolean anyChecked = false;
        // 0: every item checked, 1: none checked, 2: mixed
        int state;
        headers:
        while (true) {
            // Reached when every item agreed: all checked, or no items at all, gives 0, and all
            // unchecked gives 1.
            if (!it.hasNext()) {
                state = allChecked ? 0 : 1;
                break;
            }
            Iterator<SpaceImageItem> it2 = it.next().items.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    // Moves on to the next header while keeping the flags, so the check spans
                    // headers.
                    continue headers;
                }
                boolean checked = it2.next().enabled;
                // Set before the test so that either break below leaves the mixed state; for
                // example flags true then false end here with 2.
                state = 2;
                if (checked) {
                    if (!allChecked) {
                        break;
                    }
                    anyChecked = true;
                } else {
                    // An unchecked item after a checked one means the selection is mixed.
                    if (anyChecked && !checked) {
                        break;
                    }
                    allChecked = false;
                }
            }
            // Reached only after the inner loop breaks, with state already 2.
            break;
        }
        checkStateView.setState(state);
        // When no entries remain, for example after the last ones are removed, this switches to
        // the empty layout (0 is View.VISIBLE, 8 is View.GONE).
        if (RecycleBinManager.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(0);
            ((TextView) findViewCached(R.id.emptyTextView)).setVisibility(0);
            ((TextView) findViewCached(R.id.recycleBinDescTextView)).setVisibility(8);
            ((RecyclerView) findViewCached(R.id.recyclerView)).setVisibility(8);
            ((ConstraintLayout) findViewCached(R.id.bottomContainer)).setVisibility(8);
        }
    }
    
    /**
     * The key picks the action: deleteKey deletes each selected file, recoverKey moves it, and any
     * other key only drops the entries from the lists and from storage.
     */
    public final void removeSelected(String key) {
        ArrayList removed = new ArrayList();
        Iterator<PreviewHeaderItem<SpaceImageItem>> it = this.items.iterator();
        while (it.hasNext()) {
            PreviewHeaderItem<SpaceImageItem> header = it.next();
            Iterable headerItems = header.items;
            // Selected children are copied out first so that removing them from header.items below
            // does not disturb the loop over them.
            ArrayList selected = new ArrayList();
            for (Object element : headerItems) {
                if (((SpaceImageItem) element).enabled) {
                    selected.add(element);
                }
            }
            for (SpaceImageItem selectedItem : (ArrayList<SpaceImageItem>) selected) {
                if (Preconditions.areEqual(key, this.deleteKey)) {
                    new File(selectedItem.item.info.path).delete();
                } else if (Preconditions.areEqual(key, this.recoverKey)) {
                    MediaFileUtil.moveFile(new File(selectedItem.item.info.path), selectedItem.item.info.name);
                }
                // Every selected entry's info is collected whichever branch ran, for removal from
                // storage below.
                removed.add(selectedItem.item.info);
                Preconditions.checkNotNullParameter(selectedItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The size is subtracted only if the child was really in the list; for example a
                // header at 300 with children of 100 and 200 drops to 200 when the 100 child goes.
                if (header.items.remove(selectedItem)) {
                    header.totalSize -= selectedItem.size;
                }
            }
        }
        Preconditions.checkNotNullParameter(removed, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Loads the stored RecycleBinInfo, defaulting to an empty list, removes every collected
        // info (matched by equals) and writes it back.
        Parcelable parcelable = RecycleBinManager.store.getParcelable(RecycleBinManager.storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.checkNotNull(parcelable);
        RecycleBinInfo info = (RecycleBinInfo) parcelable;
        info.items.removeAll(removed);
        RecycleBinManager.store.putParcelable(RecycleBinManager.storageKey, info);
        FlexibleAdapter<PreviewHeaderItem<SpaceImageItem>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // The header lists were changed in place, so the adapter is refreshed with them before
            // the select-all state and the empty layout are recomputed.
            itemAdapter.updateDataSet(this.items, false);
            updateCheckState();
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        // Making the toolbar the action bar sends its home button to onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.rootView);
        Dimens.Companion companion2 = Dimens.Companion;
        // With the status bar made transparent, the root view is padded by the status-bar height
        // so content starts below it.
        constraintLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        // In the empty case no adapter is created and items stays empty; unlike updateCheckState,
        // the recycler view's visibility is left as it is.
        if (RecycleBinManager.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(0);
            ((TextView) findViewCached(R.id.emptyTextView)).setVisibility(0);
            ((TextView) findViewCached(R.id.recycleBinDescTextView)).setVisibility(8);
            ((ConstraintLayout) findViewCached(R.id.bottomContainer)).setVisibility(8);
        } else {
            // Maps each formatted date to its header, so entries whose dateAdded formats to the
            // same string share one header; three such entries give one header with three
            // children.
            HashMap ts = new HashMap();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
            for (RecycleBinItemInfo info : RecycleBinManager.INSTANCE.getItems()) {
                String dateFormat = simpleDateFormat.format(Long.valueOf(info.dateAdded));
                PreviewHeaderItem header = (PreviewHeaderItem) ts.get(dateFormat);
                if (header == null) {
                    Preconditions.checkNotNullExpressionValue(dateFormat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    HeaderRefreshAction refreshAction = new HeaderRefreshAction(this);
                    header = new PreviewHeaderItem(dateFormat, refreshAction);
                    // Marked expanded so its children are shown once the adapter expands items at
                    // startup.
                    header.expanded = true;
                    this.items.add(header);
                    ts.put(dateFormat, header);
                }
                // Each entry gets its own ItemRefreshAction, so a change to it can refresh the
                // select-all state.
                SpaceImageItem item = new SpaceImageItem(this, new RecycleBinItem(info, 0L, null, 0L, 14), new ItemRefreshAction(this));
                header.addItem(item);
            }
            // The adapter is given the same items list that removeSelected and onCheckStateClicked
            // change, and is refreshed after each change.
            this.adapter = new FlexibleAdapter<>(this.items, null);
            this.adapter.expandItemsAtStartUp();
            GridLayoutManager layout = new SmoothScrollGridLayoutManager(this, 3);
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    FlexibleAdapter itemAdapter = RecycleBinActivity.this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Headers are expandable and span all 3 columns; children take one cell each,
                    // so a header with 4 children shows as a full-width row, then rows of 3 and 1.
                    return itemAdapter.isExpandable(itemAdapter.getItem(position)) ? 3 : 1;
                }
            });
            ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(layout);
            RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
            FlexibleAdapter<PreviewHeaderItem<SpaceImageItem>> itemAdapter2 = this.adapter;
            if (itemAdapter2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView.setAdapter(itemAdapter2);
            ((ThreeStateLargeView) findViewCached(R.id.checkStateView)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onCheckStateClicked(RecycleBinActivity.this, view);
                }
            });
            ((Button) findViewCached(R.id.recoverButton)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onRecoverClicked(RecycleBinActivity.this, view);
                }
            });
            ((Button) findViewCached(R.id.deleteButton)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    onDeleteClicked(RecycleBinActivity.this, view);
                }
            });
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (this.items.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.init();
    }

    /**
     * A state of 0 selects every child in every header; any other state clears every selection.
     * The state is read from the view on each header pass.
     */
    public static final void onCheckStateClicked(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (PreviewHeaderItem<SpaceImageItem> header : activity.items) {
            boolean checked = ((ThreeStateLargeView) activity.findViewCached(R.id.checkStateView)).getState() == 0;
            for (SpaceImageItem item : header.items) {
                item.enabled = checked;
            }
        }
        FlexibleAdapter<PreviewHeaderItem<SpaceImageItem>> itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Redraws the children so their checkmarks match the new enabled flags.
        itemAdapter.updateDataSet(activity.items, false);
    }

    /**
     * Permanently deletes the selected files and drops them from the bin, then logs the event.
     */
    public static final void onDeleteClicked(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.removeSelected(activity.deleteKey);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Moves the selected files through removeSelected's recover branch, drops them from the bin,
     * then logs the event.
     */
    public static final void onRecoverClicked(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.removeSelected(activity.recoverKey);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry point used by both refresh actions' invoke.
     */
    public static final void callUpdateCheckState(RecycleBinActivity activity) {
        activity.updateCheckState();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button of the toolbar closes the activity; the item is still passed to the
        // superclass afterwards.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up a view once with findViewById and keeps it by id; a null result is not stored, so a
     * missing id is searched for again on every call.
     */
    public View findViewCached(int i) {
        Map<Integer, View> cache = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = cache.get(valueOf);
        if (view == null) {
            View view2 = findViewById(i);
            if (view2 != null) {
                cache.put(valueOf, view2);
                view = view2;
            } else {
                view = null;
            }
        }
        return view;
    }
}
