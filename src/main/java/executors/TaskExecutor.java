/*
 * An Executor that runs each task at once on the calling thread, whatever its mode.
 */
package executors;

import java.util.concurrent.Executor;

/**
 * LIB-INTERNAL: the direct executor (Runnable::run) that the measurement wrapper gives the
 * platform calls. The mode is the id of the merged lambda; 1, the only one used, runs each task on
 * the calling thread.
 */
public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        // No queueing or thread switch, so an exception from the task reaches the caller of
        // execute.
        command.run();
    }
}
