/*
 * Adapts a platform OutcomeReceiver callback to a Kotlin continuation. A result resumes it with
 * the value, and an error resumes it with a failure built by ResultKt.createFailure.
 */
package callback;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * LIB-INTERNAL: the OutcomeReceiver that hands a platform call's outcome to a suspended coroutine
 * (androidx.core's Continuation.asOutcomeReceiver). The first outcome resumes it; any later one is
 * dropped.
 */
public final class CommentRequest extends AtomicBoolean implements OutcomeReceiver {
    public final Continuation continuation;

    public CommentRequest(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public void onResult(Object result) {
        // compareAndSet moves the shared flag from false to true for exactly one caller, even
        // across threads, and both methods test that same flag.
        if (compareAndSet(false, true)) {
            continuation.resumeWith(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (compareAndSet(false, true)) {
            continuation.resumeWith(ResultKt.createFailure(error));
        }
    }
}
