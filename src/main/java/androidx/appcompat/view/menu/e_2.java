package androidx.appcompat.view.menu;

import android.view.ViewTreeObserver;

/**
 * The program's layout listeners that its shrinker merged into one class and moved into this
 * package ({@code addOnGlobalLayoutListener(new e_2(owner, kind))}): a = which one, b = the screen.
 * 3 ContactGenderActivity, 4 RegisterFirstSetNameActivity, 5 MessageDelaySendActivity and
 * 6 MessageTextFontSizeActivity watch their container, 7 the Unity ad bridge its view; what any of
 * them does on a layout pass can't be read from its screen, so they do nothing.
 */
public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int a;
    public final Object b;

    public e_2(Object owner, int kind) {
        this.b = owner;
        this.a = kind;
    }

    @Override
    public void onGlobalLayout() {
    }
}
