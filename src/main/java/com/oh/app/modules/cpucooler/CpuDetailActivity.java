/*
 * Shows the apps chosen for cooling and, when the user confirms, stops them and plays a short exit
 * sequence before opening the result page. onCreate fills the list with a header row followed by a
 * copy of SelectedPaths.junkItems, and ties the bottom button's enabled state to the selection
 * count. A tap on the bottom button, or confirming the dialog shown on back or home, runs
 * startCleaning. startCleaning stops the selected apps on a worker thread and, 500 ms later, runs
 * startExitAnimation. That animation recolors the screen, slides the rows out and, 760 ms after it
 * starts, calls navigateToDonePage, which opens the done page, finishes this screen, writes the
 * prefs and sends a broadcast.
 */
package com.oh.app.modules.cpucooler;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.AssistantPrefs;
import nc.renaelcrepus.accessibility.Analytics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.CpuDetailCategoryItem;
import nc.renaelcrepus.accessibility.CpuDetailItem;
import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.Dismissable;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.HashUtils;
import kotlin.ranges.IntRange;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.Preconditions;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import nc.renaelcrepus.accessibility.ResultInfo;
import nc.renaelcrepus.accessibility.SelectedPaths;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;
import android.view.ViewPropertyAnimator;

public final class CpuDetailActivity extends DialogBaseActivity implements Dismissable {
    /**
     * Built in onCreate and null before it; it lists the header item followed by the junk items.
     */
    public FlexibleAdapter<AbstractFlexibleItem<?>> adapter;

    public boolean dismissed;

    /**
     * Maps view ids to views and is filled lazily by findView; nothing in this class removes
     * entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    /**
     * Runs from 0 to 1; startExitAnimation drives the background color from its animated fraction.
     */
    public final ValueAnimator animator;

    public final ArgbEvaluator argbEvaluator;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the delayed posts
     * in startCleaning and startExitAnimation run on that thread.
     */
    public final Handler handler;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The isFinishing guard makes a repeated or late delayed call do nothing once the activity has
     * already finished.
     */
    public static final void navigateToDonePage(CpuDetailActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam cpuDoneParam = new DonePageUtils.DoneParam();
            String string = activity.getString(R.string.cpu_cooler_toolbar_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));

            cpuDoneParam.setTitle(string);
            String string2 = activity.getString(R.string.cpu_result_desc_content);
            Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));

            cpuDoneParam.setSubtitle(string2);
            // IntRange is inclusive, so the code is a random value from 1 to 5.
            cpuDoneParam.code = RangesKt.random(new IntRange(1, 5), Random.Default);
            DonePageUtils.INSTANCE.startPreActivityNoResult(activity, cpuDoneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.finish();
            AssistantPrefs.setGuideShown(true);
            long currentTimeMillis = System.currentTimeMillis();
            // Stores the time of this run under KEY_OPTION in the prefs store.
            MmkvStore.Companion.create(AssistantPrefs.PREFS_NAME).putLong(AssistantPrefs.KEY_OPTION, currentTimeMillis);
            AssistantPrefs.setNotified(true);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Setting the package limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Builds an itemId-to-callback map from junkItems, then resolves each selected id through it.
     * If a selected id has no matching item, checkNotNull throws before the final loop, so no app
     * is stopped at all. If two items share an id, the later one wins, and a repeated selected id
     * is stopped twice.
     */
    public static final void killSelectedApps() {
        SelectedPaths selectedPaths = SelectedPaths.INSTANCE;
        ArrayList arrayList = new ArrayList<>();
        HashMap map = new HashMap<>();
        for (CpuDetailItem next : SelectedPaths.junkItems) {
            map.put(next.itemId, next.callback);
        }
        for (String key : SelectedPaths.selectedPaths) {
            Object obj = map.get(key);
            Preconditions.checkNotNull(obj);
            arrayList.add(obj);
        }
        // Each collected callback is treated as an AppInfo and passed to killApp.
        for (AppInfo appInfo : (ArrayList<AppInfo>) arrayList) {
            AppProcessManager.killApp(appInfo);
        }
    }

    /**
     * Click handler for the flash button.
     */
    public static final void onCleanClick(CpuDetailActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startCleaning();
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Blends color i into i2 at the animator's fraction: 0 gives i and 1 gives i2. Each frame
     * repaints the root, toolbar and app bar with the blended color.
     */
    public static final void updateBackgroundColor(CpuDetailActivity activity, int i, int i2, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = activity.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(i), Integer.valueOf(i2));
        if (evaluate != null) {
            int intValue = ((Integer) evaluate).intValue();
            ((OverScrollLayout) activity.findView(R.id.rootView)).setBackgroundColor(intValue);
            ((Toolbar) activity.findView(R.id.toolbar)).setBackgroundColor(intValue);
            ((AppBarLayout) activity.findView(R.id.appBarLayout)).setBackgroundColor(intValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void startExitAnimation(final CpuDetailActivity activity, final RecyclerView.LayoutManager layoutManager) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fade runs from the red top color to the green top color.
        final int color = ContextCompat.getColor(activity, R.color.primary_red_top);
        final int color2 = ContextCompat.getColor(activity, R.color.primary_green_top);
        activity.animator.setDuration(1000L);
        // Each call adds another update listener and another lifecycle listener to the shared
        // animator.
        activity.animator.addUpdateListener(valueAnimator -> {
            updateBackgroundColor(activity, color, color2, valueAnimator);
        });
        activity.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The per-frame updates leave the list and the button area alone, so they only
                // turn green here, once the fade has finished.
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((RecyclerView) activity.findView(R.id.recyclerView)).setBackgroundColor(color2);
                ((BottomButtonLayout) activity.findView(R.id.bottomButtonLayout)).setBackgroundColor(color2);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        activity.animator.start();
        // Without a layout manager the color fade still runs but no rows slide.
        if (layoutManager != null) {
            // Slide each visible row out to the left, one after another.
            int i = 0;
            long j = 0;
            // Walks positions from 0 and stops at the first one with no attached view. Only rows
            // laid out from the top animate, which is why startCleaning scrolls to 0 first.
            while (true) {
                View findViewByPosition = layoutManager.findViewByPosition(i);
                if (findViewByPosition == null) {
                    break;
                }
                // Duration shrinks by 140 ms per row, with a floor of 100. Row 0 takes 600 ms, row
                // 1 460, row 2 320, row 3 180, and row 4 on take 100 because 40 is raised to the
                // floor.
                long j2 = 600L - i * 140L;
                ViewPropertyAnimator animation = findViewByPosition.animate();
                animation.translationX(-(float) findViewByPosition.getWidth());
                if (j2 <= 100L) {
                    j2 = 100L;
                }
                animation.setDuration(j2);
                animation.setStartDelay(j);
                // A cubic Bezier curve with control points (0.4, 0) and (0.2, 1), which starts
                // fast and eases out.
                animation.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                animation.start();
                // Delays grow by 180 ms for the first two gaps and by 80 ms after that, so rows
                // start at 0, 180, 360, 440, 520 ms and so on.
                j += (long) (++i < 3 ? 180 : 80);
            }
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Opens the done page at 760 ms, while the 1000 ms color fade is still running.
        activity.handler.postDelayed(() -> navigateToDonePage(activity), 760L);
    }

    public final void showExitDialog() {
        final class ConfirmAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // The dialog's confirm action cleans only while the bottom layout is positive. It
                // starts positive, and CountChangedAction keeps it true while the selection count
                // is above zero.
                if (((BottomButtonLayout) CpuDetailActivity.this.findView(R.id.bottomButtonLayout)).positive) {
                    CpuDetailActivity.this.startCleaning();
                }
                return Unit.INSTANCE;
            }

            public ConfirmAction() {
                super(0);
            }
        }
        // Passes this activity twice, together with the texts and the confirm action; onStop
        // releases it through CollectionUtils.unbind.
        CollectionUtils.show(this, this,
                new ResultInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), new ConfirmAction()));
    }

    /**
     * Starts the whole exit sequence. Both the flash button and the exit dialog's confirm action
     * call it.
     */
    public final void startCleaning() {
        ((BottomButtonLayout) findView(R.id.bottomButtonLayout)).setVisibility(8);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) findView(R.id.recyclerView)).getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        ((AppBarLayout) findView(R.id.appBarLayout)).setExpanded(true, false);
        this.handler.postDelayed(() -> {
            startExitAnimation(this, layoutManager);
        }, 500L);
        // Stopping the apps runs off this thread, at the same time as the delayed animation and
        // the page change.
        new Thread(CpuDetailActivity::killSelectedApps).start();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = "";
        // A missing extra counts as an empty string here. Analytics.init runs only when the extras
        // match one of the two branches below.
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra2 != null) {
                str = stringExtra2;
            }
            if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            } else if (Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            }
        }
        setContentView((int) R.layout.activity_cpu_detail);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        Dimens.Companion companion = Dimens.Companion;
        Dimens create = companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        Dimens.Companion companion2 = Dimens.Companion;
        OverScrollLayout overScrollLayout = (OverScrollLayout) findView(R.id.rootView);
        Dimens.Companion companion3 = Dimens.Companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        overScrollLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new CpuDetailCategoryItem());
        SelectedPaths selectedPaths = SelectedPaths.INSTANCE;
        // The adapter gets its own copy, so adding the header does not change the shared junkItems
        // list.
        arrayList.addAll(new ArrayList(SelectedPaths.junkItems));
        this.adapter = new FlexibleAdapter<>(arrayList, null);
        ((RecyclerView) findView(R.id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((BottomButtonLayout) findView(R.id.bottomButtonLayout)).setPositive(true);
        FlashButton flashButton = ((BottomButtonLayout) findView(R.id.bottomButtonLayout)).getFlashButton();
        flashButton.setText(getString(R.string.cpu_cooler_action_title));
        // The shine effect repeats 5 times after startShine.
        flashButton.setRepeatCount(5);
        flashButton.startShine();
        flashButton.setOnClickListener(view -> {
            onCleanClick(this, view);
        });
        SelectedPaths selectedPaths2 = SelectedPaths.INSTANCE;
        final class CountChangedAction extends Lambda<Unit> implements Function1<Integer, Unit> {
            @Override
            public Unit invoke(Integer num) {
                int intValue = num.intValue();
                ((BottomButtonLayout) CpuDetailActivity.this.findView(R.id.bottomButtonLayout)).setPositive(intValue > 0);
                return Unit.INSTANCE;
            }

            public CountChangedAction() {
                super(1);
            }
        }
        CountChangedAction countChangedAction = new CountChangedAction();
        Preconditions.checkNotNullParameter(countChangedAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Replaces any listener already held in the shared SelectedPaths.onCountChanged. From here
        // on that listener holds a reference to this activity.
        SelectedPaths.onCountChanged = countChangedAction;
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStop() {
        super.onStop();
        CollectionUtils.unbind(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button shows the exit dialog instead of leaving the screen; other
        // items go to the default handling.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        showExitDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so leaving this screen always goes through the dialog.
        showExitDialog();
    }

    /**
     * Creates the animator, evaluator and handler as the activity is built, so all three exist
     * before onCreate runs.
     */
    public CpuDetailActivity() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = ofFloat;
        this.argbEvaluator = new ArgbEvaluator();
        this.handler = new Handler();
    }

    @Override
    public boolean isDismissed() {
        return this.dismissed;
    }

    @Override
    public void setDismissed(boolean z) {
        this.dismissed = z;
    }

    /**
     * Looks in the cache first and, on a miss, falls back to findViewById. A null result is
     * returned uncached, so a later call looks again. Callers cast the result straight away, so an
     * id missing from the layout fails at the call site.
     */
    public View findView(int i) {
        Map<Integer, View> map = this.viewCache;
        View findViewById = map.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }
}
