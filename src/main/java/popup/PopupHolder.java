package popup;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.callsignal.ConfirmDeleteListener;

import java.util.List;

/**
 * The emoji panel's variant popup (EmoticonFragment.showPopup): its window, its row of entries and
 * where it is placed above the tapped emoji.
 */
public final class PopupHolder {
    /** Width taken by one entry of the row. */
    public static final int ITEM_HEIGHT = dp(48);
    /** Space between the popup and the top of the tapped emoji. */
    public static final int VERTICAL_GAP = dp(8);
    /** Least distance kept from the screen's left and right edges. */
    public static final int SCREEN_MARGIN = dp(8);

    public Object context;
    public Object popupWindow;
    public WindowManager windowManager;
    public int popupWidth;
    public int popupOffset;
    public ConfirmDeleteListener dismissListener;
    public LayoutInflater inflater;
    public Object contentView;
    public ViewGroup itemContainer;
    public List items;

    private static int dp(int value) {
        return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
