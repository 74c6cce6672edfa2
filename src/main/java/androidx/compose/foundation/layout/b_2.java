package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

/** The program's modifier constants in this package: a fills the whole space it is given. */
public final class b_2 {
    public static final Modifier a = SizeKt.fillMaxSize(Modifier.Companion, 1f);

    private b_2() {
    }
}
