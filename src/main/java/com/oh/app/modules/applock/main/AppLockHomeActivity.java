/*
 * Shows the app-lock home screen as a RecyclerView with two groups: locked packages, seeded from
 * PrefsStore entries, and every other launchable package, sorted by label. Toggling an item goes
 * through the LockStateListener, which slides the row out and, 300 ms later, moves it to the other
 * group, updates lockedApps and the count, and refreshes the adapter once no moves are pending.
 * Each onStart shows or hides the security-question prompt and runs checkPermissions. When
 * usage-stats or overlay permission is missing and PrefsStore holds entries, checkPermissions
 * shows a blocking dialog whose callbacks chain usage access, then overlay, then a recheck.
 * pendingAction lets a step run once on the next onResume.
 */
package com.oh.app.modules.applock.main;

import nc.renaelcrepus.accessibility.HashUtils;

import androidx.appcompat.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.view.OverScrollLayout;
import com.oh.app.view.RobotoMediumTextView;
import com.oh.app.view.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import nc.renaelcrepus.accessibility.AppLockGateActivity;
import nc.renaelcrepus.accessibility.AppLockGroupItem;
import nc.renaelcrepus.accessibility.AppLockItem;
import nc.renaelcrepus.accessibility.AppSettingsLauncher;
import nc.renaelcrepus.accessibility.AssistantRouter;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.CollectionUtils;
import android.view.animation.PathInterpolator;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.PermissionChecker;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.Dimens;
import eu.davidea.flexibleadapter.SelectableAdapter;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.MainThreadHelper;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Extends AppLockGateActivity, which supplies skipNextStart, showDialog and dismissDialog used
 * throughout.
 */
public final class AppLockHomeActivity extends AppLockGateActivity {
    /**
     * Shared by onCreate, the background task and the lock listener; each of them null-checks it
     * before calling updateDataSet.
     */
    public FlexibleAdapter<IFlexible<?>> adapter;

    /**
     * Set just before launching SecurityQuestionSetActivity so the follow-up runs when this screen
     * resumes; onResume runs it once and clears it.
     */
    public Runnable pendingAction;

    public ProgressBar progressBar;
    public TextView lockCountTextView;
    /**
     * Counts toggles whose 300 ms delay has not yet elapsed. onLockStateChanged increments it and
     * applyLockChange decrements it, and the adapter is rebuilt only when it returns to zero.
     */
    public int pendingAnimationCount;
    public AppLockGroupItem unlockedGroup;
    public ConstraintLayout securityQuestionGroup;
    public AppLockGroupItem lockedGroup;
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final ArrayList<IFlexible<?>> groupItems = new ArrayList<>();
    public final Handler handler = new Handler();
    /**
     * Keys are the locked package names and decide which packages are kept out of the unlocked
     * group; toggles made on this screen store the current time as the value.
     */
    public final HashMap<String, Long> lockedApps = new HashMap<>();
    public AppLockItem.LockStateListener lockStateListener;
    /**
     * Set whenever the permission branch of checkPermissions runs; cleared after the grant is
     * logged, so that log fires only after a request was made.
     */
    public boolean permissionRequested;
    /**
     * Memo for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Loads the launchable app list in the background and then fills the unlocked group.
    public static final class LoadLockedAppsTask extends AsyncTask {
        /**
         * Weak, so a task outliving the screen neither keeps the activity alive nor touches a
         * collected one.
         */
        public final WeakReference<AppLockHomeActivity> activityRef;

        @Override
        public Object doInBackground(Object[] params) {
            // The call runs off the main thread and its return is discarded; onPostExecute asks
            // for the list again on the main thread.
            PrefsHolder.INSTANCE.getLaunchablePackageNames();
            return Boolean.TRUE;
        }

        public LoadLockedAppsTask(AppLockHomeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            // The activity may already be gone, in which case the progress bar is left alone; 0 is
            // View.VISIBLE.
            AppLockHomeActivity activity = this.activityRef.get();
            ProgressBar bar = null;
            if (activity != null) {
                bar = activity.progressBar;
            }
            if (bar != null) {
                bar.setVisibility(0);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            AppLockHomeActivity activity = this.activityRef.get();
            if (activity != null) {
                ProgressBar bar = activity.progressBar;
                // 8 is View.GONE; the spinner hides before the list is filled.
                bar.setVisibility(8);
                for (String packageName : PrefsHolder.INSTANCE.getLaunchablePackageNames()) {
                    // Skipping locked packages keeps each package in exactly one group.
                    if (activity.lockedApps.containsKey(packageName)) {
                        continue;
                    }
                    AppLockGroupItem group = activity.unlockedGroup;
                    AppLockItem appLockItem = new AppLockItem(activity, packageName);
                    appLockItem.setLockListener(activity.lockStateListener);
                    group.addItem(appLockItem);
                    AppLockGroupItem sortedGroup = activity.unlockedGroup;
                    // The group is re-sorted by label after every addition, so it stays ordered
                    // while it fills.
                    CollectionUtils.sortWith(sortedGroup.items, AppLockGroupItem::compareByLabel);
                }
                FlexibleAdapter itemAdapter = activity.adapter;
                if (itemAdapter != null) {
                    // A single rebuild after the loop shows the whole filled group at once.
                    itemAdapter.updateDataSet(activity.groupItems, false);
                }
            }
        }
    }

    /**
     * Click handler for the permission dialog's button; it sends the user to whichever permission
     * is still missing, usage access first.
     */
    public static final void onPermissionButtonClick(AppLockHomeActivity activity, AlertDialog dialog, Runnable usageAccessCallback, Runnable overlayCallback, View view) {
        DialogBaseActivity baseActivity = activity;
        // guideActivity is the reference captured by the delayed report below.
        DialogBaseActivity guideActivity = baseActivity;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        dialog.dismiss();
        // Set before leaving for system settings so the gate activity can treat the return
        // differently.
        activity.skipNextStart = true;
        if (PermissionChecker.isUsageStatsDenied()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AssistantRouter.sendName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing or refused settings screen is only logged, so the rest of the handler
            // still runs.
            try {
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).addFlags(603979776));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Reports the activity 100 ms after settings opens.
            MainThreadHelper.mainHandler.postDelayed(() -> MainThreadHelper.report(guideActivity), 100L);
            // Restart the pending grant checks; the callback travels with the message.
            MainThreadHelper.mainHandler.removeMessages(10086);
            MainThreadHelper.mainHandler.removeMessages(10087);
            Message message = Message.obtain();
            message.what = 10086;
            message.obj = usageAccessCallback;
            MainThreadHelper.mainHandler.sendMessageDelayed(message, 2000L);
            MainThreadHelper.mainHandler.sendEmptyMessageDelayed(10087, 60000L);
        } else if (PermissionChecker.needsOverlayPermission()) {
            // Reached only when usage access is already granted; overlayCallback runs from the
            // settings launcher.
            AppSettingsLauncher.INSTANCE.openSettings(activity, overlayCallback);
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Second link of the chain: it brings this screen back to the front, then either opens overlay
     * settings with the next callback or, when overlay is already granted, sends a number to
     * AssistantRouter.
     */
    public static final void onUsageAccessGranted(AppLockHomeActivity activity, Runnable runnable) {
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(603979776));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PermissionChecker.needsOverlayPermission()) {
            activity.skipNextStart = true;
            AppSettingsLauncher.INSTANCE.openSettings(activity, runnable);
        } else {
            AssistantRouter.sendNumber(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing once both the access token and the session key are non-empty, the same test
     * onStart uses to hide the prompt. Reached through pendingAction, so it only nags if the user
     * came back without finishing setup.
     */
    public static final void showSecurityQuestionDialog(AppLockHomeActivity activity) {
        if (PrefsStore.getAccessToken().length() == 0 || PrefsStore.getSessionKey().length() == 0) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            View view = View.inflate(activity, R.layout.dialog_app_lock_home_security_question, null);
            ((TextView) view.findViewById(R.id.cancelButton)).setOnClickListener(clicked -> onSecurityQuestionCancelClick(dialog, clicked));
            ((TextView) view.findViewById(R.id.okButton)).setOnClickListener(clicked -> onSecurityQuestionOkClick(dialog, activity, clicked));
            dialog.setView(view);
            dialog.setCancelable(true);
            activity.showDialog(dialog);
        }
    }

    /**
     * Last link of the chain: it returns to this screen and reruns checkPermissions, which
     * dismisses the dialog or shows it again.
     */
    public static final void onOverlayPermissionGranted(AppLockHomeActivity activity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.skipNextStart = true;
        AssistantRouter.sendNumber(StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AppLockHomeActivity.class).addFlags(603979776));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.checkPermissions();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null extra is compared as an empty string. When it matches, a second extra picks
        // between two branches that each call Analytics.init.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String source = "";
        if (Objects.equals(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String sourceExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (sourceExtra != null) {
                source = sourceExtra;
            }
            if (Objects.equals(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            } else if (Objects.equals(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            }
        }
        setContentView(R.layout.activity_app_lock_home);
        Dimens statusBar = Dimens.Companion.create(this);
        statusBar.setTransparentStatusBar();
        statusBar.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        // The status bar was made transparent above, so the root is padded by its height to keep
        // content below it.
        RelativeLayout rootView = (OverScrollLayout) findCachedView(R.id.rootView);
        Dimens.Companion companion2 = Dimens.Companion;
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ProgressBar bar = (ProgressBar) findCachedView(R.id.progress_bar);
        this.progressBar = bar;
        TypefaceTextView countView = (TypefaceTextView) findCachedView(R.id.app_lock_home_header_lock_count_text_view);
        this.lockCountTextView = countView;
        ConstraintLayout questionGroup = (ConstraintLayout) findCachedView(R.id.app_lock_home_security_question_group);
        this.securityQuestionGroup = questionGroup;
        // The locked set is seeded from stored entries before the listener and groups are built,
        // so both groups can be filled from it.
        this.lockedApps.putAll(PrefsStore.getEntries());
        TextView textView = this.lockCountTextView;
        textView.setText(String.valueOf(this.lockedApps.size()));
        final AppLockItem.LockStateListener lockStateListener = new AppLockItem.LockStateListener() {
            // Moves the item to the other group once its slide-out animation has finished.
            public static final void applyLockChange(boolean unlocked, AppLockHomeActivity appLockHomeActivity, String packageName, AppLockItem appLockItem) {
                AppLockGroupItem targetGroup;
                if (unlocked) {
                    appLockHomeActivity.lockedApps.remove(packageName);
                    AppLockGroupItem sourceGroup = appLockHomeActivity.lockedGroup;
                    sourceGroup.removeItem(appLockItem);
                    targetGroup = appLockHomeActivity.unlockedGroup;
                } else {
                    appLockHomeActivity.lockedApps.put(packageName, System.currentTimeMillis());
                    AppLockGroupItem sourceGroup = appLockHomeActivity.unlockedGroup;
                    sourceGroup.removeItem(appLockItem);
                    targetGroup = appLockHomeActivity.lockedGroup;
                }
                targetGroup.addItem(appLockItem);
                // Example: two toggles inside 300 ms raise the count to 2. The first delayed move
                // brings it to 1 with no refresh, and the second brings it to 0 and rebuilds once
                // with both moves.
                if (--appLockHomeActivity.pendingAnimationCount == 0) {
                    FlexibleAdapter itemAdapter = appLockHomeActivity.adapter;
                    if (itemAdapter != null) {
                        itemAdapter.updateDataSet(appLockHomeActivity.groupItems, false);
                    }
                }
                TextView countText = appLockHomeActivity.lockCountTextView;
                // The header count is refreshed on every move, even while a rebuild is held back.
                countText.setText(String.valueOf(appLockHomeActivity.lockedApps.size()));
            }

            @Override
            public void onLockStateChanged(AppLockItem appLockItem, String packageName, boolean unlocked) {
                AppLockHomeActivity appLockHomeActivity = AppLockHomeActivity.this;
                // Incremented before the delay is scheduled, so a pending move always holds the
                // adapter refresh back.
                appLockHomeActivity.pendingAnimationCount++;
                SelectableAdapter selectableAdapter = appLockHomeActivity.adapter;
                RecyclerView recyclerView;
                RecyclerView.LayoutManager layoutManager;
                View itemView;
                if (selectableAdapter != null && (recyclerView = selectableAdapter.getRecyclerView()) != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
                    FlexibleAdapter currentAdapter = AppLockHomeActivity.this.adapter;
                    // -1 is used when there is no adapter. Rows that are off screen also give
                    // null, so they skip the animation but are still moved.
                    itemView = layoutManager.findViewByPosition(currentAdapter == null ? -1 : currentAdapter.getGlobalPositionOf(appLockItem));
                } else {
                    itemView = null;
                }
                if (itemView != null) {
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                    // Slides the row left by its own width over 300 ms, matching the delay before
                    // the data moves.
                    animator.translationX(-(float) itemView.getWidth());
                    animator.setDuration(300L);
                    // Cubic Bezier easing with control points (0.4, 0) and (0.2, 1): a quick start
                    // and a gentle settle.
                    animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    animator.start();
                }
                AppLockHomeActivity owner = AppLockHomeActivity.this;
                // Captures the values of this call, so each toggle moves its own item even when
                // several are pending.
                owner.handler.postDelayed(() -> applyLockChange(unlocked, owner, packageName, appLockItem), 300L);
            }
        };
        this.lockStateListener = lockStateListener;
        String lockedTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLockGroupItem lockedItems = new AppLockGroupItem(this, lockedTitle);
        this.lockedGroup = lockedItems;
        // The locked group starts collapsed and the unlocked group expanded; both draw a bottom
        // line.
        lockedItems.expanded = false;
        lockedItems.showBottomLine = true;
        for (String packageName : this.lockedApps.keySet()) {
            AppLockGroupItem group = this.lockedGroup;
            AppLockItem appLockItem = new AppLockItem(this, packageName);
            appLockItem.setLockListener(lockStateListener);
            group.addItem(appLockItem);
        }
        String unlockedTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        AppLockGroupItem unlockedItems = new AppLockGroupItem(this, unlockedTitle);
        this.unlockedGroup = unlockedItems;
        unlockedItems.expanded = true;
        unlockedItems.showBottomLine = true;
        // If the package list is ready, the unlocked group is filled right here. Otherwise
        // LoadLockedAppsTask fills it later and rebuilds the adapter itself.
        if (PrefsHolder.INSTANCE.isReady()) {
            for (String packageName : PrefsHolder.INSTANCE.getLaunchablePackageNames()) {
                if (this.lockedApps.containsKey(packageName)) {
                    continue;
                }
                AppLockGroupItem group = this.unlockedGroup;
                AppLockItem appLockItem = new AppLockItem(this, packageName);
                appLockItem.setLockListener(lockStateListener);
                group.addItem(appLockItem);
                AppLockGroupItem sortedGroup = this.unlockedGroup;
                CollectionUtils.sortWith(sortedGroup.items, AppLockGroupItem::compareByLabel);
            }
        } else {
            AsyncTask<Void, Void, Boolean> task = new LoadLockedAppsTask(this);
            TaskExecutor executors = TaskExecutor.INSTANCE;
            task.executeOnExecutor(TaskExecutor.executor, new Void[0]);
        }
        // Order matters: the locked group is the first row and the unlocked group the second.
        ArrayList list = this.groupItems;
        AppLockGroupItem firstGroup = this.lockedGroup;
        list.add(firstGroup);
        ArrayList list1 = this.groupItems;
        AppLockGroupItem secondGroup = this.unlockedGroup;
        list1.add(secondGroup);
        ArrayList list2 = this.groupItems;
        this.adapter = new FlexibleAdapter<>(list2, null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(this.groupItems, false);
        }
        CollectionUtils.callProvider(AssistantRouter.getContentUri(), AssistantRouter.CONTENT_PATH, null, null);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Records the size of the seeded locked set as it was at creation.
        CollectionUtils.recordLockedAppCount(this.lockedApps.size());
        Analytics.init();
    }

    /**
     * Runs on every return to the screen, so a grant made in settings, or security questions set
     * elsewhere, is picked up here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PrefsStore.getAccessToken().length() > 0 && PrefsStore.getSessionKey().length() > 0) {
            ViewGroup viewGroup = this.securityQuestionGroup;
            viewGroup.setVisibility(8);
        } else {
            ViewGroup viewGroup = this.securityQuestionGroup;
            viewGroup.setVisibility(0);
            ViewGroup viewGroup2 = this.securityQuestionGroup;
            // A tap opens the setup screen and queues the reminder dialog for the next onResume.
            viewGroup2.setOnClickListener(view -> onSecurityQuestionGroupClick(this, view));
        }
        checkPermissions();
    }

    /**
     * With both permissions granted, a one-time MmkvStore flag makes the dismiss, toast and log
     * happen only on the first such check. Otherwise, and only while PrefsStore holds entries, it
     * shows the enforcing dialog. With no entries and a missing permission it does nothing.
     */
    public final void checkPermissions() {
        boolean usageStatsDenied = PermissionChecker.isUsageStatsDenied();
        boolean needsOverlay = PermissionChecker.needsOverlayPermission();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!usageStatsDenied && !needsOverlay) {
            MmkvStore store = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The flag is written before the side effects, so later starts skip this block.
            if (!store.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                store.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                dismissDialog();
                CollectionUtils.callProvider(AssistantRouter.getContentUri(), AssistantRouter.CONTENT_PATH, null, null);
                // Length 1 is Toast.LENGTH_LONG.
                Toast.makeText(BaseJunkApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                if (this.permissionRequested) {
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.permissionRequested = false;
                }
            }
        } else if (PrefsStore.getEntryCount() > 0) {
            CollectionUtils.callProvider(AssistantRouter.getContentUri(), AssistantRouter.ACTION_SHOW_NAME, null, null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Permissions are read again, so a grant that landed in between dismisses the dialog
            // instead of showing a new one.
            boolean firstMissing = PermissionChecker.isUsageStatsDenied();
            boolean secondMissing = PermissionChecker.needsOverlayPermission();
            if (!firstMissing && !secondMissing) {
                dismissDialog();
            } else {
                // The callbacks are built inner-first, so the usage callback can hand the overlay
                // callback on; this mirrors the order the button handler follows.
                Runnable overlayCallback = () -> onOverlayPermissionGranted(this);
                Runnable usageAccessCallback = () -> onUsageAccessGranted(this, overlayCallback);
                View inflate = View.inflate(this, R.layout.dialog_app_lock_home_enforce_permission, null);
                View messageView = inflate.findViewById(com.pandroidh.rscts.boost.zoo.R.id.jl);
                ((TextView) messageView).setText(getString(R.string.app_lock_home_enforce_permission_text, getString(R.string.app_name)));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(inflate);
                AlertDialog permissionDialog = builder.create();
                // A permission that is already granted gets its line greyed out, leaving only the
                // missing one highlighted.
                if (!firstMissing) {
                    ((TextView) inflate.findViewById(R.id.dialogFirstPermissionText)).setTextColor(CollectionUtils.getColor(R.color.dialog_disable_text));
                }
                if (!secondMissing) {
                    ((TextView) inflate.findViewById(R.id.dialogSecondPermissionText)).setTextColor(CollectionUtils.getColor(R.color.dialog_disable_text));
                }
                ((RobotoMediumTextView) inflate.findViewById(R.id.bottomButton))
                        .setOnClickListener(view -> onPermissionButtonClick(this, permissionDialog, usageAccessCallback, overlayCallback, view));
                // The back key leaves for the main screen instead of closing the dialog, and
                // outside taps are ignored, so the dialog cannot be dismissed in place.
                permissionDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onPermissionDialogKey(this, dialogInterface, keyCode, keyEvent));
                permissionDialog.setCanceledOnTouchOutside(false);
                showDialog(permissionDialog);
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Set even when the recheck found nothing missing.
            this.permissionRequested = true;
        }
    }

    public static final void onSecurityQuestionGroupClick(AppLockHomeActivity activity, View view) {
        // Runs after SecurityQuestionSetActivity returns, through onResume.
        activity.pendingAction = () -> showSecurityQuestionDialog(activity);
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * A null lookup is not cached, so a view missing now is looked up again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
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

    /**
     * Returns false, so the dialog's own key handling still runs after the redirect.
     */
    public static final boolean onPermissionDialogKey(AppLockHomeActivity appLockHomeActivity, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // KEYCODE_BACK leaves the app lock screen for the main screen.
        if (i == 4) {
            appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, MainActivity.class).addFlags(603979776));
            appLockHomeActivity.finish();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_lock_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the screen and the settings entry opens AppLockSettingActivity; either way
        // the item is passed on to super.
        int itemId = HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem);
        if (itemId != android.R.id.home) {
            if (itemId == R.id.app_lock_setting_entrance) {
                startActivity(new Intent(this, AppLockSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public static final void onSecurityQuestionCancelClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses before launching, so the dialog is not left behind the setup screen.
     */
    public static final void onSecurityQuestionOkClick(AlertDialog dialog, AppLockHomeActivity appLockHomeActivity, View view) {
        dialog.dismiss();
        appLockHomeActivity.startActivity(new Intent(appLockHomeActivity, SecurityQuestionSetActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the queued step once and then clears it, so later resumes do not repeat it.
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingAction = null;
    }
}
