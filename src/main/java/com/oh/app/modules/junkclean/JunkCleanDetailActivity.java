/*
 * Shows junk scan results in four collapsible groups and deletes what the user keeps selected. In
 * onCreate it either joins a running scan, through a JunkScanManager callback that updates the
 * size view and group states, or builds the groups at once from JunkScanManager's stored results
 * in loadJunkItems. The four JunkTypeGroup items share the junkItems list with the
 * FlexibleAdapter, and their change events come back through notifyListener to recompute the
 * delete button. startDelete gathers the selected storage entries and file paths, deletes them on
 * a background thread, then plays an exit animation that ends by opening the done page. Back and
 * home presses go through showPreventBackDialog, which shows one dialog per state and finishes on
 * the next press.
 */
package com.oh.app.modules.junkclean;

import androidx.core.content.ContextCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FormatScaleView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.accessibility.StoredCodeHolder;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.CleanResult;
import nc.renaelcrepus.accessibility.CollectionUtils;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.DialogHelper;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.ExternalAlertUtils;
import nc.renaelcrepus.accessibility.FileDeleter;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkAppGroup;
import nc.renaelcrepus.accessibility.JunkCleanManager;
import nc.renaelcrepus.accessibility.SizedItem;
import nc.renaelcrepus.accessibility.JunkCleanScanListener;
import nc.renaelcrepus.accessibility.JunkFileItem;
import nc.renaelcrepus.accessibility.JunkGroup;
import nc.renaelcrepus.accessibility.JunkScanCache;
import nc.renaelcrepus.accessibility.JunkScanManager;
import nc.renaelcrepus.accessibility.JunkTypeGroup;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.OnChangeListener;
import nc.renaelcrepus.accessibility.Releasable;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.ResultInfo;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.SummaryItem;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.Unit;
import android.view.ViewPropertyAnimator;

/**
 * The activity is the OnChangeListener of all four type groups, so any selection change inside the
 * tree ends in notifyListener.
 */
public final class JunkCleanDetailActivity extends DialogBaseActivity implements OnChangeListener {
    /**
     * Built over junkItems in onCreate; every later refresh calls updateDataSet with that same
     * list, because the groups are mutated in place.
     */
    public FlexibleAdapter adapter;
    public BottomButtonLayout bottomButtonLayout;
    public ScanPoleView scanPoleView;
    public JunkTypeGroup systemCacheItem;
    public TextView loadingTitleLabel;
    /**
     * Reset and re-summed by loadJunkItems over all four result sources. It feeds the size view,
     * the countdown in updateBackgroundColor and the size text of the back dialogs.
     */
    public long totalJunkSize;
    public AppBarLayout appBarLayout;
    /**
     * Set by the first back press while scanning; a second back press in that state finishes the
     * activity instead of showing the dialog again.
     */
    public boolean prevDialogShown;
    public ViewGroup scanTipContainer;
    public RecyclerView recyclerView;
    public FormatScaleView formatScaleView;
    public ViewGroup rootLayout;
    public JunkTypeGroup uninstallJunkItem;
    public Toolbar toolbar;
    public JunkTypeGroup adJunkItem;
    public JunkTypeGroup appJunkItem;
    /**
     * Created lazily by registerScanListener and removed and nulled in onDestroy; null means no
     * callback is registered with JunkScanManager.
     */
    public JunkScanManager.ScanCallback scanListener;
    /**
     * True from onCreate while JunkScanManager reports a running scan, until the callback's
     * onFinished clears it. While true, the touch overlay consumes input and back shows the
     * scanning dialog.
     */
    public boolean scanning;
    /**
     * Same role as prevDialogShown, but for the dialog shown once scanning is over.
     */
    public boolean exitDialogShown;
    /**
     * Holds the four type groups in display order; the adapter, updateDeleteButton and startDelete
     * all walk this list.
     */
    public final ArrayList<AbstractFlexibleItem<?>> junkItems = CollectionUtils.newList();
    /**
     * Filled once in onCreate. loadJunkItems uses it to send residual entries of packages no
     * longer installed to the uninstall group.
     */
    public final ArrayList<String> installedPackageNames = new ArrayList<>();
    /**
     * Created as a field while the activity is constructed on the UI thread, so delayed posts run
     * on that thread and may touch views.
     */
    public final Handler handler = new Handler();

    /**
     * Returning true consumes the event, so the touch_view overlay blocks touches while scanning
     * and lets them through once scanning is false.
     */
    public static final boolean onTouchView(JunkCleanDetailActivity activity, View view, MotionEvent event) {
        return activity.scanning;
    }

    /**
     * Called after each scan step. Each group whose scan flags are all set gets displayMode 2:
     * system cache needs storageScanDone, app and uninstall junk both need cacheScanDone and
     * residualScanDone, and ad junk needs obsoleteScanDone. Groups not yet covered keep their
     * current mode.
     */
    public static final void markItemsScanned(JunkCleanDetailActivity activity) {
        if (JunkScanManager.storageScanDone) {
            activity.systemCacheItem.displayMode = 2;
        }
        if (JunkScanManager.cacheScanDone) {
            if (JunkScanManager.cacheScanDone) {
                if (JunkScanManager.residualScanDone) {
                    activity.uninstallJunkItem.displayMode = 2;
                    activity.appJunkItem.displayMode = 2;
                }
            }
        }
        if (JunkScanManager.obsoleteScanDone) {
            activity.adJunkItem.displayMode = 2;
        }
        // The groups were changed in place, so the adapter must rebind the same list to show the
        // new modes.
        activity.adapter.updateDataSet(activity.junkItems, false);
    }

    /**
     * Runs on the worker thread started by startDelete, which hands both lists over and does not
     * touch them again. Each storage entry's package is queued on one JunkCleanManager, whose
     * clean service is connected only when at least one package was queued. Then each non-empty
     * path is deleted recursively.
     */
    public static final void deleteJunkFiles(ArrayList storageInfos, ArrayList filePaths) {
        JunkCleanManager junkCleanManager = new JunkCleanManager(null);
        for (AppStorageInfo info : (ArrayList<AppStorageInfo>) storageInfos) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + info.packageName;
            junkCleanManager.scanPackage(info.packageName);
        }
        if (!storageInfos.isEmpty()) {
            junkCleanManager.connectCleanService();
        }
        for (String filePath : (ArrayList<String>) filePaths) {
            // Empty entries are skipped rather than turned into a File.
            if (filePath.length() == 0) {
                continue;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = StringDecoder.decode(new byte[]{}, new byte[]{}) + filePath;
            FileDeleter.INSTANCE.deleteRecursively(new File(filePath));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        // The status bar is made transparent below, so the root is padded by the status bar height
        // to keep the content below it.
        rootLayout = (ViewGroup) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        rootLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        toolbar = (Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        scanPoleView = (ScanPoleView) findViewById(R.id.scan_bg_view);
        scanTipContainer = (ViewGroup) findViewById(R.id.scan_tip_container);
        loadingTitleLabel = (TextView) findViewById(R.id.loading_title_label);
        formatScaleView = (FormatScaleView) findViewById(R.id.format_size_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        bottomButtonLayout = (BottomButtonLayout) findViewById(R.id.bottom_button_layout);
        // Collected before any grouping, because loadJunkItems depends on this list to split
        // residual junk between installed and uninstalled apps.
        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(128)) {
            installedPackageNames.add(packageInfo.packageName);
        }
        String systemCacheTitle = getString(R.string.junk_clean_main_type_system_cache);
        // Each group is told about this activity so that checking or unchecking inside it triggers
        // notifyListener.
        systemCacheItem = new JunkTypeGroup(this, systemCacheTitle, R.drawable.svg_junk_clean_system_junk);
        systemCacheItem.listener = this;
        String appJunkTitle = getString(R.string.junk_clean_main_type_app_junk);
        appJunkItem = new JunkTypeGroup(this, appJunkTitle, R.drawable.svg_junk_clean_app_junk);
        appJunkItem.listener = this;
        String uninstallJunkTitle = getString(R.string.junk_clean_main_type_uninstall_left_junk);
        uninstallJunkItem = new JunkTypeGroup(this, uninstallJunkTitle, R.drawable.svg_junk_clean_uninstall_junk);
        uninstallJunkItem.listener = this;
        String adJunkTitle = getString(R.string.junk_clean_main_type_ad_junk);
        adJunkItem = new JunkTypeGroup(this, adJunkTitle, R.drawable.svg_junk_clean_ad_junk);
        adJunkItem.listener = this;
        // The assignment both records and tests the scan state. While scanning, all groups start
        // collapsed with displayMode 1, the scan visuals are visible, and the bottom button is
        // non-positive with the scan title and a flat look.
        if (scanning = JunkScanManager.INSTANCE.isScanning()) {
            systemCacheItem.expanded = false;
            appJunkItem.expanded = false;
            uninstallJunkItem.expanded = false;
            adJunkItem.expanded = false;
            systemCacheItem.displayMode = 1;
            appJunkItem.displayMode = 1;
            uninstallJunkItem.displayMode = 1;
            adJunkItem.displayMode = 1;
            systemCacheItem.showChildren = true;
            appJunkItem.showChildren = true;
            uninstallJunkItem.showChildren = true;
            adJunkItem.showChildren = false;
            scanPoleView.setVisibility(View.VISIBLE);
            scanTipContainer.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(0);
            scanPoleView.stopScan();
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout.getFlashButton().setText(R.string.junk_clean_scan_button_title);
            bottomButtonLayout.getFlashButton().setTextColor(ContextCompat.getColor(this, R.color.black_30_transparent));
            bottomButtonLayout.getFlashButton().setBackgroundResource(R.drawable.junk_clean_scan_button);
            bottomButtonLayout.setElevation(0.0F);
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            systemCacheItem.expanded = false;
            appJunkItem.expanded = false;
            uninstallJunkItem.expanded = false;
            adJunkItem.expanded = true;
            systemCacheItem.displayMode = 0;
            appJunkItem.displayMode = 0;
            uninstallJunkItem.displayMode = 0;
            adJunkItem.displayMode = 0;
            systemCacheItem.showChildren = true;
            appJunkItem.showChildren = true;
            uninstallJunkItem.showChildren = true;
            adJunkItem.showChildren = false;
            scanTipContainer.setVisibility(View.GONE);
            scanPoleView.setVisibility(View.GONE);
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_has_garbage_color_dark));
            bottomButtonLayout.setPositive(true);
            handler.postDelayed(() -> startScanButtonAnimation(this), 800L);
            bottomButtonLayout.setBackgroundColor(-1);
            // The height is changed on the existing layout params, so requestLayout is needed for
            // the new height to apply.
            appBarLayout.getLayoutParams().height = getResources()
                    .getDimensionPixelSize(R.dimen.junk_clean_app_bar_height_end);
            appBarLayout.requestLayout();
        }
        // This order sets both the display order and the order in which startDelete collects
        // paths.
        junkItems.add(systemCacheItem);
        junkItems.add(appJunkItem);
        junkItems.add(uninstallJunkItem);
        junkItems.add(adJunkItem);
        adapter = new FlexibleAdapter<>(junkItems, null);
        recyclerView.setAdapter(adapter);
        // Without an item animator, the frequent full rebinds during scanning redraw with no
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // With no scan running, the stored results are loaded straight away. During a scan, the
        // callback is registered only if the permission is already granted; otherwise, on API 23
        // and up, a request is made and onRequestPermissionsResult registers it later.
        if (!scanning) {
            loadJunkItems(true);
        } else if (ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            registerScanListener();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        }
        // Every tap goes through the permission check in onScanButtonClick before startDelete
        // runs.
        bottomButtonLayout.getFlashButton().setOnClickListener(v -> onScanButtonClick(this, v));
        adapter.updateDataSet(junkItems, false);
        findViewById(R.id.touch_view).setOnTouchListener((v, event) -> onTouchView(this, v, event));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        ExternalAlertUtils.handleIntent(intent);
        Analytics.init();
    }

    /**
     * Sums getTotalSize over the four type groups and turns the button positive only when the sum
     * is above zero. For example, groups of 10 MB, 0, 2 MB and 0 give 12 MB and a positive button
     * labelled with the formatted size; all zeros give a non-positive button.
     */
    public final void updateDeleteButton() {
        long selectedSize = 0L;
        for (AbstractFlexibleItem<?> item : junkItems) {
            if (item instanceof JunkTypeGroup) {
                selectedSize += ((JunkTypeGroup) item).getTotalSize();
            }
        }
        bottomButtonLayout.setPositive(selectedSize > 0L);
        bottomButtonLayout.getFlashButton().setText(getString(R.string.junk_clean_main_delete_button,
                SizeFormatter.INSTANCE.format(selectedSize, true)));
    }

    /**
     * Builds two sets of dialog content from the same formatted size: summary for the scanning
     * state and resultInfo for the finished state. If the remote flag is false, back finishes at
     * once. Otherwise each state shows its dialog once, and the next back press in that state
     * finishes.
     */
    public final void showPreventBackDialog() {
        String sizeText = SizeFormatter.INSTANCE.format(totalJunkSize, false);
        String summaryTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String summaryTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder summaryBuilder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(sizeText);
        String summaryText = CollectionUtils.buildString(new byte[]{}, new byte[]{}, summaryBuilder);
        SpannableString summaryMessage = new SpannableString(summaryText);
        // span covers the size text that follows the prefix
        CollectionUtils.applySpan(summaryMessage, 4, sizeText.length() + 4);
        String summaryConfirm = StringDecoder.decode(new byte[]{}, new byte[]{});
        String summaryCancel = StringDecoder.decode(new byte[]{}, new byte[]{});
        SummaryItem summary = new SummaryItem(summaryTag, summaryTitle, summaryMessage, summaryConfirm, summaryCancel);
        String resultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        String resultTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder resultBuilder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(sizeText);
        String resultText = CollectionUtils.buildString(new byte[]{}, new byte[]{}, resultBuilder);
        SpannableString resultMessage = new SpannableString(resultText);
        // The result prefix is one character shorter than the summary prefix. For a size text of
        // "12 MB", this span covers indices 3 to 8, while the summary span covers 4 to 9.
        CollectionUtils.applySpan(resultMessage, 3, sizeText.length() + 3);
        String resultConfirm = StringDecoder.decode(new byte[]{},
                new byte[]{});
        String resultCancel = StringDecoder.decode(new byte[]{}, new byte[]{});
        // deletes the selected junk when the bottom button is in its positive state
        final class ConfirmCleanAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                JunkCleanDetailActivity activity = JunkCleanDetailActivity.this;
                BottomButtonLayout layout = activity.bottomButtonLayout;
                // The dialog action deletes only when the bottom button is positive, which
                // updateDeleteButton allows only for a non-zero total.
                if (layout.positive) {
                    activity.startDelete();
                }
                return Unit.INSTANCE;
            }

            public ConfirmCleanAction() {
                // Lambda takes the arity of the function, here 0 for Function0.
                super(0);
            }
        }
        ConfirmCleanAction confirmAction = new ConfirmCleanAction();
        // Only the result dialog carries the delete action; the summary dialog's buttons are
        // handled entirely by DialogHelper.
        ResultInfo resultInfo = new ResultInfo(resultTag, resultTitle, resultMessage, resultConfirm, resultCancel, confirmAction);
        if (!RemoteConfig.getBoolean(true,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            finish();
        } else if (isScanning()) {
            // The flag is set before the dialog is built, so even if the dialog is dismissed
            // without a choice, the next back press while scanning finishes the activity.
            if (isPrevDialogShown()) {
                finish();
            } else {
                setPrevDialogShown(true);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
                TextView titleView = (TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a83);
                TextView messageView = (TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.ht);
                Button positiveButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
                Button negativeButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm);
                // SummaryItem's fields are placed into the views as written here: path labels the
                // positive button and description the negative one.
                positiveButton.setText(summary.path);
                negativeButton.setText(summary.description);
                titleView.setText(summary.title);
                messageView.setText(summary.summary);
                ((AppCompatImageView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hc))
                        .setOnClickListener(v -> DialogHelper.onSummaryCloseClick(this, summary, v));
                positiveButton.setOnClickListener(v -> DialogHelper.onSummaryPositiveClick(this, summary, v));
                negativeButton.setOnClickListener(v -> DialogHelper.onSummaryNegativeClick(this, summary, v));
                Dialog dialog = new Dialog(this);
                dialog.setContentView(view);
                // showDialog is DialogBaseActivity's own method; the window is adjusted after that
                // call.
                showDialog(dialog);
                Window window = dialog.getWindow();
                // The layout call is skipped when the dialog reports no window.
                if (window != null) {
                    CollectionUtils.setWindowLayout(24, UiUtils.getScreenWidth(), window, -2);
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            }
        } else if (isExitDialogShown()) {
            finish();
        } else {
            setExitDialogShown(true);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
            TextView titleView = (TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.a83);
            TextView messageView = (TextView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.ht);
            Button positiveButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
            Button negativeButton = (Button) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.fm);
            titleView.setText(resultInfo.title);
            messageView.setText(resultInfo.message);
            positiveButton.setText(resultInfo.positiveText);
            negativeButton.setText(resultInfo.negativeText);
            positiveButton.setOnClickListener(v -> DialogHelper.onResultPositiveClick(this, resultInfo, v));
            ((AppCompatImageView) view.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hc))
                    .setOnClickListener(v -> DialogHelper.onResultCloseClick(this, resultInfo, v));
            negativeButton.setOnClickListener(v -> DialogHelper.onResultNegativeClick(this, resultInfo, v));
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                CollectionUtils.setWindowLayout(24, UiUtils.getScreenWidth(), window, -2);
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Analytics.init();
        }
    }

    /**
     * Called by any type group after a selection change. The button total is recomputed first,
     * then the whole list is refreshed, because one change can alter the counts of parent rows as
     * well.
     */
    @Override
    public void notifyListener() {
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the group trees from JunkScanManager's four result sources and sets the modes and
     * adExpanded flag. totalJunkSize is reset here, but children are never removed: each pass only
     * adds groups that are missing, searching by name. Most sources are iterated through a copy,
     * so changes to the shared collection during the loop do not affect the pass.
     */
    public final void loadJunkItems(boolean adExpanded) {
        systemCacheItem.expanded = false;
        appJunkItem.expanded = false;
        uninstallJunkItem.expanded = false;
        adJunkItem.expanded = adExpanded;
        systemCacheItem.displayMode = 0;
        appJunkItem.displayMode = 0;
        uninstallJunkItem.displayMode = 0;
        adJunkItem.displayMode = 0;
        totalJunkSize = 0L;
        // Each storage entry adds its cacheSize to the total. It creates a checked app group under
        // system cache only if no child already has that package name. A duplicate package adds
        // only its size.
        for (AppStorageInfo info : new ArrayList<>(JunkScanManager.storageInfos)) {
            totalJunkSize += info.cacheSize;
            Iterator<JunkAppGroup> iterator = systemCacheItem.children.iterator();
            JunkAppGroup appGroup;
            // The do-while ends with appGroup holding the first child whose name matches, or null
            // once the iterator runs out. The same search pattern is used for the other sources
            // below.
            do {
                if (!iterator.hasNext()) {
                    appGroup = null;
                    break;
                }
                appGroup = iterator.next();
            } while (!TextUtils.equals(appGroup.name, info.packageName));
            if (appGroup == null) {
                JunkAppGroup newGroup = new JunkAppGroup(this, info.packageName, info.appName, true);
                newGroup.storageInfo = info;
                newGroup.setChecked(true);
                systemCacheItem.addChild(newGroup);
            }
        }
        // Cache junk is matched by path2 against the system-cache group names. A package already
        // grouped from the storage pass therefore collects its cache files in that same group. For
        // example, package "a" from storage plus a cache entry with path2 "a" gives one group
        // holding both. The scan keeps the last match.
        for (AppJunkInfo info : new ArrayList<>(JunkScanManager.cacheJunkInfos)) {
            totalJunkSize += info.size;
            JunkAppGroup appGroup = null;
            for (JunkAppGroup candidate : systemCacheItem.children) {
                if (TextUtils.equals(candidate.name, info.path2)) {
                    appGroup = candidate;
                }
            }
            if (appGroup == null) {
                appGroup = new JunkAppGroup(this, info.path2, info.label, true);
                systemCacheItem.addChild(appGroup);
            }
            appGroup.junkInfos.add(info);
            // The group is checked after the entry is added, so its state includes the new entry.
            appGroup.setChecked(true);
        }
        // Residual entries add their size to the total before the size check, so an entry with
        // size zero or below is counted but gets no row.
        for (AppJunkInfo info : (ArrayList<AppJunkInfo>) (ArrayList) JunkScanManager.INSTANCE.getResidualJunk()) {
            long infoSize = info.size;
            totalJunkSize += infoSize;
            if (infoSize <= 0L) {
                continue;
            }
            // A package that is not installed goes to the uninstall group; an installed one falls
            // through to the app junk group below. Both use the same two levels: an app group
            // keyed by path2, then a JunkGroup keyed by info.name.
            if (!installedPackageNames.contains(info.path2)) {
                // Leftovers without a label get the default uninstall label, so both the new group
                // and its file row show that text.
                if (info.label.length() == 0) {
                    String defaultLabel = getString(R.string.junk_clean_uninstall_left_default_label);
                    info.setLabel(defaultLabel);
                }
                Iterator<JunkAppGroup> iterator = uninstallJunkItem.children.iterator();
                JunkAppGroup appGroup;
                do {
                    if (!iterator.hasNext()) {
                        appGroup = null;
                        break;
                    }
                    appGroup = iterator.next();
                } while (!TextUtils.equals(appGroup.name, info.path2));
                if (appGroup == null) {
                    appGroup = new JunkAppGroup(this, info.path2, info.label, false);
                    uninstallJunkItem.addChild(appGroup);
                }
                JunkGroup junkGroup = null;
                for (JunkGroup candidate : appGroup.children) {
                    if (TextUtils.equals(candidate.title, info.name)) {
                        junkGroup = candidate;
                    }
                }
                if (junkGroup == null) {
                    junkGroup = new JunkGroup(this, info.name);
                    // New inner groups start with state 0. startDelete collects files only from
                    // inner groups whose state is still 0.
                    junkGroup.state = 0;
                    appGroup.addChild(junkGroup);
                }
                junkGroup.addChild(new JunkFileItem(this, info));
                // Skips the installed-app branch, which handles the other half of the split.
                continue;
            }
            Iterator<JunkAppGroup> iterator = appJunkItem.children.iterator();
            JunkAppGroup appGroup;
            do {
                if (!iterator.hasNext()) {
                    appGroup = null;
                    break;
                }
                appGroup = iterator.next();
            } while (!TextUtils.equals(appGroup.name, info.path2));
            if (appGroup == null) {
                appGroup = new JunkAppGroup(this, info.path2, info.label, false);
                appJunkItem.addChild(appGroup);
            }
            JunkGroup junkGroup = null;
            for (JunkGroup candidate : appGroup.children) {
                if (TextUtils.equals(candidate.title, info.name)) {
                    junkGroup = candidate;
                }
            }
            if (junkGroup == null) {
                junkGroup = new JunkGroup(this, info.name);
                junkGroup.state = 0;
                appGroup.addChild(junkGroup);
            }
            junkGroup.addChild(new JunkFileItem(this, info));
        }
        // Obsolete entries are grouped by title rather than by package. Each app group is created
        // with an empty name and info.name as its title, and its single inner group uses the same
        // name. Every name therefore ends up as one app group, one inner group and its file rows.
        for (AppJunkInfo info : new ArrayList<>(JunkScanManager.obsoleteJunkInfos)) {
            totalJunkSize += info.size;
            Iterator<JunkAppGroup> iterator = adJunkItem.children.iterator();
            JunkAppGroup appGroup;
            do {
                if (!iterator.hasNext()) {
                    appGroup = null;
                    break;
                }
                appGroup = iterator.next();
            } while (!TextUtils.equals(appGroup.title, info.name));
            if (appGroup == null) {
                appGroup = new JunkAppGroup(this, "", info.name, false);
                adJunkItem.addChild(appGroup);
            }
            JunkGroup junkGroup = null;
            for (JunkGroup candidate : appGroup.children) {
                if (TextUtils.equals(candidate.title, info.name)) {
                    junkGroup = candidate;
                }
            }
            if (junkGroup == null) {
                junkGroup = new JunkGroup(this, info.name);
                junkGroup.state = 0;
                appGroup.addChild(junkGroup);
            }
            junkGroup.addChild(new JunkFileItem(this, info));
        }
        // Sorting happens only after every source is added, so new groups take their sorted place.
        systemCacheItem.sortChildren();
        appJunkItem.sortChildren();
        uninstallJunkItem.sortChildren();
        adJunkItem.sortChildren();
        adapter.updateDataSet(junkItems, false);
        updateDeleteButton();
        // The size view shows the grand total, including residual entries that got no row.
        formatScaleView.setSize(totalJunkSize);
    }

    /**
     * result.size is the sum of getTotalSize over the four type groups. Paths are gathered only
     * from app groups whose getState() is not 1: their storage entry, their cache junk paths, and
     * the files of inner groups whose state is 0. If the sum is zero or less, nothing is deleted
     * and the page does not change.
     */
    public final void startDelete() {
        CleanResult result = new CleanResult();
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
        ArrayList<String> filePaths = new ArrayList<>();
        for (AbstractFlexibleItem<?> item : junkItems) {
            if (!(item instanceof JunkTypeGroup)) {
                continue;
            }
            long previousSize = result.size;
            JunkTypeGroup typeGroup = (JunkTypeGroup) item;
            result.size = typeGroup.getTotalSize() + previousSize;
            for (JunkAppGroup appGroup : typeGroup.children) {
                if (appGroup.getState() == 1) {
                    continue;
                }
                AppStorageInfo storageInfo = appGroup.storageInfo;
                if (storageInfo != null) {
                    storageInfos.add(storageInfo);
                }
                Iterator<AppJunkInfo> iterator = appGroup.junkInfos.iterator();
                while (iterator.hasNext()) {
                    filePaths.add(iterator.next().path);
                }
                for (JunkGroup junkGroup : appGroup.children) {
                    if (junkGroup.state != 0) {
                        continue;
                    }
                    for (JunkFileItem fileItem : junkGroup.children) {
                        filePaths.add(fileItem.junkInfo.path);
                    }
                }
            }
        }
        if (result.size <= 0L) {
            return;
        }
        // Deletion runs off the UI thread, so the collapse and exit animation below start without
        // waiting for it.
        new Thread(() -> deleteJunkFiles(storageInfos, filePaths)).start();
        int versionCode = StoredCodeHolder.getStoredCode();
        // The stored code is saved under JunkScanCache's version key at the same moment the
        // cleaned size is recorded.
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putInt(JunkScanCache.KEY_CACHE_VERSION, versionCode);
        JunkScanCache.INSTANCE.recordScanCost(result.size);
        systemCacheItem.expanded = false;
        uninstallJunkItem.expanded = false;
        appJunkItem.expanded = false;
        adJunkItem.expanded = false;
        adapter.updateDataSet(junkItems, false);
        // The button is hidden before the exit animation, so it cannot start a second delete.
        bottomButtonLayout.setVisibility(View.GONE);
        // The exit animation starts 500 ms after the collapse has been rebound.
        handler.postDelayed(() -> playExitAnimation(this, result), 500L);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void startScanButtonAnimation(JunkCleanDetailActivity activity) {
        // Posted 800 ms after onCreate, and only when the page opens with no scan running.
        activity.bottomButtonLayout.getFlashButton().startShine();
    }

    /**
     * Runs on every animator frame, blending root and toolbar from startColor to endColor. It also
     * counts the size view down from the total toward zero. For example, a total of 100,000,000 at
     * fraction 0.25 shows 75,000,000.
     */
    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int startColor, int endColor,
            JunkCleanDetailActivity activity, ValueAnimator animator) {
        Object value = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        int color = (Integer) value;
        activity.rootLayout.setBackgroundColor(color);
        activity.toolbar.setBackgroundColor(color);
        float totalSize = activity.totalJunkSize;
        activity.formatScaleView.setSize((long) ((1.0F - animator.getAnimatedFraction()) * totalSize));
    }

    public static final void finishWithResult(JunkCleanDetailActivity activity, CleanResult result) {
        // This runs from a delayed post, so the check skips a second launch when the activity is
        // already finishing.
        if (!activity.isFinishing()) {
            DonePageLauncher.launch(activity, new SizedItem(result.size));
            activity.finish();
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posted for 1000 ms, later than the 760 ms finishWithResult post and at the end of the 1000
     * ms color animator.
     */
    public static final void setBackgroundColors(JunkCleanDetailActivity activity, int color) {
        activity.recyclerView.setBackgroundColor(color);
        activity.bottomButtonLayout.setBackgroundColor(color);
    }

    public static final void onScanButtonClick(JunkCleanDetailActivity activity, View view) {
        // On API 23 and up, a missing permission leads to a request; in every other case the tap
        // deletes directly.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            activity.requestPermissions(new String[]{}, 0);
        } else {
            activity.startDelete();
        }
    }

    /**
     * Runs a 1 s color and size animation and slides each attached list row left by its own width.
     * Later rows start later and run shorter: row 0 gets 600 ms with no delay, row 1 gets 460 ms
     * after 220 ms, and row 2 gets 320 ms after 440 ms. Row 4's 40 ms is raised to the 100 ms
     * floor.
     */
    public static final void playExitAnimation(JunkCleanDetailActivity activity, CleanResult result) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int startColor = ContextCompat.getColor(activity, R.color.main_has_garbage_color_dark);
        int endColor = ContextCompat.getColor(activity, R.color.main_no_garbage_color_dark);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.addUpdateListener(animation -> updateBackgroundColor(evaluator, startColor, endColor, activity, animation));
        animator.start();
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int index = 0;
            // The loop ends at the first index for which the layout manager returns no child, so
            // only rows currently on screen are animated.
            while (true) {
                View child = layoutManager.getChildAt(index);
                if (child == null) {
                    break;
                }
                long position = index;
                long duration = 600 - 140L * position;
                ViewPropertyAnimator childAnimator = child.animate();
                childAnimator.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                childAnimator.setDuration(duration);
                childAnimator.setStartDelay(position * 220L);
                childAnimator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                childAnimator.start();
                index++;
            }
        }
        activity.handler.postDelayed(() -> setBackgroundColors(activity, endColor), 1000L);
        // The done page opens at 760 ms, while the color animator is still running.
        activity.handler.postDelayed(() -> finishWithResult(activity, result), 760L);
    }

    /**
     * The default back behavior is never called here, so leaving the page always goes through the
     * dialog flow or its finish calls.
     */
    @Override
    public void onBackPressed() {
        showPreventBackDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every item in the adapter's current list that implements Releasable is released before
        // the scan callback is dropped.
        for (AbstractFlexibleItem item : (List<AbstractFlexibleItem>) adapter.getCurrentItems()) {
            if (item instanceof Releasable) {
                ((Releasable) item).release();
            }
        }
        JunkScanManager.ScanCallback listener = scanListener;
        // Removing the callback stops JunkScanManager from calling into this activity after it is
        // destroyed; nulling the field lets a later registration build a new one.
        if (listener != null) {
            JunkScanManager.INSTANCE.removeListener(listener);
            scanListener = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow leads into the same dialog flow as back; super still runs
        // afterwards.
        if (CollectionUtils.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showPreventBackDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;
        int index = 0;
        // The index is advanced after reading the grant result and before the checks, so the
        // checks use that permission's own result. Once the scan permission appears, the listener
        // is registered and the loop stops. A matching, granted second permission starts the
        // delete.
        while (index < length) {
            String permission = permissions[index];
            boolean granted = grantResults[index] == 0;
            index++;
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                registerScanListener();
                break;
            }
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && granted) {
                startDelete();
            }
        }
    }

    public final void registerScanListener() {
        // The callback is built only once, but every call adds it to the manager and calls
        // startScan again.
        if (scanListener == null) {
            scanListener = new JunkScanManager.ScanCallback() {
                @Override
                public void onFinished(long totalSize) {
                    JunkCleanDetailActivity.this.formatScaleView.setSize(totalSize);
                    JunkCleanDetailActivity activity = JunkCleanDetailActivity.this;
                    activity.scanning = false;
                    ScanPoleView poleView = activity.scanPoleView;
                    JunkCleanScanListener stoppingListener = new JunkCleanScanListener(activity);
                    poleView.listener = stoppingListener;
                    poleView.stopping = false;
                }

                @Override
                public void onSizeUpdated(long totalSize) {
                    // Keeps the size view live while partial results arrive.
                    JunkCleanDetailActivity.this.formatScaleView.setSize(totalSize);
                }

                @Override
                public void onStepDone(int stepIndex) {
                    // After each step, groups whose scan flags are now set change their
                    // displayMode.
                    JunkCleanDetailActivity.markItemsScanned(JunkCleanDetailActivity.this);
                }
            };
        }
        JunkScanManager.INSTANCE.addListener(scanListener);
        JunkScanManager.INSTANCE.startScan();
    }

    /**
     * Read by showPreventBackDialog to choose between the scanning dialog and the finished dialog.
     */
    public boolean isScanning() {
        return scanning;
    }

    public void setExitDialogShown(boolean shown) {
        exitDialogShown = shown;
    }

    public boolean isExitDialogShown() {
        return exitDialogShown;
    }

    public boolean isPrevDialogShown() {
        return prevDialogShown;
    }

    public void setPrevDialogShown(boolean shown) {
        prevDialogShown = shown;
    }
}
