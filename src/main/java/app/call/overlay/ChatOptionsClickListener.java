package app.call.overlay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.av.ui.AVActivity;
import com.normevex.jiochatapp.manager.QuitType;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatActivity;

import java.util.HashMap;

/**
 * Handles picking a quick message: it opens a chat with the peer and rejects the current call.
 */
public final class ChatOptionsClickListener implements AdapterView.OnItemClickListener {
    public final AVActivity activity;
    public final String[] messages;
    public final Activity hostActivity;
    public final long peerId;
    
    public ChatOptionsClickListener(AVActivity activity, String[] messages, Activity hostActivity, long peerId) {
        this.activity = activity;
        this.messages = messages;
        this.hostActivity = hostActivity;
        this.peerId = peerId;
    }
    
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        String[] messages = this.messages;
        // pos must be within the messages array, or this throws.
        String selectedMessage = messages[pos];
        // Position 4 opens the chat with no prefilled text. The analytics below still record
        // messages[4].
        if (pos == 4) {
            selectedMessage = "";
        }
        boolean hasContent = !TextUtils.isEmpty(selectedMessage);
        // Closes the current foreground activity before the chat is started.
        RcsAppContext.instance.finishForegroundActivity();
        Intent intent = new Intent();
        Activity hostActivity = this.hostActivity;
        intent.setClass(hostActivity, SingleChatActivity.class);
        String str = "user_id";
        intent.putExtra(str, peerId);
        // Prefill extras are added only for a non-empty message.
        if (hasContent) {
            intent.putExtra("content", selectedMessage);
            intent.putExtra("is_write_content", false);
            intent.putExtra("forward_mode", 202);
        }
        hostActivity.startActivity(intent);
        hostActivity.finish();
        // The call is rejected and tracked only if one still exists. The chat has already been
        // opened either way.
        if (AVActivity.currentCall() != null) {
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            boolean isAudioCall = !AVActivity.isVideoCall();
            selectedMessage = messages[pos];
            str = AVActivity.currentCall().peerName;
            HashMap analyticsParams = AnalyticsTracker.create(null, str, isAudioCall);
            analyticsParams.put("message", selectedMessage);
            analyticsTracker.trackEvent("Call_Rejected_with_Message", analyticsParams);
            AVActivity.callController().quitCall(QuitType.REJECTED);
        }
    }
}
