/*
 * Turns callback-based MeasurementManager calls into suspending functions. Each working method
 * wraps the intercepted continuation in an h_2, adapts that to an OutcomeReceiver and hands it,
 * with a MeasurementCallback, to the manager. It then returns h_2.r(), which is either
 * COROUTINE_SUSPENDED or a result that is already available. The manager is looked up once in the
 * constructor and shared by every call.
 */
package measurement;

import helper.CallLogCallback;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import com.bumptech.glide.f_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.d_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.h_2;

import sb.n_2;

import util.MeasurementCallback;

public final class AdServicesMeasurement extends f_2 {
    /**
     * Obtained once from the context and used by every call, so it is never null after
     * construction.
     */
    public final MeasurementManager manager;

    public AdServicesMeasurement(Context context) {
        Object systemService = context.getSystemService(MeasurementManager.class);
        // Kotlin's intrinsic throws a NullPointerException here if the platform returned no
        // MeasurementManager, so construction fails rather than leaving a null field.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
        MeasurementManager measurementManager = (MeasurementManager) systemService;
        this.manager = measurementManager;
    }

    public Object deleteRegistrations(DeletionRequest deletionRequest, d_2<? super n_2> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        CallLogCallback.prepareDeletion();
        throw null;
    }

    @Override
    public Object n(d_2<? super Integer> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        MeasurementCallback sharedCallback = new MeasurementCallback(5);
        // The receiver resumes the continuation when the manager reports either a status or an
        // error.
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceivers.asOutcomeReceiver(cancellable);
        this.manager.getMeasurementApiStatus(sharedCallback, receiver);
        // Unlike t and u, this returns the value from r() as is, whether that is the suspension
        // marker or the status Integer.
        Object result = cancellable.r();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    public Object t(Uri uri, InputEvent inputEvent, d_2<? super n_2> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        MeasurementCallback sharedExecutor = new MeasurementCallback(2);
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceivers.asOutcomeReceiver(cancellable);
        this.manager.registerSource(uri, inputEvent, sharedExecutor, receiver);
        Object result = cancellable.r();
        // When suspended, the marker goes back to the caller and the coroutine resumes through the
        // receiver; otherwise the manager's result is dropped and n_2.a is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return n_2.a;
    }

    @Override
    public Object u(Uri uri, d_2<? super n_2> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        MeasurementCallback sharedExecutor = new MeasurementCallback(6);
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceivers.asOutcomeReceiver(cancellable);
        this.manager.registerTrigger(uri, sharedExecutor, receiver);
        Object result = cancellable.r();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return n_2.a;
    }

    public Object registerWebSource(WebSourceRequest webSourceRequest, d_2<? super n_2> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        CallLogCallback.prepareWebSource();
        throw null;
    }

    public Object registerWebTrigger(WebTriggerRequest webTriggerRequest, d_2<? super n_2> continuation) {
        h_2 cancellable = new h_2(1, IntrinsicsKt.intercepted(continuation));
        cancellable.s();
        CallLogCallback.prepareWebTrigger();
        throw null;
    }
}
