/*
 * Lifecycle callbacks: start, finish and cancel receive the subject, while pause and resume take
 * no argument.
 */
package handlers;

/**
 * LIB-INTERNAL: a listener of a transition's lifecycle (the transition library's listener), told
 * when it starts, finishes, is cancelled, paused or resumed.
 */
public interface ResultHandler {
    void onStarted(ResultData data);

    void onFinished(ResultData data);

    void onCancelled(ResultData data);

    void onPaused();

    void onResumed();
}
