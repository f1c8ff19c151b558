/*
 * When the class is first loaded, its static block builds a thread pool with four core threads, up
 * to twenty threads, a six-second idle keep-alive and an unbounded queue. The public static
 * methods have empty bodies and return at once.
 */
package nc.renaelcrepus.accessibility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Analytics {

    // ======================
    // Worker thread
    // ======================

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Because the LinkedBlockingQueue has no capacity bound, tasks wait in the queue once four
        // threads are busy, so the pool never grows toward twenty and the handler below runs only
        // for rejected tasks.
        new ThreadPoolExecutor(4, 20, 6, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Rejected tasks run on the calling thread
                try {
                    r.run();
                } catch (Throwable ex) {
                    // Any throwable from the task is caught here, so it never reaches the thread
                    // that submitted it.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + ex;
                }
            }
        });
    }

    public static void logDebug(String message) {
    }

    public static void shutdown() {
    }

    public static void flush() {
    }

    public static void init() {
    }
}
