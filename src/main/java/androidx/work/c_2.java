/*
 * Captures a fixed set of WorkManager settings. It builds a Configuration whose default process
 * name is the builder's packagePrefix, then keeps that Configuration beside final fields copied
 * from it and constant limits.
 */
package androidx.work;

import android.os.Build;

import java.util.concurrent.Executor;

/**
 * WorkManager's Configuration (a newer version's copy): its executors, input merger factory, worker
 * factory and runnable scheduler are the served Configuration's defaults, read through its public
 * getters.
 */
public final class c_2 {
    public final Configuration configuration;
    public final Executor executor;
    public final Executor secondaryExecutor;
    /**
     * Each instance gets its own c0_2, which has no instance fields, rather than the shared
     * getInstance one.
     */
    public final c0_2 handler = new c0_2(0);
    public final InputMergerFactory interceptor;
    public final WorkerFactory defaultInstance;
    public final RunnableScheduler implComponent;
    public final int maxLimit;
    public final int apiLimit;
    public final String packagePrefix;
    public final int defaultLimit;

    public c_2(a_2 builder) {
        this.configuration = new Configuration.Builder().setDefaultProcessName(builder.packagePrefix).build();
        this.executor = configuration.getExecutor();
        this.secondaryExecutor = configuration.getTaskExecutor();
        this.interceptor = configuration.getInputMergerFactory();
        this.defaultInstance = configuration.getWorkerFactory();
        this.implComponent = configuration.getRunnableScheduler();
        this.maxLimit = Integer.MAX_VALUE;
        // apiLimit is 10 only on API level 23 exactly and 20 on every other level; maxLimit is
        // unbounded and defaultLimit is fixed at 8.
        if (Build.VERSION.SDK_INT == 23) {
            this.apiLimit = 10;
        } else {
            this.apiLimit = 20;
        }
        this.packagePrefix = builder.packagePrefix;
        this.defaultLimit = 8;
    }
}
