/*
 * Handles a dynamic link delivered to MainActivity. The link text is URL-decoded, the text after
 * the first '=' is taken as a code, and the code is Base64-decoded when it has Base64 form. The
 * code then leads to one of three outcomes: a referral code saved to settings, a group invite that
 * sends a join request and waits behind a progress dialog, or a channel invite whose fields are
 * saved to settings before the activity handles it. Group joins share state with MainActivity: the
 * join dialog, pending code, packet, pending flag and a timeout runnable. A dialog left in
 * groupJoinDialog blocks later joins.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import codec.Base64Util;
import app.common.CommonUtils;
import app.core.RcsAppContext;
import toast.ToastUtils;
import app.ui.dialog.MessageProgressDialog;
import app.ui.dialog.WarningDialogListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.normevex.jiochatapp.database.dao.GroupDAO;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.normevex.jiochatapp.R;

public final class DynamicLinkHandler
    implements OnSuccessListener<PendingDynamicLinkData>, WarningDialogListener {
  public final MainActivity activity;

  public DynamicLinkHandler(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    if (pendingDynamicLinkData != null) {
      final Uri link = pendingDynamicLinkData.getLink();
      if (link != null) {
        String payload = link.toString();
        try {
          // If decoding fails, the undecoded link text is kept.
          payload = URLDecoder.decode(payload, "UTF-8");
        } catch (final UnsupportedEncodingException e) {

        }
        final String decodedString = payload;
        String code = "";
        if (!TextUtils.isEmpty(decodedString)) {
          // Splits on every '=', so the code is the text between the first and second '='; "a=b=c"
          // gives "b". Text with no '=' throws at split[1], which is logged to Crashlytics and
          // leaves the code empty.
          final String[] split = decodedString.split("=");
          for (int i = 0; i < split.length; i++) {
            final String part = split[i];
          }
          try {
            code = split[1];
          } catch (final Exception ex) {
            FirebaseCrashlytics.getInstance().log(decodedString);
            FirebaseCrashlytics.getInstance().recordException(ex);
          }

          // Matches only standard Base64 whose length is a multiple of four, with at most two
          // trailing '='; anything else, including an empty code, is used as it is.
          final Pattern p =
              Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");
          final Matcher m = p.matcher(code);
          String decodeCode = "";
          try {
            if (m.matches()) {
              decodeCode = new String(Base64.decode(code, Base64.DEFAULT));
            }
          } catch (final Exception e) {

          }
          // If decoding yields an empty string, the raw code is kept.
          if (!TextUtils.isEmpty(decodeCode)) {
            code = decodeCode;
          }
          // A code with this prefix is only stored as the invitee referral code; nothing else
          // happens.
          if (code.startsWith("JIO_")) {
            RcsAppContext.instance
                .getSettingsManager()
                .getAppSettings()
                .setString("INVITE_REFERRAL_INVITEE_CODE", code);
          } else if (code.toLowerCase().startsWith("group_")) {
            // The group code is the third '_'-separated field, so "group_x_ABC" gives "ABC".
            final String[] groupcode = code.split("_");
            final String groupCode = groupcode[2];
            try {
              // Without a network, only a toast is shown and no join state is recorded.
              if (!CommonUtils.isNetworkAvailable(RcsAppContext.instance.getContext())) {
                ToastUtils.showToastResource(R.string.network_hint_no, RcsAppContext.instance.getContext());
                return;
              }
              // a join request is already in progress
              if (activity.groupJoinDialog != null) {
                return;
              }
              activity.pendingGroupCode = groupCode;
              // The group code decodes to dash-separated fields and the second is the group id, so
              // a decoded "x-123" gives id 123.
              final String[] parts = new String(Base64Util.decode(groupCode)).split("-");
              final long groupId = Long.parseLong(parts[1]);
              // If the group is already stored locally, the pending code is cleared and its chat
              // opens instead of a join.
              if (GroupDAO.getGroup(activity.getContentResolver(), groupId) != null) {
                activity.pendingGroupCode = null;
                ToastUtils.showToast(activity, "You are already a member of this group");
                NavigationUtils.startChat(activity, -1L, groupId, 2, null, false, -1L, null);
                return;
              }
              // send the join request and show a progress dialog until the reply or the timeout
              final CinMessage packet = androidx.appcompat.app.CinRequestHandler.createRequest(4L, (byte) 16);
              packet.addHeader(new CinHeader((byte) 2, groupId));
              packet.addHeader(new CinHeader((byte) 21, 0L));
              packet.addHeader(new CinHeader((byte) 24, 1L));
              activity.groupJoinPacket = packet;
              RcsAppContext.instance.getRequestSender().send(activity.groupJoinPacket);
              final String waitText = activity.getString(R.string.group_card_entering_toast);
              final MessageProgressDialog dialog = new MessageProgressDialog(activity);
              dialog.setTitle("");
              dialog.message = waitText;
              final TextView messageView = dialog.messageView;
              if (messageView != null) {
                messageView.setText(waitText);
                dialog.messageView.invalidate();
              }
              // Back-key handling goes to GroupJoinKeyListener, and a touch outside does not
              // dismiss the dialog.
              dialog.setCancelable(true);
              dialog.setCanceledOnTouchOutside(false);
              dialog.setOnKeyListener(new GroupJoinKeyListener(activity));
              activity.groupJoinDialog = dialog;
              dialog.show();
              // The pending flag and the 25-second timeout are set only after the dialog is
              // showing.
              activity.groupJoinPending = true;
              activity.handler.postDelayed(activity.groupJoinTimeoutRunnable, 25000L);
              return;
            } catch (final Exception e) {
              // A failure clears the pending flag, code and packet; groupJoinDialog is not touched
              // here.
              activity.groupJoinPending = false;
              activity.pendingGroupCode = null;
              activity.groupJoinPacket = null;
            }
          } else {
            // channel invite: channel id, optional follow flag and optional message
            try {
              // This flag is set before parsing, so it stays set even if a short code throws
              // below.
              RcsAppContext.instance
                  .getSettingsManager()
                  .getAppSettings()
                  .setBoolean("INVITE_FROM_OTHER_APP", true);

              String message = "";
              String followChannelFlag = "0";
              String channelId = "";

              // Fields are split on "||". Field 0 is skipped and field 1 is the channel id. With
              // four fields, field 2 is the follow flag and field 3 the message. With three, field
              // 2 is the flag if it is "0" or "1", otherwise the message. So "c||55||1" gives
              // channel 55, flag 1 and an empty message.
              final String[] array = code.split("\\|\\|");
              channelId = array[1];
              if (array.length == 4) {
                message = array[3];
                followChannelFlag = array[2];
              } else if (array.length == 3) {
                if (array[2].equals("0") || array[2].equals("1")) {
                  followChannelFlag = array[2];
                } else {
                  message = array[2];
                }
              }

              RcsAppContext.instance
                  .getSettingsManager()
                  .getAppSettings()
                  .setString("INVITE_MYJIO_CHANNEL_ID", channelId);
              RcsAppContext.instance
                  .getSettingsManager()
                  .getAppSettings()
                  .setString("INVITE_MYJIO_CHANNEL_AUTOFOLLOW", followChannelFlag);
              RcsAppContext.instance
                  .getSettingsManager()
                  .getAppSettings()
                  .setString("INVITE_MYJIO_CHANNEL_MESSAGE", message);
              activity.handleChannelInvite();
            } catch (final Exception e) {

            }
          }
        }
      }
    }
  }

  @Override
  public final void onWarningDialogOK(final int id) {
    // OK only dismisses the activity's warning dialog; cancel does nothing.
    activity.warningDialog.dismiss();
  }

  @Override
  public final void onWarningDialogCancel(final int id) {}
}
