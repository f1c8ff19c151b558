/*
 * Runs a storage-cleaning screen that scans media files, documents, rarely used files and
 * installed apps, then shows the results as six list rows under a running size total. onCreate
 * builds the rows and calls startScan at once, or after a one-time permission request. startScan
 * runs two scans side by side: a file scan through the clean service and an app storage scan.
 * pendingScanCount tracks how many of the two are still running, and each finished scan calls
 * finishScanStep on the main thread, where the last one animates the progress view. onStart
 * subtracts files found in SessionCache.cleanedFiles from the rows, and onDestroy cancels both
 * scans and empties the SessionCache lists.
 */
package com.oh.app.modules.spaceclean;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.spaceclean.view.ProgressView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.AppConstants2;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.BooleanHolder;
import nc.renaelcrepus.accessibility.RecycleBinServiceConnection;
import nc.renaelcrepus.accessibility.CleanerHolder;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.FadeItemAnimator;
import nc.renaelcrepus.accessibility.FormatUtils;
import nc.renaelcrepus.accessibility.ScanSession;
import nc.renaelcrepus.accessibility.CleanEngine;
import nc.renaelcrepus.accessibility.JunkCleaner2;
import nc.renaelcrepus.accessibility.JunkCleanManager;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.PendingServiceCall;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ScanCallbackStub;
import nc.renaelcrepus.accessibility.ScanFinishAction;
import nc.renaelcrepus.accessibility.ScanTimeoutTask;
import nc.renaelcrepus.accessibility.SessionCache;
import nc.renaelcrepus.accessibility.SpaceAppItem;
import nc.renaelcrepus.accessibility.ScanController;
import nc.renaelcrepus.accessibility.SpaceCleanItemAdapter;
import nc.renaelcrepus.accessibility.SpaceCleanStopAction;
import nc.renaelcrepus.accessibility.StartScanTask;
import nc.renaelcrepus.accessibility.StopScanTask;
import nc.renaelcrepus.accessibility.StorageInfo;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

public final class SpaceCleanActivity extends DialogBaseActivity {

    /**
     * Holds views found by findCachedView, keyed by resource id. Entries are added the first time
     * an id resolves to a view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Shared by startScan and onDestroy through its cancelled flag, callback and handler.
     * startScan only starts a file scan while callback is null and cancelled is false.
     */
    public final JunkCleaner2 scanner = new JunkCleaner2(null, 1);

    public final JunkCleanManager appStorageScanner = new JunkCleanManager(null);
    /**
     * Backs the list adapter, so the order of the adds in onCreate is the row order. startScan and
     * onStart change the row objects in place and then pass this same list to updateDataSet.
     */
    public final ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();
    public FlexibleAdapter recyclerAdapter;

    /**
     * Scan callbacks post their label and progress updates through this handler instead of
     * touching those views directly.
     */
    public final Handler handler = new Handler();
    /**
     * In onCreate this store keeps a flag so the permission request is made at most once across
     * launches.
     */
    public final MmkvStore prefs = MmkvStore.Companion
            .create(StringDecoder.decode(new byte[0],
            new byte[0]));

    /**
     * The video and image rows keep files, totalSize and loading themselves. The audio, document
     * and infrequent rows are reset through clearFiles and a scanning flag.
     */
    public ScanController videoItem;
    public ScanController imageItem;
    public SpaceCleanItemAdapter audioItem;
    public SpaceCleanItemAdapter documentItem;
    public SpaceCleanItemAdapter infrequentUsedItem;
    public SpaceAppItem appCleanItem;

    /**
     * Number of scans still running: startScan sets it to 2 and finishScanStep lowers it. While it
     * is above 0, touches on touch_view are consumed and startScan returns without doing anything.
     */
    public int pendingScanCount;
    /**
     * Time of the last posted size-label refresh, used to throttle refreshes during a file scan.
     */
    public long lastUpdateTime;
    /**
     * Sum of the modifiedTime field of every file reported by the current file scan. onStart
     * lowers it when files are cleaned.
     */
    public long totalScannedSize;

    public TextView sizeLabel;
    public TextView unitLabel;
    public TextView storageInfoDescLabel;
    public ProgressView progressView;

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * Order matters here: the layout and rows must exist before startScan runs, because startScan
     * resets the rows and calls updateDataSet on recyclerAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this extra matches, the source extra picks one of two analytics branches. Both
        // branches end in Analytics.init and change nothing else on the screen.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
        String source = "";
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra,
                StringDecoder.decode(new byte[0], new byte[0]))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[0], new byte[0])) == null) {
                StringDecoder.decode(new byte[0], new byte[0]);
            }
            String stringExtra2 = getIntent()
                    .getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
            if (stringExtra2 != null) {
                source = stringExtra2;
            }
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[0], new byte[0]))) {
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[0], new byte[0]);
                Analytics.init();
            } else if (Preconditions.areEqual(source, StringDecoder.decode(new byte[0], new byte[0]))) {
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[0], new byte[0]);
                Analytics.init();
            }
        }
        setContentView(R.layout.activity_space_clean);
        Dimens vh = Dimens.Companion.create(this);
        vh.setTransparentStatusBar();
        vh.addDimOverlay();
        // The status bar was just made transparent, so the root view is padded by its height to
        // keep content from drawing underneath it.
        View view = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        view.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));

        ((TextView) findCachedView(R.id.recyclerBinTextView))
                .setOnClickListener(clicked -> openRecycleBin(this, clicked));
        // Each required view is checked for null before its cast, so a layout that lacks one of
        // these ids fails here in onCreate instead of later.
        View sizeView = findViewById(R.id.size_label);
        Preconditions.checkNotNullExpressionValue(sizeView,
                StringDecoder.decode(new byte[0], new byte[0]));
        sizeLabel = (TextView) sizeView;
        View unitView = findViewById(R.id.unit_label);
        Preconditions.checkNotNullExpressionValue(unitView,
                StringDecoder.decode(new byte[0], new byte[0]));
        unitLabel = (TextView) unitView;
        View progress = findViewById(R.id.progress_view);
        Preconditions.checkNotNullExpressionValue(progress,
                StringDecoder.decode(new byte[0], new byte[0]));
        progressView = (ProgressView) progress;
        View descView = findViewById(R.id.storage_info_desc_label);
        Preconditions.checkNotNullExpressionValue(descView,
                StringDecoder.decode(new byte[0], new byte[0]));
        storageInfoDescLabel = (TextView) descView;
        // The listener returns true while pendingScanCount is above 0, which consumes the touch
        // event during a scan.
        findViewById(R.id.touch_view)
                .setOnTouchListener((touched, motionEvent) -> blockTouchWhileScanning(this, touched, motionEvent));

        // Like the recyclerBinTextView listener above, this opens RecycleBinActivity; this handler
        // also logs an analytics event.
        findViewById(R.id.recycle_bin_view).setOnClickListener(clicked -> onRecycleBinClicked(this, clicked));

        String videoTitle = getString(R.string.space_clean_video);
        Preconditions.checkNotNullExpressionValue(videoTitle, StringDecoder.decode(new byte[0], new byte[0]));
        String videoDescription = getString(R.string.space_description_for_video);
        Preconditions.checkNotNullExpressionValue(videoDescription, StringDecoder.decode(new byte[0], new byte[0]));
        // Each row starts in its loading or scanning state before being added. startScan sets the
        // same flags again on every scan.
        videoItem = new ScanController(this, videoTitle,
                R.drawable.svg_space_home_video, videoDescription);
        videoItem.loading = true;
        items.add(videoItem);
        String imageTitle = getString(R.string.space_clean_picture);
        Preconditions.checkNotNullExpressionValue(imageTitle, StringDecoder.decode(new byte[0], new byte[0]));
        String imageDescription = getString(R.string.space_description_for_image);
        Preconditions.checkNotNullExpressionValue(imageDescription, StringDecoder.decode(new byte[0], new byte[0]));
        imageItem = new ScanController(this, imageTitle,
                R.drawable.svg_space_home_picture, imageDescription);
        imageItem.loading = true;
        items.add(imageItem);
        String audioTitle = getString(R.string.space_clean_audio);
        Preconditions.checkNotNullExpressionValue(audioTitle, StringDecoder.decode(new byte[0], new byte[0]));
        String audioDescription = getString(R.string.space_description_for_audio);
        Preconditions.checkNotNullExpressionValue(audioDescription, StringDecoder.decode(new byte[0], new byte[0]));
        audioItem = new SpaceCleanItemAdapter(this, audioTitle,
                R.drawable.svg_space_home_audio, audioDescription);
        audioItem.scanning = true;
        items.add(audioItem);
        String documentTitle = getString(R.string.space_clean_document);
        Preconditions.checkNotNullExpressionValue(documentTitle, StringDecoder.decode(new byte[0], new byte[0]));
        String documentDescription = getString(R.string.space_description_for_document);
        Preconditions.checkNotNullExpressionValue(documentDescription, StringDecoder.decode(new byte[0], new byte[0]));
        documentItem = new SpaceCleanItemAdapter(this, documentTitle,
                R.drawable.svg_space_home_document, documentDescription);
        documentItem.scanning = true;
        items.add(documentItem);
        String appTitle = getString(R.string.space_clean_app);
        Preconditions.checkNotNullExpressionValue(appTitle, StringDecoder.decode(new byte[0], new byte[0]));
        appCleanItem = new SpaceAppItem(this, appTitle,
                R.drawable.svg_space_home_app);
        appCleanItem.scanning = true;
        items.add(appCleanItem);
        String infrequentTitle = getString(R.string.space_clean_infrequent_used);
        Preconditions.checkNotNullExpressionValue(infrequentTitle, StringDecoder.decode(new byte[0], new byte[0]));
        String infrequentDescription = getString(R.string.space_description_for_infrequent_used);
        Preconditions.checkNotNullExpressionValue(infrequentDescription, StringDecoder.decode(new byte[0], new byte[0]));
        infrequentUsedItem = new SpaceCleanItemAdapter(this, infrequentTitle,
                R.drawable.svg_space_home_infrequent_used, infrequentDescription);
        infrequentUsedItem.scanning = true;
        items.add(infrequentUsedItem);
        // The adapter wraps the same items list, so changing a row and calling
        // updateDataSet(items, false) refreshes what is shown.
        recyclerAdapter = new FlexibleAdapter<>(items, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView.setItemAnimator(new FadeItemAnimator());
        recyclerView.setAdapter(recyclerAdapter);
        // The progress view starts at -1 without animation. finishScanStep replaces this value
        // with the used-storage percentage once both scans end.
        progressView.setProgress(-1, false, null);
        // The scan starts at once if checkSelfPermission returns 0 (PERMISSION_GRANTED) or the
        // device is below API 23. For example, on API 22 with a denied result the inner test is
        // false, so the scan still starts. Otherwise the request is made only if the stored flag
        // is still false, and the flag is then set. Later launches skip the request and start no
        // scan here.
        if (!(ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(new byte[0], new byte[0])) != 0 && Build.VERSION.SDK_INT >= 23)) {
            startScan();
        } else if (!prefs.getBoolean(StringDecoder
                .decode(new byte[0], new byte[0]),
                false)) {
            requestPermissions(new String[0], 0);
            prefs.putBoolean(StringDecoder
                    .decode(new byte[0], new byte[0]),
                    true);
        }
    }

    /**
     * Stops the file scan first: setting cancelled blocks any new start, and clearing the
     * scanner's handler also drops the pending one-minute timeout posted by startScan. The
     * callback is then taken off the scanner and passed to a stop task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkCleaner2 fileScanner = scanner;
        fileScanner.cancelled = true;
        fileScanner.handler.removeCallbacksAndMessages(null);
        CleanEngine.Stub callback = fileScanner.callback;
        fileScanner.callback = null;
        // Only a scanner that still holds a callback sends a stop request. That request goes to
        // the existing service session, or to a newly bound one.
        if (callback != null) {
            StopScanTask stopTask = new StopScanTask(callback);
            Preconditions.checkNotNullParameter(stopTask, StringDecoder.decode(new byte[0], new byte[0]));
            ScanSession service = CleanerHolder.service;
            if (service != null) {
                stopTask.invoke(service);
            } else {
                // bind the clean service first; the task runs once it is connected
                PendingServiceCall pendingCall = new PendingServiceCall(stopTask);
                Context context = BaseJunkApplication.context;
                Preconditions.checkNotNullExpressionValue(context,
                        StringDecoder.decode(new byte[0], new byte[0]));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseJunkApplication.context;
                Preconditions.checkNotNullExpressionValue(bindContext,
                        StringDecoder.decode(new byte[0], new byte[0]));
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // running. RecycleBinServiceConnection receives the pending call.
                bindContext.bindService(intent, new RecycleBinServiceConnection(pendingCall), 1);
            }
        }
        appStorageScanner.cancel();
        // These lists are static. Clearing them here means a later instance of this screen starts
        // with empty scanned and cleaned lists.
        SessionCache.cleanedFiles.clear();
        SessionCache.scannedFiles.clear();
        // Only ScanController rows carry a destroyed flag, so the other row types are skipped.
        for (AbstractFlexibleItem next : (List<AbstractFlexibleItem>) recyclerAdapter.getCurrentItems()) {
            if (next instanceof ScanController) {
                ((ScanController) next).destroyed = true;
            }
        }
    }

    /**
     * Runs on every return to the screen. It refreshes the storage description and removes any
     * files in SessionCache.cleanedFiles from the rows and totals.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Spaces are removed from both formatted sizes before they are placed into the description
        // string.
        String replace = StringUtils.replace(FormatUtils.sizeFormatter.format(
                StorageInfo.getExternalAvailableBytes(),
                true), " ", "", false, 4);
        String replace2 = StringUtils.replace(FormatUtils.sizeFormatter.format(
                StorageInfo.getExternalTotalBytes(),
                true), " ", "", false, 4);
        storageInfoDescLabel.setText(getString(R.string.space_clean_storage_info_desc, replace, replace2));
        // The cleaned list is copied and then cleared, so each cleaned file is subtracted only
        // once. A second onStart with no new cleans changes nothing.
        ArrayList arrayList = new ArrayList<>(SessionCache.cleanedFiles);
        SessionCache.cleanedFiles.clear();
        if (!arrayList.isEmpty()) {
            long j = 0L;
            for (AbstractFlexibleItem<?> next : items) {
                // For a ScanController row, a removed file also lowers that row's totalSize. For
                // example, cleaned files with modifiedTime 100 and 50 that sit in the image row
                // lower imageItem.totalSize by 150 and add 150 to j.
                if (next instanceof ScanController) {
                    for (FileTypeInfo fileTypeInfo : (ArrayList<FileTypeInfo>) arrayList) {
                        ScanController imageAdapter = (ScanController) next;
                        Preconditions.checkNotNullExpressionValue(fileTypeInfo,
                                StringDecoder.decode(new byte[0], new byte[0]));
                        Preconditions.checkNotNullParameter(fileTypeInfo,
                                StringDecoder.decode(new byte[0], new byte[0]));
                        boolean removed = imageAdapter.files.remove(fileTypeInfo);
                        if (removed) {
                            imageAdapter.totalSize -= fileTypeInfo.modifiedTime;
                        }
                        if (removed) {
                            j += fileTypeInfo.modifiedTime;
                        }
                    }
                }
                // SpaceCleanItemAdapter rows only drop the file here; their own totals are not
                // adjusted in this method. The app row is not touched.
                if (next instanceof SpaceCleanItemAdapter) {
                    for (FileTypeInfo fileTypeInfo2 : (ArrayList<FileTypeInfo>) arrayList) {
                        SpaceCleanItemAdapter itemAdapter = (SpaceCleanItemAdapter) next;
                        Preconditions.checkNotNullExpressionValue(fileTypeInfo2,
                                StringDecoder.decode(new byte[0], new byte[0]));
                        Preconditions.checkNotNullParameter(fileTypeInfo2,
                                StringDecoder.decode(new byte[0], new byte[0]));
                        if (itemAdapter.files.remove(fileTypeInfo2)) {
                            j += fileTypeInfo2.modifiedTime;
                        }
                    }
                }
            }
            // j is the sum over all rows that held a cleaned file. Subtracting it keeps the header
            // in step with the rows before the list is redrawn.
            totalScannedSize -= j;
            updateSizeText();
            recyclerAdapter.updateDataSet(items, false);
        }
    }

    /**
     * Resets every row and the shared totals, then starts both scans. pendingScanCount is 2
     * because two completions are expected: the file listener's onFinished and the app callback's
     * onScanFinished. Each completion posts one finishScanStep.
     */
    public final void startScan() {
        // Makes repeat calls harmless while a scan runs, for example a permission result that
        // arrives after the scan has already started.
        if (pendingScanCount > 0) {
            return;
        }
        System.currentTimeMillis();
        totalScannedSize = 0L;
        SessionCache.scannedFiles.clear();
        pendingScanCount = 2;
        videoItem.files.clear();
        videoItem.totalSize = 0L;
        videoItem.loading = true;
        audioItem.clearFiles();
        audioItem.scanning = true;
        imageItem.files.clear();
        imageItem.totalSize = 0L;
        imageItem.loading = true;
        documentItem.clearFiles();
        documentItem.scanning = true;
        infrequentUsedItem.clearFiles();
        infrequentUsedItem.scanning = true;
        appCleanItem.apps.clear();
        appCleanItem.totalSize = 0L;
        // Redraws the rows in their reset, scanning state before any results arrive.
        recyclerAdapter.updateDataSet(items, false);
        long startTime = System.currentTimeMillis();
        JunkCleaner2 fileScanner = scanner;
        JunkCleaner2.CleanListener listener = new JunkCleaner2.CleanListener() {
            @Override
            public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
                Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[0], new byte[0]));
                StringDecoder.decode(new byte[0], new byte[0]);
                Preconditions.stringPlus(StringDecoder.decode(new byte[0], new byte[0]), fileTypeInfo);
                SessionCache.scannedFiles.add(fileTypeInfo);
                // The count field picks the row: 1 is video, 2 image, 3 audio, 4 document, 6
                // infrequent. Any other value, such as 5, still goes into scannedFiles and
                // totalScannedSize but joins no row.
                switch (fileTypeInfo.count) {
                    case 1:
                        videoItem.addFile(fileTypeInfo);
                        break;
                    case 2:
                        imageItem.addFile(fileTypeInfo);
                        break;
                    case 3:
                        audioItem.addFile(fileTypeInfo);
                        break;
                    case 4:
                        documentItem.addFile(fileTypeInfo);
                        break;
                    case 6:
                        infrequentUsedItem.addFile(fileTypeInfo);
                        break;
                }
                totalScannedSize += fileTypeInfo.modifiedTime;
                long currentTimeMillis = System.currentTimeMillis();
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // refresh the size label at most every 200 ms
                if (currentTimeMillis - activity.lastUpdateTime > 200L) {
                    // The timestamp is updated before posting, so a burst of files inside 200 ms
                    // posts only one refresh. lastUpdateTime starts at 0, so the first file always
                    // posts. The final total is shown by the refresh that onFinished posts.
                    activity.lastUpdateTime = System.currentTimeMillis();
                    handler.post(() -> refreshSizeOnUi(activity));
                }
            }

            @Override
            public void onFinished() {
                // The final total is saved to preferences before the UI step is posted.
                long total = SpaceCleanActivity.this.totalScannedSize;
                AppConstants2.PREFS.putLong(AppConstants2.KEY_VALUE, total);
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                handler.post(() -> finishScanStepOnUi(activity));
                // Elapsed time uses integer division, so 1999 ms gives 1 second and falls in the
                // first bucket. The buckets are split at 1, 10, 20 and 100 seconds.
                long seconds = (System.currentTimeMillis() - startTime) / 1000;
                if (seconds <= 1L) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                } else if (seconds <= 10L) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                } else if (seconds <= 20L) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                } else if (seconds <= 100L) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                } else {
                    StringDecoder.decode(new byte[0], new byte[0]);
                }
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                Analytics.init();
            }

            // These static helpers are what the posted lambdas call. They take the activity so the
            // UI work runs on the handler's thread.
            public static final void refreshSizeOnUi(SpaceCleanActivity spaceCleanActivity) {
                Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
                refreshSizeText(spaceCleanActivity);
            }

            public static final void finishScanStepOnUi(SpaceCleanActivity spaceCleanActivity) {
                Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
                refreshSizeText(spaceCleanActivity);
                finishScanStep(spaceCleanActivity);
            }
        };
        // The check skips the start when the scanner was cancelled in onDestroy or already holds a
        // callback. The app scan below starts either way.
        if (!fileScanner.cancelled && fileScanner.callback == null) {
            // The same finished holder and finish action are shared by the callback stub, the
            // start task and the timeout task below.
            BooleanHolder finished = new BooleanHolder();
            finished.value = false;
            ScanFinishAction finishAction = new ScanFinishAction(fileScanner, finished, listener);
            ScanCallbackStub callback = new ScanCallbackStub(fileScanner, finished, listener, finishAction);
            fileScanner.callback = callback;
            StartScanTask startTask = new StartScanTask(finishAction, callback);
            Preconditions.checkNotNullParameter(startTask, StringDecoder.decode(new byte[0], new byte[0]));
            ScanSession service = CleanerHolder.service;
            if (service != null) {
                startTask.invoke(service);
            } else {
                // bind the clean service first; the task runs once it is connected
                PendingServiceCall pendingCall = new PendingServiceCall(startTask);
                Context context = BaseJunkApplication.context;
                Preconditions.checkNotNullExpressionValue(context,
                        StringDecoder.decode(new byte[0], new byte[0]));
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseJunkApplication.context;
                Preconditions.checkNotNullExpressionValue(bindContext,
                        StringDecoder.decode(new byte[0], new byte[0]));
                bindContext.bindService(intent, new RecycleBinServiceConnection(pendingCall), 1);
            }
            // give up waiting for the scan after one minute
            fileScanner.handler.postDelayed(new ScanTimeoutTask(finishAction), 60000L);
        }
        appStorageScanner.startScan(new JunkCleanManager.ScanCallback() {
            @Override
            public void onAppScanned(AppStorageInfo appStorageInfo) {
                Preconditions.checkNotNullParameter(appStorageInfo, StringDecoder.decode(new byte[0], new byte[0]));
                SpaceAppItem appItem = appCleanItem;
                Preconditions.checkNotNullParameter(appStorageInfo, StringDecoder.decode(new byte[0], new byte[0]));
                // An app already in the list, whether the same object or the same packageName, is
                // ignored. The do-while scans for a matching packageName and returns without
                // adding if it finds one. Otherwise it inserts once the iterator runs out.
                if (!appItem.apps.contains(appStorageInfo)) {
                    Iterator<AppStorageInfo> iterator = appItem.apps.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            // An app's size is totalSize plus dataSize plus cacheSize. The sum is
                            // added to the row total, but not to totalScannedSize.
                            long size = appStorageInfo.totalSize + appStorageInfo.dataSize + appStorageInfo.cacheSize;
                            appItem.totalSize += size;
                            // keep the list sorted by size, largest first
                            int index = 0;
                            // The new app goes before the first app whose sum is smaller, which
                            // keeps the list in descending order. For sums [500, 200] and a new
                            // 300, the index stops at 1 and the list becomes [500, 300, 200]. An
                            // app with an equal sum goes after the existing ones.
                            for (AppStorageInfo other : appItem.apps) {
                                if (size > other.totalSize + other.dataSize + other.cacheSize) {
                                    break;
                                }
                                index++;
                            }
                            appItem.apps.add(index, appStorageInfo);
                            return;
                        }
                    } while (!TextUtils.equals(iterator.next().packageName, appStorageInfo.packageName));
                }
            }

            @Override
            public void onScanFinished() {
                SpaceCleanActivity activity = SpaceCleanActivity.this;
                // The app scan posts only the finish step, with no size refresh, because app sizes
                // do not feed the header total.
                handler.post(() -> finishScanStepOnUi(activity));
            }

            public static final void finishScanStepOnUi(SpaceCleanActivity spaceCleanActivity) {
                Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
                finishScanStep(spaceCleanActivity);
            }
        });
    }

    /**
     * Static form of updateSizeText, used by the posted lambdas in startScan's listener.
     */
    public static final void refreshSizeText(SpaceCleanActivity spaceCleanActivity) {
        spaceCleanActivity.updateSizeText();
    }

    /**
     * The formatted size is split on spaces: part 0 goes to the number label and part 1 to the
     * unit label. This relies on the formatter output containing a space between the number and
     * the unit.
     */
    public final void updateSizeText() {
        List<String> split = StringUtils.split(FormatUtils.sizeFormatter
                        .format(totalScannedSize,
                        true), new String[]{" "}, false, 0,
                6);
        sizeLabel.setText(split.get(0));
        unitLabel.setText(split.get(1));
    }

    /**
     * Returning true consumes the touch, so touch_view swallows touches only while at least one
     * scan is pending.
     */
    public static final boolean blockTouchWhileScanning(SpaceCleanActivity spaceCleanActivity, View view, MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
        return spaceCleanActivity.pendingScanCount > 0;
    }

    public static final void openRecycleBin(SpaceCleanActivity spaceCleanActivity, View view) {
        Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
        spaceCleanActivity.startActivity(new Intent(spaceCleanActivity, RecycleBinActivity.class));
    }

    public static final void onRecycleBinClicked(SpaceCleanActivity spaceCleanActivity, View view) {
        Preconditions.checkNotNullParameter(spaceCleanActivity, StringDecoder.decode(new byte[0], new byte[0]));
        spaceCleanActivity.startActivity(new Intent(spaceCleanActivity, RecycleBinActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * The menu item id is obtained through BezierMath.getMenuItemId. A home press finishes the
     * activity and logs an event, and super is called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (BezierMath.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
            Analytics.logDebug(StringDecoder.decode(new byte[0], new byte[0]));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only the permission names are checked, not the grant results in iArr. The scan starts when
     * the list contains the expected name, and startScan's own guard stops a duplicate run.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Preconditions.checkNotNullParameter(strArr, StringDecoder
                .decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(iArr, StringDecoder.decode(new byte[0], new byte[0]));
        super.onRequestPermissionsResult(i, strArr, iArr);
        int length = strArr.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                return;
            }
            if (Preconditions.areEqual(StringDecoder
                    .decode(new byte[0], new byte[0]),
                    strArr[i2])) {
                startScan();
                return;
            }
            i2++;
        }
    }

    /**
     * Called once per finished scan, on the main thread. Only the call that brings the count to 0
     * sets the progress. That progress is the percentage of external storage in use, cut to an
     * int. For example, 16 GB free of 64 GB gives (1 − 0.25) × 100 = 75, and 74.9 becomes 74. The
     * stop action is passed along with the animated update.
     */
    public static final void finishScanStep(SpaceCleanActivity spaceCleanActivity) {
        spaceCleanActivity.pendingScanCount--;
        if (spaceCleanActivity.pendingScanCount == 0) {
            spaceCleanActivity.progressView
                    .setProgress((int) ((1.0f - ((float) StorageInfo.getExternalAvailableBytes()) / ((float) StorageInfo.getExternalTotalBytes())) * 100.0f), true, new SpaceCleanStopAction(spaceCleanActivity));
        }
    }

    /**
     * On a cache miss the view is looked up by id. A null result is not cached, so a later call
     * for the same id looks it up again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(i, findViewById);
            return findViewById;
        }
        return view;
    }
}
