/*
 * Runs posted tasks one at a time on a single worker thread, in the order they were posted.
 */
package com.jy.toutiao.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单个后台串行线程，任务按提交顺序执行
 */
public class BackgroundThread {

    /**
     * Static, so every caller shares this one thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
