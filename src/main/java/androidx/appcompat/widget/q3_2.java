package androidx.appcompat.widget;

import android.view.View;

/** The program's tooltip helper that its shrinker moved here. */
public final class q3_2 {

    private q3_2() {
    }

    public static void a(View view, CharSequence tooltipText) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }
}
