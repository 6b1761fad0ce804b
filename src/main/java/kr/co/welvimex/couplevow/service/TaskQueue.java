package kr.co.welvimex.couplevow.service;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import kr.co.welvimex.util.AppLogger;

/**
 * Runs NamedTasks one after another on one thread of its own.
 */
class TaskQueue {

    final String name;
    private ScheduledExecutorService executor;

    TaskQueue(String name) {
        this.name = name;
    }

    /** Starts the thread; later calls keep the running one. */
    synchronized void start() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, TaskQueue.this.name);
                }
            });
        }
    }

    synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    void enqueue(NamedTask task) {
        enqueueDelayed(task, 0);
    }

    synchronized void enqueueDelayed(final NamedTask task, long delayMillis) {
        start();
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    task.prepare();
                    task.execute();
                    task.cleanup();
                } catch (Exception e) {
                    AppLogger.error(name, "Task " + task.name + " failed", e);
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

}
