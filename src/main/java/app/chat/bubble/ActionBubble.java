/*
 * Bubble that inflates the same transaction status layout as TransactionStatusBubble. bind ignores
 * its flag and hands the template JSON to PermissionUtils.parseTemplateAndNotify with an
 * AudioCallback built from 16, this bubble and the content view.
 */
package app.chat.bubble;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.memory.AudioCallback;

public final class ActionBubble extends MessageBubble {
    public ActionBubble(Context context) {
        super(context);
        inflate(context, R.layout.chat_bubble_transaction_status, this);
    }

    @Override
    public final void bind(View view, JsonObject jsonObject, boolean z) {
        PermissionUtils.parseTemplateAndNotify(jsonObject, new AudioCallback(16, this, view));
    }
}
