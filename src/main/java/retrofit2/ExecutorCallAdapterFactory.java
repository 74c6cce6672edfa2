package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * The default call adapter factory (callbacks run on the executor), moved into this package by the
 * program's shrinker (androidx.work.c0_2.createCallAdapters): hands on to retrofit's own
 * DefaultCallAdapterFactory.
 */
public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory factory;

    public ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.factory = new DefaultCallAdapterFactory(callbackExecutor);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return factory.get(returnType, annotations, retrofit);
    }
}
