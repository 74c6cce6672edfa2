package androidx.appcompat.widget;

import android.database.DataSetObserver;

import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;

/**
 * The program's observer of a popup list's adapter, which its shrinker moved into this package:
 * new data lays a shown popup out again; invalidated data closes it.
 */
public final class PopupDataSetObserver extends DataSetObserver {

    public final ListPopupWindow window;

    public PopupDataSetObserver(ListPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onChanged() {
        if (window.popup.isShowing()) {
            window.show();
        }
    }

    @Override
    public void onInvalidated() {
        window.popup.dismiss();
    }
}
