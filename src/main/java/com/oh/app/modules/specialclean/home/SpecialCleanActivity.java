/*
 * Shows a scan-and-delete screen for one source, picked by the integer intent extra under
 * EXTRA_CLEAN_TYPE and kept in cleanType. onCreate builds the list model in items: a
 * CleanGroupItem header always sits first, and fixed media sections follow for every type except
 * 2. onCreate then starts a scan when the permission check passes. The scan listener routes each
 * AppJunkInfo into one of two places: selected junk goes into named categories under the header,
 * and unselected junk goes into sections, chosen by name, label or last path segment. Each hit
 * adds to totalSize and refreshes the size labels. The bottom button calls startClean, which
 * collects the checked categories' paths, stores the sizes, slides the header away, opens the done
 * page and deletes the files on a background thread. onResume takes entries out of
 * JunkInfoCache.pendingJunk, and onDestroy detaches the scanner's pending callback and releases
 * items.
 */
package com.oh.app.modules.specialclean.home;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.FileJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.accessibility.ActionListener;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.AppJunkCallback;
import nc.renaelcrepus.accessibility.CleanGroupItem;
import nc.renaelcrepus.accessibility.CleanResult;
import nc.renaelcrepus.accessibility.CleanResultWrapper;
import nc.renaelcrepus.accessibility.CleanerHolder;
import nc.renaelcrepus.accessibility.CollectionUtils;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.FadeItemAnimator;
import nc.renaelcrepus.accessibility.FileDeleter;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.ScanSession;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.JunkCleaner;
import nc.renaelcrepus.accessibility.JunkGroupAction;
import nc.renaelcrepus.accessibility.JunkInfoCache;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.RecycleBinServiceConnection;
import nc.renaelcrepus.accessibility.Releasable;
import nc.renaelcrepus.accessibility.ScanCallbackWrapper;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SpecialCleanCategoryItem;
import nc.renaelcrepus.accessibility.SpecialCleanHomeItem;
import nc.renaelcrepus.accessibility.SpecialCleanItem;
import nc.renaelcrepus.accessibility.CleanConfig;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.tna.moc.MimeUtils;
import nc.renaelcrepus.accessibility.StringUtils;
import android.view.ViewPropertyAnimator;

/**
 * Every list change follows the same pattern: mutate items, push it with adapter.updateDataSet,
 * then recompute totals and labels as needed. The static helpers at the end take the activity
 * explicitly so listeners and posted lambdas can call them.
 */
public final class SpecialCleanActivity extends DialogBaseActivity {

    /**
     * Receives the second, unit part of the formatted totalSize; updateSizeText writes it together
     * with sizeLabel.
     */
    public TextView sizeUnitLabel;
    public RecyclerView recyclerView;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Wraps items; changes to items reach the screen only when updateDataSet is called, so most
     * mutations below are followed by that call.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * The list model. The header is added first, so it is at index 0 until removeJunkGroupItem
     * drops it. Home items created during a scan are inserted after it or appended at the end.
     */
    public final ArrayList<AbstractFlexibleItem<?>> items = HashUtils.newArrayList();
    /**
     * Holds one SpecialCleanCategoryItem per junk name for selected junk; only its checked
     * categories decide what startClean deletes.
     */
    public CleanGroupItem junkGroupHeader;
    /**
     * audioSection, imageSection, saveFileSection, emojiSection and videoSection are created only
     * when cleanType is not 2, so every use below checks for null.
     */
    public SpecialCleanItem audioSection;
    public SpecialCleanItem imageSection;
    public SpecialCleanItem saveFileSection;
    public SpecialCleanItem emojiSection;
    /**
     * Unlike the other sections this is a SpecialCleanHomeItem, so the label lookup in onJunkFound
     * can also match it by title.
     */
    public SpecialCleanHomeItem videoSection;

    /**
     * Its handler is bound to the main looper, so listener callbacks arrive on the UI thread;
     * onDestroy sets released and clears that handler's queue.
     */
    public final JunkCleaner scanner = new JunkCleaner(new Handler(Looper.getMainLooper()));
    public Toolbar toolbar;
    /**
     * Set per type in onCreate and passed to every section and home item constructor as well as
     * into analytics strings.
     */
    public String sourceName = "";
    /**
     * 1, 2 or any other value (0 included), read in onCreate; it selects titles, store keys, the
     * header subtitle and the scan config.
     */
    public int cleanType;
    public TextView sizeLabel;
    /**
     * Grows by each junk size during a scan; recalculateTotalSize rebuilds it from the items after
     * deletions or removals.
     */
    public long totalSize;
    /**
     * True from startScan until onFinished; the touch listener returns it, so touches on
     * touch_view are consumed while a scan runs.
     */
    public boolean scanning;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * startClean uses it for its delayed UI steps.
     */
    public final Handler handler = new Handler();

    /**
     * Sums the checked header categories into cleanResult.totalSize and collects their paths.
     * Example: checked categories of 30 MB and 20 MB give 50 MB, which falls in the first size
     * bucket below. When nothing is checked the total stays 0, so the store, animation, done page
     * and deletion are skipped, but the bucket and analytics code at the end still runs.
     */
    public final void startClean() {
        CleanResult cleanResult = new CleanResult();
        ArrayList<String> filesToDelete = new ArrayList<>();

        CleanGroupItem cleanGroupItem = this.junkGroupHeader;
        // Unchecked categories are left out entirely: their size is not counted and their files
        // are not deleted.
        for (SpecialCleanCategoryItem item : cleanGroupItem.items) {
            if (item.checked) {
                cleanResult.totalSize += item.size;
                // Every AppJunkInfo of a checked category contributes its path; empty paths are
                // filtered later in deleteFiles.
                Iterator<AppJunkInfo> it = item.junkInfos.iterator();
                while (it.hasNext()) {
                    filesToDelete.add(it.next().path);
                }
            }
        }

        long totalSizeToClean = cleanResult.totalSize;
        // A zero total means there is nothing to delete, so the screen stays as it is.
        if (totalSizeToClean > 0) {
            int i2 = this.cleanType;
            // Each type writes the cleaned size under its own key and then adds it to the running
            // total under stringConst8. The read defaults to 0, so the first clean starts that
            // total at the cleaned size; a second clean of 40 MB after 50 MB leaves 90 MB.
            if (i2 == 1) {
                MmkvStore instance = MmkvStore.Companion.create(CleanConfig.stringConst1);
                instance.putLong(CleanConfig.stringConst5, totalSizeToClean);
                String str = CleanConfig.stringConst8;
                instance.putLong(str, instance.getLong(str, 0L) + totalSizeToClean);
            } else if (i2 == 2) {
                MmkvStore instance2 = MmkvStore.Companion.create(CleanConfig.stringConst1);
                instance2.putLong(CleanConfig.stringConst7, totalSizeToClean);
                String str2 = CleanConfig.stringConst8;
                instance2.putLong(str2, instance2.getLong(str2, 0L) + totalSizeToClean);
            } else {
                MmkvStore instance3 = MmkvStore.Companion.create(CleanConfig.stringConst1);
                instance3.putLong(CleanConfig.stringConst3, totalSizeToClean);
                String str3 = CleanConfig.stringConst8;
                instance3.putLong(str3, instance3.getLong(str3, 0L) + totalSizeToClean);
            }

            CleanGroupItem cleanGroupItem2 = this.junkGroupHeader;
            // The header is collapsed before the refresh so it shows without its children while it
            // slides out.
            cleanGroupItem2.expanded = false;

            this.adapter.updateDataSet(this.items, false);
            // The header is still in items here, so the recomputed total still includes its
            // categories until removeJunkGroupItem drops it.
            recalculateTotalSize();
            updateSizeText();
            updateCleanButton();

            // Picks the source tag handed to the done page: one value for type 1, one for type 2,
            // one for all others.
            int type = this.cleanType;
            String source;
            if (type != 1) {
                if (type != 2) {
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                source = StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // At 300 ms the row at position 0 slides out for 200 ms and the header is removed when
            // the slide ends. At 500 ms the done page opens and the activity finishes, so the two
            // steps end close together, and their relative order is not forced.
            this.handler.postDelayed(() -> {
                slideOutFirstItem(this);
            }, 300L);

            String finalSource = source;
            // The lambda captures cleanResult, so the done page receives the size summed above
            // even though the header is removed by then.
            this.handler.postDelayed(() -> {
                showDonePage(this, cleanResult, finalSource);
            }, 500L);

            // Deletion runs off the main thread and starts at once without waiting for the
            // animation. deleteFiles is static and uses only the path list, which this method no
            // longer touches after this point.
            new Thread(() -> {
                deleteFiles(filesToDelete);
            }).start();
        }

        // The bucket limits are in bytes: 100 MiB, 500 MiB, 1000 MiB and 5000 MiB. For example,
        // 600 MiB falls in the third branch, and 0 bytes after an empty selection falls in the
        // first.
        long clearedSize = cleanResult.totalSize;
        if (clearedSize <= 104857600) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (clearedSize <= 524288000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (clearedSize <= 1048576000) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (clearedSize <= 5242880000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        Preconditions.stringPlus(this.sourceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.init();
    }

    /**
     * Resets and re-sums over items; each of the three item types adds its own total and any other
     * item adds nothing. Example: a header total of 40 MB plus an image section of 10 MB gives 50
     * MB. It must run after items change, because totalSize is otherwise only ever increased.
     */
    public final void recalculateTotalSize() {
        this.totalSize = 0L;
        for (AbstractFlexibleItem<?> item : this.items) {
            if (item instanceof CleanGroupItem) {
                this.totalSize += ((CleanGroupItem) item).getTotalSize();
            } else if (item instanceof SpecialCleanItem) {
                this.totalSize += ((SpecialCleanItem) item).totalSize;
            } else if (item instanceof SpecialCleanHomeItem) {
                this.totalSize += ((SpecialCleanHomeItem) item).totalSize;
            }
        }
    }

    /**
     * SizeFormatter output is split on spaces, and the labels change only when exactly two parts
     * come back, for a value like "12.5 MB". Any other shape leaves both labels showing their
     * previous text.
     */
    public final void updateSizeText() {
        String format = SizeFormatter.INSTANCE.format(this.totalSize, true);
        List<String> parts = StringUtils.split(format, new String[]{" "}, false, 0, 6);
        if (parts.size() == 2) {
            TextView textView = this.sizeLabel;
            String str = parts.get(0);
            textView.setText(str);

            TextView textView2 = this.sizeUnitLabel;
            String str2 = parts.get(1);
            textView2.setText(str2);
        }
    }

    /**
     * The button is marked positive only when the header's selected size is above 0, and its text
     * embeds that size formatted by SizeFormatter. The header listener and onFinished call this
     * after selections change.
     */
    public final void updateCleanButton() {
        CleanGroupItem cleanGroupItem = this.junkGroupHeader;
        long selectedSize = cleanGroupItem.getSelectedSize();

        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        bottomButtonLayout.setPositive(selectedSize > 0);

        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        Button flashButton = bottomButtonLayout2.getFlashButton();

        Object[] objArr = new Object[1];
        SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
        CleanGroupItem cleanGroupItem2 = this.junkGroupHeader;
        objArr[0] = sizeFormatter.format(cleanGroupItem2.getSelectedSize(), true);

        String string = getString(R.string.wx_clean_delete_junk_action, objArr);
        flashButton.setText(string);
    }

    /**
     * Records the start time for the duration buckets in onFinished, raises scanning, and starts
     * the scanner with a config chosen by cleanType. Results reach the screen through the
     * listener: sizes update on each hit, while the list itself refreshes only in onFinished.
     */
    public final void startScan() {
        long startTime = System.currentTimeMillis();
        this.scanning = true;

        JunkCleaner.InterfaceJunkCleanListener junkCleanListener = new JunkCleaner.InterfaceJunkCleanListener() {
            @Override
            public void onJunkFound(AppJunkInfo junk) {
                // Junk of zero or negative size is ignored entirely and never reaches totals or
                // sections.
                if (junk.size <= 0) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), junk.path);
                // Selected junk is grouped under the header by junk.name; if several categories
                // share that title the loop keeps the last one.
                if (junk.selected) {
                    CleanGroupItem cleanGroupItem = SpecialCleanActivity.this.junkGroupHeader;
                    SpecialCleanCategoryItem specialCleanCategoryItem = null;
                    for (SpecialCleanCategoryItem next : cleanGroupItem.items) {
                        if (TextUtils.equals(next.title, junk.name)) {
                            specialCleanCategoryItem = next;
                        }
                    }

                    // The first junk with a new name creates a checked category, appends it to the
                    // header and gives it a JunkGroupAction tied to the header.
                    if (specialCleanCategoryItem == null) {
                        SpecialCleanCategoryItem specialCleanCategoryItem2 = new SpecialCleanCategoryItem(SpecialCleanActivity.this, junk.name);
                        specialCleanCategoryItem2.checked = true;
                        CleanGroupItem cleanGroupItem2 = SpecialCleanActivity.this.junkGroupHeader;
                        cleanGroupItem2.items.add(specialCleanCategoryItem2);
                        specialCleanCategoryItem2.listener = new JunkGroupAction(cleanGroupItem2);
                        specialCleanCategoryItem = specialCleanCategoryItem2;
                    }

                    // Skip files that are already listed under this category.
                    Iterator<AppJunkInfo> it2 = specialCleanCategoryItem.junkInfos.iterator();
                    boolean alreadyExists = false;
                    while (it2.hasNext()) {
                        AppJunkInfo next2 = it2.next();
                        if (TextUtils.equals(next2.path, junk.path)) {
                            alreadyExists = true;
                            break;
                        }
                    }

                    // The category's size grows only when the path was not already listed, which
                    // keeps the category total in step with its junkInfos.
                    if (!alreadyExists) {
                        List<AppJunkInfo> list = specialCleanCategoryItem.junkInfos;
                        list.add(junk);
                        specialCleanCategoryItem.size += junk.size;
                    }

                    // totalSize is updated on every hit so the labels grow live; the adapter
                    // itself is not refreshed until onFinished.
                    SpecialCleanActivity.this.totalSize += junk.size;
                    SpecialCleanActivity.this.updateSizeText();
                    return;
                }

                // Unselected junk is placed by name into sections instead of the header.
                SpecialCleanActivity activity = SpecialCleanActivity.this;
                boolean addToHomeItem = false;
                // Route the junk into the section that matches its category.
                String str = junk.name;
                // The switch matches on hashCode and then confirms with equals; a name whose hash
                // matches but whose text differs returns early, as does any name not listed. Junk
                // that returns early is not counted in totalSize.
                switch (str.hashCode()) {
                    case -2115508002:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // When cleanType is 2 the sections are null, so the junk goes nowhere
                        // visible, but it is still added to totalSize at the end.
                        if (activity.videoSection != null) {
                            activity.videoSection.addItem(junk);
                        }
                        break;
                    case -2083081217:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.imageSection != null) {
                            activity.imageSection.addItem(junk);
                        }
                        break;
                    case -2008381255:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // Three names are placed by the last path segment instead of a fixed
                        // section.
                        SpecialCleanActivity.routeJunkToSection(activity, junk);
                        break;
                    case -1688539568:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.emojiSection != null) {
                            activity.emojiSection.addItem(junk);
                        }
                        break;
                    case -1234168218:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.imageSection != null) {
                            activity.imageSection.addItem(junk);
                        }
                        break;
                    case -1202749732:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        // Three names set addToHomeItem, which places the junk in a home item
                        // found or created by its label.
                        addToHomeItem = true;
                        break;
                    case -698577090:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.audioSection != null) {
                            activity.audioSection.addItem(junk);
                        }
                        break;
                    case -679540765:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.videoSection != null) {
                            activity.videoSection.addItem(junk);
                        }
                        break;
                    case -435987745:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        SpecialCleanActivity.routeJunkToSection(activity, junk);
                        break;
                    case -262550850:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToHomeItem = true;
                        break;
                    case 689461592:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        SpecialCleanActivity.routeJunkToSection(activity, junk);
                        break;
                    case 888289212:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.videoSection != null) {
                            activity.videoSection.addItem(junk);
                        }
                        break;
                    case 1477720034:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.emojiSection != null) {
                            activity.emojiSection.addItem(junk);
                        }
                        break;
                    case 1780786337:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.imageSection != null) {
                            activity.imageSection.addItem(junk);
                        }
                        break;
                    case 1794956104:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        addToHomeItem = true;
                        break;
                    case 1854748366:
                        if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (activity.emojiSection != null) {
                            activity.emojiSection.addItem(junk);
                        }
                        break;
                    default:
                        return;
                }

                // Looks up a home item whose title equals junk.label; the last match wins, and
                // videoSection counts as a candidate because it is also a SpecialCleanHomeItem.
                if (addToHomeItem) {
                    SpecialCleanHomeItem homeItem = null;
                    for (AbstractFlexibleItem<?> item : activity.items) {
                        if (item instanceof SpecialCleanHomeItem) {
                            String str2 = junk.label;
                            SpecialCleanHomeItem candidate = (SpecialCleanHomeItem) item;
                            if (Preconditions.areEqual(str2, candidate.title)) {
                                homeItem = candidate;
                            }
                        }
                    }

                    // A missing home item is created with type 7 when path2 equals a fixed value
                    // and type 6 otherwise. Its title is the label, and the toolbar title and
                    // sourceName are passed along just as for the sections from onCreate.
                    if (homeItem == null) {
                        String str3;
                        if (Preconditions.areEqual(junk.path2, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            str3 = junk.label;
                            Toolbar toolbar = activity.toolbar;
                            String charSequence = toolbar.getTitle().toString();
                            String str4 = activity.sourceName;
                            homeItem = new SpecialCleanHomeItem(activity, 7, str3, charSequence, str4);
                        } else {
                            str3 = junk.label;
                            Toolbar toolbar2 = activity.toolbar;
                            String charSequence2 = toolbar2.getTitle().toString();
                            String str5 = activity.sourceName;
                            homeItem = new SpecialCleanHomeItem(activity, 6, str3, charSequence2, str5);
                        }
                        // Set right away because this item is created mid-scan, while the sections
                        // from onCreate are cleared only in onFinished.
                        homeItem.scanning = false;

                        // Insert at the position of the last home item whose title sorts before this label.
                        ArrayList<AbstractFlexibleItem<?>> arrayList = activity.items;
                        // The loop keeps the index of the last home item whose title compares
                        // below the label, and the new item goes in at that index, ahead of it.
                        // Example: "A" at 1 and "C" at 2 with label "B" give i4 = 1, so "B" lands
                        // at 1. When no title compares below, it is appended. compareTo is
                        // case-sensitive.
                        int size2 = arrayList.size();
                        int i3 = 0;
                        int i4 = -1;
                        while (i3 < size2) {
                            int i5 = i3 + 1;
                            AbstractFlexibleItem<?> item = arrayList.get(i3);
                            if (item instanceof SpecialCleanHomeItem
                                    && junk.label.compareTo(((SpecialCleanHomeItem) item).title) > 0) {
                                i4 = i3;
                            }
                            i3 = i5;
                        }
                        if (i4 != -1) {
                            arrayList.add(i4, homeItem);
                        } else {
                            arrayList.add(homeItem);
                        }
                    }

                    // The junk is added whether the home item was found or just created.
                    homeItem.addItem(junk);
                }

                // Every routed junk counts here, including junk dropped because its section is
                // null.
                SpecialCleanActivity.this.totalSize += junk.size;
                SpecialCleanActivity.this.updateSizeText();
            }

            @Override
            public void onFinished() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        SizeFormatter.INSTANCE.format(SpecialCleanActivity.this.totalSize, true));

                SpecialCleanActivity activity = SpecialCleanActivity.this;
                int i2 = activity.cleanType;
                if (i2 == 1) {
                    CleanGroupItem cleanGroupItem = activity.junkGroupHeader;
                    long totalSize = cleanGroupItem.getTotalSize();
                    // These found-size keys (stringConst4, 6 and 2) differ from the cleaned-size
                    // keys that startClean writes (stringConst5, 7 and 3).
                    MmkvStore.Companion.create(CleanConfig.stringConst1).putLong(CleanConfig.stringConst4, totalSize);
                } else if (i2 == 2) {
                    CleanGroupItem cleanGroupItem2 = activity.junkGroupHeader;
                    long totalSize2 = cleanGroupItem2.getTotalSize();
                    MmkvStore.Companion.create(CleanConfig.stringConst1).putLong(CleanConfig.stringConst6, totalSize2);
                } else {
                    CleanGroupItem cleanGroupItem3 = activity.junkGroupHeader;
                    long totalSize3 = cleanGroupItem3.getTotalSize();
                    MmkvStore.Companion.create(CleanConfig.stringConst1).putLong(CleanConfig.stringConst2, totalSize3);
                }

                SpecialCleanActivity.this.updateSizeText();

                CleanGroupItem cleanGroupItem4 = SpecialCleanActivity.this.junkGroupHeader;
                // Sorting happens before the refresh below, so categories first appear already
                // ordered by CleanGroupItem::compareBySize.
                CollectionUtils.sort(cleanGroupItem4.items, CleanGroupItem::compareBySize);

                SpecialCleanActivity activity2 = SpecialCleanActivity.this;
                CleanGroupItem cleanGroupItem5 = activity2.junkGroupHeader;
                // Clears the header's flag and the flag of each section that exists; home items
                // made mid-scan already had theirs cleared.
                cleanGroupItem5.scanning = false;

                SpecialCleanHomeItem specialCleanHomeItem = activity2.videoSection;
                if (specialCleanHomeItem != null) {
                    specialCleanHomeItem.scanning = false;
                }

                SpecialCleanItem specialCleanItem = activity2.audioSection;
                if (specialCleanItem != null) {
                    specialCleanItem.scanning = false;
                }

                SpecialCleanItem specialCleanItem2 = activity2.imageSection;
                if (specialCleanItem2 != null) {
                    specialCleanItem2.scanning = false;
                }

                SpecialCleanItem specialCleanItem3 = activity2.saveFileSection;
                if (specialCleanItem3 != null) {
                    specialCleanItem3.scanning = false;
                }

                SpecialCleanItem specialCleanItem4 = activity2.emojiSection;
                if (specialCleanItem4 != null) {
                    specialCleanItem4.scanning = false;
                }

                SpecialCleanActivity specialCleanActivity = SpecialCleanActivity.this;
                FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = specialCleanActivity.adapter;
                // The first list refresh since the scan started, so every section, category and
                // home item added during the scan appears now.
                itemAdapter.updateDataSet(specialCleanActivity.items, false);

                SpecialCleanActivity.this.updateCleanButton();
                // Clearing the flag makes onTouchBlockWhileScanning return false, so touches pass
                // again.
                SpecialCleanActivity.this.scanning = false;

                long currentTime = System.currentTimeMillis();
                long durationMillis = currentTime - startTime;
                // Scan duration buckets: under 1 s, 10 s, 20 s, 100 s, and anything longer.
                // Example: 12 000 ms falls in the third branch.
                if (durationMillis < 1000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationMillis < 10000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationMillis < 20000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (durationMillis < 100000) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }

                Preconditions.stringPlus(SpecialCleanActivity.this.sourceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            }
        };

        // Type 0 and any unknown type share CONFIG_2, type 1 uses CONFIG_3 and type 2 uses
        // CONFIG_5.
        int i2 = this.cleanType;
        if (i2 == 0) {
            this.scanner.startClean(JunkCleaner.CONFIG_2, junkCleanListener);
        } else if (i2 == 1) {
            this.scanner.startClean(JunkCleaner.CONFIG_3, junkCleanListener);
        } else if (i2 == 2) {
            this.scanner.startClean(JunkCleaner.CONFIG_5, junkCleanListener);
        } else {
            this.scanner.startClean(JunkCleaner.CONFIG_2, junkCleanListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkCleaner cleaner = this.scanner;
        cleaner.released = true;
        cleaner.mainHandler.removeCallbacksAndMessages(null);
        // The field is nulled before use, so a later pass finds no callback to hand off again.
        AppJunkCallback.CleanCallbackStub callback = cleaner.activeCallback;
        cleaner.activeCallback = null;
        if (callback != null) {
            ScanCallbackWrapper wrapper = new ScanCallbackWrapper(callback);
            ScanSession service = CleanerHolder.service;
            if (service != null) {
                wrapper.start(service);
            } else {
                // Bind to the clean service so the pending callback can be detached there.
                CleanResultWrapper resultWrapper = new CleanResultWrapper(wrapper);
                // The application context is used because this activity is being destroyed, and a
                // binding made from it would end with it.
                Context context = BaseJunkApplication.appContext;
                Intent intent = new Intent(context, CleanService.class);

                Context appContext = BaseJunkApplication.appContext;
                appContext.bindService(intent, new RecycleBinServiceConnection(resultWrapper), Context.BIND_AUTO_CREATE);
            }
        }
        // Only items still in the adapter are released; a header removed by removeJunkGroupItem is
        // no longer among them.
        for (AbstractFlexibleItem<?> item : this.adapter.getCurrentItems()) {
            if (item instanceof Releasable) {
                ((Releasable) item).release();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<FileJunkInfo> arrayList = new ArrayList<>(JunkInfoCache.pendingJunk);
        if (!arrayList.isEmpty()) {
            JunkInfoCache.pendingJunk.clear();
            Iterator<FileJunkInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                FileJunkInfo fileJunkInfo = it.next();
                for (AbstractFlexibleItem<?> item : this.adapter.getCurrentItems()) {
                    if (item instanceof SpecialCleanHomeItem) {
                        SpecialCleanHomeItem homeItem = (SpecialCleanHomeItem) item;
                        // remove matches by FileJunkInfo equality, and the size is subtracted only
                        // when something was actually removed.
                        if (homeItem.items.remove(fileJunkInfo)) {
                            long j = homeItem.totalSize;
                            homeItem.totalSize = j - fileJunkInfo.size;
                        }
                    } else if (item instanceof SpecialCleanItem) {
                        SpecialCleanItem cleanItem = (SpecialCleanItem) item;
                        if (cleanItem.junkItems.remove(fileJunkInfo)) {
                            long j2 = cleanItem.totalSize;
                            cleanItem.totalSize = j2 - fileJunkInfo.size;
                        }
                    }
                }
            }
            this.adapter.updateDataSet(this.items, false);
            recalculateTotalSize();
            updateSizeText();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_special_clean_home);
        Intent intent = getIntent();
        // A missing intent or missing extra falls back to type 1.
        this.cleanType = intent == null ? 1 : intent.getIntExtra(EXTRA_CLEAN_TYPE, 1);

        // Makes the status bar transparent with a primary green overlay and a dim overlay; the
        // header is then padded by the status bar height so its content is not drawn under the
        // bar.
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        create.addDimOverlay();

        // These two ids come from a different package's R class than the rest of the layout ids.
        findViewById(com.pandroidh.rscts.boost.zoo.R.id.header_layout)
                .setPadding(0, Dimens.Companion.getStatusBarHeight(), 0, 0);

        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.toolbar);
        Toolbar toolbar = (Toolbar) findViewById;
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View findViewById2 = findViewById(R.id.logo_image_view);
        AppCompatImageView imageView = (AppCompatImageView) findViewById2;

        View findViewById3 = findViewById(R.id.tip_label);
        TextView textView = (TextView) findViewById3;

        // Each type sets sourceName, the toolbar title, the tip text and the logo; all later
        // sections copy the toolbar title chosen here.
        int i2 = this.cleanType;
        if (i2 == 1) {
            this.sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});

            Toolbar toolbar2 = this.toolbar;
            toolbar2.setTitle(getString(R.string.special_clean_main_toolbar_title_qq));

            textView.setText(getString(R.string.special_clean_main_clean_tip_qq));
            imageView.setImageResource(R.drawable.svg_special_clean_qq_logo);

        } else if (i2 == 2) {
            this.sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});

            Toolbar toolbar3 = this.toolbar;
            toolbar3.setTitle(getString(R.string.special_clean_main_toolbar_title_short_video));

            textView.setText(getString(R.string.special_clean_main_clean_tip_short_video));
            imageView.setImageResource(R.drawable.svg_special_clean_short_video);

        } else {
            this.sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});

            Toolbar toolbar4 = this.toolbar;
            toolbar4.setTitle(getString(R.string.wx_clean_main_toolbar_title));

            textView.setText(getString(R.string.wx_clean_main_clean_tip));
            imageView.setImageResource(R.drawable.svg_special_clean_wx_logo);

            // For types other than 1 and 2, a string extra compared with a fixed value leads to a
            // second extra. That second extra, also compared with fixed values, picks one of two
            // analytics branches; a missing extra counts as an empty string.
            String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra == null) {
                stringExtra = "";
            }
            if (Preconditions.areEqual(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                String str = "";
                String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (stringExtra2 != null) {
                    str = stringExtra2;
                }
                if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String str3 = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.init();
                } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String str4 = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.init();
                }
            }
        }

        View findViewById4 = findViewById(R.id.size_label);
        this.sizeLabel = (TextView) findViewById4;

        View findViewById5 = findViewById(R.id.size_unit_label);
        this.sizeUnitLabel = (TextView) findViewById5;

        this.adapter = new FlexibleAdapter<>(this.items);
        int i3 = this.cleanType;
        // The header subtitle follows the same three-way split as the toolbar: type 1, type 2,
        // everything else.
        CleanGroupItem cleanGroupItem = new CleanGroupItem(this, i3 != 1 ? i3 != 2 ? getString(R.string.wx_clean_safe_clean_subtitle) : getString(R.string.short_video_clean_safe_clean_subtitle) : getString(R.string.qq_clean_safe_clean_subtitle));
        this.junkGroupHeader = cleanGroupItem;
        // Whenever the header reports an action, the list is re-pushed and the button text and
        // state follow the new selection.
        cleanGroupItem.setListener(new ActionListener() {
            @Override
            public void onAction() {
                SpecialCleanActivity.this.adapter.updateDataSet(SpecialCleanActivity.this.items, false);
                SpecialCleanActivity.this.updateCleanButton();
            }
        });

        ArrayList<AbstractFlexibleItem<?>> arrayList = this.items;
        CleanGroupItem cleanGroupItem2 = this.junkGroupHeader;
        arrayList.add(cleanGroupItem2);
        // Type 2 gets only the header, so all five section fields stay null for the whole lifetime
        // of the screen.
        if (this.cleanType != 2) {
            String string = getString(R.string.wx_clean_video_title);
            // Section type codes 1 to 5 are used here, while home items created during the scan
            // use 6 and 7.
            SpecialCleanHomeItem specialCleanHomeItem = new SpecialCleanHomeItem(this, 1, string, this.toolbar.getTitle().toString(), this.sourceName);
            this.videoSection = specialCleanHomeItem;
            ArrayList<AbstractFlexibleItem<?>> arrayList2 = this.items;
            arrayList2.add(specialCleanHomeItem);

            String string2 = getString(R.string.wx_clean_image_title);
            SpecialCleanItem specialCleanItem = new SpecialCleanItem(this, 3, string2, this.toolbar.getTitle().toString(), this.sourceName);
            this.imageSection = specialCleanItem;
            ArrayList<AbstractFlexibleItem<?>> arrayList3 = this.items;
            arrayList3.add(specialCleanItem);

            String string3 = getString(R.string.wx_clean_audio_title);
            SpecialCleanItem specialCleanItem2 = new SpecialCleanItem(this, 2, string3, this.toolbar.getTitle().toString(), this.sourceName);
            this.audioSection = specialCleanItem2;
            ArrayList<AbstractFlexibleItem<?>> arrayList4 = this.items;
            arrayList4.add(specialCleanItem2);

            String string4 = getString(R.string.wx_clean_save_file_title);
            SpecialCleanItem specialCleanItem3 = new SpecialCleanItem(this, 4, string4, this.toolbar.getTitle().toString(), this.sourceName);
            this.saveFileSection = specialCleanItem3;
            ArrayList<AbstractFlexibleItem<?>> arrayList5 = this.items;
            arrayList5.add(specialCleanItem3);

            String string5 = getString(R.string.wx_clean_emoji_title);
            SpecialCleanItem specialCleanItem4 = new SpecialCleanItem(this, 5, string5, this.toolbar.getTitle().toString(), this.sourceName);
            this.emojiSection = specialCleanItem4;
            // The emoji section is added last, and its bottom line is hidden.
            specialCleanItem4.setHideBottomLine(true);
            ArrayList<AbstractFlexibleItem<?>> arrayList6 = this.items;
            SpecialCleanItem specialCleanItem5 = this.emojiSection;
            arrayList6.add(specialCleanItem5);
        }

        // Pushes the initial model once before the adapter is attached to the list.
        this.adapter.updateDataSet(this.items);
        View findViewById6 = findViewById(R.id.recycler_view);
        this.recyclerView = (RecyclerView) findViewById6;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));

        this.recyclerView.setAdapter(this.adapter);
        FadeItemAnimator fadeItemAnimator = new FadeItemAnimator();
        this.recyclerView.setItemAnimator(fadeItemAnimator);
        View findViewById7 = findViewById(R.id.bottom_button_layout);
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) findViewById7;
        this.bottomButtonLayout = bottomButtonLayout;

        // Clicks go through onFlashButtonClick, which repeats the permission check before
        // cleaning.
        bottomButtonLayout.getFlashButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onFlashButtonClick(SpecialCleanActivity.this, view);
            }
        });

        // Touches on touch_view are consumed while scanning is true and passed on otherwise.
        findViewById(R.id.touch_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return onTouchBlockWhileScanning(SpecialCleanActivity.this, view, motionEvent);
            }
        });

        updateCleanButton();

        // Below API 23 there are no runtime permissions, so the scan starts at once; otherwise it
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startScan();
        } else {
            requestPermissions(new String[]{}, 0);
        }
        Analytics.logDebug(Preconditions.stringPlus(this.sourceName, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id from HashUtils.getMenuItemId is compared with android.R.id.home, so the toolbar
        // up arrow finishes the activity; the event still goes to super.
        if (HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int i2, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i2, strArr, iArr);
        for (int i = 0; i < strArr.length; i++) {
            String str = strArr[i];
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str)) {
                startScan();
                break;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), str) && iArr[i] == 0) {
                startClean();
            }
        }
    }

    /**
     * The key used to read cleanType from the intent; it is assigned once in the static
     * initializer.
     */
    public static final String EXTRA_CLEAN_TYPE;

    /**
     * Runs on the worker thread started by startClean. Empty paths are skipped, and each remaining
     * path is handed to FileDeleter.deleteRecursively as a File.
     */
    public static final void deleteFiles(ArrayList<String> arrayList) {
        for (String str : arrayList) {
            if (str.length() == 0) {
                continue;
            }
            FileDeleter.INSTANCE.deleteRecursively(new File(str));
        }
    }

    /**
     * The same check as in onCreate: a pass, or an API level below 23, cleans at once; otherwise
     * permissions are requested and the clean may start from onRequestPermissionsResult.
     */
    public static final void onFlashButtonClick(SpecialCleanActivity specialCleanActivity, View view) {
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(specialCleanActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            specialCleanActivity.startClean();
        } else {
            specialCleanActivity.requestPermissions(new String[]{}, 0);
        }
    }

    /**
     * Returning true consumes the touch, so the underlying views ignore it only while a scan runs.
     */
    public static final boolean onTouchBlockWhileScanning(SpecialCleanActivity specialCleanActivity, View view, MotionEvent motionEvent) {
        return specialCleanActivity.scanning;
    }

    /**
     * Skipped when the activity is already finishing by the 500 ms mark. The cleaned byte count
     * from the result goes into doneParam.timestamp, and the activity finishes after starting the
     * done page, so the user cannot return to this screen.
     */
    public static final void showDonePage(SpecialCleanActivity activity, CleanResult result, String source) {
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            Toolbar toolbar = activity.toolbar;
            doneParam.setTitle(toolbar.getTitle().toString());
            String string = activity.getString(R.string.special_clean_done_subtitle);
            doneParam.setSubtitle(string);
            doneParam.timestamp = result.totalSize;
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, source);
            activity.finish();
        }
    }

    /**
     * Splits the path on a fixed separator. With one part or none the junk goes to
     * saveFileSection. Otherwise the last part is lower-cased and checked against primarySet
     * (videoSection), secondarySet (imageSection), then tertiarySet (audioSection), with
     * saveFileSection as the fallback. A null target section drops the junk.
     */
    public static final void routeJunkToSection(SpecialCleanActivity activity, AppJunkInfo junk) {
        List<String> segments = StringUtils.split(junk.path, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        if (segments.size() <= 1) {
            SpecialCleanItem specialCleanItem = activity.saveFileSection;
            if (specialCleanItem != null) {
                specialCleanItem.addItem(junk);
                return;
            }
            return;
        }
        // Pick the section by the lower-cased last part of the path.
        String str = segments.get(segments.size() - 1);
        Locale locale = Locale.ENGLISH;
        String lowerCase = str.toLowerCase(locale);

        if (MimeUtils.primarySet.contains(lowerCase)) {
            SpecialCleanHomeItem specialCleanHomeItem = activity.videoSection;
            if (specialCleanHomeItem != null) {
                specialCleanHomeItem.addItem(junk);
                return;
            }
            return;
        } else if (MimeUtils.secondarySet.contains(lowerCase)) {
            SpecialCleanItem specialCleanItem2 = activity.imageSection;
            if (specialCleanItem2 != null) {
                specialCleanItem2.addItem(junk);
                return;
            }
            return;
        } else if (MimeUtils.tertiarySet.contains(lowerCase)) {
            SpecialCleanItem specialCleanItem3 = activity.audioSection;
            if (specialCleanItem3 != null) {
                specialCleanItem3.addItem(junk);
                return;
            }
            return;
        } else {
            SpecialCleanItem specialCleanItem4 = activity.saveFileSection;
            if (specialCleanItem4 != null) {
                specialCleanItem4.addItem(junk);
                return;
            }
            return;
        }
    }

    /**
     * Runs as the slide-out end action; after it, the header is out of items, so
     * recalculateTotalSize and onDestroy no longer see it.
     */
    public static final void removeJunkGroupItem(SpecialCleanActivity activity) {
        ArrayList<AbstractFlexibleItem<?>> arrayList = activity.items;
        CleanGroupItem cleanGroupItem = activity.junkGroupHeader;
        arrayList.remove(cleanGroupItem);
        FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = activity.adapter;
        itemAdapter.updateDataSet(activity.items, false);
    }

    /**
     * Animates the view at adapter position 0, which is the header while it exists, since home
     * items are always inserted after it. It slides left by its own width over 200 ms on a (0.4,
     * 0, 0.2, 1) curve, and the header is removed when it ends. If that row is not laid out,
     * findViewByPosition returns null and the header stays in the list.
     */
    public static final void slideOutFirstItem(SpecialCleanActivity activity) {
        RecyclerView recyclerView = activity.recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View findViewByPosition = layoutManager.findViewByPosition(0);
            if (findViewByPosition != null) {
                ViewPropertyAnimator animate = findViewByPosition.animate();
                animate.translationX(-(float) findViewByPosition.getWidth());
                animate.setDuration(200L);
                animate.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                animate.withEndAction(() -> {
                    removeJunkGroupItem(activity);
                });
                animate.start();
            }
        }
    }

    static {
        // Runs once at class load, so EXTRA_CLEAN_TYPE is ready before any instance reads the
        // intent in onCreate.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        EXTRA_CLEAN_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
