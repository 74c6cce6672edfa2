/*
 * Handles the confirm dialogs of the one-to-one chat settings screen, chosen by the type given at
 * construction. Type 0 clears the conversation: it sends a request carrying the session's peer id,
 * then resets the session's unread count and draft and deletes it from the session list. Any other
 * type is the block toggle. OK sends a blacklist request through the presenter, and cancel puts
 * the toggle back to the contact's current blacklist state.
 */
package app.chat;

import androidx.appcompat.app.CinRequestHandler;

import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.SingleChatSettingActivity;

import app.notify.BlackListHandler;
import app.core.RcsAppContext;
import app.ui.dialog.WarningDialogListener;
import app.dispatch.CoreServiceConnection;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import app.session.SessionManager;

public final class SingleChatSettingDialogListener implements WarningDialogListener
{
  public final SingleChatSettingActivity activity;
  public final int type;

  public SingleChatSettingDialogListener(SingleChatSettingActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onWarningDialogCancel(int requestCode) {
    switch (type) {
    case 0:
      break;
    default:
      SingleChatSettingActivity activity = this.activity;
      // Cancel restores the switch from isRcsBlack, so a declined change is not left showing.
      activity.blacklistToggle.setChecked(activity.contact.isRcsBlack());
    }
  }

  @Override
  public final void onWarningDialogOK(int requestCode) {
    int type = this.type;
    SingleChatSettingActivity activity = this.activity;
    switch (type) {
      case 0:
        // The progress dialog appears before either check, so it is shown even when no request is
        // sent.
        activity.showProgressDialog(0, 0, true, false, null);
        if (RcsAppContext.instance.getChatMessageManager() != null) {
          RCSSession session = activity.session;
          if (session != null) {
            CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
            long targetId = session.getPeerId();
            CinMessage request = CinRequestHandler.createRequest(5L, (byte) 2);
            request.addHeader(new CinHeader((byte) 2, targetId));
            connection.send(request);
          }
        }
        // The local cleanup runs whether or not the request above was sent, using the group
        // message manager's content resolver.
        if (RcsAppContext.instance.getGroupMessageManager() != null) {
          SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
          RCSSession session = activity.session;
          if (session != null) {
            session.setUnreadCount(0);
            session.setDraftMessage(null);
            SessionDAO.deleteSessionInList(sessionManager.contentResolver, session.getSessionId(), 0);
          }
        }
        break;

      default:
        if (activity.contact != null) {
          activity.showProgressDialog(0, 0, true, false, null);
          if (activity.presenter != null) {
            // The argument 1 matches the confirm-dialog path in
            // SingleChatMenuListener.onWarningDialogOK.
            CinMessage request = BlackListHandler.buildBlackListRequest(activity.contact.resolveMobileNum(), 1, activity.contact.getUserId(), activity.contact.getDisplayName());
            activity.presenter.send(request);
          }
        }
        break;
    }
  }
}
