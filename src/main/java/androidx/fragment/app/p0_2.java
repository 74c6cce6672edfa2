package androidx.fragment.app;

import android.os.Bundle;

/** The program's own helper that its shrinker moved into this package: a bundle of one number. */
public final class p0_2 {

    private p0_2() {
    }

    /** A bundle holding one number. */
    public static Bundle c(String key, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }
}
