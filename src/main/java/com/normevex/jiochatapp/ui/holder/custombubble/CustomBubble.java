/*
 * Base RelativeLayout for custom chat bubbles; each subclass inflates its own layout and fills it
 * from JSON in populateChatBubble.
 */
package com.normevex.jiochatapp.ui.holder.custombubble;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

public abstract class CustomBubble extends RelativeLayout {

    public CustomBubble(Context context) {
        super(context);
    }

    public abstract void populateChatBubble(View actionLayout, JsonObject jsonObject, boolean accepted);
}
