/*
 * Settings screen for a one-to-one chat. initData reads the peer's user id, phone number, session
 * id and the "KEY" flag from the launching intent, then fills the members fragment, picture
 * history, theme avatar, block toggle and session switch. findViewById must run before initData,
 * because initData dereferences the fragments and toggles it binds. Clicks either change state
 * directly or open confirm dialogs and other screens. Results come back two ways: broadcasts
 * handled in onReceive (cleared history, blacklist changes), and activity results handled in
 * onRegisterActivityResult (theme choice, contact selection that starts group creation).
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import app.socket.AnalyticsTracker;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.setting.SessionThemeSettingActivity;
import com.normevex.jiochatapp.ui.fragments.chat.ChatPictureHistoryFragment;
import com.normevex.jiochatapp.ui.fragments.chat.SingleMembersManageFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CircularImageView;
import com.normevex.jiochatapp.ui.viewsupport.GroupMemberGridView;

import app.core.RcsAppContext;
import app.chat.SingleChatSettingDialogListener;
import app.config2.NetworkStateMonitor;
import app.dispatch.CoreServiceConnection;
import app.notify.BlackListHandler;
import app.notify.DialogUtils;


import com.dalnetix.util.CinHelper;




import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class SingleChatSettingActivity extends BaseActivity
    implements View.OnClickListener
{
  public static final int DEFAULT_TYPE = 0;
  public CircularImageView avatarView;
  public TContact contact;
  public View addContactView = null;
  public View clearHistoryView = null;
  /**
   * The two dialog listeners differ only in their int argument: this one goes to the clear-history
   * confirm dialog, and the one below goes to the block confirm dialog.
   */
  public final SingleChatSettingDialogListener clearHistoryListener = new SingleChatSettingDialogListener(this, 0);
  public final SingleChatSettingDialogListener blacklistListener = new SingleChatSettingDialogListener(this, 1);
  /**
   * Taken from the intent and left at 0 when the extra is absent; used for the contact and theme
   * lookups and for the member fragment, and appended to the group-creation list.
   */
  public long userId;
  /**
   * Stays null when the group message manager is absent or has no session for sessionId; onReceive
   * and the switch click both check for null first.
   */
  public RCSSession session;
  public String sessionId;
  /**
   * Read from the "KEY" extra; it sets the member fragment's selectMode and is one of the
   * conditions for showing addContactView.
   */
  public boolean fromContact;
  public SingleMembersManageFragment membersFragment;
  public ChatPictureHistoryFragment pictureHistoryFragment;
  /**
   * Blacklist (unblock) requests built in onClick are sent through this connection.
   */
  public CoreServiceConnection presenter = null;
  public ToggleButton sessionSwitch = null;
  public ToggleButton blacklistToggle = null;
  public View themeView = null;
  /**
   * Reused across contact-selection results and cleared each time, so earlier picks never carry
   * over.
   */
  public ArrayList<Long> selectedUserIds;
  /**
   * Kept across activity recreation: written in onSaveInstanceState and read back in onCreate.
   */
  public Uri imageUri;

  /**
   * These are the two actions onReceive compares against.
   */
  public final void setBroadcaseFilter(IntentFilter filter)
  {
    filter.addAction("NOTIFY_SESSION_CLEAR_MSG");
    filter.addAction("NOTIFY_HANDLE_BLACK_LIST");
  }

  public final boolean registerReceiver()
  {
    return true;
  }

  public final void onReceive(String action, int resultCode, Bundle bundle)
  {
    // Clear broadcasts for other chats are ignored. Only a clear for this session's peer dismisses
    // the progress dialog.
    if ("NOTIFY_SESSION_CLEAR_MSG".equals(action)) {
      long user_id = bundle.getLong("user_id");
      // Clear broadcasts for other chats are ignored; only a clear for this session's peer
      // dismisses the progress dialog. If initData found no session, the broadcast is ignored.
      if ((this.session != null) && (user_id == this.session.getPeerUserId())) {
        dismissProgressDialog();
        // Only when resultCode equals 1048579 is the clear counted in analytics and the picture
        // history hidden; any other code just closes the dialog.
        if (resultCode == 1048579) {
          AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
          HashMap params = tracker.createParams("Clear_Chat_History");
          params.put("Session_Type", "P2P");
          tracker.track("Clear_Chat_History", params);
          hideFragment(this.pictureHistoryFragment);
        }
      }
    }
    else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
      // Unlike the clear branch, this one does not check the user id, so any blacklist broadcast
      // dismisses the dialog.
      dismissProgressDialog();
      if (resultCode == 1048579) {
        // The status defaults to 1, so a successful broadcast without a status marks the contact
        // as blocked. The contact is fetched again so the toggle reflects the stored record.
        long statu = bundle.getLong("status", 1L);
        this.contact = RcsAppContext.instance.getSessionManager().getContactByUserId(this.userId);
        if (this.contact != null) {
          this.contact.setRcsBlack(statu == 1L);
          this.blacklistToggle.setChecked(this.contact.isRcsBlack());
          if (this.contact.isRcsBlack()) {
            // A toast is shown only for a block, not for an unblock.
            ToastUtils.showNotice(R.string.block_success, this);
          }
        }
      }
    }
  }

  public final int getLayoutId()
  {
    return R.layout.activity_singlechat_setting;
  }

  public final void findViewById() {
    this.sessionSwitch = ((ToggleButton)findViewById(2131365445));
    this.blacklistToggle = ((ToggleButton)findViewById(2131366156));
    this.addContactView = findViewById(R.id.add_contact_view);
    this.themeView = findViewById(R.id.theme_view);
    this.clearHistoryView = findViewById(R.id.clear_history_view);
    this.avatarView = ((CircularImageView)findViewById(2131365448));
    // The fragment ids passed here are the ones initData and onReceive later use through
    // membersFragment and pictureHistoryFragment.
    this.membersFragment = ((SingleMembersManageFragment)findFaragment(2131363130));
    this.pictureHistoryFragment = ((ChatPictureHistoryFragment)findFaragment(2131362307));
    this.blacklistToggle.setOnClickListener(this);
    this.sessionSwitch.setOnClickListener(this);
    this.themeView.setOnClickListener(this);
    this.clearHistoryView.setOnClickListener(this);
  }

  public final void initData(Bundle savedInstanceState)
  {
    Intent intent = getIntent();
    String account = intent.getStringExtra("phone_number");
    this.userId = intent.getLongExtra("user_id", 0L);
    this.sessionId = intent.getStringExtra("session_id");
    this.fromContact = intent.getBooleanExtra("KEY", false);
    // A userId of 0 means the extra was missing. For example, an intent carrying only phone_number
    // skips the id lookup and resolves the contact by number below.
    if (this.userId != 0L) {
      this.contact = RcsAppContext.instance.getSessionManager().getContactByUserId(this.userId);
    }
    if (this.contact == null) {
      this.contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(account);
    }
    // The fragment's mode, ids and adapter flag are all set before loadMembers(true), so the load
    // sees them; the long-click listener is removed on this screen.
    SingleMembersManageFragment fragment = this.membersFragment;
    fragment.selectMode = this.fromContact;
    fragment.contactId = this.userId;
    fragment.userAccount = account;
    GroupMemberGridView gridView = fragment.memberGrid;
    gridView.setOnItemLongClickListener(null);
    fragment.memberAdapter.showCreator = fragment.selectMode;
    fragment.loadMembers(true);

    if (this.contact != null) {
      this.blacklistToggle.setChecked(this.contact.isRcsBlack());
    }
    // addContactView is shown only when a contact was found, it is not the assistant, and the
    // screen was opened from a contact.
    if ((this.contact == null) || 
      (CinHelper.isAssistant(this.contact.getUserId())) || 
      (!this.fromContact)) {
      this.addContactView.setVisibility(View.GONE);
    }
    else {
      this.addContactView.setVisibility(View.VISIBLE);
    }

    // Picture history loads only when a non-empty session id was passed.
    if (!TextUtils.isEmpty(this.sessionId)) {
      this.pictureHistoryFragment.loadPictures(this.sessionId);
    }

    RcsAppContext.instance.getContactCache();
    this.presenter = RcsAppContext.instance.getMainListener();
    SessionTheme theme = null;
    // If the contact manager is absent, setSessionTheme receives a null theme.
    if (RcsAppContext.instance.getUserContactManager() != null) {
      theme = RcsAppContext.instance.getUserContactManager().getSessionTheme(this.userId);
    }
    setSessionTheme(theme, this.avatarView);
    if (RcsAppContext.instance.getGroupMessageManager() != null) {
      this.session = RcsAppContext.instance.getGroupMessageManager().getSession(this.sessionId);
    }
    // The switch keeps its layout default unless a session was found.
    if (this.session != null)
      this.sessionSwitch.setChecked(this.session.isSwitchOn());
  }

  public final void initTitle(NavBarLayout barLayout)
  {
    barLayout.setTitleRes(R.string.chat_setting_title);
    barLayout.setBackButton(this);
  }

  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK; cancelled or failed results are ignored for every request code.
    if (resultCode != -1) return;
    switch (requestCode) {
    case 1:
        if (data != null) {
            SessionTheme theme = (SessionTheme)data.getSerializableExtra("chat_theme");
            setSessionTheme(theme, this.avatarView);
            // Passes the theme result on to whoever opened this screen.
            setResult(resultCode, data);
        }
    break;
      case 2:
        if (data != null)
        {
          ArrayList<ContactItemViewModel> selectedContactList = (ArrayList<ContactItemViewModel>)data.getSerializableExtra("data");
          // A null or empty selection does nothing.
          if ((selectedContactList != null) && (selectedContactList.size() > 0)) {
            if (this.selectedUserIds == null) {
              this.selectedUserIds = new ArrayList<Long>();
            }
            else {
              this.selectedUserIds.clear();
            }
            for (ContactItemViewModel contactItemViewModel : selectedContactList) {
              this.selectedUserIds.add(Long.valueOf(contactItemViewModel.id));
            }

            // The peer is appended after the selections. Picking ids 5 and 7 with userId 3 gives
            // [5, 7, 3]; duplicates are not removed, so a peer who was also picked appears twice.
            this.selectedUserIds.add(Long.valueOf(this.userId));
            String groupName = getString(R.string.group_create, new Object[] { RcsAppContext.instance.getSelfContact().getDisplayName() });
            Intent intent = new Intent(this, CreateGroupActivity.class);
            intent.putExtra("type", 4100);
            intent.putExtra("name", groupName);
            intent.putExtra("list", this.selectedUserIds);
            startActivity(intent);
          }
        }
        break;
    }
  }

  public final void onClick(View view)
  {
    String statusText;
    switch (view.getId()) {
    case R.id.add_contact_view:
    // 2131366156 is the blacklist toggle's id from findViewById; it shares this branch with
    // addContactView.
    case 2131366156:
      // When offline, the toggle has already flipped on the tap, so it is reset to the contact's
      // stored state before the error toast.
      if (NetworkStateMonitor.isNetworkAvailable(this)) {
        if (this.contact != null) {
          AnalyticsTracker.getPageTracker().getClass();
          AnalyticsTracker.source = "Chat Info";
          BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1040L, 3001011040L, 0, 1L);
          // Blocking needs confirmation and is left to blacklistListener. Unblocking skips the
          // dialog and sends the request straight away.
          if (!this.contact.isRcsBlack()) {
            statusText = String.format(getString(R.string.contact_blockexp), new Object[0]);
            DialogUtils.showConfirmDialog(this, 0, getString(R.string.contact_block), statusText, getString(2131951897), getString(2131951875), this.blacklistListener, true);
            return;
          }
          showProgressDialog(0, 0, true, false, null);
          if (this.presenter != null) {
            long user_id = this.contact.getUserId();
            CinMessage packet = BlackListHandler.buildBlackListRequest(this.contact.resolveMobileNum(), 0, user_id, this.contact.getDisplayName());
            // The reply is expected as NOTIFY_HANDLE_BLACK_LIST, whose branch in onReceive
            // dismisses this progress dialog and sets the toggle.
            this.presenter.send(packet);
            return;
          }
        }
      } else {
        if (this.contact != null) {
          this.blacklistToggle.setChecked(this.contact.isRcsBlack());
        }
        ToastUtils.showError(R.string.general_operatfail, this);
        return;
      }

      break;
    // 2131365445 is the session switch's id from findViewById.
    case 2131365445:
      if ((!TextUtils.isEmpty(this.sessionId)) && (this.session != null)) {
        AnalyticsTracker event = AnalyticsTracker.getEventTracker();
        Boolean switchOpen = Boolean.valueOf(this.session.isSwitchOn());
        // The state is logged before it changes, so the event records the value being switched
        // away from.
        event.logSwitchChange(this.session.getSessionId(), "P2P info Page", switchOpen);
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1035L, 3001011035L, 0, 1L);
        // The checked state comes from the session rather than from the button's own flip. For
        // example, a session that is on sets the button off; then the manager performs the toggle.
        this.sessionSwitch.setChecked(!this.session.isSwitchOn());
        if (RcsAppContext.instance.getGroupMessageManager() != null)
          RcsAppContext.instance.getGroupMessageManager().toggleSwitch(this.session);
      }

      break;
    case R.id.clear_history_view:
      // The analytics point is recorded before the network check, so taps while offline are
      // counted too.
      BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1039L, 3001011039L, 0, 1L);
      if (NetworkStateMonitor.isNetworkAvailable(this)) {
        statusText = getString(R.string.chat_setting_popup);
        DialogUtils.showConfirmDialog(this, 0, getString(R.string.chat_setting_popup_title), statusText, getString(R.string.general_ok), getString(R.string.general_cancel), this.clearHistoryListener, true);
      }
    else {
        ToastUtils.showMessage(this, getString(R.string.general_operatfail));
      }

      break;
    case R.id.theme_view:
      BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1036L, 3001011036L, 0, 1L);
      Intent intent = new Intent(this, SessionThemeSettingActivity.class);
      AnalyticsTracker.getThemeTracker().source = "Chat Info";
      intent.putExtra("user_id", this.userId);
      // Request code 1 matches the theme case in onRegisterActivityResult.
      launchActivityForResult(intent, 1);
      break;
    }
  }

  public final void onPermissionRequestResult(Map parameters, int type)
  {
  }

  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putParcelable("imageUri", this.imageUri);
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    // imageUri is restored before super.onCreate runs, and the page view is tracked before it as
    // well.
    if (savedInstanceState != null) {
      this.imageUri = ((Uri)savedInstanceState.get("imageUri"));
    }
    final String tag = "Chat_Information";
    AnalyticsTracker tracker = AnalyticsTracker.getPageTracker();
    Map map = tracker.createParams(tag);
    tracker.track(tag, map);
    super.onCreate(savedInstanceState);
  }

  public final boolean onOptionsItemSelected(MenuItem item)
  {
    return super.onOptionsItemSelected(item);
  }
}
