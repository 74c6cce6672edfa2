/*
 * A menu row laid out as a LinearLayout. After inflation it drops its background and finds its
 * title view. While measuring, if iconView has been set, it sizes the icon from the row's fixed
 * height before the normal measure.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import app.menu.NavEventListener;
import app.menu.NavItem;

public class ListMenuItemView extends LinearLayout implements NavEventListener {
    public NavItem itemData;
    public ImageView iconView;
    public TextView titleView;
    public LayoutInflater inflater;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // With no drawable of its own, the row shows whatever the list or popup draws behind it.
        setBackgroundDrawable(null);

        titleView = findViewById(R.id.title);
    }


    public ListMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListMenuItemView(Context context, AttributeSet attrs, int param) {
        super(context, attrs);
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (iconView != null) {
            // If there's an icon without a width, give it the same width as this view's height
            ViewGroup.LayoutParams lp = getLayoutParams();
            LinearLayout.LayoutParams iconLp = (LayoutParams) iconView.getLayoutParams();
            // Only a positive fixed row height counts. For example, a 48px row with an icon width
            // of -2 (wrap content) gets a 48px-wide icon, while rows with wrap or match height
            // leave the icon alone.
            if ((lp.height > 0) && (iconLp.width <= 0)) {
                iconLp.width = lp.height;
            }
        }
        // Runs after the width change so this measure pass already uses it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
