/*
 * One method that applies a notification to a given listener with its subject.
 */
package handlers;

/**
 * LIB-INTERNAL: one kind of transition notification (start, end, cancel, pause or resume) that is
 * sent to each listener in turn.
 */
public interface PermissionCallback {
    void dispatch(ResultHandler resultHandler, ResultData resultData);
}
