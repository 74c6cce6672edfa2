/*
 * Base RelativeLayout for chat bubbles; subclasses fill a given content view from template JSON in
 * bind.
 */
package app.chat.bubble;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;

public abstract class MessageBubble extends RelativeLayout {
    public MessageBubble(Context context) {
        super(context);
    }

    public abstract void bind(View contentView, JsonObject templateJson, boolean refreshOnly);
}
