/*
 * Hands out one lazily created, lock-guarded instance whose executor posts each task to the main
 * looper's queue, so tasks run later on the UI thread even when submitted from it.
 */
package com.pelvavia.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Gives the executor that runs work on the main (UI) thread.
 */
public class AppExecutors {

    private static AppExecutors instance;

    private final Executor mainThread;

    private AppExecutors() {
        final Handler handler = new Handler(Looper.getMainLooper());
        mainThread = handler::post;
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
