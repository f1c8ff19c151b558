/*
 * Lets the user pick packages from a list and passes the picks on to GuidePasswordSetActivity.
 * onCreate starts two background loaders that fill the label, icon and package-label maps, and
 * each counts down a shared latch. LoadAppListTask waits on that latch and builds a preselected
 * list plus a list of the remaining packages. On the main thread it sorts both lists and fills the
 * adapter. Row clicks toggle package names in the adapter's selection and refresh the next button.
 * The next button copies the selection into RecycleBinSource.entries, which the task also reads
 * back as extra preselected packages.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.AppLockHelper;
import nc.renaelcrepus.accessibility.BaseLockActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.RecycleBinSource;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

/**
 * 引导页应用锁列表
 */
public final class GuideAppLockActivity extends BaseLockActivity {

    /**
     * Memo for findCachedView, keyed by view id; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ProgressBar progressBar;
    public LoadAppListTask loadTask;
    public GuideAppLockAdapter adapter;
    public FlashButton nextButton;
    /**
     * Caps the priority numbers handed out in the first pass of LoadAppListTask, so at most this
     * many packages come from packageLabels there.
     */
    public int maxApps = 6;

    /**
     * Filled by loadAppInfo; gives each row its name, and its keys decide which packages can
     * appear in the list at all.
     */
    public final HashMap<String, String> appLabels = new HashMap<>();
    public final HashMap<String, Drawable> appIcons = new HashMap<>();
    /**
     * Insertion-ordered, so the first pass of LoadAppListTask numbers packages in the order
     * loadRecommendedApps inserted them; values become each row's secondary text.
     */
    public final LinkedHashMap<String, String> packageLabels = new LinkedHashMap<>();
    /**
     * Held in fields so the static getters hand LoadAppListTask the same comparator instances each
     * time.
     */
    public final Comparator<AppLockItem> priorityComparator = GuideAppLockActivity::compareByPriority;
    public final Comparator<AppLockItem> labelComparator = (first, second) -> compareByLabel(this, first, second);

    /**
     * Orders items by their appLabels entry, not by AppLockItem.label. A null label sorts before a
     * non-null one, and two nulls are equal. Otherwise the sign of StringUtils.compare is mapped
     * to 1, 0 or -1.
     */
    public static final int compareByLabel(GuideAppLockActivity activity, AppLockItem first, AppLockItem second) {
        String label = activity.appLabels.get(first.packageName);
        String otherLabel = activity.appLabels.get(second.packageName);
        int result = 0;
        if (label != null || otherLabel != null) {
            if (label != null) {
                if (otherLabel == null) {
                    return 1;
                }
                int compared = StringUtils.compare(label, otherLabel, true);
                if (compared > 0) {
                    return 1;
                }
                if (compared >= 0) {
                    return result;
                }
            }
            result = -1;
        }
        return result;
    }

    /**
     * Orders by ascending priority, with an empty or null packageName sorting before a non-empty
     * one. For example, priorities 2 and 5 give -1, and 5 and 2 give 1. Comparing instead of
     * subtracting keeps Integer.MAX_VALUE priorities from overflowing.
     */
    public static final int compareByPriority(AppLockItem first, AppLockItem second) {
        boolean empty = TextUtils.isEmpty(first.packageName);
        int result = 1;
        if (!empty || !TextUtils.isEmpty(second.packageName)) {
            if (!TextUtils.isEmpty(first.packageName)) {
                if (TextUtils.isEmpty(second.packageName)) {
                    return result;
                }
                int firstPriority = first.priority;
                int secondPriority = second.priority;
                if (firstPriority == secondPriority) {
                    return 0;
                }
                if (firstPriority >= secondPriority) {
                    return result;
                }
            }
            return -1;
        }
        return 0;
    }

    /**
     * With nothing selected, the button is made unclickable, its shine flag is cleared and its
     * shadow is hidden (8 is View.GONE). Otherwise it is enabled, starts shining and shows the
     * shadow (0 is View.VISIBLE).
     */
    public static final void updateNextButton(GuideAppLockActivity activity) {
        if (activity.adapter.getSelectedCount() == 0) {
            activity.nextButton.setClickable(false);
            activity.nextButton.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            activity.nextButton.running = false;
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(8);
        } else {
            activity.nextButton.setClickable(true);
            activity.nextButton.setBackgroundResource(R.drawable.done_page_ad_button);
            activity.nextButton.startShine();
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(0);
        }
        // Locale.ENGLISH keeps the count in the label formatted the same on every device locale;
        // for example, 3 selected packages fills the format's argument with 3.
        Locale locale = Locale.ENGLISH;
        String format = activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next);
        activity.nextButton.setText(String.format(locale, format, activity.adapter.getSelectedCount()));
    }

    /**
     * Does nothing while nothing is selected, since updateNextButton leaves the button unclickable
     * then anyway.
     */
    public static final void onNextButtonClick(GuideAppLockActivity activity, View view) {
        if (activity.adapter.getSelectedCount() == 0) {
            return;
        }
        // Copies the list, so the extra entry added below never lands in the adapter's own
        // selection.
        ArrayList<String> list = new ArrayList<>(activity.adapter.selectedPackages);
        if (AppLockHelper.isUnsupportedVendor()) {
            list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Replaces the shared static entries; the next LoadAppListTask run reads them back and
        // preselects these packages.
        RecycleBinSource.entries.clear();
        RecycleBinSource.entries.addAll(list);
        activity.startActivity(new Intent(activity, GuidePasswordSetActivity.class));
        activity.finish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(activity.adapter.getSelectedCount());
        Analytics.init();
    }

    public static final Comparator getPriorityComparator(GuideAppLockActivity activity) {
        return activity.priorityComparator;
    }

    public static final ProgressBar getProgressBar(GuideAppLockActivity activity) {
        return activity.progressBar;
    }

    /**
     * Fades the toolbar background in as the app bar collapses. It reaches full opacity at 80% of
     * the scroll range. For example, with a range of 200 and an offset of -80, the alpha is 80 /
     * 160 = 0.5.
     */
    public static final void onAppBarOffsetChanged(GuideAppLockActivity activity, AppBarLayout layout, int offset) {
        activity.findCachedView(R.id.toolbarBackground)
                .setAlpha(Math.abs(offset) * 1.0F / (layout.getTotalScrollRange() * 0.8F));
    }

    public static final GuideAppLockAdapter getAdapter(GuideAppLockActivity activity) {
        return activity.adapter;
    }

    public static final Comparator getLabelComparator(GuideAppLockActivity activity) {
        return activity.labelComparator;
    }

    /**
     * Runs on TaskExecutor.executor. countDown comes after putAll, so once the latch opens the
     * waiting task sees the filled map.
     */
    public static final void loadRecommendedApps(GuideAppLockActivity activity, CountDownLatch latch) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long startTime = System.currentTimeMillis();
        activity.packageLabels.putAll(AppLockHelper.buildAppMap());
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String elapsed = StringDecoder.decode(new byte[]{}, new byte[]{})
                + (System.currentTimeMillis() - startTime);
    }

    /**
     * Runs on TaskExecutor.executor and fills appLabels and appIcons from PrefsHolder before
     * counting down the latch the list task waits on.
     */
    public static final void loadAppInfo(GuideAppLockActivity activity, CountDownLatch latch) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        activity.appLabels.putAll(PrefsHolder.INSTANCE.getAppLabels());
        activity.appIcons.putAll(PrefsHolder.INSTANCE.getAppIcons());
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
    }

    /**
     * Only records analytics for certain intent extras before building the screen. The layout,
     * toolbar and list are wired up first, then the next button is put in its disabled, zero-count
     * state. Last, the two loaders and the list task are started.
     */
    @Override
    public void onCreate(Bundle b) {
        String item;
        super.onCreate(b);
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{})))
        {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null)
                StringDecoder.decode(new byte[]{}, new byte[]{});
            item = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (item == null)
                item = "";
            if (TextUtils.equals(item, StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String s = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            } else
            {
                if (TextUtils.equals(item, StringDecoder.decode(new byte[]{}, new byte[]{})))
                {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String s = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Analytics.init();
                }
            }
        }
        setContentView(R.layout.activity_guide_app_lock);
        Dimens statusbarhelper = Dimens.Companion.create(this);
        statusbarhelper.setTransparentStatusBar();
        statusbarhelper.addDimOverlay();
        ((OverScrollLayout) findCachedView(R.id.rootView)).setPadding(0, Dimens.Companion.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        ProgressBar bar = (ProgressBar) findCachedView(R.id.guide_app_lock_progressbar);
        progressBar = bar;
        // Stays hidden until LoadAppListTask.onPreExecute shows it; onPostExecute hides it again.
        progressBar.setVisibility(8);
        adapter = new GuideAppLockAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.guide_app_lock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ((AppBarLayout) findCachedView(R.id.appBarLayout)).addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onAppBarOffsetChanged(this, layout, offset));
        nextButton = (FlashButton) findCachedView(R.id.guide_app_lock_next_button);
        nextButton.setOnClickListener(view -> onNextButtonClick(this, view));
        // The button starts unclickable with a count of 0 in its label; updateNextButton takes
        // over once the list is loaded or a row is clicked.
        nextButton.setRepeatCount(5);
        nextButton.setText(getResources().getString(R.string.guide_app_protected_bottom_button_new_next, new Object[] {
            adapter.getSelectedCount()
        }));
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.done_page_ad_button);
        // The list task waits for both loaders below before building the list
        CountDownLatch latch = new CountDownLatch(2);
        // The loaders and the list task share TaskExecutor.executor. The task's onPreExecute runs
        // here on the main thread, before its background work starts.
        TaskExecutor.executor.execute(() -> loadAppInfo(this, latch));
        TaskExecutor.executor.execute(() -> loadRecommendedApps(this, latch));
        loadTask = new LoadAppListTask(this, latch);
        loadTask.executeOnExecutor(TaskExecutor.executor, new Void[0]);
    }

    /**
     * cancel(false) does not interrupt a task already in doInBackground. It does make AsyncTask
     * skip onPostExecute, so a finished load never touches the destroyed screen.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LoadAppListTask loadapplisttask = loadTask;
        if (loadapplisttask != null && loadapplisttask.getStatus() != AsyncTask.Status.FINISHED)
            loadapplisttask.cancel(false);
    }

    /**
     * Keeps getIntent returning the newest intent; a null intent leaves the old one in place.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent != null)
            setIntent(intent);
    }

    /**
     * The toolbar's up arrow closes the screen; the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        if (menuitem.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(menuitem);
    }

    /**
     * Looks each id up with findViewById once and then serves it from viewCache. A null result is
     * not cached, so a later call retries the lookup.
     */
    public View findCachedView(int i)
    {
        View view1 = (View)viewCache.get(Integer.valueOf(i));
        View view = view1;
        if (view1 == null)
        {
            view = findViewById(i);
            if (view != null)
                viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * One list row. A lower priority sorts first, and an empty label hides the row's secondary
     * text in onBindViewHolder.
     */
    public static final class AppLockItem {

        public int priority;
        public String packageName;
        public String label;

        public AppLockItem(String packageName, String label, int priority) {
            this.packageName = packageName;
            this.label = label;
            this.priority = priority;
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a running task does not keep a destroyed
     * activity alive. Once the reference is cleared it never comes back, so an activity that is
     * gone in doInBackground is also gone in onPostExecute.
     */
    public static final class LoadAppListTask extends AsyncTask<Void , Void , Bundle> {

        public WeakReference<GuideAppLockActivity> activityRef;
        public final CountDownLatch latch;

        @Override
        public Bundle doInBackground(Void... avoid)
        {
            GuideAppLockActivity activity = null;
            if (activityRef != null)
                activity = activityRef.get();
            if (activity != null) {
                String pkg, pkgLabel;
                int priority = 1;
                try {
                    // Blocks until both loaders have counted down. If interrupted, it logs and
                    // goes on with whatever the maps hold at that moment.
                    latch.await();
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                // First pass: packages from packageLabels that also have an appLabels entry are
                // numbered 1, 2, … up to maxApps. For example, keys A, B, C with only A and C in
                // appLabels give A priority 1 and C priority 2.
                ArrayList<String> selectedApps = new ArrayList<>();
                ArrayList<AppLockItem> hasLabelApps = new ArrayList<>();
                Iterator<String> iterator = activity.packageLabels.keySet().iterator();
                for(; iterator.hasNext();) {
                    pkg = iterator.next();
                    if(activity.appLabels.containsKey(pkg) && priority <= activity.maxApps) {
                        selectedApps.add(pkg);
                        pkgLabel = activity.packageLabels.get(pkg);
                        if (pkgLabel == null)
                            pkgLabel = "";
                        hasLabelApps.add(new AppLockItem(pkg, pkgLabel, priority));
                        priority++;
                    }
                }

                // Second pass: previously stored entries not already chosen are appended,
                // continuing the same priority numbering with no cap and without checking
                // appLabels. Their label is empty when packageLabels has none.
                ArrayList<String> entries = new ArrayList<>(RecycleBinSource.entries);
                for(Iterator<String> entryIterator = entries.iterator(); entryIterator.hasNext();) {
                    pkg = entryIterator.next();
                    if(!selectedApps.contains(pkg)) {
                        selectedApps.add(pkg);
                        pkgLabel = activity.packageLabels.get(pkg);
                        if (pkgLabel == null)
                            pkgLabel = "";
                        hasLabelApps.add(new AppLockItem(pkg, pkgLabel, priority));
                        priority++;
                    }
                }

                // Every other appLabels package except this app's own becomes an unselected row,
                // with an empty label and the largest priority.
                ArrayList<AppLockItem> noLabelApps = new ArrayList<>();
                for(iterator = activity.appLabels.keySet().iterator(); iterator.hasNext();) {
                    pkg = iterator.next();
                    if(!selectedApps.contains(pkg) && !TextUtils.equals(pkg, activity.getPackageName())) {
                        noLabelApps.add(new AppLockItem(pkg, "", Integer.MAX_VALUE));
                    }
                }

                // selectedApps holds no duplicates, because the first pass walks unique keys and
                // the second checks contains, so the adapter's selection starts duplicate-free.
                Bundle bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), selectedApps);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), hasLabelApps);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), noLabelApps);
                return bundle;
            }
            return new Bundle();
        }

        /**
         * Runs on the main thread. It is skipped when the task was cancelled or the activity has
         * been collected.
         */
        @Override
        public void onPostExecute(Bundle bundle)
        {
            if(!isCancelled()) {
                GuideAppLockActivity activity = null;
                if (activityRef != null)
                    activity = activityRef.get();
                if(activity != null) {
                    ProgressBar progressBar = GuideAppLockActivity.getProgressBar(activity);
                    progressBar.setVisibility(8);
                    // A missing list throws instead of showing a partial screen.
                    Serializable obj = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (obj == null)
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ArrayList hasLabelApps = (ArrayList)obj;
                    obj = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (obj == null)
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ArrayList noLabelApps = (ArrayList)obj;
                    // The first-pass and second-pass rows keep their numbered order. The remaining
                    // rows are ordered by display name and then appended after them.
                    Collections.sort(hasLabelApps, GuideAppLockActivity.getPriorityComparator(activity));
                    Collections.sort(noLabelApps, GuideAppLockActivity.getLabelComparator(activity));
                    ArrayList sortedList = new ArrayList();
                    sortedList.addAll(hasLabelApps);
                    sortedList.addAll(noLabelApps);
                    GuideAppLockActivity.getAdapter(activity).setItems(sortedList);
                    GuideAppLockAdapter selectionAdapter = GuideAppLockActivity.getAdapter(activity);
                    Serializable serializable = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (serializable == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    ArrayList selectedApps = (ArrayList)serializable;
                    // Every first-pass and second-pass package starts checked, so the button
                    // becomes enabled whenever that set is not empty.
                    selectionAdapter.setSelectedPackages(selectedApps);
                    GuideAppLockActivity.getAdapter(activity).notifyDataSetChanged();
                    GuideAppLockActivity.updateNextButton(activity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String.valueOf(hasLabelApps.size());
                    Analytics.init();
                }
            }
        }

        /**
         * Runs on the main thread before doInBackground and shows the progress bar if the activity
         * still exists.
         */
        @Override
        public void onPreExecute()
        {
            Object obj = null;
            if (activityRef != null)
                obj = (GuideAppLockActivity)activityRef.get();
            if(obj != null) {
                obj = GuideAppLockActivity.getProgressBar(((GuideAppLockActivity) (obj)));
            } else {
                obj = null;
            }
            if(obj != null) {
                ((ProgressBar) (obj)).setVisibility(0);
            }
        }

        public LoadAppListTask(GuideAppLockActivity activity, CountDownLatch latch)
        {
            super();
            this.latch = latch;
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * An inner class, so it reads appLabels and appIcons straight from the owning activity when
     * binding rows.
     */
    public final class GuideAppLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList<AppLockItem> items = new ArrayList<>();
        public final ArrayList<String> selectedPackages = new ArrayList<>();

        /**
         * Toggles the package in the selection and flips the checkbox icon on the clicked holder
         * directly, without rebinding the row. It then recomputes the button. A package is only
         * added when it is absent, so clicks never create duplicates.
         */
        public static final void onItemClick(GuideAppLockAdapter adapter, AppLockItem item, RecyclerView.ViewHolder holder,
                GuideAppLockActivity activity, View view) {
            boolean contains = adapter.selectedPackages.contains(item.packageName);
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            if (contains) {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
                adapter.selectedPackages.remove(item.packageName);
            } else {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
                adapter.selectedPackages.add(item.packageName);
            }
            GuideAppLockActivity.updateNextButton(activity);
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
        {
            View view = View.inflate(GuideAppLockActivity.this, R.layout.item_guide_app_lock_content, null);
            return new AppViewHolder(view);
        }

        /**
         * Every visual field is set in both branches, because recycled holders keep state from the
         * rows they showed before.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
        {
            if (!(viewholder instanceof AppViewHolder)) {
                return;
            }
            Object obj = items.get(i);
            AppLockItem appLockItem = (AppLockItem)obj;
            AppViewHolder appViewHolder = (AppViewHolder)viewholder;
            // The name and icon come from the activity maps by package name; a missing entry gives
            // no text or no icon.
            appViewHolder.appNameView.setText(appLabels.get(appLockItem.packageName));
            appViewHolder.appIconView.setImageDrawable(appIcons.get(appLockItem.packageName));
            boolean flag;
            // An empty label hides the secondary text (8 is View.GONE); otherwise it is shown with
            // visibility 0, which is View.VISIBLE.
            if (appLockItem.label.length() == 0) {
                flag = true;
            } else {
                flag = false;
            }
            int sdk = 0;
            if (flag) {
                appViewHolder.appDescView.setText("");
                sdk = 8;
                appViewHolder.appDescView.setVisibility(8);
            } else {
                appViewHolder.appDescView.setText(appLockItem.label);
                appViewHolder.appDescView.setVisibility(sdk);
            }

            if (selectedPackages.contains(appLockItem.packageName)) {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_selected);
            } else {
                appViewHolder.lockStateView.setImageResource(R.drawable.svg_check_box_unselected);
            }
            GuideAppLockActivity activity = GuideAppLockActivity.this;
            // Rebound on each bind, so a recycled holder's click always acts on the item it
            // currently shows.
            viewholder.itemView.setOnClickListener(view -> onItemClick(this, appLockItem, viewholder, activity, view));
            return;
        }

        public GuideAppLockAdapter()
        {
            super();
        }

        public final int getSelectedCount()
        {
            return selectedPackages.size();
        }

        /**
         * Both setters clear and then copy, so later changes to the passed list do not alter the
         * adapter's contents.
         */
        public final void setItems(ArrayList<AppLockItem> arraylist)
        {
            items.clear();
            items.addAll(arraylist);
        }

        public final void setSelectedPackages(ArrayList<String> arraylist)
        {
            selectedPackages.clear();
            selectedPackages.addAll(arraylist);
        }

        /**
         * Looks up the four row views once per holder so binding does not repeat findViewById.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {

            public AppCompatImageView appIconView;
            public TextView appDescView;
            public TextView appNameView;
            public AppCompatImageView lockStateView;

            public AppViewHolder(View view)
            {
                super(view);
                View a = view.findViewById(R.id.guide_app_lock_item_app_icon);
                appIconView = (AppCompatImageView)a;
                a =  view.findViewById(R.id.guide_app_lock_item_lock_state);
                lockStateView = (AppCompatImageView)a;
                a = view.findViewById(R.id.guide_app_lock_item_app_name);
                appNameView = (TextView)a;
                a =  view.findViewById(R.id.guide_app_lock_item_app_desc);
                appDescView = (TextView)a;
            }
        }
    }

}
