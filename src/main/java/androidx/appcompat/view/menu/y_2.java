package androidx.appcompat.view.menu;

import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import app.photo.edit.PhotoEditorState;

/**
 * The program's own popup dismiss listeners that its shrinker merged into one class: `new
 * y_2(owner, kind)`; a = the owner, b = the kind.
 */
public final class y_2 implements PopupWindow.OnDismissListener {
    public final Object a;
    public final int b;

    public y_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void onDismiss() {
        switch (this.b) {
            case 1: {
                // the photo editor's text popup: the keyboard goes and the typed text goes on the
                // photo
                PhotoEditorState editor = (PhotoEditorState) this.a;
                ((InputMethodManager) editor.activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(editor.textInput.getWindowToken(), 0);
                editor.addText();
                return;
            }
            default:
                return;
        }
    }
}
