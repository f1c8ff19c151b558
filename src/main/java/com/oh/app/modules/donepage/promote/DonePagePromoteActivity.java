/*
 * Shows a dialog-style screen after a finished task that asks the user to grant permissions, then
 * hands off to the done page. onCreate reads a DoneParam and a source string from the intent and
 * sets up the animation and the shining button, while the cancel button goes straight to
 * finishWithResult. The promote button queues one CleanTimer for each denied permission type in
 * pendingItems. startNextPending then moves these items one at a time into startedItems,
 * requesting the permission and starting a one-second poll timer. On each later onResume,
 * pendingResumeAction tries the next item, and once none are left the screen shows a toast,
 * launches the done page and finishes.
 */
package com.oh.app.modules.donepage.promote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.Timer;

import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.CleanTimer;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.ObjectFactory;
import nc.renaelcrepus.accessibility.PollTask;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.DonePagePromoteTask;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class DonePagePromoteActivity extends DialogBaseActivity {

    /**
     * Launch promote activity
     */
    public static final void start(DonePagePromoteActivity context) {
        if (context == null) {
            throw null;
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and drops the activities
        // above it, rather than creating a second copy on top.
        Intent intent = new Intent(context, DonePagePromoteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Set by onPromoteClicked and run on every onResume, so the next permission request happens
     * when the activity comes back to the foreground; cleared in onDestroy.
     */
    public Runnable pendingResumeAction;
    public DonePageUtils.DoneParam doneParam;
    public String source = "";
    /**
     * Items still waiting for their permission request; startNextPending takes them from the
     * front, in the order they were added.
     */
    public final ArrayList<CleanTimer> pendingItems = ObjectFactory.newArrayList();
    /**
     * Items whose request has already been made; kept so cancelAllTimers can also stop their
     * timers.
     */
    public final ArrayList<CleanTimer> startedItems = ObjectFactory.newArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_promote_smart_lock);

        // Read intent extras
        {
            final DonePageUtils.DoneParam param = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Missing extras fall back to an empty DoneParam and an empty source, so
            // finishWithResult has values to pass on after onCreate.
            doneParam = param != null ? param : new DonePageUtils.DoneParam();
            final String str = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.source = str != null ? str : "";
        }

        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();

        View rootView = findViewById(com.oh.app.common.R.id.rootView);
        Preconditions.checkNotNullExpressionValue(rootView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        View cancel_button = findViewById(com.pandroidh.rscts.boost.zoo.R.id.hc);
        Preconditions.checkNotNullExpressionValue(cancel_button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cancel_button.setOnClickListener(v -> onCancelClicked(this, v));

        LottieAnimationView animationView;
        {
            View view = findViewById(R.id.animationView);
            Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            animationView = (LottieAnimationView) view;
        }

        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationView.playAnimation();

        FlashButton flashButton;
        {
            View view = findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
            Preconditions.checkNotNullExpressionValue(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            flashButton = (FlashButton) view;
        }

        flashButton.startShine();
        flashButton.setOnClickListener(v -> onPromoteClicked(this, v));

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Back does nothing here; the buttons lead out through finishWithResult.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the resume action and stops the poll timers, so no request chain continues after
        // the activity is gone.
        this.pendingResumeAction = null;
        cancelAllTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until the promote button has queued and started a request; after that, each resume
        // tries the next pending item.
        if (pendingResumeAction != null) {
            pendingResumeAction.run();
        }
    }

    /**
     * Passes the stored DoneParam and source to DonePageUtils.launchDonePage and then closes this
     * screen; doneParam is set in onCreate, so the null branch is reached only if this runs before
     * it.
     */
    public final void finishWithResult() {
        DonePageUtils resultUtils = DonePageUtils.INSTANCE;

        // Do launch
        {
            {
                DonePageUtils.DoneParam param = doneParam;
                if (param == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                resultUtils.launchDonePage(this, param, this.source);
            }
        }
        finish();
    }

    public final void cancelAllTimers() {
        // Started items are moved back into pendingItems first, so one loop cancels the timers of
        // both lists; both lists end up empty.
        pendingItems.addAll(startedItems);
        startedItems.clear();
        for (CleanTimer item : pendingItems) {
            Timer timer = item.timer;
            if (timer != null) {
                timer.cancel();
            }
            item.timer = null;
        }

        pendingItems.clear();
    }

    /**
     * Start next pending item, return `true` if successfully started.
     */
    public final boolean startNextPending() {
        // Returns false without side effects when nothing is queued; both callers then show a
        // toast and finish.
        if (pendingItems.isEmpty()) {
            return false;
        }

        CleanTimer item;
        {
            // Taking from the front keeps the order in which onPromoteClicked checked the types:
            // usage access before the overlay window.
            Object removed = pendingItems.remove(0);
            Preconditions.checkNotNullExpressionValue(removed, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item = (CleanTimer) removed;
            startedItems.add(item);
        }

        {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), item.callbackData);
            AdManager.INSTANCE.requestPermission(this, item.callbackData, null);
            // A timer is created only when the item has none, so an item never gets two pollers;
            // count restarts at zero and the PollTask runs every 1000 ms after a first delay of
            // 1000 ms.
            if (item.timer == null) {
                item.count = 0;
                item.timer = new Timer();
                PollTask pollTask = new PollTask(item);
                item.timer.schedule(pollTask, 1000L, 1000L);
            }
        }

        return true;
    }

    public static final void onCancelClicked(DonePagePromoteActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finishWithResult();
    }

    public static final void onPromoteClicked(DonePagePromoteActivity activity, View v) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clears items from any earlier tap, so the queue is rebuilt from the current permission
        // state.
        activity.cancelAllTimers();

        {
            // Only types reported DENIED are queued; for example, if usage access is granted and
            // the overlay is denied, pendingItems holds a single item for SYSTEM_ALERT_WINDOW.
            for (AdManager.EventType type : new AdManager.EventType[]{AdManager.EventType.USAGE_ACCESS, AdManager.EventType.SYSTEM_ALERT_WINDOW}) {
                AdManager.PermissionResult result = AdManager.checkPermission$default(AdManager.INSTANCE, activity, type, null, 4);
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + type
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + result;
                if (result == AdManager.PermissionResult.DENIED) {
                    ArrayList<CleanTimer> items = activity.pendingItems;
                    CleanTimer newItem;
                    {
                        DonePagePromoteTask taskLauncher = new DonePagePromoteTask(activity, type);
                        newItem = new CleanTimer(type, taskLauncher);
                    }
                    items.add(newItem);
                }
            }
        }

        // When nothing was denied, or the first request cannot start, the user gets a toast and
        // the done page at once; startNextPending is not called on an empty queue because of the
        // short-circuit.
        if (activity.pendingItems.isEmpty() || !activity.startNextPending()) {
            {
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.finishWithResult();
            }
            return;
        }

        // Armed only after the first request has started, so the next onResume moves on to the
        // following item.
        activity.pendingResumeAction = () -> {
            retryPromoteOrFinish(activity);
        };
    }

    public static final void retryPromoteOrFinish(DonePagePromoteActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Once the last queued item has been requested, the chain ends with the toast and the done
        // page.
        if (!activity.startNextPending()) {
            Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            activity.finishWithResult();
        }
    }

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
}
