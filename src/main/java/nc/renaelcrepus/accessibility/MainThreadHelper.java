/*
 * Keeps a process-wide handler on the main looper that polls for usage-stats access and runs a
 * queued action once access is granted, plus a helper that shows the usage-access guide through
 * AdManager. A caller posts a message with what 10086 and a Runnable in obj. The handler checks
 * PermissionChecker.hasUsageStatsAccess and then either runs the Runnable and clears its whole
 * queue, or re-posts the same Runnable two seconds later. A message with what 10087 stops the
 * polling by removing pending 10086 messages.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHelper {

    public static final MainThreadHelper INSTANCE;
    public static final String DECODED_TEXT = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * 主线程 Handler
     */
    public static final MainLooperHandler mainHandler;

    static {
        INSTANCE = new MainThreadHelper();

        Looper mainLooper = Looper.getMainLooper();
        Preconditions.checkExpressionValueIsNotNull(mainLooper, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // Bound to Looper.getMainLooper in the static initializer, so handleMessage and the queued
        // Runnable run on the main thread whichever thread posts the message.
        mainHandler = new MainLooperHandler(
                mainLooper
        );
    }

    /**
     * Only delegates to AdManager.showGuide with the USAGE_ACCESS event type; it posts nothing to
     * mainHandler.
     */
    public static final void report(DialogBaseActivity Activity) {
        Preconditions.checkParameterIsNotNull(Activity, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        AdManager.INSTANCE.showGuide(Activity, AdManager.EventType.USAGE_ACCESS);
    }

    public static final class MainLooperHandler extends Handler {

        public MainLooperHandler(Looper looper) {
            super(looper);
            Preconditions.checkParameterIsNotNull(looper, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ));
        }

        @Override
        public void handleMessage(Message msg) {
            // A null message is ignored, and codes other than 10086 and 10087 fall through the
            // switch untouched.
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 10087: {
                    // Removing the pending 10086 messages ends the polling loop; messages with
                    // other codes stay queued.
                    removeMessages(10086);
                    break;
                }
                case 10086: {
                    Object obj = msg.obj;
                    if (obj != null) {
                        // obj must be a Runnable; any other type throws ClassCastException.
                        Runnable r = (Runnable) obj;
                        boolean bool = PermissionChecker.hasUsageStatsAccess();
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        );
                        Preconditions.checkCondition(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ), bool);
                        if (bool) {
                            r.run();
                            // Passing null removes every pending callback and message on this
                            // handler, including duplicate 10086 checks, so those queued checks
                            // cannot run the action a second time.
                            removeCallbacksAndMessages(null);
                        } else {
                            // not ready yet, check again later
                            Message message = Message.obtain();
                            message.what = 10086;
                            message.obj = r;
                            // Retries every 2000 ms with no limit until access is granted or a
                            // 10087 message arrives.
                            sendMessageDelayed(message, 2 * 1000L);
                        }
                    } else {
                        // A 10086 message without a Runnable in obj throws instead of being
                        // retried.
                        throw new NullPointerException(StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ));
                    }
                }
            }
        }

    }
}
