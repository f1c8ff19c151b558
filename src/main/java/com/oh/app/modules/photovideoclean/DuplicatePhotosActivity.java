/*
 * Shows groups of duplicate photos in a four-column grid, pre-selects every copy except the
 * largest in each group, and deletes the selection on a background executor. Selection state sits
 * in static fields of AppCacheState (the groups, the selected files and the listener), so the list
 * items, this screen and the delete callback all see the same data. Changes to the selection reach
 * the screen through the listener's onCleaned, which calls updateSelectionSummary to rewrite the
 * counters, refresh the list and enable or disable the delete button. The listener is registered
 * in onCreate and cleared in onDestroy.
 */
package com.oh.app.modules.photovideoclean;

import nc.renaelcrepus.accessibility.HashUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppCacheState;
import nc.renaelcrepus.accessibility.TaskExecutor;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.DuplicateScanCallback;
import nc.renaelcrepus.accessibility.FileInfo;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkDeleter;
import nc.renaelcrepus.accessibility.CompleteShowManager;
import nc.renaelcrepus.accessibility.PhotoHeadItem;
import nc.renaelcrepus.accessibility.SimilarItemAdapter;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;

public final class DuplicatePhotosActivity extends DialogBaseActivity {
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * Starts true because onCreate runs selectDuplicatesExceptKeeper, which shows the checked box;
     * toggleAllSelection flips between the two states.
     */
    public boolean isFilterSelected = true;
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photos);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();
        // The status bar was made transparent just above, so the root view is pushed down by its
        // height to keep content from drawing under it.
        findCachedView(R.id.root_view).setPadding(0, Dimens.statusBarHeight, 0, 0);


        // Starts empty; onStart fills it from the shared groups.
        adapter = new FlexibleAdapter<>(new ArrayList<>(), null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(adapter);
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 4);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(layoutManager);
        // Group headers span all 4 columns and each photo takes 1, so every group starts on its
        // own row with its photos four per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position) instanceof PhotoHeadItem ? 4 : 1;
            }
        });

        findCachedView(R.id.flashButton).setOnClickListener(v -> this.showDeleteDialog());

        // The listener is a static field, so it is cleared in onDestroy to stop it pointing at a
        // finished activity. onProgress passes a copy of the shared items, so later changes to
        // that list do not reach the launched screen.
        AppCacheState.listener = new AppCacheState.ProgressListener() {
            @Override
            public void onProgress(final int progress) {
                CompleteShowManager.launch(DuplicatePhotosActivity.this, new ArrayList<>(AppCacheState.items), progress);
            }

            @Override
            public void onCleaned(long cleanedSize, int cleanedCount) {
                DuplicatePhotosActivity.this.onSelectionSizeChanged(cleanedSize, cleanedCount);
            }
        };

        findCachedView(R.id.bottomFilterStateArea).setOnClickListener(v -> this.toggleAllSelection());

        // Builds the initial selection and, through the listener just registered, the initial
        // summary.
        selectDuplicatesExceptKeeper();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on every start so the grid reflects any change made while the screen was
        // hidden.
        adapter.updateDataSet(AppCacheState.getTasks(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppCacheState.listener = null;
    }

    /**
     * Called with totals, not computed here; with a count of 0 the delete button is greyed and
     * made unclickable, so no empty delete dialog can open.
     */
    public final void updateSelectionSummary(final long selectedSize, final int selectedCount) {
        ((TextView) findCachedView(R.id.canSaveSpaceTextView)).setText(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + SizeFormatter.INSTANCE.format(selectedSize, true)
        );
        ((TextView) findCachedView(R.id.selectedCountTextView)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + "");
        adapter.updateDataSet(AppCacheState.getTasks(), false);
        ((FlashButton) findCachedView(R.id.flashButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (selectedCount == 0) {
            findCachedView(R.id.flashButton).setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
            findCachedView(R.id.flashButton).setClickable(false);
        } else {
            findCachedView(R.id.flashButton).setBackgroundResource(R.drawable.primary_button_green);
            findCachedView(R.id.flashButton).setClickable(true);
        }
    }

    /**
     * Keeps the largest file of each group and selects the rest. Example: sizes 3 MB, 5 MB, 5 MB;
     * the first starts as best, the second replaces it because 5 > 3, the third does not because
     * the test is strict, so the first of equal sizes is kept. An entry with a null file never
     * replaces the best.
     */
    public final void selectDuplicatesExceptKeeper() {
        //找出每组的最大的文件，除了最大文件其它的都选中
        ((AppCompatImageView) findCachedView(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_selected);
        // Cleared first so files from an earlier selection are not added twice.
        AppCacheState.selectedItems.clear();
        for (PhotoHeadItem groupItem : AppCacheState.tasks) {
            SimilarItemAdapter bestItem = null;
            if (!groupItem.items.isEmpty()) {
                bestItem = (SimilarItemAdapter) groupItem.items.get(0);
                for (SimilarItemAdapter similarItemAdapter : groupItem.items) {
                    FileInfo candidate = similarItemAdapter.group;
                    FileInfo best = bestItem.group;
                    boolean isBest = candidate != null && best != null && candidate.size > best.size;
                    if (isBest) {
                        bestItem = similarItemAdapter;
                    }
                }
            }
            //找出最大的，其它选中
            for (SimilarItemAdapter others : groupItem.items) {
                // An empty group leaves bestItem null, but then this loop has nothing to visit.
                if (others.equals(bestItem)) {
                    others.selected = false;
                    others.bestFlagVisible = true;
                } else {
                    others.selected = true;
                    others.bestFlagVisible = false;
                    AppCacheState.selectedItems.add(others.group);
                }
            }
        }
        // The listener turns the new totals into the summary text and button state; if it is
        // absent only the list below is refreshed.
        AppCacheState.ProgressListener listener = AppCacheState.listener;
        if (listener != null) {
            listener.onCleaned(AppCacheState.sumSelectedSize(), AppCacheState.selectedItems.size());
        }
        adapter.updateDataSet(AppCacheState.getTasks(), false);
    }

    /**
     * Toggles between nothing selected and the default keep-largest selection.
     */
    private void toggleAllSelection() {
        if (isFilterSelected) {
            isFilterSelected = false;
            ((AppCompatImageView) findCachedView(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_unselected);
            AppCacheState.selectedItems.clear();
            // Reports the now-empty selection before the item flags are reset, so the summary
            // refresh inside it still shows the old checkmarks; the refresh at the end of this
            // branch is what redraws them cleared.
            AppCacheState.ProgressListener listener = AppCacheState.listener;
            if (listener != null) {
                listener.onCleaned(AppCacheState.sumSelectedSize(), AppCacheState.selectedItems.size());
            }
            for (PhotoHeadItem head : AppCacheState.tasks) {
                for (SimilarItemAdapter similarItem : head.items) {
                    similarItem.selected = false;
                    // The keeper badge is hidden too, since with nothing selected no file is
                    // marked as kept.
                    similarItem.bestFlagVisible = false;
                }
            }
            adapter.updateDataSet(AppCacheState.getTasks(), false);
        } else {
            isFilterSelected = true;
            selectDuplicatesExceptKeeper();
        }
    }

    /**
     * The two buttons in the inflated layout either close the dialog or go on to confirmDelete.
     */
    private void showDeleteDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm).setOnClickListener(v -> DuplicatePhotosActivity.this.dismissDeleteDialog());
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).setOnClickListener(v -> DuplicatePhotosActivity.this.confirmDelete());
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
        builder.setView(dialogView);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sized after showing: full screen width minus 48 dp of margin, with a fixed height of
            // 216 dp.
            window.setLayout(UiUtils.getScreenWidth() - CollectionUtils.dp(48), CollectionUtils.dp(216));
        }
    }

    private void dismissDeleteDialog() {
        dismissDialog();
    }

    private void confirmDelete() {
        dismissDialog();

        // Copied before leaving the UI thread so later changes to the shared selection do not
        // alter the batch being deleted.
        final ArrayList<FileInfo> selectedFiles = new ArrayList<>(AppCacheState.selectedItems);
        JunkDeleter.DeleteCallback callback = new DuplicateScanCallback(this);

        TaskExecutor.executor.execute(() -> {
            JunkDeleter.deleteItems(selectedFiles, callback);
        });
        // The summary is reset at once, without waiting for the background delete to finish.
        updateSelectionSummary(0, 0);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the event is still passed on to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void onSelectionSizeChanged(long selectedSize, int selectedCount) {
        updateSelectionSummary(selectedSize, selectedCount);
    }

    /**
     * Filled lazily by findCachedView so repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public View findCachedView(int key) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(key);
        // Only found views are cached; a missing id returns null and is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById(key);
            if (view == null) {
                view = null;
            } else {
                cache.put(key, view);
            }
        }
        return view;
    }
}
