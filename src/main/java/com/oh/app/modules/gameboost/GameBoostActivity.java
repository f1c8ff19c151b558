/*
 * The activity runs a game boost screen. On creation it fills the network and memory labels with a
 * number and a colored level text. It then shows either an empty add-game state or a carousel of
 * the game packages stored by ProcessScanner. Several taps open GameBoostAddGameActivity, and any
 * return from it rebuilds the game views, while the start button launches GameBoostLunchActivity
 * with the package at selectedIndex. A pin-shortcut flow runs through a bottom dialog, and a
 * receiver registered between onStart and onStop sets a boolean preference on success. handleExit
 * reads that preference to decide whether back leaves at once or first offers the dialog.
 */
package com.oh.app.modules.gameboost;

import nc.renaelcrepus.accessibility.HashUtils;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BitmapUtils;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.GameBoostAdapter;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.ListJoiner;
import nc.renaelcrepus.accessibility.MemoryUtils;
import nc.renaelcrepus.accessibility.NetworkUtils;
import nc.renaelcrepus.accessibility.PermissionChecker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ProcessScanner;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.UiUtils;
import nc.renaelcrepus.accessibility.ZoomOutPageTransformer;

public final class GameBoostActivity extends DialogBaseActivity {
    /**
     * Holds the shortcut dialog most recently built by showAddShortcutDialog. handleExit treats
     * any non-null value as meaning the dialog was already offered, and nothing in this class sets
     * it back to null.
     */
    public Dialog dialog2;
    /**
     * Holds the carousel position last reported by onGameItemSelected, and onStartBoostClick uses
     * it to pick the package. It starts at 0, so the first package is used until the listener
     * fires.
     */
    public int selectedIndex;
    /**
     * Created lazily in onStart and set back to null in onStop, so each visible period registers a
     * fresh or reused instance exactly once.
     */
    public ShortcutAddedReceiver shortcutReceiver;
    /**
     * Filled by findCachedView and keyed by view id. Entries are kept for the lifetime of the
     * activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String statusKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Built on the thread that constructs the activity. It is used only for the one-second delayed
     * steps of the shortcut flow.
     */
    public final Handler handler = new Handler();
    /**
     * Package names backing the carousel, replaced on each refreshGameViews. Both selectedIndex
     * and carousel positions index into this list.
     */
    public List<String> gamePackages = new ArrayList<>();

    /**
     * Runs one second after a pin request and reads the same preference that ShortcutAddedReceiver
     * sets to true. If the preference is still false, it opens overlay settings through
     * PermissionChecker and posts noOp one second later.
     */
    public static final void checkShortcutState(GameBoostActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ProcessScanner.INSTANCE == null) {
            throw null;
        }
        // The false default means a preference that was never written counts as the shortcut not
        // being added.
        boolean state = ProcessScanner.prefs.getBoolean(ProcessScanner.SEPARATOR_CMD, false);
        Preconditions.checkBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), state);
        if (!state) {
            PermissionChecker.openOverlaySettings(activity);
            activity.handler.postDelayed(GameBoostActivity::noOp, 1000L);
        }
    }

    /**
     * Does nothing; it serves only as the delayed runnable posted by checkShortcutState.
     */
    public static final void noOp() {
    }

    /**
     * Builds a pinned shortcut whose intent relaunches this activity. The shortcut result intent
     * is wrapped in a broadcast PendingIntent, so a confirmed pin sends that broadcast back to
     * ShortcutAddedReceiver. The receiver reacts only if the action set below equals the action in
     * the onStart filter and in its own check.
     */
    public static final void onAddShortcutClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // When the launcher cannot pin shortcuts, only a long toast is shown and no delayed check
        // is posted.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Intent launchIntent = new Intent(activity, GameBoostActivity.class);
            launchIntent.addFlags(872415232);
            launchIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Both labels use the same title string, and the icon is a bitmap loaded from the
            // shortcut drawable.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, string)
                    .setIcon(IconCompat.createWithBitmap(BitmapUtils.loadResourceBitmap(activity, R.drawable.svg_game_boost_shortcut)))
                    .setShortLabel(activity.getString(R.string.game_boost_title))
                    .setLongLabel(activity.getString(R.string.game_boost_title))
                    .setIntents(new Intent[]{launchIntent})
                    .build();
            Preconditions.checkNotNullExpressionValue(shortcut, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The result intent describing the shortcut is reused as the callback intent, with its
            // action replaced on the next line.
            Intent intent2 = ShortcutManagerCompat.createShortcutResultIntent(activity, shortcut);
            Preconditions.checkNotNullExpressionValue(intent2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent2.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated taps reuse one PendingIntent
            // and update its extras rather than creating new ones.
            IntentSender successCallback2 = PendingIntent.getBroadcast(activity, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender();
            ShortcutManagerCompat.requestPinShortcut(activity, shortcut, successCallback2);
            // The check runs one second after the request whether or not the user has confirmed.
            // If the broadcast has not set the preference by then, overlay settings open.
            activity.handler.postDelayed(() -> checkShortcutState(activity), 1000L);
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Toast.makeText(activity.getApplication(), activity.getString(R.string.game_boost_not_support_add_shortcut), Toast.LENGTH_LONG).show();
        }
        // Logged on both branches, whether pinning was supported or not.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findCachedView call, because before inflation
        // findViewById finds nothing and the casts below would yield null views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
        Toolbar xxx = (Toolbar) findCachedView(R.id.toolbar);
        setSupportActionBar(xxx);
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();
        ConstraintLayout xx = (ConstraintLayout) findCachedView(R.id.rootView);
        // The top padding uses Dimens.statusBarHeight so content sits below the status bar that
        // was just made transparent.
        xx.setPadding(0, Dimens.statusBarHeight, 0, 0);
        AppCompatImageView xy = (AppCompatImageView) findCachedView(R.id.largeRectImageView);
        // The large rectangle, the description label and, later, the add-game row all lead to
        // openAddGameScreen.
        xy.setOnClickListener((v) -> onLargeRectClick(this, v));
        TextView xz = (TextView) findCachedView(R.id.addGameDescLabel);
        xz.setOnClickListener((v) -> onAddGameDescClick(this, v));
        Context xxxx = BaseJunkApplication.appContext;
        Preconditions.checkNotNullExpressionValue(xxxx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When offline, the delay label gets fixed text and the level label gets its default
        // string, and no background work is started.
        if (NetworkUtils.isNetworkConnected(xxxx)) {
            ProcessScanner xyz = ProcessScanner.INSTANCE;
            // Receives the measured network delay and shows it on the UI thread.
            final class NetworkDelayCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
                @Override
                public Unit invoke(Integer p1) {
                    // Unboxing here means a null argument would throw NullPointerException.
                    int delay = p1;
                    GameBoostActivity activity = GameBoostActivity.this;
                    // The callback is driven by work started on TaskExecutor.executor, so view
                    // updates are moved to the UI thread, since views may only be touched there.
                    activity.runOnUiThread(() -> updateNetworkLevel(activity, delay));
                    return Unit.INSTANCE;
                }

                public NetworkDelayCallback() {
                    // The Kotlin Lambda base needs the arity, which is one parameter here.
                    super(1);
                }

                /**
                 * Puts the raw number in the delay label and a formatted level string in the level
                 * label. The bands are: 0 to 80 green, 81 to 200 yellow, and 201 or more or any
                 * negative value red. For example, 75 takes the second branch and is green, while
                 * 150 takes the 101 to 200 branch and is yellow. The color span always covers
                 * offsets 6 to 8 of the formatted text, so the resource must keep the level word
                 * at that spot.
                 */
                private void updateNetworkLevel(GameBoostActivity activity, int delay) {
                    Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((TextView) activity.findCachedView(R.id.networkDelayLabel)).setText(String.valueOf(delay));
                    TextView levelView = (TextView) activity.findCachedView(R.id.networkLevelLabel);
                    SpannableString rbv;
                    // Lower delays are shown in green, medium in yellow, high in red.
                    if ((delay >= 0 && delay < 51)) {
                        rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        CollectionUtils.setSpanColor(rbv, R.color.game_boost_level_green, 6, 8);
                    } else if ((51 <= delay && delay < 81)) {
                        rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        CollectionUtils.setSpanColor(rbv, R.color.game_boost_level_green, 6, 8);
                    } else {
                        // Shared by the two yellow bands, 81 to 100 and 101 to 200.
                        int clr = R.color.game_boost_level_yellow;
                        if (81 <= delay && delay < 101) {
                            rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CollectionUtils.setSpanColor(rbv, clr, 6, 8);
                        } else if (101 <= delay && delay < 201) {
                            rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CollectionUtils.setSpanColor(rbv, clr, 6, 8);
                        } else if (201 <= delay && delay < 1001) {
                            rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CollectionUtils.setSpanColor(rbv, R.color.game_boost_level_red, 6, 8);
                        } else {
                            rbv = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CollectionUtils.setSpanColor(rbv, R.color.game_boost_level_red, 6, 8);
                        }
                    }

                    levelView.setText(rbv);
                }
            }
            Function1<Integer, Unit> action = new NetworkDelayCallback();
            if (xyz == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The callback is handed to ProcessScanner.collectProcessIds on the executor, so
            // onCreate returns without waiting for a result.
            TaskExecutor.executor.execute(() -> ProcessScanner.collectProcessIds(action));
        } else {
            TextView ranv1 = (TextView) findCachedView(R.id.networkDelayLabel);
            ranv1.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView ranv2 = (TextView) findCachedView(R.id.networkLevelLabel);
            ranv2.setText(getString(R.string.game_boost_network_delay_level_default));
        }

        // Memory bands are 0 to 30 green, 31 to 50 yellow and 51 to 100 red. For example, 45 lands
        // in the second branch and gets yellow at offsets 6 to 8. A value outside 0 to 100 gets
        // the resource text fetched without a format argument and with no color.
        int percent = MemoryUtils.getUsedPercent();
        TextView menoryUseLabel = (TextView) findCachedView(R.id.memoryUsageLabel);
        menoryUseLabel.setText(String.valueOf(percent));
        TextView memoryLevelLabel = (TextView) findCachedView(R.id.memoryLevelLabel);
        SpannableString sss;
        if (percent >= 0 && percent < 31) {
            sss = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CollectionUtils.setSpanColor(sss, R.color.game_boost_level_green, 6, 8);
        } else if (31 <= percent && percent < 51) {
            sss = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CollectionUtils.setSpanColor(sss, R.color.game_boost_level_yellow, 6, 8);
        } else if (51 <= percent && percent < 101) {
            sss = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CollectionUtils.setSpanColor(sss, R.color.game_boost_level_red, 6, 8);
        } else {
            sss = new SpannableString(getString(R.string.game_boost_memory_usage_level));
        }
        memoryLevelLabel.setText(sss);

        AppCompatImageView vx = (AppCompatImageView) findCachedView(R.id.createShortCutImageView);
        // This button shows the shortcut dialog directly, whatever the preference says.
        vx.setOnClickListener((v) -> onCreateShortcutClick(this, v));
        Button view = (Button) findCachedView(R.id.startBoostButton);
        view.setOnClickListener((v) -> onStartBoostClick(this, v));
        // Runs after all listeners are attached, so the first game state is drawn from the stored
        // list.
        refreshGameViews();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStart() {
        super.onStart();
        // A receiver left over from an earlier start is reused rather than replaced.
        if (shortcutReceiver == null) {
            shortcutReceiver = new ShortcutAddedReceiver();
        }
        IntentFilter filter2 = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Registration here pairs with unregistration in onStop, so the success broadcast is
        // handled only while the activity is started.
        registerReceiver(shortcutReceiver, filter2);
    }

    @Override
    public void onStop() {
        super.onStop();
        ShortcutAddedReceiver receiver = shortcutReceiver;
        if (receiver != null) {
            // Clearing the field lets the next onStart build or register cleanly without
            // unregistering twice.
            unregisterReceiver(receiver);
            shortcutReceiver = null;
        }
    }

    /**
     * Serves both back and the toolbar home item. On the first exit with the preference false, the
     * dialog is shown instead of leaving. Because dialog2 is then set, a second back leaves. Once
     * the receiver has stored true, back leaves at once.
     */
    public final void handleExit() {
        if (ProcessScanner.INSTANCE == null) {
            throw null;
        }
        boolean isenabled = ProcessScanner.prefs.getBoolean(ProcessScanner.SEPARATOR_CMD, false);

        // Offer the shortcut once before leaving if it has not been added yet.
        if (!isenabled && dialog2 == null) {
            showAddShortcutDialog();
        } else {
            // Goes through the dispatcher rather than this class's onBackPressed, which would call
            // handleExit again.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public final void showAddShortcutDialog() {
        // Inflated with no parent, so the window sizing set further down decides the dialog's
        // width and height.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, null);
        AppCompatImageView that = (AppCompatImageView) inflate.findViewById(R.id.closeImageView);
        that.setOnClickListener((v) -> onCloseDialogClick(this, v));
        Button ii = (Button) inflate.findViewById(R.id.addShortcutButton);
        ii.setOnClickListener((v) -> onAddShortcutClick(this, v));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.custom_dialog);
        builder.setView(inflate);
        // Cancelable, so back or an outside tap closes the dialog without adding the shortcut.
        builder.setCancelable(true);

        // Stored before it is shown so handleExit sees it even if the user closes it right away.
        // Each call builds a new dialog and replaces the old reference.
        this.dialog2 = builder.create();
        this.showDialog(this.dialog2);

        Dialog dialog = this.dialog2;
        if (dialog != null) {
            Window w2 = dialog.getWindow();
            if (w2 != null) {
                // Window changes are applied after showDialog; gravity pins the dialog to the
                // bottom of the screen.
                w2.setGravity(Gravity.BOTTOM);
            }
        }

        dialog = this.dialog2;
        if (dialog != null) {
            Window w = dialog.getWindow();
            if (w != null) {
                // Full screen width with WRAP_CONTENT height.
                w.setLayout(UiUtils.getScreenWidth(), -2);
            }
        }

        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void refreshGameViews() {
        List<String> list = ProcessScanner.INSTANCE.getStoredList();
        ArrayList<String> x = new ArrayList<>();
        // The stored list is copied into a fresh ArrayList, so later changes to gamePackages do
        // not touch the stored list.
        this.gamePackages = ListJoiner.copyItems(list, x);
        List<String> list2 = this.gamePackages;
        // With no games, the add-game image and the small rectangle are shown, the row and
        // carousel are hidden, and the label asks the user to add a game.
        if (list2.isEmpty()) {
            AppCompatImageView vx = (AppCompatImageView) findCachedView(R.id.addGameImageView);
            Preconditions.checkNotNullExpressionValue(vx, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx.setVisibility(View.VISIBLE);
            AppCompatImageView vx2 = (AppCompatImageView) findCachedView(R.id.smallRectImageView);
            Preconditions.checkNotNullExpressionValue(vx2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx2.setVisibility(View.VISIBLE);
            LinearLayout vx3 = (LinearLayout) findCachedView(R.id.addGameLinear);
            Preconditions.checkNotNullExpressionValue(vx3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx3.setVisibility(View.GONE);
            DiscreteScrollView vx4 = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
            Preconditions.checkNotNullExpressionValue(vx4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx4.setVisibility(View.GONE);
            TextView vx5 = (TextView) findCachedView(R.id.addGameDescLabel);
            vx5.setText(getResources().getString(R.string.game_boost_add_game));
        } else {
            // With games present, the empty-state views are hidden and the carousel is set up with
            // 150 ms transitions, fling sliding, a zoom transformer and a new adapter over
            // gamePackages.
            AppCompatImageView vx6 = (AppCompatImageView) findCachedView(R.id.addGameImageView);
            Preconditions.checkNotNullExpressionValue(vx6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx6.setVisibility(View.GONE);
            AppCompatImageView vx7 = (AppCompatImageView) findCachedView(R.id.smallRectImageView);
            Preconditions.checkNotNullExpressionValue(vx7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            vx7.setVisibility(View.GONE);
            LinearLayout linear = (LinearLayout) findCachedView(R.id.addGameLinear);
            Preconditions.checkNotNullExpressionValue(linear, StringDecoder.decode(new byte[]{}, new byte[]{}));
            linear.setVisibility(View.VISIBLE);
            DiscreteScrollView discreteView = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
            Preconditions.checkNotNullExpressionValue(discreteView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            discreteView.setVisibility(View.VISIBLE);
            LinearLayout xxx = (LinearLayout) findCachedView(R.id.addGameLinear);
            xxx.setOnClickListener((v) -> onAddGameLinearClick(this, v));
            DiscreteScrollView vx11 = (DiscreteScrollView) findCachedView(R.id.discreteScrollView);
            vx11.setItemTransitionTimeMillis(150);
            DiscreteScrollView that2 = vx11;
            vx11.setSlideOnFling(true);
            that2.setItemTransformer(new ZoomOutPageTransformer());
            that2.setAdapter(new GameBoostAdapter(gamePackages));
            // The listener is appended to the carousel's listener list and routes each selection
            // to onGameItemSelected.
            DiscreteScrollView.OnItemChangedListener listener = (holder, pos) -> onGameItemSelected(this, holder, pos);
            vx11.onItemChangedListeners.add(listener);
        }
    }

    public final void openAddGameScreen() {
        Intent intent = new Intent(this, GameBoostAddGameActivity.class);

        // Request code 0; onActivityResult ignores both codes and refreshes on any return,
        // including a cancel.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshGameViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item routes through handleExit, and the event still falls through to super
        // afterward.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            handleExit();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether back leaves at once is decided only by handleExit.
        handleExit();
    }

    /**
     * Dismisses through the base class. dialog2 stays set, so the next back leaves instead of
     * showing the dialog again.
     */
    public static final void onCloseDialogClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * pos comes from the carousel whose adapter was built from gamePackages. The label then shows
     * the app label that PrefsHolder gives for that package.
     */
    public static final void onGameItemSelected(GameBoostActivity activity, RecyclerView.ViewHolder holder, int pos) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.selectedIndex = pos;
        TextView vx = (TextView) activity.findCachedView(R.id.addGameDescLabel);
        PrefsHolder appcache = PrefsHolder.INSTANCE;
        vx.setText(appcache.getAppLabel(activity.gamePackages.get(pos)));
    }

    public static final void onAddGameDescClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    public static final void onStartBoostClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no games, a long toast is shown and nothing is launched.
        if (activity.gamePackages.isEmpty()) {
            Toast.makeText(activity.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        } else {
            Intent intent = new Intent(activity, GameBoostLunchActivity.class);
            // The selected package name is passed as an extra to GameBoostLunchActivity.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.gamePackages.get(activity.selectedIndex));
            activity.startActivity(intent);
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onCreateShortcutClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Setting dialog2 here also means a later back press leaves without offering the dialog
        // again.
        activity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void onAddGameLinearClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    public static final void onLargeRectClick(GameBoostActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.openAddGameScreen();
    }

    /**
     * The first lookup of each id goes to findViewById, and found views are cached. An id that is
     * not found is not cached, so each later call searches again and returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                map.put(id, view);
            }
        }

        return view;
    }

    /**
     * A non-static inner class so it can reach GameBoostActivity.this to dismiss the dialog.
     * Intents with any other action are ignored.
     */
    public final class ShortcutAddedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Toast.makeText(BaseJunkApplication.appContext, CollectionUtils.getStringRes(R.string.game_boost_has_add_shortcut_success), Toast.LENGTH_LONG).show();
                if (ProcessScanner.INSTANCE == null) {
                    throw null;
                }
                // Once this is true, checkShortcutState no longer opens overlay settings and
                // handleExit leaves without the dialog.
                ProcessScanner.prefs.putBoolean(ProcessScanner.SEPARATOR_CMD, true);
                GameBoostActivity.this.dismissDialog();
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
