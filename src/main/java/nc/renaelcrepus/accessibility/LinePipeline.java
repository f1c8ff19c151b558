package nc.renaelcrepus.accessibility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A three-stage pipeline run on its own threads (started as in JunkDirectoryScanTask): one thread reads the
 * inputs ({@link #readNext}, null ends them), {@link #threadCount} threads turn each input into an output
 * ({@link #process}), and one thread hands the outputs to {@link #consume} one after another; consume(null)
 * tells that all outputs were handed over.
 */
public abstract class LinePipeline<I, O> {
    public final int threadCount;

    /** Threads of this pipeline still running (plus one while the pipeline is being started). */
    public final AtomicInteger runningCount = new AtomicInteger(0);

    /** Inputs waiting to be processed, ended by {@link #endMarker}. */
    public final LinkedBlockingQueue<Object> scanQueue = new LinkedBlockingQueue<>();

    /** Outputs waiting to be consumed, ended by {@link #endMarker}. */
    public final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    public final Object endMarker = new Object();

    public LinePipeline(int threadCount) {
        this.threadCount = threadCount;
    }

    /** Returns the next input, or null when there are no more. */
    public abstract I readNext();

    /** Turns one input into an output; runs on several threads at once. */
    public abstract O process(I input);

    /** Takes one output, or null once all outputs were taken. */
    public abstract void consume(O output);
}
