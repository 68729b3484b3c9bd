/*
 * A single Runnable whose mode chooses between two jobs, with first, second and third cast to
 * whatever that job needs. Mode 12 hands a Volley response to its request synchronously, and every
 * other mode falls into the default branch.
 */
package adtasks;

import android.content.Context;

import adload.AdRequestInfo;
import adload.LoadCallback;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.android.gms.internal.ads.yc;

import java.util.concurrent.Executor;

/**
 * LIB-INTERNAL: a merged task; the mode picks what it runs. 12 delivers a network response to its
 * request on the calling thread (the request library's delivery: the request's listener, then the
 * optional runnable); 16 loads an ad (context, request, callback).
 */
public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;
    public final boolean flag;

    public TaskRunnable(Object first, Object second, Object third, int mode, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (mode) {
            case 12:
                // The inline executor runs the delivery immediately on whichever thread runs this
                // task. The thread this TaskRunnable is posted to therefore decides where the
                // request's listener is called.
                new ExecutorDelivery(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                }).postResponse((Request) first, (Response) second, (Runnable) third);
                return;
            default:
                // Every mode other than 12 reaches this line, 16 among them. The casts need a
                // Context, an AdRequestInfo whose parcel is passed on, and a LoadCallback, in that
                // order.
                new yc((Context) first, ((AdRequestInfo) second).parcel).a((LoadCallback) third);
                return;
        }
    }
}
