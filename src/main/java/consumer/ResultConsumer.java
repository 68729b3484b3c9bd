package consumer;

/**
 * Library-internal one-method callback whose no-op implementation is merged into
 * app.ui3.ServerResponseHandler; only consume(Object) is called there.
 */
public interface ResultConsumer {
    void consume(Object value);
}
