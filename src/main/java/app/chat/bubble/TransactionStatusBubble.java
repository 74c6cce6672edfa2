/*
 * Bubble that shows a transaction status: bind makes txt_status visible and sets it to the
 * transStatus value that PermissionUtils.getJsonString reads from the template JSON.
 */
package app.chat.bubble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

public final class TransactionStatusBubble extends MessageBubble {
    public TransactionStatusBubble(Context context) {
        super(context);
        inflate(context, R.layout.chat_bubble_transaction_status, this);
    }

    @Override
    public final void bind(View view, JsonObject jsonObject, boolean z) {
        // txt_status is looked up in the passed content view, not in this bubble's own inflated
        // layout.
        TextView textView = view.findViewById(R.id.txt_status);
        textView.setVisibility(TextView.VISIBLE);
        textView.setText(PermissionUtils.getJsonString("transStatus", jsonObject));
    }
}
