/*
 * Adapts the callback-based MeasurementManager system service to the Kotlin suspend calling
 * convention. Each working method wraps the caller's continuation in a CancellableContinuationImpl
 * and hands the service a CommentRequest built on it as the completion callback, together with a
 * fresh TaskExecutor. It then returns getResult(), which is COROUTINE_SUSPENDED while the service
 * has not answered, so the caller resumes later through that callback. The deletion and
 * web-registration methods initialise a continuation and call RequestConverter but never reach the
 * service.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import callback.CommentRequest;
import executors.TaskExecutor;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Suspending wrapper around the {@link MeasurementManager} system service.
 */
public final class MeasurementWrapper {
    /**
     * Obtained once at construction. getSystemService returns null when the platform offers no
     * measurement service, and then the status and register methods throw NullPointerException on
     * their first use of it.
     */
    public final MeasurementManager measurementManager;

    public MeasurementWrapper(Context context) {
        this.measurementManager = context.getSystemService(MeasurementManager.class);
    }

    // Always ends in a NullPointerException after the request conversion.
    public Object deleteRegistrations(DeletionRequest request, Continuation frame) {
        new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
        RequestConverter.convertDeletion();
        throw null;
    }


    /**
     * Returns the measurement API status code.
     */
    public Object getMeasurementApiStatus(Continuation frame) {
        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
        // Links the continuation to the caller's job before the service can resume it, as
        // suspendCancellableCoroutine does.
        continuation.initCancellability();
        measurementManager.getMeasurementApiStatus(new TaskExecutor(1), new CommentRequest(continuation));
        // Returned as it is: either COROUTINE_SUSPENDED, or the status value the callback
        // delivered if it has already fired.
        return continuation.getResult();

    }

    public Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation frame) {
        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
        continuation.initCancellability();
        measurementManager.registerSource(attributionSource, inputEvent, new TaskExecutor(1), new CommentRequest(continuation));
        Object object = continuation.getResult();
        // Any result that is already available is replaced by Unit, so callers of registerSource
        // only learn that the call completed, not the callback's value. COROUTINE_SUSPENDED must
        // pass through unchanged for the caller to suspend.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        } else {
            return Unit.INSTANCE;
        }

    }

    public Object registerTrigger(Uri trigger, Continuation frame) {

        CancellableContinuationImpl continuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
        continuation.initCancellability();
        measurementManager.registerTrigger(trigger, new TaskExecutor(1), new CommentRequest(continuation));
        // Same completion handling as registerSource: the suspended marker passes through and an
        // immediate result becomes Unit.
        Object object = continuation.getResult();
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        } else {
            return Unit.INSTANCE;
        }

    }

    // Always ends in a NullPointerException after the request conversion.
    public Object registerWebSource(
            WebSourceRequest request,
            Continuation frame) {

        new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
        RequestConverter.convertWebSource();
        throw null;
    }

    // Always ends in a NullPointerException after the request conversion.
    public Object registerWebTrigger(
            WebTriggerRequest request,
            Continuation frame) {
        new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1).initCancellability();
        RequestConverter.convertWebTrigger();
        throw null;
    }
}
