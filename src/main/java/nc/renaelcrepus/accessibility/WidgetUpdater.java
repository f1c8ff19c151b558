/*
 * Keeps the app's home-screen memory widgets in step with the used-memory percent. Two storage
 * observers and a delayed widget scan feed setRegistered, which registers a broadcast receiver
 * while widgets are present and unregisters it when not; every call then goes through refresh. The
 * receiver runs on a worker thread but posts each intent to the main handler, where refresh
 * redraws the view and banner widgets only when the percent has changed. A tap on a view widget
 * starts a count-down animation; while animatedPercent is not -1, animation frames own the view
 * widgets and refresh stands aside.
 */
package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin._Assertions;

public final class WidgetUpdater {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_REFRESH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final WidgetUpdater INSTANCE = new WidgetUpdater();

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Debug builds assert that this class is loaded in the expected process.
        if (DebugMode.isDebug()) {
            String processName = BaseJunkApplication.getProcessName();
            Preconditions.checkNotNull(processName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean inExpectedProcess = StringUtils.contains(processName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
            if (_Assertions.ENABLED && !inExpectedProcess) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                throw new AssertionError(message);
            }
        }
    }

    /**
     * Guards the observer setup below so it runs once, even if this block ran again in the same
     * process.
     */
    public static final AtomicBoolean observersRegistered = new AtomicBoolean(false);
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, so that
     * thread must already have one.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Given to registerReceiver below, so onReceive runs on this background thread rather than the
     * main one.
     */
    public static final Handler workerHandler;
    /**
     * Mirrors whether the receiver is registered; setRegistered uses it to skip duplicate register
     * or unregister calls, and refresh, applyAnimatedPercent and the receiver use it as an on/off
     * switch.
     */
    public static boolean receiverRegistered;

    static {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        // The thread is started before getLooper is called, so the looper already exists when the
        // handler is built.
        workerHandler = new Handler(thread.getLooper());

        if (observersRegistered.compareAndSet(false, true)) {
            // Both observers react to a change by asking WidgetPinHelper whether the app is added
            // and passing that answer to setRegistered.
            MmkvStore.Companion.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    setRegistered(INSTANCE, WidgetPinHelper.INSTANCE.isAppAdded());
                }
            });
            MmkvStore.Companion.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    setRegistered(INSTANCE, WidgetPinHelper.INSTANCE.isAppAdded());
                }
            });

            // Waits 2000 ms before the first scan for placed widgets, so the scan runs after class
            // setup instead of inside it.
            mainHandler.postDelayed(WidgetUpdater::checkInstalledWidgets, 2000L);
        }
    }

    /**
     * The -1 start values differ from any non-negative reading, so the first refresh always draws.
     */
    public static int lastViewPercent = -1;
    public static int lastBannerPercent = -1;
    /**
     * Built on the first widget tap and reused after that; the null check in the receiver means
     * only the first tap starts a new count-down.
     */
    public static ValueAnimator progressAnimator;
    /**
     * Holds the animated percent while a count-down runs; -1 means no animation, which lets
     * refresh draw live readings.
     */
    public static int animatedPercent = -1;
    /**
     * Opacity for the ring drawn by the view widget; the tap animation moves it 1 to 0 to 1, and
     * every redraw reads it.
     */
    public static float circleAlpha = 1.0F;

    public static final void setRegistered(WidgetUpdater updater, boolean registered) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), registered);
        // Acts only on a real change, so repeat calls with the same value never register twice or
        // unregister something that is not registered.
        if (receiverRegistered != registered) {
            receiverRegistered = registered;

            if (receiverRegistered) {
                IntentFilter filter = new IntentFilter();

                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

                filter.addAction(ACTION_REFRESH);

                // This extra action is added only from API 24 up.
                if (Build.VERSION.SDK_INT >= 24) {
                    filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                try {
                    // From API 33 the flag form is used and marks the receiver not exported, so
                    // outside apps cannot send it ACTION_REFRESH or the other actions.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BaseJunkApplication.appContext.registerReceiver(receiver, filter, null, workerHandler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        BaseJunkApplication.appContext.registerReceiver(receiver, filter, null, workerHandler);
                    }
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            } else {
                try {
                    BaseJunkApplication.appContext.unregisterReceiver(receiver);
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
        }

        // Runs on every call, changed or not, so each observer event also gives a redraw chance.
        updater.refresh();
    }

    // Records whether any view or banner widget is currently placed on the home screen.
    public static final void checkInstalledWidgets() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Context context = BaseJunkApplication.appContext;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] viewWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        // Any view widget marks the app as pinned, and any banner widget marks the prompt as done;
        // a null or empty id array counts as none.
        WidgetPinHelper.INSTANCE.setPinned(viewWidgetIds != null && viewWidgetIds.length != 0);
        int[] bannerWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        WidgetPinHelper.INSTANCE.setPinPrompted(bannerWidgetIds != null && bannerWidgetIds.length != 0);
    }

    public final void refresh() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Nothing is drawn while the receiver is off, which matches having no widgets placed.
        if (!receiverRegistered) {
            return;
        }
        // While the tap animation runs, a live reading would overwrite its frames, so refresh
        // waits until animatedPercent is -1.
        if (animatedPercent != -1) {
            return;
        }

        int percent = MemoryUtils.getUsedPercent();
        try {
            // Each widget type keeps its own last value, so a failure in one block leaves the
            // other to update, and a pass with an unchanged percent costs no redraw.
            if (lastViewPercent != percent && WidgetPinHelper.INSTANCE.isPinned()) {
                lastViewPercent = percent;
                updateViewWidgets(percent);
            }
        } catch (Throwable throwable) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        }

        try {
            if (lastBannerPercent != percent) {
                // Banner widgets depend on the stored added flag rather than isPinned;
                // lastBannerPercent advances only when the flag is set, so a later true flag still
                // triggers a draw.
                if (MmkvStore.Companion.create(WidgetPinHelper.PREF_NAME).getBoolean(WidgetPinHelper.KEY_ADDED, false)) {
                    lastBannerPercent = percent;
                    updateBannerWidgets(percent);
                }
            }
        } catch (Throwable throwable) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        }
    }

    public final void updateViewWidgets(int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Context context = BaseJunkApplication.appContext;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        // No ids means nothing to update; every id returned gets the same picture.
        if (widgetIds == null) {
            return;
        }

        for (int widgetId : widgetIds) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), widgetId);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_view);

            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The view is sized in pixels from a fixed 52 by 80 dp box, converted for the current
            // screen density.
            int widgetSize = (int) UiUtils.dpToPx(52.0F);
            int height = (int) UiUtils.dpToPx(80.0F);

            // Render the view off-screen and push it to the widget as a bitmap.
            HomeWidgetView contentView = new HomeWidgetView(context);
            contentView.setPercent(percent);
            contentView.setCircleAlpha(circleAlpha);

            // The view is never attached to a window, so it is measured and laid out by hand, and
            // its drawing cache becomes the bitmap the widget shows.
            contentView.setDrawingCacheEnabled(true);
            contentView.measure(widgetSize, height);
            contentView.layout(0, 0, widgetSize, height);
            Bitmap cache = contentView.getDrawingCache();
            Preconditions.checkNotNull(cache, StringDecoder.decode(new byte[]{}, new byte[]{}));

            remoteViews.setImageViewBitmap(R.id.content_image_view, cache);

            // The refresh action is limited to this package and goes back to this receiver, where
            // it starts the tap animation.
            Intent clickIntent = new Intent(ACTION_REFRESH);
            clickIntent.setPackage(context.getPackageName());
            // Request codes 201, 202 and 203 keep the three PendingIntents apart; the two
            // MainActivity intents differ only in extras, which PendingIntent matching ignores, so
            // a shared code with FLAG_UPDATE_CURRENT would let one replace the other.
            PendingIntent clickPi = PendingIntent.getBroadcast(BaseJunkApplication.appContext, 203, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.checkNotNull(clickPi, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.content_image_view, clickPi);

            widgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    public final void updateBannerWidgets(int percent) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Context context = BaseJunkApplication.appContext;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        if (widgetIds == null) {
            return;
        }

        for (int widgetId : widgetIds) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), widgetId);

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_banner);
            remoteViews.setTextViewText(R.id.title_label, context.getString(R.string.app_widget_banner_title, percent));
            // The bar's maximum is 100, so a percent of 63 fills it to 63 of 100.
            remoteViews.setProgressBar(com.pandroidh.rscts.boost.zoo.R.id.a03, 100, percent, false);

            Intent progressIntent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
            progressIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // These flags open MainActivity in its task and bring an existing instance forward
            // instead of stacking a new copy.
            progressIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CollectionUtils.markIntent(progressIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PendingIntent progressPi = PendingIntent.getActivity(BaseJunkApplication.appContext, 201, progressIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.checkNotNull(progressPi, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.top_content_view, progressPi);

            Intent boostIntent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
            boostIntent.setPackage(BaseJunkApplication.appContext.getPackageName());
            boostIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            CollectionUtils.markIntent(boostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PendingIntent boostPi = PendingIntent.getActivity(BaseJunkApplication.appContext, 202, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.checkNotNull(boostPi, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.boost_container, boostPi);

            widgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    public static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is dropped; otherwise work moves to the main handler so widget state
            // is read and written on one thread.
            if (intent == null) {
                return;
            }

            mainHandler.post(() -> handleIntent(intent));
        }

        private void handleIntent(Intent intent) {
            // Checked again because unregistering can happen between the post and this run, and a
            // late broadcast should then do nothing.
            if (!INSTANCE.receiverRegistered) {
                return;
            }

            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());

            if (Preconditions.equals(intent.getAction(), ACTION_REFRESH)) {
                // A widget tap animates the percent down to zero while the cleanup runs.
                if (progressAnimator == null) {
                    // Counts down from the last drawn percent, for example from 72 to 0 over 350
                    // ms after a 200 ms delay.
                    progressAnimator = ValueAnimator.ofInt(lastViewPercent, 0);

                    progressAnimator.setDuration(350L);
                    progressAnimator.addUpdateListener(WidgetUpdater::onPercentUpdate);
                    progressAnimator.addListener(new CollapseOnEndListener());
                    progressAnimator.setStartDelay(200L);
                    progressAnimator.start();

                    // Set right after start so refresh is blocked at once, even during the start
                    // delay.
                    animatedPercent = lastViewPercent;

                    // A 200 ms fade out and back in of the ring, which redraws the widget at the
                    // current animatedPercent.
                    ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F, 1.0F);
                    alphaAnimator.setDuration(200L);
                    alphaAnimator.addUpdateListener(WidgetUpdater::onAlphaUpdate);
                    alphaAnimator.start();

                    // Runs on a new thread so stopping each running app from AppProcessManager
                    // does not stall the main thread during the animation.
                    new Thread(WidgetUpdater::flushPendingListeners).start();
                }

                // Logged on every refresh tap, including taps while an animation is already
                // running.
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Any other registered action just checks the memory percent again.
                INSTANCE.refresh();
            }
        }
    };

    public static final void onPercentUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Stores each frame's integer and redraws at once; applyAnimatedPercent reads this field.
        animatedPercent = (Integer) value;
        INSTANCE.applyAnimatedPercent();
    }

    public static final void flushPendingListeners() {
        // Stops each app in the list that AppProcessManager reports as running, one by one.
        ArrayList<AppInfo> processes = (ArrayList<AppInfo>) (ArrayList) AppProcessManager.getRunningApps();
        for (AppInfo process : processes) {
            AppProcessManager.killApp(process);
        }
    }

    public static final void onAlphaUpdate(ValueAnimator animator) {
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Changes only the ring opacity; the percent shown stays at animatedPercent for the
        // redraw.
        circleAlpha = (Float) value;
        INSTANCE.applyAnimatedPercent();
    }

    public final void applyAnimatedPercent() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (!receiverRegistered) {
            return;
        }
        // Frames from the alpha animator can arrive when no count-down is active, and those are
        // skipped here.
        if (animatedPercent == -1) {
            return;
        }

        try {
            int percent = animatedPercent;
            // Keeps lastViewPercent equal to the drawn value, so once animatedPercent returns to
            // -1, refresh compares against what the widget shows.
            lastViewPercent = percent;
            updateViewWidgets(percent);
        } catch (Throwable throwable) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        }
    }

}
