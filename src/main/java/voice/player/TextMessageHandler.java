/*
 * Handler callback that shows a duration on a VoicePlaybackView's time text.
 */
package voice.player;

import android.os.Handler;
import android.os.Message;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

public final class TextMessageHandler implements Handler.Callback {
    public final VoicePlaybackView owner;

    public TextMessageHandler(VoicePlaybackView voicePlaybackView) {
        this.owner = voicePlaybackView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what 0 is handled, and its obj must be an Integer of seconds. Every message counts
        // as handled, since true is returned.
        if (message.what == 0) {
            this.owner.timeText.setText(ChatTextFormatter.formatDuration(((Integer) message.obj).intValue()));
        }
        return true;
    }
}
