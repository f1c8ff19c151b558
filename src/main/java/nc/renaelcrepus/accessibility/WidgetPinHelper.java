/*
 * Requests and tracks the pinning of a home-screen widget. Two boolean flags in a named key-value
 * store record whether the widget is pinned and whether it was added. requestPinWidget asks
 * AppWidgetManager to pin ViewWidgetProvider. The single INSTANCE holds no state of its own, so
 * each call reopens the store by name.
 */
package nc.renaelcrepus.accessibility;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

public final class WidgetPinHelper {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_PINNED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ADDED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final WidgetPinHelper INSTANCE = new WidgetPinHelper();

    public final boolean isAppAdded() {
        // The app counts as added when either the pinned flag or the added flag is set, and both
        // default to false.
        return isPinned() || MmkvStore.Companion.create(PREF_NAME).getBoolean(KEY_ADDED, false);
    }

    public final boolean requestPinWidget() {
        // Pin requests exist only from API 26. An already pinned widget also returns false without
        // asking the launcher.
        if (Build.VERSION.SDK_INT < 26 || isPinned()) {
            return false;
        }
        try {
            Context appContext = BaseJunkApplication.appContext;
            AppWidgetManager instance = AppWidgetManager.getInstance(appContext);
            boolean supported = instance.isRequestPinAppWidgetSupported();
            Preconditions.checkCondition(StringDecoder.decode(new byte[]{}, new byte[]{}), supported);
            if (supported) {
                // Passes an empty extras Bundle and a null callback, so no PendingIntent fires
                // when pinning completes. A true result means the launcher took the request, not
                // that the user finished pinning.
                boolean requestPinAppWidget = instance.requestPinAppWidget(new ComponentName(appContext.getPackageName(), ViewWidgetProvider.class.getName()), new Bundle(), null);
                Preconditions.checkCondition(StringDecoder.decode(new byte[]{}, new byte[]{}), requestPinAppWidget);
                if (requestPinAppWidget) {
                    String str = Build.BRAND;
                    Preconditions.checkExpressionNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only two brands (compared ignoring case) get the extra handling below
                    if (!StringUtils.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                        str = Build.BRAND;
                        Preconditions.checkExpressionNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!StringUtils.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                            return requestPinAppWidget;
                        }
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    Analytics.init();
                }
                // Returns the launcher's answer for every brand once the request was made.
                return requestPinAppWidget;
            }
        } catch (Throwable ignored) {
        }
        // Reached when pinning is unsupported or any step throws. The throwable is swallowed, so
        // callers see only false.
        return false;
    }

    /** Records whether the banner widget is on the home screen. */
    public final void setPinPrompted(boolean z) {
        // Writes the added flag, which isAppAdded reads alongside the pinned flag.
        MmkvStore.Companion.create(PREF_NAME).putBoolean(KEY_ADDED, z);
    }

    public final boolean isPinned() {
        // Reads false until setPinned has written the key.
        return MmkvStore.Companion.create(PREF_NAME).getBoolean(KEY_PINNED, false);
    }

    public final void setPinned(boolean z) {
        // Setting this to true also makes isAppAdded true and stops requestPinWidget from asking
        // again.
        MmkvStore.Companion.create(PREF_NAME).putBoolean(KEY_PINNED, z);
    }
}
