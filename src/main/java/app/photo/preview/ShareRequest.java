/*
 * A chat activity that ShareRequestTask uses as shared state, filling in its name, number, current
 * session id and session2 for each recipient while sending. updateSessionState resets the group
 * message manager's session, using mode 6 for an assistant user id and 0 otherwise.
 */
package app.photo.preview;

import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.ArrayList;

import com.dalnetix.util.CinHelper;
import app.chat.BaseChatActivity;
import app.core.RcsAppContext;

public final class ShareRequest extends BaseChatActivity {

    public String name;
    public String number;

    public int messageType;
    public long currentId;

    /**
     * ShareRequestTask only checks whether this is null; while it is set, the task copies each
     * name and number into this object before sending.
     */
    public ArrayList pendingIds;
    public RCSSession session2;

    @Override
    public final void refreshSession() {

    }

    @Override
    public final void updateSessionState() {
        if (null != (RcsAppContext.instance.getGroupMessageManager())) {
            RcsAppContext.instance.getGroupMessageManager().resetSession(CinHelper.isAssistant(userId) ? 6 : 0, phoneNumber, userId);
        }
    }
}
