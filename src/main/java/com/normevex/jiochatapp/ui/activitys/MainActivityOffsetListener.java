/*
 * Switches MainActivity's header between an expanded and a collapsed look as the app bar scrolls.
 * On each offset change it resolves the theme's header pattern drawable. Past 50 pixels of offset
 * it shows a scaled bitmap of that drawable, turns the translucent status bar off and sets the bar
 * height to dpToPx(104). Otherwise it shows the drawable directly, turns the translucent status
 * bar on and adds the status bar height.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import res.ResourceCache;
import com.normevex.jiochatapp.R;
import android.view.WindowManager;

public final class MainActivityOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainActivity activity;

    public MainActivityOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Drawable drawable;
        MainActivity activity = this.activity;

        Context context = MainActivity.appContext;
        // Nothing changes until MainActivity.appContext is set.
        if (context == null) {
            return;
        }

        int[] attrs = {R.attr.m_header_pattern_main};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        // getResourceId returns 0 when the theme does not define the attribute.
        int resourceId = typedArray.getResourceId(0, 0);

        if (Build.VERSION.SDK_INT < 31) {
            typedArray.recycle();
        }
        if (Build.VERSION.SDK_INT >= 31) {
            typedArray.recycle();
        }

        try {
            Resources res = activity.getResources();
            ThreadLocal cache = ResourceCache.cache;
            // If the drawable cannot be found, the header is left as it is for this offset.
            drawable = ResourceCache.getDrawable(res, resourceId, null);
        } catch (Resources.NotFoundException e) {
            return;
        }

        // verticalOffset is zero or negative as the bar collapses, so the absolute value is
        // compared; e.g. -60 takes the collapsed branch and -40 the expanded one.
        if (Math.abs(verticalOffset) > 50) {
            Bitmap bitmap = ChatTextFormatter.toBitmap(drawable, 104, ChatTextFormatter.dpToPx(26));
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                activity.headerView.setBackground(bitmapDrawable);
            }

            Window window = activity.getWindow();
            // The translucent-status flag is added in the expanded branch; clearing it here and adding it
            // there keeps the two states symmetric.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            appBarLayout.setFitsSystemWindows(false);
            // The status bar takes the theme's m_statusbar_color once it is no longer translucent.
            window.setStatusBarColor(ChatTextFormatter.getThemeColor(R.attr.m_statusbar_color, activity));

            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            // The cast assumes the app bar sits directly in a CoordinatorLayout.
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
            params.height = ChatTextFormatter.dpToPx(104);
            appBarLayout.setLayoutParams(params);
        } else {
            activity.headerView.setBackground(drawable);

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            appBarLayout.setFitsSystemWindows(true);

            ViewGroup.LayoutParams layoutParams2 = appBarLayout.getLayoutParams();
            CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams) layoutParams2;

            int statusBarHeight = 0;
            // The status bar height comes from the platform dimension resource; if that resource
            // is missing the height stays 0 and only dpToPx(104) is used.
            int resIdStatusBar = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resIdStatusBar > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resIdStatusBar);
            }

            // Example: a 63-pixel status bar with dpToPx(104) returning 312 gives 375 pixels,
            // leaving room for the translucent status bar above the header.
            int totalHeight = statusBarHeight + ChatTextFormatter.dpToPx(104);
            params2.height = totalHeight;

            appBarLayout.setLayoutParams(params2);
        }
    }
}
