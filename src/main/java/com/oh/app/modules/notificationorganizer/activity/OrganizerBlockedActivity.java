/*
 * Shows the notifications stored as blocked and lets the user check rows, swipe one away, or clear
 * the checked ones. onResume runs loadBlockedList on a background executor, and that method posts
 * refreshList back to the main-thread handler. BlockedObserver repeats the same load whenever the
 * blocked-notification URI changes, except while a clear is running. The check state is kept in a
 * key-value store as the post times of unchecked rows, joined by separatorPattern: saveUnblocked
 * writes it and refreshList reads it back. onCreate must assign the view fields before
 * updateHeader or updateButtons run, because both throw when a field is still null.
 */
package com.oh.app.modules.notificationorganizer.activity;

import androidx.core.content.ContextCompat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerBarProvider;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.RobotoMediumTextView;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.accessibility.TaskExecutor;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.NotificationItem;
import eu.davidea.flexibleadapter.Payload;
import nc.renaelcrepus.accessibility.OrganizerHelper;
import nc.renaelcrepus.accessibility.OrganizerItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;

/**
 * The list screen runs on top of DialogBaseActivity; its views, adapter and listeners are wired
 * once in onCreate.
 */
public class OrganizerBlockedActivity extends DialogBaseActivity {

    /**
     * This holds the view with id ad_area; nothing else in this class reads it after onCreate.
     */
    public View adView;
    public CheckBox selectAllBox;
    public ViewGroup adContainer;
    /**
     * This stays null until showTip finds the tip container, so every use of it checks for null
     * first.
     */
    public View tipView;
    public TextView contentText;
    public View emptyView;
    public Button cleanButton;
    public ImageView clearBackground;
    public ViewGroup headerView;

    /**
     * Set to true when the clean button starts deleting, so BlockedObserver ignores the provider
     * changes that deletion causes. Nothing in this class sets it back to false; the clear flow
     * ends in showDonePage, which finishes the activity.
     */
    public boolean deleting;
    /**
     * Every item animation lasts 200 ms. The done page is posted after twice this, 400 ms, so the
     * removal animation can finish first.
     */
    public final long delay = 200L;
    /**
     * These are the store name and key under which saveUnblocked writes the post times of
     * unchecked rows and refreshList reads them.
     */
    public final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String prefsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Assigned only in onCreate. Reading it through getAdapter before that throws.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * Built when the activity is constructed, so it posts to the main thread; background loads use
     * it to hand their results back.
     */
    public final Handler handler = new Handler();
    /**
     * The observer gets its own Handler, so onChange callbacks also arrive on the main thread.
     */
    public final BlockedObserver observer = new BlockedObserver(new Handler());

    /**
     * Maps a view id to its view; getCachedView fills it lazily so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_block);

        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();

        Dimens.Companion companion = Dimens.Companion;
        ConstraintLayout rootLayout = (ConstraintLayout) getCachedView(R.id.rootView);
        Dimens.Companion companion2 = Dimens.Companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar set up just above.
        rootLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);

        // Each required view is fetched and checked for null before being kept in a field. The
        // later null checks on these fields therefore only fail if onCreate has not reached them.
        RelativeLayout notification_block_root_view = (RelativeLayout) getCachedView(R.id.notification_block_empty);
        Preconditions.checkNotNullExpressionValue(notification_block_root_view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        emptyView = notification_block_root_view;
        Button cleanButton = (Button) getCachedView(R.id.cleanButton);
        Preconditions.checkNotNullExpressionValue(cleanButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanButton = cleanButton;
        AppCompatImageView clear_button_background = (AppCompatImageView) getCachedView(R.id.clear_button_background);
        Preconditions.checkNotNullExpressionValue(clear_button_background, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clearBackground = clear_button_background;
        RelativeLayout header_view = (RelativeLayout) getCachedView(R.id.header_view);
        Preconditions.checkNotNullExpressionValue(header_view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.headerView = header_view;
        RobotoMediumTextView organizer_list_content_text_view = (RobotoMediumTextView) getCachedView(R.id.organizer_list_content_text_view);
        Preconditions.checkNotNullExpressionValue(organizer_list_content_text_view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentText = organizer_list_content_text_view;
        CheckBox organizer_list_check_box = (CheckBox) getCachedView(R.id.organizer_list_check_box);
        Preconditions.checkNotNullExpressionValue(organizer_list_check_box, StringDecoder.decode(new byte[]{}, new byte[]{}));
        selectAllBox = organizer_list_check_box;

        // Hides the header until a list is loaded. It must come after headerView, contentText and
        // selectAllBox are assigned, because updateHeader throws on any of them being null.
        updateHeader(0, false);
        View ad_area = findViewById(R.id.ad_area);
        Preconditions.checkNotNullExpressionValue(ad_area, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adView = ad_area;
        View ad_container = findViewById(R.id.ad_container);
        Preconditions.checkNotNullExpressionValue(ad_container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adContainer = (ViewGroup) ad_container;
        ((AppBarLayout) getCachedView(R.id.appbar)).addOnOffsetChangedListener((AppBarLayout appBar, int offset) ->
                onAppBarOffsetChanged(this, appBar, offset));
        ((RecyclerView) getCachedView(R.id.recyclerView)).setLayoutManager(
                new SmoothScrollLinearLayoutManager(this));
        // The adapter starts with no items; BlockedListener receives both row clicks and swipes.
        FlexibleAdapter adapterInstance = new FlexibleAdapter<>(null, new BlockedListener());
        Preconditions.checkNotNullParameter(adapterInstance, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adapter = adapterInstance;
        ((RecyclerView) getCachedView(R.id.recyclerView)).setAdapter(getAdapter());
        ((RecyclerView) getCachedView(R.id.recyclerView)).setHasFixedSize(true);
        FlexibleAdapter adapter = getAdapter();
        adapter.setLongPressDragEnabled(true);
        FlexibleAdapter adapter2 = getAdapter();
        // Swiping must be enabled here for BlockedListener.onItemSwipe to be called at all.
        adapter2.setSwipeEnabled(true);
        getAdapter().setDisplayHeadersAtStartUp(true);
        getAdapter().showAllHeaders();
        // The four animation durations all use the same 200 ms value, so adds, removes, moves and
        // changes stay in step.
        RecyclerView.ItemAnimator itemAnimator = new SwipeItemAnimator();
        itemAnimator.setRemoveDuration(delay);
        itemAnimator.setAddDuration(delay);
        itemAnimator.setMoveDuration(delay);
        itemAnimator.setChangeDuration(delay);
        ((RecyclerView) getCachedView(R.id.recyclerView)).setItemAnimator(itemAnimator);
        Button button = this.cleanButton;
        if (button == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener((View v) -> onCleanButtonClicked(this, v));
        // With notifyForDescendants set to true, changes reported on child URIs of the
        // blocked-notification URI also trigger BlockedObserver.
        getContentResolver().registerContentObserver(
                BlockedNotificationProvider.uriFactory.getNotificationUri(this), true, observer);
        // The display flag defaults to true and showTip clears it, so the tip appears only until
        // it has been shown once. The 500 ms delay lets the layout settle first.
        if (BlockedNotificationStore.prefs.getBoolean(BlockedNotificationStore.KEY_DISPLAY_FLAG, true)) {
            handler.postDelayed(() -> {
                showTip(this);
            }, 500L);
        }
    }

    /**
     * Clears the checked rows: it collects their adapter positions and post times, deletes them
     * from the provider in the background, removes them from the list, and then opens the done
     * page. With 5 rows of which 3 are checked, it deletes by those 3 post times and the header
     * shows 2.
     */
    public static final void onCleanButtonClicked(OrganizerBlockedActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing in the list there is nothing to clear, so the button stays clickable and no
        // flag changes.
        if (activity.getAdapter().isEmpty()) {
            return;
        }
        Button button4 = activity.cleanButton;
        if (button4 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Disabling the button and setting deleting before any removal prevents a second clear and
        // stops the observer from reloading the list mid-removal.
        button4.setClickable(false);
        activity.deleting = true;
        ArrayList<Integer> selected = new ArrayList<>();
        ArrayList<Long> times = new ArrayList<>();

        int total = 0;
        int count = activity.getAdapter().getItemCount();
        int index = 0;
        // Only OrganizerItem rows count toward total. selected keeps adapter positions, which
        // removeItems needs, and times keeps post times, which the provider delete needs.
        while (index < count) {
            int i4 = index + 1;
            AbstractFlexibleItem<?> item = activity.getAdapter().getItem(index);
            if (item instanceof OrganizerItem) {
                OrganizerItem organizerItem = (OrganizerItem) item;
                if (organizerItem.checked) {
                    selected.add(index);
                    times.add(organizerItem.item.postTime);
                }
                total++;
            }
            index = i4;
        }

        // When every row is checked, the whole table is deleted with one unconditional delete
        // rather than a selection of post times.
        final boolean deleteAll = selected.size() == total;
        if (deleteAll) {
            activity.deleteSelected(true, new ArrayList<>());
            TextView textView = activity.contentText;
            if (textView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Context context = BaseJunkApplication.context;
            textView.setText(context.getString(R.string.notification_block_header_view_total, 0));
            CheckBox checkBox = activity.selectAllBox;
            if (checkBox == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The listener is detached before setChecked(false) so that SelectAllListener does not
            // fire and re-save state. Unlike updateHeader, this branch does not attach it again.
            checkBox.setOnCheckedChangeListener(null);
            CheckBox checkBox2 = activity.selectAllBox;
            if (checkBox2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            checkBox2.setChecked(false);
        } else {
            // Only the checked post times are deleted, and the header count drops to the rows left
            // over.
            activity.deleteSelected(false, times);
            activity.updateHeader(total - selected.size(), false);
        }

        FlexibleAdapter adapter3 = activity.getAdapter();
        Payload remSubItem = Payload.REM_SUB_ITEM;
        // Removes the selected positions in ranges, as FlexibleAdapter.removeItems does.
        adapter3.removeItems(selected, remSubItem);

        // Posted at 400 ms so the 200 ms removal animation finishes before the done page opens and
        // finish() is called.
        activity.handler.postDelayed(() -> {
            showDonePage(activity);
        }, activity.delay * 2);
        // Resets the stored list of unchecked times to empty, since the rows it described are gone
        // or leaving.
        MmkvStore.Companion.create(activity.prefsName).putString(activity.prefsKey, "");
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String.valueOf(selected.size());
        Analytics.init();
    }

    /**
     * While the tip is showing, Back only hides it and records that it was shown. A later Back
     * press goes to the dispatcher as usual.
     */
    @Override
    public void onBackPressed() {
        View view = tipView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            View view1 = tipView;
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
            BlockedNotificationStore.setDisplayFlag(false);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set to true here on pause; onResume sets it back to false only on the branch that loads
        // the list.
        BlockedNotificationStore.prefs.putBoolean(BlockedNotificationStore.KEY_SAVED_FLAG, true);
    }

    /**
     * If findViewById finds nothing, null is returned and nothing is cached, so a later call looks
     * the id up again.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list loads only when both checks pass; otherwise the user is sent to
        // OrganizerGuideActivity and this screen finishes.
        if (OrganizerHelper.isListenerEnabled(this) && BlockedNotificationStore.isEnabled()) {
            TaskExecutor appExecutors = TaskExecutor.INSTANCE;
            // The query runs on the shared executor. loadBlockedList then posts the adapter update
            // back to the main thread.
            TaskExecutor.executor.execute(() -> {
                loadBlockedList(this);
            });
            BlockedNotificationStore.prefs.putBoolean(BlockedNotificationStore.KEY_SAVED_FLAG, false);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Intent intent = new Intent(this, OrganizerGuideActivity.class);
            intent.addFlags(603979776);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is registered in onCreate, so unregistering it here matches that lifecycle.
        getContentResolver().unregisterContentObserver(this.observer);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. Otherwise a broadcast is sent only when the boolean extra is
        // true, defaulting to false.
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem);
        // The home item closes the screen, the settings item opens OrganizerSettingActivity, and
        // any other id goes to the superclass.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId != R.id.notification_setting) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Intent intent = new Intent(this, OrganizerSettingActivity.class);
            intent.addFlags(603979776);
            startActivity(intent);
            return true;
        }
    }

    /**
     * Throws instead of returning null when called before onCreate has built the adapter.
     */
    public final FlexibleAdapter<AbstractFlexibleItem<?>> getAdapter() {
        FlexibleAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            return itemAdapter;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Runs on the executor. It queries the blocked notifications there, then posts refreshList to
     * the main-thread handler so the adapter changes only on that thread.
     */
    public static final void loadBlockedList(OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ArrayList<NotificationItem> list = BlockedNotificationStore.queryBlockedNotifications(true);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), list.size());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!list.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.init();
        activity.handler.post(() -> {
            refreshList(list, activity);
        });
    }

    /**
     * Rebuilds the rows from a freshly loaded list on the main thread. Each row's checked state
     * comes from the stored unchecked times, and the header, adapter and button state are updated
     * in that order.
     */
    public static final void refreshList(ArrayList<NotificationItem> list, OrganizerBlockedActivity organizerBlockedActivity) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Collection arrayList;
        boolean z = false;
        // An empty result clears the adapter, hides the header and shows the empty view through
        // updateButtons.
        if (list.isEmpty()) {
            organizerBlockedActivity.getAdapter().updateDataSet(null, false);
            organizerBlockedActivity.updateHeader(0, false);
            organizerBlockedActivity.updateButtons();
            return;
        }
        ArrayList<NotificationItem> arrayList2 = new ArrayList<>();
        arrayList2.addAll(list);
        // Skip the refresh when the shown items already match the loaded list.
        if (organizerBlockedActivity.getAdapter().getItemCount() == arrayList2.size() + 1) {
            // List index i is compared with adapter position i + 1, so the adapter's first
            // position is never checked. For a list of 3, the adapter must hold 4 items, and
            // positions 1, 2 and 3 must carry the same post times in the same order.
            int i = 0;
            int size = arrayList2.size();
            while (true) {
                if (i >= size) {
                    z = true;
                    break;
                }
                int i2 = i + 1;
                AbstractFlexibleItem<?> item = organizerBlockedActivity.getAdapter().getItem(i2);
                if (!(item instanceof OrganizerItem) || ((OrganizerItem) item).item.postTime != arrayList2.get(i).postTime) {
                    break;
                }
                i = i2;
            }
            if (z) {
                return;
            }
        }

        ArrayList organizerItems = new ArrayList<>();
        ArrayList<Long> blockedTimes = new ArrayList<>();

        MmkvStore store = MmkvStore.Companion.create(organizerBlockedActivity.prefsName);
        String key = organizerBlockedActivity.prefsKey;
        CharSequence string = "";
        // A missing value falls back to the empty string.
        CharSequence stored = store.getString(key, "");
        if (stored != null) {
            string = stored;
        }
        // This string is compiled as a regex here, but saveUnblocked joins with it as plain text.
        // It must mean the same thing in both roles, or saved times will not split back apart.
        String separator = organizerBlockedActivity.separatorPattern;
        Preconditions.checkNotNullParameter(separator, "pattern");
        Pattern pattern = Pattern.compile(separator);
        Preconditions.checkNotNullExpressionValue(pattern, "compile(pattern)");
        Preconditions.checkNotNullParameter(pattern, "nativePattern");
        Preconditions.checkNotNullParameter(string, "input");
        StringUtils.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(string);
        // With no separator match the whole text becomes the only piece. Otherwise every piece
        // between matches is kept, including empty trailing ones, so two joined times give two
        // strings.
        if (!matcher.find()) {
            arrayList = CollectionUtils.toList(string.toString());
        } else {
            ArrayList arrayList3 = new ArrayList(10);
            int i3 = 0;
            do {
                arrayList3.add(string.subSequence(i3, matcher.start()).toString());
                i3 = matcher.end();
            } while (matcher.find());
            arrayList3.add(string.subSequence(i3, string.length()).toString());
            arrayList = arrayList3;
        }
        Object[] array = arrayList.toArray(new String[0]);
        if (array == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // A piece that does not parse, such as the single empty string from an empty store, is
        // logged and skipped. An empty store therefore yields no times, and every row starts
        // checked.
        for (String l2 : (String[]) array) {
            try {
                blockedTimes.add(Long.valueOf(Long.parseLong(l2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean allChecked = true;
        for (NotificationItem item4 : arrayList2) {
            // Despite its name, contains is true when the post time is absent from the stored
            // list, which means the row is checked.
            boolean contains = true ^ blockedTimes.contains(item4.postTime);
            // allChecked becomes false at the first unchecked row. It is then used to set the
            // select-all box in updateHeader.
            if (allChecked && !contains) {
                allChecked = false;
            }
            NotificationItem notificationItem = item4;
            Preconditions.checkNotNullExpressionValue(notificationItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            OrganizerItem item5 = new OrganizerItem(notificationItem, contains);
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = organizerBlockedActivity.itemCheckListener;
            Preconditions.checkNotNullParameter(onCheckedChangeListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Every row shares the same itemCheckListener instance, so checking any row reruns the
            // same header, button and save logic.
            item5.checkedChangeListener = onCheckedChangeListener;
            organizerItems.add(item5);
        }
        organizerBlockedActivity.updateHeader(arrayList2.size(), allChecked);
        organizerBlockedActivity.getAdapter().updateDataSet(organizerItems, false);
        organizerBlockedActivity.updateButtons();
    }

    /**
     * Shows the tip overlay once. It tints the status bar, marks the tip as shown, inflates the
     * tip stub, wires touch and click handlers, and schedules a status bar collapse. A ViewStub
     * can be inflated only once, so this must not run twice for the same activity.
     */
    public static final void showTip(OrganizerBlockedActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            Dimens.Companion.create(activity).addColorOverlay(ContextCompat.getColor(activity, R.color.notification_block_list_tip_statue_bg));
            BlockedNotificationStore.setDisplayFlag(false);
            // tipView is assigned here, which is why other methods check it for null.
            activity.tipView = activity.findViewById(R.id.notification_block_tip_container);
            View view = activity.tipView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = activity.tipView;
            if (view2 != null) {
                view2.setBackgroundColor(ContextCompat.getColor(activity, R.color.notification_block_list_tip_bg));
            }
            View findViewById = activity.findViewById(R.id.block_list_menu);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View view3 = activity.tipView;
            if (view3 != null) {
                // A touch anywhere on the container hides the tip. hideTipOnTouch decides whether
                // that touch is consumed.
                view3.setOnTouchListener((View v, MotionEvent event) -> {
                    return hideTipOnTouch(activity, findViewById, v, event);
                });
            }
            View tipStub = activity.findViewById(R.id.block_list_tip_view);
            Preconditions.checkNotNullExpressionValue(tipStub, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((ViewStub) tipStub).inflate().setOnTouchListener(OrganizerBlockedActivity::ignoreTouch);
            ((TextView) activity.findViewById(R.id.notification_block_list_tip_action)).setOnClickListener((View v) -> {
                onTipActionClicked(activity, v);
            });
            // The status bar collapse runs 1 s after the tip appears, and only if showTip got past
            // its isFinishing check.
            activity.handler.postDelayed(() -> {
                collapseStatusBar(activity);
            }, 1000L);
        }
    }

    /**
     * Always returns true, so every touch is consumed and none falls through.
     */
    public static final boolean ignoreTouch(View v, MotionEvent event) {
        return true;
    }

    public static final void onTipActionClicked(OrganizerBlockedActivity organizerBlockedActivity, View view) {
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view2 = organizerBlockedActivity.tipView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        BlockedNotificationStore.setDisplayFlag(false);
    }

    // Hides the tip; the touch is consumed unless it falls inside the menu view.
    public static final boolean hideTipOnTouch(OrganizerBlockedActivity organizerBlockedActivity, View view, View view2, MotionEvent e) {
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view3 = organizerBlockedActivity.tipView;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
        BlockedNotificationStore.setDisplayFlag(false);
        // The event coordinates are relative to the view that received the touch. They are
        // compared with the menu view's bounds, which are relative to that view's parent;
        // returning false lets the touch continue to other handlers.
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
            return true;
        }
        return false;
    }

    /**
     * Calls a method by reflection on a system service, then deletes rows from the bar provider's
     * URI. A failure in the reflective call is only logged, so the delete still runs. If
     * NotificationOrganizerBarProvider.HELPER is null, the throw null raises a
     * NullPointerException.
     */
    public static final void collapseStatusBar(OrganizerBlockedActivity organizerBlockedActivity) {
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Object systemService = organizerBlockedActivity.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Class serviceClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(serviceClass, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = serviceClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
            method.invoke(systemService);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NotificationOrganizerBarProvider.BarRefresher barRefresher = NotificationOrganizerBarProvider.HELPER;
        if (barRefresher != null) {
            Context context = BaseJunkApplication.context;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri buildUri = barRefresher.buildUri(context);
            Preconditions.checkNotNull(buildUri);
            CollectionUtils.deleteByUri(buildUri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            return;
        }
        throw null;
    }

    /**
     * Gives the toolbar a 4 dp elevation only once the app bar is fully collapsed. With a scroll
     * range of 300, an offset of -300 gives 4 dp, while -150 gives 0.
     */
    public static final void onAppBarOffsetChanged(OrganizerBlockedActivity activity, AppBarLayout appBar, int offset) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) activity.getCachedView(R.id.toolbar);
        float elevation = Math.abs(offset) >= appBar.getTotalScrollRange()
                ? CollectionUtils.dpToPx(4)
                : 0.0F;

        toolbar.setElevation(elevation);
    }

    /**
     * Skipped when the activity is already finishing, so a delayed post after exit does nothing.
     * Otherwise it starts the done page and then finishes this screen.
     */
    public static final void showDonePage(OrganizerBlockedActivity organizerBlockedActivity) {
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (organizerBlockedActivity.isFinishing()) {
            return;
        }
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        param.setSubtitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.startPreActivityNoResult(organizerBlockedActivity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
        organizerBlockedActivity.finish();
    }

    /**
     * Handles row clicks and swipes for the adapter.
     */
    public final class BlockedListener implements FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemSwipeListener {
        public BlockedListener() {
            Preconditions.checkNotNullParameter(OrganizerBlockedActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onActionStateChanged(RecyclerView.ViewHolder holder, int i) {
        }

        @Override
        public boolean onItemClick(View view, int position) {
            String tag = OrganizerBlockedActivity.this.tag;
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            // Positions outside the adapter and rows that are not OrganizerItem are ignored.
            if (position >= 0 && position < OrganizerBlockedActivity.this.getAdapter().getItemCount()) {
                AbstractFlexibleItem<?> item = OrganizerBlockedActivity.this.getAdapter().getItem(position);
                if (!(item instanceof OrganizerItem)) {
                    return false;
                }
                NotificationItem notificationItem = ((OrganizerItem) item).item;
                PendingIntent pendingIntent = notificationItem.contentIntent;
                // Sends the notification's own content intent when it has one. If that intent is
                // missing or cancelled, launchApp is tried with the item's title string. In every
                // case the method returns false.
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send();
                        return false;
                    } catch (PendingIntent.CanceledException e) {
                        launchApp(OrganizerBlockedActivity.this, notificationItem.title);
                    }
                } else {
                    launchApp(OrganizerBlockedActivity.this, notificationItem.title);
                }
            }
            return false;
        }

        @Override
        public void onItemSwipe(final int position, int i) {
            String tag = OrganizerBlockedActivity.this.tag;
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
            if (position >= 0 && position < OrganizerBlockedActivity.this.getAdapter().getItemCount()) {
                AbstractFlexibleItem<?> adapterItem = OrganizerBlockedActivity.this.getAdapter().getItem(position);
                AbstractFlexibleItem baseItem;
                if (adapterItem instanceof OrganizerItem) {
                    baseItem = (OrganizerItem) adapterItem;
                } else {
                    baseItem = null;
                }
                if (baseItem == null) {
                    return;
                }
                OrganizerBlockedActivity.this.getAdapter().removeItem(position);
                OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
                View view = activity.emptyView;
                if (view == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                view.setVisibility(activity.getAdapter().isEmpty() ? View.VISIBLE : View.GONE);
                OrganizerBlockedActivity.this.updateButtons();
                // Saving after removeItem means the swiped row's time is no longer written to the
                // stored list.
                saveUnblocked(OrganizerBlockedActivity.this);
                TaskExecutor appExecutors = TaskExecutor.INSTANCE;
                ThreadPoolExecutor threadPoolExecutor = TaskExecutor.executor;
                OrganizerBlockedActivity activity1 = OrganizerBlockedActivity.this;
                final AbstractFlexibleItem baseItem2 = baseItem;
                threadPoolExecutor.execute(() -> {
                    deleteItem(baseItem2, activity1);
                });
            }
        }

        /**
         * Runs on the executor and deletes the provider row whose post time matches the swiped
         * item, passing the time as the single selection argument.
         */
        public static final void deleteItem(AbstractFlexibleItem<?> baseItem, OrganizerBlockedActivity organizerBlockedActivity) {
            Preconditions.checkNotNullParameter(baseItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            OrganizerItem organizerItem = (OrganizerItem) baseItem;
            int delete = organizerBlockedActivity.getContentResolver().delete(BlockedNotificationProvider.uriFactory.getNotificationUri(organizerBlockedActivity), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(organizerItem.item.postTime)});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
        }
    }

    /**
     * A count of zero hides the header. Otherwise it shows the count text and sets the select-all
     * box. The box's listener is removed while setting it, so the programmatic change does not
     * trigger SelectAllListener, and then it is attached again.
     */
    public final void updateHeader(int instances, boolean isSelectedAll) {
        if (instances == 0) {
            ViewGroup viewGroup = headerView;
            if (viewGroup == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            viewGroup.setVisibility(View.GONE);
            return;
        }
        ViewGroup viewGroup2 = headerView;
        if (viewGroup2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup2.setVisibility(View.VISIBLE);
        TextView textView = contentText;
        if (textView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Context context = BaseJunkApplication.context;
        Object[] objArr = new Object[1];
        objArr[0] = instances;
        textView.setText(context.getString(R.string.notification_block_header_view_total, objArr));
        CheckBox checkBox = selectAllBox;
        if (checkBox == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        checkBox.setOnCheckedChangeListener(null);
        CheckBox checkBox2 = selectAllBox;
        if (checkBox2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        checkBox2.setChecked(isSelectedAll);
        CheckBox checkBox3 = selectAllBox;
        if (checkBox3 != null) {
            checkBox3.setOnCheckedChangeListener(selectAllListener);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The same separator is used for joining in saveUnblocked and for splitting in refreshList.
     */
    public final String separatorPattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * A single instance of each listener is kept for the activity's lifetime, and the rows share
     * it.
     */
    public final ItemCheckListener itemCheckListener = new ItemCheckListener();

    public final SelectAllListener selectAllListener = new SelectAllListener();

    /**
     * The empty view is shown only when the adapter holds no items. The scan stops at the first
     * checked OrganizerItem; if one exists, the clean button becomes clickable with its active
     * background, and if none does, it gets the empty style and its background image is hidden.
     */
    public final void updateButtons() {
        View view = this.emptyView;
        if (view != null) {
            view.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
            int count = getAdapter().getItemCount();
            boolean checked = false;
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                int i2 = i + 1;
                AbstractFlexibleItem<?> item = getAdapter().getItem(i);
                if ((item instanceof OrganizerItem) && ((OrganizerItem) item).checked) {
                    checked = true;
                    break;
                }
                i = i2;
            }

            Button button = cleanButton;
            if (button != null) {
                button.setClickable(checked);
                if (checked) {
                    Button button2 = cleanButton;
                    if (button2 != null) {
                        button2.setBackgroundResource(R.drawable.button_custom);
                        ImageView imageView = clearBackground;
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Button button3 = cleanButton;
                    if (button3 != null) {
                        button3.setBackgroundResource(R.drawable.shape_notification_organizer_clear_empty);
                        ImageView imageView = clearBackground;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // Stores the post times of all unchecked items.
    public static final void saveUnblocked(OrganizerBlockedActivity organizerBlockedActivity) {
        ArrayList<Long> unblocked = new ArrayList<>();
        int count = organizerBlockedActivity.getAdapter().getItemCount();
        int i = 0;
        while (i < count) {
            int i2 = i + 1;
            AbstractFlexibleItem<?> item = organizerBlockedActivity.getAdapter().getItem(i);
            if (item instanceof OrganizerItem) {
                OrganizerItem organizerItem = (OrganizerItem) item;
                if (!organizerItem.checked) {
                    unblocked.add(organizerItem.item.postTime);
                }
            }
            i = i2;
        }

        // The joined text replaces the stored value outright. Rows already removed from the
        // adapter are not in it, and an empty list stores an empty string.
        MmkvStore store = MmkvStore.Companion.create(organizerBlockedActivity.prefsName);
        String key = organizerBlockedActivity.prefsKey;
        String joined = TextUtils.join(organizerBlockedActivity.separatorPattern, unblocked);
        Preconditions.checkNotNullExpressionValue(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store.putString(key, joined);
    }

    /**
     * Applies the select-all box to every row: each OrganizerItem's checked flag is set to the
     * box's new state.
     */
    public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
        public SelectAllListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            if (getAdapter().isEmpty()) {
                return;
            }
            if (z) {
                int count = getAdapter().getItemCount();
                int index = 0;
                while (index < count) {
                    int i2 = index + 1;
                    AbstractFlexibleItem<?> item = getAdapter().getItem(index);
                    if (item instanceof OrganizerItem) {
                        OrganizerItem organizerItem = (OrganizerItem) item;
                        if (!organizerItem.checked) {
                            organizerItem.checked = true;
                        }
                    }
                    index = i2;
                }
            } else {
                int count2 = getAdapter().getItemCount();
                int index = 0;
                while (index < count2) {
                    int i2 = index + 1;
                    AbstractFlexibleItem<?> item2 = getAdapter().getItem(index);
                    if (item2 instanceof OrganizerItem) {
                        OrganizerItem organizerItem2 = (OrganizerItem) item2;
                        if (organizerItem2.checked) {
                            organizerItem2.checked = false;
                        }
                    }
                    index = i2;
                }
            }
            // The checked flags were changed directly on the items, so every row must be rebound
            // to show them. The button state and the saved unchecked list are updated afterwards.
            getAdapter().notifyDataSetChanged();
            updateButtons();
            OrganizerBlockedActivity.saveUnblocked(OrganizerBlockedActivity.this);
        }
    }

    public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
        public ItemCheckListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            if (getAdapter().isEmpty()) {
                return;
            }
            boolean isAllChecked = z;
            // Only a newly checked row can complete the set, so the scan runs only then; it leaves
            // isAllChecked true only if no OrganizerItem is unchecked. An unchecked row always
            // clears the select-all box.
            if (isAllChecked) {
                int count = getAdapter().getItemCount();
                boolean z2 = false;
                int i = 0;
                while (true) {
                    if (i >= count) {
                        z2 = true;
                        break;
                    }
                    int i2 = i + 1;
                    AbstractFlexibleItem<?> item = getAdapter().getItem(i);
                    if (item instanceof OrganizerItem && !((OrganizerItem) item).checked) {
                        break;
                    }
                    i = i2;
                }
                isAllChecked = z2;
            }
            // The header count here is the adapter's full item count, not the number of
            // OrganizerItem rows.
            updateHeader(getAdapter().getItemCount(), isAllChecked);
            updateButtons();
            saveUnblocked(OrganizerBlockedActivity.this);
        }
    }

    /**
     * Does nothing when the package manager has no launch intent for the given string. Otherwise
     * it starts that intent from the application context and only logs any failure.
     */
    public static final void launchApp(OrganizerBlockedActivity organizerBlockedActivity, String str) {
        Intent launchIntentForPackage = organizerBlockedActivity.getPackageManager().getLaunchIntentForPackage(str);
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addFlags(268435456);
            try {
                organizerBlockedActivity.getApplicationContext().startActivity(launchIntentForPackage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A background delete runs only when deleting all rows or when there are post times to delete.
     * With z false and an empty list, nothing is sent to the provider.
     */
    public final void deleteSelected(boolean z, final List<Long> list) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + z + StringDecoder.decode(new byte[]{}, new byte[]{}) + list;
        if (z || !list.isEmpty()) {
            TaskExecutor appExecutors = TaskExecutor.INSTANCE;
            TaskExecutor.executor.execute(() -> {
                deleteBlocked(z, this, list);
            });
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Runs on the executor. With z true it deletes every row with a null selection. Otherwise it
     * builds one selection string from all the post times and deletes those rows. Errors are
     * caught in both cases, so the screen continues even if the provider fails.
     */
    public static final void deleteBlocked(boolean z, OrganizerBlockedActivity organizerBlockedActivity, List<Long> list) {
        Preconditions.checkNotNullParameter(organizerBlockedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (z) {
            try {
                int delete = BaseJunkApplication.context.getContentResolver()
                        .delete(BlockedNotificationProvider.uriFactory.getNotificationUri(organizerBlockedActivity), null, null);
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
            } catch (Exception e) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            return;
        }
        // list.get(0) needs at least one time. deleteSelected ensures this by calling here with z
        // false only when the list is not empty.
        StringBuilder logMsg = new StringBuilder(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), list.get(0)));
        int size = list.size();
        for (int i = 1; i < size; i++) {
            logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            logMsg.append(String.valueOf(list.get(i).longValue()));
        }
        logMsg.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), logMsg);
        try {
            // The post times are written into the selection text itself, so null is passed for the
            // selection arguments.
            int delete = BaseJunkApplication.context.getContentResolver()
                    .delete(BlockedNotificationProvider.uriFactory.getNotificationUri(organizerBlockedActivity),
                            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), logMsg), null);
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
        } catch (Exception e2) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
        }
    }

    /**
     * Reloads the list when the blocked-notification data changes.
     */
    public final class BlockedObserver extends ContentObserver {
        public BlockedObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean z) {
            // Changes during a clear, or after the activity starts finishing, are ignored so the
            // list is not rebuilt under the removal animation or on a dying screen.
            if (deleting || isFinishing()) {
                return;
            }
            OrganizerBlockedActivity activity = OrganizerBlockedActivity.this;
            TaskExecutor appExecutors = TaskExecutor.INSTANCE;
            TaskExecutor.executor.execute(() -> OrganizerBlockedActivity.loadBlockedList(activity));
        }
    }
}
