/*
 * Dispatches one of four actions for a group chosen from a popup dialog, then dismisses that
 * dialog. The action code fixed at construction picks the branch: 0 logs an analytics event and
 * opens the group's chat, 1 and 2 open the contact picker through GroupPickerAdapter.launchPicker
 * with request types 13 and 14, and any other value opens GroupCardActivity. Every branch casts
 * the owner's c field to GroupPickerAdapter and its b field to RCSGroup, so the owner must carry
 * both for any action.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import app.session.SessionManager;

public final class GroupMenuClickListener implements View.OnClickListener
{
	  /**
	   * Branch selector read once per click; values above 2 all fall to the group card branch.
	   */
	  public final int action;
	  public final androidx.appcompat.widget.c_2 owner;
	  public final Dialog dialog;
	  	  
	  public GroupMenuClickListener(androidx.appcompat.widget.c_2 source, Dialog dialog, int paramInt)
	  {
	  this.action = paramInt;
	  owner = source;
	  this.dialog = dialog;
	  }

  @Override
  public void onClick(View view)
  {	  
	  int id = this.action;
	  Dialog dialog = this.dialog;
	  androidx.appcompat.widget.c_2 source = owner;
	  
	  switch (id)
	  {
	  case 0:
	  
	  // Only this branch records an analytics event before navigating.
	  AnalyticsTracker.getInstance().trackEvent(2, "Profile Picture");
      GroupPickerAdapter localGroupViewAdapter2 = (GroupPickerAdapter)source.c;
      
	  com.normevex.jiochatapp.utils.NavigationUtils.openChatWithBundle(localGroupViewAdapter2.context, -1L, 
    		  ((com.normevex.jiochatapp.model.RCSGroup)source.b).groupId, 
    		  2,
    		  null,
    		  false,
    		  -1L,
    		  null);

	  dialog.dismiss();
	  return;
	  
	  case 1:
	  
	  // launchPicker maps type 13 to a picker limit of 5 contacts and uses 13 as the result
	  // request code.
	  GroupPickerAdapter.launchPicker((GroupPickerAdapter)source.c,13, 
			  ((com.normevex.jiochatapp.model.RCSGroup)source.b).groupId);
	  dialog.dismiss();
	  return;
	  
	  case 2:
	  
	  // Type 14 gives a picker limit of 4 contacts.
	  GroupPickerAdapter.launchPicker((GroupPickerAdapter)source.c,14, 
			  ((com.normevex.jiochatapp.model.RCSGroup)source.b).groupId);
	  dialog.dismiss();
	  return;
	  
	  default:
	  
	  Intent localIntent = new Intent();
	  localIntent.setClass(((GroupPickerAdapter)source.c).context, 
			  com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity.class);
	  
	  RCSGroup localRCSGroup = (RCSGroup)source.b;
	  RCSSession localRCSSession = null;
	  localIntent.putExtra("user_id", localRCSGroup.groupId);
	  
	  // The manager can be absent, in which case no session lookup is tried.
	  SessionManager localSessionManager = RcsAppContext.instance.getGroupMessageManager();
	  if (localSessionManager != null) {
		  localRCSSession = localSessionManager.getSessionById(localRCSGroup.groupId);
	  }
	  
	  // GroupCardActivity always gets a session_id extra: the session's id when a session with an
	  // id exists, otherwise the blank fallback below.
	  if ((localRCSSession != null) && (localRCSSession.getSessionId() != null)) {
		  localIntent.putExtra("session_id", localRCSSession.getSessionId());
	  } else {
		  localIntent.putExtra("session_id", "");
	  }
	  
	  ((GroupPickerAdapter)source.c).context.startActivity(localIntent);
	  dialog.dismiss();
	  return;
	  }
  }
}
