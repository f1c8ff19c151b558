/*
 * Lists the files in the device's download storage roots, groups them by type and age, and lets
 * the user select and delete them. On creation the activity either asks for permission or calls
 * loadDownloads, which scans the roots on a background thread, wraps each classified file in a
 * DownloadDetailItem, and then posts setupPages to the UI thread. setupPages builds one list page
 * for all files and one per type group, and appends each to pageViews, which feeds the ViewPager
 * and its tabs. Each checked-state change refreshes the affected lists and the delete button's
 * total. The delete button opens a confirmation dialog that removes the enabled files and opens
 * the done page.
 */
package com.oh.app.modules.downloadcleaner;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.BezierMath;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DownloadDetailItem;
import nc.renaelcrepus.accessibility.FileScanner2;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.ItemCallback;
import nc.renaelcrepus.accessibility.PermissionChecker;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PreviewHeaderItem;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.UsageRecord;
import nc.renaelcrepus.accessibility.ViewListPagerAdapter;

/**
 * The static helpers below take the activity as their first argument and reach its state through
 * that reference instead of through this.
 */
public final class DownloadCleanerActivity extends DialogBaseActivity {

    /**
     * Pager pages in the order they were appended; the ViewPager adapter is built from this list,
     * and tab titles are assigned by position, so the append order in setupPages decides which
     * title each page gets.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Replaced as a whole on the scanning thread in loadDownloads; the type filters, the
     * delete-button total and the delete dialog all read the enabled flags and sizes from this
     * list.
     */
    public List<DownloadDetailItem> downloadItems = new ArrayList<>();
    /**
     * These list fields stay null when their group has no items, because createListView then adds
     * an empty-state page and returns null.
     */
    public RecyclerView allFilesView;
    public RecyclerView typeOneView;
    public RecyclerView typeTwoView;
    public RecyclerView typeFourView;
    public RecyclerView typeFiveSixView;

    /**
     * Memo of view lookups by resource id, filled by findCachedView; it only holds views that were
     * found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Scans every storage root off the UI thread, and each call starts a fresh scan and a fresh
     * result list; pages are built only once the scan finishes, through setupPages on the UI
     * thread.
     */
    public final void loadDownloads() {
        // Refreshes the affected lists whenever an item's checked state changes
        Function1<DownloadDetailItem, Unit> onItemChange = item -> {
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            RecyclerView allView = allFilesView;
            if (allView != null) {
                RecyclerView.Adapter adapter = allView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // The all-files list is always refreshed, and the list for the item's type group is
            // refreshed as well; ids 5 and 6 share one list, and other ids refresh only the
            // all-files list.
            int type = item.info.id;
            if (type == 1) {
                RecyclerView rv = typeOneView;
                if (rv != null) {
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (type == 2) {
                RecyclerView rv = typeTwoView;
                if (rv != null) {
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (type == 4) {
                RecyclerView rv = typeFourView;
                if (rv != null) {
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (type == 5 || type == 6) {
                RecyclerView rv = typeFiveSixView;
                if (rv != null) {
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Recomputes the selected total after every change, so the delete button's label and
            // enabled look stay in step with the checkboxes.
            updateDeleteButton(DownloadCleanerActivity.this);
            return Unit.INSTANCE;
        };

        TaskExecutor appExecutors = TaskExecutor.INSTANCE;
        // Shared pool from TaskExecutor; the scan below runs there, so nothing in it may touch
        // views.
        ThreadPoolExecutor executor = TaskExecutor.executor;
        FileScanner2 scanner = FileScanner2.instance;
        // Filled by classifyFile during the scan and used only by this background task before it
        // is turned into items.
        ArrayList<UsageRecord> scannedResult = new ArrayList<>();

        executor.execute(() -> {
            for (String str : FileScanner2.storageRoots) {
                File f = new File(str);
                if (f.exists() && f.isDirectory()) {
                    File fo[] = f.listFiles();
                    // listFiles returns null when the directory can't be read; such a root is
                    // skipped instead of failing the scan.
                    if (fo == null) continue;
                    ArrayList<File> ps = new ArrayList<>();

                    for (File f1 : fo) {
                        String name = f1.getName();
                        Preconditions.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Entries whose names start with the decoded prefix are dropped before any
                        // classification, at both the root level and one level down.
                        if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) ps.add(f1);
                    }
                    for ( File f1 : ps) {
                        // The scan goes exactly one level deep: a subdirectory contributes its
                        // regular files, and deeper subdirectories are ignored.
                        if (f1.isDirectory()) {
                            File[] r = f1.listFiles();
                            Iterable<File> result2 = null;
                            if (r != null) {
                                ArrayList<File> result = new ArrayList<>();
                                for (File f2 : r) {
                                    boolean cond1 = false;
                                    if (f2.isFile()) {
                                        String name = f2.getName();
                                        Preconditions.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                            cond1 = true;
                                        }
                                    }
                                    if (cond1) {
                                        result.add(f2);
                                    }
                                }
                                result2 = result;
                            }
                            if (result2 == null) {
                                continue;
                            }
                            for (File file : result2) {
                                // classifyFile appends to scannedResult; files it does not
                                // classify leave the list unchanged.
                                scanner.classifyFile(file, scannedResult);
                            }
                        } else scanner.classifyFile(f1,scannedResult);
                    }

                }
            }

            // The capacity comes from scannedResult's size, with 10 as a fallback, so the list
            // does not grow while items are added.
            ArrayList<DownloadDetailItem> res = new ArrayList<>(CollectionUtils.getCapacity(scannedResult, 10));
            for (UsageRecord item : scannedResult) {
                // Each item gets the same onItemChange callback, so every item can trigger
                // refreshes of the lists and the button.
                res.add(new DownloadDetailItem(item, onItemChange));
            }
            // Assigned on the worker thread before setupPages is posted, so setupPages reads the
            // complete list.
            this.downloadItems = res;
            runOnUiThread(() -> setupPages(DownloadCleanerActivity.this));
        });
    }

    /**
     * Builds the pages in the fixed order all, type 1, type 2, types 5 and 6, type 4, then
     * attaches the pager and titles the tabs. It runs on the UI thread because it creates views.
     */
    public static final void setupPages(DownloadCleanerActivity $this$setupPages) {
        Preconditions.checkNotNullParameter($this$setupPages, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // One click callback is shared by every header in every list.
        ItemCallback onClick = new ItemCallback($this$setupPages);

        $this$setupPages.allFilesView = createListView($this$setupPages, onClick, $this$setupPages.downloadItems);

        // Each filter below walks the full downloadItems list, so an item can appear both on the
        // all-files page and on one type page.
        Iterable<DownloadDetailItem> $this$filter$iv = $this$setupPages.downloadItems;
        Collection destination$iv = new ArrayList();
        for (Object element$iv : $this$filter$iv) {
            DownloadDetailItem it = (DownloadDetailItem) element$iv;
            boolean cond$iv = false;
            if (it.info.id == 1) {
                cond$iv = true;
            }
            if (cond$iv) {
                destination$iv.add(element$iv);
            }
        }

        $this$setupPages.typeOneView = createListView($this$setupPages, onClick, (List<DownloadDetailItem>) destination$iv);

        Iterable<DownloadDetailItem> $this$filter$iv2 = $this$setupPages.downloadItems;
        Collection destination$iv2 = new ArrayList();
        for (Object element$iv2 : $this$filter$iv2) {
            DownloadDetailItem it2 = (DownloadDetailItem) element$iv2;
            boolean cond$iv2 = false;
            if (it2.info.id == 2) {
                cond$iv2 = true;
            }
            if (cond$iv2) {
                destination$iv2.add(element$iv2);
            }
        }
        $this$setupPages.typeTwoView = createListView($this$setupPages, onClick, (List<DownloadDetailItem>) destination$iv2);

        Iterable<DownloadDetailItem> $this$filter$iv3 = $this$setupPages.downloadItems;
        Collection destination$iv3 = new ArrayList();
        for (Object element$iv3 : $this$filter$iv3) {
            DownloadDetailItem it3 = (DownloadDetailItem) element$iv3;
            boolean cond$iv3 = false;
            // Types 5 and 6 are merged into a single page, in the same way onItemChange refreshes
            // a single list for both.
            if (it3.info.id == 5 || it3.info.id == 6) {
                cond$iv3 = true;
            }
            if (cond$iv3) {
                destination$iv3.add(element$iv3);
            }
        }

        $this$setupPages.typeFiveSixView = createListView($this$setupPages, onClick, (List<DownloadDetailItem>) destination$iv3);

        Iterable<DownloadDetailItem> $this$filter$iv4 = $this$setupPages.downloadItems;
        Collection destination$iv4 = new ArrayList();
        for (Object element$iv4 : $this$filter$iv4) {
            DownloadDetailItem it4 = (DownloadDetailItem) element$iv4;
            boolean cond$iv4 = false;
            if (it4.info.id == 4) {
                cond$iv4 = true;
            }
            if (cond$iv4) {
                destination$iv4.add(element$iv4);
            }
        }

        // This page is added last, so type 4 is the fifth tab even though its id comes before 5
        // and 6.
        $this$setupPages.typeFourView = createListView($this$setupPages, onClick, (List<DownloadDetailItem>) destination$iv4);
        ((ViewPager) $this$setupPages.findCachedView(R.id.viewPager)).setAdapter(new ViewListPagerAdapter($this$setupPages.pageViews));
        TabLayout $this$setupPages_u24lambda_u242 = (TabLayout) $this$setupPages.findCachedView(R.id.tabLayout);
        $this$setupPages_u24lambda_u242.setTabTextColors(ContextCompat.getColor($this$setupPages_u24lambda_u242.getContext(), R.color.white_72_transparent), ContextCompat.getColor($this$setupPages_u24lambda_u242.getContext(), R.color.white_color));
        // setupWithViewPager creates one tab per adapter page, so the tab count equals
        // pageViews.size(), including empty-state pages.
        $this$setupPages_u24lambda_u242.setupWithViewPager((ViewPager) $this$setupPages.findCachedView(R.id.viewPager));
        $this$setupPages_u24lambda_u242.setSelectedTabIndicatorColor(ContextCompat.getColor($this$setupPages_u24lambda_u242.getContext(), R.color.white_color));
        int i = 0;
        int count = $this$setupPages_u24lambda_u242.getTabCount();
        // Titles go to tabs by position 0 to 4, matching the page order above; any tab past
        // position 4 keeps no title.
        while (i < count) {
            int i2 = i;
            i++;
            TabLayout.Tab tab = $this$setupPages_u24lambda_u242.getTabAt(i2);
            if (tab != null) {
                String text;
                if (i2 == 0) {
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (i2 == 1) {
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (i2 == 2) {
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (i2 == 3) {
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (i2 == 4) {
                    text = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    continue;
                }
                tab.setText(text);
            }
        }
    }

    /**
     * Returns a vertical list for the given items, split under four age headers, and appends it to
     * pageViews. For an empty list it appends an empty-state page and returns null, so callers
     * must accept a null RecyclerView.
     */
    public static final RecyclerView createListView(DownloadCleanerActivity $this$createListView, Function0<Unit> onClick, List<DownloadDetailItem> downloadItems) {
        if (downloadItems.isEmpty()) {
            // It is inflated against the ViewPager for layout parameters but not attached, since
            // the pager adapter adds pages itself.
            View emptyView = $this$createListView.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty, (ViewPager) $this$createListView.findCachedView(R.id.viewPager), false);
            $this$createListView.pageViews.add(emptyView);
            return null;
        }
        ArrayList items = new ArrayList();

        String string = $this$createListView.getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderItem weekLabel = new PreviewHeaderItem(string, onClick);
        // All headers start expanded so their children show when expandItemsAtStartUp runs.
        weekLabel.expanded = true;

        String string2 = $this$createListView.getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderItem monthLabel = new PreviewHeaderItem(string2, onClick);
        monthLabel.expanded = true;

        String string3 = $this$createListView.getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderItem halfYearLabel = new PreviewHeaderItem(string3, onClick);
        halfYearLabel.expanded = true;

        String string4 = $this$createListView.getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNullExpressionValue(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderItem beyondYearLabel = new PreviewHeaderItem(string4, onClick);
        beyondYearLabel.expanded = true;
        // The headers are added even when a bucket stays empty, in the order newest to oldest.
        items.add(weekLabel);
        items.add(monthLabel);
        items.add(halfYearLabel);
        items.add(beyondYearLabel);
        for (DownloadDetailItem it : downloadItems) {
            // Age in whole seconds since the file was last modified: 604800 is 7 days, 2592000 is
            // 30 days and 15724800 is 182 days. For example, a file modified 10 days ago gives
            // 864000, which is over 604800 and under 2592000, so it goes under the month header.
            long between = (System.currentTimeMillis() - it.info.getDateModified()) / 1000;
            if (between <= 604800) {
                weekLabel.addItem(it);
            } else if (between <= 2592000) {
                monthLabel.addItem(it);
            } else if (between <= 15724800) {
                halfYearLabel.addItem(it);
            } else {
                beyondYearLabel.addItem(it);
            }
        }
        RecyclerView recyclerView = new RecyclerView($this$createListView, null);
        RecyclerView listView = recyclerView;
        FlexibleAdapter itemAdapter = new FlexibleAdapter(items, null);
        FlexibleAdapter adapter = itemAdapter;
        // FlexibleAdapter opens the headers marked expanded, so the file rows show without a tap.
        adapter.expandItemsAtStartUp();
        // The value 1 is the vertical orientation, and false keeps the normal top-to-bottom order.
        listView.setLayoutManager(new LinearLayoutManager($this$createListView, 1, false));
        listView.setAdapter(adapter);
        // Appended here, after the bucketing, so the page order still follows the order of the
        // setupPages calls.
        $this$createListView.pageViews.add(listView);
        return listView;
    }

    /**
     * OK action of the permission dialog. If accessible roots are still reported, it either asks
     * again or, when the system says no rationale should be shown, opens settings. If none are
     * reported, it loads the downloads.
     */
    public static final void onPermissionClick(DownloadCleanerActivity this$0, String[] $permissions, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter($permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (FileScanner2.instance.listAccessibleRoots(this$0).length > 0) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this$0, $permissions[0])) {
                // This branch returns before dismissDialog, so the dialog stays open while the
                // settings screen is up.
                PermissionChecker.openOverlaySettings(this$0);
                return;
            }
            ActivityCompat.requestPermissions(this$0, $permissions, 0);
        } else {
            // No roots are reported any more, so the scan can run directly.
            this$0.loadDownloads();
        }
        this$0.dismissDialog();

    }

    /**
     * Cancel action of the permission dialog: it closes the dialog and leaves the screen.
     */
    public static final void onExitClick(DownloadCleanerActivity this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this$0.dismissDialog();
        this$0.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the old pages first, because setupPages only appends and the pager would
        // otherwise show the earlier pages again.
        this.pageViews.clear();
        loadDownloads();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sets up the toolbar, the status bar padding and the delete button, then either requests the
     * reported roots as permissions or starts the scan straight away.
     */
    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadcleaner);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens dimens = Dimens.Companion.create(this);
        dimens.setTransparentStatusBar();
        dimens.addDimOverlay();
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.statusBarHeight, 0, 0);
        ((BottomButtonLayout) findCachedView(R.id.deleteButtonLayout)).getFlashButton().setOnClickListener(view -> showDeleteDialog(this,view));
        String[] it = FileScanner2.instance.listAccessibleRoots(this);
        // The XOR with 1 turns "length is zero" into "length is not zero", so permissions are
        // requested only when the array has entries.
        if (((it.length == 0 ? 1 : 0) ^ 1) != 0) {
            ActivityCompat.requestPermissions(this, it, 0);
        } else {
            loadDownloads();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compares the menu item's id with the home id, so the toolbar's up arrow closes the
        // activity; the event still reaches super afterwards.
        if (BezierMath.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after the permission prompt. If roots are still reported, it shows the request dialog
     * with OK and exit actions; otherwise it scans.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] accessibleDirs = FileScanner2.instance.listAccessibleRoots(this);
        // Reads the roots again instead of looking at grantResults, so the decision rests only on
        // what listAccessibleRoots reports now.
        if (((accessibleDirs.length == 0 ? 1 : 0) ^ 1) != 0) {
            View dialogContent = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, null);
            ((Button) dialogContent.findViewById(R.id.okButton)).setOnClickListener(view -> onPermissionClick(this,accessibleDirs, view));
            ((Button) dialogContent.findViewById(R.id.cancelButton)).setOnClickListener(view -> onExitClick(this,view));
            Preconditions.checkNotNullExpressionValue(dialogContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showCustomDialog(dialogContent);
            return;
        }
        loadDownloads();
    }

    /**
     * Shows the given content in a cancelable dialog with the app's custom style, managed through
     * the base class's showDialog and dismissDialog.
     */
    public final void showCustomDialog(View content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
        builder.setView(content);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        Preconditions.checkNotNullExpressionValue(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sizes the window to the screen width; -2 is the WRAP_CONTENT height.
            BezierMath.setDialogLayout(48, UiUtils.getScreenWidth(), window, -2);
        }
    }

    /**
     * Collects the enabled items, shows their count in a styled title, and opens a confirmation
     * dialog whose OK button deletes exactly that snapshot.
     */
    public static final void showDeleteDialog(DownloadCleanerActivity $this$showDeleteDialog, View $this$showDeleteDialog_u24lambda_u2416) {
        Preconditions.checkNotNullParameter($this$showDeleteDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterable<DownloadDetailItem> $this$filter$iv = $this$showDeleteDialog.downloadItems;
        Collection destination$iv = new ArrayList();
        for (Object element$iv : $this$filter$iv) {
            DownloadDetailItem it = (DownloadDetailItem) element$iv;
            // Only checked items are collected; the list is taken when the dialog opens, so later
            // checkbox changes do not alter what OK deletes.
            if (it.enabled) {
                destination$iv.add(element$iv);
            }
        }
        List<DownloadDetailItem> $this$showDeleteDialog_u24lambda_u2416_u24lambda_u2410 = (List) destination$iv;
        View layout = LayoutInflater.from($this$showDeleteDialog).inflate(R.layout.dialog_download_cleaner_delete, (ViewGroup) null);
        TextView titleLabel = (TextView) layout.findViewById(R.id.titleLabel);
        SpannableString title = new SpannableString($this$showDeleteDialog.getString(R.string.download_cleaner_delete_file, Integer.valueOf($this$showDeleteDialog_u24lambda_u2416_u24lambda_u2410.size())));
        // The span starts at index 2 and covers as many characters as the count has digits; for 12
        // selected files it is applied from 2 to 4.
        CollectionUtils.applySpan(title, 2, String.valueOf($this$showDeleteDialog_u24lambda_u2416_u24lambda_u2410.size()).length() + 2);
        titleLabel.setText(title);
        ((Button) layout.findViewById(R.id.okButton)).setOnClickListener(view -> onDeleteConfirmed($this$showDeleteDialog_u24lambda_u2416_u24lambda_u2410,$this$showDeleteDialog,view));
        ((Button) layout.findViewById(R.id.cancelButton)).setOnClickListener(view -> onCancelClick($this$showDeleteDialog,view));
        Preconditions.checkNotNullExpressionValue(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        $this$showDeleteDialog.showCustomDialog(layout);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCancelClick(DownloadCleanerActivity this$0, View it) {
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this$0.dismissDialog();
    }

    /**
     * Deletes each selected file that still exists, closes the dialog, and opens the done page
     * with the title, subtitle and summed size.
     */
    public static final void onDeleteConfirmed(List $file, DownloadCleanerActivity this$0, View it) {
        Preconditions.checkNotNullParameter($file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long totalSize = 0;
        for (DownloadDetailItem downloadDetailItem : (List<DownloadDetailItem>) $file) {
            // The size is added before the existence check, so the total counts every selected
            // item, whether or not its file is still there.
            totalSize += downloadDetailItem.info.getSize();
            File file = new File(downloadDetailItem.info.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
        this$0.dismissDialog();
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = this$0.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        // The done page receives the byte total through this field.
        doneParam.timestamp = totalSize;
        String string2 = this$0.getString(R.string.download_cleaner_cleaned);
        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setSubtitle(string2);
        // The true argument and 0 are passed on unchanged to DonePageUtils.
        DonePageUtils.INSTANCE.startPreActivity(this$0, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}), true, 0);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sums the sizes of the enabled items. The button is shown as positive only when the total is
     * above zero, and its label shows the total through SizeFormatter.
     */
    public static final void updateDeleteButton(DownloadCleanerActivity $this$updateDeleteButton) {
        Iterable<DownloadDetailItem> $this$sumBy$iv = $this$updateDeleteButton.downloadItems;
        Iterable<DownloadDetailItem> $this$sumOf$iv$iv = $this$sumBy$iv;
        long sum = 0;
        for (DownloadDetailItem downloadDetailItem : $this$sumOf$iv$iv) {
            if (downloadDetailItem.enabled) {
                sum += downloadDetailItem.info.getSize();
            }
        }
        ((BottomButtonLayout) $this$updateDeleteButton.findCachedView(R.id.deleteButtonLayout)).setPositive(sum > 0);
        ((BottomButtonLayout) $this$updateDeleteButton.findCachedView(R.id.deleteButtonLayout)).getFlashButton().setText($this$updateDeleteButton.getString(R.string.download_cleaner_clean, SizeFormatter.INSTANCE.format(sum, true)));
    }

    /**
     * Returns a view by id, reusing an earlier lookup when one exists. A failed lookup is not
     * cached, so a view that appears later can still be found.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById == null) {
                view = null;
            } else {
                view = findViewById;
                // Only non-null results are stored, so the map never holds null entries.
                map.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }
}
