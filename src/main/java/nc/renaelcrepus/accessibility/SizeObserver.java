/*
 * A binder callback for a package data removal. It stores the success flag in the first slot of a
 * shared boolean array, then wakes a thread waiting on the shared condition. The waiting thread
 * must use the same lock and condition and read result[0] after it wakes.
 */
package nc.renaelcrepus.accessibility;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SizeObserver extends IPackageDataObserver.Stub {
    public final Condition condition;
    public final ReentrantLock lock;
    public final boolean[] result;

    public SizeObserver(boolean[] zArr, ReentrantLock reentrantLock, Condition condition2) {
        this.result = zArr;
        this.lock = reentrantLock;
        this.condition = condition2;
    }

    @Override
    public void onRemoveCompleted(String str, boolean z) {
        Preconditions.checkParameterIsNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean[] zArr = this.result;
        // Written before the lock is taken. The later unlock still makes this write visible to a
        // waiter once that waiter takes the lock back.
        zArr[0] = z;
        this.lock.lock();
        // Condition.signal requires holding the lock, which is why the lock is taken just around
        // it.
        this.condition.signal();
        this.lock.unlock();
    }
}
