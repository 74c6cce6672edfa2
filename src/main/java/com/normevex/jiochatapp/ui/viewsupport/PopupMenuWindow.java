package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu of text items that pops up over a screen: the screen adds the items (each with its tag)
 * just before showing it; a tap tells the item listener the tag and closes the menu, which then
 * forgets its items.
 */
public class PopupMenuWindow {
    /** The plain look of an item. */
    public static final int STYLE_CANCEL = 1;
    public static final int STYLE_NORMAL = 2;
    public static final int STYLE_WARNING = 3;
    public static final int STYLE_TITLE = 4;

    public interface OnPopMenuItemClickListener {
        void onPopMenuItemClick(int tag);
    }

    private final Context context;
    private final LinearLayout itemLayout;
    private final PopupWindow popupWindow;
    private View anchorView;
    private OnPopMenuItemClickListener itemListener;

    /** A tap outside closes the menu when outsideTouchable is true. */
    public PopupMenuWindow(Context context, boolean outsideTouchable) {
        this.context = context;
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(itemLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                itemLayout.removeAllViews();
            }
        });
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItemListener(OnPopMenuItemClickListener listener) {
        itemListener = listener;
    }

    /** An item in the plain look, or in the title look when emphasized. */
    public void addMenuItem(String title, boolean emphasized, int tag) {
        addMenuItem(title, emphasized ? STYLE_TITLE : STYLE_NORMAL, tag);
    }

    public void addMenuItem(String title, int style, int tag) {
        TextView item = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setText(title);
        item.setTag(tag);
        item.setTextColor(style == STYLE_WARNING ? Color.RED : style == STYLE_CANCEL ? Color.GRAY : Color.BLACK);
        if (style == STYLE_TITLE) {
            item.setTypeface(Typeface.DEFAULT_BOLD);
        }
        item.setGravity(style == STYLE_CANCEL ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnPopMenuItemClickListener listener = itemListener;
                int itemTag = (Integer) view.getTag();
                dismiss();
                if (listener != null) {
                    listener.onPopMenuItemClick(itemTag);
                }
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** At the bottom of the anchor view's window. */
    public void show() {
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Below the given view (e.g. the long-pressed row). */
    public void showAtLocation(View view) {
        popupWindow.showAsDropDown(view);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
