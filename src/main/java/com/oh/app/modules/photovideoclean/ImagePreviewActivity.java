/*
 * Shows photos grouped by age in a selectable three-column grid and lets the user delete the
 * selected ones. onCreate picks the photo list from JunkCache by the toolbar title passed in the
 * intent, builds four PreviewHeaderItem groups on photoRecyclerView and wires the bottom button to
 * showDeleteDialog. That dialog's buttons lead to onDeleteCancelled or onDeleteConfirmed; the
 * latter removes enabled items from their groups, refreshes the adapter and hands the files to
 * JunkDeleter on a background executor. updateSelectedSize keeps the bottom button's text and
 * state in step with the selection, and getCachedView memoizes view lookups used throughout.
 */
package com.oh.app.modules.photovideoclean;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.accessibility.AbstractTimedItem;
import nc.renaelcrepus.accessibility.TaskExecutor;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.BaseFileInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.CompleteShowManager;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.FadeItemAnimator;
import nc.renaelcrepus.accessibility.FileInfo;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.HeadSpanSizeLookup;
import nc.renaelcrepus.accessibility.ImagePreviewItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkDeleter;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PreviewHeaderItem;
import nc.renaelcrepus.accessibility.JunkCache;
import nc.renaelcrepus.accessibility.SelectableRecyclerView;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.Unit;

/**
 * Dialogs are opened and closed through the DialogBaseActivity methods showDialog and
 * dismissDialog, so the confirm and cancel handlers can close the dialog without holding a
 * reference to it.
 */
public final class ImagePreviewActivity extends DialogBaseActivity {

    /**
     * Built in code in onCreate rather than inflated, then added to the coordinator layout; its
     * selectedHolders list holds the group headers and is the adapter's data set.
     */
    public SelectableRecyclerView<FileInfo> photoRecyclerView;

    /**
     * Set once in onCreate from JunkCache; the toggle callback looks up a tapped file's position
     * in this list, so its order is the order passed on to CompleteShowManager.
     */
    public ArrayList<FileInfo> photoList;

    /**
     * Maps view ids to views already found; only non-null lookups are stored, see getCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs when the confirm button in the delete dialog is tapped; the dialog is dismissed first
     * whatever happens next.
     */
    public static final void onDeleteConfirmed(ImagePreviewActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        // Deletion proceeds only if the permission check returns 0 (PERMISSION_GRANTED) or the
        // device is below API 23, where runtime permissions do not exist; otherwise permissions
        // are requested with request code 0 and nothing is deleted on this tap.
        if (ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{},
                new byte[]{})) == 0 || Build.VERSION.SDK_INT < 23) {
            SelectableRecyclerView recyclerView = activity.photoRecyclerView;
            if (recyclerView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Gathers the underlying files of every enabled item across all groups, so one
            // background task deletes them together.
            ArrayList filesToDelete = new ArrayList<>();
            Iterator headerIterator = recyclerView.selectedHolders.iterator();
            while (true) {
                boolean hasNext = headerIterator.hasNext();
                // Declared inside the loop so the size total restarts at zero for each group.
                long removedSize = 0L;
                if (!hasNext) {
                    break;
                }
                PreviewHeaderItem header = (PreviewHeaderItem) headerIterator.next();
                Iterable items = header.items;
                // Only items whose enabled flag is set are treated as selected for deletion.
                ArrayList selectedItems = new ArrayList<>();
                for (Object item : items) {
                    if (((ImagePreviewItem) item).enabled) {
                        selectedItems.add(item);
                    }
                }
                for (ImagePreviewItem item : (ArrayList<ImagePreviewItem>) selectedItems) {
                    filesToDelete.add(item.item);
                }
                Preconditions.checkNotNullParameter(selectedItems,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Example: a group of items sized 100, 200 and 300 with the first two enabled
                // gives removedSize 300, so totalSize goes from 600 to 300 and one item stays in
                // the group.
                for (AbstractTimedItem item : (ArrayList<AbstractTimedItem>) selectedItems) {
                    removedSize += item.size;
                }
                header.totalSize -= removedSize;
                header.items.removeAll(selectedItems);
            }
            // Collapse the groups that became empty
            Iterable headers = recyclerView.selectedHolders;
            // Emptiness is checked only after every group has been pruned, so a group emptied by
            // this deletion is collapsed; a group that still has items keeps its expanded state.
            ArrayList emptyHeaders = new ArrayList<>();
            for (Object header : headers) {
                if (((PreviewHeaderItem) header).items.isEmpty()) {
                    emptyHeaders.add(header);
                }
            }
            Iterator emptyIterator = emptyHeaders.iterator();
            while (emptyIterator.hasNext()) {
                ((PreviewHeaderItem) emptyIterator.next()).expanded = false;
            }
            FlexibleAdapter adapter = recyclerView.adapter;
            if (adapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            // The list is refreshed before the files are actually gone, because deletion runs
            // afterwards on TaskExecutor.executor and the UI does not wait for it.
            adapter.updateDataSet(recyclerView.selectedHolders, false);
            Preconditions.checkNotNullParameter(filesToDelete,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            TaskExecutor.executor.execute(() -> JunkDeleter.deleteItems(filesToDelete, null));
            // Nothing is selected after the removal, so the button is reset to the zero-size,
            // non-positive state.
            activity.updateSelectedSize(0L);
            return;
        }
        activity.requestPermissions(new String[]{}, 0);
    }

    /**
     * Called from the bottom button; the view fm cancels and the view xn confirms the deletion.
     */
    public static final void showDeleteDialog(ImagePreviewActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm).setOnClickListener(clicked -> onDeleteCancelled(activity, clicked));
        dialogView.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).setOnClickListener(clicked -> onDeleteConfirmed(activity, clicked));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(dialogView);
        // Cancelable, so back or an outside tap closes the dialog without deleting, like the
        // cancel button.
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Preconditions.checkNotNullExpressionValue(dialog,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showDialog(dialog);
        // getWindow may return null, so the size is set only when a window exists: screen width
        // minus 48dp, and 216dp tall.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(UiUtils.getScreenWidth() - CollectionUtils.dpToPx(48), CollectionUtils.dpToPx(216));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar title comes from an intent extra, and the branches below compare it to
        // string resources, so it must match one of those strings exactly to pick a specific
        // source.
        setContentView(R.layout.activity_image_preview);
        ((Toolbar) getCachedView(R.id.toolbar))
                .setTitle(getIntent()
                .getStringExtra(StringDecoder.decode(new byte[]{},
                new byte[]{})));
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        CharSequence title = ((Toolbar) getCachedView(R.id.toolbar)).getTitle();
        ArrayList list;
        // Screenshot titles use getSelectedFiles; the too-large-photo title copies
        // JunkCache.apkFiles; the all-photos title uses getJunkFiles; any other title is treated
        // as a directory name.
        if (!Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_screenshot))) {
            if (Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_too_large_photo))) {
                CopyOnWriteArrayList largePhotos = JunkCache.apkFiles;
                list = new ArrayList<>(largePhotos);
            } else if (Preconditions.areEqual(title, getString(R.string.album_item_all_photo))) {
                list = JunkCache.INSTANCE.getJunkFiles();
            } else if (!Preconditions.areEqual(title, getString(R.string.album_item_screenshot))) {
                // For a directory, a second intent extra is the key into the grouping by
                // directory; a key that is missing gives an empty list, so the grid below is left
                // unbuilt.
                Map<String, List<FileInfo>> map = JunkCache.INSTANCE.groupByDirectory();
                String directory = getIntent()
                        .getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List found = map.get(directory);
                List files = found == null ? new ArrayList<>() : found;
                list = new ArrayList<>(files);
            } else {
                list = JunkCache.INSTANCE.getSelectedFiles();
            }
        } else {
            list = JunkCache.INSTANCE.getSelectedFiles();
        }
        photoList = list;
        // Makes the status bar transparent and pads the root by the status bar height so content
        // starts below it.
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) getCachedView(R.id.rootView);
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        photoRecyclerView = new SelectableRecyclerView<>(this, null, 0, 6);
        ViewGroup coordinatorLayout = (CoordinatorLayout) getCachedView(R.id.coordinatorLayout);
        SelectableRecyclerView<FileInfo> recyclerView = photoRecyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        coordinatorLayout.addView(recyclerView);
        SelectableRecyclerView<FileInfo> previewView = photoRecyclerView;
        if (previewView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ArrayList<FileInfo> photos = photoList;
        if (photos == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Given to every header and item; after a selection change it asks the recycler view for
        // the selected size and updates the bottom button.
        final class OnOpenCallback extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                SelectableRecyclerView<FileInfo> recyclerView = activity.photoRecyclerView;
                if (recyclerView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                activity.updateSelectedSize(recyclerView.getSelectedSize());
                return Unit.INSTANCE;
            }

            public OnOpenCallback() {
                super(0);
            }
        }
        OnOpenCallback onOpenCallback = new OnOpenCallback();
        // Given to every item; looks up the file's position in photoList and launches
        // CompleteShowManager at it. If the file is not in the list, indexOf gives -1 and that is
        // passed on.
        final class OnToggleCallback extends Lambda<Unit> implements Function1<BaseFileInfo, Unit> {
            @Override
            public Unit invoke(BaseFileInfo file) {
                Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                ArrayList<FileInfo> list = activity.photoList;
                if (list == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    throw null;
                }
                Preconditions.checkNotNullParameter(list, "<this>");
                CompleteShowManager.launch(activity, list, list.indexOf(file));
                return Unit.INSTANCE;
            }

            public OnToggleCallback() {
                super(1);
            }
        }
        OnToggleCallback onToggleCallback = new OnToggleCallback();
        Preconditions.checkNotNullParameter(photos,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Preconditions.checkNotNullParameter(onOpenCallback,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onToggleCallback,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // With no photos, no headers, adapter or layout manager are set, so the list area stays
        // empty.
        if (!photos.isEmpty()) {
            String weekTitle = previewView.getContext().getString(R.string.within_a_week);
            Preconditions.checkNotNullExpressionValue(weekTitle,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderItem weekHeader = new PreviewHeaderItem<>(weekTitle, onOpenCallback);
            String monthTitle = previewView.getContext().getString(R.string.within_a_month);
            Preconditions.checkNotNullExpressionValue(monthTitle,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderItem monthHeader = new PreviewHeaderItem<>(monthTitle, onOpenCallback);
            String halfYearTitle = previewView.getContext().getString(R.string.within_half_a_year);
            Preconditions.checkNotNullExpressionValue(halfYearTitle,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderItem halfYearHeader = new PreviewHeaderItem<>(halfYearTitle, onOpenCallback);
            String olderTitle = previewView.getContext().getString(R.string.half_a_year_ago);
            Preconditions.checkNotNullExpressionValue(olderTitle,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderItem olderHeader = new PreviewHeaderItem<>(olderTitle, onOpenCallback);
            // Groups are added newest first, so they appear in that order whether or not they end
            // up holding items.
            previewView.selectedHolders.add(weekHeader);
            previewView.selectedHolders.add(monthHeader);
            previewView.selectedHolders.add(halfYearHeader);
            previewView.selectedHolders.add(olderHeader);
            ArrayList<PreviewHeaderItem<ImagePreviewItem<FileInfo>>> headers = previewView.selectedHolders;
            // The adapter is created over the headers while they are still empty; updateDataSet
            // after filling makes it show the items.
            previewView.adapter = new FlexibleAdapter<>(headers, null);
            Context context = previewView.getContext();
            GridLayoutManager manager = new SmoothScrollGridLayoutManager(context, 3);
            // Three columns, with the span of each row decided by HeadSpanSizeLookup for this
            // view.
            manager.setSpanSizeLookup(new HeadSpanSizeLookup(previewView));
            // Group photos by age in seconds: a week, a month, half a year, older
            for (BaseFileInfo file : photos) {
                // Both sides are in seconds: milliseconds are divided by 1000 before subtracting
                // the modified time. The limits are 7, 30 and 182 days of 86400 seconds. Example:
                // a file modified 10 days ago has age 864000, above 604800 and at most 2592000, so
                // it joins the month group. A file with a future time has a negative age and lands
                // in the week group.
                long age = System.currentTimeMillis() / 1000 - file.getDateModified();
                if (age <= 604800L) {
                    weekHeader.addItem(new ImagePreviewItem<>(file, onOpenCallback, onToggleCallback));
                    continue;
                }
                if (age <= 2592000L) {
                    monthHeader.addItem(new ImagePreviewItem<>(file, onOpenCallback, onToggleCallback));
                    continue;
                }
                // Built before the half-year test because it goes into either the half-year group
                // or the older group.
                ImagePreviewItem item = new ImagePreviewItem<>(file, onOpenCallback, onToggleCallback);
                if (age <= 15724800L) {
                    halfYearHeader.addItem(item);
                    continue;
                }
                olderHeader.addItem(item);
            }
            // Expand the oldest non-empty group
            if (!olderHeader.items.isEmpty()) {
                olderHeader.expanded = true;
            } else if (!halfYearHeader.items.isEmpty()) {
                halfYearHeader.expanded = true;
            } else if (!monthHeader.items.isEmpty()) {
                monthHeader.expanded = true;
            } else if (!weekHeader.items.isEmpty()) {
                weekHeader.expanded = true;
            }
            previewView.setLayoutManager(manager);
            previewView.setItemAnimator(new FadeItemAnimator());
            FlexibleAdapter<PreviewHeaderItem<ImagePreviewItem<FileInfo>>> adapter = previewView.adapter;
            if (adapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            previewView.setAdapter(adapter);
            // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow.
            previewView.setOverScrollMode(2);
            FlexibleAdapter<PreviewHeaderItem<ImagePreviewItem<FileInfo>>> updatedAdapter = previewView.adapter;
            if (updatedAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            updatedAdapter.updateDataSet(previewView.selectedHolders, false);
        }
        ViewGroup photoView = photoRecyclerView;
        if (photoView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // After addView the parent has supplied CoordinatorLayout layout params, which lets the
        // scrolling behavior be attached so the list lays out below the app bar and scrolls with
        // it.
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        if (layoutParams == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        }
        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        ViewGroup resizedView = photoRecyclerView;
        if (resizedView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // -1 is MATCH_PARENT, so the list fills the coordinator's height.
        resizedView.getLayoutParams().height = -1;
        ((BottomButtonLayout) getCachedView(R.id.bottomButtonLayout)).getFlashButton()
                .setOnClickListener(clicked -> showDeleteDialog(this, clicked));
    }

    /**
     * Example: 0 bytes makes the button non-positive, and any size above zero makes it positive;
     * in both cases the text shows the size formatted by SizeFormatter.
     */
    public final void updateSelectedSize(long selectedSize) {
        ((BottomButtonLayout) getCachedView(R.id.bottomButtonLayout)).setPositive(selectedSize > 0L);
        ((BottomButtonLayout) getCachedView(R.id.bottomButtonLayout)).getFlashButton()
                .setText(getString(R.string.wx_clean_detail_delete_size_button_title, SizeFormatter.INSTANCE.format(selectedSize, true)));
    }

    /**
     * Runs when the cancel button in the delete dialog is tapped; it only dismisses the dialog,
     * leaving the selection and files as they were.
     */
    public static final void onDeleteCancelled(ImagePreviewActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the call still falls through to the superclass
        // and returns its result.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks the id up in viewCache first and calls findViewById only on a miss. A null result is
     * not stored, so an id absent from the layout is searched again on every call and null is
     * returned each time.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }
        return view;
    }
}
