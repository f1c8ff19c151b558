/*
 * Shows a set of junk files grouped by age into four expandable sections on a three-column grid,
 * and deletes the entries whose checkState is 0. The host calls setJunkData first. onAttach
 * captures the host activity. onCreateView then builds the sections and fills them through
 * sortJunkIntoSections. junkList and sections are the shared state: deleteCleanedItems removes
 * entries from both, refreshes the adapter and deletes the files on a worker thread. The clean
 * button goes through onCleanClick, which checks a runtime permission first. If that permission is
 * missing, deletion waits for onRequestPermissionsResult.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import androidx.fragment.app.Fragment;

/**
 * Acts as the ActionListener of every section it creates, so a change inside any section comes
 * back through onAction.
 */
public final class JunkDetailFragment extends Fragment implements ActionListener {

    /**
     * Stored by setJunkData and passed into every ImageDetailItem2 that sortJunkIntoSections
     * creates.
     */
    public int cleanType;

    public RecyclerView recyclerView;
    public AppCompatImageView emptyImageView;
    public TextView emptyLabel;

    /**
     * Optional outer listener. onAction forwards to it after refreshing, and a null value just
     * skips the forwarding.
     */
    public ActionListener listener;
    public FlexibleAdapter adapter;

    /**
     * Set in onAttach by casting the context, so the host must be a DialogBaseActivity. Until
     * then, every method that reads it throws an uninitialized-property exception.
     */
    public DialogBaseActivity activity;

    /**
     * The four section fields stay null until onCreateView creates them, so sortJunkIntoSections
     * and deleteCleanedItems only work after the view exists.
     */
    public CleanImageSection weekSection;
    public CleanImageSection monthSection;
    public CleanImageSection halfYearSection;
    public CleanImageSection olderSection;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Holds week, month, half year and older sections in that order, matching the order they were
     * added in onCreateView; this same list is what the adapter displays.
     */
    public final ArrayList<CleanImageSection> sections = new ArrayList<>();
    /**
     * Appended to by setJunkData, and entries are removed by deleteCleanedItems. Whether it is
     * empty decides if the empty-state views are shown.
     */
    public final ArrayList<AppJunkInfo> junkList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        // Clearing sections here matters: onCreateView appends four new sections each time, so a
        // recreated view would otherwise show the old sections as well.
        super.onDestroyView();
        for (CleanImageSection section : sections) {
            section.release();
        }
        sections.clear();
        viewCache.clear();
    }

    /**
     * Uses two loops per section. The first collects the items with checkState 0, and the second
     * removes them, so section.items is not changed while it is being iterated.
     */
    public final void deleteCleanedItems() {
        final ArrayList<String> fileList = new ArrayList<>();
        for (CleanImageSection section : sections) {
            ArrayList<ImageDetailItem2> deletedItems = new ArrayList<>();
            for (ImageDetailItem2 item : section.items) {
                if (item.checkState == 0) {
                    deletedItems.add(item);
                    // Removes the first entry equal to this junk, keeping junkList in step with
                    // the sections so the empty check below is correct.
                    junkList.remove(item.junkInfo);
                }
            }

            for (ImageDetailItem2 deletedItem : deletedItems) {
                fileList.add(deletedItem.junkInfo.path);
                JunkInfoCache cache = JunkInfoCache.instance;
                // Records each deleted junk in the shared cache right away, before the worker
                // thread has actually removed the file.
                JunkInfoCache.addPendingJunk(deletedItem.junkInfo);
                Preconditions.checkNotNullExpressionValue(deletedItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(deletedItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The size is subtracted only when the item was really removed. For example, a
                // section totalling 30 MB that loses a 10 MB item ends at 20 MB.
                if (section.items.remove(deletedItem)) {
                    section.totalSize -= deletedItem.junkInfo.size;
                }
            }
        }
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Refreshes the whole grid from the shrunken sections without animation; adapter is only
        // assigned in onCreateView.
        adapter.updateDataSet(sections, false);
        // Once nothing is left, the grid is hidden and the empty image and label are shown;
        // nothing in this class makes the grid visible again.
        if (junkList.isEmpty()) {
            if (recyclerView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
            if (emptyImageView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyImageView.setVisibility(View.VISIBLE);
            if (emptyLabel == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyLabel.setVisibility(View.VISIBLE);
        }
        // Disk deletion runs on a new thread so the UI thread is not blocked. fileList is not
        // touched after this point, so the worker is its only user.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                deleteFiles(fileList);
            }
        }).start();
    }

    // Sections are chosen by the seconds passed since the junk was last accessed.
    public final void sortJunkIntoSections() {
        // Each junk lands in exactly one section, and the bounds are inclusive: 604800 s (7 days),
        // 2592000 s (30 days) and 15724800 s (182 days). For example, a file last accessed 10 days
        // ago gives 864000 s, which is above the week bound and at most the month bound, so it
        // goes to monthSection.
        for (AppJunkInfo junk : junkList) {
            long currentTime = System.currentTimeMillis();
            // lastAccessTime is treated as milliseconds and divided down to whole seconds,
            // truncating. A timestamp in the future gives a negative difference, which falls into
            // the week section.
            long timeDiff = (currentTime - junk.lastAccessTime) / 1000;
            if (timeDiff <= 7 * 24 * 60 * 60) {
                CleanImageSection section = weekSection;
                if (section == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                DialogBaseActivity dialogBaseActivity = activity;
                if (dialogBaseActivity == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int type = cleanType;
                Preconditions.checkNotNullExpressionValue(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
                section.addItem(new ImageDetailItem2(dialogBaseActivity, type, junk));
            } else if (timeDiff <= 30 * 24 * 60 * 60) {
                CleanImageSection section = monthSection;
                if (section == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                DialogBaseActivity dialogBaseActivity = activity;
                if (dialogBaseActivity == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int type = cleanType;
                Preconditions.checkNotNullExpressionValue(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
                section.addItem(new ImageDetailItem2(dialogBaseActivity, type, junk));
            } else if (timeDiff <= (182 * 24 * 60 * 60)) {
                CleanImageSection section = halfYearSection;
                if (section == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                DialogBaseActivity dialogBaseActivity = activity;
                if (dialogBaseActivity == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int type = cleanType;
                Preconditions.checkNotNullExpressionValue(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
                section.addItem(new ImageDetailItem2(dialogBaseActivity, type, junk));
            } else {
                CleanImageSection section = olderSection;
                if (section == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                DialogBaseActivity dialogBaseActivity = activity;
                if (dialogBaseActivity == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                int type = cleanType;
                Preconditions.checkNotNullExpressionValue(junk, StringDecoder.decode(new byte[]{}, new byte[]{}));
                section.addItem(new ImageDetailItem2(dialogBaseActivity, type, junk));
            }
        }

        // Expands only the first non-empty section in the order older, half year, month, week.
        // When all four are empty, none is expanded, and sections that are passed over keep
        // whatever expanded value they had.
        if (olderSection == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (!olderSection.items.isEmpty()) {
            if (olderSection == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            olderSection.expanded = true;
        } else if (halfYearSection == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!halfYearSection.items.isEmpty()) {
            if (halfYearSection == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            halfYearSection.expanded = true;
        } else if (monthSection == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!monthSection.items.isEmpty()) {
            if (monthSection == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            monthSection.expanded = true;
        } else if (weekSection == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!weekSection.items.isEmpty()) {
            if (weekSection == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            weekSection.expanded = true;
        }
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Pushes the filled and expanded sections to the adapter in one refresh.
        adapter.updateDataSet(sections, false);
    }

    @Override
    public void onAction() {
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(sections, false);
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * Dismisses the dialog before anything else. If the permission is missing on API 23 or later,
     * it requests it and returns without deleting or invoking callback, and
     * onRequestPermissionsResult later deletes without invoking callback. Otherwise it deletes
     * immediately and then invokes callback.
     */
    public static final void onCleanClick(JunkDetailFragment fragment, Function0 callback, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogActivity = fragment.activity;
        if (dialogActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogActivity.dismissDialog();
        DialogBaseActivity checkActivity = fragment.activity;
        if (checkActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // checkSelfPermission returns 0 for PackageManager.PERMISSION_GRANTED. Below API 23 there
        // are no runtime permissions, so the code goes straight to deletion there.
        if (ContextCompat.checkSelfPermission(checkActivity, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{}, 0);
            return;
        }
        fragment.deleteCleanedItems();
        callback.invoke();
    }

    /**
     * Only closes the host dialog; no items or files are touched.
     */
    public static final void onBackClick(JunkDetailFragment fragment, View view) {
        Preconditions.checkNotNullParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DialogBaseActivity dialogBaseActivity = fragment.activity;
        if (dialogBaseActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        dialogBaseActivity.dismissDialog();
    }

    /**
     * Runs on the worker thread started by deleteCleanedItems, and hands the list of paths to
     * FileDeleter.
     */
    public static final void deleteFiles(ArrayList list) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FileDeleter.INSTANCE.delete(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkNotNullParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = inflater.inflate(R.layout.fragment_special_clean_detail, container, false);

        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        Preconditions.checkNotNullExpressionValue(recycler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = recycler;
        AppCompatImageView emptyImage = (AppCompatImageView) view.findViewById(R.id.emptyImageView);
        Preconditions.checkNotNullExpressionValue(emptyImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyImageView = emptyImage;
        TextView emptyText = (TextView) view.findViewById(R.id.emptyLabel);
        Preconditions.checkNotNullExpressionValue(emptyText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyLabel = emptyText;

        // The empty state is chosen from junkList before any sections exist. The sections are
        // still created, so later calls find them.
        if (junkList.isEmpty()) {
            if (recyclerView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
            if (emptyImageView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyImageView.setVisibility(View.VISIBLE);
            if (emptyLabel == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            emptyLabel.setVisibility(View.VISIBLE);
        }
        DialogBaseActivity weekActivity = this.activity;
        if (weekActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String weekTitle = getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNullExpressionValue(weekTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each section is built with the host activity as its context and a localized header
        // title.
        CleanImageSection week = new CleanImageSection(weekActivity, weekTitle);
        weekSection = week;
        sections.add(week);

        DialogBaseActivity monthActivity = this.activity;
        if (monthActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String monthTitle = getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNullExpressionValue(monthTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanImageSection month = new CleanImageSection(monthActivity, monthTitle);
        monthSection = month;
        sections.add(month);

        DialogBaseActivity halfYearActivity = this.activity;
        if (halfYearActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String halfYearTitle = getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNullExpressionValue(halfYearTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanImageSection halfYear = new CleanImageSection(halfYearActivity, halfYearTitle);
        halfYearSection = halfYear;
        sections.add(halfYear);

        DialogBaseActivity olderActivity = this.activity;
        if (olderActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String olderTitle = getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNullExpressionValue(olderTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanImageSection older = new CleanImageSection(olderActivity, olderTitle);
        olderSection = older;
        sections.add(older);

        // Registering this fragment lets each section trigger onAction when its items change.
        for (CleanImageSection section : sections) {
            section.setListener(this);
        }
        // The adapter is given the sections list itself, and later refreshes pass the same list
        // back through updateDataSet.
        adapter = new FlexibleAdapter<>(sections);
        DialogBaseActivity layoutActivity = this.activity;
        if (layoutActivity == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Uses a grid of three columns. For example, a section holding five items shows its header
        // on a full row, then a row of three and a row of two.
        SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager((Context) layoutActivity, 3);
        // Section headers span the full row, items take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                FlexibleAdapter itemAdapter = JunkDetailFragment.this.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // A header returns 3 and fills the row. Any other item returns 1 and takes one of
                // the three columns.
                return itemAdapter.getItem(position) instanceof CleanImageSection ? 3 : 1;
            }
        });

        RecyclerView recyclerView;
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        if (this.recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (this.adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.recyclerView.setAdapter(this.adapter);
        if (this.recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Uses FadeItemAnimator for the grid's item animations.
        this.recyclerView.setItemAnimator(new FadeItemAnimator());
        // Sorting happens only here, so data given to setJunkData after the view is created is
        // never placed into sections.
        sortJunkIntoSections();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        activity = (DialogBaseActivity) context;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int length = permissions.length;
        int i = 0;
        while (i < length) {
            String permission = permissions[i];
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
            boolean granted = grantResults[i] == 0;
            i++;
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && granted) {
                deleteCleanedItems();
                break;
            }
        }
    }

    /**
     * Must be called before onCreateView for the items to appear. It appends rather than replaces,
     * so calling it twice with the same list duplicates every entry.
     */
    public final void setJunkData(int cleanType, List<AppJunkInfo> junkList) {
        Preconditions.checkNotNullParameter(junkList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanType = cleanType;
        this.junkList.addAll(junkList);
    }
}
