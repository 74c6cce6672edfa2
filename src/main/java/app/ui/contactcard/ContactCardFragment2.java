/*
 * Shows one phone number of a contact as a card: avatar, name, mood line, number with its type
 * label, and a row of action buttons. The visibility, enabled state and label colour of each
 * button follow the contact's RCS state. Each refresh runs in a fixed order: enableAllActions
 * resets every action, the update methods set the header and buttons, and disableAllActions runs
 * last. onReceive reruns all or part of that sequence when a matching broadcast arrives, sometimes
 * after reloading contact. onClick handles taps on the buttons, the number and the avatar, using
 * contact and phoneNumber, which the parent fills in before the card is shown.
 */
package app.ui.contactcard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactDAO;
import com.normevex.jiochatapp.database.dao.social.SocialContactNotifyDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.socket.AnalyticsTracker;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import app.notify.DialogUtils;
import app.social.ContactNotifyManager;
import contact.sort.AvatarDisplayHelper;
import kotlinx.coroutines.y_2;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.utils.ContactDataLabelUtil;
import res.ResourceCache;
import toast.ToastUtils;

import util.StringUtils;

import java.util.ArrayList;

/**
 * ContactCardsFragment creates one of these per number and sets contact, isFriend, phoneNumber,
 * relationType and label directly before calling replaceFragment, so these fields must be set
 * before the views are built.
 */
public class ContactCardFragment2 extends BaseContactFragment implements View.OnClickListener {

    /**
     * Bound to R.id.user_num_val; a tap opens the dialer with the number shown in tvPhoneNumber.
     */
    public View btnDial;
    public TextView tvPhoneNumber;
    public TextView tvRelation;
    /**
     * Clickable avatar in the header; a tap opens the portrait screen only when the avatar is
     * already cached.
     */
    public ContactHeaderView headerAvatar;
    public TextView tvName;
    public ImageView ivNameIcon;
    /**
     * Row holding tvDescription; hidden unless updateDescription finds an expression or a mood to
     * show.
     */
    public View descriptionRow;
    public TextView tvDescription;
    public ImageView ivStatus;


    /**
     * Bound to R.id.btn_profile; updateActionButtons always makes it visible, and onClick branches
     * on isFriend for it.
     */
    public View btnProfile;
    public ImageView ivChat;
    public TextView tvProfileLabel;

    /**
     * Bound to R.id.btn_timeline; shown only for RCS-active contacts.
     */
    public View btnGroupInfo;
    public ImageView ivCall;
    public TextView tvGroupLabel;

    /**
     * Bound to R.id.bt_voice; updateActionButtons always hides it, though enableAllActions and
     * disableAllActions still change its enabled state.
     */
    public View btnInvite;
    public ImageView ivVideo;
    public TextView tvInviteLabel;

    /**
     * Bound to R.id.btn_groupchat; updateActionButtons enables it together with ivFavorite only
     * when the contact has a user id.
     */
    public View btnPrimaryAction;
    public ImageView ivFavorite;
    public TextView tvFavoriteLabel;

    /**
     * Bound to R.id.btn_delete; shown only for contacts that are not RCS-active, and its tap opens
     * an invite confirmation.
     */
    public View btnDelete;
    public ImageView ivMore;
    public TextView tvActionLabel;

    // --- Cached arguments ---
    public String phoneNumber;
    /**
     * Free-text label shown in brackets when relationType is 1.
     */
    public String label;
    /**
     * Number type taken from the phone data item; 1 selects label, and any other value is turned
     * into text by ContactDataLabelUtil.
     */
    public int relationType;
    public RelativeLayout layoutHeader;

    public String pendingTag = null;

    /**
     * The parent sets this to false at creation; onClick recomputes it from contact.isRcsActive()
     * on every tap.
     */
    public boolean isFriend = false;

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }

    /**
     * Adds eight broadcast actions on top of the base filter, and onReceive has a branch for each
     * of them. Calling super first keeps the base class's actions.
     */
    @Override
    public final void configureFilter(IntentFilter filter) {
        super.configureFilter(filter);
        StringUtils.addActions(filter,
                "NOTIFY_GET_USER_AVATAR_THUMB",
                "NOTIFY_CONTACT_FAVOR_CHANGE",
                "NOTIFY_HANDLE_BLACK_LIST",
                "NOTIFY_USER_ID_REFRESH");
        StringUtils.addActions(filter,
                "NOTIFY_GET_CARD",
                "NOTIFY_INVITE_BY_SMS",
                "NOTIFY_GET_INVITE_REFERRAL_CODE",
                "NOTIFY_CONTACT_DB_REGRESH");
    }

    // ------------------------------------------------------------------
    // Action button state
    // ------------------------------------------------------------------

    public final void updateActionButtons() {
        // hasJoynId drives enabled state and isRcs drives which buttons are shown. A null contact
        // counts as false for both, so it gets the non-RCS layout with the primary and delete
        // actions disabled.
        boolean hasJoynId = contact != null && contact.hasUserId();
        boolean isRcs = contact != null && contact.isRcsActive();

        // The background and label of the primary action switch together. RCS-active contacts get
        // the first resource and the chat text; others get the second resource and the free SMS
        // text.
        int favSetResId = isRcs ? 2131231146 : 2131231147;
        ivFavorite.setBackgroundResource(favSetResId);
        tvFavoriteLabel.setText(getActivity().getString(isRcs ? R.string.contact_chat : R.string.general_freesms));

        btnProfile.setVisibility(View.VISIBLE);
        btnPrimaryAction.setVisibility(View.VISIBLE);

        // Group info and delete are exclusive: exactly one of the two is visible, chosen by isRcs.
        btnGroupInfo.setVisibility(isRcs ? View.VISIBLE : View.GONE);
        btnInvite.setVisibility(View.GONE);
        btnDelete.setVisibility(isRcs ? View.GONE : View.VISIBLE);

        if (hasJoynId) {
            btnPrimaryAction.setEnabled(true);
            ivFavorite.setEnabled(true);
            tvFavoriteLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));
            tvActionLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));
        } else {
            // In this branch hasJoynId is false, so these calls disable the primary action, its
            // icon and its label.
            btnPrimaryAction.setEnabled(hasJoynId);
            ivFavorite.setEnabled(hasJoynId);
            tvFavoriteLabel.setEnabled(hasJoynId);
            // Both labels get the not-clickable colour, so the greyed state is visible and not
            // only the disabled touch state.
            tvFavoriteLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));
            tvActionLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));
        }

        // Delete follows the user id regardless of whether it is visible.
        btnDelete.setEnabled(hasJoynId);
        ivMore.setEnabled(hasJoynId);
    }

    // ------------------------------------------------------------------
    // State management
    // ------------------------------------------------------------------

    public final void disableAllActions() {
        // Runs after the other update methods in every refresh, so for a contact where isRcsBlack
        // is true it overrides whatever they enabled. Otherwise it changes nothing and the earlier
        // state stands.
        if (contact != null && contact.isRcsBlack()) {

            btnProfile.setEnabled(false);
            ivChat.setEnabled(false);
            tvProfileLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));

            btnGroupInfo.setEnabled(false);
            ivCall.setEnabled(false);
            tvGroupLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));

            btnInvite.setEnabled(false);
            ivVideo.setEnabled(false);
            tvInviteLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));

            btnPrimaryAction.setEnabled(false);
            ivFavorite.setEnabled(false);
            tvFavoriteLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));

            btnDelete.setEnabled(false);
            ivMore.setEnabled(false);
            tvActionLabel.setTextColor(getResources().getColor(R.color.contact_list_action_item_text_color_notclick));
        }
    }

    // ------------------------------------------------------------------
    // Info header updates
    // ------------------------------------------------------------------

    public final void updateDescription() {
        // Hidden first, so a contact that lost its mood or expression, or stopped being
        // RCS-active, does not keep an old row.
        descriptionRow.setVisibility(View.GONE);
        if(contact != null && contact.isRcsActive()) {
            int expression = contact.getExpression();
            String mood = contact.getRcsMood();

            if (expression > 0 || !TextUtils.isEmpty(mood)) {
                // getLevelIcon turns the expression into the resource id that is loaded below; a
                // level of 0 means no icon is drawn.
                int level = expression > 0 ? PermissionUtils.getLevelIcon(expression) : 0;

                String description = "";
                String area = "";
                String moodString = "";
                if (level > 0) {
                    // Two spaces reserve room for the icon: the ImageSpan covers only the first,
                    // and the second separates icon from mood. With mood "Happy", area becomes "
                    // Happy" (7 characters) and the span covers index 0 to 1.
                    area += "  ";
                }
                if (!TextUtils.isEmpty(mood)) {
                    moodString = mood.trim();
                    area = new StringBuilder(area).append(moodString).toString();
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(area);
                if (level > 0) {
                    Resources res = RcsAppContext.instance.getContext().getResources();
                    Drawable drawable = ResourceCache.loadDrawable(res, level, null);
                    // Bounds must be set before the ImageSpan draws the drawable; here it is a
                    // 14dp square aligned to the text baseline.
                    int size = ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 14.0F);
                    drawable.setBounds(0, 0, size, size);
                    ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                    ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Spoken label of the level icon
                    for (int i = 0; i < 20; i++) {
                        // Scans the first 20 entries of iconIds for the level and stops at the
                        // first match. The matching index picks the spoken label in labelResIds,
                        // where -1 means the icon gets no label.
                        if (PermissionUtils.iconIds[i] == level) {
                            int resId = PermissionUtils.labelResIds[i];
                            if (resId != -1) {
                                description = getResources().getString(R.string.mood_description).concat(". ").concat(getResources().getString(resId)
                                        + ". ");
                            }
                            break;
                        }
                    }
                }

                // More than two characters means there is mood text beyond the icon padding; an
                // icon alone gives length 2 and adds nothing. Without an icon, a mood of one or
                // two characters also stays at length 2 or less, so it gets no spoken mood text
                // either.
                if (ssb.length() > 2) {
                    description = description.concat(getResources().getString(R.string.profile_impresa).concat(". " + area));
                }
                // Screen readers get description, built from label strings, instead of the spanned
                // text with its image.
                tvDescription.setContentDescription(description);

                tvDescription.setText(ssb);
                descriptionRow.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateName() {
        if (contact != null && contact.isRcsActive()) {
            String displayName = contact.getRcsName();
            // A name equal to "Test User" is replaced by the mobile number, and an empty name also
            // falls back to it. The no-name string shows only when both are empty.
            if (!TextUtils.isEmpty(displayName) && (displayName.equals("Test User"))) {
                displayName = contact.resolveMobileNum();
            }
            if (TextUtils.isEmpty(displayName)) {
                if (!TextUtils.isEmpty(contact.resolveMobileNum())) {
                    displayName = contact.resolveMobileNum();
                }
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = getString(R.string.contact_noname);
            }
            tvName.setText(displayName);
            tvName.setVisibility(View.VISIBLE);
            ivNameIcon.setVisibility(View.VISIBLE);
            // Styling is skipped when the fragment is detached; by then the name text and
            // visibility are already set.
            if(getActivity() == null) {
                return;
            }
            tvName.setTextColor(Color.BLACK);
            tvName.setTextSize(16);
        } else {
            tvName.setVisibility(View.GONE);
            ivNameIcon.setVisibility(View.GONE);
        }
    }

    public final void updateNumber() {
        // The number is always shown; only its colour and size depend on RCS state: black at 16
        // for RCS-active, light grey at 14 otherwise.
        tvPhoneNumber.setText(phoneNumber);
        if (contact != null && contact.isRcsActive()) {
            tvPhoneNumber.setTextColor(Color.BLACK);
            tvPhoneNumber.setTextSize(16);
        } else {
            tvPhoneNumber.setTextColor(RcsAppContext.instance.getContext().getResources().getColor(R.color.grey_light));
            tvPhoneNumber.setTextSize(14);
        }
        String relationText = null;
        // For relationType 1 the stored label is shown as is, so label "Work" ends up as "[ Work
        // ]". Any other type is turned into text by ContactDataLabelUtil, and an empty result
        // hides the row.
        if (relationType != 1) {
            Context context = RcsAppContext.instance.getContext();
            relationText = ContactDataLabelUtil.getLabelTypeString(context, relationType);
        } else {
            relationText = label;
        }

        if (!TextUtils.isEmpty(relationText)) {
            relationText = "[ " + relationText + " ]";
            tvRelation.setText(relationText);
            tvRelation.setVisibility(View.VISIBLE);
        } else {
            tvRelation.setVisibility(View.GONE);
        }
    }

    public final void updateAvatar() {
        if (contact != null && contact.isRcsActive()) {
            // The header layout and contact go to AvatarDisplayHelper.showAvatar. The header
            // avatar below then gets a circular default image and an 18dp square icon size.
            AvatarDisplayHelper.showAvatar(layoutHeader, contact, 2131231215, false);
            headerAvatar.setVisibility(View.VISIBLE);
            headerAvatar.setDefaultImage(2131231875);
            headerAvatar.circle = true;
            int size = ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 18.0F);
            int size2 = ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 18.0F);
            headerAvatar.iconWidth = size;
            headerAvatar.iconHeight = size2;
            // circle and the icon sizes are plain field writes that cannot redraw the view, so
            // invalidate is needed to apply them.
            headerAvatar.invalidate();

        } else {
            headerAvatar.setVisibility(View.GONE);
        }
    }

    public final void openPortrait() {
        if (contact == null) return;
        // Only a cached avatar opens the portrait screen; otherwise the call does nothing.
        boolean isAvatarCached = AvatarDisplayHelper.isAvatarCached(getContext(), contact);
        if (isAvatarCached) {
            Intent intent = new Intent(RcsAppContext.instance.getContext(), ContactPortraitActivity.class);
            intent.putExtra("user_id", contact.getUserId());
            intent.putExtra("KEY", contact.getPortraitCrc());
            // The activity is started from the application context, which Android only allows with
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RcsAppContext.instance.getContext().startActivity(intent);
        }
    }

    @Override
    public final void setupContent() {
        // enableAllActions resets every action first, and the update methods then decide
        // visibility and enabled state. disableAllActions runs last, so a contact where isRcsBlack
        // is true ends fully greyed out.
        enableAllActions();
        updateAvatar();
        ivStatus.setVisibility(View.GONE);
        updateName();
        updateDescription();
        updateNumber();
        updateActionButtons();
        disableAllActions();

        // A card opened by voice command shows the portrait once; the extra is then set to false
        // on the activity's intent, so later setupContent calls do not open it again. All cards
        // share the host activity's intent, so only the first card to reach this point opens the
        // portrait.
        boolean fromVoiceCommand = getActivity().getIntent().getBooleanExtra("RCS_CARD_FROM_VOICE_COMMAND", false);
        if (fromVoiceCommand) {
            openPortrait();
            getActivity().getIntent().putExtra("RCS_CARD_FROM_VOICE_COMMAND", false);
        }
    }

    public final void enableAllActions() {
        // With no contact nothing is reset, and the views keep whatever state they had before.
        if(contact == null) return;

            btnProfile.setEnabled(true);
            ivChat.setEnabled(true);
                tvProfileLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));

            btnGroupInfo.setEnabled(true);
            ivCall.setEnabled(true);
        tvGroupLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));

            btnInvite.setEnabled(true);
            ivVideo.setEnabled(true);
                tvInviteLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));

            btnPrimaryAction.setEnabled(true);
            ivFavorite.setEnabled(true);
            tvFavoriteLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));

            btnDelete.setEnabled(true);
            ivMore.setEnabled(true);
            tvActionLabel.setTextColor(ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, getContext()));
    }

    // ------------------------------------------------------------------
    // Click handling
    // ------------------------------------------------------------------

    @Override
    public final void onClick(View v) {
        // Taps that arrive while the host activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) return;

        int id = v.getId();
        // Taken fresh on each tap, so a contact that became RCS-active after the card was built is
        // handled as one.
        isFriend = contact == null ? false : contact.isRcsActive();
        switch (id) {
            case R.id.btn_profile:
                    // Each branch records a usage counter through BuriedPointDAO before acting;
                    // the constants differ per button.
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 104L,
                            1001L, 4001041001L, 0, 1L);
                // For RCS-active contacts, a one-element participant list with the user id and
                // mode 0 goes to y_2.f, and the result goes to startAudioOrVideoCall. Other
                // contacts pass phoneNumber to y_2.p, and that intent is started with
                // startActivitySafely.
                if (isFriend) {
                    AnalyticsTracker.getInstance().trackPage(
                            "Profile Page", true);
                    final ArrayList<Long> participantIds = new ArrayList<Long>();
                    participantIds.add(contact.getUserId());
                    Intent intent = y_2.f(getActivity(), participantIds, contact.getMobileNum(), 0);
                    NavigationUtils.startAudioOrVideoCall(getActivity(), intent);
                } else {
                    Intent intent = y_2.p(RcsAppContext.instance.getContext(), phoneNumber);
                    NavigationUtils.startActivitySafely(RcsAppContext.instance.getContext(), intent);
                }

                break;
            case R.id.btn_groupchat:
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 104L,
                            1000L, 4001041000L, 0, 1L);
                // openRcs is the inverse of isFriend and is passed on to openChatWithBundle.
                boolean openRcs = !isFriend;
                // finish() only schedules the activity to close, so getActivity() below still
                // returns it and can start the chat. Any open GroupCardActivity is closed as well.
                getActivity().finish();
                if (GroupCardActivity.currentInstance != null) {
                    GroupCardActivity.currentInstance.finish();
                }
                // The group-info event is logged only when this card sits inside a
                // GroupCardActivity; the profile event is logged in every case.
                if (getActivity() instanceof GroupCardActivity) {
                    AnalyticsTracker.getTracker().trackEvent(0, "Group Info Page");
                }
                AnalyticsTracker.getTracker().trackEvent(0, "Profile Page");
                NavigationUtils.openChatWithBundle(getActivity(), contact.getDbRowId(), contact.getUserId(), 0, contact.getMobileNum(),openRcs, -1L, null);
                break;
            case R.id.btn_timeline:
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 104L,
                            1002L, 4001041002L, 0, 1L);
                    AnalyticsTracker.getInstance().trackPage(
                            "Profile Page", true);
                    final ArrayList<Long> participantIds = new ArrayList<Long>();
                    participantIds.add(contact.getUserId());
                    // Same path as the RCS branch of btn_profile, but it passes mode 1 and
                    // resolveMobileNum and does not check isFriend.
                    Intent intent = y_2.f(getActivity(), participantIds, contact.resolveMobileNum(), 1);
                    NavigationUtils.startAudioOrVideoCall(getActivity(), intent);
                break;
            case R.id.bt_voice:
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 104L,
                            1003L, 4001041003L, 0, 1L);
                final ContactNotifyManager socialCoverManager = RcsAppContext.instance.getSocialCoverManager();
                long userId = contact.getUserId();
                ContentResolver resolver = socialCoverManager.resolver;
                // An existing social contact row opens personal topics directly. Otherwise a
                // confirmation dialog asks first, and its answer comes back to this fragment
                // through MultiDispatchListener.
                if (SocialContactDAO.get(resolver, userId) != null) {
                    NavigationUtils.openPersonalTopics(getActivity(), contact.getUserId(),
                            contact.getDisplayName());
                } else {
                    SocialContactNotifyDAO.getSocialContactNotify(resolver, userId, 1, 0);
                    DialogUtils.showConfirmDialog(getActivity(), 0, getString(R.string.contact_addtitle),
                            getString(R.string.contact_viewsocial), getString(R.string.general_add),
                            getString(2131951875), new MultiDispatchListener(this,
                                    16), true);
                }
                break;
            case R.id.btn_delete:
                {
                    // The dialog names the contact by phonebook name, or by mobile number when the
                    // phonebook name is empty.
                    String displayName = !TextUtils.isEmpty(contact.resolvePhonebookName())
                            ? contact.resolvePhonebookName() : contact.resolveMobileNum();
                    DialogUtils.showConfirmDialog(getActivity(), 0, null,
                            getString(R.string.popup_invite, displayName),
                            getString(2131951893), getString(2131951875),
                            new MultiTypeListener(this, 18), true);
                }
                break;
            case R.id.header_avatar:
                openPortrait();
                break;
            case R.id.user_num_val:
                // Empty number text skips both the counter and the dialer.
                if (!TextUtils.isEmpty(tvPhoneNumber.getText())) {
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),
                            null, 400L, 104L,
                            1010L, 4001041010L, 0, 1L);
                    Uri uri = Uri.parse("tel:" + tvPhoneNumber.getText());
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent2 = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent2);
                    } catch (Exception e) {
                        // no dialer app: the tap does nothing
                    }
                }
                break;
        }
    }

    // ------------------------------------------------------------------
    // Broadcast
    // ------------------------------------------------------------------

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
        // Returns before super, so the base class also gets no broadcasts once the activity is
        // finishing.
        if (getActivity() == null|| getActivity().isFinishing()) return;

        super.onReceive(action, resultCode, bundle);

        if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
            // Avatar thumbnails arrive for any user; only the one matching this card's user id
            // redraws the avatar.
            long userId = bundle.getLong("user_id");
            if (contact != null && (contact.getUserId() == userId)) {
                updateAvatar();
            }
        } else if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
            // Favourite changes rerun the setupContent sequence without the avatar and
            // voice-command steps; blacklist changes below do the same.
            enableAllActions();
            ivStatus.setVisibility(View.GONE);
            updateName();
            updateDescription();
            updateNumber();
            updateActionButtons();
            disableAllActions();
        }  else if ("NOTIFY_HANDLE_BLACK_LIST".equals(action)) {
            enableAllActions();
            ivStatus.setVisibility(View.GONE);
            updateName();
            updateDescription();
            updateNumber();
            updateActionButtons();
            disableAllActions();
        } else if ("NOTIFY_USER_ID_REFRESH".equals(action)) {
            if (null != contact) {
                // Reloaded by database row id so the refresh sees the new user id. If the reload
                // returns null, enableAllActions does nothing and the other methods show the
                // non-RCS state.
                contact = RcsAppContext.instance.getSessionManager().getContactByKey(contact.getDbRowId());
                enableAllActions();
                updateName();
                updateDescription();
                updateNumber();
                updateActionButtons();
                disableAllActions();
            }
        } else if ("NOTIFY_GET_CARD".equals(action)) {
            // Only the card for the user id in the bundle refreshes, and unlike the other branches
            // it also redraws the avatar.
            if (contact != null && contact.getUserId() == bundle.getLong("user_id")) {
                enableAllActions();
                updateAvatar();
                updateName();
                updateDescription();
                updateNumber();
                updateActionButtons();
                disableAllActions();
            }
        } else if ("NOTIFY_INVITE_BY_SMS".equals(action)) {
            // progressDialog3 comes from the base class and is closed whatever the result.
            if (progressDialog3 != null && progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
            int result = resultCode;
            // Only result code 1048579 counts as sent; any other code shows the failure toast.
            if (1048579 == result) {
                ToastUtils.show(R.string.invite_sentsuccessfully, getActivity());
            } else {
                ToastUtils.show(R.string.invite_sendfailed, getActivity());
            }
        } else if ("NOTIFY_GET_INVITE_REFERRAL_CODE".equals(action)) {
        } else if ("NOTIFY_CONTACT_DB_REGRESH".equals(action)) {
            // The contact is looked up by phoneNumber and then again by row id. If no contact
            // matches the number, contact becomes null and the views keep their last state.
            contact = RcsAppContext.instance.getSessionManager().findContactByNumber(phoneNumber);
            if (contact != null) {
                contact = RcsAppContext.instance.getSessionManager().getContactByKey(contact.getDbRowId());
                enableAllActions();
                updateName();
                updateDescription();
                updateNumber();
                updateActionButtons();
                disableAllActions();
            }
        }
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        // Field names and view ids differ: btn_groupchat is the primary action, btn_timeline the
        // group info button and bt_voice the invite button.
        descriptionRow = view.findViewById(R.id.description_row);
        btnDial = view.findViewById(R.id.user_num_val);

        btnPrimaryAction = view.findViewById(R.id.btn_groupchat);

        btnProfile = view.findViewById(R.id.btn_profile);
        btnGroupInfo = view.findViewById(R.id.btn_timeline);
        btnInvite = view.findViewById(R.id.bt_voice);
        btnDelete = view.findViewById(R.id.btn_delete);

        ivFavorite = view.findViewById(R.id.btn_favorite_add);
        tvFavoriteLabel = view.findViewById(R.id.tv_favorite_label);
        tvActionLabel = view.findViewById(R.id.tv_groupchat);
        tvProfileLabel = view.findViewById(R.id.tv_profile);
        tvGroupLabel = view.findViewById(R.id.tv_timeline);
        tvInviteLabel = view.findViewById(R.id.tv_voice);
        ivMore = view.findViewById(R.id.btn_delete_add);
        ivChat = view.findViewById(R.id.btn_privatechat);
        ivCall = view.findViewById(R.id.btn_voice);
        ivVideo = view.findViewById(R.id.btn_timeline_add);

        ivStatus = view.findViewById(R.id.iv_jay_status);
        ivNameIcon = view.findViewById(R.id.iv_banana);

        layoutHeader = view.findViewById(R.id.header_blur);
        headerAvatar = view.findViewById(R.id.header_avatar);
        TextView tvBefore = view.findViewById(R.id.header_before);

        // The avatar and header_before views are stored as the header layout's tag; updateAvatar
        // passes that same layout to AvatarDisplayHelper.showAvatar.
        View[] arr = {headerAvatar, tvBefore};
        layoutHeader.setTag(arr);

        tvName = view.findViewById(R.id.username);
        tvPhoneNumber = view.findViewById(R.id.user_num_text);
        tvRelation = view.findViewById(R.id.user_relation_val);
        tvDescription = view.findViewById(R.id.tv_contact_description);

        // Both start hidden. updateDescription shows the row only when there is something to
        // display, and every refresh hides ivStatus again.
        descriptionRow.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);


        // All taps go to onClick, which switches on the view id; the icon and label views inside
        // the buttons get no listener of their own.
        btnProfile.setOnClickListener(this);
        btnPrimaryAction.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        btnGroupInfo.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnDial.setOnClickListener(this);
        headerAvatar.setOnClickListener(this);

        hasNavBar = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_contact_card_rcs_info;
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
