/*
 * Runs submitted tasks on one shared cached thread pool, which is created when the class loads.
 */
package cn.privenex.sdk.common.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * A cached pool starts a new thread whenever none is idle and reclaims threads that sit idle
     * for sixty seconds.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
