package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen, under an optional message: the screen adds the
 * items with their indexes, then shows it over {@link #anchorView}; a tap tells the listeners the
 * item's index and closes the sheet, which then forgets its items.
 */
public class ActionSheet {
    /** Shown over this view's window. */
    public View anchorView;
    public OnIndexSelectListener listener;
    public OnIndexSelectListener itemClickListener;

    private final Context context;
    private final LinearLayout itemLayout;
    private final PopupWindow popupWindow;

    /** A tap outside closes the sheet when outsideTouchable is true. */
    public ActionSheet(Context context, boolean outsideTouchable) {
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

    /** The line above the choices. */
    public void showMessage(String message) {
        TextView text = newText(message);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        itemLayout.addView(text, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A choice; a warning one is drawn in red. */
    public void addTextItem(int index, String title, boolean warning) {
        TextView item = newText(title);
        item.setTextColor(warning ? Color.RED : Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setTag(index);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int itemIndex = (Integer) view.getTag();
                OnIndexSelectListener first = listener;
                OnIndexSelectListener second = itemClickListener;
                popupWindow.dismiss();
                if (first != null) {
                    first.onIndexSelected(itemIndex);
                }
                if (second != null && second != first) {
                    second.onIndexSelected(itemIndex);
                }
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView newText(String text) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    /** Forgets the items added so far, so a screen that fills the sheet again does not pile them up. */
    public void reset() {
        itemLayout.removeAllViews();
    }

    public void show() {
        if (anchorView != null) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
