package retrofit2;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;

/**
 * A call whose callbacks run on callbackExecutor (the call adapter's wrap, g_2.adapt; delegate is the
 * wrapped call). Hands on to retrofit's own executor call.
 */
public final class ExecutorCallbackCall<T> implements Call<T> {
    public final Executor callbackExecutor;
    public final Call<T> delegate;
    private final Call<T> call;

    public ExecutorCallbackCall(Executor executor, Call<T> delegate) {
        this.callbackExecutor = executor;
        this.delegate = delegate;
        this.call = new DefaultCallAdapterFactory.ExecutorCallbackCall<>(executor, delegate);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        call.enqueue(callback);
    }

    @Override
    public Response<T> execute() throws IOException {
        return call.execute();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }
}
