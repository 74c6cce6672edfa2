package androidx.work;

import android.os.Build;

import common.CommonUtils;

import java.util.concurrent.ExecutorService;

public final class c_2 {
    public final ExecutorService executor = CommonUtils.newExecutor(false);
    public final ExecutorService secondaryExecutor = CommonUtils.newExecutor(true);
    public final c0_2 handler = new c0_2(0);
    public final j0_2 interceptor;
    public final s_2 defaultInstance;
    public final androidx.work.impl.c_2 implComponent;
    public final int maxLimit;
    public final int apiLimit;
    public final String packagePrefix;
    public final int defaultLimit;

    /**
     * builder supplies only packagePrefix. All other values are fixed here.
     */
    public c_2(a_2 builder) {
        int unused = k0_2.a;
        this.interceptor = new j0_2();
        this.defaultInstance = s_2.f;
        this.implComponent = new androidx.work.impl.c_2();
        this.maxLimit = Integer.MAX_VALUE;
        // API 23 gets a limit of 10; every other level gets 20.
        if (Build.VERSION.SDK_INT == 23) {
            this.apiLimit = 10;
        } else {
            this.apiLimit = 20;
        }
        this.packagePrefix = builder.packagePrefix;
        this.defaultLimit = 8;
    }
}
