package h.apk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool of background threads for short jobs (e.g. clearing the image cache).
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService mExecutor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /** Runs the job on a pool thread. */
    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
