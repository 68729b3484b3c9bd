/*
 * Creates named daemon threads that lower their own priority to background before running the
 * task.
 */
package imageengine;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * LIB-INTERNAL: makes the background thread on which the image loader's active-resource tracking
 * (app.ui3.ChildHelper kind 8) clears released references.
 */
public final class ActiveResourcesThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread because this call changes the priority of the calling
                // thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "glide-active-resources");
        // A daemon thread does not keep the JVM running.
        thread.setDaemon(true);
        return thread;
    }
}
