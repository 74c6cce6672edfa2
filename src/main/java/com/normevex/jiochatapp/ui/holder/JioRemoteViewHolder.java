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

    private final ImageView agentIcon;

    public JioRemoteViewHolder(View itemView, RemoteResourcesProvider remoteResourcesProvider, ChatElementController controller) {
        super(itemView, remoteResourcesProvider, controller);
        agentIcon = itemView.findViewById(R.id.iv_bubble_icon);
        // Read-more text is centred horizontally in the bubble.
        this.readMoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void bind(@NonNull ChatElement remoteChatElement, int position, int viewType) {
        super.bind(remoteChatElement, position, viewType);
        if (remoteChatElement instanceof RemoteOptionsChatElement && agentIcon != null) {
            RemoteOptionsChatElement remoteOptionsChatElement = (RemoteOptionsChatElement) remoteChatElement;
            if (remoteOptionsChatElement.getAgentType().equals(AgentType.Live) && !remoteOptionsChatElement.getText().contains("CONNECTOR_MSG_BOT=") && !remoteOptionsChatElement.getText().contains("CONNECTOR_MSG_BOT\\u003d") && !remoteOptionsChatElement.getText().contains("Jio Assistant is online. Send"))
                agentIcon.setImageResource(R.drawable.ic_jio_assistant_big_image);
            else {
                // Strips both marker forms, so text bound again no longer contains them; the
                // greeting text is left as it is.
                remoteOptionsChatElement.setText(remoteOptionsChatElement.getText().replace("CONNECTOR_MSG_BOT=", "").replace("CONNECTOR_MSG_BOT\\u003d", ""));
                agentIcon.setImageResource(R.drawable.ic_jio_assistant_successdata_image);
            }

        }
    }
}
