/*
 * Renders the "more" tab: the signed-in user's own card (portrait, name, mood expression,
 * signature) and a list of rows that open other screens. createView binds the views and fixes the
 * visibility of some rows. init then attaches click listeners, fills the card and sets the two
 * badges. Broadcasts with the actions added in setBroadcaseFilter reach onReceive, which refreshes
 * the card or badges, or finishes a payments-account check. That check is split in two:
 * jioMoneyPaymentsPage raises a flag and sends the request, and onReceive acts on the reply only
 * while the flag is set. Group voice and video calls go through the contact picker with request
 * codes 9 and 10, which onActivityResult turns into call intents.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.util.CinBase64;
import com.android.api.upload.NetworkUtils;
import com.android.api.utils.FinLog;
import toast.ToastUtils;
import com.android.api.utils.lang.TimeUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.analytics.Analytics;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.synodex.ui.VideoRoomSettingsActivity;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.QRCodeManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import app.config2.ActiveUser;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.SettingActivity;
import com.normevex.jiochatapp.ui.activitys.WebRtcSettingsActivity;
import com.normevex.jiochatapp.ui.activitys.WebRtcVideoSettingsActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.payments.CheckAndLinkPaymentsActivity;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import com.normevex.jiochatapp.ui.activitys.payments.WalletListActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.ExpressionUtil;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.alvinix.PreferencesActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Serves as the click listener for every row, and as the Google API connection-failure listener.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Set only by jioMoneyPaymentsPage just before it sends the account check. onReceive ignores
     * the reply unless this is true and then resets it, so a reply to a check started elsewhere
     * opens no screen from here.
     */
    private boolean IsCheckJMAccountRegisteredFromMoreFragment = false;
    /**
     * Read once at the end of init, so setIsFromFCMNotification must be called before init runs
     * for the payments page to open automatically.
     */
    private boolean isFromFCMNotification = false;
    RelativeLayout mPersonCardLayout;
    private RelativeLayout mMoreEmoticonLayout;
    ImageView mPersonalExpression;
    ContactHeaderView mPersonalPortrait;
    private RelativeLayout mPersonalPortraitLayout;
    TextView mPersonalName;
    TextView mPersonalSignature;
    RelativeLayout mBulkmessageLayout;
    ImageView mUpdateEmoticonWarnimg;
    RelativeLayout mMultiplayerVoiceLayout;
    RelativeLayout mMultiplayerVideoLayout;
    RelativeLayout mMyFavoriteLayout;
    RelativeLayout mApplicationCenterLayout;
    RelativeLayout mAddByQRLayout;
    RelativeLayout mAppSettingLayout;
    RelativeLayout mJiomoneyPayments;
    RelativeLayout mWebRtcSettingLayout;
    RelativeLayout mWebRtcVideoSettingLayout;
    RelativeLayout dramedexSettingLayout;
    RelativeLayout videoRoomSettingLayout;
    ImageView mUpdateSettingWarnimg;
    private View lineView, lineView1, lineView2;

    public int getLayoutId() {
        return R.layout.fragment_more_layout;
    }

    protected boolean registerReceiver() {
        return true;
    }

    /**
     * Only finds views, apart from the listeners on bt_setting and bt_personal_invite. Most other
     * rows get their listeners in init, which dereferences these fields and so must run after this
     * method.
     */
    public void createView(LayoutInflater inflater, ViewGroup container, View contentView, Bundle savedInstanceState) {
        this.mPersonCardLayout = contentView.findViewById(R.id.personal_card);
        this.mBulkmessageLayout = contentView.findViewById(R.id.bulkmessage_item_layout);
        contentView.findViewById(R.id.bt_setting).setOnClickListener(this);
        contentView.findViewById(R.id.bt_personal_invite).setOnClickListener(this);
        this.mMultiplayerVoiceLayout = contentView.findViewById(R.id.multiplayer_voice_item_layout);
        this.mMultiplayerVideoLayout = contentView.findViewById(R.id.multiplayer_video_item_layout);
        this.mMyFavoriteLayout = contentView.findViewById(R.id.my_favorite_message_layout);
        this.mApplicationCenterLayout = contentView.findViewById(R.id.application_center_layout);
        this.mAddByQRLayout = contentView.findViewById(R.id.contact_add_by_qr_code);
        this.mAppSettingLayout = contentView.findViewById(R.id.setting_layout);
        this.mJiomoneyPayments = contentView.findViewById(R.id.jiomoney_payments_layout);
        this.mWebRtcSettingLayout = contentView.findViewById(R.id.setting_layout_web_rtc);
        this.mWebRtcVideoSettingLayout = contentView.findViewById(R.id.setting_layout_web_rtc_video);
        this.dramedexSettingLayout = contentView.findViewById(R.id.setting_layout_dramedex_video);
        this.videoRoomSettingLayout = contentView.findViewById(R.id.setting_layout_video_room);
        this.mUpdateSettingWarnimg = contentView.findViewById(R.id.warn_update);

        this.mPersonalPortraitLayout = contentView.findViewById(R.id.avatar_layout);
        this.mPersonalPortrait = contentView.findViewById(R.id.personal_info_avatar);
        // The portrait view and the enabled-state label are stored, in that order, as the layout's
        // tag before loadPersonalData passes this layout to CommonPortrait.setContactPortrait.
        this.mPersonalPortraitLayout.setTag(new View[]{this.mPersonalPortrait, (TextView) contentView.findViewById(R.id.personal_info_enabled)});
        this.mPersonalExpression = contentView.findViewById(R.id.personal_expression);
        this.mPersonalName = contentView.findViewById(R.id.personal_name);
        this.mPersonalSignature = contentView.findViewById(R.id.personal_signature);
        this.mUpdateEmoticonWarnimg = contentView.findViewById(R.id.warn_emoticon_update);
        this.mMoreEmoticonLayout = contentView.findViewById(R.id.emoticon_item_layout);

        this.lineView  = contentView.findViewById(R.id.line_2);
        this.lineView1 = contentView.findViewById(R.id.line_3);
        this.lineView2 = contentView.findViewById(R.id.line_5);

        // Paints the card background once here; onResume repeats it so a theme colour change shows
        // when the tab returns.
        renderPersonalLayout();

        // Fixed visibility for the rows whose state never changes after creation: QR scan always
        // shown, the RTC, Dramedex and video room settings rows and their separator lines always
        // hidden, even though init still wires click listeners to them.
        this.mAddByQRLayout.setVisibility(View.VISIBLE);
        this.mWebRtcSettingLayout.setVisibility(View.GONE);
        this.mWebRtcVideoSettingLayout.setVisibility(View.GONE);
        this.dramedexSettingLayout.setVisibility(View.GONE);
        this.videoRoomSettingLayout.setVisibility(View.GONE);
        this.lineView.setVisibility(View.GONE);
        this.lineView1.setVisibility(View.GONE);
        this.lineView2.setVisibility(View.GONE);
    }

    /**
     * Reads the current theme background colour. The null check covers calls made before
     * createView has bound the card. The ColorDrawable replaces the selector set just before it,
     * so the card ends up with the plain theme colour.
     */
    private void renderPersonalLayout() {
        int color = RcsAppContext.instance.getSettingsManager().getCommonSetting().getThemeBackgroundColor();
        if (this.mPersonCardLayout != null) {
            this.mPersonCardLayout.setBackgroundResource(R.drawable.selector_item_common_bg);
            this.mPersonCardLayout.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Fills the card from the self contact. When there is no self contact, nothing changes and
     * earlier values stay. Each field is hidden when empty, so a contact with no name and no mood
     * shows only the portrait.
     */
    private void loadPersonalData() {
        TContact contact = RcsAppContext.instance.getSelfContact();
        if (contact != null) {
            CommonPortrait.setContactPortrait(this.mPersonalPortraitLayout, contact, R.drawable.conversation_default_avatar);
            String name = contact.getRcsName();
            String signature = contact.getMood();
            int expressionId = contact.getExpression();
            int resId = ExpressionUtil.getExpressionResIdByExpressionId(expressionId);
            this.mPersonalName.setText(name == null ? "" : name);
            if (name == null || TextUtils.isEmpty(name)) {
                this.mPersonalName.setVisibility(View.GONE);
            } else {
                this.mPersonalName.setVisibility(View.VISIBLE);
            }
            // Expression ids of zero or less hide the icon. For example, id 0 gives GONE. A
            // positive id whose resource lookup gives zero or less leaves the icon's previous
            // background and visibility untouched.
            if (expressionId <= 0) {
                this.mPersonalExpression.setVisibility(View.GONE);
            } else if (resId > 0) {
                this.mPersonalExpression.setBackgroundResource(resId);
                this.mPersonalExpression.setVisibility(View.VISIBLE);
            }
            // This early return is the method's last branch, so it skips only the signature text
            // assignment.
            if (signature == null || TextUtils.isEmpty(signature)) {
                this.mPersonalSignature.setVisibility(View.GONE);
                return;
            }
            this.mPersonalSignature.setText(signature);
            this.mPersonalSignature.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the listeners, hides rows by fixed rules and by country, then loads the card and
     * badges. The optional payments jump runs last, so that all views and listeners are ready
     * first.
     */
    public void init(Bundle bundle) {
        this.mMoreEmoticonLayout.setOnClickListener(this);
        this.mPersonCardLayout.setOnClickListener(this);
        this.mBulkmessageLayout.setOnClickListener(this);
        this.mMultiplayerVoiceLayout.setOnClickListener(this);
        this.mMultiplayerVideoLayout.setOnClickListener(this);
        // The favourites row is hidden and never gets a listener, so its case in onClick is not
        // reached through this row.
        this.mMyFavoriteLayout.setVisibility(View.GONE);
        this.mApplicationCenterLayout.setOnClickListener(this);
        this.mAddByQRLayout.setOnClickListener(this);
        this.mAppSettingLayout.setOnClickListener(this);
        this.mJiomoneyPayments.setOnClickListener(this);
        this.mWebRtcSettingLayout.setOnClickListener(this);
        this.dramedexSettingLayout.setOnClickListener(this);
        this.videoRoomSettingLayout.setOnClickListener(this);
        // The payments row stays visible only for country code "+91", compared ignoring case. A
        // null country code also hides it, because equalsIgnoreCase(null) returns false.
        if (!"+91".equalsIgnoreCase(RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode())) {
            this.mJiomoneyPayments.setVisibility(View.GONE);
        }
        this.mWebRtcVideoSettingLayout.setOnClickListener(this);
        loadPersonalData();
        updateEmoticonWarn();
        updateSettingWarn();
        // The flag is not reset here, so a later init call while it is still true opens the
        // payments page again.
        if (this.isFromFCMNotification) {
            jioMoneyPaymentsPage();
        }
    }

    /**
     * Every action added here has a branch in onReceive. Actions not listed never reach it.
     */
    protected void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_GET_CARD");
        filter.addAction("NOTIFY_UPDATE_SELF_CARD");
        filter.addAction("NOTIFY_UPDATE_SELF_AVATAR");
        filter.addAction("NOTIFY_THEME_TEXT_COLOR");
        filter.addAction("NOTIFY_EMOTICON_NEW");
        filter.addAction("NOTIFY_UPGRADE_HINT");
        filter.addAction("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT");
    }

    /**
     * Branches on the action name. The GET_CARD and account-check branches read from bundle, so
     * those broadcasts must carry one.
     */
    public void onReceive(String action, int error, Bundle bundle) {
        // 1048579 is the success result code of these notifications
        if ("NOTIFY_UPDATE_SELF_CARD".equals(action)) {
            loadPersonalData();
        } else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(action)) {
            if (error == 1048579) {
                loadPersonalData();
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // getLong returns 0 when the key is absent. The card is reloaded only when the id
            // equals the active user's id, so card replies for any other user are ignored.
            long userId = bundle.getLong("user_id");
            if (RcsAppContext.instance.activeUser != null && userId == RcsAppContext.instance.activeUser.userId) {
                loadPersonalData();
            }
        } else if ("NOTIFY_THEME_TEXT_COLOR".equals(action)) {
            loadPersonalData();
        } else if ("NOTIFY_EMOTICON_NEW".equals(action)) {
            updateEmoticonWarn();
        } else if ("NOTIFY_UPGRADE_HINT".equals(action)) {
            updateSettingWarn();
        } else if ("NOTIFY_EVENT_JIOMONEY_CHECK_JIOMONEY_USER_ACCOUNT".equals(action)) {
            // The progress dialog is hidden on every account-check reply, even when this fragment
            // did not start the check.
            ProgressDialogMananger.hideProgressDialg();
            Intent intent = null;
            String status = "";
            if (this.IsCheckJMAccountRegisteredFromMoreFragment) {
                if (error == 1048579) {
                    status = bundle.getString("status");
                    intent = new Intent(getActivity(), CheckAndLinkPaymentsActivity.class);
                    // A status of "success", in any case, leads to the link-account flow. Any
                    // other status leads to sign-up.
                    if (status.equalsIgnoreCase("success")) {
                        intent.putExtra("status", "linkaccount");
                    } else {
                        intent.putExtra("status", "signup");
                    }
                    startActivity(intent);
                } else {
                    ProgressDialogMananger.hideProgressDialg();
                    Toast.makeText(getContext(), getContext().getString(R.string.notify_network_anomalies), Toast.LENGTH_SHORT).show();
                }
                // Reset after both the success and the failure branch, so one request opens at
                // most one screen.
                this.IsCheckJMAccountRegisteredFromMoreFragment = false;
            }
        }
    }

    public void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitle(R.string.application_more_name);
    }

    /**
     * Dispatches by the id of the clicked view. Every case returns, so there is no fall-through.
     */
    public void onClick(View v) {
        String url;
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_card:
                Analytics.getProfileEvents().myProfile("More");
                gotoPersonalCard();
                return;
            case R.id.multiplayer_voice_item_layout:
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ContactPickerActivity.class);
                // Voice calls allow up to 5 picked contacts and use request code 9. The video case
                // below allows 4 and uses code 10. onActivityResult maps these codes to call types
                // 2 and 3.
                intent2.putExtra("picker_selection_type", 1);
                intent2.putExtra("picker_contact_type", 0);
                intent2.putExtra("picker_count_limit", 5);
                startActivityForResult(intent2, 9);
                return;
            case R.id.multiplayer_video_item_layout:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), ContactPickerActivity.class);
                intent3.putExtra("picker_selection_type", 1);
                intent3.putExtra("picker_contact_type", 0);
                intent3.putExtra("picker_count_limit", 4);
                startActivityForResult(intent3, 10);
                return;
            case R.id.bulkmessage_item_layout:
                ActivityJumper.intoMultipleList(getActivity(), null);
                return;
            case R.id.emoticon_item_layout:
                TContact selfContact = RcsAppContext.instance.getSelfContact();
                long userId = selfContact != null ? selfContact.getUserId() : 0L;
                String dateYear = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
                Analytics.getStickerEvents().visitStore("3 Dot Menu More");
                startActivity(new Intent(getActivity(), EmoticonShopActivity.class));
                return;
            case R.id.my_favorite_message_layout:
                startActivity(new Intent(getActivity(), FavoriteMessageActivity.class));
                return;
            case R.id.application_center_layout:
                int languageFlag = 0;
                int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
                String lan = InternationalManager.getInstance().getLanguageCode(languageIndex);
                // The flag is 1 only when the language code equals Locale.CHINESE's "zh". The
                // English test adds nothing. For example, "en" gives 0, "zh" gives 1 and "hi"
                // gives 0.
                if (!lan.equals(Locale.ENGLISH.getLanguage()) && lan.equals(Locale.CHINESE.getLanguage())) {
                    languageFlag = 1;
                }
                // Produces, for example, base + "?type=2&lang=1". The parameters are joined with
                // "?", so the stored base URL is expected to have no query string of its own.
                url = RcsAppContext.instance.getSettingsManager().getCommonSetting().getAppCenterUrl() + "?type=2&lang=" + languageFlag;
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("content", url);
                startActivity(intent);
                return;
            case R.id.contact_add_by_qr_code:
                // scanning is not offered while a call is in progress
                if (!ChatTextFormatter.checkOfflineToast(getActivity())) {
                    // Without camera permission the request is made and the flow resumes in
                    // onRequestPermissionsResult. That method repeats the same buried-point record
                    // and scan but skips this analytics event.
                    if (PermissionUtils.checkCameraPermission(getContext())) {
                        Analytics.getProfileEvents().setQRinit("Chats 3-Dot Menu More");
                        // Uses the same argument tuple as the call in onRequestPermissionsResult,
                        // so the two must be changed together.
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                        new QRCodeManager(this).scanQRCodeFromContactList(QRCodeManager.ALL_CODE_TYPES);
                    } else {
                        PermissionUtils.requestCameraPermission(getActivity());
                    }
                }
                return;
            case R.id.setting_layout:
                int upgradeHintStep = RcsAppContext.instance.getSettingsManager().getCommonSetting().getUpgradeHintStep();
                // Steps 0 and 1 show the badge, matching the range in updateSettingWarn. Writing
                // step 2 keeps the badge hidden on later calls to updateSettingWarn. Negative
                // steps are left alone.
                if (upgradeHintStep >= 0 && upgradeHintStep < 2) {
                    this.mUpdateSettingWarnimg.setVisibility(View.GONE);
                    RcsAppContext.instance.getSettingsManager().getCommonSetting().setUpgradeHintStep(2);
                }
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;
            case R.id.jiomoney_payments_layout:
                jioMoneyPaymentsPage();
                return;
            case R.id.setting_layout_web_rtc:
                startActivity(new Intent(getActivity(), WebRtcSettingsActivity.class));
                return;
            case R.id.setting_layout_web_rtc_video:
                startActivity(new Intent(getActivity(), WebRtcVideoSettingsActivity.class));
                return;
            case R.id.setting_layout_dramedex_video:
                Intent intent4 = new Intent(getActivity(), PreferencesActivity.class);
                startActivity(intent4);
                return;
            case R.id.setting_layout_video_room:
                Intent intent5 = new Intent(getActivity(), VideoRoomSettingsActivity.class);
                startActivity(intent5);
                return;
            case R.id.bt_personal_invite:
                TContact selfContactinivte = RcsAppContext.instance.getSelfContact();
                if (selfContactinivte != null) {
                    url = RcsAppContext.instance.getSettingsManager().getCommonSetting().getChannelUrl();
                    // Builds channelUrl?u=<Base64 of the decimal user id's bytes>&m=<Base64 of the
                    // phone number's bytes>&t=2. getBytes uses the platform default charset, and
                    // both values are encoded without URL escaping.
                    StringBuilder insertCinTagBuilder = new StringBuilder(url).append("?u=").append(CinBase64.encode(String.valueOf(selfContactinivte.getUserId()).getBytes())).append("&m=").append(CinBase64.encode(selfContactinivte.getPhoneNumber().getBytes())).append("&t=").append(2);
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("content", insertCinTagBuilder.toString());
                    startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Shared by the card click and the one-time auto-register jump in onResume.
     */
    private void gotoPersonalCard() {
        startActivity(new Intent(getActivity(), PersonalCardActivity.class));
    }

    /**
     * With no network it shows a long toast and stops. With no active user it does nothing. An
     * active account opens the wallet list. Otherwise the flag is raised before the request is
     * sent, so that the reply handled in onReceive finds it set, and a progress dialog shows until
     * that reply arrives.
     */
    private void jioMoneyPaymentsPage() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (RcsAppContext.instance != null && RcsAppContext.instance.getSelfContact() != null) {
                long userId = RcsAppContext.instance.getSelfContact().getUserId();
                String dateYear = TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
            }
            ActiveUser mAccount = RcsAppContext.instance.getActiveUser();
            if (mAccount == null) {
                return;
            }
            if (mAccount.active) {
                startActivity(new Intent(getActivity(), WalletListActivity.class));
                return;
            }
            this.IsCheckJMAccountRegisteredFromMoreFragment = true;
            RcsAppContext.instance.getMainListener().sendCinMessage(JioMoneyBroker.CheckIsUserJioMoneyAccountRegistered(mAccount.mobileNum));
            ProgressDialogMananger.showProgress(getContext());
            return;
        }
        ToastUtils.showLongToast(getContext(), R.string.notify_network_anomalies_arg0);
    }

    /**
     * Each resume repaints the card background and sends a FavoriteMsgBroker.getRemainSpace()
     * request. The auto-register flag is cleared before navigating, so the personal card opens
     * only once.
     */
    public void onResume() {
        super.onResume();
        renderPersonalLayout();
        RcsAppContext.instance.getMainListener().sendCinMessage(FavoriteMsgBroker.getRemainSpace());
        if (RcsAppContext.instance.getSettingsManager().getUserSetting().isShowAutoregisterDialog()) {
            RcsAppContext.instance.getSettingsManager().getUserSetting().setShowAutoregisterDialog(false);
            gotoPersonalCard();
        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. The picked contacts' ids are copied in order; for
     * example, picks with ids 7 and 9 give [7, 9]. A null or empty list and any other request code
     * start no call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            ArrayList<ContactItemViewModel> selectList = (ArrayList) data.getSerializableExtra("data");
            ArrayList<Long> longList = new ArrayList();
            if (selectList != null && selectList.size() > 0) {
                Iterator<ContactItemViewModel> it = selectList.iterator();
                while (it.hasNext()) {
                    longList.add(Long.valueOf(it.next().id));
                }
                if (requestCode == 10) {
                    // Type 3 is used for request 10, the video picker, and type 2 for request 9,
                    // the voice picker. Both calls pass the final true flag.
                    Intent videoChatIntent = IntentCommonBuilder.getAVChatIntent(getActivity(), longList, null, 3, true);
                    ActivityJumper.intoAVChatActivity(getActivity(), videoChatIntent, true);
                } else if (requestCode == 9) {
                    Intent audioChatIntent = IntentCommonBuilder.getAVChatIntent(getActivity(), longList, null, 2, true);
                    ActivityJumper.intoAVChatActivity(getActivity(), audioChatIntent, true);
                }
            }
        }
    }

    /**
     * Falls back to looking the badge up inside the emoticon row when the field is null, then
     * shows it only while the new-emoticon setting is true.
     */
    private void updateEmoticonWarn() {
        boolean isNew = RcsAppContext.instance.getSettingsManager().getCommonSetting().isNewEmoticonNotify();
        if (this.mUpdateEmoticonWarnimg == null) {
            this.mUpdateEmoticonWarnimg = this.mMoreEmoticonLayout.findViewById(R.id.warn_emoticon_update);
        }
        if (isNew) {
            this.mUpdateEmoticonWarnimg.setVisibility(View.VISIBLE);
        } else {
            this.mUpdateEmoticonWarnimg.setVisibility(View.GONE);
        }
    }

    /**
     * Badge rule: upgrade-hint step 0 or 1 shows it, and any other value, negative or 2 and above,
     * hides it. For example, step 2 gives GONE. As in updateEmoticonWarn, a null field is first
     * looked up inside the settings row.
     */
    private void updateSettingWarn() {
        int upgradeHintStep = RcsAppContext.instance.getSettingsManager().getCommonSetting().getUpgradeHintStep();
        if (this.mUpdateSettingWarnimg == null) {
            this.mUpdateSettingWarnimg = this.mAppSettingLayout.findViewById(R.id.warn_update);
        }
        if (upgradeHintStep >= 0 && upgradeHintStep < 2) {
            this.mUpdateSettingWarnimg.setVisibility(View.VISIBLE);
        } else {
            this.mUpdateSettingWarnimg.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the failed connection result and shows its numeric error code in a short toast. There
     * is no retry or other recovery.
     */
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        FinLog.w("MoreFragment", "onConnectionFailed:" + result);
        Toast.makeText(getContext(), "Google Play Services Error: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an https URI with authority appCode + ".app.goo.gl" and path "/". The query carries
     * link, utm_source (the active user's name) and apn (this package). ad=1 is added only when
     * isAd is true, and amv only when minVersion is above 0, so minVersion 0 adds no amv. A null
     * active user would fail on the name lookup.
     */
    private Uri buildDeepLink(@NonNull Uri deepLink, int minVersion, boolean isAd) {
        String packageName = RcsAppContext.instance.getContext().getPackageName();
        String appCode = "YOUR_APP_CODE";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appCode);
        stringBuilder.append(".app.goo.gl");
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(stringBuilder.toString()).path("/").appendQueryParameter("link", deepLink.toString()).appendQueryParameter("utm_source", RcsAppContext.instance.getActiveUser().name).appendQueryParameter("apn", packageName);
        if (isAd) {
            builder.appendQueryParameter("ad", "1");
        }
        if (minVersion > 0) {
            builder.appendQueryParameter("amv", Integer.toString(minVersion));
        }
        return builder.build();
    }

    /**
     * Ignores other request codes and empty result arrays. A first result of 0
     * (PackageManager.PERMISSION_GRANTED) resumes the same scan as the click path. Any other
     * result opens the settings dialog with the camera tip.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != PermissionUtils.REQUEST_CAMERA || grantResults.length <= 0) {
            return;
        }
        if (grantResults[0] == 0) {
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
            new QRCodeManager(this).scanQRCodeFromContactList(QRCodeManager.ALL_CODE_TYPES);
            return;
        }
        PermissionUtils.createSettingDialog(getActivity(), getResources().getString(R.string.str_camera_permission_tip), R.drawable.icon_permission_camera);
    }

    /**
     * Must be called before init to have any effect, since init is the only place the flag is
     * read.
     */
    public void setIsFromFCMNotification(boolean flag) {
        this.isFromFCMNotification = flag;
    }
}
