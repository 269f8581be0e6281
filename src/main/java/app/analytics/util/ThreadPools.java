/*
 * Provides the shared background executors: a worker pool built on ThreadPoolExecutor with threads
 * from NamedThreadFactory, and a serial executor that queues tasks and hands them one at a time to
 * that same pool. Both are created once, in the static initialiser.
 */
package app.analytics.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    /**
     * Priority 5 equals Thread.NORM_PRIORITY.
     */
    public static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory(5);

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    static {
        // Two core threads and a maximum of at least 7, e.g. 4 CPUs give max(7, 7) = 7 and 8 CPUs
        // give 15.
        THREAD_POOL_EXECUTOR = new WorkerPool(THREAD_FACTORY, 2, Math.max(7, 2 * CPU_COUNT - 1));
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    public static class WorkerPool extends ThreadPoolExecutor {

        public WorkerPool(ThreadFactory threadFactory, int corePoolSize, int maximumPoolSize) {
            // ThreadPoolExecutor starts threads beyond the core count only when the queue is full,
            // and this queue holds Integer.MAX_VALUE tasks, so extra work waits in the queue
            // behind the core threads.
            super(corePoolSize, maximumPoolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE), threadFactory);
            // Core threads also exit after 30 idle seconds, so an idle pool holds no threads.
            allowCoreThreadTimeOut(true);
        }

    }

    // Runs submitted tasks one at a time, in submission order, on the thread pool.
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        public Runnable active;

        @Override
        public synchronized void execute(final Runnable r) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        // Scheduling in finally lets the next task run even when this one throws.
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running task's finally
            // picks up the new one.
            if (active == null) {
                scheduleNext();
            }
        }

        public final synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

}
