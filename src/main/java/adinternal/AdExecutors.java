/*
 * Runs every task handed to background one at a time, in submission order, on a single shared
 * thread named ads-background. Because the thread is a daemon, it never keeps the process alive.
 */
package adinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** LIB-INTERNAL stand-in for the ads SDK's executors: one background thread for ad work. */
public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ads-background");
            thread.setDaemon(true);
            return thread;
        }
    });

    private AdExecutors() {
    }
}
