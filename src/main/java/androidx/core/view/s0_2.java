package androidx.core.view;

import android.view.View;

/** The program's elevation helpers that its shrinker moved here (ViewCompat). */
public final class s0_2 {

    private s0_2() {
    }

    public static float i(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void s(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
