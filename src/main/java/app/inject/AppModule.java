/*
 * Holds the App instance and builds the RxJava schedulers that the factory classes hand out.
 */
package app.inject;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import polaris.downloader.tiktok.App;

public final class AppModule {
    public final App app;

    public AppModule(App app) {
        this.app = app;
    }

    public Scheduler provideMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Each call wraps a new single-thread executor, so tasks on one returned scheduler run one at
     * a time, in order.
     */
    public Scheduler provideIoScheduler() {
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }

    public Scheduler provideThreadPoolScheduler() {
        // Four fixed threads over an unbounded queue: extra tasks wait instead of adding threads,
        // and the 60-second keep-alive never retires these core threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        return Schedulers.from(pool);
    }

}
