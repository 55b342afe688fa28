package yivi.technology.dailycarnews.cache;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 *     task thread manager
 * </p>
 */
public class TaskExecutor {
    /**
     * pool instance
     */
    private ThreadPoolExecutor pool;

    /**
     * pool core pool size
     */
    private int corePoolSize;

    /**
     * pool max size
     */
    private int maxPoolSize;

    /**
     * pool keep alive time, in milliseconds
     */
    private long keepAliveTime;

    /**
     * constructor
     *
     * @param coreSize core pool size
     * @param maxSize max pool size
     * @param keepAlive keep alive time in milliseconds
     */
    public TaskExecutor(int coreSize, int maxSize, long keepAlive) {

        // Only the sizes are stored here; no thread pool exists until the first non-null task
        // arrives in execute.
        corePoolSize = coreSize;
        maxPoolSize = maxSize;
        keepAliveTime = keepAlive;
    }

    /**
     * <p>Generate the pool if needed and run the task on it;
     *    a null task is ignored.</p>
     *
     * @param task the task to run
     */
    public synchronized void execute(Runnable task) {
        // A null task is dropped silently, and no pool is created for it.
        if (task != null) {
            // A pool that was shut down is replaced rather than reused, because a shut-down
            // executor rejects every new task.
            if (pool == null || pool.isShutdown()) {
                // The queue is unbounded, so the pool never grows past corePoolSize and
                // AbortPolicy only rejects tasks after a shutdown. For example, with (3, 3, 5) at
                // most three threads run and they go idle after 5 ms.
                pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }

            pool.execute(task);
        }
    }

}
