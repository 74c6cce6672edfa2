/*
 * Shows a contact card for one phone number: portrait, name, gender icon, mood line, the number
 * with its type label, and action buttons for chat, voice call, video call and invite. refresh,
 * called from init, loads the card contact through the inherited getData and then runs bindData,
 * whose steps each read mCardContact and set the visibility, text or enabled state of the views
 * found in createView. Broadcast actions added in setBroadcaseFilter reach onReceive, which
 * reloads the data and reruns a subset of the bind steps. Order matters there: unBindBlockContact
 * resets the buttons, the middle steps set them from the contact, and bindBlockContact runs last
 * so a blacklisted contact ends with its action buttons disabled.
 */
package com.normevex.jiochatapp.ui.fragments.contact;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.android.api.ui.DialogFactory;
import app.notify.DialogUtils;
import com.android.api.utils.android.DipPixUtil;
import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.utils.ExpressionUtil;

public class ContactCardPhoneItemFragment extends BaseContactFragment implements View.OnClickListener {
    String mInviteContact = null;
    /**
     * Numeric type of the shown number, set by setPhoneInfo(ContactDataItem); it stays 0 when only
     * the String overload is used, and bindPhone turns it into the bracketed type label.
     */
    private int mPhoneType;
    /**
     * Label used by bindPhone instead of the looked-up one, but only when mPhoneType is 1.
     */
    private String mPhoneTypeName;
    /**
     * Created on first use by showLoadingInviteDialog and reused afterwards, so repeated calls
     * never stack several progress dialogs.
     */
    private Dialog mLoadingInviteDialog = null;
    private ContactHeaderView mPortrait;
    private TextView mTextViewName;
    private TextView mTextViewPhone;
    private TextView mTextViewPhoneType;
    private View mPhoneContainer;
    private TextView mTextViewMood;
    private View mMoodContainer;
    private ImageView mImageViewChat;
    private ImageView mImageViewAudio;
    private ImageView mImageViewVideo;
    private ImageView mImageViewSocial;
    private TextView mTextViewChat;
    private TextView mTextAudio;
    private TextView mTextVideo;
    private TextView mTextSocial;
    private View mBtnChat;
    private View mBtnAudio;
    private View mBtnVideo;
    private View mBtnSocial;
    private View mBtnInvite;
    private RelativeLayout mPortraitLayout;
    private TextView mTextInvite;
    private ImageView mImageInvite;
    private ImageView mImageViewGender;
    private ImageView mImageViewSpliterHeader;
    /**
     * Recomputed from mCardContact at the start of every click, so it reflects the contact as last
     * loaded rather than the state at view creation.
     */
    private boolean isRcsUser = false;

    @Override
    public void onReceive(String action, int errorCode, Bundle obj) {
        // Broadcasts can arrive after the host activity has started finishing; returning here
        // keeps the bind steps off views that are going away.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        super.onReceive(action, errorCode, obj);
        // Reloads mCardContact before any branch reads it, so the user_id checks and bind calls
        // below see the state the broadcast announced.
        getData();
        if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
            // Avatar broadcasts are sent for any user; only one carrying this card's user id
            // triggers a portrait rebind.
            if (mCardContact.getUserId() == obj.getLong("user_id")) {
                bindPortrait();
            }
        } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
            // Favor change reruns every bind step except bindPortrait, bracketed by the unbind and
            // bind block steps so the final enabled state is correct.
            unBindBlockContact();
            bindGender();
            bindName();
            bindMood();
            bindPhone();
            bindAction();
            bindBlockContact();
        } else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
            unBindBlockContact();
            bindGender();
            bindName();
            bindMood();
            bindPhone();
            bindAction();
            bindBlockContact();
        } else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
            // Same as the favor branch minus bindGender, and only for a matching user id.
            if (mCardContact.getUserId() == obj.getLong("user_id")) {
                unBindBlockContact();
                bindName();
                bindMood();
                bindPhone();
                bindAction();
                bindBlockContact();
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // A fresh card for this user also replaces the portrait, so this is the only
            // conditional branch that calls bindPortrait.
            if (mCardContact.getUserId() == obj.getLong("user_id")) {
                unBindBlockContact();
                bindPortrait();
                bindName();
                bindMood();
                bindPhone();
                bindAction();
                bindBlockContact();
            }
        } else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            dismissWaitingDialog();
            // Error code 1048579 selects the invite_none_wlan message; every other code shows the
            // generic invite_failed toast.
            if (1048579 == errorCode) {
                ToastUtils.showShortToast(getActivity(), R.string.invite_none_wlan);
            } else {
                ToastUtils.showShortToast(getActivity(), R.string.invite_failed);
            }
        } else if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
            // Closes the progress dialog opened by showLoadingInviteDialog once the referral-code
            // reply arrives.
            dismissLoadingInviteDialog();
        }
    }

    @Override
    protected boolean registerReceiver() {
        // Returning true asks the base class to register for the actions added in
        // setBroadcaseFilter.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        int id = v.getId();
        isRcsUser = mCardContact == null ? false : mCardContact.isActiveUser();
        switch (id) {
            case R.id.btn_call:
                // Each button logs a fixed id set first; the fourth number is the first three run
                // together, for example 400, 104, 1001 giving 4001041001.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1001L, 4001041001L, 0, 1L);
                // Only an active user gets the in-app audio call; anyone else is sent to the
                // prompt screen built for mPhoneNo.
                if (isRcsUser) {
                    Analytics.getDraviNo().setInitiationPoint("Profile Page");
                    gotoAudio();
                } else {
                    Intent intent = IntentCommonBuilder.getNoRCSUserPromptIntent(RcsAppContext.instance.getContext(), mPhoneNo);
                    ActivityJumper.intoNORcsUserActivity(RcsAppContext.instance.getContext(), intent);
                }
                break;
            case R.id.btn_chat:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1000L, 4001041000L, 0, 1L);
                // gotoChat receives the inverted flag, so true means the contact is not an active
                // user.
                gotoChat(!isRcsUser);
                break;
            case R.id.btn_social:
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1003L, 4001041003L, 0, 1L);
                gotoSocial();
                break;
            case R.id.btn_video_call:
                // No active-user check here because bindAction only shows the video button for
                // active users.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
                        400L, 104L, 1002L, 4001041002L, 0, 1L);
                Analytics.getDraviNo().setInitiationPoint("Profile Page");
                gotoVideo();
                break;
            case R.id.portrait:
                showHDPortrait();
                break;
            case R.id.container_phone:
                // Dials the number as displayed in the phone row; an empty row does nothing and
                // logs nothing.
                if (!TextUtils.isEmpty(mTextViewPhone.getText())) {
                    BuriedPointDAO.updateBuriedPoint(
                            RcsAppContext.instance.getContext().getContentResolver(), null,
                            400L, 104L, 1010L,
                            4001041010L, 0, 1L);
                    Uri phoneUri = Uri.parse("tel:" + mTextViewPhone.getText());
                    Intent it = new Intent(Intent.ACTION_DIAL, phoneUri);
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; a missing handler throws, and the catch below absorbs
                        // it.
                        startActivity(it);
                    } catch (Exception e) {
                        // no dialer app: the tap does nothing
                    }
                }
                break;
            case R.id.btn_invite:
                // The confirmation text names the contact by phonebook name, falling back to the
                // raw phone number when that name is empty; the listener gets this fragment to act
                // on the choice.
                DialogUtils.showIndexedDialog(
                        getActivity(),
                        0,
                        null,
                        getString(R.string.contact_inivte,
                                !TextUtils.isEmpty(mCardContact
                                        .getPhonebookName()) ? mCardContact
                                        .getPhonebookName() : mCardContact
                                        .getPhoneNumber()), getString(R.string.ok),
                        getString(R.string.cancel), 0,
                        new InviteDialogListener(this));
                break;
        }
    }

    @Override
    public void initTitle(NavBarLayout navBar) {
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View fragmentView, Bundle savedInstanceState) {
        mMoodContainer = fragmentView.findViewById(R.id.container_mood);
        mPhoneContainer = fragmentView.findViewById(R.id.container_phone);
        mBtnChat = fragmentView.findViewById(R.id.btn_chat);
        mBtnAudio = fragmentView.findViewById(R.id.btn_call);
        mBtnVideo = fragmentView.findViewById(R.id.btn_video_call);
        mBtnSocial = fragmentView.findViewById(R.id.btn_social);
        mBtnInvite = fragmentView.findViewById(R.id.btn_invite);
        mImageViewChat = fragmentView.findViewById(R.id.imv_chat);
        mTextViewChat = fragmentView.findViewById(R.id.textview_chat);
        mTextInvite = fragmentView.findViewById(R.id.btn_invite_text);
        mTextAudio = fragmentView.findViewById(R.id.btn_call_text);
        mTextVideo = fragmentView.findViewById(R.id.btn_video_call_text);
        mTextSocial = fragmentView.findViewById(R.id.btn_social_text);
        mImageInvite = fragmentView.findViewById(R.id.iv_invite);
        mImageViewAudio = fragmentView.findViewById(R.id.imv_call);
        mImageViewVideo = fragmentView.findViewById(R.id.imv_video_call);
        mImageViewSocial = fragmentView.findViewById(R.id.imv_social);
        mImageViewGender = fragmentView.findViewById(R.id.imv_gender);
        mImageViewSpliterHeader = fragmentView.findViewById(R.id.imv_spliter_header);
        mPortraitLayout = fragmentView.findViewById(R.id.rl_portrait);
        mPortrait = fragmentView.findViewById(R.id.portrait);
        TextView portraitText = fragmentView.findViewById(R.id.textview_portrait);
        // The portrait and its text view travel as the layout's tag because bindPortrait hands
        // only mPortraitLayout to CommonPortrait.setContactPortrait.
        View[] views = new View[2];
        views[0] = mPortrait;
        views[1] = portraitText;
        mPortraitLayout.setTag(views);
        mTextViewName = fragmentView.findViewById(R.id.textview_name);
        mTextViewPhone = fragmentView.findViewById(R.id.textview_phone);
        mTextViewPhoneType = fragmentView.findViewById(R.id.textview_phone_type);
        mTextViewMood = fragmentView.findViewById(R.id.textview_mood);
        // Mood and gender start hidden; bindMood and bindGender show them only when the contact
        // has such data.
        mMoodContainer.setVisibility(View.GONE);
        mImageViewGender.setVisibility(View.GONE);
        mBtnAudio.setOnClickListener(this);
        mBtnChat.setOnClickListener(this);
        mBtnSocial.setOnClickListener(this);
        mBtnVideo.setOnClickListener(this);
        mBtnInvite.setOnClickListener(this);
        mPhoneContainer.setOnClickListener(this);
        mPortrait.setOnClickListener(this);
        // Tells the base class this card draws no navigation bar, which is also why initTitle is
        // empty.
        mHasNavBar = false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Binds the card first so mCardContact is loaded before showHDPortrait checks it.
        refresh();
        if (getActivity().getIntent().getBooleanExtra(
                "RCS_CARD_FROM_VOICE_COMMAND", false)) {
            showHDPortrait();
            // Clearing the extra on the activity's intent means a later init on the same activity
            // does not open the large portrait again.
            getActivity()
                    .getIntent()
                    .putExtra(
                            "RCS_CARD_FROM_VOICE_COMMAND",
                            false);
        }
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter filter) {
        // Keeps the base actions and adds each action that onReceive branches on.
        super.setBroadcaseFilter(filter);
        filter.addAction("NOTIFY_GET_USER_AVATAR_THUMB");
        filter.addAction("NOTIFY_CONTACT_FAVOR_CHANGE");
        filter.addAction("NOTIFY_HANDLE_BLACK_LIST");
        filter.addAction("NOTIFY_USER_ID_REFRESH");
        filter.addAction("NOTIFY_GET_CARD");
        filter.addAction("NOTIFY_INVITE_BY_SMS");
        filter.addAction("NOTIFY_GET_INVITE_REFERRAL_CODE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_card_fragment_phone;
    }

    public void setPhoneInfo(ContactDataItem dataItem) {
        // A null item leaves the previous number, type and type name in place.
        if (dataItem == null) {
            return;
        }
        mPhoneNo = dataItem.getData();
        mPhoneType = dataItem.getDataType();
        mPhoneTypeName = dataItem.getDataTypeName();
    }

    public void setPhoneInfo(String phoneNo) {
        // An empty string is ignored, so the number set earlier is kept.
        if (!TextUtils.isEmpty(phoneNo)) {
            mPhoneNo = phoneNo;
        }
    }

    @Override
    protected TContact getContactByUserId() {
        // Zero or negative ids mean no user is known, and the lookup is skipped with null.
        if (mUserId > 0) {
            return RcsAppContext.instance.getSessionManager()
                    .getContactByUserId(mUserId);
        }
        return null;
    }

    @Override
    protected TContact getContactByPhone() {
        // Without a number there is nothing to search by, so null is returned.
        if (!TextUtils.isEmpty(mPhoneNo)) {
            return RcsAppContext.instance.getSessionManager()
                    .getContactByPhoneNumber(mPhoneNo);
        }
        return null;
    }

    /**
     * Runs every bind step; unBindBlockContact must come first and bindBlockContact last,
     * otherwise bindAction could re-enable chat for a blacklisted contact.
     */
    private void bindData() {
        unBindBlockContact();
        bindPortrait();
        bindGender();
        bindName();
        bindMood();
        bindPhone();
        bindAction();
        bindBlockContact();
    }

    public void refresh() {
        getData();
        bindData();
    }

    @Override
    protected void bindPortrait() {
        // Contacts that are missing or not active users get no portrait at all.
        if (mCardContact == null || !mCardContact.isActiveUser()) {
            mPortrait.setVisibility(View.GONE);
        } else {
            // Fills the two views stored in the layout's tag, then overlays an 18 dp square mark
            // on the portrait.
            CommonPortrait.setContactPortrait(mPortraitLayout, mCardContact,
                    2131231193, false);
            mPortrait.setVisibility(View.VISIBLE);
            mPortrait.setOverlayDrawable(R.drawable.go_chat_imv_normal);
            mPortrait.setMarkEnable(true);
            mPortrait
                    .setOverlaySize(
                            DipPixUtil.dip2px(RcsAppContext.instance
                                    .getContext(), 18),
                            DipPixUtil.dip2px(
                                    RcsAppContext.instance.getContext(),
                                    18));
        }
    }

    private void bindName() {
        if (mCardContact == null || !mCardContact.isActiveUser()) {
            mTextViewName.setVisibility(View.GONE);
            mImageViewSpliterHeader.setVisibility(View.GONE);
        } else {
            // Name falls back step by step: RCS name, then phone number, then the unknown string;
            // a contact with neither shows that string.
            String name = mCardContact.getRcsName();
            if (TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(mCardContact.getPhoneNumber())) {
                name = mCardContact.getPhoneNumber();
            }
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.unknown);
            }
            mTextViewName.setText(name);
            mTextViewName.setVisibility(View.VISIBLE);
            mImageViewSpliterHeader.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                mTextViewName.setTextColor(Color.BLACK);
                mTextViewName.setTextSize((float) 16.0);
            }
        }
    }

    private void bindGender() {
        mImageViewGender.setVisibility(View.GONE);
        // -1 means no gender to show; it stays so for a missing or inactive contact unless the
        // self check below applies.
        int gender = -1;
        if (mCardContact != null && mCardContact.isActiveUser())
            gender = mCardContact.getGender();
        // When the card is the signed-in user, the gender comes from the self contact instead,
        // even if the card contact is inactive.
        if (RcsAppContext.instance.getSelfContact() != null && RcsAppContext.instance.getSelfContact().getUserId() == mUserId) {
            gender = RcsAppContext.instance.getSelfContact().getGender();
        }
        int genderId = 0;

        // 0 maps to the male icon and 1 to the female icon; any other value other than -1 keeps
        // the view visible with resource 0, which clears its background.
        if (gender == 0) {
            genderId = R.drawable.imv_gender_male;
        } else if (gender == 1) {
            genderId = R.drawable.imv_gender_female;
        } else {
            genderId = 0;
        }
        if (gender != -1) {
            mImageViewGender.setBackgroundResource(genderId);
            mImageViewGender.setVisibility(View.VISIBLE);
        } else {
            mImageViewGender.setVisibility(View.GONE);
        }
    }

    private void bindMood() {
        // Hidden first so an early return below leaves no stale mood from a previous bind.
        mMoodContainer.setVisibility(View.GONE);
        if (mCardContact == null || !mCardContact.isActiveUser()) {
            return;
        }
        int expressionId = mCardContact.getExpression();
        String mood = mCardContact.getMood();

        // An expression id of zero or less with an empty mood means there is nothing to show.
        if (expressionId <= 0 && TextUtils.isEmpty(mood)) {
            return;
        }
        int resId = 0;
        if (expressionId > 0) {
            resId = ExpressionUtil
                    .getExpressionResIdByExpressionId(expressionId);
        }
        // leading spaces leave room for the expression icon span
        String moodStr = "";
        // Two spaces are prefixed only when the expression resolved to a drawable; addContent
        // replaces the first with the icon and the second separates it from the text. Example: an
        // icon with mood " busy " gives "  busy".
        if (resId > 0) {
            moodStr = "  ";
        }

        if (!TextUtils.isEmpty(mood)) {
            moodStr += mood.trim();
        }
        addContent(resId, moodStr);
        mMoodContainer.setVisibility(View.VISIBLE);
    }

    private ImageSpan createImageSpan(int iconId) {
        final Drawable d = RcsAppContext.instance.getContext()
                .getResources().getDrawable(iconId);
        int size = 14;
        // Converts 14 dp to pixels and bounds the drawable to that square so the icon matches the
        // mood text size.
        size = DipPixUtil.dip2px(RcsAppContext.instance.getContext(),
                size);
        d.setBounds(0, 0, size, size);
        return new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    }

    public void addContent(int iconId, String userMood) {
        final SpannableStringBuilder sb = new SpannableStringBuilder(userMood);
        // The span covers the first character only, so a positive iconId needs a non-empty
        // userMood; bindMood guarantees this with its leading spaces.
        if (iconId > 0) {
            final ImageSpan span = createImageSpan(iconId);
            sb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextViewMood.setText(sb);
    }

    private void bindAction() {
        // isEnable comes from isCorrectUser and controls enabled state, while isRCSUser comes from
        // isActiveUser and controls which buttons and labels appear.
        boolean isEnable = mCardContact == null ? false : mCardContact
                .isCorrectUser();
        boolean isRCSUser = mCardContact == null ? false : mCardContact
                .isActiveUser();
        mImageViewChat.setBackgroundResource(isRCSUser ? R.drawable.chat_enbled_state
                : R.drawable.chat_disabled_state);
        // For a non-RCS contact the chat button keeps its place but reads as an invite label.
        mTextViewChat.setText(isRCSUser ? getActivity().getString(
                R.string.jc_contact_detail_btn_send_message) : getActivity()
                .getString(R.string.jc_SNS_Card_Invite_Users));
        // Audio and chat always show, video only for active users, social never, and invite only
        // for contacts that are not active users.
        mBtnAudio.setVisibility(View.VISIBLE);
        mBtnChat.setVisibility(View.VISIBLE);
        mBtnVideo.setVisibility(isRCSUser ? View.VISIBLE : View.GONE);
        mBtnSocial.setVisibility(View.GONE);
        mBtnInvite.setVisibility(isRCSUser ? View.GONE : View.VISIBLE);

        // Only this branch disables the chat text view; the other branch re-enables the button and
        // icon and restores colors.
        if (!isEnable) {
            mBtnChat.setEnabled(isEnable);
            mImageViewChat.setEnabled(isEnable);
            mTextViewChat.setEnabled(isEnable);
            mTextViewChat.setTextColor(getResources().getColor(
                    R.color.card_text_invalid_color));
            mTextInvite
                    .setTextColor(getResources().getColor(
                            R.color.card_text_invalid_color));
        } else {
            mBtnChat.setEnabled(true);
            mImageViewChat.setEnabled(true);
            mTextViewChat.setTextColor(getResources().getColor(
                    R.color.action_button_title_color));
            mTextInvite.setTextColor(getResources().getColor(
                    R.color.action_button_title_color));
        }
        // Invite follows isEnable in both branches; bindBlockContact may still disable it
        // afterwards.
        mBtnInvite.setEnabled(isEnable);
        mImageInvite.setEnabled(isEnable);

    }

    private void bindPhone() {
        // Shows mPhoneNo as set through setPhoneInfo, not the contact's stored number.
        mTextViewPhone.setText(mPhoneNo);
        if (mCardContact == null || !mCardContact.isActiveUser()) {
            // Inactive or unknown contacts get the smaller 14 label-colored number; active users
            // get black at 16.
            mTextViewPhone.setTextColor(RcsAppContext.instance
                    .getContext().getResources()
                    .getColor(R.color.app_label_color));
            mTextViewPhone.setTextSize(14);
        } else {
            mTextViewPhone.setTextColor(Color.BLACK);
            mTextViewPhone.setTextSize((float) 16.0);
        }
        String phoneTypeName = null;
        // Any type other than 1 is turned into a label by ScreenUtils; type 1 uses the stored
        // custom name, which may be null.
        if (mPhoneType != 1) {
            phoneTypeName = ScreenUtils.getNumberTypeLabel(
                    mPhoneType, RcsAppContext.instance.getContext());
        } else {
            phoneTypeName = mPhoneTypeName;
        }
        if (!TextUtils.isEmpty(phoneTypeName)) {
            // A label such as "Mobile" becomes "[ Mobile ]"; an empty label hides the type view.
            phoneTypeName = "[ " + phoneTypeName + " ]";
            mTextViewPhoneType.setText(phoneTypeName);
            mTextViewPhoneType.setVisibility(View.VISIBLE);
        } else {
            mTextViewPhoneType.setVisibility(View.GONE);
        }

    }

    private void unBindBlockContact() {
        // Restores all five action buttons to enabled with the normal title color; with no contact
        // loaded nothing is reset.
        if (mCardContact != null) {
            mBtnAudio.setEnabled(true);
            mImageViewAudio.setEnabled(true);
            mTextAudio.setTextColor(getResources().getColor(R.color.action_button_title_color));
            mBtnVideo.setEnabled(true);
            mImageViewVideo.setEnabled(true);
            mTextVideo.setTextColor(getResources().getColor(R.color.action_button_title_color));
            mBtnSocial.setEnabled(true);
            mImageViewSocial.setEnabled(true);
            mTextSocial.setTextColor(getResources().getColor(R.color.action_button_title_color));
            mBtnChat.setEnabled(true);
            mImageViewChat.setEnabled(true);
            mTextViewChat.setTextColor(getResources().getColor(R.color.action_button_title_color));
            mBtnInvite.setEnabled(true);
            mImageInvite.setEnabled(true);
            mTextInvite.setTextColor(getResources().getColor(R.color.action_button_title_color));
        }
    }

    private void bindBlockContact() {
        // Disables the same five actions and greys their labels, only for a blacklisted contact.
        if (mCardContact != null && mCardContact.isBlack()) {
            mBtnAudio.setEnabled(false);
            mImageViewAudio.setEnabled(false);
            mTextAudio.setTextColor(getResources().getColor(R.color.card_text_invalid_color));
            mBtnVideo.setEnabled(false);
            mImageViewVideo.setEnabled(false);
            mTextVideo.setTextColor(getResources().getColor(R.color.card_text_invalid_color));
            mBtnSocial.setEnabled(false);
            mImageViewSocial.setEnabled(false);
            mTextSocial.setTextColor(getResources().getColor(R.color.card_text_invalid_color));
            mBtnChat.setEnabled(false);
            mImageViewChat.setEnabled(false);
            mTextViewChat.setTextColor(getResources().getColor(R.color.card_text_invalid_color));
            mBtnInvite.setEnabled(false);
            mImageInvite.setEnabled(false);
            mTextInvite.setTextColor(getResources().getColor(R.color.card_text_invalid_color));
        }
    }

    private void showHDPortrait() {
        if (mCardContact == null) {
            return;
        }
        // Opens the large portrait only when a portrait exists; otherwise the tap does nothing.
        if (CommonPortrait.isPortraitExist(mCardContact, true)) {
            Intent i = new Intent(RcsAppContext.instance.getContext(),
                    ContactPortraitActivity.class);
            // The portrait screen receives the user id and the portrait CRC under the "KEY" extra.
            i.putExtra("user_id", mCardContact.getUserId());
            i.putExtra("KEY", mCardContact.getPortraitCrc());
            // Required because the activity is started from the application context rather than
            // from an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RcsAppContext.instance.getContext().startActivity(i);
        }
    }

    public void showLoadingInviteDialog() {
        if (mLoadingInviteDialog == null) {
            mLoadingInviteDialog = DialogFactory
                    .createIndeterminateProgressDialog(getActivity(), null,
                            getResources().getString(R.string.jc_sending),
                            false, false, null);
        }
        // Calling this while the dialog is already up does nothing further.
        if (!mLoadingInviteDialog.isShowing()) {
            mLoadingInviteDialog.show();
        }
    }

    public void dismissLoadingInviteDialog() {
        // Safe to call before any dialog was created or after it closed.
        if (mLoadingInviteDialog != null && mLoadingInviteDialog.isShowing()) {
            mLoadingInviteDialog.dismiss();
        }
    }

}
