package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.chat.BaseChatActivity;
import app.chat.ChatActionRunnable;
import app.chat.MultipleChatClickListener;
import app.chat.MultipleChatDialogListener;
import app.core.RcsAppContext;
import app.session.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The multiple chat: one message sent to several people at once through the "_multiple" session
 * (type 1; MultipleListActivity lists what was sent). It is opened with the chosen user ids under
 * "KEY" (a list; MultiCallsDetailActivity gives its comma-separated ids) and their phone numbers
 * under "list" (ActivityJumper.intoMultipleChat, NavigationUtils.openMultipleChat). The header
 * above the chat names the recipients and opens MultipleMemberActivity; each message the input bar
 * sends carries the recipients (user ids and mobiles, which the core reads for a type-1 session);
 * the session's messages load as in any chat. With no recipients the input is switched off
 * (ChatActionRunnable 5).
 */
public class MultipleChatActivity extends BaseChatActivity {

    /** The dialog's request code when none is given. */
    public static final int NONE = 0;

    /** The recipients' user ids. */
    public ArrayList receiverIds = new ArrayList();
    /** The recipients' phone numbers. */
    public ArrayList extraList = new ArrayList();
    /** The messages waiting to go out (sendMultipleMessage). */
    public final List messages = new ArrayList();
    public boolean noReceivers;
    public boolean inputHidden;
    public View headerView;
    public TextView receiversText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_chat;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        this.headerView = findViewById(R.id.multiple_chat_header);
        this.receiversText = findViewById(R.id.multiple_chat_receivers);
        this.headerView.setOnClickListener(new MultipleChatClickListener(this, 1));
    }

    @Override
    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButtonListener(new MultipleChatClickListener(this, 0));
        navBarLayout.setTitleRes(R.string.multiple_list);
        navBarLayout.bindNavCallback(new MultipleChatDialogListener(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable ids = intent.getSerializableExtra("KEY");
        if (ids instanceof ArrayList) {
            this.receiverIds = (ArrayList) ids;
        } else if (ids instanceof String) {
            for (String id : ((String) ids).split(",")) {
                try {
                    this.receiverIds.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                }
            }
        }
        ArrayList numbers = intent.getStringArrayListExtra("list");
        if (numbers != null) {
            this.extraList = numbers;
        }
        this.noReceivers = this.receiverIds.isEmpty() && this.extraList.isEmpty();
        // The "_multiple" session; a missing one is asked for and bound when
        // NOTIFY_SESSION_CREATE_SESSION_SUCCESS brings it (as MultipleListActivity does).
        SessionManager manager = RcsAppContext.instance.getGroupMessageManager();
        if (manager != null) {
            this.session = manager.getSession(null, "_multiple", 0L);
            if (this.session == null) {
                manager.createSession(1, null, 0L);
            } else {
                manager.currentSession = this.session;
                this.executor.execute(this.controller);
            }
        }
        updateViews();
        this.handler.post(new ChatActionRunnable(this, 5));
    }

    @Override
    public void setBroadcaseFilter(IntentFilter filter) {
        super.setBroadcaseFilter(filter);
        filter.addAction("NOTIFY_SESSION_CREATE_SESSION_SUCCESS");
    }

    @Override
    public void onReceive(String action, int code, Bundle data) {
        if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(action)) {
            RCSSession created = data == null ? null : (RCSSession) data.getSerializable("GET_SESSION");
            if (this.session == null && created != null && "_multiple".equals(created.getSessionId())) {
                this.session = created;
                SessionManager manager = RcsAppContext.instance.getGroupMessageManager();
                if (manager != null) {
                    manager.currentSession = created;
                }
                this.executor.execute(this.controller);
            }
            return;
        }
        super.onReceive(action, code, data);
    }

    /** A message from the input bar goes to every recipient. */
    @Override
    public void sendMessage(MessageBase message) {
        if (message == null) {
            return;
        }
        message.setUserIds(this.receiverIds);
        message.setMobiles(this.extraList);
        // stored with them: the core sends the message it finds in the store
        RcsAppContext.instance.getChatMessageManager().updateMessage(message, this.session.getSessionId());
        this.messages.add(message);
        sendMultipleMessage();
    }

    /** Sends the waiting messages through the "_multiple" session. */
    public void sendMultipleMessage() {
        for (Object message : this.messages) {
            super.sendMessage((MessageBase) message);
        }
        this.messages.clear();
    }

    public void onBackClick() {
        finish();
    }

    /** The header names the recipients (their count when there are several) or hides itself. */
    public void updateViews() {
        if (this.headerView == null) {
            return;
        }
        int count = this.receiverIds.size() + this.extraList.size();
        if (this.inputHidden || count == 0) {
            this.headerView.setVisibility(View.GONE);
            return;
        }
        this.headerView.setVisibility(View.VISIBLE);
        String names = TextUtils.join(", ", this.extraList.isEmpty() ? this.receiverIds : this.extraList);
        this.receiversText.setText(getString(R.string.broadcast_addressee) + " (" + count + "): " + names);
    }
}
