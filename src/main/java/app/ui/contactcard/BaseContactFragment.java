/*
 * Base fragment for contact screens that sends invitations and friend requests for one contact and
 * reports how they went. A single user or a single phone number is invited at once with a request
 * sent through the app's main listener, and an email address opens a mail chooser. With several
 * numbers, a popup menu lets the user pick one first. Each request shows one shared progress
 * dialog, and onReceive closes it when an SMS-invite notification arrives. A subclass must set
 * contact before notifications arrive, and must set popupMenu before inviteNumbers gets more than
 * one number.
 */
package app.ui.contactcard;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.memory.AudioCallback;
import app.notify.NotificationSettingsHandler;
import app.notify.BlackListHandler;
import app.notify.DialogUtils;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import util.StringUtils;
import toast.ToastUtils;
import app.ui.dialog.MessageProgressDialog;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public abstract class BaseContactFragment extends BaseFragment {
  /**
   * Created on first use by showProgress and then reused, so repeated sends never stack a second
   * dialog.
   */
  public MessageProgressDialog progressDialog3;
  public ShareMenuPopup popupMenu;
  /**
   * onReceive reads this without a null check for both the SMS-invite and the friend-apply
   * notifications.
   */
  public TContact contact;
  public ViewGroup contentContainer;

  /**
   * Copied onto the contact card fragment whenever ContactDetailFragment refreshes its rows.
   */
  public boolean isEditable;

    /**
     * Final and empty, so subclasses cannot react to this callback.
     */
    @Override
    public final void onDataReceived(Map map, int code) {
    }

    @Override
    public void configureFilter(IntentFilter intentFilter) {
        // Subscribes to the invite and friend-apply notifications, which arrive later through
        // onReceive.
        StringUtils.addActions(intentFilter, "NOTIFY_INVITE_BY_SMS", "NOTIFY_INVITE_BY_EMAIL",
                "NOTIFY_SOCIAL_APPLY_FRIEND");
    }

  public final void inviteUser(final TUser user, final String name, final boolean confirm) {
    // With confirm set, only a dialog is shown here. Its callback gets the same user and name.
    if (confirm) {
      DialogUtils.showConfirmDialog(getActivity(), 0,
              this.getString(R.string.contact_addlist), this.getString(R.string.contact_blockexp),
              this.getString(2131951897),
              this.getString(2131951875),
              new g_2(this, 11, user, name), true);
    } else {
      // The request is built from the user's phone number, the user id, a fixed 0 and the display
      // name. It is sent at once, and the progress dialog stays up until onReceive closes it.
      final long userId = user.getUserId();
        CinMessage buddyInviteRequest = BlackListHandler.buildBlackListRequest(user.getPhoneNumber(), 0, userId, name);

        RcsAppContext.instance.getMainListener().send(buddyInviteRequest);

        showProgress();
    }
  }

  public final void sendEmailInvite(String email) {
    // A null or empty address does nothing: no tracking entry is written and no intent is
    // launched.
    if (TextUtils.isEmpty(email)) {
        return;
    }
    // Writes a tracking entry with fixed codes. inviteNumbers writes one with different codes for
    // its SMS path.
    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
            null, 400L, 106L, 1001L, 4001061001L,
        0, 1L);

    String subject = getString(R.string.contact_inviteto);
    // The body embeds the invite URL stored in settings under INVITE_URL.
    String body = getString(R.string.contact_invite,
            RcsAppContext.instance.getSettingsManager().getSettings().getString("INVITE_URL", null));

    // Subject and body are encoded into the mailto URI. The body is also sent again as EXTRA_TEXT.
    Uri parse = Uri.parse(
            new StringBuffer().append("mailto:" + email).append("?subject=").append(Uri.encode(subject)).append("&body=")
                    .append(Uri.encode(body)).toString());
    // SENDTO with a mailto URI limits the chooser to apps that handle mailto links. The EMAIL and
    // TEXT extras repeat the address and body.
    Intent intent = new Intent("android.intent.action.SENDTO", parse);
    intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
    intent.putExtra("android.intent.extra.TEXT", body);

    startActivity(Intent.createChooser(intent, null));
  }

  public final void inviteNumbers(final List numbers) {
    // A null or empty list does nothing, and no tracking entry is written.
    if (numbers == null || numbers.isEmpty()) {
        return;
    }
    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
            null, 400L, 106L, 1000L, 4001061000L,
            0, 1L);
    // Exactly one number skips the menu and sends the SMS invite with the user's tiny invite URL.
    if (numbers.size() == 1) {
      final CinMessage buildMobileInviteRequest = NotificationSettingsHandler.buildSmsInvite(
              (String) numbers.get(0),
              RcsAppContext.instance.getSettingsManager().getUserSettings().getInviteTinyUrl());
      RcsAppContext.instance.getMainListener().send(buildMobileInviteRequest);
      showProgress();
      return;
    }
    // Each number becomes a popup item with ids counting up from 1001, and the map lets the
    // callback turn an id back into its number. For example, ["a", "b"] gives items 1001→a and
    // 1002→b.
    final HashMap hashMap = new HashMap();
    int i = 1000;
    for (final Object next : numbers) {
      ++i;
      popupMenu.addTextItem(i, (String) next, false);
      hashMap.put(i, next);
    }
    popupMenu.listener = new AudioCallback(15, this, hashMap);
    popupMenu.show();
  }

  public final void showProgress() {
    // No dialog is shown when the fragment has no activity or its activity is finishing.
    if (this.getActivity() == null || this.getActivity().isFinishing()) {
        return;
    }
    if (progressDialog3 == null) {
        progressDialog3 = DialogUtils.createProgressDialog(this.getActivity(),
                this.getResources().getString(R.string.general_pleasewait), true, null);
    }
    if (!progressDialog3.isShowing()) {
        progressDialog3.show();
    }
  }

  @Override
  public void onReceive(String action, int resultCode, Bundle data) {
    // The dialog is closed before the number is checked, so a reply for any number clears it.
    if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
      Dialog dialog = progressDialog3;
      if (dialog != null && dialog.isShowing()) {
        progressDialog3.dismiss();
      }
      String mobileNum = data.getString("KEY");
      // Replies with no KEY, or for a number other than this contact's mobile number, only close
      // the dialog and show no toast.
      if (TextUtils.isEmpty(contact.getMobileNum()) || TextUtils
          .isEmpty(mobileNum) || !contact.getMobileNum().equals(mobileNum)) {
            return;
      }
      // Only result code 1048579 counts as success. Any other code shows the failure toast.
      if (1048579 == resultCode) {
        ToastUtils.show(R.string.invite_sentsuccessfully, getActivity());
      } else {
        ToastUtils.show(R.string.invite_sendfailed, getActivity());
      }
    } else if ("NOTIFY_SOCIAL_APPLY_FRIEND".equals(action) && data.getLong("user_id") == contact.getUserId() && 1048579 == resultCode) {
      ToastUtils.show(R.string.general_requestsent, getActivity());
    }
  }

  @Override
  public void bindViews(LayoutInflater inflater, ViewGroup container, View view,
      Bundle savedInstanceState) {
      // Looked up in the host activity rather than this fragment's view. ContactDetailFragment
      // anchors its popup menu to it.
      contentContainer = (ViewGroup) getActivity().findViewById(R.id.transparent_content);
  }
}
