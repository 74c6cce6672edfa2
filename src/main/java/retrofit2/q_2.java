package retrofit2;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;

/**
 * A call whose callbacks run on executor a (the call adapter's wrap, g_2.adapt; b is the wrapped
 * call). Hands on to retrofit's own executor call.
 */
public final class q_2<T> implements Call<T> {
    public final Executor a;
    public final Call<T> b;
    private final Call<T> call;

    public q_2(Executor executor, Call<T> delegate) {
        this.a = executor;
        this.b = delegate;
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
        return new q_2<>(a, b.clone());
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
