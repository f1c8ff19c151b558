package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.oh.app.permission.PermissionGuideActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The special permissions the app asks for: reads their state, opens the Settings screen that
 * grants one, shows the guide over it when one is configured, and tells the caller once the
 * permission is granted (it checks every second for a minute, and once more when the app comes
 * back to the front, see {@link #refresh()}).
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public static final long CHECK_INTERVAL_MILLIS = 1000L;
    public static final long CHECK_LIMIT_MILLIS = 60000L;
    public static final long GUIDE_DELAY_MILLIS = 100L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public PendingRequest pendingRequest;

    private AdManager() {
    }

    public enum EventType {
        BACKGROUND_START_ACTIVITY,
        SYSTEM_ALERT_WINDOW,
        USAGE_ACCESS,
        ACCESS_NOTIFICATIONS,
        POST_NOTIFICATION,
        ACCESSIBILITY
    }

    /** A permission's state; PARTIALLY_GRANTED when the device does not let the app read it. */
    public enum PermissionResult {
        GRANTED,
        DENIED,
        PARTIALLY_GRANTED
    }

    /** Told when the requested permission has been granted. */
    public interface Callback {
        void onEvent(EventType eventType);
    }

    /** What the guide over a Settings screen shows, as the remote config gives it. */
    public static final class Entry implements Serializable {
        public String title;
        public String animationName;
        public String secondaryText;
        public String playMode;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnimationName() {
            return animationName;
        }

        public String getSecondaryText() {
            return secondaryText;
        }

        public void setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
        }

        public String getPlayMode() {
            return playMode;
        }
    }

    /** A request waiting for its permission to be granted. */
    public final class PendingRequest implements Runnable {
        public final Context context;
        public final EventType type;
        public final Callback callback;
        public final long deadline;

        public PendingRequest(Context context, EventType type, Callback callback) {
            this.context = context;
            this.type = type;
            this.callback = callback;
            this.deadline = SystemClock.uptimeMillis() + CHECK_LIMIT_MILLIS;
        }

        @Override
        public void run() {
            if (checkPermission(context, type) == PermissionResult.GRANTED) {
                pendingRequest = null;
                callback.onEvent(type);
            } else if (SystemClock.uptimeMillis() < deadline) {
                handler.postDelayed(this, CHECK_INTERVAL_MILLIS);
            } else {
                pendingRequest = null;
            }
        }
    }

    public final PermissionResult checkPermission(Context context, EventType type) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean granted;
        switch (type) {
            case BACKGROUND_START_ACTIVITY:
                // Android 10 lets apps that may draw overlays start screens from the background;
                // otherwise only the ROM's own switch decides, which the app cannot read.
                if (Build.VERSION.SDK_INT < 29 || PermissionChecker.canDrawOverlays(context)) {
                    return PermissionResult.GRANTED;
                }
                return PermissionResult.PARTIALLY_GRANTED;
            case SYSTEM_ALERT_WINDOW:
                granted = PermissionChecker.canDrawOverlays(context);
                break;
            case USAGE_ACCESS:
                granted = PermissionChecker.hasUsageAccess(context);
                break;
            case ACCESS_NOTIFICATIONS:
                granted = PermissionChecker.hasNotificationAccess(context);
                break;
            case POST_NOTIFICATION:
                granted = PermissionChecker.areNotificationsEnabled(context);
                break;
            default:
                granted = PermissionChecker.isAccessibilityEnabled(context);
                break;
        }
        return granted ? PermissionResult.GRANTED : PermissionResult.DENIED;
    }

    /** {@link #checkPermission(Context, EventType)} as called with its optional last argument left out. */
    public static PermissionResult checkPermission$default(AdManager manager, Context context, EventType type, Object unused, int defaultsMask) {
        return manager.checkPermission(context, type);
    }

    /** Opens the Settings screen that grants the permission; the callback, if any, hears of the grant. */
    public final void requestPermission(Activity activity, EventType type, Callback callback) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cancelPendingRequest();
        try {
            activity.startActivity(settingsIntent(activity, type));
        } catch (Exception e) {
            e.printStackTrace();
            PermissionChecker.openOverlaySettings(activity);
        }
        handler.postDelayed(() -> showGuide(activity, type), GUIDE_DELAY_MILLIS);
        if (callback != null) {
            pendingRequest = new PendingRequest(activity.getApplicationContext(), type, callback);
            handler.postDelayed(pendingRequest, CHECK_INTERVAL_MILLIS);
        }
    }

    /**
     * Called when the app comes back to the front: ends the pending request, telling its callback
     * if the permission was granted meanwhile.
     */
    public final void refresh() {
        PendingRequest request = pendingRequest;
        cancelPendingRequest();
        if (request != null && checkPermission(request.context, request.type) == PermissionResult.GRANTED) {
            request.callback.onEvent(request.type);
        }
    }

    /** Shows the guide for the permission over the Settings screen, if the remote config has one. */
    public final void showGuide(Activity activity, EventType type) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Entry entry = guideEntry(type);
        if (entry == null) {
            return;
        }
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(PermissionGuideActivity.EXTRA_GUIDE_INFO, entry);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public final Entry guideEntry(EventType type) {
        Map<String, ?> config = RemoteConfig.getMap(new HashMap<String, Object>(), StringDecoder.decode(new byte[]{}, new byte[]{}), type.name());
        if (config == null) {
            return null;
        }
        Object animationName = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!(animationName instanceof String) || ((String) animationName).length() == 0) {
            return null;
        }
        Entry entry = new Entry();
        entry.animationName = (String) animationName;
        Object title = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        entry.title = title instanceof String ? (String) title : null;
        Object secondaryText = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        entry.secondaryText = secondaryText instanceof String ? (String) secondaryText : null;
        Object playMode = config.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        entry.playMode = playMode instanceof String ? (String) playMode : null;
        return entry;
    }

    public final Intent settingsIntent(Context context, EventType type) {
        switch (type) {
            case SYSTEM_ALERT_WINDOW:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, PermissionChecker.packageUri(context));
            case USAGE_ACCESS:
                return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            case ACCESS_NOTIFICATIONS:
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case POST_NOTIFICATION:
                if (Build.VERSION.SDK_INT >= 26) {
                    return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                }
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionChecker.packageUri(context));
            case ACCESSIBILITY:
                return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            default:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionChecker.packageUri(context));
        }
    }

    public final void cancelPendingRequest() {
        if (pendingRequest != null) {
            handler.removeCallbacks(pendingRequest);
            pendingRequest = null;
        }
    }
}
