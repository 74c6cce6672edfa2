/*
 * Binds a remote bubble and chooses its agent icon. For options elements, and only when the layout
 * has the icon view, it strips the connector marker from the text before the library bind and puts
 * the original text back afterwards. It then sets the big assistant image for a Live agent whose
 * text has no marker and no online greeting, and the successdata image otherwise.
 */
package com.normevex.jiochatapp.ui.holder;

import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.normevex.jiochatapp.R;
import com.welrolix.convesationui.viewholder.BubbleRemoteViewHolder;
import com.welrolix.convesationui.viewholder.RemoteResourcesProvider;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.AgentType;

public class JioRemoteViewHolder extends BubbleRemoteViewHolder {

    /**
     * Null when the layout has no iv_bubble_icon; in that case the text change and the icon choice
     * are both skipped.
     */
    private final ImageView agentIcon;

    public JioRemoteViewHolder(View itemView, RemoteResourcesProvider remoteResourcesProvider, ChatElementController controller) {
        super(itemView, remoteResourcesProvider, controller);
        agentIcon = itemView.findViewById(R.id.iv_bubble_icon);
        // readMoreTextView comes from the superclass and is centred here for every bubble.
        this.readMoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void bind(@NonNull ChatElement remoteChatElement, int position, int viewType) {
        // Stays null unless the text was changed, so a non-null value is the signal to restore it.
        String originalText = null;
        if (remoteChatElement instanceof RemoteOptionsChatElement && agentIcon != null) {
            RemoteOptionsChatElement optionsElement = (RemoteOptionsChatElement) remoteChatElement;
            // The text must not be null, because replace is called on it straight away.
            originalText = optionsElement.getText();
            // Strips both marker forms for display only; the model text is restored after
            // binding so a later bind picks the same icon. The greeting text is left as it is.
            optionsElement.setText(originalText.replace("CONNECTOR_MSG_BOT=", "").replace("CONNECTOR_MSG_BOT\\u003d", ""));
        }
        super.bind(remoteChatElement, position, viewType);
        // Restoring before the icon check lets the check see the marker, e.g.
        // "CONNECTOR_MSG_BOT=Hi" shows as "Hi" but still gets the successdata image.
        if (originalText != null)
            ((RemoteOptionsChatElement) remoteChatElement).setText(originalText);
        if (remoteChatElement instanceof RemoteOptionsChatElement && agentIcon != null) {
            RemoteOptionsChatElement remoteOptionsChatElement = (RemoteOptionsChatElement) remoteChatElement;
            if (remoteOptionsChatElement.getAgentType().equals(AgentType.Live) && !remoteOptionsChatElement.getText().contains("CONNECTOR_MSG_BOT=") && !remoteOptionsChatElement.getText().contains("CONNECTOR_MSG_BOT\\u003d") && !remoteOptionsChatElement.getText().contains("Jio Assistant is online. Send"))
                agentIcon.setImageResource(R.drawable.ic_jio_assistant_big_image);
            else {
                agentIcon.setImageResource(R.drawable.ic_jio_assistant_successdata_image);
            }

        }
    }
}
