/*
 * Reacts to the lifecycle broadcasts of its home-screen widgets by keeping WidgetPinHelper's
 * pinned flag in step. Enabling and every update set it true. Disabling sets it false and logs an
 * analytics debug event. Enabling also calls Analytics.init. Deletion only passes through to
 * super, and the other decode calls in the callbacks discard their results.
 */
package com.oh.app.modules.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.WidgetPinHelper;
import nc.renaelcrepus.accessibility.WidgetUpdater;

public final class ViewWidgetProvider extends AppWidgetProvider {
    /**
     * Decoded once, when the class is loaded.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onDeleted(Context context, int[] iArr) {
        super.onDeleted(context, iArr);
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // onDisabled arrives after the last widget of this provider is removed, so pinned is
        // cleared before the event is logged.
        WidgetPinHelper.INSTANCE.setPinned(false);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // onEnabled arrives when the first widget of this provider is placed, so pinned becomes
        // true.
        WidgetPinHelper.INSTANCE.setPinned(true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String str = Build.BRAND;
        Analytics.init();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        // The updater draws the widgets; it starts with the first widget and follows the flags set below
        WidgetUpdater widgetUpdater = WidgetUpdater.INSTANCE;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each update broadcast sets pinned true again, so it holds after any update, not only
        // after onEnabled.
        WidgetPinHelper.INSTANCE.setPinned(true);
    }
}
