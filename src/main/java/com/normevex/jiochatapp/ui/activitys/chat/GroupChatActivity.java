/*
 * Runs the chat screen for one group on top of BaseChatActivity, keeping the title, the
 * member-count subtitle and the input bar's mention helper in step with the group held by the
 * session. Group events come into onReceive for the actions added in setBroadcaseFilter. The
 * session-created event adopts a session when none is held, then applies it, refreshes the title,
 * runs the controller and sets up mentions. refreshSession and refreshMentions both read the group
 * from this.session, so both do nothing until a session exists. A repeating timer is started in
 * onResume when a setting allows it and is cancelled in onPause, while the local receiver
 * registered in onCreate is released in onDestroy.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.i0_2;
import com.normevex.jiochatapp.manager.GroupManager;

import app.chat.BaseChatActivity;
import app.chat.GroupChatClickListener;
import app.chat.MultiCallbackListener;
import app.chat.ChatActionRunnable;
import app.chat.input.ChatInputFragment;
import app.chat.input.FragmentRef;
import app.chat.input.FragmentVisibilityObserver;
import app.core.DispatchTask;
import app.core.RcsAppContext;
import app.room.util.RoomUtils;

import util.StringUtils;

import com.dalnetix.cinclient.entity.JCMentionItem;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsEmojiEditText;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsHandler;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import dates.DateUtils2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.Timer;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public class GroupChatActivity extends BaseChatActivity
{
  /**
   * Assigned from getContactCache in initData. When the session's group lists no members,
   * refreshSession uses this manager's pending group for the subtitle instead.
   */
  public GroupManager messageManager;
  /**
   * Non-null only from onResume, when the setting is on, until onPause. The null check in onResume
   * therefore never starts a second timer on top of a running one.
   */
  public Timer lcrTimer;
  public View titleView2;
  public TextView subtitleView;
  /**
   * The signed-in user's contact, set at the end of onCreate. getMessageType compares every
   * mention's user id against it, so that method needs onCreate to have finished first.
   */
  public TContact currentContact;
  /**
   * Last group read from the session. It is updated by refreshSession and by the title and
   * list-refresh events, and the NOTIFY_GROUP_INIT branch reads it without reading the session
   * again.
   */
  public RCSGroup group = null;
  public boolean finishedFlag = false;

  /**
   * Registered in onCreate for the local "perform_click" action, then unregistered and set to null
   * in onDestroy.
   */
  public i0_2 broadcastReceiver = new i0_2(this, 4);

  public final void setBroadcaseFilter(IntentFilter intentFilter)
  {
    // The base class's actions are kept and the eight group actions are added to them, so both the
    // base handler and the branches below get their events.
    super.setBroadcaseFilter(intentFilter);
    StringUtils.addActions(intentFilter, new String[] { "NOTIFY_GROUP_QUIT", "NOTIFY_CHAT_TITLE_CHANGE", "NOTIFY_SESSION_CREATE_SESSION_SUCCESS", "NOTIFY_GROUP_LIST_REFRESH_UI" });
    StringUtils.addActions(intentFilter, new String[] { "NOTIFY_GROUP_PORTRAIT_CHANGE", "NOTIFY_GET_GROUP_AVATAR_THUMB", "NOTIFY_GROUP_INIT", "NOTIFY_PUBLIC_SET_FOCUS_UI" });
  }

  // Counts the mentions in the message that address the current user.
  public final int getMessageType(MessageBase message)
  {
    List<JCMentionItem> userMentions = message.getMentions()
;
    int atMemebersCount = 0;
    // A null mention list gives zero. Example: mentions for users 5, 7 and 5 while the current
    // user is 5 count 2.
    if (userMentions != null)
    {
      for (JCMentionItem mentionItem : userMentions)
      {
        if (mentionItem.getUserId() == this.currentContact.getUserId()) {
          atMemebersCount++;
        }
      }
    }

    return atMemebersCount;
  }

  public final void findViewById()
  {
    super.findViewById();
    // titleView2 must be found here, because onResume hides it on every resume without a null
    // check.
    this.titleView2 = findViewById(R.id.title_view2);
    this.subtitleView = ((TextView)this.titleView2.findViewById(R.id.subtitle_view));
    this.titleView2.setOnClickListener(new GroupChatClickListener(this, 0));
  }

  public final void updateSessionState()
  {
    if (RcsAppContext.instance.getGroupMessageManager() != null) {
      // Skipped when the group message manager is absent. this.userId holds the group's id in this
      // class, as the group_id checks in onReceive show.
      RcsAppContext.instance.getGroupMessageManager().resetSession(2, null, this.userId);
    }
  }

  public final void initData(Bundle paramBundle)
  {
    this.messageManager = RcsAppContext.instance.getContactCache();
    super.initData(paramBundle);
  }

  public final void initTitle(NavBarLayout navBar)
  {
    super.initTitle(navBar);
    navBarLayout.setTitleClickListener(new GroupChatClickListener(this, 1));
    navBarLayout.bindNavCallback(new MultiCallbackListener(this, 0));
  }

  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    String Time = DateUtils2.formatTime(startTime);
    long userId = -1L;
    // userId stays -1 when the app context or its self contact is missing, and then no bundle is
    // built.
    if ((RcsAppContext.instance != null) && (RcsAppContext.instance.getSelfContact() != null)) {
      userId = RcsAppContext.instance.getSelfContact().getUserId();
    }

    if (userId != -1L) {
      // Start-up details are collected here but not passed on.
      Bundle localBundle = new Bundle();
      localBundle.putLong("UserId", userId);
      localBundle.putString("StartTime", Time);
    }

    LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, new IntentFilter("perform_click"));
    // Assigned only after super.onCreate returns, so nothing that runs inside super.onCreate can
    // read currentContact.
    this.currentContact = RoomUtils.getSelfContact(this);
  }

  /** Another group's chat started over this one (its shortcut, CLEAR_TOP and SINGLE_TOP) opens anew, as PublicChatActivity does. */
  @Override
  public final void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    finish();
    startActivity(intent);
  }

  public final void onDestroy()
  {
    // Clearing the field after unregistering means the receiver is released at most once.
    if (this.broadcastReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
    }
    this.broadcastReceiver = null;
    super.onDestroy();
  }

  public final void onPause()
  {
    super.onPause();
    if (this.lcrTimer != null) {
      // Cancelling stops the repeating task while the screen is paused. Clearing the field lets
      // onResume build a new Timer, since a cancelled java.util.Timer cannot schedule further
      // tasks.
      this.lcrTimer.cancel();
      this.lcrTimer = null;
    }
  }

  public final void onReceive(String sAction, int nResult, Bundle nBundle)
  {
    try
    {
      // If the base handler throws, the exception is dropped, so the group branches below still
      // run for the same event.
      super.onReceive(sAction, nResult, nBundle);
    } catch (Exception ex) {
    }
    // No event is handled before the nav bar exists or once the activity is finishing.
    if ((this.navBarLayout != null) && (!this.isFinishing())) {
      if ("NOTIFY_GROUP_QUIT".equals(sAction)) {
        this.dismissProgressDialog();
        // Only result 1048579 closes this screen and returns to the main one; any other result
        // only dismisses the progress dialog.
        if (nResult == 1048579) {
          this.finish();
          returnToMain();
        }
      } else if ("NOTIFY_CHAT_TITLE_CHANGE".equals(sAction)) {
        long userId = nBundle.getLong("group_id");
        // Title changes for other groups are ignored, because the bundle's group_id must equal
        // this screen's id.
        if (userId == this.userId) {
          if (this.session != null) {
            this.group = this.session.getGroup();
            if (this.group != null) {
              this.navBarLayout.setTitleText(this.group.groupName);
            }
          }
        }
      } else if ("NOTIFY_SESSION_CREATE_SESSION_SUCCESS".equals(sAction)) {
        if (!this.isFinishing()) {
          RCSSession session = (RCSSession)nBundle.getSerializable("GET_SESSION");
          // A session is adopted only if it is for this peer and none is held yet, so a repeated
          // success event changes nothing. The shared manager's currentSession is filled only when
          // it is empty, so an existing one stays in place.
          if ((session != null) && (this.userId == session.getPeerId()) && (this.session == null)) {
            this.session = session;
            if ((RcsAppContext.instance.getGroupMessageManager() != null) && (RcsAppContext.instance.getGroupMessageManager().currentSession == null)) {
              RcsAppContext.instance.getGroupMessageManager().currentSession = this.session;
            }
            // The order matters here: the session is applied, then the title and group are
            // refreshed, then the controller runs, and mentions come last because they need the
            // session's group.
            this.applySession(this.session);
            this.refreshSession();
            this.executor.execute(this.controller);
            this.refreshMentions();
          }
        }
      } else if ("NOTIFY_GROUP_LIST_REFRESH_UI".equals(sAction)) {
        long userId = nBundle.getLong("group_id");
        // An event for this group is accepted, and so is result 1048581 with group_id 0, which
        // refreshes whichever group this screen shows.
        if ((userId == this.userId) || ((nResult == 1048581) && (userId == 0L))) {
          if ((this.session != null) && (this.navBarLayout != null)) {
            this.group = this.session.getGroup();
            if (this.group != null) {
              this.navBarLayout.setTitleText(this.group.groupName);

              // One is added to the size of the member list, so 4 listed members display as 5.
              int memberCount = this.group.getMembers().size() + 1;

              this.navBarLayout.setSubtitleText(this.getString(R.string.groupchat_member, new Object[] { String.valueOf(memberCount) }));
              if (this.group != null) {
                MentionsHandler mentionsHandler = this.inputBar.mentionHelper;
                if (mentionsHandler != null) {
                  mentionsHandler.setGroup(this.group);
                }
              }
            }

            // The session header is rebound even when the session has no group.
            this.navBarLayout.bindSessionHeader(this.session);
          }
        }
      } else if ("NOTIFY_GROUP_PORTRAIT_CHANGE".equals(sAction)) {
        // Only result 1048580 for this group shows the upload-failed toast; other results are
        // ignored.
        if (1048580 == nResult) {
          long userId = nBundle.getLong("group_id");
          if (userId == this.userId) {
            ToastUtils.showToast(R.string.general_toast_uploadfail, this);
          }
        }
      } else if ("NOTIFY_GET_GROUP_AVATAR_THUMB".equals(sAction)) {
        if (1048579 == nResult) {
          long userId = nBundle.getLong("group_id");
          if (userId == this.userId) {
            this.navBarLayout.bindSessionHeader(this.session);
          }
        }
      } else if ("NOTIFY_GROUP_INIT".equals(sAction)) {
        this.refreshMessageList();
        // Uses this.group as last stored, so before any refresh has set it the mention helper is
        // not updated.
        if (this.group != null) {
          MentionsHandler mentionsHandler = this.inputBar.mentionHelper;
          if (mentionsHandler != null) {
            mentionsHandler.setGroup(this.group);
          }
        }
      } else if (("NOTIFY_PUBLIC_SET_FOCUS_UI".equals(sAction)) && (1048579 == nResult) && (nBundle.getBoolean("KEY"))) {
        this.finish();
      }
    }
  }

  public final void onResume()
  {
    super.onResume();
    // The timer fires at once and then every 8000 ms. The lcrTimer null check stops repeated
    // resumes from stacking timers.
    if ((RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_LCR_ENABLED", false)) && (this.lcrTimer == null)) {
      this.lcrTimer = new Timer();
      this.lcrTimer.scheduleAtFixedRate(new DispatchTask(this, 8), 0L, 8000L);
    }

    // The secondary title view is hidden again on every resume.
    this.titleView2.setVisibility(View.GONE);
    RcsAppContext.instance.getChatMessageManager().initialized = false;
    // Called on each resume, so the mention helper is created as soon as a session with a group
    // and a mention list are all present.
    this.refreshMentions();
  }

  public final boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }

  public final boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    return super.onPrepareOptionsMenu(paramMenu);
  }

  public final void refreshSession()
  {
    if (this.session != null) {
      this.group = this.session.getGroup();
    }
    if (this.group != null) {
      // mediaPath takes the group's name.
      this.mediaPath = this.group.groupName;
      this.navBarLayout.setTitleText(this.group.groupName);
      int memberCount = this.group.getMembers().size() + 1;
      // A count of 1 means the member list is empty. The subtitle is then left unchanged unless
      // the manager's pending group is this group; for example, a pending count of 3 displays 4.
      if (memberCount > 1) {
        this.navBarLayout.setSubtitleText(this.getString(R.string.groupchat_member, new Object[] { String.valueOf(memberCount) }));
      } else {
        GroupManager manager = this.messageManager;
        if (manager != null) {
          RCSGroup cachedGroup = manager.getPendingGroup();
          // The pending group's count is shown when it is this group and it has members.
          if ((cachedGroup != null) && (cachedGroup.groupId == this.group.groupId) && (cachedGroup.getMemberCount() > 0)) {
            this.navBarLayout.setSubtitleText(this.getString(R.string.groupchat_member, new Object[] { String.valueOf(cachedGroup.getMemberCount() + 1) }));
          }
        }
      }

      this.navBarLayout.bindSessionHeader(this.session);

      // Posted, so the check that every member's name is known (else the group's card is asked
      // for again) runs once the loaded session is shown.
      new Handler().post(new ChatActionRunnable(this, 4));

      if (this.group != null) {
        MentionsHandler mentionsHandler = this.inputBar.mentionHelper;
        if (mentionsHandler != null) {
          mentionsHandler.setGroup(this.group);
        }
      }

    }
  }

  // Creates the mention helper of the input bar on first use, otherwise hands it the current group.
  public final void refreshMentions() {
    ChatInputFragment inputFragment = this.inputBar;
    if (this.session != null) {
      RCSGroup group = this.session.getGroup();
      if (group != null) {
        // Nothing is built until the fragment has its mention list. A later call from onResume or
        // from session creation then creates the helper.
        if (inputFragment.mentionList != null) {
          MentionsHandler mentionsHandler = inputFragment.mentionHelper;
          MentionsEmojiEditText editText;
          if (mentionsHandler == null) {
            Context context = inputFragment.getContext();
            editText = inputFragment.editor;
            inputFragment.mentionHelper = new MentionsHandler(context, editText, inputFragment.mentionList, group, RcsAppContext.instance.getSessionManager());
            // The fragment observes the helper's visibility value, with itself as the lifecycle
            // owner.
            inputFragment.mentionHelper.visibility.observe(inputFragment, new FragmentVisibilityObserver(inputFragment));
            editText = inputFragment.editor;
            FragmentRef watcher = new FragmentRef(inputFragment);
            // The contains check keeps a duplicate watcher out of the editor's list.
            if(!editText.mentionWatchers.contains(watcher)) {
              editText.mentionWatchers.add(watcher);
            }
          } else {
            mentionsHandler.setGroup(group);
          }
        }
      }
    }

  }
}
