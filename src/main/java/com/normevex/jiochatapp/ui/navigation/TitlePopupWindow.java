/*
 * Shows a list of NavBarMenuItem titles in a PopupWindow next to an anchor view and reports the
 * item picked. The constructor builds everything up front: it inflates the list layout, binds an
 * adapter that reads the shared menuItems list, marks the selected row, and sizes the popup from
 * the screen width. Each show call toggles the popup: it closes it if showing, and otherwise opens
 * it at a position chosen by the direction constant. A row click sets that item's title on the nav
 * bar, passes the item to the MenuItemListener, then closes the popup.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.android.DipPixUtil.DisplayRect;
import com.normevex.jiochatapp.R;

import java.util.List;

public class TitlePopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Direction codes for showPopWindow(int). Any other value shows nothing.
     */
    public static final int SHOW_WINDOW_AT_VIEW_DOWN_CENTER = 4;
    public static final int SHOW_WINDOW_AT_VIEW_DOWN = 3;
    public static final int SHOW_WINDOW_AT_VIEW_RIGHT = 2;
    public static final int SHOW_WINDOW_AT_VIEW_LEFT = 1;
    public static final int SHOW_WINDOW_AT_VIEW_UP = 0;
    /**
     * The adapter reads this same list on every getCount and getView call.
     */
    List<NavBarMenuItem> menuItems;
    Context context;
    NavBarLayout navBar;
    private View anchorView;

    private PopupWindow popupWindow;
    private ListView listView;
    private DipPixUtil.DisplayRect displayRect;

    MenuItemListener listener;

    public TitlePopupWindow(NavBarLayout navBar,
                            View anchorView,
                            int resource,
                            MenuItemListener listener,
                            List<NavBarMenuItem> menuItems, int selectedIndex) {
        super();
        this.navBar = navBar;
        this.context = navBar.getContext();
        this.anchorView = anchorView;
        this.menuItems = menuItems;
        this.listener = listener;
        displayRect = DipPixUtil.getWindowDiaplay(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.titlepop_listview_layout, null);
        listView = contentView.findViewById(R.id.pop_listview);
        TitlePopupListAdapter adapter = new TitlePopupListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.selectedIndex(selectedIndex);
        // Width example: a display 1080 px wide gives 1080 / 2.8 = 385.7, cast down to 385 px. The
        // height wraps the list.
        popupWindow = new PopupWindow(contentView,
                (int) (displayRect.getWidth() / 2.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the list take key input, and outside-touchable lets a tap outside the
        // popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources()
                .getDrawable(R.drawable.bg_actionbar_overflow_popup));
        // An id of zero or less keeps the default PopupWindow animation.
        if (resource > 0) {
            popupWindow.setAnimationStyle(resource);
        }
    }

    /**
     * Toggles the same way as showPopWindow(int), but uses the caller's gravity and offsets in the
     * anchor's window.
     */
    public void showPopWindow(int gravity, int x, int y) {
        if (null != popupWindow) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                popupWindow.showAtLocation(anchorView, gravity, x, y);
            }
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Measures the content at the popup's exact width, with the height capped at the display
     * height. The result is the height the list needs before it is shown, which the upward case
     * uses to lift the popup above the anchor.
     */
    private int measuredPopupHeight() {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(displayRect.getHeight(), View.MeasureSpec.AT_MOST));
        return content.getMeasuredHeight();
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is the NavBarMenuItem set in the adapter's getView, so the position is not
        // needed.
        NavBarMenuItem menuItem = (NavBarMenuItem) view.getTag();
        // The nav bar title is updated first, then the listener runs, and the popup closes last.
        navBar.setTitleRes(menuItem.getTitle());
        listener.onOptionsItemSelected(menuItem);
        dismiss();
    }

    /**
     * For the five known directions, a call opens the popup if it is closed and closes it if it is
     * open.
     */
    public void showPopWindow(int direct) {
        switch (direct) {
            case SHOW_WINDOW_AT_VIEW_UP:
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        // Example: an anchor top at y=800 and a measured height of 300 place the
                        // popup at y=500, so its bottom edge meets the anchor's top.
                        popupWindow.showAtLocation(anchorView,
                                Gravity.NO_GRAVITY,
                                location[0],
                                location[1] - measuredPopupHeight());
                    }
                }
                break;
            case SHOW_WINDOW_AT_VIEW_DOWN:
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(anchorView);
                    }
                }
                break;
            case SHOW_WINDOW_AT_VIEW_LEFT:
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        // Shifts left by the popup width. With a 385 px popup and an anchor at
                        // x=600, the popup starts at x=215 and ends at the anchor's left edge.
                        popupWindow.showAtLocation(anchorView,
                                Gravity.NO_GRAVITY,
                                location[0] - popupWindow.getWidth(),
                                location[1]);
                    }
                }
                break;
            case SHOW_WINDOW_AT_VIEW_DOWN_CENTER:
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        int popWidth = popupWindow.getWidth();
                        // Drops below the nav bar, not the anchor. The x offset (1080 - 385) / 2 =
                        // 347 px centers the popup on the display when the nav bar starts at the
                        // left edge of the screen.
                        popupWindow.showAsDropDown(navBar, (displayRect.getWidth() - popWidth) / 2, 0);
                    }
                }
                break;
            case SHOW_WINDOW_AT_VIEW_RIGHT:
                if (null != popupWindow) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        int[] location = new int[2];
                        anchorView.getLocationOnScreen(location);
                        // Starts at the anchor's right edge, level with its top.
                        popupWindow.showAtLocation(anchorView,
                                Gravity.NO_GRAVITY,
                                location[0] + anchorView.getWidth(),
                                location[1]);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Told which menu item was picked in the popup. */
    public interface MenuItemListener {
        /**
         * Called from onItemClick before the popup closes. The boolean it returns is not used
         * there.
         */
        boolean onOptionsItemSelected(NavBarMenuItem menuItem);
    }

    /** One row per menu item showing its title; the row carries its item as tag. */
    static final class TitlePopupListAdapter extends android.widget.BaseAdapter {
        private final TitlePopupWindow window;
        /**
         * A value of -1 means no row shows as selected. The constructor sets it from its
         * selectedIndex argument.
         */
        private int selectedIndex = -1;

        TitlePopupListAdapter(TitlePopupWindow window) {
            this.window = window;
        }

        /**
         * Stores the index and asks the list to redraw, so the selected row follows it.
         */
        void selectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup rather than an exception.
            return window.menuItems == null ? 0 : window.menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return window.menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row only when it is already a TextView, and otherwise builds a
            // plain one.
            android.widget.TextView row = convertView instanceof android.widget.TextView
                    ? (android.widget.TextView) convertView : new android.widget.TextView(window.context);
            // Adds 12 dp of padding on every side, converted to pixels for this display.
            int padding = DipPixUtil.dip2px(window.context, 12);
            row.setPadding(padding, padding, padding, padding);
            NavBarMenuItem item = window.menuItems.get(position);
            row.setText(item.getTitle());
            row.setSelected(position == selectedIndex);
            row.setTag(item);
            return row;
        }
    }
}
