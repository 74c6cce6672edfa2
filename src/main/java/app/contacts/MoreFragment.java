/*
 * Builds and runs the "more" settings screen: the user's own profile card, rows that open other
 * screens, badges, and an optional ad. bindViews looks up the rows, and setupContent then attaches
 * this fragment as their click listener, sets up the ad, and fills the card and badges.
 * setupContent reads fields that bindViews assigns, so it must run after it. onClick dispatches on
 * the view id, and the two contact-picker rows send their results back through
 * handleActivityResult as chat intents. onReceive refreshes the card and badges on broadcasts. The
 * invitePending flag links the invite row's click to the later broadcast that carries the invite
 * link, and the UPGRADE_HINT_STEP setting is shared between the upgrade badge and the about row.
 */
package app.contacts;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsavik.jioads.adinterfaces.JioAdView;
import com.galsavik.jioads.utils.Constants;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.InviteFriendsActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.MediaSettings;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.WebViewActivity;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonShopActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AboutActivity;
import com.normevex.jiochatapp.ui.activitys.setting.AccountAndPrivacy;
import com.normevex.jiochatapp.ui.activitys.setting.MessageSettingActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.core.RcsAppContext;
import app.config2.ActiveUser;
import app.session.FavoriteTypeRegistry;
import app.session.QrScanner;
import app.socket.AnalyticsTracker;
import app.ui.listeners.JioAdCallbackListener;

import util.StringUtils;
import contact.sort.AvatarDisplayHelper;
import com.android.api.utils.lang.TimeUtils;
import codec.Base64Util;
import com.normevex.jiochatapp.ui.activitys.payments.ProgressDialogMananger;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class MoreFragment extends BaseFragment implements View.OnClickListener
{
    public RelativeLayout myProfileRow;
    public RelativeLayout inviteRow;
    public RelativeLayout groupPickRow;
    public RelativeLayout contactPickRow;
    public RelativeLayout favoritesRow;
    public RelativeLayout appCenterRow;
    public RelativeLayout moreRow;
    public RelativeLayout profileCard;
    public RelativeLayout inviteFriendsRow;
    public RelativeLayout chatSettingsRow;
    public RelativeLayout accountRow;
    public RelativeLayout aboutRow;
    public RelativeLayout voiceRow;
    public RelativeLayout mediaRow;
    public RelativeLayout emoticonShopRow;
    public RelativeLayout adContainer;
    public ContactHeaderView headerView;
    public ImageView levelIcon;
    public ImageView emoticonBadge;
    /**
     * If bindViews leaves this null, refreshUpgradeHint looks it up again under aboutRow.
     */
    public ImageView upgradeBadge;
    public TextView nameText;
    public TextView statusText;
    public View dividerTop;
    public View dividerMiddle;
    public View dividerBottom;
    /**
     * Set when the invite row is clicked and cleared once the invite-link broadcast is handled;
     * broadcasts that arrive while it is false are ignored.
     */
    public boolean invitePending = false;
    /**
     * Created lazily in setupContent and released in onDestroy.
     */
    public JioAdView adView;

    @Override
    public final void onDataReceived(Map map, int i)
    {
        // Only results for code 0 are handled. A single FALSE in the result map, meaning any
        // refused permission, shows the camera permission dialog instead of scanning.
        if (i == 0)
            if (!map.containsValue(Boolean.FALSE))
            {
                // The same counter update and scan start as the QR row in onClick, run here once
                // permission arrives.
                BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                new QrScanner(this).startScan(null);
            }
            else
                PermissionUtils.showPermissionDialog(getActivity(), 2131232169, getResources().getString(R.string.ncompatibility_camera));
    }

    @Override
    public final void handleActivityResult(int i, int i2, Intent intent)
    {
        // -1 is Activity.RESULT_OK; cancelled pickers and other result codes are ignored.
        if (i2 == -1)
        {
            // The "data" extra must be an ArrayList of ContactItemViewModel; a null or empty list
            // leads to nothing.
            ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra("data");
            ArrayList ids = new ArrayList();
            if (serializableExtra != null && serializableExtra.size() > 0)
            {
                Iterator it = serializableExtra.iterator();
                while (it.hasNext())
                {
                    // Only the contact ids go forward into the chat intent, boxed as Long.
                    ids.add(Long.valueOf(((ContactItemViewModel) it.next()).id));
                }
                // Request code 10 comes from the contact-pick row (limit 4) and 9 from the
                // group-pick row (limit 5). The two differ only in the last argument, 3 versus 2,
                // given to the intent builder.
                if (i == 10)
                {
                    Intent chatIntent = kotlinx.coroutines.y_2.f(getActivity(), ids, null, 3);
                    NavigationUtils.startActivitySafely(getActivity(), chatIntent);
                }
                else
                    if (i == 9)
                    {
                        Intent chatIntent = kotlinx.coroutines.y_2.f(getActivity(), ids, null, 2);
                        NavigationUtils.startActivitySafely(getActivity(), chatIntent);
                    }
            }
        }
    }

    @Override
    public final boolean isBroadcastEnabled()
    {
        // Returning true goes with configureFilter and onReceive below.
        return true;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter)
    {
        // Together with the next line this registers seven distinct actions, and onReceive has a
        // branch for each one.
        StringUtils.addActions(intentFilter, "NOTIFY_GET_CARD", "NOTIFY_UPDATE_SELF_CARD", "NOTIFY_UPDATE_SELF_AVATAR", "NOTIFY_THEME_TEXT_COLOR");
        StringUtils.addActions(intentFilter, "NOTIFY_EMOTICON_NEW", "NOTIFY_UPGRADE_HINT", "NOTIFY_UPGRADE_HINT", "NOTIFY_INVITE_FRIEND_TINY_URL");
    }

    public final void loadSelfCard()
    {
        // Without a self contact the card keeps whatever it last showed.
        TContact contact = RcsAppContext.instance.getSelfContact();
        if (contact == null)
            return;
        AvatarDisplayHelper.showAvatar(profileCard, contact, 2131231215, false);
        String nickname = contact.getNickname();
        String signature = contact.getMood();
        int expression = contact.getExpression();
        int iconRes = PermissionUtils.getExpressionIcon(expression);
        nameText.setText(nickname);
        // An empty or null nickname hides the name view rather than showing a blank line.
        if (!TextUtils.isEmpty(nickname))
        {
            nameText.setVisibility(View.VISIBLE);
        }
        else
        {
            nameText.setVisibility(View.GONE);
        }
        // An expression of 0 or less hides the icon. A positive expression whose icon lookup gives
        // 0 or less leaves the icon's visibility as it was, so an earlier icon can stay on screen.
        if (expression > 0)
        {
            if (iconRes > 0)
            {
                levelIcon.setBackgroundResource(iconRes);
                levelIcon.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            levelIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(signature))
        {
            statusText.setText(signature);
            statusText.setVisibility(View.VISIBLE);
        }
        else
        {
            statusText.setVisibility(View.GONE);
        }
    }

    public final void refreshUpgradeHint()
    {
        // Defaults to -1 when never set. Steps 0, 1 and 2 show the badge, while -1 or any step of
        // 3 and above hides it. The about-row click writes 3 to retire it.
        int step = RcsAppContext.instance.getSettingsManager().getSettings().getInt(-1, "UPGRADE_HINT_STEP");
        if (upgradeBadge == null)
            upgradeBadge = aboutRow.findViewById(R.id.more_about_upgrade_badge);
        if (step >= 0 && step < 3)
            upgradeBadge.setVisibility(View.VISIBLE);
        else
            upgradeBadge.setVisibility(View.GONE);
    }

    public final void refreshEmoticonBadge()
    {
        // Defaults to false, so the badge is hidden until the setting is turned on.
        boolean hasNew = RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("EMOTICON_NEW_NOTIFY", false);
        if (emoticonBadge == null)
            emoticonBadge = emoticonShopRow.findViewById(R.id.more_emoticon_badge);
        if (hasNew)
            emoticonBadge.setVisibility(View.VISIBLE);
        else
            emoticonBadge.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            // Clicks on views with no matching case are ignored.
            default:
                break;
            case R.id.public_card_item_holder_card_view_09d7:
            {
                ProgressDialogMananger.showProgress(getContext());
                // The link is not returned here. It comes later in a NOTIFY_INVITE_FRIEND_TINY_URL
                // broadcast, which onReceive acts on only while this flag is true. The progress
                // shown here is hidden there.
                invitePending = true;
                AnalyticsTracker.getEventTracker().inviteCompleted = Boolean.FALSE;
                InviteFriendsActivity activity = new InviteFriendsActivity();
                getActivity();
                activity.requestInviteLink();
                break;
            }
            case R.id.more_voice_row:
                // The voice assistant is refused during a call and needs a network connection;
                // each failure shows its own message.
                if (!RcsAppContext.instance.isCallActive() && !RcsAppContext.instance.isInCall())
                {
                    if (RcsAppContext.getUtils().isNetworkConnected())
                    {
                        MainActivity activity2 = MainActivity.instance;
                        if (activity2 != null)
                        {
                            Dialog dialog = activity2.activeDialog;
                            if (dialog != null && dialog.isShowing())
                            {
                                // Any dialog still open on the main activity is closed before the
                                // speech screen opens.
                                MainActivity.instance.activeDialog.dismiss();
                            }
                        }
                        AnalyticsTracker.getEventTracker().voiceSource = "3 Dot Menu More";
                        BaseActivity moreActivity = MoreActivity.activeInstance;
                        // This call throws if no MoreActivity instance is active, so the voice row
                        // needs one.
                        moreActivity.getClass();
                        // Start speech recognition for the voice assistant
                        Intent voiceIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                        voiceIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                        voiceIntent.putExtra("android.speech.extra.LANGUAGE", "en-IN");
                        voiceIntent.putExtra("android.speech.extra.PROMPT", getString(R.string.shake_voice_ask));
                        // Asks the recognizer to wait for 60000 ms, that is 60 seconds, of silence
                        // before it treats input as complete.
                        voiceIntent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 60000);
                        try
                        {
                            // Launched through MoreActivity with request code 1, so the speech
                            // result goes to that activity, not to handleActivityResult here.
                            moreActivity.launchActivityForResult(voiceIntent, 1);
                        }
                        catch (ActivityNotFoundException e)
                        {
                        }
                    }
                    else
                    {
                        ToastUtils.show(R.string.network_hint_no, getActivity());
                    }
                }
                else
                {
                    ToastUtils.showText(getActivity(), "Voice-assistant can\u2019t be activated during an active call");
                }
                break;
            case R.id.more_my_profile_row:
            {
                AnalyticsTracker eventTracker = AnalyticsTracker.getEventTracker();
                HashMap attributes = eventTracker.getAttributes("My_Profile");
                attributes.put("Initiation_Point", "More");
                eventTracker.logEvent("My_Profile", attributes);
                startActivity(new Intent(getActivity(), PersonalCardActivity.class));
                break;
            }
            case R.id.more_emoticon_shop_row:
                TimeUtils.DD_MM_YYYY_format(System.currentTimeMillis());
                AnalyticsTracker.getEmoticonTracker().trackShopOpen("3 Dot Menu More");
                startActivity(new Intent(getActivity(), EmoticonShopActivity.class));
                break;
            case R.id.im_sending_iv:
                startActivity(new Intent(getActivity(), FavoriteMessageActivity.class));
                break;
            case R.id.more_group_pick_row:
            {
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), ContactPickerActivity.class);
                // Result code 9 takes this group pick, capped at 5 contacts, back to
                // handleActivityResult.
                intent2.putExtra("picker_selection_type", 1);
                intent2.putExtra("picker_contact_type", 0);
                intent2.putExtra("picker_count_limit", 5);
                ((BaseActivity) getActivity()).launchActivityForResult(intent2, 9);
                break;
            }
            case R.id.more_contact_pick_row:
            {
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), ContactPickerActivity.class);
                intent3.putExtra("picker_selection_type", 1);
                intent3.putExtra("picker_contact_type", 0);
                // Same picker with a cap of 4, returning under code 10.
                intent3.putExtra("picker_count_limit", 4);
                ((BaseActivity) getActivity()).launchActivityForResult(intent3, 10);
                break;
            }
            case R.id.more_media_row:
                startActivity(new Intent(getActivity(), MediaSettings.class));
                break;
            case 2131362239:
            {
                // With no CHANNEL_URL stored the click does nothing.
                String url = RcsAppContext.instance.getSettingsManager().getSettings().getString("CHANNEL_URL", null);
                if (url == null)
                    break;
                TContact contact = RcsAppContext.instance.getSelfContact();
                StringBuilder webUrl = new StringBuilder(url);
                // User id and mobile number are Base64-encoded into the query. A user id of 123
                // becomes "MTIz", giving "<url>?u=MTIz&m=<encoded mobile>&t=2". A self contact and
                // a non-null mobile number are required.
                webUrl.append("?u=").append(Base64Util.encode(String.valueOf(contact.getUserId()).getBytes())).append("&m=").append(Base64Util.encode(contact.getMobile().getBytes())).append("&t=2");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("content", webUrl.toString());
                startActivity(intent);
                break;
            }
            case R.id.more_chat_settings_row:
                AnalyticsTracker.getClickTracker().trackClick("Chat Settings");
                startActivity(new Intent(getActivity(), MessageSettingActivity.class));
                break;
            case R.id.more_invite_row:
                NavigationUtils.openMultipleList(getActivity(), null, null);
                break;
            case R.id.more_app_center_row:
            {
                int langSetting = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
                FavoriteTypeRegistry.getInstance().getClass();
                // The stored language index is turned into a language code, and the code then
                // decides the lang parameter.
                String lang = FavoriteTypeRegistry.getLanguageCode(langSetting);
                // The app center page takes 1 for Chinese and 0 for any other language
                if (lang.equals(Locale.ENGLISH.getLanguage()))
                    langSetting = 0;
                else if (lang.equals(Locale.CHINESE.getLanguage()))
                    langSetting = 1;
                else
                    langSetting = 0;
                // With APP_CENTER_URL "X" and the Chinese code "zh", the page opened is
                // "X?type=2&lang=1"; English or any other language gives lang=0.
                String url2 = RcsAppContext.instance.getSettingsManager().getSettings().getString("APP_CENTER_URL", null) + "?type=" + 2 + "&lang=" + langSetting;
                Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
                intent2.putExtra("content", url2);
                startActivity(intent2);
                break;
            }
            case R.id.more_about_row:
            {
                AnalyticsTracker.getClickTracker().trackClick("About");
                int step = RcsAppContext.instance.getSettingsManager().getSettings().getInt(-1, "UPGRADE_HINT_STEP");
                // Opening About marks the upgrade hint as seen. Storing 3 keeps refreshUpgradeHint
                // from showing the badge again.
                if (step >= 0 && step < 3)
                {
                    upgradeBadge.setVisibility(View.GONE);
                    RcsAppContext.instance.getSettingsManager().getSettings().putInt(3, "UPGRADE_HINT_STEP");
                }
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            }
            case R.id.more_more_row:
                // When checkOfflineToast returns true nothing else happens; otherwise scanning
                // needs camera permission.
                if (!ChatTextFormatter.checkOfflineToast(getActivity()))
                    if (PermissionUtils.hasCameraPermission(getContext()))
                    {
                        AnalyticsTracker.getEventTracker().qrScanSource = "Chats 3-Dot Menu More";
                        BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 400L, 101L, 1000L, 4001011000L, 0, 1L);
                        new QrScanner(this).startScan(null);
                    }
                    else
                    {
                        // After a permission request, onDataReceived is where a result code of 0
                        // with no FALSE value starts the scan.
                        PermissionUtils.requestCameraPermission(getActivity());
                    }
                break;
            case R.id.more_account_row:
                startActivity(new Intent(getActivity(), AccountAndPrivacy.class));
                break;
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // The ad is released and the field cleared, so the next setupContent builds a new one.
        if (adView != null)
        {
            adView.onDestroy();
            adView = null;
        }
    }

    @Override
    public final void onReceive(String intent, int i, Bundle bundle)
    {
        if ("NOTIFY_UPDATE_SELF_CARD".equals(intent))
            loadSelfCard();
        else if ("NOTIFY_UPDATE_SELF_AVATAR".equals(intent))
        {
            // A self-avatar update reloads the card only for this one code.
            if (i == 1048579)
                loadSelfCard();
        }
        else if ("NOTIFY_GET_CARD".equals(intent))
        {
            long userId = bundle.getLong("user_id");
            ActiveUser activeUser = RcsAppContext.instance.activeUser;
            // A card broadcast reloads only when it is about the logged-in user's own id.
            if (activeUser != null && userId == activeUser.userId)
                loadSelfCard();
        }
        else if ("NOTIFY_THEME_TEXT_COLOR".equals(intent))
            loadSelfCard();
        else if ("NOTIFY_EMOTICON_NEW".equals(intent))
            refreshEmoticonBadge();
        else if ("NOTIFY_UPGRADE_HINT".equals(intent))
            refreshUpgradeHint();
        else if (intent.equals("NOTIFY_INVITE_FRIEND_TINY_URL") && invitePending && getActivity() != null && !getActivity().isFinishing())
        {
            String str = bundle.getString("KEY");
            // A missing KEY means no link was obtained, so a failure toast is shown instead of the
            // share sheet.
            if (str == null)
            {
                ToastUtils.show(R.string.loading_failed, getActivity());
            }
            else
            {
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.TEXT", RcsAppContext.instance.getContext().getResources().getString(R.string.general_invite_message, str));
                intent2.putExtra("android.intent.extra.TITLE", "Invite friends via");
                intent2.setType("text/plain");
                // No package is set, so the system picks among all apps that accept ACTION_SEND
                // with text/plain.
                intent2.setPackage(null);
                try {
                    startActivity(intent2);
                }
                catch (Exception e)
                {
                }
            }
            // Runs after both success and failure, so the progress always closes and later link
            // broadcasts are ignored until the row is clicked again.
            ProgressDialogMananger.hideProgressDialg();
            invitePending = false;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A request is sent to the main listener each time the screen resumes.
        RcsAppContext.instance.getMainListener().send(androidx.appcompat.app.CinRequestHandler.createRequest(101L, (byte) 1));
        if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOW_AUTOREGISTER_DIALOG", false))
        {
            // The flag is cleared before the profile opens, so this auto-register prompt opens the
            // profile only once.
            RcsAppContext.instance.getSettingsManager().getSettings().putBoolean("SHOW_AUTOREGISTER_DIALOG", false);
            startActivity(new Intent(getActivity(), PersonalCardActivity.class));
        }
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup viewGroup, View rootView, Bundle bundle)
    {
        myProfileRow = rootView.findViewById(R.id.more_my_profile_row);
        inviteRow = rootView.findViewById(R.id.more_invite_row);
        // These two views get the click listener here rather than in setupContent. Id 2131362239
        // is handled by the CHANNEL_URL case in onClick.
        rootView.findViewById(2131363051).setOnClickListener(this);
        rootView.findViewById(2131362239).setOnClickListener(this);
        groupPickRow = rootView.findViewById(R.id.more_group_pick_row);
        contactPickRow = rootView.findViewById(R.id.more_contact_pick_row);
        favoritesRow = rootView.findViewById(R.id.im_sending_iv);
        appCenterRow = rootView.findViewById(R.id.more_app_center_row);
        moreRow = rootView.findViewById(R.id.more_more_row);
        profileCard = rootView.findViewById(R.id.more_profile_card);
        headerView = rootView.findViewById(R.id.more_header_view);
        inviteFriendsRow = rootView.findViewById(R.id.public_card_item_holder_card_view_09d7);
        chatSettingsRow = rootView.findViewById(R.id.more_chat_settings_row);
        accountRow = rootView.findViewById(R.id.more_account_row);
        aboutRow = rootView.findViewById(R.id.more_about_row);
        // The upgrade badge is looked up inside the about row, not the whole layout.
        upgradeBadge = aboutRow.findViewById(R.id.more_upgrade_badge);
        voiceRow = rootView.findViewById(R.id.more_voice_row);
        mediaRow = rootView.findViewById(R.id.more_media_row);
        TextView nameTextView = rootView.findViewById(R.id.more_name_text_view);
        View[] views = new View[]{headerView, nameTextView};
        // profileCard is passed to AvatarDisplayHelper in loadSelfCard, with the header and name
        // views stored on it as its tag.
        profileCard.setTag(views);
        levelIcon = rootView.findViewById(R.id.more_level_icon);
        nameText = rootView.findViewById(R.id.card_name);
        statusText = rootView.findViewById(R.id.public_card_item_holder_card_view);
        emoticonBadge = rootView.findViewById(R.id.more_emoticon_badge);
        emoticonShopRow = rootView.findViewById(R.id.more_emoticon_shop_row);
        adContainer = rootView.findViewById(R.id.more_ad_container);
        dividerTop = rootView.findViewById(R.id.more_divider_top);
        dividerMiddle = rootView.findViewById(R.id.more_divider_middle);
        dividerBottom = rootView.findViewById(R.id.more_divider_bottom);
        moreRow.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_more;
    }

    @Override
    public final void setupContent()
    {
        Boolean isAdsEnabled = RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("IS_ADS_ENABLED_FOR_SETTINGS", false);
        // The ad is set up only when IS_ADS_ENABLED_FOR_SETTINGS is true; otherwise adContainer
        // stays empty.
        if (isAdsEnabled)
        {
            try
            {
                if (adView == null)
                {
                    // Built once and reused on later calls, which only attach the container and
                    // cache again.
                    adView = new JioAdView(requireContext(), "YOUR_AD_SPOT_ID", JioAdView.AD_TYPE.DYNAMIC_DISPLAY);
                    adView.setAdListener(new JioAdCallbackListener(this, 1));
                    ArrayList displaySizeList = new ArrayList();
                    // Only the 300x250 display size is requested.
                    displaySizeList.add(Constants.DynamicDisplaySize.SIZE_300x250);
                    adView.setDisplayAdSize(displaySizeList);
                }
                adView.setContainer(adContainer);
                adView.cacheAd();
            }
            catch (Exception e)
            {
            }
        }

        emoticonShopRow.setOnClickListener(this);
        myProfileRow.setOnClickListener(this);
        inviteRow.setOnClickListener(this);
        groupPickRow.setOnClickListener(this);
        contactPickRow.setOnClickListener(this);
        // The favorites row is hidden and gets no click listener here, though onClick still has a
        // case for its id.
        favoritesRow.setVisibility(View.GONE);
        appCenterRow.setOnClickListener(this);
        moreRow.setOnClickListener(this);
        inviteFriendsRow.setOnClickListener(this);
        chatSettingsRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        voiceRow.setOnClickListener(this);
        mediaRow.setOnClickListener(this);
        // Fills the card and both badges once at setup; after that, broadcasts call the same three
        // methods.
        loadSelfCard();
        refreshEmoticonBadge();
        refreshUpgradeHint();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBar)
    {
        navBar.setTitleRes(R.string.general_setting);
    }
}
