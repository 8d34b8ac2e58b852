package com.dravitro.baselibrary.basemvp;

import android.app.Application;

/**
 * Base of the application class. It owns the executors that the app's database and file work runs
 * on; they are made on first use, so they are there whichever process component asks first.
 */
public class CommonApplication extends Application {
    private static AppExecutors appExecutors;

    /**
     * This is synchronized, so threads that ask at the same time on first use all get the one
     * instance.
     */
    public static synchronized AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }
}
