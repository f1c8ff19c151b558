/*
 * Calls a PackageManager method that PackageSizeHelper found by reflection, passing it a byte
 * count and a SizeObserver, then waits up to one second on a lock condition. The observer receives
 * the shared one-element array, the lock and the condition.
 */
package nc.renaelcrepus.accessibility;

import android.text.format.Formatter;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageSizeTask implements Runnable {

    public static final PackageSizeTask INSTANCE = new PackageSizeTask();

    @Override
    public final void run() {
        final PackageSizeHelper storageSizeHelper = new PackageSizeHelper();
        final Method method = storageSizeHelper.packageSizeMethod;
        // Without the method there is nothing to call, so the task ends at once.
        if (method == null) {
            return;
        }
        final boolean[] enoughSpace = {false};
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final long requiredBytes = storageSizeHelper.getTotalStorageSize();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(storageSizeHelper.context, requiredBytes);
        try {
            method.invoke(storageSizeHelper.context.getPackageManager(), requiredBytes, new SizeObserver(enoughSpace, lock, condition));
            lock.lock();
            // Returns on a signal or after one second; meanwhile workHandler is blocked, which
            // delays every task queued behind it.
            condition.await(1, TimeUnit.SECONDS);
            lock.unlock();
        } catch (Exception e) {
            String exceptionMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            String logMessage = exceptionMessage + e;
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean oldApiResult = enoughSpace[0];
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storageSizeHelper.getTotalStorageSize();
    }
}
