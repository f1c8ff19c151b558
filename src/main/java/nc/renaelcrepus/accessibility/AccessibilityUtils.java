package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.Looper;

/** Helpers of the accessibility helper code: the handler its tasks run on, and the class names of scrolling lists. */
public final class AccessibilityUtils {

    /** Class names of the list views whose scroll event ends the wait for a window's content. */
    public static final String[] fallbackClassNames = new String[]{
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})};

    private AccessibilityUtils() {
    }

    /** A handler on the given looper, or on the main looper when none is given. */
    public static Handler getLooperHandler(Looper looper) {
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
