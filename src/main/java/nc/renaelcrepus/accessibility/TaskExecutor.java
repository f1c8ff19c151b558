/*
 * Runs Function0 callbacks either on the caller's thread through runTask or on a shared pool
 * through execute, which hands each callback to runTask on a worker thread.
 */
package nc.renaelcrepus.accessibility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaskExecutor {
	public static final TaskExecutor INSTANCE = null;

	/**
	 * Core and maximum size are both 10 and the queue is unbounded, so the pool never grows past
	 * 10 threads and extra submissions wait in the queue instead of being rejected.
	 */
	public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	public static final void runTask(Function0 callback) {
		Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[] {}, new byte[] {}));
		callback.invoke();
	}

	public static final void execute(Function0<Unit> callback) {
		Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[] {}, new byte[] {}));
		// The null check runs on the calling thread, so a null callback throws at submission
		// instead of inside a worker.
		executor.execute(() -> runTask(callback));
	}

}
