package com.dravitro.baselibrary.basemvp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executors handed out by CommonApplication.getAppExecutors(): diskIO runs database
 * work one task at a time, wrapperIO runs blocking network and file work on a small pool, and
 * mainThread posts to the main looper.
 */
public class AppExecutors {
    /**
     * One thread, so database tasks run in submission order and never at the same time.
     */
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();
    /**
     * At most three tasks run at once; the rest wait in the queue.
     */
    private final ExecutorService wrapperIO = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Always posts, even when called on the main thread, so the command runs later, never
            // inside this call.
            handler.post(command);
        }
    };

    public Executor diskIO() {
        return diskIO;
    }

    public Executor wrapperIO() {
        return wrapperIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
