package androidx.core.os;

import android.os.OutcomeReceiver;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** The program's bridge from platform outcomes to coroutines, kept where its shrinker moved it. */
public final class OutcomeReceivers {

    private OutcomeReceivers() {
    }

    /**
     * A receiver that resumes continuation once: with the result, or with the error thrown into
     * it.
     */
    public static <R, E extends Throwable> OutcomeReceiver<R, E> asOutcomeReceiver(final Continuation<? super R> continuation) {
        return new OutcomeReceiver<R, E>() {
            private final java.util.concurrent.atomic.AtomicBoolean done =
                    new java.util.concurrent.atomic.AtomicBoolean();

            @Override
            public void onResult(R result) {
                if (done.compareAndSet(false, true)) {
                    continuation.resumeWith(result);
                }
            }

            @Override
            public void onError(E error) {
                if (done.compareAndSet(false, true)) {
                    continuation.resumeWith(ResultKt.createFailure(error));
                }
            }
        };
    }
}
