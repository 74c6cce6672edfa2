/*
 * Shows a list in a PopupWindow. On the first show() it builds the list view lazily and wires the
 * adapter and listeners to it. Each call then reads the background padding and sets the window's
 * size and touch behaviour. showAtAnchor positions the popup, and subclasses override it. adapter,
 * itemClickListener and anchorView must be set before the first show(), because the list copies
 * the first two only when it is created, and the height query and positioning read the anchor.
 */
package com.normevex.jiochatapp.ui.navigation;

import app.ui.listener.ListScrollListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.PopupDataSetObserver;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.galsavik.jiogamessdk.R;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SpinnerSelectionListener;

import app.menu.DelayedAction;
import app.menu.FocusableListView;

import app.core.RcsAppContext;

import phonetype.ScreenUtils;

/* A popup window that shows a list anchored to a view */
public class ListPopupWindow {
    /**
     * Installed as the popup's touch interceptor each time a hidden popup is shown.
     */
    public final ScreenTouchListener touchListener;
    public final ListScrollListener scrollListener;

    public AdapterView.OnItemClickListener itemClickListener;


    public ListAdapter adapter;
    public FocusableListView dropDownList;

    public final DelayedAction resizeRunnable = new DelayedAction(this, 2, 0);
    /**
     * Posted to the handler right after showing a non-modal popup.
     */
    public final DelayedAction hideSelectorRunnable = new DelayedAction(this, 1, 0);
    public final Handler handler = new Handler();
    public final Rect tempRect = new Rect();
    public PopupDataSetObserver dropDownListProxy;
    public int dropDownVerticalOffset;
    public final PopupWindow popup;
    public boolean modal;

    /**
     * -2 and -1 are the layout values for wrap content and match parent, which show() compares
     * against.
     */
    public final int height = -2;
    public int width = -2;
    public final int maxHeight = Integer.MAX_VALUE;

    public View anchorView;
    public final Context context;

    public ListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this.touchListener = new ScreenTouchListener(this);
        this.scrollListener = new ListScrollListener(this);

        this.context = context;
        this.popup = new PopupWindow(context);
        // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED.
        this.popup.setInputMethodMode(1);
        // show() reads this drawable's padding into tempRect.
        this.popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
    }




    public final void show(){
        FocusableListView list = this.dropDownList;
        PopupWindow popup = this.popup;
        Context context = this.context;

        // The list is built only once, so later changes to adapter or itemClickListener do not
        // reach an existing list.
        if (this.dropDownList == null) {
            // The list takes focus only when the popup is not modal.
            boolean focusable = !modal;
            FocusableListView dropdownList = new FocusableListView(context, null, 0);
            dropdownList.focused = focusable;
            dropdownList.setCacheColorHint(0); // Transparent
            this.dropDownList = dropdownList;
            this.dropDownList.setSelector(2131232604);
            this.dropDownList.setBackgroundColor(Color.parseColor("#00000000"));
            this.dropDownList.setAdapter(this.adapter);
            this.dropDownList.setOnItemClickListener(this.itemClickListener);
            this.dropDownList.setFocusable(true);
            this.dropDownList.setFocusableInTouchMode(true);
            this.dropDownList.setDividerHeight(0);
            this.dropDownList.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
            this.dropDownList.setOnScrollListener(this.scrollListener);
            popup.setContentView(this.dropDownList);
        } else {
            ViewGroup viewGroup = (ViewGroup) popup.getContentView();
        }

        Drawable background = popup.getBackground();
        if (background != null) {
            background.getPadding(this.tempRect);
            int paddingTop = this.tempRect.top;
            // The offset is fixed at -155 whatever the padding, and it feeds the available-height
            // query below.
            dropDownVerticalOffset = -(155);
        } else {
            this.tempRect.setEmpty();
        }


        // Needs a non-null anchor view.
        int maxHeight = popup.getMaxAvailableHeight(getAnchorView(), dropDownVerticalOffset);

        int height = this.height;
        if (height != -1) {
            int i = dropDownList
                    .getAdapter().getCount();
        }



        this.popup.getInputMethodMode();



        // A popup that is already showing is not moved or resized; only outside touch and
        // elevation are set.
        if (popup.isShowing()) {
            ScreenUtils.dpToPx(context, 210.0F);

            popup.setOutsideTouchable(true);
            popup.setElevation(20);
        }
        else {
            int widthSpec;
            int heightSpec = 0;

            // For setWindowLayoutMode, -1 stretches the window to match parent, and 0 keeps the
            // explicit size from setWidth, here 160dp.
            if (this.width == -1) {
                widthSpec = -1;
            } else {
                // Fixed width of 160dp
                popup.setWidth(ScreenUtils.dpToPx(context, 160.0F));
                popup.setElevation(20);
                widthSpec = 0;
            }

            // At -2, the window height is set to wrap content and the height spec stays 0.
            if (height == -1) {
                heightSpec = -1;
            } else {
                popup.setHeight(-2);
            }

            popup.setWindowLayoutMode(widthSpec, heightSpec);
            popup.setClippingEnabled(true);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(this.touchListener);

            // Dispatched virtually, so a subclass decides where the window appears.
            showAtAnchor();

            // -1 leaves no row selected in the new popup.
            this.dropDownList.setSelection(-1);
            // Puts the list in touch mode unless the popup is modal and the list is out of touch
            // mode.
            if (!this.modal || this.dropDownList.isInTouchMode()) {
                FocusableListView list2 = this.dropDownList;
                if (list2 != null) {
                    list2.touchMode = true;
                    list2.requestLayout();
                }
            }
            if (!this.modal) {
                this.handler.post(this.hideSelectorRunnable);
            }
        }
    }

    public View getAnchorView(){
        return anchorView;
    }


    /**
     * The default position is 10px in from the right and 10px below the top of the foreground
     * activity's visible frame. For example, a frame top of 24 gives y 34. A foreground activity
     * must exist.
     */
    public void showAtAnchor(){
        Rect rect= new Rect();
        RcsAppContext.instance.foregroundActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        popup.showAtLocation(
                (View)getAnchorView().getParent(),
                Gravity.TOP|Gravity.RIGHT,
                10,
                rect.top+10);
        popup.setElevation(20);
    }

}
