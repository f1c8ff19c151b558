/*
 * Lists the installed apps that are neither system apps nor this app, lets the user sort them by
 * name or by size, and uninstalls the checked ones. onAttach stores the host activity.
 * onCreateView builds appList from the PackageManager, wraps it in a FlexibleAdapter, wires the
 * header labels and the bottom button, and then either starts a size scan or sorts by name.
 * Sorting by size needs usage-stats access; without it a dialog requests that access and arranges
 * a refresh on the next resume. A batch uninstall is carried across resumes by the
 * uninstallPending flag: each resume unchecks the app just handled, drops apps that are gone and
 * launches the next checked one.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import androidx.fragment.app.Fragment;

public final class UserAppListFragment extends Fragment implements ChangeListener {
    /**
     * Set in onAttach by casting the context, so hosting this fragment in any other activity type
     * throws ClassCastException; every dialog, string and package lookup goes through it.
     */
    public DialogBaseActivity activity;
    public FlexibleAdapter<AppInfoItem> adapter;
    public TextView sizeLabel;
    public TextView nameLabel;
    public BottomButtonLayout bottomLayout;
    public TextView headerTitleLabel;
    /**
     * Stays true from the bottom-button click until uninstallNextPending finds no checked app
     * left, which keeps the uninstall chain running across onResume calls.
     */
    public boolean uninstallPending;
    /**
     * App whose uninstall screen was launched last by the chain; onResume unchecks it so the chain
     * moves on whether or not the user confirmed.
     */
    public AppInfoItem currentApp;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final JunkCleanManager uiHandler = new JunkCleanManager(new Handler(Looper.getMainLooper()));

    /**
     * Master list behind the adapter; both sorts reorder it in place and push it back with
     * updateDataSet.
     */
    public final ArrayList<AppInfoItem> appList = new ArrayList<>();
    /**
     * One-shot action that onResume runs once and then clears.
     */
    public Runnable refreshRunnable;
    /**
     * Holds the 300 ms polling timer started from the usage-access dialog; onResume cancels it and
     * sets it back to null.
     */
    public final PollingHandle refreshTimerHolder = new PollingHandle();

    public static final void onUsageAccessOkClicked(UserAppListFragment fragment, View view) {
        fragment.activity.dismissDialog();
        AdManager.INSTANCE.requestPermission(fragment.activity, AdManager.EventType.USAGE_ACCESS, null);
        // Runs on the next resume to rescan sizes if access was granted meanwhile
        fragment.refreshRunnable = () -> refreshIfUsagePermitted(fragment);
        PollingHandle pollingHandle = fragment.refreshTimerHolder;
        Function0<Unit> openAppManager = () -> {
            startAppManagerActivity(fragment);
            return Unit.INSTANCE;
        };
        // A timer is created only when none is running, so repeated OK taps don't stack timers; it
        // fires after 300 ms and then every 300 ms until onResume cancels it.
        if (pollingHandle.timer == null) {
            pollingHandle.timer = new Timer();
            pollingHandle.timer.schedule(new PollingTimerTask(pollingHandle, openAppManager), 300L, 300L);
        }
    }

    /**
     * Without usage access this does nothing and the list keeps its current order.
     */
    public static final void refreshIfUsagePermitted(UserAppListFragment fragment) {
        if (PermissionChecker.hasUsageStatsAccess()) {
            fragment.uiHandler.startScan(new StorageScanListener(fragment));
        }
    }

    /**
     * Uninstalls only this one app and leaves uninstallPending alone, so the checked batch is not
     * started.
     */
    public static final void onUninstallClicked(UserAppListFragment fragment, AppInfoItem appInfoItem, View view) {
        fragment.activity.dismissDialog();
        fragment.uninstallPackage(appInfoItem.packageName);
    }

    public static final void startAppManagerActivity(UserAppListFragment fragment) {
        Intent intent = new Intent(fragment.activity, AppManagerActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing AppManagerActivity in the task and
        // clears the activities above it, rather than stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.activity.startActivity(intent);
    }

    public static final void onSizeHeaderClicked(UserAppListFragment fragment, View view) {
        if (PermissionChecker.hasUsageStatsAccess()) {
            fragment.sortBySize();
        } else {
            View usageAccessDialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            usageAccessDialogView.findViewById(R.id.cancel_button).setOnClickListener(view2 -> onCancelButtonClicked(fragment, view2));
            usageAccessDialogView.findViewById(R.id.ok_button).setOnClickListener(view3 -> onUsageAccessOkClicked(fragment, view3));
            AlertDialog dialog = new AlertDialog.Builder(fragment.activity)
                    .setView(usageAccessDialogView)
                    .setCancelable(true)
                    .create();
            fragment.activity.showDialog(dialog);
        }
        // Logged whether the list was sorted or the dialog was shown.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Registered as the adapter's item-click listener. A position outside the current items, or a
     * package that is no longer installed, shows no dialog, and the method returns false in every
     * case.
     */
    public static final boolean onAppItemLongClick(UserAppListFragment fragment, View view, int position) {
        List<AppInfoItem> items = fragment.adapter.getCurrentItems();
        if (position >= 0 && position < items.size()) {
            AppInfoItem appInfoItem = items.get(position);
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_app_info_dialog, null);
            AppCompatImageView iconImageView = (AppCompatImageView) dialogView.findViewById(R.id.icon_image_view);
            TextView titleLabel = (TextView) dialogView.findViewById(R.id.title_label);
            TextView bodyLabel = (TextView) dialogView.findViewById(R.id.body_label);
            try {
                PackageInfo packageInfo = fragment.activity.getPackageManager().getPackageInfo(appInfoItem.packageName, PackageManager.GET_META_DATA);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                iconImageView.setImageDrawable(applicationInfo.loadIcon(fragment.activity.getPackageManager()));
                titleLabel.setText(packageInfo.applicationInfo.loadLabel(fragment.activity.getPackageManager()));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // lastUpdateTime is epoch milliseconds, wrapped in a Date so the pattern above can
                // format it.
                String lastUpdateTime = simpleDateFormat.format(new Date(packageInfo.lastUpdateTime));
                // The format arguments are, in order: version name, formatted update time, app
                // size from the scan (0 before any scan) and package name.
                bodyLabel.setText(fragment.activity.getString(R.string.app_manager_app_info_detail,
                        packageInfo.versionName, lastUpdateTime, SizeFormatter.INSTANCE.format(appInfoItem.appSize, true),
                        packageInfo.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            dialogView.findViewById(R.id.cancel_label).setOnClickListener(view2 -> onCancelLabelClicked(fragment, view2));
            dialogView.findViewById(R.id.uninstall_label).setOnClickListener(view3 -> onUninstallClicked(fragment, appInfoItem, view3));
            fragment.activity.showDialog(new AlertDialog.Builder(fragment.activity)
                    .setView(dialogView)
                    .setCancelable(true)
                    .create());
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the size scan started in onCreateView or refreshIfUsagePermitted before the items
        // are marked and the view cache is emptied.
        uiHandler.cancel();
        Iterator<AppInfoItem> iterator = adapter.getCurrentItems().iterator();
        while (iterator.hasNext()) {
            iterator.next().iconFailed = true;
        }
        viewCache.clear();
    }

    /**
     * Sums appSize over the checked items. For example, checked apps of 10 MB and 5 MB give the
     * with-size title for 15 MB. Checked apps whose size is still 0 enable the button but show the
     * no-size title.
     */
    public final void updateUninstallButton() {
        long totalSize = 0L;
        boolean anyChecked = false;
        for (AppInfoItem appInfoItem : adapter.getCurrentItems()) {
            if (appInfoItem.checked) {
                totalSize += appInfoItem.appSize;
                anyChecked = true;
            }
        }

        bottomLayout.setPositive(anyChecked);
        if (totalSize > 0L) {
            bottomLayout.getFlashButton().setText(activity.getString(R.string.app_manager_uninstall_size_title_with_size, SizeFormatter.INSTANCE.format(totalSize, true)));
        } else {
            bottomLayout.getFlashButton().setText(activity.getString(R.string.app_manager_uninstall_size_title_no_size));
        }
    }

    public final void sortByName() {
        nameLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        sizeLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        // Lists with zero or one item skip the sort but are still pushed to the adapter.
        if (appList.size() > 1) {
            ArrayList<AppInfoItem> arrayList = appList;
            CollectionUtils.sort(arrayList, new NameComparator<>());
        }

        // The false argument updates the adapter without animation.
        adapter.updateDataSet(appList, false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_app_manager_app, viewGroup, false);

        List<ApplicationInfo> installedApplications = activity.getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        appList.clear();
        for (ApplicationInfo applicationInfo : installedApplications) {
            // Skips system apps and this app's own package, so only user-installed apps are
            // listed.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (TextUtils.equals(applicationInfo.packageName, activity.getPackageName())) {
                continue;
            }
            String appLabel = PrefsHolder.INSTANCE.getAppLabel(applicationInfo.packageName);
            // A cached label can be missing, so it falls back to an empty string. Size starts at 0
            // until a scan fills it in.
            if (appLabel == null) {
                appLabel = "";
            }
            AppInfoItem appInfoItem = new AppInfoItem(activity, applicationInfo.packageName, appLabel, 0L);
            // Lets each item report check changes through onChanged, which refreshes the bottom
            // button.
            appInfoItem.listener = this;
            appList.add(appInfoItem);
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity));

        // The adapter is built on appList itself, and later sorts replace its data from that same
        // list.
        adapter = new FlexibleAdapter<>(appList, null);
        adapter.addListener((FlexibleAdapter.OnItemClickListener) (view, position) -> onAppItemLongClick(this, view, position));
        recyclerView.setAdapter(adapter);

        bottomLayout = (BottomButtonLayout) rootView.findViewById(R.id.bottom_button_layout);
        bottomLayout.getFlashButton().setOnClickListener(view -> onFlashButtonClicked(this, view));

        this.headerTitleLabel = (TextView) rootView.findViewById(R.id.header_title_label);
        // The header shows how many apps this filter kept.
        this.headerTitleLabel.setText(activity.getString(R.string.app_manager_tab_app_header_title, appList.size()));

        sizeLabel = (TextView) rootView.findViewById(R.id.header_size_label);
        sizeLabel.setOnClickListener(view -> onSizeHeaderClicked(this, view));

        nameLabel = (TextView) rootView.findViewById(R.id.header_name_label);
        nameLabel.setOnClickListener(view -> onNameHeaderClicked(this, view));

        // Size starts highlighted; when there is no access, sortByName below switches the
        // highlight to name.
        sizeLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        nameLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        if (PermissionChecker.hasUsageStatsAccess()) {
            uiHandler.startScan(new StorageScanListener(this));
        } else {
            sortByName();
        }

        // Nothing is checked yet, so this sets the disabled, no-size state.
        updateUninstallButton();
        return rootView;
    }

    public final void sortBySize() {
        sizeLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_green));
        nameLabel.setTextColor(ContextCompat.getColor(activity, R.color.black_54_transparent));

        if (appList.size() > 1) {
            ArrayList<AppInfoItem> arrayList = appList;
            CollectionUtils.sort(arrayList, new SizeComparator<>());
        }

        adapter.updateDataSet(appList, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = refreshRunnable;
        if (runnable != null) {
            runnable.run();
        }
        refreshRunnable = null;
        PollingHandle pollingHandle = refreshTimerHolder;
        Timer timer = pollingHandle.timer;
        if (timer != null) {
            timer.cancel();
        }
        pollingHandle.timer = null;
        if (uninstallPending) {
            AppInfoItem appInfoItem = currentApp;
            if (appInfoItem != null) {
                // Unchecking currentApp keeps uninstallNextPending from choosing it again, even if
                // the user cancelled its uninstall.
                appInfoItem.checked = false;
            }
            adapter.notifyDataSetChanged();
        }
        // Drop items whose packages are no longer installed
        ArrayList<AppInfoItem> removedItems = new ArrayList<>();
        for (AppInfoItem appInfoItem : adapter.getCurrentItems()) {
            if (TextUtils.isEmpty(appInfoItem.packageName)) {
                continue;
            }
            boolean installed = false;
            try {
                // getApplicationInfo throws when the package is absent; any exception counts as
                // not installed. Items with an empty package name are never removed.
                BaseJunkApplication.appContext.getPackageManager().getApplicationInfo(appInfoItem.packageName, PackageManager.GET_META_DATA);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
            if (!installed) {
                removedItems.add(appInfoItem);
            }
        }
        for (AppInfoItem appInfoItem : removedItems) {
            int index = adapter.getGlobalPositionOf(appInfoItem);
            // removeItem notifies the removal itself; appList, which sorting shows again, loses the app too
            appList.remove(appInfoItem);
            if (index != -1) {
                adapter.removeItem(index);
            }
        }
        updateUninstallButton();
        uninstallNextPending();
    }

    /**
     * Picks the first checked app in appList order. For example, with A and B checked, a click
     * launches A; the next resume unchecks A and launches B; the resume after that finds nothing
     * checked and clears the flag.
     */
    public final void uninstallNextPending() {
        ArrayList<AppInfoItem> checkedItems = new ArrayList<>();
        for (AppInfoItem appInfoItem : appList) {
            if (appInfoItem.checked) {
                checkedItems.add(appInfoItem);
            }
        }
        if (uninstallPending && !checkedItems.isEmpty()) {
            currentApp = checkedItems.get(0);
            uninstallPackage(checkedItems.get(0).packageName);
        } else {
            uninstallPending = false;
        }
    }

    public static final void resortByName(UserAppListFragment fragment) {
        fragment.sortByName();
    }

    public static final void onCancelLabelClicked(UserAppListFragment fragment, View view) {
        fragment.activity.dismissDialog();
    }

    public static final void onFlashButtonClicked(UserAppListFragment fragment, View view) {
        // The flag must be set before the call, otherwise uninstallNextPending would clear it at
        // once and launch nothing.
        fragment.uninstallPending = true;
        fragment.uninstallNextPending();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCancelButtonClicked(UserAppListFragment fragment, View view) {
        fragment.activity.dismissDialog();
    }

    public static final void onNameHeaderClicked(UserAppListFragment fragment, View view) {
        fragment.sortByName();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void resortBySize(UserAppListFragment fragment) {
        fragment.sortBySize();
    }

    /**
     * Starts the system screen through the fragment with a URI built from a scheme and the package
     * name. Any exception, such as no activity handling the intent, is printed and swallowed.
     */
    public final void uninstallPackage(String packageName) {
        try {
            Uri packageUri = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName, null);
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity stays stored for the fragment's lifetime, and every static handler here
        // reads it.
        activity = (DialogBaseActivity) context;
    }

    @Override
    public void onChanged() {
        updateUninstallButton();
    }
}
