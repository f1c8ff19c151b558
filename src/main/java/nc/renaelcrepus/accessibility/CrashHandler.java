/*
 * Keeps a Looper thread running after exceptions and trims stack traces, unless debugMode is set,
 * in which case exceptions propagate. loopSafely re-enters Looper.loop after each throwable it
 * catches and passes that throwable to trimStackTrace. dispatchUncaught forwards to a given
 * UncaughtExceptionHandler. The static debugMode flag governs all of these paths.
 */
package nc.renaelcrepus.accessibility;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.ArraysKt;

public final class CrashHandler {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * When true, the methods rethrow instead of swallowing; it starts false.
     */
    public static boolean debugMode;
    public static final CrashHandler INSTANCE = new CrashHandler();

    // Removes the first stack frame of the given object's class from the throwable and each of its causes.
    public final void trimStackTrace(Throwable throwable, Object detailsSource) {
        if (throwable == null) {
            return;
        }
        // Outside debug mode any failure while trimming is swallowed, so trimming does not replace
        // the original throwable with a new one.
        try {
            Throwable cause = throwable.getCause();
            // The self-reference check stops endless recursion on a throwable that names itself as
            // its cause. Causes are trimmed first, so the deepest is handled before the outer
            // ones.
            if (cause != null && cause != throwable) {
                trimStackTrace(throwable.getCause(), detailsSource);
            }
            StackTraceElement[] trace = throwable.getStackTrace();
            if (trace == null) {
                return;
            }
            ArrayList<StackTraceElement> list = new ArrayList<StackTraceElement>();
            Preconditions.checkParameterIsNotNull(list, "<this>");
            Preconditions.checkParameterIsNotNull(trace, "elements");
            list.addAll(ArraysKt.asList(trace));
            
            Iterator<StackTraceElement> iter = list.iterator();
            Preconditions.checkNotNull(iter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            while (iter.hasNext()) {
                StackTraceElement elem = iter.next();
                Preconditions.checkNotNull(elem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first frame whose class name equals detailsSource's runtime class is
                // removed. For example, frames [A, B, B] with detailsSource of class B become [A,
                // B].
                if (!TextUtils.equals(detailsSource.getClass().getName(), elem.getClassName())) {
                    continue;
                }
                Preconditions.checkNotNullValue(StringDecoder.decode(new byte[]{}, new byte[]{}), elem);
                iter.remove();
                break;
            }
            Object[] array = list.toArray(new StackTraceElement[0]);
            if (array == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throwable.setStackTrace((StackTraceElement[]) array);
        } catch (Throwable throwable1) {
            if (debugMode) {
                throw throwable1;
            }
        }
    }
    
    public static final void loopSafely(CrashHandler deliver) {
        Preconditions.checkParameterIsNotNull(deliver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // When a handled message throws, the catch swallows the throwable outside debug mode and
        // the loop starts again on the same thread.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable ex) {
                CrashHandler self = INSTANCE;
                if (debugMode) {
                    throw ex;
                } else {
                    self.trimStackTrace(ex, deliver);
                }
            }
        }
    }

    public static final void dispatchUncaught(Thread.UncaughtExceptionHandler uncaughtHandler, Thread thread, Throwable ex) {
        try {
            if (debugMode) {
                Preconditions.checkNotNull(ex, StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw ex;
            }
            // With a null handler, the throwable is dropped outside debug mode.
            if (uncaughtHandler != null) {
                uncaughtHandler.uncaughtException(thread, ex);
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked lets a checked throwable leave a method that declares none.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so any throwable passes through unchanged. The
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
