package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads a list of items on a background thread, runs {@link #process} on every item with a pool of
 * worker threads, and hands each result to {@link #onResult} in list order, one at a time. A last
 * {@code onResult(true, null)} tells that every item is done.
 */
public abstract class AsyncLoader {
    public final int threadCount;

    public AsyncLoader(int threadCount) {
        this.threadCount = threadCount;
    }

    /** Runs on the loader thread; the items to process. */
    public abstract List<?> queryItems();

    /** Runs on a worker thread; the result for one item (null results are passed on too). */
    public abstract Object process(int index, Object item);

    /** Runs on the loader thread, once per item and once more with {@code finished} set. */
    public abstract void onResult(boolean finished, Object result);

    public final void start() {
        new Thread(this::load).start();
    }

    public final void load() {
        List<?> items = queryItems();
        ExecutorService workers = Executors.newFixedThreadPool(this.threadCount);
        try {
            List<Future<Object>> results = new ArrayList<>(items.size());
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                final Object item = items.get(i);
                results.add(workers.submit(() -> process(index, item)));
            }
            for (Future<Object> future : results) {
                Object result;
                try {
                    result = future.get();
                } catch (ExecutionException e) {
                    result = null;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                onResult(false, result);
            }
        } finally {
            workers.shutdown();
        }
        onResult(true, null);
    }
}
