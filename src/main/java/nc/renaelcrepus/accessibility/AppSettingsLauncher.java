/*
 * Opens an app-specific screen built from this app's package name, shows a guide, and then polls
 * on the main thread until the overlay permission is granted. openSettings queues the work on one
 * shared main-looper handler. Every 2 s DelayHandler checks PermissionChecker.hasOverlayPermission
 * and runs the caller's Runnable once it returns true, while a message sent at 60 s stops the
 * polling if permission never comes.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

//设置打开
public final class AppSettingsLauncher {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final AppSettingsLauncher INSTANCE = new AppSettingsLauncher();
    public static final DelayHandler handler;

    /**
     * Message 10088 carries the Runnable and re-sends itself every 2 s until permission arrives,
     * while 10089 only cancels pending 10088 messages.
     */
    public static final class DelayHandler extends Handler {
        public DelayHandler(Looper looper) {
            super(looper);
            Preconditions.checkParameter(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void handleMessage(Message message) {
            if (message != null) {
                int what = message.what;
                if (what != 10088) {
                    if (what == 10089) {
                        removeMessages(10088);
                    }
                } else if (message.obj == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    Object obj = message.obj;
                    Runnable runnable = (Runnable) obj;
                    boolean granted = PermissionChecker.hasOverlayPermission();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), granted);
                    if (granted) {
                        runnable.run();
                        // Clearing everything also drops the 60 s timeout and any guide still
                        // pending, so the Runnable runs at most once per openSettings call.
                        removeCallbacksAndMessages(null);
                        return;
                    }
                    // Not granted yet: check again later
                    Message retry = Message.obtain();
                    retry.what = 10088;
                    retry.obj = obj;
                    sendMessageDelayed(retry, 2000L);
                }
            }
        }
    }

    public final void openSettings(DialogBaseActivity activity, Runnable onReturn) {
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(onReturn, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AssistantRouter.sendName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Flag 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP. A failed start
            // is only logged, and the guide and polling below still go ahead.
            Intent packageCard = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})).setData(Uri.parse(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), BaseJunkApplication.appContext.getPackageName()))).addFlags(603979776);
            activity.startActivity(packageCard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(() -> navigateDefault(activity), 100L);
        // Clearing both codes first means a repeated call replaces the earlier Runnable and
        // timeout rather than running two polls side by side.
        handler.removeMessages(10088);
        handler.removeMessages(10089);
        Message message = Message.obtain();
        message.what = 10088;
        message.obj = onReturn;
        // Checks land at about 2 s, 4 s … 58 s, roughly 29 in all, before the 10089 timeout
        // cancels the next one.
        handler.sendMessageDelayed(message, 2000L);
        // Stop polling after one minute
        handler.sendEmptyMessageDelayed(10089, 60000L);
    }

    public static final void navigateDefault(DialogBaseActivity activity) {
        Preconditions.checkParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdManager.INSTANCE.showGuide(activity, AdManager.EventType.SYSTEM_ALERT_WINDOW);
    }

    static {
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.checkNotNull(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bound to the main looper, so the Runnable and the guide both run on the UI thread.
        handler = new DelayHandler(mainLooper);
    }
}
