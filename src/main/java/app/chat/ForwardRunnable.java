/*
 * Runs one of three actions on a BaseChatActivity: type 0 sends the argument as a plain text
 * message, type 1 puts it into the input bar, and any other type cleans up when a session is left.
 * Cleanup unregisters the proximity sensor listener and decides whether the session is empty
 * enough to delete from storage and the session manager. It then resets the chat manager's
 * counters, clears the current session and broadcasts a session-list refresh that carries the
 * session. In that decision, a non-empty argument keeps an otherwise empty session.
 */
package app.chat;

import com.dalnetix.util.CinHelper;
import android.content.ContentResolver;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.RcsAppContext;
import app.session.SessionManager;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.provider.ProviderExecSQL;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;

import java.util.Iterator;

public final class ForwardRunnable implements Runnable
{
    /**
     * 0 sends a message, 1 fills the input, and any other value runs the cleanup.
     */
    public final int type;
    public final BaseChatActivity chatScreen;
    /**
     * Message text for type 0, input text for type 1 and a keep-session signal for the cleanup.
     */
    public final String argument;

    public ForwardRunnable(BaseChatActivity baseChatActivity, String str, int i)
    {
        this.type = i;
        this.chatScreen = baseChatActivity;
        this.argument = str;
    }

    public final void run()
    {
        int type = this.type;
        String argument = this.argument;
        BaseChatActivity chatScreen = this.chatScreen;
        switch (type)
        {
        // Cleanup happens only when the screen has a session.
        default:
            if (chatScreen.session != null)
            {
                boolean argumentEmpty = TextUtils.isEmpty(argument);
                // The helper holds the SensorManager in payload and the listener in owner. payload
                // is nulled afterwards, so a later run finds no manager to unregister from.
                g_2 proximityHelper = RcsAppContext.instance.proximityHelper;
                if (proximityHelper != null)
                {
                    SensorManager sensorManager = (SensorManager) proximityHelper.payload;
                    if (sensorManager != null)
                    {
                        SensorEventListener sensorEventListener = (SensorEventListener) proximityHelper.owner;
                        if (sensorEventListener != null)
                        {
                            sensorManager.unregisterListener(sensorEventListener);
                        }
                    }
                    proximityHelper.payload = null;
                }

                if (chatScreen.session != null)
                {
                    // For the assistant user, the deletion checks are skipped, but the counters
                    // are still reset and the refresh is still broadcast.
                    if (!CinHelper.isAssistant(chatScreen.userId))
                    {
                        // With isDraftLocked set, the session is deleted only when it holds no
                        // messages, whatever the argument is.
                        if (chatScreen.isDraftLocked)
                        {
                            if (RcsAppContext.instance.getChatMessageManager().getMessageCount(chatScreen.session.getSessionKey()) < 1)
                            {
                                RcsAppContext.instance.getGroupMessageManager().deleteSession(chatScreen.session);
                            }
                        }
                        else
                        {
                            boolean sessionNotEmpty;
                            int n = RcsAppContext.instance.getChatMessageManager().getMessageCount(chatScreen.session.getSessionKey());

                            // Sessions of type 5 or 4 are kept when they have any message, a
                            // non-empty argument, no public entity, or a public entity whose
                            // pin-to-chat is 1.
                            if ((chatScreen.session.getSessionType() == 5) || (chatScreen.session.getSessionType() == 4))
                            {
                                PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(chatScreen.session.getPeerId());
                                sessionNotEmpty = (n >= 1) || (!argumentEmpty) || (publicEntity == null) || (publicEntity.getPinToChat() == 1L);
                            }
                            else
                            {
                                // Other types are deleted when their only message is the
                                // encryption notice or a message that should not be displayed, or
                                // when they have no messages and an empty argument. For example, n
                                // = 0 with argument "hi" is kept, and n = 1 holding only the
                                // notice is deleted.
                                sessionNotEmpty = ((n != 1) || (chatScreen.session.getLastMessage() == null) || (((chatScreen.session.getLastMessage().getContent() == null) || (!chatScreen.session.getLastMessage().getContent().equalsIgnoreCase(
                                        "Your text messages are fully encrypted"))) && (chatScreen.shouldDisplayMessage(chatScreen.session.getLastMessage())))) && ((n != 0) || (!argumentEmpty));
                            }

                            // an empty session is removed from the session list and its stored data deleted
                            if (!sessionNotEmpty && RcsAppContext.instance.getGroupMessageManager() != null)
                            {
                                SessionManager groupMessageManager = RcsAppContext.instance.getGroupMessageManager();
                                String sessionKey = chatScreen.session.getSessionKey();
                                RCSSession session = (RCSSession) groupMessageManager.sessions.get(sessionKey);
                                if (session != null)
                                {
                                    // A session whose peer id is -1 skips the storage steps. Any
                                    // other session has its status updated, its session row
                                    // deleted and its chat_ table dropped.
                                    if (session.getPeerId() != -1L)
                                    {
                                        long peerId = session.getPeerId();
                                        ContentResolver contentResolver = groupMessageManager.contentResolver;
                                        SessionInfoDAO.updateStatus(contentResolver, peerId, 1048581);
                                        SessionDAO.delete(contentResolver, session.getSessionKey(), "SessionManager");
                                        String tableName = "chat_" + session.getSessionKey();
                                        ProviderExecSQL.deleteVirtualMessageTable(groupMessageManager.contentResolver, tableName);
                                    }
                                    groupMessageManager.removeSession(session);
                                    // For peer id -1, each RCSSession key of sessionKeyMap has its
                                    // peer-id entry removed from sessionMap and its session-key
                                    // entry removed from sessionNameMap.
                                    if (session.getPeerId() == -1L)
                                    {
                                        for (Iterator iterator = groupMessageManager.sessionKeyMap.keySet().iterator(); iterator.hasNext();)
                                        {
                                            RCSSession cachedSession = (RCSSession) iterator.next();
                                            groupMessageManager.sessionMap.remove(Long.valueOf(cachedSession.getPeerId()));
                                            groupMessageManager.sessionNameMap.remove(cachedSession.getSessionKey());
                                        }
                                    }
                                    // The list is rebuilt before the broadcast, so listeners see
                                    // the session already removed.
                                    groupMessageManager.updateSessionList();
                                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048581, null);
                                }
                            }
                        }
                    }

                    // The counters are reset whether or not the session was deleted.
                    if (RcsAppContext.instance.getChatMessageManager() != null)
                    {
                        RcsAppContext.instance.getChatMessageManager().loadedCount = (0);
                        RcsAppContext.instance.getChatMessageManager().newMessageCount = (0);
                    }
                    if (RcsAppContext.instance.getGroupMessageManager() != null)
                    {
                        RcsAppContext.instance.getGroupMessageManager().refreshAll();
                        RcsAppContext.instance.getGroupMessageManager().currentSession = null;
                    }
                    // The refresh carries the session just left under this key, in a separate
                    // broadcast from the deletion refresh.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GET_SESSION_DONT_UPDATE_JCCALLLOG_FOR_CHANNEL_SESSION", chatScreen.session);

                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SESSION_LIST_REFRESH", 1048577, bundle);
                }
            }
            break;

        case 0:
            // Type 0 builds a simple text message for the current session from the argument and
            // sends it right away.
            chatScreen.sendMessage((MessageText) RcsAppContext.instance.getChatMessageManager().createSimpleMessage(chatScreen.session, 0, argument, null, null));
            break;

        case 1:
            // Type 1 replaces the input bar text with the argument.
            chatScreen.inputBar.setInputText(argument);
            break;
        }
    }
}
