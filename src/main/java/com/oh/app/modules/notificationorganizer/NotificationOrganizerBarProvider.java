/*
 * Exposes the notification organizer's bar control through a content provider whose only real
 * entry point is call(). A caller passes one of two method names held in ACTION_CANCEL and
 * ACTION_SET_ENABLED. Depending on whether the organizer is enabled, call() either removes the bar
 * notification at once or schedules a delayed rebuild through BlockedNotificationBar. The query,
 * insert, update, delete and getType methods hold no data. HELPER is the single BarRefresher,
 * built during class initialisation; NotificationOrganizerReceiver uses it to ask this provider,
 * through its own uri, to refresh the bar.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BlockedNotificationBar;
import nc.renaelcrepus.accessibility.CollectionUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.OrganizerHelper;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class NotificationOrganizerBarProvider extends ContentProvider {

    // 对外公开的 Provider 中的方法名
    public static final String ACTION_CANCEL;
    /**
     * Compared against the method name in call() to choose the branch that refreshes the bar
     * notification with false.
     */
    public static final String ACTION_SET_ENABLED;

    /**
     * Notification Bar 刷新的入口
     */
    public static final BarRefresher HELPER;

    static {
        // The static block fixes both method names and the shared BarRefresher before any call()
        // can run.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_CANCEL = StringDecoder.decode(new byte[]{}, new byte[]{});
        ACTION_SET_ENABLED = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // The constructor ignores its marker, so passing null is enough.
        HELPER = new NotificationOrganizerBarProvider.BarRefresher(null);
    }

    /**
     * Provider 的 call 方法按 method 分两种情况处理
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // method must be non-null. Every branch returns the same empty Bundle, so callers get side
        // effects only and no data.
        Preconditions.checkParameterNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle = new Bundle();
        if (Preconditions.areEqual(method, ACTION_CANCEL)) {
            if (BlockedNotificationBar.INSTANCE == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // With the organizer off, the bar is removed immediately; with it on, the bar is
            // rebuilt after a delay instead.
            if (!OrganizerHelper.isOrganizerEnabled()) {
                Context context = BaseJunkApplication.appContext;
                // A null system service throws NullPointerException with a decoded message before
                // the cast below is reached.
                Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (systemService == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                NotificationManager notificationManager = (NotificationManager) systemService;
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Cancels the notification with id 17061, then clears notificationShown so the
                // flag matches what is on screen.
                notificationManager.cancel(17061);
                BlockedNotificationBar.notificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Two nested runnables: 1000 ms later on mainHandler, updateBarAsync runs and is
                // handed refreshRunnable, which calls scheduleBarRefresh.
                Runnable refreshRunnable = () -> {
                    BlockedNotificationBar.scheduleBarRefresh();
                };
                Runnable updateRunnable = () -> {
                    BlockedNotificationBar.updateBarAsync(refreshRunnable);
                };
                BlockedNotificationBar.mainHandler.postDelayed(updateRunnable, 1000L);
            }
        } else if (Preconditions.areEqual(method, ACTION_SET_ENABLED)) {
            // Unlike the cancel branch, this refreshes regardless of isOrganizerEnabled.
            BlockedNotificationBar.INSTANCE.refreshNotification(false);
        }

        // A method name that matches neither constant does nothing and still gets the empty
        // Bundle.
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each table operation only checks that uri is non-null. query, getType and insert return
        // null; update and delete return 0.
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start, and nothing is set up here.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkParameterNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    public static final class BarRefresher {

        /**
         * Asks the provider side for a refresh by passing this provider's own uri to
         * CollectionUtils.delete with a decoded second argument. appContext must already be set,
         * or checkExpressionNotNull fails.
         */
        public final void refresh() {
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkExpressionNotNull(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = this.buildUri(context);
            Preconditions.checkNotNull(uri);
            CollectionUtils.delete(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        }

        public BarRefresher(DefaultConstructorMarker marker) {
        }

        // 拼接本应用包名得到 Provider 的 Uri
        public final Uri buildUri(Context context) {
            // The uri joins a decoded prefix, the running app's package name and a decoded suffix,
            // so it always targets this app's own provider.
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
