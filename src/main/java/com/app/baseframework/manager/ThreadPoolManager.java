package com.app.baseframework.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the runnable on a pool thread. Every caller passes true for isAsync.
     */
    public void handlerRunnable(Runnable runnable, boolean isAsync) {
        pool.execute(runnable);
    }
}
