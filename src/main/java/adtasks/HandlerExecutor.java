/*
 * Adapts an Android Handler to the Executor interface, so each task runs later on the thread of
 * the handler's Looper, in posting order.
 */
package adtasks;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * LIB-INTERNAL: runs tasks on a handler's thread (the request library's response poster). The mode
 * is the id of the merged class; 1, the only one used, posts each task to the handler.
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public HandlerExecutor(Handler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        // post queues the task and returns at once; the task never runs synchronously on the
        // caller's thread.
        handler.post(command);
    }
}
