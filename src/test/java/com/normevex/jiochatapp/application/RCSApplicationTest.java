package com.normevex.jiochatapp.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCSApplicationTest {

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.importance = importance;
        return info;
    }

    @Test
    public void foregroundOnlyWhileOneOfTheAppsOwnProcessesIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String own = context.getPackageName();
        int foreground = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        int cached = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;

        shadowOf(manager).setProcesses(Arrays.asList(process(own, cached), process("other.app", foreground)));
        assertFalse(RCSApplication.isAppInForeground(context));

        shadowOf(manager).setProcesses(Arrays.asList(process(own + ":CMCoreService", foreground)));
        assertTrue(RCSApplication.isAppInForeground(context));

        shadowOf(manager).setProcesses(Arrays.asList(process(own, foreground)));
        assertTrue(RCSApplication.isAppInForeground(context));
    }
}
