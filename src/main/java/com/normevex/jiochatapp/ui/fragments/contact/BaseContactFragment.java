/*
 * Abstract base for contact screens: it holds the shown contact's identifiers (contact id, user
 * id, phone, name), resolves them into a TContact, and offers shared actions. These actions cover
 * SMS, email and server-sent invites, chat and calls, social-contact requests, blacklist changes,
 * and card or user-id refresh requests. initData only stores the identifiers, and getData turns
 * them into mCardContact, which later actions read. Server requests go out as CinRequests through
 * the main listener. Replies come back as broadcasts to onReceive, which closes the waiting dialog
 * opened when the request was sent. Subclasses supply bindPortrait and may add broadcast actions
 * on top of the ones registered here.
 */
package com.normevex.jiochatapp.ui.fragments.contact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.cinclient.brokers.CardBroker;
import com.dalnetix.cinclient.brokers.ContactBroker;
import com.dalnetix.cinclient.brokers.GetUserIdBroker;
import com.dalnetix.cinclient.brokers.ServiceBroker;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.android.api.ui.DialogFactory;
import app.notify.DialogUtils;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseContactFragment extends BaseFragment {

    /**
     * Content layout of the hosting activity; initMenu anchors the popup to it.
     */
    protected ViewGroup mContentLayout;

    /**
     * Created by initMenu; inviteByFreeSms needs it when given several numbers, so initMenu must
     * run first.
     */
    protected PopupMenuWindow mPopupMenu;

    /**
     * The contact being shown; once getData has run it is never null.
     */
    protected TContact mCardContact;

    /**
     * A value of zero or less means the id is unknown, and the lookups skip it.
     */
    protected long mContactId;
    protected long mUserId;
    protected String mPhoneNo;
    protected String mName;
    /**
     * One waiting dialog per fragment, created lazily by showWaitingDialog and closed by
     * dismissWaitingDialog.
     */
    protected Dialog mSaveProgressDialog;
    protected boolean mIsFromBlackList;

    @Override
    public void createView(LayoutInflater inflater, ViewGroup viewGroup, View contentView, Bundle savedInstanceState) {
        // The layout is looked up in the activity, not in the fragment's own content view.
        mContentLayout = (ViewGroup) getActivity().findViewById(R.id.content_layout);
    }

    protected void initMenu() {
        mPopupMenu = new PopupMenuWindow(getActivity(), true);
        mPopupMenu.setAnchorView(mContentLayout);
    }

    protected void inviteBySms() {
        // The smsto URI names the recipient, and the sms_body extra prefills the invite text.
        Uri uri = Uri.parse("smsto:" + mPhoneNo);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", getInviteMessge());
        getActivity().startActivity(it);
    }

    private String getInviteMessge() {
        // Fills the invite template with the invite URL from common settings.
        return getString(R.string.tab_menu_invite_notice_new, getAppAddress());
    }

    String getAppAddress() {
        String address = RcsAppContext.instance.getSettingsManager().getCommonSetting().getInviteUrl();
        return address;
    }

    protected void inviteByEmail(String emailTo) {
        // With no address, nothing is recorded or launched.
        if (TextUtils.isEmpty(emailTo)) return;
        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                400L, 106L,
                1001L, 4001061001L, 0, 1L);

        String subject = getString(R.string.tab_menu_invite_email_subject_new);
        String body = getInviteMessge();

        // Subject and body are encoded into the mailto URI, and the body is also passed
        // as EXTRA_TEXT.
        String uriStr = "mailto:" + emailTo + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        Uri uri = Uri.parse(uriStr);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick a mail app; the null title uses the platform default.
        startActivity(Intent.createChooser(intent, null));
    }

    @SuppressLint("UseSparseArrays")
    protected void inviteByFreeSms(List<String> numbers) {
        // A null or empty list does nothing, not even the usage counter.
        if (numbers != null && !numbers.isEmpty()) {
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                    400L, 106L,
                    1000L, 4001061000L, 0, 1L);

            // A single number is sent straight to the server, and the waiting dialog stays up
            // until NOTIFY_INVITE_BY_SMS arrives.
            if (numbers.size() == 1) {
                CinRequest cinRequest = ServiceBroker.inviteBySMS(numbers.get(0), RcsAppContext.instance.getSettingsManager().getUserSetting().getInviteTinyURL());
                RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);
                showWaitingDialog();
            } else {
                // With several numbers, the user picks one from the popup. Ids start at 1001, so
                // three numbers get 1001, 1002 and 1003, and phoneMap maps each id back to its
                // number for FreeSmsInviteListener.
                int startId = 1000;
                HashMap<Integer, String> phoneMap = new HashMap<Integer, String>();
                for (String number : numbers) {
                    startId++;
                    mPopupMenu.addMenuItem(number, false, startId);
                    phoneMap.put(startId, number);
                }
                mPopupMenu.setItemListener(new FreeSmsInviteListener(this, phoneMap));
                mPopupMenu.show();
            }
        }
    }

    protected void gotoChat(boolean isNeedInput) {
        // Finishes this activity and any open GroupCardActivity before opening the chat;
        // getActivity still returns the activity below, so it can be used to start the chat.
        getActivity().finish();
        if (GroupCardActivity.instance != null) {
            GroupCardActivity.instance.finish();
        }

        // From a group card both events are logged, the group info one and then the profile one.
        if (getActivity() instanceof GroupCardActivity) {
            Analytics.getMessageEvents().chatWindowEvent(0, "Group Info Page");
        }

        Analytics.getMessageEvents().chatWindowEvent(0, "Profile Page");
        ActivityJumper.intoChat(getActivity(), mUserId, 0, mPhoneNo, isNeedInput, -1L);
    }


    protected void gotoAudio() {
        // Audio and video differ only in the type argument (0 here, 1 in gotoVideo) and the last
        // flag to intoAVChatActivity; the target list holds just this user.
        ArrayList<Long> groups = new ArrayList<>();
        groups.add(mUserId);
        Intent intent = IntentCommonBuilder.getAVChatIntent(getActivity(), groups, mPhoneNo, 0, true);
        ActivityJumper.intoAVChatActivity(getActivity(), intent, false);
    }

    protected void gotoVideo() {
        ArrayList<Long> groups = new ArrayList<>();
        groups.add(mUserId);
        Intent intent = IntentCommonBuilder.getAVChatIntent(getActivity(), groups, mPhoneNo, 1, true);
        ActivityJumper.intoAVChatActivity(getActivity(), intent, true);
    }

    protected void gotoSocial() {
        // check is true only for contact type 3; any other type asks the user before going
        // further.
        if (!check()) {
            showAddSocialBuddyDialog();
        } else {
            ActivityJumper.intoSocialTopicPersonalActivity(getActivity(), mUserId, mCardContact.getDisplayName());
        }
    }

    private boolean check() {
        int contactType = RcsAppContext.instance.getSocialContactManager().getContactType(mUserId);
        if (contactType == 3) return true;
        else return false;
    }

    final void gotoAddSocial() {
        // Type 1 sends an add request and type 2 agrees to a pending application; any other type
        // does nothing.
        int contactType = RcsAppContext.instance.getSocialContactManager().getContactType(mUserId);
        if (contactType == 1) {
            RcsAppContext.instance.getSocialContactManager().requestAddSocialContact(mUserId);
        } else if (contactType == 2) {
            RcsAppContext.instance.getSocialContactManager().agreeFriendApply(mUserId);
        }
    }

    private void showAddSocialBuddyDialog() {
        // AddSocialBuddyDialogListener receives the user's choice.
        DialogUtils.showIndexedDialog(
            getActivity(),
            0,
            getString(R.string.tab_menu_unknown_user_tip),
            getString(R.string.tab_menu_unknown_user_tip2),
            getString(R.string.global_yes),
            getString(R.string.global_no),
            0,
            new AddSocialBuddyDialogListener(this));

    }

    protected void changeBlackState(TUser tUser, String identity, boolean toBlack) {
        // Adding to the blacklist first asks for confirmation through BlackStateConfirmListener.
        // Removing sends handleBlackList with 0 at once and shows the waiting dialog.
        if (toBlack) {
            DialogUtils.showIndexedDialog(
                getActivity(),
                0,
                getString(R.string.tab_menu_black_user_tip),
                getString(R.string.tab_menu_black_user_message),
                getString(R.string.global_ok),
                getString(R.string.global_no),
                0, new BlackStateConfirmListener(this, tUser, identity));


        } else {
            CinRequest tmpobj = ContactBroker.handleBlackList(0, tUser.getUserId(), tUser.getPhoneNumber(), identity);
            RcsAppContext.instance.getMainListener().sendCinMessage(tmpobj);

            showWaitingDialog();
        }
    }

    protected void showWaitingDialog() {
        // Skips when the fragment has no activity or the activity is finishing, since there is no
        // window to show the dialog on.
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Reuses the one dialog so repeated requests show it again instead of stacking new
        // dialogs.
        if (mSaveProgressDialog == null) {
            mSaveProgressDialog = DialogFactory.createIndeterminateProgressDialog(
                getActivity(),
                null,
                getResources().getString(R.string.global_common_dialog_waitingformsg),
                false,
                true,
                null
            );
            if (!mSaveProgressDialog.isShowing()) {
                mSaveProgressDialog.show();
            }
        } else if (!mSaveProgressDialog.isShowing()) {
            mSaveProgressDialog.show();
        }
    }

    protected void dismissWaitingDialog() {
        if (mSaveProgressDialog != null && mSaveProgressDialog.isShowing()) {
            mSaveProgressDialog.dismiss();
        }
    }

    public void takeUserId() {
        // Without a phone number no request is sent.
        if (!TextUtils.isEmpty(mPhoneNo)) {
            RcsAppContext.instance.getMainListener().sendCinMessage(
                GetUserIdBroker.getUserId(mPhoneNo, mPhoneNo, null));

            FinLog.d("Refresh card TAKE USERID...........");
        }
    }

    public void takeCard() {
        // Sends the cached card version, or 0 when no contact is held; without a user id nothing
        // is sent.
        if (mUserId > 0) {
            long ver = 0;
            if (mCardContact != null) {
                ver = mCardContact.getCardVersion();
            }
            CinRequest cinRequest = CardBroker.takeCard(mUserId, ver);
            RcsAppContext.instance.getMainListener().sendCinMessage(cinRequest);

            FinLog.d("Refresh card TAKE CARD...........");
        }
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Only stores the values; getData must run before mCardContact reflects them.
     */
    public void initData(long contactId, long userId, String phoneNo, String name, boolean isFromBlackList) {
        mContactId = contactId;
        mUserId = userId;
        mPhoneNo = phoneNo;
        mName = name;
        mIsFromBlackList = isFromBlackList;
    }

    /**
     * Clears the contact, then looks it up by contact id, phone and user id in that order. Missing
     * identifiers are filled from the found contact: initData(0, 0, "123", ...) finds the contact
     * by phone, and mUserId then takes that contact's user id. If nothing matches, a placeholder
     * built from mName and mPhoneNo keeps mCardContact non-null.
     */
    protected void getData() {
        mCardContact = null;
        if (mContactId > 0) {
            mCardContact = RcsAppContext.instance.getSessionManager().getContactByContactId(mContactId);
        }

        if (mCardContact == null && !TextUtils.isEmpty(mPhoneNo)) {
            mCardContact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mPhoneNo);
        }

        if (mCardContact == null && mUserId > 0) {
            mCardContact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        }

        if (mCardContact != null) {
            if (mUserId <= 0) {
                mUserId = mCardContact.getUserId();
            }
            if (TextUtils.isEmpty(mPhoneNo)) {
                mPhoneNo = mCardContact.getPhoneNumber();
            }
        } else {
            mCardContact = new TContact();
            mCardContact.setNickName(mName);
            mCardContact.setMobileNum(mPhoneNo);
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter intentfilter) {
        // Subclasses call super so these actions stay registered alongside their own.
        intentfilter.addAction("NOTIFY_INVITE_BY_SMS");
        intentfilter.addAction("NOTIFY_INVITE_BY_EMAIL");
        intentfilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND");
    }

    /**
     * Unlike getData, this asks getSysContact and passes both the contact id and the phone number.
     */
    protected TContact getContactByContactId() {
        TContact contact = null;
        if (mContactId > 0) {
            contact = RcsAppContext.instance.getSessionManager().getSysContact(mContactId, mPhoneNo);
        }
        return contact;
    }

    protected TContact getContactByUserId() {
        TContact contact = null;
        if (mUserId > 0) {
            contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        }
        return contact;
    }

    protected TContact getContactByPhone() {
        TContact contact = null;
        if (!TextUtils.isEmpty(mPhoneNo)) {
            contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mPhoneNo);
        }
        return contact;
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            // The dialog closes for any reply, but a toast shows only when the reply's number
            // equals this card's number.
            dismissWaitingDialog();
            String phoneNumber = data.getString("KEY");
            if (!TextUtils.isEmpty(mPhoneNo) && !TextUtils.isEmpty(phoneNumber)) {
                if (mPhoneNo.equals(phoneNumber)) {
                    // Only result code 1048579 counts as success; any other code shows the failure
                    // toast.
                    if (1048579 == resultCode) {
                        ToastUtils.showShortToast(getActivity(), R.string.invite_by_sms_success);
                    } else {
                        ToastUtils.showShortToast(getActivity(), R.string.invite_by_sms_fail);
                    }
                }
            }
        } else if ("NOTIFY_SOCIAL_APPLY_FRIEND".equals(action)) {
            long userId = data.getLong("user_id");
            // Shows a toast only for this card's user, and only with the same success code.
            if (userId == mUserId && 1048579 == resultCode) {
                ToastUtils.showShortToast(getActivity(), R.string.request_has_been_sended);
            }
        }
    }

    /**
     * Draws the contact's portrait; ContactCardHeaderFragment calls it on refresh and when an
     * avatar broadcast names this contact.
     */
    protected abstract void bindPortrait();

}
