/*
 * Binds a locally sent chat element into a bubble. The text is trimmed and rendered from HTML
 * without images, then shown together with its timestamp and send status from the
 * LocalChatElement.
 */
package com.welrolix.convesationui.viewholder;

import android.view.View;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.structure.ChatTextViewProvider;
import com.welrolix.convesationui.viewholder.base.BubbleViewHolder;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.chatelement.LocalChatElement;

import org.jetbrains.annotations.Nullable;

public class BubbleLocalViewHolder extends BubbleViewHolder {

        public BubbleLocalViewHolder(View bubbleView, ChatElementController controller) {
            // Looks up the text view by the local bubble id; the cast requires that view to
            // implement ChatTextViewProvider.
            this(bubbleView, controller, (ChatTextViewProvider) bubbleView.findViewById(R.id.viewholder_local_bubble_message_textview));
        }

        public BubbleLocalViewHolder(View bubbleView, ChatElementController controller,@Nullable ChatTextViewProvider textView) {
            super(bubbleView, controller,textView);
        }

        @Override
    public void bind(ChatElement data, int position, int count) {
        super.bind(data,position,count);

        // Other element types get only the base class binding.
        if(!(data instanceof LocalChatElement)){
            return;
        }

            String textMsg = data.getText().trim();
            CharSequence string = fromHtmlWithoutImages(textMsg);
            // A null HTML result becomes empty text, so setBubbleText always receives a non-null
            // sequence.
            if (string == null) string = "";
            long time = data.getTimestamp();
            int status = ((LocalChatElement) data).getStatus();

            setBubbleText(string, time, status);
        }
}
