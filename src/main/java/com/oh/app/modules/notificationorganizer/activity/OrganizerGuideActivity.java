/*
 * Guides the user through granting notification-listener access and then a second permission,
 * before it enables the blocked-notification store and hands over to OrganizerBlockedActivity. A
 * button click picks the step for whichever permission is still missing and asks for it through
 * AdManager. It then posts delayed messages to GuideHandler, which polls once a second and gives
 * up after two minutes. When a permission shows up, the handler brings this activity back to the
 * front, and onResume or onNewIntent carry the flow on. On creation it also replaces the
 * provider's notification rows from a background thread.
 */
package com.oh.app.modules.notificationorganizer.activity;

import nc.renaelcrepus.accessibility.HashUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.OrganizerHelper;
import nc.renaelcrepus.accessibility.PermissionMonitor;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * Shares returnedFromSettings, monitoring and handler between the click, the lifecycle callbacks
 * and GuideHandler.
 */
public final class OrganizerGuideActivity extends DialogBaseActivity {

    /*
     * Polls the permission state: 100/102 re-check every second until granted,
     * 101/103 stop the polling after two minutes.
     */
    public static final class GuideHandler extends Handler {

        public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Held weakly so that delayed messages still queued after the activity is gone do not keep
         * it alive; handleMessage returns early once it is cleared.
         */
        public final WeakReference<OrganizerGuideActivity> activityRef;

        @Override
        public void handleMessage(Message message) {
            OrganizerGuideActivity organizerGuideActivity = this.activityRef.get();
            if (organizerGuideActivity == null) {
                return;
            }
            if (message == null) {
                return;
            }
            switch (message.what) {
                case 100:
                    // Once the listener is on, the guide is relaunched and flagged so that
                    // onResume starts the second-permission check; 100 is not re-posted, so
                    // polling ends here.
                    if (OrganizerHelper.isListenerEnabled(organizerGuideActivity)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Intent intent = new Intent(organizerGuideActivity, OrganizerGuideActivity.class);
                        // NEW_TASK | CLEAR_TOP | SINGLE_TOP: bring the guide back to the front
                        intent.addFlags(872415232);
                        organizerGuideActivity.startActivity(intent);
                        organizerGuideActivity.returnedFromSettings = true;
                        // If the second permission is already present, break falls through to
                        // enabling the store; otherwise only the flag is left for onResume.
                        if (OrganizerHelper.hasSecondaryPermission(organizerGuideActivity)) {
                            break;
                        }
                        return;
                    }
                    // Re-posts itself, so with 101 due at 120000 ms the listener check runs
                    // roughly 120 times before it is cancelled.
                    sendEmptyMessageDelayed(100, 1000L);
                    return;
                case 101:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    removeMessages(100);
                    return;
                case 102:
                    if (OrganizerHelper.hasSecondaryPermission(organizerGuideActivity)) {
                        Intent intent2 = new Intent(organizerGuideActivity, OrganizerGuideActivity.class);
                        intent2.addFlags(872415232);
                        // Sets the boolean extra that onNewIntent reads to open the blocked list.
                        intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        organizerGuideActivity.startActivity(intent2);
                        break;
                    }
                    sendEmptyMessageDelayed(102, 1000L);
                    return;
                case 103:
                    removeMessages(102);
                    return;
                default:
                    return;
            }
            // Reached only by the break statements in cases 100 and 102, that is, once the second
            // permission is held.
            BlockedNotificationStore.setEnabled(true);
        }

        /**
         * The no-argument Handler constructor binds to the looper of the constructing thread,
         * which is the main thread when the activity is instantiated.
         */
        public GuideHandler(OrganizerGuideActivity organizerGuideActivity) {
            super();
            this.activityRef = new WeakReference<>(organizerGuideActivity);
        }
    }

    /**
     * Set by handler case 100 and consumed once by onResume, which resets it before scheduling the
     * second check.
     */
    public boolean returnedFromSettings;

    /**
     * True from PermissionMonitor.start in the click until onDestroy stops it, so stop runs only
     * if start did.
     */
    public boolean monitoring;

    public final String tag;

    public final String monitorTag;

    public final GuideHandler handler;

    public OrganizerGuideActivity() {
        new LinkedHashMap<>();
        this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.monitorTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.handler = new GuideHandler(this);
    }

    /**
     * Runs on a background thread from onCreate. It deletes every row at the notification URI
     * (null selection) and then inserts one row of three string columns plus a timestamp, so
     * repeated launches leave a single row.
     */
    public static final void insertGuideNotification(OrganizerGuideActivity activity) {
        ContentResolver contentResolver = BaseJunkApplication.context.getContentResolver();
        Uri uri = BlockedNotificationProvider.uriFactory.getNotificationUri(activity);
        Uri insertedUri = null;
        contentResolver.delete(uri, null, null);
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored as epoch milliseconds.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Long.valueOf(System.currentTimeMillis()));
        try {
            ContentResolver resolver = BaseJunkApplication.context.getContentResolver();
            BlockedNotificationProvider.UriFactory companion = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.context;
            insertedUri = resolver.insert(companion.getNotificationUri(context), values);
        } catch (Exception e) {
            // a failed insert is ignored
        }
        if (insertedUri != null) {
            ContentUris.parseId(insertedUri);
        }
    }

    /**
     * Listener missing leads to the first request and 100/101 polling. Listener on but second
     * permission missing leads to schedulePermissionCheck. Both present enables the store and
     * opens the blocked list directly.
     */
    public static final void onFlashButtonClick(OrganizerGuideActivity activity, View view) {
        if (!OrganizerHelper.isListenerEnabled(activity)) {
            PermissionMonitor.start(activity.monitorTag);
            activity.monitoring = true;
            AdManager.INSTANCE.requestPermission(activity, AdManager.EventType.ACCESS_NOTIFICATIONS, null);
            // Clearing before posting keeps repeated taps from stacking several polls or an early
            // stop message.
            activity.handler.removeMessages(100);
            activity.handler.removeMessages(101);
            activity.handler.sendEmptyMessageDelayed(100, 1000L);
            activity.handler.sendEmptyMessageDelayed(101, 120000L);
        } else if (!OrganizerHelper.hasSecondaryPermission(activity)) {
            activity.schedulePermissionCheck();
        } else {
            BlockedNotificationStore.setEnabled(true);
            activity.openBlockedActivity();
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.init();
    }

    /**
     * Second-stage request with the same clear-then-post pattern as the first, using 102 to poll
     * each second and 103 to stop after 120000 ms; called from the click and from onResume.
     */
    public final void schedulePermissionCheck() {
        AdManager.INSTANCE.requestPermission(this, AdManager.EventType.POST_NOTIFICATION, null);
        this.handler.removeMessages(102);
        this.handler.removeMessages(103);
        this.handler.sendEmptyMessageDelayed(102, 1000L);
        this.handler.sendEmptyMessageDelayed(103, 120000L);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup viewGroup = (ViewGroup) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        Dimens statusBarHelper = Dimens.Companion.create(this);
        // Once the status bar is transparent the layout would sit under it, so the root is padded
        // down by the status bar height below.
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        viewGroup.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g));
        FlashButton flashButton = (FlashButton) findViewById(R.id.flash_button);
        flashButton.startShine();
        flashButton.setOnClickListener(view -> onFlashButtonClick(this, view));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Off the main thread because the provider delete and insert are content-resolver I/O.
        new Thread(() -> insertGuideNotification(this)).start();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Analytics.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.monitoring) {
            this.monitoring = false;
            PermissionMonitor.stop(this.monitorTag);
        }
        // Drops every pending poll and stop message so nothing is handled for a destroyed
        // activity.
        this.handler.removeMessages(100);
        this.handler.removeMessages(101);
        this.handler.removeMessages(102);
        this.handler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Only the relaunch from handler case 102 carries this extra, so other new intents leave
        // the guide showing.
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            openBlockedActivity();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item closes the guide; every item is still passed to the superclass.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AdManager.INSTANCE.refresh();
        // Reaching this means the listener was granted during a settings round trip, so the second
        // permission is requested next, and only once.
        if (this.returnedFromSettings && !OrganizerHelper.hasSecondaryPermission(this)) {
            this.returnedFromSettings = false;
            schedulePermissionCheck();
        }
        // All three must hold, because the store is enabled only after the second permission.
        // Example: listener on and second permission present but store not yet enabled keeps the
        // guide open.
        if (OrganizerHelper.isListenerEnabled(this) && OrganizerHelper.hasSecondaryPermission(this)
                && BlockedNotificationStore.isEnabled()) {
            openBlockedActivity();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Finishing here means Back from the blocked list does not return to the guide.
     */
    public final void openBlockedActivity() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        finish();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
