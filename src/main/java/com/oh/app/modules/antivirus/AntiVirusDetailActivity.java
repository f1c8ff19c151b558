/*
 * Shows the threats a scan found and lets the user fix them. When nothing is left, the screen
 * turns from red to green and a result page opens. onCreate fills itemList through
 * addItemByPriority and hands it to a FlexibleAdapter, giving each row onItemRemoved, which drops
 * the row and decrements the shared ScanCounter.scanCount. When that count reaches zero,
 * animateItemsOut slides the rows away, blends the background and later shows the safe result. The
 * fix button and the exit dialog both run fixSelectedThreats, which slides out unresolved
 * DangerItemAdapterItem rows and then chains the VirusItem rows through their
 * animationEndCallback; onRestart resumes that chain when the user returns.
 */
package com.oh.app.modules.antivirus;

import androidx.core.content.ContextCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import nc.renaelcrepus.accessibility.Analytics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.DangerItemAdapterItem;
import nc.renaelcrepus.accessibility.DangerousItem;
import nc.renaelcrepus.accessibility.DangerousItemDelegate;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.ExitGuard;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.ListDividerDecoration;
import nc.renaelcrepus.accessibility.NextItemCallback;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.ResultFlow;
import nc.renaelcrepus.accessibility.ResultInfo;
import nc.renaelcrepus.accessibility.ResultPageHelper;
import nc.renaelcrepus.accessibility.ScanCounter;
import nc.renaelcrepus.accessibility.ScanFinishCallback;
import nc.renaelcrepus.accessibility.ScanPrefs;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiHelpers;
import kotlin.Unit;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.VirusItem;

public final class AntiVirusDetailActivity extends DialogBaseActivity implements ExitGuard {
    /**
     * Set in onCreate only when ScanCounter.hasDangerous is true, otherwise it stays null;
     * onRequestPermissionsResult does nothing when it is null.
     */
    public DangerousItemDelegate permissionItem;
    /**
     * Created in onCreate; the methods that read it throw an uninitialized-property exception if
     * it is still null.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;
    /**
     * Created in onCreate and required by onRestart, which throws if it is null.
     */
    public DangerousItem dialogItem;
    /**
     * Read and written only through isExitDialogShowing and setExitDialogShowing below.
     */
    public boolean exitDialogShowing;
    /**
     * Backs findCachedViewById; only views that were found are stored, so a missing id is looked
     * up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Backing list given to the adapter. addItemByPriority orders it, and each removal callback
     * deletes the row it is given.
     */
    public final LinkedList<AbstractFlexibleItem<?>> itemList = new LinkedList<>();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread; it runs the delayed
     * result page and the delayed end of the fix step.
     */
    public final Handler handler = new Handler();
    /**
     * Given to every real row; it removes the row from itemList and updates the count, which can
     * start the all-clear animation.
     */
    public final Function1<AbstractFlexibleItem<?>, Unit> onItemRemoved;
    /**
     * Does the same as onItemRemoved, then runs fixSelectedThreats again so the rows still left
     * keep being handled; used when the permission and dialog rows finish.
     */
    public final Function1<AbstractFlexibleItem<?>, Unit> onItemRemovedAndRefresh;
    /**
     * Built once in the constructor; its action runs the same fix flow as the fix button.
     */
    public final ResultInfo exitDialog;

    public AntiVirusDetailActivity() {
        onItemRemoved = item -> {
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            itemList.remove(item);
            removeItemAndUpdateCount(this, item);
            return Unit.INSTANCE;
        };
        onItemRemovedAndRefresh = item -> {
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            itemList.remove(item);
            removeItemAndUpdateCount(this, item);
            fixSelectedThreats();
            return Unit.INSTANCE;
        };
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // scanCount is read only here, so the dialog message keeps the count from construction
        // time and does not follow later removals.
        StringBuilder countBuilder = builder.append(ScanCounter.scanCount);
        String text = HashUtils.appendDecoded(new byte[]{}, new byte[]{}, countBuilder);
        SpannableString spannable = new SpannableString(text);
        // Highlights the threat count in the message
        UiHelpers.highlightSpan(spannable, 2, String.valueOf(ScanCounter.scanCount).length() + 2);
        String confirmText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String cancelText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String extraText = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Action of the exit dialog: it starts fixing instead of leaving.
        Function0<Unit> onFixRequested = () -> {
            accessFixSelectedThreats(this);
            return Unit.INSTANCE;
        };
        exitDialog = new ResultInfo(title, spannable, confirmText, cancelText, extraText, onFixRequested);
    }

    /**
     * Runs from the delayed post in animateItemsOut; the isFinishing check stops it opening the
     * result page or saving the scan time once the user has left.
     */
    public static final void showSafeResultIfActive(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            ResultPageHelper.showSafeResult(activity);
            long currentTimeMillis = System.currentTimeMillis();
            // Saves the time at which the device was shown as clean.
            ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, currentTimeMillis);
        }
    }

    /**
     * Decrements the shared count, rewrites the label, then either starts the all-clear animation
     * or tells the adapter about the single removed row. Example: a count of 3 becomes 2, the
     * label shows 2 and the row's position is notified; a count of 1 becomes 0 and animateItemsOut
     * runs without a per-row notify.
     */
    public static final void removeItemAndUpdateCount(AntiVirusDetailActivity activity, AbstractFlexibleItem<?> item) {
        if (activity == null) {
            throw null;
        }
        // No check here that the item was still listed, so each call decrements once.
        ScanCounter.scanCount = ScanCounter.scanCount - 1;
        TextView descLabel = (TextView) activity.findCachedViewById(R.id.descLabel);
        String format = activity.getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(format,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = new Object[1];
        args[0] = ScanCounter.scanCount;
        String text = String.format(format, Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpressionValue(text,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel.setText(text);
        int count = ScanCounter.scanCount;
        if (count == 0) {
            activity.animateItemsOut();
        } else if (1 <= count && count <= Integer.MAX_VALUE) {
            FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = activity.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The row is looked up by its global position in the adapter.
            itemAdapter.notifyItemRemoved(itemAdapter.getGlobalPositionOf(item));
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity; it shows the exit dialog, whose action can start the
        // fix flow.
        UiHelpers.showExitDialog(this, this, exitDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_detail);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        RelativeLayout rootView = (OverScrollLayout) findCachedViewById(R.id.antivirusDetailRootView);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);
        TextView descLabel = (TextView) findCachedViewById(R.id.descLabel);
        String format = getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNullExpressionValue(format,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = new Object[1];
        args[0] = ScanCounter.scanCount;
        String text = String.format(format, Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpressionValue(text,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same format and argument that removeItemAndUpdateCount uses, so the label reads the same
        // before and after removals.
        descLabel.setText(text);
        // Unresolved rows are pushed to the front, so rows added later sit above rows added
        // earlier; the virus rows, added last, end up at the top.
        addItemByPriority(itemList,
                new DangerItemAdapterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), ScanPrefs.getFlagTwo(), onItemRemoved));
        addItemByPriority(itemList,
                new DangerItemAdapterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), ScanPrefs.getFlagOne(), onItemRemoved));
        // Stored in dialogItem because onRestart needs this row again.
        addItemByPriority(itemList, dialogItem = new DangerousItem(this, PrefsStore.hasPendingLogin(), onItemRemoved));
        // The permission row exists only for a dangerous result; every later use of it first
        // checks for null.
        if (ScanCounter.hasDangerous) {
            addItemByPriority(itemList, permissionItem = new DangerousItemDelegate(this, false, onItemRemoved));
        }
        for (OHAVLAppInfo info : ScanCounter.apps) {
            addItemByPriority(itemList, new VirusItem(this, info.packageName, info.appName, info.virusName,
                    info.virusType, info.description, onItemRemoved));
        }
        // With no flagged apps, a resolved placeholder row is added. Its removal action does
        // nothing, so it never changes the count.
        if (ScanCounter.apps.isEmpty()) {
            addItemByPriority(itemList,
                    new DangerItemAdapterItem(StringDecoder.decode(new byte[]{}, new byte[]{}), true, EmptyItemAction.INSTANCE));
        }
        // Created before the RecyclerView is set up, so the null check below cannot fail here.
        adapter = new FlexibleAdapter<>(itemList, null);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.recyclerView))
                .addItemDecoration(new ListDividerDecoration(ScanCounter.scanCount));
        ((FlashButton) findCachedViewById(R.id.fixButton)).setOnClickListener(view -> onFixButtonClicked(this, view));
        ((OverScrollLayout) findCachedViewById(R.id.antivirusDetailRootView)).post(() -> animateViewsIn(this));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanCounter.apps.size() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PrefsStore.hasPendingLogin()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanPrefs.getFlagThree()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanPrefs.getFlagTwo()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanPrefs.getFlagOne()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!ScanCounter.hasDangerous) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button shows the same exit dialog as Back and consumes the event.
        if (HashUtils.checkedItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            UiHelpers.showExitDialog(this, this, exitDialog);
            Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results for the permission row: the call-assistant setting follows the row's current
     * permission state, then the row is completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DangerousItemDelegate item = this.permissionItem;
        if (item != null) {
            Function1<AbstractFlexibleItem<?>, Unit> callback = onItemRemovedAndRefresh;
            Preconditions.checkNotNullParameter(callback,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            CallAssistantManager.INSTANCE.setCallAssistantEnabled(item.checkPermission());
            // A row with a pending removal completes with its own onRemoved; otherwise it
            // completes with onItemRemovedAndRefresh, which continues the fix flow.
            item.complete(item.pendingRemoval ? item.onRemoved : callback);
        }
    }

    /**
     * On return to the activity, each VirusItem flagged as processing is settled, then the dialog
     * row is settled.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        ArrayList<VirusItem> virusItems = new ArrayList<>();
        for (Object o : itemList) {
            if (o instanceof VirusItem) {
                virusItems.add((VirusItem) o);
            }
        }
        for (VirusItem virusItem : virusItems) {
            if (virusItem.isProcessing) {
                VirusItem.VirusViewHolder holder = virusItem.currentHolder;
                if (holder != null) {
                    // With no chained callback, an app that is no longer installed just slides its
                    // row out.
                    if (virusItem.animationEndCallback == null && !virusItem.isInstalled()) {
                        virusItem.removeWithAnimation(holder, null);
                    }
                    // With a chained callback, a removed app slides out and then calls it; an app
                    // still installed calls it at once, so the chain moves on without removing the
                    // row.
                    Function0<Unit> callback = virusItem.animationEndCallback;
                    if (callback != null) {
                        if (!virusItem.isInstalled()) {
                            virusItem.removeWithAnimation(holder, callback);
                        } else {
                            callback.invoke();
                        }
                    }
                }
                // Cleared even when no holder is bound, so a later restart does not handle the
                // same row again.
                virusItem.isProcessing = false;
            }
        }
        DangerousItem item = dialogItem;
        if (item == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        Function1<AbstractFlexibleItem<?>, Unit> callback = onItemRemovedAndRefresh;
        Preconditions.checkNotNullParameter(callback,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A safe row, or one whose dialog is still open, is left alone.
        if (!item.safe) {
            Dialog dialog = item.dialog;
            if (!(dialog != null && dialog.isShowing())) {
                // A confirmed row completes with its own action; an expanded, unconfirmed row
                // completes with onItemRemovedAndRefresh.
                if (item.confirmed) {
                    callback = item.onItemAction;
                } else if (!item.isExpanded) {
                    // Neither confirmed nor expanded: the row stays as it is.
                    return;
                }
                item.complete(callback);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the exit dialog whenever the activity stops.
        UiHelpers.dismissExitDialog(this, this);
    }

    /**
     * VirusItem and DangerousItemDelegate rows always go to the front. DangerousItem and
     * DangerItemAdapterItem rows go to the back when safe or result is true, otherwise to the
     * front. A row of any other type is not added at all.
     */
    public final void addItemByPriority(LinkedList<AbstractFlexibleItem<?>> list, AbstractFlexibleItem<?> item) {
        if (item instanceof VirusItem ? false : !(item instanceof DangerousItemDelegate)) {
            if (item instanceof DangerousItem) {
                if (((DangerousItem) item).safe) {
                    list.addLast(item);
                    return;
                }
            } else {
                if (!(item instanceof DangerItemAdapterItem)) {
                    return;
                }
                if (((DangerItemAdapterItem) item).result) {
                    list.addLast(item);
                    return;
                }
            }
        }
        list.addFirst(item);
    }

    /**
     * Picks the DangerItemAdapterItem rows whose result is false, slides them out, and 1200 ms
     * later starts on the virus rows. If there are no such rows it starts on the virus rows at
     * once.
     */
    public final void fixSelectedThreats() {
        ArrayList<DangerItemAdapterItem> dangerItems = new ArrayList<>();
        for (Object o : itemList) {
            if (o instanceof DangerItemAdapterItem) {
                dangerItems.add((DangerItemAdapterItem) o);
            }
        }
        ArrayList<DangerItemAdapterItem> selectedThreats = new ArrayList<>();
        for (DangerItemAdapterItem dangerItem : dangerItems) {
            if (!dangerItem.result) {
                selectedThreats.add(dangerItem);
            }
        }

        // Start all virus fixes
        Function0<Unit> onAnimationFinish = () -> {
            ArrayList<VirusItem> virusThreats = new ArrayList<>();
            for (Object o : itemList) {
                if (o instanceof VirusItem) {
                    virusThreats.add((VirusItem) o);
                }
            }
            // With no virus rows left the result flow shows at once. Otherwise, for three rows,
            // indices 0 and 1 get a NextItemCallback holding the list and their index, and index 2
            // gets a ScanFinishCallback wrapping resultFlow.
            ResultFlow resultFlow = new ResultFlow(this);
            if (virusThreats.isEmpty()) {
                resultFlow.show();
            } else {
                int size = virusThreats.size();
                for (int index = 0; index < size; index++) {
                    if (index < virusThreats.size() - 1) {
                        virusThreats.get(index).animationEndCallback = new NextItemCallback(virusThreats, index);
                    } else {
                        // The last item callback is to show finish page
                        virusThreats.get(index).animationEndCallback = new ScanFinishCallback(resultFlow);
                    }
                }

                // Kick off the first item.
                VirusItem first = virusThreats.get(0);
                // isProcessing lets onRestart pick this row up when the activity comes back;
                // openUrl gets the row's host and package name.
                first.isProcessing = true;
                ResultPageHelper.openUrl(first.host, first.packageName);
            }
            return Unit.INSTANCE;
        };

        // If no selected items, just finish
        if (selectedThreats.isEmpty()) {
            onAnimationFinish.invoke();
        } else {
            // Otherwise, all slide out
            for (DangerItemAdapterItem threat : selectedThreats) {
                String type = threat.type;
                // Depending on the row's type, one of two ScanPrefs flags is set before the row
                // slides out; rows of other types only slide out.
                if (Preconditions.areEqual(type,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    ScanPrefs.setFlagThree(true);
                } else if (Preconditions.areEqual(type,
                        StringDecoder.decode(new byte[]{},
                        new byte[]{}))) {
                    ScanPrefs.setFlagOne(true);
                }
                threat.startSlideOut();
            }
            // Wait slide out to finish and show finish page.
            handler.postDelayed(() -> runFinishCallback(onAnimationFinish), 1200L);
        }
    }

    public static final void accessAnimateItemsOut(AntiVirusDetailActivity activity) {
        activity.animateItemsOut();
    }

    /**
     * Runs the finish step posted by fixSelectedThreats.
     */
    public static final void runFinishCallback(Function0<Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke();
    }

    /**
     * Click handler wired to the fix button in onCreate; it starts fixing and then logs.
     */
    public static final void onFixButtonClicked(AntiVirusDetailActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.fixSelectedThreats();
        Analytics.logDebug(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    /**
     * Lets the exit dialog's action in the constructor start fixing.
     */
    public static final void accessFixSelectedThreats(AntiVirusDetailActivity activity) {
        activity.fixSelectedThreats();
    }

    /**
     * Per-frame listener for animateItemsOut. It blends the start and end colors by the animated
     * fraction: fraction 0 gives the red start color and 1 gives the green end color. Both the
     * root view and the toolbar are painted with the result.
     */
    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int startColor, int endColor,
            AntiVirusDetailActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(evaluator,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object color = evaluator.evaluate(animator.getAnimatedFraction(), startColor, endColor);
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int intValue = (Integer) color;
        RelativeLayout rootView = (OverScrollLayout) activity.findCachedViewById(R.id.antivirusDetailRootView);
        // Views that are not found are skipped rather than painted.
        if (rootView != null) {
            rootView.setBackgroundColor(intValue);
        }
        ViewGroup toolbar = (Toolbar) activity.findCachedViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(intValue);
        }
    }

    /**
     * Brings the button container to full alpha and translationY 0 over 180 ms and the list to
     * translationY 0 over 160 ms, then starts the button's shine.
     */
    public static final void animateViewsIn(AntiVirusDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((FrameLayout) activity.findCachedViewById(R.id.fixButtonButtonContainer)).animate().translationY(0.0F).alpha(1.0F)
                .setDuration(180L).start();
        ((RecyclerView) activity.findCachedViewById(R.id.recyclerView)).animate().translationY(0.0F).setDuration(160L).start();
        ((FlashButton) activity.findCachedViewById(R.id.fixButton)).startShine();
    }

    @Override
    public boolean isExitDialogShowing() {
        return exitDialogShowing;
    }

    @Override
    public void setExitDialogShowing(boolean showing) {
        exitDialogShowing = showing;
    }

    /**
     * Checks the cache first and falls back to findViewById, storing only a non-null result.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Runs when the count reaches zero: a 380 ms red-to-green background blend, each visible row
     * sliding left by its own width with a staggered start, and the safe result 860 ms later.
     */
    public final void animateItemsOut() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNullExpressionValue(animator,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int defaultColor = ContextCompat.getColor(this, R.color.primary_red_top);
        int newColor = ContextCompat.getColor(this, R.color.primary_green_top);
        animator.setDuration(380L);
        animator.addUpdateListener(animation -> updateBackgroundColor(evaluator, defaultColor, newColor, this, animation));
        animator.start();
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findCachedViewById(R.id.recyclerView)).getLayoutManager();
        if (layoutManager != null) {
            // Walks the attached children from index 0 and stops at the first index that returns
            // no child.
            int index = 0;
            while (true) {
                View child = layoutManager.getChildAt(index);
                if (child == null) {
                    break;
                }
                long position = index;
                // Each row is 140 ms shorter than the one before: row 0 gets 600 ms, row 1 460,
                // row 2 320, row 3 180, and row 4 would get 40, which the floor below raises to
                // 50.
                long duration = 600 - 140L * position;
                ViewPropertyAnimator childAnimator = child.animate();
                childAnimator.translationX(-(float) child.getWidth());
                // Any duration of 100 ms or less, 100 itself included, becomes 50 ms.
                if (duration <= 100L) {
                    duration = 50L;
                }
                childAnimator.setDuration(duration);
                // Each start is delayed 220 ms per row, so row 2 starts after 440 ms and row 3
                // after 660 ms.
                childAnimator.setStartDelay(position * 220L);
                childAnimator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                childAnimator.start();
                index++;
            }
        }
        // Posted on the same handler; showSafeResultIfActive does nothing if the activity is
        // finishing by then.
        handler.postDelayed(() -> showSafeResultIfActive(this), 860L);
    }
}
