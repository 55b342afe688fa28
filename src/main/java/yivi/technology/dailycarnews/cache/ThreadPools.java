package yivi.technology.dailycarnews.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Singleton for thread task
 * </p>
 */
public class ThreadPools {
    /**
     * heavy pool sync lock
     */
    private static Object heavyLock = new Object();

    /**
     * mid pool sync lock
     */
    private static Object spareLock = new Object();

    /**
     * light pool sync lock
     */
    private static Object lightLock = new Object();

    /**
     * a collection to hold【关联数组】
     */
    private static Map cache = new HashMap();

    /**
     * cached pool sync lock
     */
    private static Object cacheLock = new Object();

    /**
     * singleton instance
     */
    private static final ThreadPools INSTANCE = new ThreadPools();

    /**
     * heavy pool
     */
    private TaskExecutor heavyPool = null;

    /**
     * mid pool
     */
    private TaskExecutor midPool = null;

    /**
     * light pool
     */
    private TaskExecutor lightPool = null;

    /**
     * @return the ThreadPools instance
     */
    public static ThreadPools getInstance() {
        // The instance is created eagerly during class initialization, so every caller shares the
        // same pools without any locking here.
        return INSTANCE;
    }


    /**
     * <p>Returns the light pool, creating it on first use.</p>
     *
     * @return the light pool
     */
    public TaskExecutor getLightPool() {
        // Each pool has its own lock, so creating the light pool never waits on a thread that is
        // creating the heavy pool.
        synchronized (lightLock) {
            if (lightPool == null) {
                // Three core and three max threads with an unbounded queue, so at most three light
                // tasks run at once and the rest wait in the queue.
                lightPool = new TaskExecutor(3, 3, 5L);
            }
            return lightPool;
        }
    }

    /**
     * <p>Returns the heavy pool, creating it on first use.</p>
     *
     * @return the heavy pool
     */
    public TaskExecutor getHeavyPool() {
        // Without this lock, two threads calling at the same time could each see null and build
        // two separate executors.
        synchronized (heavyLock) {
            if (heavyPool == null) {
                // Five core and five max threads, so at most five heavy tasks run at once; further
                // tasks wait in the unbounded queue.
                heavyPool = new TaskExecutor(5, 5, 5L);
            }
            return heavyPool;
        }
    }
}
