package app.dispatch;

/**
 * LIB-INTERNAL: a further library callback type of the merged CallbackDispatcher; none of its
 * members is called in this project.
 */
public interface SubmitRequest {
}
