/*
 * Creates threads named "PAThread #1", "PAThread #2" and so on, each with the priority given at
 * construction; the atomic counter keeps names unique when threads are created at the same time.
 */
package app.analytics.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadNumber;
    public int priority;

    public NamedThreadFactory(int priority) {
        this.threadNumber = new AtomicInteger(1);
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "PAThread #" + this.threadNumber.getAndIncrement());
        t.setPriority(this.priority);
        return t;
    }

}
