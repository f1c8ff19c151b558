/*
 * Shows the files handed over through JunkInfoCache.cachedJunk, grouped into age sections, and
 * lets the user delete them. onCreate copies and clears that cache, buckets each file by seconds
 * since its last access into at most four JunkGroupHeader sections, and binds them to a
 * FlexibleAdapter. Items whose checkState is 0 are counted by updateSummary and removed by
 * onDeleteClick. onDeleteClick queues them in JunkInfoCache and deletes their paths on a
 * background thread. Headers call back through onAction so the list and the button total are
 * refreshed after each change.
 */
package com.oh.app.modules.specialclean.filedetail;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.ActionListener;
import nc.renaelcrepus.accessibility.Analytics;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.FadeItemAnimator;
import nc.renaelcrepus.accessibility.FileUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkGroupHeader;
import nc.renaelcrepus.accessibility.JunkInfoCache;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SpecialCleanFileItem;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FileDetailActivity extends DialogBaseActivity implements ActionListener {

    /**
     * Intent extra keys read in onCreate. The type extra is required (a missing one finishes the
     * activity); title and file path are optional.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_FILE_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Maps view id to the View found for it so findViewCached looks each id up once; ids that
     * resolve to null are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    /**
     * Age sections in the order they were first needed while grouping; shared by the adapter,
     * updateSummary, onDeleteClick and onDestroy.
     */
    public final ArrayList<JunkGroupHeader> sections = new ArrayList<>();

    public BottomButtonLayout bottomButtonLayout;

    /**
     * Never null: onCreate replaces a missing extra with an empty string, and the back/up handlers
     * concatenate it into a debug log.
     */
    public String filePath = "";
    /**
     * Assigned only when there is at least one file to show; every later use goes through the
     * Preconditions check and throws if it is still unset.
     */
    public FlexibleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_file_detail);

        Dimens instance = Dimens.Companion.create(this);
        instance.setTransparentStatusBar();
        instance.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        instance.addDimOverlay();
        Dimens.Companion dimensUtils = Dimens.Companion;
        View statusBarView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.status_bar_space);
        Dimens.Companion dimensUtils2 = Dimens.Companion;
        // Pads the status bar spacer by the status bar height so the toolbar sits below the
        // transparent status bar.
        statusBarView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        Toolbar toolbar = (Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(toolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // A null intent gives a null title rather than failing.
        toolbar.setTitle(intent == null ? null : intent.getStringExtra(EXTRA_TITLE));

        View findViewById = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) findViewById;
        Intent intent2 = getIntent();
        String stringExtra = null;
        if (intent2 != null) {
            stringExtra = intent2.getStringExtra(EXTRA_FILE_PATH);
        }
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.filePath = stringExtra;

        Intent intent3 = getIntent();
        // -1 stands for "no type extra"; returning here happens before the cache is read, so
        // JunkInfoCache.cachedJunk is left untouched.
        int intExtra = intent3 == null ? -1 : intent3.getIntExtra(EXTRA_TYPE, -1);
        if (intExtra == -1) {
            finish();
            return;
        }
        JunkInfoCache cacheInstance = JunkInfoCache.instance;
        // Takes a private copy and empties the shared cache, so this activity owns the list; a
        // second onCreate would see an empty cache unless something refills it.
        List arrayList = new ArrayList<>(JunkInfoCache.cachedJunk);
        JunkInfoCache.cachedJunk.clear();

        // Only type 2 is sorted, ascending by lastAccessTime. The oldest files come first, and
        // sections are then appended oldest-bucket first; other types keep the cache's order.
        if (intExtra == 2) {
            CollectionUtils.sort(arrayList, FileDetailActivity::compareByDate);
        }
        // Empty-state path: list and bottom button are hidden and the empty image and label shown.
        // The adapter is never created and no click handler is attached.
        if (arrayList.isEmpty()) {
            ((RecyclerView) findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
            FrameLayout frameLayout = this.bottomButtonLayout;
            if (frameLayout == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            frameLayout.setVisibility(View.GONE);
            ((AppCompatImageView) findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
            return;
        }
        // Built over the still-empty sections list; the filled list is pushed later through
        // updateDataSet once grouping is done.
        this.adapter = new FlexibleAdapter<>(sections, null);

        ((RecyclerView) findViewCached(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        FlexibleAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter);
        ((RecyclerView) findViewCached(R.id.recyclerView)).setItemAnimator(new FadeItemAnimator());

        // Resets the pending queue that onDeleteClick fills through addPendingJunk, so it only
        // holds files deleted from this screen.
        JunkInfoCache.pendingJunk.clear();
        JunkGroupHeader junkGroupHeader = null;
        JunkGroupHeader junkGroupHeader2 = null;
        JunkGroupHeader junkGroupHeader3 = null;
        JunkGroupHeader junkGroupHeader4 = null;
        // Group files by age in seconds: a week, a month, half a year, older
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            AppJunkInfo appJunkInfo = (AppJunkInfo) it.next();
            // Whole seconds since last access. Example: a file accessed 10 days ago gives 864000,
            // which is above 604800 but not above 2592000, so it lands in the month section.
            long currentTimeMillis = (System.currentTimeMillis() - appJunkInfo.lastAccessTime) / 1000;
            if (currentTimeMillis <= 604800) {
                // Each header is created lazily on the first file of its bucket, so buckets with
                // no files produce no section; the header is expanded and reports changes to this
                // activity.
                if (junkGroupHeader2 == null) {
                    String string = getString(R.string.wx_clean_detail_within_a_week);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JunkGroupHeader junkGroupHeader5 = new JunkGroupHeader(this, string);
                    junkGroupHeader5.expanded = true;
                    junkGroupHeader5.changeListener = this;
                    sections.add(junkGroupHeader5);
                    junkGroupHeader2 = junkGroupHeader5;
                }
                JunkGroupHeader junkGroupHeader6 = junkGroupHeader2;
                junkGroupHeader6.addChild(new SpecialCleanFileItem(this, intExtra, appJunkInfo));
                junkGroupHeader2 = junkGroupHeader6;
            } else if (currentTimeMillis <= 2592000) {
                if (junkGroupHeader3 == null) {
                    String string2 = getString(R.string.wx_clean_detail_within_a_month);
                    Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JunkGroupHeader junkGroupHeader7 = new JunkGroupHeader(this, string2);
                    junkGroupHeader7.expanded = true;
                    junkGroupHeader7.changeListener = this;
                    sections.add(junkGroupHeader7);
                    junkGroupHeader3 = junkGroupHeader7;
                }
                JunkGroupHeader junkGroupHeader8 = junkGroupHeader3;
                junkGroupHeader8.addChild(new SpecialCleanFileItem(this, intExtra, appJunkInfo));
                junkGroupHeader3 = junkGroupHeader8;
            } else if (currentTimeMillis <= 15724800) {
                if (junkGroupHeader4 == null) {
                    String string3 = getString(R.string.wx_clean_detail_within_half_a_year);
                    Preconditions.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JunkGroupHeader junkGroupHeader9 = new JunkGroupHeader(this, string3);
                    junkGroupHeader9.expanded = true;
                    junkGroupHeader9.changeListener = this;
                    sections.add(junkGroupHeader9);
                    junkGroupHeader4 = junkGroupHeader9;
                }
                JunkGroupHeader junkGroupHeader10 = junkGroupHeader4;
                junkGroupHeader10.addChild(new SpecialCleanFileItem(this, intExtra, appJunkInfo));
                junkGroupHeader4 = junkGroupHeader10;
            } else {
                if (junkGroupHeader == null) {
                    String string4 = getString(R.string.wx_clean_detail_half_a_year_ago);
                    Preconditions.checkNotNullExpressionValue(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    JunkGroupHeader junkGroupHeader11 = new JunkGroupHeader(this, string4);
                    junkGroupHeader11.expanded = true;
                    junkGroupHeader11.changeListener = this;
                    sections.add(junkGroupHeader11);
                    junkGroupHeader = junkGroupHeader11;
                }
                JunkGroupHeader junkGroupHeader12 = junkGroupHeader;
                junkGroupHeader12.addChild(new SpecialCleanFileItem(this, intExtra, appJunkInfo));
                junkGroupHeader = junkGroupHeader12;
            }
        }
        // Each non-null section has its children sorted after all files are added; the section
        // order in the list is not changed by this.
        if (junkGroupHeader4 != null) {
            junkGroupHeader4.sortChildren();
        }
        if (junkGroupHeader != null) {
            junkGroupHeader.sortChildren();
        }
        if (junkGroupHeader3 != null) {
            junkGroupHeader3.sortChildren();
        }
        if (junkGroupHeader2 != null) {
            junkGroupHeader2.sortChildren();
        }
        FlexibleAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Pushes the built sections to the adapter, then computes the initial total and enabled
        // state of the bottom button.
        adapter2.updateDataSet(sections, false);
        updateSummary();
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The handler captures the local copy of the cached list; onDeleteClick shrinks it, and an
        // empty copy switches the screen to its empty state.
        bottomButtonLayout.getFlashButton().setOnClickListener(view -> onDeleteClick(this, arrayList, view));
    }

    /**
     * Ascending by lastAccessTime, using Long.compare so large timestamp differences cannot
     * overflow as a subtraction would.
     */
    public static final int compareByDate(AppJunkInfo first, AppJunkInfo second) {
        return Long.compare(first.lastAccessTime, second.lastAccessTime);
    }

    /**
     * Sums junkInfo.size over every child with checkState 0 across all sections. Example: children
     * of 1000 and 2500 bytes with checkState 0 and one of 4000 with another state give 3500. The
     * button is positive only when the sum is above zero, and its text shows the formatted size.
     */
    public final void updateSummary() {
        long j = 0;
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            JunkGroupHeader junkGroupHeader = (JunkGroupHeader) it.next();
            long j2 = 0;
            for (SpecialCleanFileItem specialCleanFileItem : junkGroupHeader.children) {
                if (specialCleanFileItem.checkState == 0) {
                    j2 += specialCleanFileItem.junkInfo.size;
                }
            }
            j += j2;
        }
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(j > 0);
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        if (bottomButtonLayout2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout2.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, SizeFormatter.INSTANCE.format(j, true)));
    }

    /**
     * Static handler called from the click lambda with the activity and the file list; the list is
     * mutated in place.
     */
    public static final void onDeleteClick(FileDetailActivity activity, List cachedJunk, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(cachedJunk, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ArrayList<String> arrayList = new ArrayList<>();
        for (JunkGroupHeader junkGroupHeader : activity.sections) {
            ArrayList arrayList2 = new ArrayList();
            // First pass only collects matching items and removes their infos from the list.
            // Removal from children waits for the second pass, after the for-each over children
            // has finished.
            for (SpecialCleanFileItem specialCleanFileItem : junkGroupHeader.children) {
                if (specialCleanFileItem.checkState == 0) {
                    arrayList2.add(specialCleanFileItem);
                    cachedJunk.remove(specialCleanFileItem.junkInfo);
                }
            }
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                SpecialCleanFileItem specialCleanFileItem2 = (SpecialCleanFileItem) it.next();
                arrayList.add(specialCleanFileItem2.junkInfo.path);
                JunkInfoCache cacheInstance = JunkInfoCache.instance;
                // Each deleted file is queued in JunkInfoCache and its path collected for the
                // background delete.
                JunkInfoCache.addPendingJunk(specialCleanFileItem2.junkInfo);
                Preconditions.checkNotNullExpressionValue(specialCleanFileItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(specialCleanFileItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                specialCleanFileItem2.released = true;
                // totalSize is reduced only when the item was actually present, so a repeat
                // removal cannot subtract its size twice.
                if (junkGroupHeader.children.remove(specialCleanFileItem2)) {
                    junkGroupHeader.totalSize -= specialCleanFileItem2.junkInfo.size;
                }
            }
        }
        FlexibleAdapter adapter = activity.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Adapter and summary are refreshed on the calling thread before any file is touched, so
        // the UI reflects the removal at once.
        adapter.updateDataSet(activity.sections, false);
        activity.updateSummary();
        // Emptiness is judged by the file list, not the sections, so headers left with no children
        // don't keep the list visible once all files are gone.
        if (cachedJunk.isEmpty()) {
            ((RecyclerView) activity.findViewCached(R.id.recyclerView)).setVisibility(View.GONE);
            FrameLayout frameLayout = activity.bottomButtonLayout;
            if (frameLayout == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            frameLayout.setVisibility(View.GONE);
            ((AppCompatImageView) activity.findViewCached(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewCached(R.id.emptyLabel)).setVisibility(View.VISIBLE);
        }
        // File deletion runs on a new thread with only the collected paths, keeping disk work off
        // the thread that handled the click.
        new Thread(() -> deleteFiles(arrayList)).start();
    }

    public static final void deleteFiles(ArrayList<String> pathList) {
        Preconditions.checkNotNullParameter(pathList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String str : pathList) {
            Preconditions.checkNotNullExpressionValue(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Empty paths are skipped, so no File is built from them; every other path is removed
            // recursively, directories included.
            if (!(str.length() == 0)) {
                FileUtils.INSTANCE.deleteRecursively(new File(str));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs a debug event built from filePath after the default back handling.
        Analytics.logDebug(Preconditions.concat(this.filePath, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this menu id finishes the activity and logs; every id is still passed on to the
        // superclass.
        if (BezierMath.getItemId(new byte[]{}, new byte[]{}, item) == 16908332) {
            finish();
            Analytics.logDebug(Preconditions.concat(this.filePath, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the cached view when present, otherwise looks it up and caches it. A null lookup is
     * returned without caching, so it is retried on the next call.
     */
    public View findViewCached(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null && (findViewById = findViewById(i)) != null) {
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every section created in onCreate; in the empty-state or missing-type paths
        // sections is empty and nothing is released.
        for (JunkGroupHeader junkGroupHeader : this.sections) {
            junkGroupHeader.release();
        }
    }

    @Override
    public void onAction() {
        FlexibleAdapter adapter = this.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(this.sections, false);
        updateSummary();
    }
}
