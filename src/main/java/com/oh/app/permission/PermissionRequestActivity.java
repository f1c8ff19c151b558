/*
 * Shows a list of permission rows, each with an icon, title, description, a request button and a
 * check mark. Each time the screen resumes, it re-reads each permission's state through AdManager,
 * rebuilds the rows, and counts how many entries of the shared CleanerConstants.CATEGORIES are
 * still denied. When none are denied, it finishes. The bottom button requests every denied
 * category in turn, passing one iterator to PermissionCallback. A row's own button requests that
 * single permission, then brings this activity back to the top so onResume redraws.
 */
package com.oh.app.permission;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.accessibility.CleanTaskInfo;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RomUtils;
import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.CleanerConstants;
import nc.renaelcrepus.accessibility.PermissionCallback;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.BezierMath;

/**
 * 权限申请页面.
 *
 */
public final class PermissionRequestActivity extends DialogBaseActivity {

    /**
     * Rows to draw, replaced in onCreate. The ROM branch removes index 1, so that slot must stay
     * the SYSTEM_ALERT_WINDOW item.
     */
    public ArrayList<CleanTaskInfo> permissionItems = BezierMath.createList();
    /**
     * Parent of the inflated rows, set once in onCreate. onResume throws if it is still null.
     */
    public ViewGroup permissionContainer;

    /**
     * Sets up the toolbar with an up arrow, the status bar colour and the bottom button. It then
     * builds the five permission items and, on one ROM variant, drops the overlay item.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.secondary_orange));

        View permissionContainerView = findViewById(R.id.ll_permissions);
        // Verifies the view exists before it is cast and kept.
        Preconditions.checkNotNull(permissionContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        permissionContainer = (ViewGroup) permissionContainerView;

        BottomButtonLayout button = findViewById(R.id.btn_request_permission);
        button.getFlashButton().setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        button.setPositive(true);
        button.refreshState();
        // Requests all currently denied categories, starting a chain over one iterator.
        button.getFlashButton().setOnClickListener(v -> PermissionRequestActivity.requestPermissions(this, v));

        // Every item starts as DENIED. onResume overwrites each state before anything is drawn.
        // The item's count, name and path fields feed the icon, title and description. Its extra
        // field feeds the log label in requestItemPermission.
        this.permissionItems = CollectionUtils.toList(
            new CleanTaskInfo(
                AdManager.EventType.BACKGROUND_START_ACTIVITY,
                R.drawable.svg_permission_request_background_start_activity,
                getResources().getString(R.string.permission_request_background_start_activity_title),
                getResources().getString(R.string.permission_request_background_start_activity_desc), AdManager.PermissionResult.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{})),
            new CleanTaskInfo(
                AdManager.EventType.SYSTEM_ALERT_WINDOW,
                R.drawable.svg_permission_request_system_alert_window,
                getResources().getString(R.string.permission_request_system_alert_window_title),
                getResources().getString(R.string.permission_request_system_alert_window_desc), AdManager.PermissionResult.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{})),
            new CleanTaskInfo(
                AdManager.EventType.USAGE_ACCESS,
                R.drawable.svg_permission_request_usage_access,
                getResources().getString(R.string.permission_request_usage_access_title),
                getResources().getString(R.string.permission_request_usage_access_desc), AdManager.PermissionResult.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{})),
            new CleanTaskInfo(
                AdManager.EventType.ACCESS_NOTIFICATIONS,
                R.drawable.svg_permission_request_access_notifications,
                getResources().getString(R.string.permission_request_access_notifications_title),
                getResources().getString(R.string.permission_request_access_notifications_desc), AdManager.PermissionResult.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{})),
            new CleanTaskInfo(
                AdManager.EventType.POST_NOTIFICATION,
                R.drawable.svg_permission_request_post_notification,
                getResources().getString(R.string.permission_request_post_notification_title),
                getResources().getString(R.string.permission_request_post_notification_desc), AdManager.PermissionResult.DENIED, StringDecoder.decode(new byte[]{}, new byte[]{}))
        );

        // When the second ROM type reports a version containing the marker text,
        // SYSTEM_ALERT_WINDOW is dropped in two places. It leaves the shared CATEGORIES for the
        // rest of the process, and it leaves this list. For example, the list
        // [BACKGROUND_START_ACTIVITY, SYSTEM_ALERT_WINDOW, USAGE_ACCESS, ACCESS_NOTIFICATIONS,
        // POST_NOTIFICATION] becomes four rows.
        if (RomUtils.INSTANCE.isRomSecond()
            && RomUtils.INSTANCE.getRomVersion() != null) {
            String romVersion = RomUtils.INSTANCE.getRomVersion();
            Preconditions.checkNotNullString(romVersion);
            boolean bool = StringUtils.contains(romVersion, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
            if (bool) {
                CleanerConstants.CATEGORIES.remove(AdManager.EventType.SYSTEM_ALERT_WINDOW);
                permissionItems.remove(1);
            }
        }
    }

    /**
     * Runs on first display and again after every return from a settings screen, so rows always
     * reflect the latest permission states.
     */
    @Override
    public void onResume() {
        super.onResume();

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Refreshes the manager before any checkPermission call below.
        AdManager.INSTANCE.refresh();

        for (CleanTaskInfo info : permissionItems) {
            // Uses the default-argument form of checkPermission for each item's type.
            info.setState(AdManager.checkPermission$default(AdManager.INSTANCE, this, info.type, null, 4));
        }

        ViewGroup container = permissionContainer;
        if (container == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Clears old rows so repeated resumes do not stack duplicates.
        container.removeAllViews();
        for (CleanTaskInfo info : this.permissionItems) {
            Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View view = getLayoutInflater().inflate(R.layout.item_permission_request, null);
            // Captured for the click lambda, which needs the activity rather than the view.
            PermissionRequestActivity activity = this;

            ImageView imageView = view.findViewById(R.id.ivIcon);
            imageView.setImageResource(info.count);

            TextView title = view.findViewById(R.id.tvPermissionTitle);
            title.setText(info.name);

            TextView desc = view.findViewById(R.id.tvPermissionDesc);
            desc.setText(info.path);

            View requestButton = view.findViewById(R.id.btnRequestPermission);
            requestButton.setOnClickListener(v -> PermissionRequestActivity.requestItemPermission(info, activity, v));

            // GRANTED and PARTIALLY_GRANTED both count as done: the check mark shows and the
            // request button hides. Any other state shows the button.
            boolean contained = CollectionUtils.contains(new AdManager.PermissionResult[]{AdManager.PermissionResult.GRANTED, AdManager.PermissionResult.PARTIALLY_GRANTED}, info.state);
            view.findViewById(R.id.ivPermissionChecked).setVisibility(contained ? View.VISIBLE : View.GONE);
            requestButton.setVisibility(!contained ? View.VISIBLE : View.GONE);

            ViewGroup itemContainer = permissionContainer;
            if (itemContainer == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            itemContainer.addView(view);
        }

        // The count comes from CATEGORIES, not from the rows, so it can differ from the number of
        // visible buttons. For example, two denied categories display "2".
        AdManager manager = AdManager.INSTANCE;
        ArrayList<AdManager.EventType> list = new ArrayList<>();

        for (AdManager.EventType eventType : CleanerConstants.CATEGORIES) {
            AdManager.EventType next = eventType;
            boolean bool = (AdManager.checkPermission$default(manager, this, next, null, 4) == AdManager.PermissionResult.DENIED);
            if (bool) {
                list.add(next);
            }
        }

        TextView countText = findViewById(R.id.tv_permission_count);
        countText.setText(String.valueOf(list.size()));

        // With nothing left denied, the screen shows a toast and closes itself. This can happen
        // right after the last grant, on the resume that follows.
        if (list.isEmpty()) {
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Collects the denied categories in CATEGORIES order and requests only the first. Continuing
     * is left to PermissionCallback, which holds the same iterator. If nothing is denied, no
     * request is made.
     */
    public static final void requestPermissions(PermissionRequestActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));

        AdManager manager = AdManager.INSTANCE;
        ArrayList<AdManager.EventType> permissionTypes = new ArrayList<>();

        for (AdManager.EventType eventType : CleanerConstants.CATEGORIES) {
            AdManager.EventType next = eventType;
            boolean bool = (AdManager.checkPermission$default(manager, activity, next, null, 4) == AdManager.PermissionResult.DENIED);
            if (bool) {
                permissionTypes.add(next);
            }
        }

        Iterator<AdManager.EventType> iterator = permissionTypes.iterator();
        // The iterator of a fresh ArrayList is never null, so this check always passes.
        Preconditions.checkNotNull(iterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<AdManager.EventType> iter = iterator;

        if (iterator.hasNext()) {
            AdManager.INSTANCE.requestPermission(activity, iterator.next(), new PermissionCallback(iter, activity));
        }
    }

    /**
     * Calls next() without checking, so callers must confirm hasNext() first. On an exhausted
     * iterator it throws NoSuchElementException. Each request gets a new PermissionCallback over
     * the same iterator, so the chain moves one element per call.
     */
    public static final void requestNextPermission(PermissionRequestActivity activity, Iterator<AdManager.EventType> iterator) {
        AdManager.INSTANCE.requestPermission(activity, iterator.next(), new PermissionCallback(iterator, activity));
    }

    /**
     * Logs the item's extra label, which requireValue demands be present, then requests just this
     * item's type. Any callback event restarts the screen.
     */
    public static final void requestItemPermission(CleanTaskInfo info, PermissionRequestActivity activity, View view) {
        Preconditions.checkParameterNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(Preconditions.requireValue(info.extra, StringDecoder.decode(new byte[]{}, new byte[]{})));
        AdManager.INSTANCE.requestPermission(activity,
            info.type,
            new AdManager.Callback() {
                @Override
                public void onEvent(AdManager.EventType eventType) {
                    Preconditions.checkParameterNotNull(eventType, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    PermissionRequestActivity.restartActivity(activity);
                }
            }
        );
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings the existing instance forward instead of stacking a new
     * one. Anything above it is cleared, and returning to it re-runs onResume.
     */
    public static final void restartActivity(PermissionRequestActivity activity) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The up arrow closes the screen. Every item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id compared below is whatever resolveMenuId returns for this item.
        int id = BezierMath.resolveMenuId(new byte[]{}, new byte[]{}, item);
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
