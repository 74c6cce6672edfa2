/*
 * Reacts to four notification actions from the app's internal broadcast channel by showing dialog
 * activities, clearing data, starting sync work or sending requests through the main listener. The
 * constructor registers the receiver, so an instance reacts as soon as it is created. Update-check
 * callbacks post hint or forced-update work to a main-looper handler and store the target version
 * in common settings, so a given version is hinted once. The channel-list, read-reply and
 * history-count methods each build a request with a broker and pass it to the main listener's
 * sendCinMessage.
 */
package com.normevex.jiochatapp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.MessageBroker;
import com.dalnetix.cinclient.brokers.MessageHistoryBroker;
import com.dalnetix.cinclient.brokers.RmcBroker;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ConversionInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.register.CheckUpdateHandler;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.broadcast.DataBroadcast;
import com.android.api.ui.DialogFactory;
import app.notify.DialogUtils;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionInfoDAO;
import com.normevex.jiochatapp.database.dao.rmc.ChannelListDAO;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.chat.RCSSession;
import settings.ServiceSettings;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.register.LogOffErrorMsgDialogActivity;
import com.normevex.jiochatapp.ui.activitys.register.UpGradeDialogActivity;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public class NotifyManager
  implements CheckUpdateHandler.CheckUpdateListener, DataBroadcast.DataBroadcasterListener
{
  private BroadcastReceiver mReceiver;
  /**
   * Bound to the main looper, so posted upgrade tasks run on the UI thread whatever thread
   * delivers the update-check callback.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Set by the first createPCUploadContactDialog call and never cleared here, so the dialog
   * appears at most once per instance.
   */
  boolean mHasPopPCUploadContactDialog = false;
  private DialogFactory.WarningDialogListener mPCUploadContactDialogListener = new PCUploadContactDialogListener(this);

  public NotifyManager()
  {
    registerReceiver();
  }

  /**
   * Dispatches on the action string. The log-off and upgrade branches read data only when a
   * foreground activity is showing, so those broadcasts must carry a bundle.
   */
  public void onReceive(String action, int errCode, Bundle data)
  {
    if (action.equals("NOTIFY_LOG_OFF")) {
      clearData();
      // Set before the foreground check, so the forced-logout state is recorded even when no
      // dialog can be started now.
      RcsAppContext.instance.showForceLogout = true;
      // The cast requires the foreground activity to be a BaseActivity. The dialog starts only
      // while that activity reports itself in the foreground.
      if ((RcsAppContext.instance.foregroundActivity != null) && 
        (((BaseActivity)RcsAppContext.instance.foregroundActivity).mIsForeground)) {
        String content = data.getString("content");
        Intent startIntent = new Intent(RcsAppContext.instance.foregroundActivity, LogOffErrorMsgDialogActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("content", content);
        RcsAppContext.instance.getContext().startActivity(startIntent);
      }
    } else if (action.equals("NOTIFY_ONLY_UPGRADE")) {
      if ((RcsAppContext.instance.foregroundActivity != null) && 
        (((BaseActivity)RcsAppContext.instance.foregroundActivity).mIsForeground)) {
        String address = data.getString("address");
        String content = data.getString("content");
        Intent startIntent = new Intent(RcsAppContext.instance.foregroundActivity, UpGradeDialogActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("address", address);
        startIntent.putExtra("content", content);
        RcsAppContext.instance.getContext().startActivity(startIntent);
      }
    } else if (action.equals("NOTIFY_CINCLIENT_LOGON")) {
      // Only this exact code starts the logon sync thread and the pending name update. Other codes
      // are ignored.
      if (errCode == 1048579) {
        new Thread(new LogonSyncTask(this)).start();
        if (RcsAppContext.instance.getSettingsManager().getCommonSetting().isAutoRegisterUpdateName()) {
          ActiveUser account = RcsAppContext.instance.getActiveUser();
          FinLog.d("autolaunch", "-------- called from onReceive -----------" + account.name + "  <<>> " + RcsAppContext.instance.getMainListener());
          RcsAppContext.instance.getMainListener().sendCinMessage(CardBroker.updateCard(account.name, null, -1, RcsAppContext.instance.getSettingsManager().getUserSetting().getSelfCardGender(), 0));
          // Cleared right after the card update is sent, so later logons do not resend it.
          RcsAppContext.instance.getSettingsManager().getCommonSetting().setAutoRegisterUpdateName(false);
        }
      }
    }
    else if (action.equals("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION")) {
      if (RcsAppContext.instance.foregroundActivity == null) {
        return;
      }
      RcsAppContext.instance.getNotifyManager().createPCUploadContactDialog(RcsAppContext.instance.foregroundActivity);
      BaseActivity.mPC_upload_contact = false;
    }
  }

  private void clearData() {
    // The no-argument Handler binds to the calling thread's looper, so clearData must run on a
    // thread that has one. The post task and the thread task may run in any order relative to each
    // other.
    new Handler().post(new ClearDataPostTask(this));
    new Thread(new ClearDataThreadTask(this)).start();
  }

  public void startGetChannelList() {
    // Locking on this instance keeps concurrent calls from sending interleaved request batches.
    synchronized (this) {
      ActiveUser account = RcsAppContext.instance.getActiveUser();
      if ((Build.VERSION.SDK_INT >= 16) && (account != null))
      {
        ServiceSettings userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
        // With a stored pre-version of 5 and a current version of 7, the full list is requested
        // from version 5. If both are 7, only the channels the DAO marks as needing a refresh get
        // info requests. A pre-version of 0 always forces the full-list request.
        if ((userSetting.getRmcChannelListPreVersion() != userSetting.getChannelListVersion()) || (userSetting.getRmcChannelListPreVersion() == 0L)) {
          CinRequest cinRequest = RmcBroker.requestchannellist(RcsAppContext.instance.getActiveUser().userId, userSetting.getRmcChannelListPreVersion());
          RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
        } else {
          ArrayList needRequstChannelList = ChannelListDAO.getNeedRequstChannelList(RcsAppContext.instance.getContext().getContentResolver());
          if ((needRequstChannelList != null) && (needRequstChannelList.size() > 0)) {
            for (int i = 0; i < needRequstChannelList.size(); i++) {
              CinRequest cinRequest = RmcBroker.requestChannelInfo(RcsAppContext.instance.getActiveUser().userId, ((ChannelSummaryInfo)needRequstChannelList.get(i)).getChannelID(), ((ChannelSummaryInfo)needRequstChannelList.get(i)).getChannelProfileVersion(), ((ChannelSummaryInfo)needRequstChannelList.get(i)).getChannelcontentVersion());
              RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
            }
          }
        }
      }
    }
  }

  /**
   * Unlike startGetChannelList, this has no SDK or version check and always requests the full list
   * from the stored pre-version.
   */
  public void getChannelList()
  {
    if (RcsAppContext.instance.getActiveUser() == null) {
      return;
    }
    ServiceSettings userSetting = RcsAppContext.instance.getSettingsManager().getUserSetting();
    CinRequest cinRequest = RmcBroker.requestchannellist(RcsAppContext.instance.getActiveUser().userId, userSetting.getRmcChannelListPreVersion());
    RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
  }

  private ResendMessageTask mTask = null;

  /**
   * Synchronized, and any running task is stopped before the field is replaced, so this field
   * tracks at most one live resend task.
   */
  final synchronized void startResendMessageTask() {
    if ((this.mTask != null) && (this.mTask.isAlive())) {
      this.mTask.stopByHand();
    }
    this.mTask = new ResendMessageTask(this);
    this.mTask.start();
  }

  private void registerReceiver()
  {
    // The broadcast helper wraps this object as a listener, so matching broadcasts arrive at
    // onReceive with an action, an error code and a bundle.
    this.mReceiver = RcsAppContext.instance.getBroadcast().getReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("NOTIFY_LOG_OFF");
    filter.addAction("NOTIFY_ONLY_UPGRADE");
    filter.addAction("NOTIFY_CINCLIENT_LOGON");
    filter.addAction("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION");
    RcsAppContext.instance.getBroadcast().registerReceiver(this.mReceiver, filter);
  }

  /**
   * The flag is set after every call, shown or not, so any call after the first does nothing.
   * Touching outside does not dismiss the dialog, so the user must choose a button.
   */
  public void createPCUploadContactDialog(Context context)
  {
    if (!this.mHasPopPCUploadContactDialog) {
      DialogUtils.showIndexedDialog(context, 0, 
        RcsAppContext.instance.getContext().getString(2131755659), 
        RcsAppContext.instance.getContext().getString(2131755236), 
        RcsAppContext.instance.getContext().getString(2131755408), 
        RcsAppContext.instance.getContext().getString(R.navigation.location_off_cancel), 
        -1, this.mPCUploadContactDialogListener)
        .setCanceledOnTouchOutside(false);
    }
    this.mHasPopPCUploadContactDialog = true;
  }

  public void onCheckUpdateResult(boolean updateAvailable, String address, String targetVersion)
  {
    // With a stored target of "2.1" and a new target of "2.2", the hint is posted, the stored
    // target becomes "2.2", the hint step resets to 0 and the hint broadcast goes out. A repeat
    // call with "2.2" does nothing. targetVersion must be non-null whenever updateAvailable is
    // true.
    if ((updateAvailable) && (!targetVersion.equals(RcsAppContext.instance.getSettingsManager().getCommonSetting().getUpgradTargetVersion())))
    {
      this.mHandler.post(new UpgradeHintTask(this, address));
      RcsAppContext.instance.getSettingsManager().getCommonSetting().setUpgradTargetVersion(targetVersion);

      RcsAppContext.instance.getSettingsManager().getCommonSetting().setUpgradeHintStep(0);

      RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_UPGRADE_HINT", 1048581);
    }
  }

  public void onForceUpdate(String address)
  {
    // Posted to the main thread, like the upgrade hint, because the task runs UI work.
    this.mHandler.post(new ForceUpdateTask(this, address));
  }

  public void onHandleFailed(String version)
  {
  }

  /**
   * Hands the address to whatever app handles a VIEW intent. Any failure, such as a malformed
   * address or no handler, is logged and shown as a short toast instead of propagating.
   */
  public void downloadFile(String address) {
    try
    {
      Uri uri = Uri.parse(address);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      RcsAppContext.instance.getContext().startActivity(intent);
    } catch (Exception e) {
      FinLog.logException(e);
      ToastUtils.showShortToast(RcsAppContext.instance.getContext(), 2131755660);
    }
  }

  final void updateReadReply(Context context, RCSSession s, MessageBase msg)
  {
    ActiveUser account = RcsAppContext.instance.getActiveUser();
    // A missing user, session or message silently skips the reply.
    if ((account == null) || (s == null) || (msg == null)) {
      return;
    }
    // Counts the session's unread messages up to this message's local sequence. That count is sent
    // with the reply.
    long count = MessagesVirtualDAO.getUnreadMessageCount(
      context.getContentResolver(), msg.getSessionID(), 
      msg.getLocalSequence());
    // Integer division drops the last two digits, so a local sequence of 12345 is sent as 123.
    long getmsg = msg.getLocalSequence() / 100L;

    CinRequest cinRequest = MessageBroker.readReply(account.userId, 
      s.getPeerId(), getmsg, count, 0);
    RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
  }

  final void getUpdatedHistoryCount(Context context)
  {
    // Off-read counts are reset before the session list is read, so the request is built from the
    // reset values.
    SessionInfoDAO.resetAllOffReadCount(context.getContentResolver());
    List<ConversionInfo> sessions = SessionInfoDAO.getSessionInfoList(context.getContentResolver());
    CinRequest cinRequest = MessageHistoryBroker.getHistoryCountWithInfo(sessions);
    RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
  }
}
