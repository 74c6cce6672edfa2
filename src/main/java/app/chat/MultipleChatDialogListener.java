/*
 * Acts as both the navigation bar callback and the warning dialog listener of a
 * MultipleChatActivity. The menu has no entries added, one item id refreshes the view, OK sends
 * the multiple message, and cancel looks up each of the activity's messages in the store of the
 * "_multiple" session.
 */
package app.chat;

import android.content.Context;

import app.callsignal.MenuBuilder;
import app.menu.NavBarCallback;
import app.menu.NavItem;
import app.session.ChatMessageManager;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleChatActivity;

public final class MultipleChatDialogListener implements NavBarCallback, WarningDialogListener
{
    public final MultipleChatActivity activity;

    public MultipleChatDialogListener(MultipleChatActivity multipleChatActivity)
    {
        this.activity = multipleChatActivity;
    }

	@Override
	public MenuBuilder getMenuAdapter() {
		// A new builder is returned on every call, and setMenuAdapter keeps nothing.
		return new MenuBuilder(17);
	}

	@Override
	public void setMenuAdapter(MenuBuilder menuAdapter) {
	}

	@Override
	public boolean onItemAction(NavItem item) {
		// Only one item id is handled, and false is returned for every item.
		switch (item.itemId) {
		case 2131364195:
			activity.refreshView();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onWarningDialogCancel(int requestCode) {
        // Null entries in the activity's messages are skipped.
        for (int i = 0; i < activity.messages.size(); i++)
        {
            MessageBase message = (MessageBase)activity.messages.get(i);
            if (message != null)
            {
                ChatMessageManager chatMessageManager = RcsAppContext.instance.getChatMessageManager();
                String messageId = message.getMessageId();
                RCSSession session = null;
                // Without a group message manager the session stays null, so the ChatsDAO lookup
                // is used.
                if (RcsAppContext.instance.getGroupMessageManager() != null)
                {
                    session = RcsAppContext.instance.getGroupMessageManager().getSessionByName("_multiple");
                }
                Context context = chatMessageManager.context;
                // Messages go to the channel lookup by peer id only when the "_multiple" session
                // exists with type 4; otherwise they are looked up by the "_multiple" key.
                if ((session != null) && (session.getSessionType() == 4)) {
                    ChannelsDAO.findMessage(context, session.getPeerId(), messageId);
                } else {
                    ChatsDAO.findMessage(context, "_multiple", messageId);
                }

            }
        }
	}

	@Override
	public void onWarningDialogOK(int requestCode) {
		int i = MultipleChatActivity.NONE;
		// OK sends the multiple message whatever requestCode is.
		activity.sendMultipleMessage();
	}
}
