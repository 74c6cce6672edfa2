/*
 * Handles account and session broadcasts as a DataBroadcast listener. Log-off and upgrade-only
 * notices open dialog activities over a foreground activity, a successful logon replaces the logon
 * worker thread and may push a self-card update, and a contact-upload notice shows a one-time
 * dialog. As an ActionView it receives upgrade-check results and posts DialogRunnables onto
 * handler, whose dialogs can open a URL through openUrl. requestRmcChannels chooses between asking
 * for the whole RMC channel list and asking for single channels, and it holds this object's lock,
 * the same lock the logon thread swap uses.
 */
package app.session;

import com.android.api.broadcast.DataBroadcast;
import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.register.LogOffErrorMsgDialogActivity;
import com.normevex.jiochatapp.ui.activitys.register.UpGradeDialogActivity;

import app.config2.ActiveUser;
import app.core.RcsAppContext;
import app.device.ActionHandler;
import app.dispatch.CoreServiceConnection;
import com.dalnetix.cinclient.brokers.RmcBroker;
import app.notify.DialogUtils;
import app.notify.SelfCardHandler;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import callback.ActionView;
import toast.ToastUtils;
import settings.ServiceSettings;

import java.util.Objects;

import java.util.ArrayList;
import com.normevex.jiochatapp.R;

public final class MainNotificationReceiver implements DataBroadcast.DataBroadcasterListener, ActionView {
    public BroadcastReceiver receiver;

    /**
     * Replaced on each successful logon; it is read and written only while this object's lock is
     * held.
     */
    public SessionWorkerThread logonThread;

    public Handler handler;

    public ActionHandler dialogCallback;

    /**
     * Once true, showErrorDialog shows nothing more from this instance.
     */
    public boolean upgradeHintShown;

    @Override
    public final void onRequestFailed(String url) {
        // Posts a DialogRunnable with third argument 1 (onResult uses 0), so the dialog is built
        // on handler's thread.
        handler.post(new DialogRunnable(this, url, 1));
    }

    @Override
    public final void onError(String url) {
    }

    public final void showErrorDialog(Context context) {
        if (!upgradeHintShown) {
            DialogUtils.showDialog(context, 0, RcsAppContext.instance.getContext().getString(R.string.general_tips), RcsAppContext.instance.getContext().getString(R.string.contact_uploadcontact), RcsAppContext.instance.getContext().getString(R.string.general_continue), RcsAppContext.instance.getContext().getString(R.string.general_cancel), dialogCallback, true).setCanceledOnTouchOutside(false);
        }

        // The flag is set after every call, whether or not a dialog was shown, so only the first
        // call on an instance can show it.
        upgradeHintShown = true;
    }

    @Override
    public final void onResult(String url, String version, boolean showHint) {
        // The hint is shown once per target version. When the stored target differs from version,
        // or none is stored, the dialog is posted, version is stored, UPGRADE_HINT_STEP is reset
        // to 0 and NOTIFY_UPGRADE_HINT is sent. A repeat call with the same version does nothing.
        if (showHint) {
            String targetVersion = RcsAppContext.instance.getSettingsManager().getSettings().getString("UPGRADE_TARGET_VERSION", null);
            if (!version.equals(targetVersion)) {
                handler.post(new DialogRunnable(this, url, 0));
                RcsAppContext.instance.getSettingsManager().getSettings().putString("UPGRADE_TARGET_VERSION", version);
                RcsAppContext.instance.getSettingsManager().getSettings().putInt(0, "UPGRADE_HINT_STEP");
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_UPGRADE_HINT", 1048581, null);
            }
        }

    }

    public final void openUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent;
            (intent = new Intent("android.intent.action.VIEW", uri)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            RcsAppContext.instance.getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(R.string.general_toast_downloadfailed, RcsAppContext.instance.getContext());
        }

    }

    /**
     * Does nothing when there is no active user. When the stored previous version equals
     * RMC_CHANNEL_LIST_VERSION and is non-zero, one info request is sent for each channel the DAO
     * flags; otherwise the whole list is requested from the previous version. For example, 5 and 5
     * give per-channel requests, while 0 and 0 ask for the full list.
     */
    public final synchronized void requestRmcChannels() {
        ActiveUser user = RcsAppContext.instance.getActiveUser();
        if (user != null) {
            ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getUserSettings();
            if (settings.getRmcChannelListPreVersion() == settings.getLong(0L, "RMC_CHANNEL_LIST_VERSION") && settings.getRmcChannelListPreVersion() != 0L) {
                ArrayList<ChannelSummaryInfo> channels = RMCChannelsDAO.getNeedRequstChannelList(RcsAppContext.instance.getContext().getContentResolver());
                if (channels != null && channels.size() > 0) {
                    for (int index = 0; index < channels.size(); index++) {
                        RcsAppContext.instance.getMainListener().send(RmcBroker.requestChannelInfo(user.userId, channels.get(index).getChannelId(), channels.get(index).getChannelVersion(), channels.get(index).getChannelType()));
                    }
                }
            } else {
                CinRequest request = RmcBroker.requestchannellist(user.userId, settings.getRmcChannelListPreVersion());
                RcsAppContext.instance.getMainListener().send(request);
            }
        }

    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        if (action.equals("NOTIFY_LOG_OFF")) {
            // the user's data is cleared (TaskRunnable 1) on this thread's looper
            new Handler().post(new TaskRunnable(this, 1));
            // The flag is set right after posting, before the posted task has run.
            RcsAppContext.instance.userLoaded = true;
            // The log-off dialog opens only when an activity is registered and in the foreground;
            // otherwise only the posted task and the flag take effect.
            if (RcsAppContext.instance.foregroundActivity != null && RcsAppContext.instance.foregroundActivity.mIsForeground) {
                String content = bundle.getString("content");
                Intent intent = new Intent(RcsAppContext.instance.foregroundActivity, LogOffErrorMsgDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", content);
                RcsAppContext.instance.getContext().startActivity(intent);
            }
        } else if (action.equals("NOTIFY_ONLY_UPGRADE")) {
            if (RcsAppContext.instance.foregroundActivity != null && RcsAppContext.instance.foregroundActivity.mIsForeground) {
                String address = bundle.getString("address");
                String content = bundle.getString("content");
                Intent intent = new Intent(RcsAppContext.instance.foregroundActivity, UpGradeDialogActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("address", address);
                intent.putExtra("content", content);
                RcsAppContext.instance.getContext().startActivity(intent);
            }
        } else if (action.equals("NOTIFY_CINCLIENT_LOGON")) {
            // Logon notices with any other code are ignored.
            if (code == 1048579) {
                RcsAppContext.getUtils().setState((byte) 2, false);
                // Synchronized with requestRmcChannels so that only one logon worker is started at
                // a time. An older worker is cancelled before it is replaced.
                synchronized (this) {
                    if (logonThread != null && logonThread.isAlive()) {
                        logonThread.cancel();
                    }

                    logonThread = new SessionWorkerThread(this, 0);
                    logonThread.start();
                }

                // Sends the user's name with the stored gender (default 2) in a self-card request,
                // then clears the setting, so the request goes out only once each time the setting
                // is turned on.
                if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_AUTO_REGISTER_UPDATE_NAME", false)) {
                    ActiveUser user = RcsAppContext.instance.getActiveUser();
                    String name = user.name;
                    Objects.toString(RcsAppContext.instance.getMainListener());
                    CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                    String userName = user.name;
                    listener.send(SelfCardHandler.buildSelfCardRequest(-1, RcsAppContext.instance.getSettingsManager().getUserSettings().getInt(2, "SELF_CARD_GENDER"), 0, userName, null));
                    RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_AUTO_REGISTER_UPDATE_NAME", false);
                }
            }
        } else if (action.equals("NOTIFY_PC_UPLOAD_CONTACT_NOTIFICATION") && RcsAppContext.instance.foregroundActivity != null) {
            // Calls showErrorDialog on the logon manager taken from the app context, so that
            // object's once-only flag decides whether the dialog appears; the PC upload flag on
            // BaseActivity is cleared afterwards.
            RcsAppContext.instance.getLogonManager().showErrorDialog(RcsAppContext.instance.foregroundActivity);
            BaseActivity.mPC_upload_contact = false;
        }

    }
}
