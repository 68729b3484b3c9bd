/*
 * Adapts a Runnable for java.util.Timer: run is called on the timer's background thread and posts
 * the task to UserHome's UI thread, so the task may touch views.
 */
package app.ui3;

import com.sydenex.apartment.UserHome;

import java.util.TimerTask;

public final class UiThreadTimerTask extends TimerTask {

    public final UserHome home;
    public final Runnable task;

    public UiThreadTimerTask(UserHome userHome, DelayedTaskRunnable delayedTaskRunnable) {
        super();
        this.home = userHome;
        this.task = delayedTaskRunnable;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.home.runOnUiThread(this.task);
    }
}
