package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import base.UnitValue;
import callback.CommentRequest;
import cancellable.CancellableContinuation;
import continuation.Continuation;
import executors.TaskExecutor;
import intrinsics.CoroutineState;

/**
 * Suspending wrapper around the {@link MeasurementManager} system service.
 */
public final class MeasurementWrapper {
    public final MeasurementManager measurementManager;

    public MeasurementWrapper(Context context) {
        Object service = context.getSystemService(MeasurementManager.class);
        this.measurementManager = (MeasurementManager) service;
    }

    // Always ends in a NullPointerException after the request conversion.
    public Object deleteRegistrations(DeletionRequest request, Continuation frame) {
        new CancellableContinuation(com.bumptech.glide.d_2.l(frame)).initCancellability();
        RequestConverter.convertDeletion();
        throw null;
    }


    /**
     * Returns the measurement API status code.
     */
    public Object getMeasurementApiStatus(Continuation frame) {
        CancellableContinuation continuation = new CancellableContinuation(com.bumptech.glide.d_2.l(frame));
        continuation.initCancellability();
        measurementManager.getMeasurementApiStatus(new TaskExecutor(1), new CommentRequest(continuation));
        return continuation.getResult();

    }

    public Object registerSource(Uri attributionSource, InputEvent inputEvent, Continuation frame) {
        CancellableContinuation continuation = new CancellableContinuation(com.bumptech.glide.d_2.l(frame));
        continuation.initCancellability();
        measurementManager.registerSource(attributionSource, inputEvent, new TaskExecutor(1), new CommentRequest(continuation));
        Object object = continuation.getResult();
        if (object == CoroutineState.COROUTINE_SUSPENDED) {
            return object;
        } else {
            return UnitValue.INSTANCE;
        }

    }

    public Object registerTrigger(Uri trigger, Continuation frame) {

        CancellableContinuation continuation = new CancellableContinuation(com.bumptech.glide.d_2.l(frame));
        continuation.initCancellability();
        measurementManager.registerTrigger(trigger, new TaskExecutor(1), new CommentRequest(continuation));
        Object object = continuation.getResult();
        if (object == CoroutineState.COROUTINE_SUSPENDED) {
            return object;
        } else {
            return UnitValue.INSTANCE;
        }

    }

    // Always ends in a NullPointerException after the request conversion.
    public Object registerWebSource(
            WebSourceRequest request,
            Continuation frame) {

        new CancellableContinuation(com.bumptech.glide.d_2.l(frame)).initCancellability();
        RequestConverter.convertWebSource();
        throw null;
    }

    // Always ends in a NullPointerException after the request conversion.
    public Object registerWebTrigger(
            WebTriggerRequest request,
            Continuation frame) {
        new CancellableContinuation(com.bumptech.glide.d_2.l(frame)).initCancellability();
        RequestConverter.convertWebTrigger();
        throw null;
    }
}
