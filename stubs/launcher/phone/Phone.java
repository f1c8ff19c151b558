/*
 * The phone's part, not the program's: the start of a session on the emulated phone. It runs the
 * Robolectric session (class Session) through JUnitCore and ends with its outcome.
 * Usage (see the script "start" beside this folder): -Dsteps="step;step;..." [-Dfiles=DIR]
 * [-Dapps=pkg[:label],...] [-Dwait=ms].
 */
package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the phone: one Robolectric session that plays the phone and the user. */
public final class Phone {
    private Phone() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            Throwable e = failure.getException();
            if (e instanceof AssertionError) {
                System.out.println("== session ended: " + e.getMessage());
            } else {
                System.out.println("== session ended by " + e);
                StackTraceElement[] trace = e.getStackTrace();
                for (int i = 0; i < Math.min(trace.length, 25) && !trace[i].getClassName().startsWith("jdk.internal"); i++) {
                    System.out.println("   at " + trace[i]);
                }
                for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                    System.out.println("   caused by " + c);
                }
            }
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
