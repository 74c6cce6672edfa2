/*
 * Binds an outgoing local bubble. It runs the library bind first, then sets the bubble text again
 * with escaped line breaks turned into real ones, together with the element's timestamp and send
 * status.
 */
package com.normevex.jiochatapp.ui.holder;

import android.content.Context;
import android.view.View;

import com.normevex.jiochatapp.R;
import com.welrolix.convesationui.viewholder.BubbleLocalViewHolder;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.chatelement.LocalChatElement;

public class JioLocalViewHolder extends BubbleLocalViewHolder {
    public JioLocalViewHolder(View itemView, ChatElementController controller, Context context) {
        // The layout must contain tv_bubble_text, because that view is handed to the superclass as
        // the bubble text view.
        super(itemView,
                controller,
                itemView.findViewById(R.id.tv_bubble_text));
    }

    @Override
    public void bind(ChatElement localChatElement, int position, int viewType) {
        super.bind(localChatElement, position, viewType);
        // Replaces the text super.bind set, e.g. the literal characters a\nb become two lines. The
        // cast means a non-local element here raises ClassCastException.
        setBubbleText(
                localChatElement.getText().replace("\\n", "\n"),
                localChatElement.getTimestamp(),
                ((LocalChatElement) localChatElement).getStatus());
    }

}
