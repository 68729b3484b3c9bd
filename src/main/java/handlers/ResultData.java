package handlers;

/**
 * LIB-INTERNAL: the subject of a lifecycle notification (the transition whose listeners are told
 * of its start, end or cancellation); it is only passed on to the ResultHandler.
 */
public interface ResultData {
}
