/*
 * Off the main thread, sends one text message for each pairing of a name/number entry with a
 * session id, then finishes the activity. The owner ShareRequest serves as scratch storage for the
 * current name, number, session id and session. Each message is created by the chat message
 * manager, set as the owner's last message with a delayed handler refresh, and passed to the core
 * service connection for sending. The task returns false as soon as the current name or number is
 * empty.
 */
package app.photo.preview;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.chat.SessionFactory;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;

import java.util.ArrayList;

import app.chat.message.MessageUtils;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.session.ChatMessageManager;

public final class ShareRequestTask extends AsyncTask<Void, Object, Boolean> {
    @NonNull
    public final ShareRequest owner;
    public final Activity activity;
    /**
     * Read by index in step with numbers, so numbers needs at least as many entries as names.
     */
    public final ArrayList<String> names;
    public final ArrayList<String> numbers;
    public final ArrayList<Long> sessionIds;
    public final String filter;
    public final long sessionId;
    public final String text;


    public ShareRequestTask(final ShareRequest owner, final ArrayList<String> names2, final ArrayList<String> numbers,
                            final ArrayList<Long> sessionIds, final String filter, final long sessionId,
                            final String text, final BaseActivity activity) {
        this.owner = owner;
        this.names = names2;
        this.numbers = numbers;
        this.sessionIds = sessionIds;
        this.filter = filter;
        this.sessionId = sessionId;
        this.text = text;
        this.activity = activity;
    }


    @Override
    public final Boolean doInBackground(final Void[] params) {

        int i = 0;
        while (i < this.names.size()) {
            // Names and numbers are copied into the owner only while pendingIds is set; otherwise
            // the owner's existing name and number are used for every session.
            if (this.owner.pendingIds != null) {
                owner.currentId = -1L;

                owner.name = null;

                owner.number = null;

                owner.name = this.names.get(i);

                owner.number = this.numbers.get(i);
            }

            int j = 0;
            while (j < this.sessionIds.size()) {
                owner.currentId = -1L;

                owner.currentId = this.sessionIds.get(j);

                // A session missing from the database is replaced by a new one built from the id,
                // so a message is still created for it.
                owner.session2 = SessionDAO.getSession(RcsAppContext.instance.getContext().getContentResolver(),
                        owner.currentId);
                if (null == owner.session2) {
                    owner.session2 = SessionFactory.createSession(owner.currentId, 0L, null, 0, null);
                }
                // This check runs inside the session loop, so an empty name or number ends the
                // whole task with false even after earlier messages were sent. For example, a
                // blank second name stops after the first name's messages, and onPostExecute still
                // finishes the activity.
                if (android.text.TextUtils.isEmpty(owner.name) || android.text.TextUtils.isEmpty(owner.number)) {
                    return false;
                }
                // Mentions parsed from filter become pending messages only for the session whose
                // id equals sessionId. They are cleared right after creation, so they never carry
                // into the next session's message.
                if (!android.text.TextUtils.isEmpty(this.filter) && this.sessionId == owner.currentId) {
                    final ArrayList list = MessageUtils.parseMentions(this.filter);
                    RcsAppContext.instance.getChatMessageManager().pendingMessages = list;
                }
                ChatMessageManager messageManager = RcsAppContext.instance.getChatMessageManager();
                final MessageBase message = messageManager.createSimpleMessage(owner.session2,
                        owner.messageType, this.text, owner.name, owner.number);
                RcsAppContext.instance.getChatMessageManager().pendingMessages = null;

                // The refresh message (what 0) is posted 200 ms later, and only when the owner has
                // a session, a message adapter and a handler.
                if (owner.session != null) {
                    owner.session.setLastMessage(message);
                    if (owner.messageAdapter != null) {

                        if (owner.handler != null) {
                            final Message runnable = owner.handler.obtainMessage();
                            if (runnable != null) {
                                runnable.what = 0;
                                owner.handler.sendMessageDelayed(runnable, 200L);
                            }
                        }
                    }
                }

                // The message is passed on for sending only when the main listener exists and a
                // message was created; otherwise it is created but not passed on.
                if (RcsAppContext.instance.getMainListener() != null && owner.session2 != null && message != null) {
                    final CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                    connection.sendMessage(owner.session2.getSessionId(), owner.session2.getSessionType(), message.getMessageId(),
                            null);
                }
                ++j;
            }
            ++i;
        }
        return true;
    }

    /**
     * Runs on the main thread and ignores the result, so the activity finishes after success or an
     * early stop alike, and any exception from finish is swallowed.
     */
    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        try {
            if (this.activity != null) {
                this.activity.finish();
            }
        } catch (final Exception e) {

        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }
}
