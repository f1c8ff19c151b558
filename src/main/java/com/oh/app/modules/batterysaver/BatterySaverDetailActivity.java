/*
 * Lists the running apps that appear in the launchable-app map, splits them into a pre-ticked
 * attention group and an unticked group for packages on a remote-config list, and sends the ticked
 * package names to BatterySaverOptimizeActivity once both accessibility and overlay permission are
 * present. onCreate builds the two header items, hands them to a FlexibleAdapter and wires the
 * save button. Every advice item shares updateCallback, which rescans all check states to drive
 * the button and its shadow. When a permission is missing, a dialog either starts a chain of
 * AdManager permission requests or, on cancel, plays an exit animation that ends on the done page.
 * The entry and exit animations share one colorAnimator and one handler.
 */
package com.oh.app.modules.batterysaver;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.accessibility.Analytics;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BatterySaverAdviceItem;
import nc.renaelcrepus.accessibility.BatterySaverHeaderItem;
import nc.renaelcrepus.accessibility.BatterySaverStepCallback;
import nc.renaelcrepus.accessibility.BezierMath;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.CleanTimePrefs;
import nc.renaelcrepus.accessibility.CollectionUtils;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.ListJoiner;
import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.PermissionChecker;
import nc.renaelcrepus.accessibility.Preconditions;
import kotlin.random.Random;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.ResultInfo;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StatusHolder;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.ToolsSpacingDecoration;
import nc.renaelcrepus.accessibility.UiUtils;
import kotlin.Unit;
import android.view.ViewPropertyAnimator;

/**
 * Implements StatusHolder through the started flag, which is read and written through isStarted
 * and setStarted.
 */
public final class BatterySaverDetailActivity extends DialogBaseActivity implements StatusHolder {

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public ViewGroup rootLayout;
    public View shadowView;
    public FlashButton saveButton;
    public RecyclerView recyclerView;

    public boolean started;

    /**
     * Holds the groups the adapter shows, attention first and then other, with empty groups left
     * out. The save-button click listener and updateCallback both scan it for ticked items.
     */
    public final List<BatterySaverHeaderItem> headerItems = BezierMath.newList();
    public FlexibleAdapter<BatterySaverHeaderItem> adapter;

    /**
     * Runs from 0 to 1. The entry and the exit animation each set a new duration on it, add an
     * update listener and start it again.
     */
    public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0, 1);
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. The exit
     * sequence uses it for its timed steps.
     */
    public final Handler handler = new Handler();
    /**
     * Passed to both header items and to every advice item, so a tick in either group rereads the
     * state of the whole list.
     */
    public final Function0<Unit> updateCallback;
    public final BatterySaverHeaderItem attentionItem;
    public final BatterySaverHeaderItem otherItem;
    /**
     * Gets the packages of the attention group and nothing else. Its size drives the description
     * text, the analytics count on open and estimatedMinutes.
     */
    public final ArrayList<String> packageNames;

    public final Function0<Unit> relaunchCallback;
    /**
     * Set once in onCreate. openDonePage turns it into milliseconds.
     */
    public int estimatedMinutes;

    /**
     * updateCallback must be assigned before the two header items are built, because both receive
     * it in their constructors.
     */
    public BatterySaverDetailActivity() {
        this.updateCallback = () -> {
            // Refreshes the rows first so their check marks match before the button state is
            // worked out.
            this.adapter.notifyDataSetChanged();

            List<BatterySaverAdviceItem> allItems = new ArrayList<>();
            for (BatterySaverHeaderItem headerItem : this.headerItems) {
                allItems.addAll(headerItem.items);
            }

            // Stays false when the list is empty or nothing is ticked. The loop stops at the first
            // ticked item it finds.
            boolean isChecked = false;
            if (!allItems.isEmpty()) {
                for (BatterySaverAdviceItem item : allItems) {
                    if (item.checked) {
                        isChecked = true;
                        break;
                    }
                }
            }

            // Ticked items make the button shine. With none ticked, clearing running stops the
            // shine without calling a method on the button.
            if (isChecked) {
                this.saveButton.startShine();
            } else {
                this.saveButton.running = false;
            }

            // For example, unticking the last ticked app disables the button, turns it gray and
            // removes its shadow from layout. Ticking any one app turns all three back on.
            this.saveButton.setEnabled(isChecked);
            this.saveButton.setBackgroundColor(isChecked ? ContextCompat.getColor(this, R.color.primary_color) : Color.GRAY);
            this.shadowView.setVisibility(isChecked ? View.VISIBLE : View.GONE);

            return Unit.INSTANCE;
        };

        // Both groups share the same callback, so the button reflects ticks across both of them.
        this.attentionItem = new BatterySaverHeaderItem(this, StringDecoder.decode(new byte[]{}, new byte[]{}), this.updateCallback);
        this.otherItem = new BatterySaverHeaderItem(this, StringDecoder.decode(new byte[]{}, new byte[]{}), this.updateCallback);
        this.packageNames = new ArrayList<>();
        // Wraps relaunch as a Kotlin Function0 that returns Unit.
        this.relaunchCallback = () -> {
            relaunch(this);

            return Unit.INSTANCE;
        };
    }

    /**
     * Back does not close the screen directly. It opens the same exit dialog as the toolbar home
     * button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_detail);

        View rootView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        Preconditions.checkNotNullExpressionValue(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The root is padded by the status bar height below, so its content starts under the
        // transparent status bar set up just before.
        this.rootLayout = (ViewGroup) rootView;
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();

        Dimens.Companion companion = Dimens.Companion;
        ViewGroup viewGroup = this.rootLayout;
        // Here and below, a null field leads to Preconditions.fail and then to throw null, so
        // execution never goes on with a null view or adapter.
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        viewGroup.setPadding(0, companion.getStatusBarHeight(), 0, 0);

        View toolbarView = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        Preconditions.checkNotNullExpressionValue(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.toolbar = (Toolbar) toolbarView;
        setSupportActionBar(this.toolbar);

        // The running-app list is checked for null before it is filtered.
        Iterable<AppInfo> appList = AppProcessManager.getRunningApps();

        Preconditions.checkNotNullExpressionValue(appList, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Keeps a running app when its package name is a key in PrefsHolder's launchable-app map.
        // Running apps without a launcher entry are dropped.
        ArrayList<AppInfo> launchableApps = new ArrayList<>();
        for (AppInfo appInfo : appList) {
            if (PrefsHolder.INSTANCE.getLaunchableApps().keySet().contains(appInfo.getPackageName())) {
                launchableApps.add(appInfo);
            }
        }

        // Reads a list of package names from RemoteConfig, with an empty list as the fallback
        // default. A package on this list goes to the other group instead of the attention group.
        List<String> optimizationWhitelist = (List<String>) RemoteConfig.getList(new ArrayList<>(), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // This app's own package is skipped. For example, with running apps A, B and this app,
        // where B is on the remote list, A goes ticked into attentionItem and into packageNames,
        // and B goes unticked into otherItem.
        for (AppInfo appInfo : launchableApps) {
            if (!Preconditions.areEqual(BaseJunkApplication.getAppContext().getPackageName(), appInfo.getPackageName())) {
                Preconditions.checkNotNullExpressionValue(optimizationWhitelist, StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (ListJoiner.contains(optimizationWhitelist, appInfo.getPackageName())) {
                    BatterySaverHeaderItem batterySaverHeaderItem = this.otherItem;
                    String packageName = appInfo.getPackageName();
                    Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Items in the other group get kind 1 and start unticked.
                    batterySaverHeaderItem.addItem(new BatterySaverAdviceItem(1, this, packageName, false, this.updateCallback));
                } else {
                    this.packageNames.add(appInfo.getPackageName());

                    BatterySaverHeaderItem batterySaverHeaderItem = this.attentionItem;
                    String packageName = appInfo.getPackageName();
                    Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Items in the attention group get kind 0 and start ticked, so the save button
                    // has ticked items from the start when this group is not empty.
                    batterySaverHeaderItem.addItem(new BatterySaverAdviceItem(0, this, packageName, true, this.updateCallback));
                }
            }
        }

        // One random draw from 0 to 2 gives 3 to 5 minutes per app, and every app uses the same
        // value. For example, 4 attention apps with a draw of 1 give 4 × 4 = 16 minutes. No
        // attention apps give 0.
        estimatedMinutes = packageNames.size() * (Random.Default.nextInt(3) + 3);

        TextView descLabel = findViewById(R.id.desc_label);
        // The string resource takes one integer argument, the number of attention apps.
        String template = CollectionUtils.getString(R.string.battery_saver_have_d_fast_power_consumption_app);
        Object[] formatArgs = {Integer.valueOf(this.packageNames.size())};
        String format = String.format(template, Arrays.copyOf(formatArgs, formatArgs.length));
        Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));

        descLabel.setText(format);

        // Both groups are marked expanded before the adapter is built, so expandItemsAtStartUp
        // opens them when the list first shows.
        this.attentionItem.setExpanded(true);
        this.otherItem.setExpanded(true);

        // A group with no children is left out, so no header shows without rows beneath it.
        if (!this.attentionItem.getSubItems().isEmpty()) {
            this.headerItems.add(this.attentionItem);
        }
        if (!this.otherItem.getSubItems().isEmpty()) {
            this.headerItems.add(this.otherItem);
        }

        this.adapter = new FlexibleAdapter<>(this.headerItems);
        FlexibleAdapter<BatterySaverHeaderItem> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Must run after the adapter has its data, since it works on the items flagged as
        // expanded.
        itemAdapter.expandItemsAtStartUp();

        View recyclerViewById = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.recyclerView = (RecyclerView) recyclerViewById;

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        FlexibleAdapter<BatterySaverHeaderItem> boundAdapter = this.adapter;
        if (boundAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        recyclerView.setAdapter(boundAdapter);
        RecyclerView managedRecyclerView = this.recyclerView;
        if (managedRecyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Uses the FlexibleAdapter library's linear layout manager with smooth scrolling.
        managedRecyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));

        RecyclerView decoratedRecyclerView = this.recyclerView;
        if (decoratedRecyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // ToolsSpacingDecoration adds spacing between the list's rows.
        decoratedRecyclerView.addItemDecoration(new ToolsSpacingDecoration());

        View buttonView = findViewById(R.id.save_battery_button);
        Preconditions.checkNotNullExpressionValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.saveButton = (FlashButton) buttonView;

        FlashButton flashButton = this.saveButton;
        if (flashButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Collects every ticked item across both groups. With none ticked it returns before any
        // analytics or permission check.
        flashButton.setOnClickListener(v -> {
            ArrayList<BatterySaverAdviceItem> allItems = new ArrayList<>();
            for (BatterySaverHeaderItem batterySaverHeaderItem : this.headerItems) {
                allItems.addAll(batterySaverHeaderItem.items);
            }

            ArrayList<BatterySaverAdviceItem> stopApps = new ArrayList<>();
            for (BatterySaverAdviceItem item : allItems) {
                if (item.checked) {
                    stopApps.add(item);
                }
            }

            int selectedList = stopApps.size();
            if (selectedList == 0) {
                return;
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // Records the number of ticked apps, then goes on to the permission check.
            CollectionUtils.recordCount(selectedList);
            Analytics.init();
            checkPermissionsAndOptimize();
        });

        View shadow = findViewById(R.id.save_battery_button_shadow);
        Preconditions.checkNotNullExpressionValue(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Kept as a field so updateCallback and onCancelClicked can change its visibility.
        this.shadowView = shadow;

        View appBarView = findViewById(R.id.appbar_layout);
        Preconditions.checkNotNullExpressionValue(appBarView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.appBarLayout = (AppBarLayout) appBarView;
        ViewGroup group = this.rootLayout;
        if (group == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Posting delays the entry animation until the current message is done and the views are
        // attached, so the animations start on laid-out views.
        group.post(() -> startEntryAnimation(this));

        StringDecoder.decode(new byte[]{}, new byte[]{});

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Records how many attention apps were found when the screen opened.
        CollectionUtils.recordCount(this.packageNames.size());
        Analytics.init();
    }

    /**
     * Checks accessibility and overlay permission. With both present it opens the optimize screen
     * with the ticked packages. Otherwise it shows a dialog that asks for the missing permissions.
     * Both the save button and the exit dialog's callback call it.
     */
    public final void checkPermissionsAndOptimize() {
        boolean isGranted;
        boolean isOverlayGranted;
        int accessibility;
        String accessibilityServicesString = null;
        try {
            // A missing secure setting is taken as 0, which counts as not granted.
            accessibility = Settings.Secure.getInt(BaseJunkApplication.appContext.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            accessibility = 0;
        }

        // Counts as granted only when the accessibility setting equals 1 and the enabled-services
        // string contains this app's package name, ignoring case. The match is a substring search
        // over the whole string.
        if (accessibility == 1 && (accessibilityServicesString = Settings.Secure.getString(BaseJunkApplication.appContext.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}))) != null) {
            isGranted = accessibilityServicesString.toLowerCase().contains(BaseJunkApplication.appContext.getPackageName().toLowerCase());
        } else {
            isGranted = false;
        }

        isOverlayGranted = !PermissionChecker.needsOverlayPermission();

        // finish removes this screen, so going back from the optimize screen does not return here.
        if (isGranted && isOverlayGranted) {
            Intent intent = new Intent(this, BatterySaverOptimizeActivity.class);

            String extra = StringDecoder.decode(new byte[]{}, new byte[]{});

            ArrayList<String> selectedPackages = new ArrayList<>();

            // Ticked packages are added attention group first, then other group, and passed as one
            // string ArrayList extra.
            selectedPackages.addAll(attentionItem.getSelectedTitles());
            selectedPackages.addAll(otherItem.getSelectedTitles());

            intent.putExtra(extra, selectedPackages);
            startActivity(intent);

            finish();
        } else {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, (ViewGroup) null);

            // Each listener keeps the two permission results from the moment the dialog was built,
            // so onOkClicked asks for the permissions that were missing then.
            dialogView.findViewById(R.id.cancel_button).setOnClickListener((View v) -> {
                onCancelClicked(this, v);
            });

            dialogView.findViewById(R.id.ok_button).setOnClickListener((View v) -> {
                onOkClicked(this, isGranted, isOverlayGranted, v);
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
            builder.setView(dialogView);
            // A cancelable dialog can be closed with back or a tap outside, and then neither
            // button listener runs.
            builder.setCancelable(true);

            Dialog dialog = builder.create();
            Preconditions.checkNotNullExpressionValue(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Shown through the base activity's showDialog, which keeps it so that dismissDialog
            // in either button handler can close it.
            showDialog(dialog);

            Window window = dialog.getWindow();
            // getWindow can return null, so the layout change applies only when a window exists.
            if (window != null) {
                BezierMath.setWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
            }

            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The exit dialog's callback reruns the permission flow only while the save button is enabled,
     * which updateCallback ties to at least one ticked item.
     */
    public final void showExitDialog() {
        CollectionUtils.showResultDialog(this, this, new ResultInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Button button = saveButton;
                if (button == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    throw null;
                }

                if (button.isEnabled()) {
                    checkPermissionsAndOptimize();
                }

                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters this activity from CollectionUtils each time it stops.
        CollectionUtils.unregister(this, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start refreshes AdManager.
        AdManager.INSTANCE.refresh();
    }

    @Override
    public boolean isStarted() {
        return this.started;
    }

    @Override
    public void setStarted(boolean started) {
        this.started = started;
    }

    public static final void relaunch(BatterySaverDetailActivity batterySaverDetailActivity) {
        // Starts this same activity again with fixed intent flags added.
        batterySaverDetailActivity.startActivity(new Intent(batterySaverDetailActivity, BatterySaverDetailActivity.class).addFlags(603979776));
    }

    /**
     * The exit sequence calls this after a delay, so the isFinishing check keeps a finished screen
     * from opening the done page.
     */
    public static final void openDonePage(BatterySaverDetailActivity batterySaverDetailActivity) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!batterySaverDetailActivity.isFinishing()) {
            // Saves the current time as the clean time before the done page opens.
            CleanTimePrefs.saveCleanTime(System.currentTimeMillis());

            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = batterySaverDetailActivity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNullExpressionValue(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

            doneParam.setTitle(title);
            String subtitle = batterySaverDetailActivity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.checkNotNullExpressionValue(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));

            doneParam.setSubtitle(subtitle);

            // estimatedMinutes × 60 is an int, and × 1000L makes it long. For example, 16 minutes
            // give 960000 ms, stored as the done page's count.
            long minutesToMillis = batterySaverDetailActivity.estimatedMinutes * 60 * 1000L;

            doneParam.count = minutesToMillis;

            DonePageUtils.INSTANCE.startPreActivityNoResult(batterySaverDetailActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));

            batterySaverDetailActivity.finish();
        }
    }

    /**
     * Closes the dialog and lists the missing permissions in a fixed order, accessibility first,
     * then overlay. It asks for the first one and gives the same iterator to
     * BatterySaverStepCallback, so the remaining steps come from that one iterator.
     */
    public static final void onOkClicked(BatterySaverDetailActivity batterySaverDetailActivity, boolean isAccessibilityGranted, boolean isOverlayGranted, View it) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        batterySaverDetailActivity.dismissDialog();

        ArrayList<AdManager.EventType> arrayList = new ArrayList<>();

        if (!isAccessibilityGranted) {
            arrayList.add(AdManager.EventType.ACCESSIBILITY);
        }
        if (!isOverlayGranted) {
            arrayList.add(AdManager.EventType.SYSTEM_ALERT_WINDOW);
        }

        Iterator<AdManager.EventType> next = arrayList.iterator();

        Preconditions.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // With nothing missing the iterator is empty and no request is made. The debug event is
        // still logged.
        if (next.hasNext()) {
            AdManager.INSTANCE.requestPermission(batterySaverDetailActivity, next.next(), new BatterySaverStepCallback(next, batterySaverDetailActivity));
        }

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Shows the next pending permission step.
    public static final void showNextStep(BatterySaverDetailActivity batterySaverDetailActivity, Iterator<AdManager.EventType> iterator) {
        // iterator.next() throws when no step is left, so a caller must check hasNext first. Each
        // request passes the same iterator along to a new callback.
        AdManager.INSTANCE.requestPermission(batterySaverDetailActivity, iterator.next(), new BatterySaverStepCallback(iterator, batterySaverDetailActivity));
    }

    /**
     * Cancel does not run the optimization. It resets the list and the app bar, collapses both
     * groups and hides the button area, then 500 ms later starts animateItemsOut, which leads to
     * the done page.
     */
    public static final void onCancelClicked(BatterySaverDetailActivity batterySaverDetailActivity, View view) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        batterySaverDetailActivity.dismissDialog();

        RecyclerView recyclerView = batterySaverDetailActivity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Jumps to the top so the exit animation, which walks rows from position 0, starts with
        // the first rows.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }

        AppBarLayout appBar = batterySaverDetailActivity.appBarLayout;
        if (appBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Expands the app bar without animation so it is fully shown during the color change.
        appBar.setExpanded(true, false);

        // The expanded flags are set directly. updateDataSet without animation then redraws the
        // list with both groups collapsed.
        batterySaverDetailActivity.attentionItem.expanded = false;
        batterySaverDetailActivity.otherItem.expanded = false;

        FlexibleAdapter<BatterySaverHeaderItem> itemAdapter = batterySaverDetailActivity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        itemAdapter.updateDataSet(batterySaverDetailActivity.headerItems, false);

        View shadow = batterySaverDetailActivity.shadowView;
        if (shadow == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        shadow.setVisibility(8);

        FlashButton flashButton = batterySaverDetailActivity.saveButton;
        if (flashButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        flashButton.setVisibility(8);

        View buttonContainer = batterySaverDetailActivity.findViewById(R.id.save_battery_button_container);
        ViewGroup viewGroup = (ViewGroup) buttonContainer;
        // Clears the container's elevation and gives it a flat background color.
        viewGroup.setElevation(0.0f);
        viewGroup.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        Handler delayHandler = batterySaverDetailActivity.handler;
        // Waits 500 ms before starting the exit animation. The shared handler runs it on the
        // activity's looper.
        delayHandler.postDelayed(() -> {
            animateItemsOut(batterySaverDetailActivity, viewGroup);
        }, 500);

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Makes the save button shine, moves the list back to translationY 0 from any offset it has,
     * and shifts the app bar, root and toolbar from primary_green_top to primary_red_top. Both
     * animations take 160 ms.
     */
    public static final void startEntryAnimation(BatterySaverDetailActivity batterySaverDetailActivity) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        FlashButton flashButton = batterySaverDetailActivity.saveButton;
        if (flashButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        flashButton.startShine();

        ViewPropertyAnimator animate = batterySaverDetailActivity.recyclerView.animate();

        ViewPropertyAnimator translationY = animate.translationY(0.0f);

        translationY.setDuration(160);
        translationY.start();

        int color = ContextCompat.getColor(batterySaverDetailActivity, R.color.primary_red_top);
        int color2 = ContextCompat.getColor(batterySaverDetailActivity, R.color.primary_green_top);

        batterySaverDetailActivity.colorAnimator.setDuration(160);

        BezierMath.prepare(batterySaverDetailActivity.colorAnimator);

        // applyAnimatedColor gets green as its start color and red as its end color.
        batterySaverDetailActivity.colorAnimator.addUpdateListener(valueAnimator -> {
            applyAnimatedColor(batterySaverDetailActivity, color2, color, valueAnimator);
        });

        batterySaverDetailActivity.colorAnimator.start();
    }

    /**
     * Turns the animator's current 0-to-1 value into a blend of the two colors and applies it to
     * the app bar, root and toolbar. For example, 0.5 gives the color halfway between start and
     * end in each ARGB channel.
     */
    public static final void applyAnimatedColor(BatterySaverDetailActivity batterySaverDetailActivity, int startColor, int endColor, ValueAnimator it) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            // The casts below need a boxed value that is not null, so a null value throws here
            // first.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        float floatValue = ((Float) animatedValue).floatValue();
        Object evaluate = batterySaverDetailActivity.argbEvaluator.evaluate(floatValue, startColor, endColor);

        // AppBarLayout is a LinearLayout, so the field can be used as one to set its background.
        LinearLayout linearLayout = batterySaverDetailActivity.appBarLayout;
        if (linearLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        linearLayout.setBackgroundColor(((Integer) evaluate).intValue());

        ViewGroup viewGroup = batterySaverDetailActivity.rootLayout;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        viewGroup.setBackgroundColor(((Integer) evaluate).intValue());

        ViewGroup viewGroup2 = batterySaverDetailActivity.toolbar;
        if (viewGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        viewGroup2.setBackgroundColor(((Integer) evaluate).intValue());
    }

    /**
     * Shifts the background from primary_red_top to primary_green_top over 1000 ms and slides the
     * rows out to the left. 760 ms after the start it opens the done page.
     */
    public static final void animateItemsOut(BatterySaverDetailActivity batterySaverDetailActivity, ViewGroup viewGroup) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        int color = ContextCompat.getColor(batterySaverDetailActivity, R.color.primary_red_top);
        int color2 = ContextCompat.getColor(batterySaverDetailActivity, R.color.primary_green_top);

        batterySaverDetailActivity.colorAnimator.setDuration(1000);

        batterySaverDetailActivity.colorAnimator.addUpdateListener(valueAnimator -> {
            applyAnimatedFraction(batterySaverDetailActivity, color, color2, valueAnimator);
        });

        // At the end the list and the button container are also set to the final green, which the
        // update listener does not color.
        batterySaverDetailActivity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                RecyclerView recyclerView = batterySaverDetailActivity.recyclerView;
                if (recyclerView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    throw null;
                }

                recyclerView.setBackgroundColor(color2);
                viewGroup.setBackgroundColor(color2);
            }
        });

        batterySaverDetailActivity.colorAnimator.start();

        RecyclerView recyclerView = batterySaverDetailActivity.recyclerView;
        if (recyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        // Slide the visible rows out to the left, one after another.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Walks positions from 0 until findViewByPosition returns null, so it covers the rows
            // laid out in a run from the top.
            int i = 0;
            while (true) {
                View itemView = layoutManager.findViewByPosition(i);
                if (itemView == null) {
                    break;
                }
                long index = (long) i;

                // Each row runs 140 ms shorter than the one before it, but never below 100 ms.
                // Each row starts 220 ms after the one before it. Rows 0 to 4 get 600/0, 460/220,
                // 320/440, 180/660 and 100/880 ms (duration/delay), so they end at 600, 680, 760,
                // 840 and 980 ms.
                long duration = 600 - (index * 140);

                ViewPropertyAnimator itemAnimator = itemView.animate();
                // Moving by minus the row's own width takes it fully past the left edge.
                itemAnimator.translationX(-((float) itemView.getWidth()));

                if (duration <= 100) {
                    duration = 100;
                }

                itemAnimator.setDuration(duration);
                itemAnimator.setStartDelay(index * 220);
                // The interpolator makes each slide ease in and ease out.
                itemAnimator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                itemAnimator.start();

                i++;
            }
        }

        // Starts 760 ms after the color animation, when rows 0 to 2 have finished. Later rows may
        // still be moving.
        batterySaverDetailActivity.handler.postDelayed(() -> {
            openDonePage(batterySaverDetailActivity);
        }, 760);
    }

    /**
     * Blends the two colors by the animator's fraction and applies the result to the root, toolbar
     * and app bar, but not to the list. For ofFloat(0, 1) the fraction and the animated value
     * agree.
     */
    public static final void applyAnimatedFraction(BatterySaverDetailActivity batterySaverDetailActivity, int color, int color2, ValueAnimator it) {
        Preconditions.checkNotNullParameter(batterySaverDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object evaluate = batterySaverDetailActivity.argbEvaluator.evaluate(it.getAnimatedFraction(), color, color2);

        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        int intValue = ((Integer) evaluate).intValue();

        ViewGroup viewGroup = batterySaverDetailActivity.rootLayout;
        if (viewGroup == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        viewGroup.setBackgroundColor(intValue);

        ViewGroup viewGroup2 = batterySaverDetailActivity.toolbar;
        if (viewGroup2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        viewGroup2.setBackgroundColor(intValue);

        LinearLayout linearLayout = batterySaverDetailActivity.appBarLayout;
        if (linearLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));

            throw null;
        }

        linearLayout.setBackgroundColor(intValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the resolved menu id is the home button, it shows the exit dialog and consumes the
        // event. Other items go to the superclass.
        if (BezierMath.resolveId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
