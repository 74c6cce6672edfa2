/*
 * A list popup that replaces the white background with a drawable loaded through the resource
 * cache. It places the window from the anchor's own position, not the screen's visible frame.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import res.ResourceCache;

public class ListPopWindowJioCare extends ListPopupWindow {
    public ListPopWindowJioCare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        ThreadLocal threadLocal = ResourceCache.threadLocal;
        this.popup.setBackgroundDrawable(ResourceCache.load(resources, 2131232015, null));
    }

    @Override
    public final View getAnchorView() {
        return anchorView;
    }



    @Override
    public final void showAtAnchor(){
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Offsets count from the top right. For example, an anchor 80px tall at screen y 300 puts
        // the popup at y 320, inset by half the anchor's width.
        popup.showAtLocation(
                (View)anchorView.getParent(),
                Gravity.TOP|Gravity.RIGHT,
                anchorView.getWidth()/2,
                location[1]+anchorView.getHeight()/4);
    }


}
