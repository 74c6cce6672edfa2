package com.normevex.jiochatapp.ui.holder.custombubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;

/**
 * Bubble for a custom message this version can't show (an unknown sub-type or template type, as
 * CustomJsonMessageHolder and the receipt list fall back to it): a line saying it is not supported.
 */
public class UpdateClientMessageBubble extends CustomBubble {

    public UpdateClientMessageBubble(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.not_supported);
        addView(textView);
    }

    @Override
    public void populateChatBubble(View actionLayout, JsonObject jsonObject, boolean accepted) {
        // The message's data is not read: the bubble shows the same line for any content.
    }
}
