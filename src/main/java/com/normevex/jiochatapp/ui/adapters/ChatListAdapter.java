/*
 * Binds list rows for two screens chosen by the constructor's type: type 0 shows a mixed
 * conversation and search list (sessions, message search hits, contacts, groups and string
 * headers) through bindItemView, and type 1 shows contact-request rows with add and accept
 * buttons. The public fields items, itemClickListener, payload and searchKeyword are read at bind
 * time, so they must be set before the list draws, with setItems replacing the rows and notifying
 * the list. Rows reuse a view holder kept in the view's tag, so each bind first resets visibility,
 * images and listeners, then shows the one section that fits the item. Row buttons get small
 * listener objects carrying this adapter, the item and an action index. The helpers here open
 * conversations, start call intents, launch the group member picker and show contact or group
 * dialogs.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Dialog;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageLastToShow;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.NavigationUtils;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import com.normevex.jiochatapp.manager.SearchManager;
import app.session.FavoriteTypeRegistry;
import app.session.PublicAccountReceiver;
import app.config2.RcsSessionInfo;
import app.contact.sync.ContactSyncHelper;
import app.socket.AnalyticsTracker;
import contact.sort.AvatarDisplayHelper;
import phonetype.ScreenUtils;
import sync.record.ContactMessageHolder;
import com.dalnetix.util.CinHelper;
import app.imaging.ImageUtils;
import viewholder.ContactRequestHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseAdapter, so the hosting list pulls rows through getCount, getItemViewType and
 * getView as they scroll into view; binding is redone on each call, and the only results kept
 * between calls are the spans cached on ContactItemViewModel objects and the row map held in mode
 * 1.
 */
public final class ChatListAdapter extends BaseAdapter {

    // Adapter mode: 1 = contact rows with action buttons, any other value = chat and contact list rows
    public final int type;
    /**
     * Needed for resources, inflation and starting activities; startGroupSelector casts it to
     * BaseActivity, so that path requires the adapter to be built with such an activity.
     */
    public final Context context;
    /**
     * Rows in display order. Mode 0 expects RCSSession, RcsSessionInfo, ContactItemViewModel,
     * RCSGroup or String elements; mode 1 casts each element to ContactMessageHolder. setItems
     * stores the caller's list reference rather than a copy, so later changes to it appear after
     * the next notify.
     */
    public List items = new ArrayList<>();
    /**
     * Untyped slot with two uses: startChat stores the contact's phone number here, and mode-1
     * getView casts it to a View.OnClickListener for the add and accept buttons, so in mode 1 the
     * listener placed here is what those buttons fire.
     */
    public Object payload;
    /**
     * Attached to the root view of each bound row in both modes; the adapter does not handle row
     * taps itself, and the holder's tagObject (mode 0) or the message tag on itemLayout (mode 1)
     * keeps the bound item reachable from the tapped views.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Width in pixels left for the mode-0 last-message preview; the constructor sets it to the
     * screen width minus 155dp, and the type-1 branch leaves it at 0.
     */
    public int textWidth = 0;
    /**
     * Mode 1 holds the LayoutInflater that getView casts and uses; other modes hold the object
     * FavoriteTypeRegistry.getLocale returns for the current language index, and bindItemView
     * inflates through View.inflate instead of this field.
     */
    public final Object inflater;
    /**
     * Typed Serializable because it carries two kinds of value: for mode 0 the search keyword as a
     * String, cast in setHighlightedText and the group branch of bindItemView; for mode 1 the
     * HashMap the constructor creates, which getView fills with message-to-row-view entries.
     */
    public Serializable searchKeyword;

    /**
     * Does not open a chat: it stores the contact's number in payload and, when no invite referral
     * code is saved yet and a referral manager exists, hands the number to that manager to check
     * and send an invite.
     */
    public static void startChat(ChatListAdapter adapter, ContactItemViewModel contact) {
        // Must come before the call below, which reads the number back out of payload.
        adapter.payload = contact.telnum;
        if (RcsAppContext.instance.getSettingsManager().getPreferences().getInviteReferralCode() == null
                && RcsAppContext.instance.getInviteReferralManager() != null) {
            RcsAppContext.instance.getInviteReferralManager().checkAndSendInvite(adapter.context, (String) adapter.payload);
        }
    }

    /**
     * Looks the contact up by phone number first, then falls back to the user id. The lookup only
     * decides the non-RCS flag passed to openChatWithBundle.
     */
    public static void openConversation(ChatListAdapter adapter, ContactItemViewModel contact) {
        TContact tContact = RcsAppContext.instance.getSessionManager().getContactByNumber(contact.telnum);
        if (tContact == null) {
            tContact = RcsAppContext.instance.getSessionManager().getContactById(contact.id);
        }
        // The session id handed on is the model's own id in both branches, whichever lookup
        // produced tContact.
        long tcid = contact.id;
        // Assistant ids open with session type 6 and all others with type 0; the other arguments
        // match. The non-RCS flag is true only when a contact was found and is not RCS active, so
        // a contact missing from both lookups is passed as false.
        if (CinHelper.isAssistant(tcid)) {
            NavigationUtils.openChatWithBundle(adapter.context, contact.contactId, tcid, 6, contact.telnum,
                    tContact != null && !tContact.isRcsActive(), -1L, null);
        } else {
            NavigationUtils.openChatWithBundle(adapter.context, contact.contactId, tcid, 0, contact.telnum,
                    tContact != null && !tContact.isRcsActive(), -1L, null);
        }
    }

    /**
     * Wraps the contact's id in a one-element list, builds an intent from the context, that list,
     * the phone number and the value 1, logs a Contact List analytics event, then starts the
     * intent through startActivitySafely.
     */
    public static void shareContact(ChatListAdapter adapter, ContactItemViewModel contact) {
        ArrayList list = new ArrayList<>();
        list.add(Long.valueOf(contact.id));
        Intent intent = kotlinx.coroutines.y_2.f(adapter.context, list, contact.telnum, 1);
        AnalyticsTracker.getInstance().trackEvent("Contact List", true);
        NavigationUtils.startActivitySafely(adapter.context, intent);
    }

    /**
     * Shows the quick-action dialog for a contact: chooses icon states from whether it has a user
     * id and is active, fills in name and avatar, then binds one ContactDialogClickListener per
     * icon with action indexes 0 to 5.
     */
    public final void showContactDialog(ContactItemViewModel contact) {
        long userId = contact.id;
        // Positive ids and assistant ids count as registered; for example id 0, or a negative id
        // that is not an assistant, counts as unregistered.
        boolean registered = userId > 0L || CinHelper.isAssistant(userId);
        boolean notActive = !contact.isActiveUser;

        Dialog dialog = CustomDialogs.showCustomDialog(context);
        // The local names do not follow the ids: chatIv is the public-account icon and callIv is
        // the chat icon.
        ImageView chatIv = dialog.findViewById(R.id.contact_dialog_public_account_iv);
        ImageView callIv = dialog.findViewById(R.id.contact_dialog_chat_iv);
        ImageView cancelIv = dialog.findViewById(R.id.cancel_iv);
        ImageView infoIv = dialog.findViewById(R.id.contact_dialog_info_iv);
        ImageView inviteSmsIv = dialog.findViewById(R.id.contact_dialog_invite_sms_iv);
        ImageView moreIv = dialog.findViewById(R.id.contact_dialog_more_iv);
        moreIv.setContentDescription(context.getResources().getString(R.string.acs_more));

        // The integers passed are 0 and 8, the values of View.VISIBLE and View.GONE. For a
        // registered, active contact the public-account and chat icons get 0 with true while
        // cancel, info and invite get 8 with false; the else branch swaps them. The more icon gets
        // 0 with true in both.
        if (registered && !notActive) {
            kotlinx.coroutines.internal.n_2.i(chatIv, 0, true, callIv, 0);
            kotlinx.coroutines.internal.n_2.j(callIv, true, moreIv, 0, true);
            kotlinx.coroutines.internal.n_2.i(cancelIv, 8, false, infoIv, 8);
            kotlinx.coroutines.internal.n_2.j(infoIv, false, inviteSmsIv, 8, false);
        } else {
            kotlinx.coroutines.internal.n_2.i(chatIv, 8, false, callIv, 8);
            kotlinx.coroutines.internal.n_2.j(callIv, false, moreIv, 0, true);
            kotlinx.coroutines.internal.n_2.i(cancelIv, 0, true, infoIv, 0);
            kotlinx.coroutines.internal.n_2.j(infoIv, true, inviteSmsIv, 0, true);
        }

        // Runs after the if/else and replaces the else branch's arguments for an unregistered but
        // active contact whose last tested flag is false: the public-account, chat and more icons
        // get 0 with false, while cancel, info and invite get 8 with true.
        if (!registered && !notActive && !contact.isJioCareNo) {
            kotlinx.coroutines.internal.n_2.i(chatIv, 0, false, callIv, 0);
            kotlinx.coroutines.internal.n_2.j(callIv, false, moreIv, 0, false);
            kotlinx.coroutines.internal.n_2.i(cancelIv, 8, true, infoIv, 8);
            kotlinx.coroutines.internal.n_2.j(infoIv, true, inviteSmsIv, 8, true);
        }

        TextView nameTv = dialog.findViewById(R.id.name_tv);
        nameTv.setText(contact.name);
        dialog.show();

        ContactHeaderView fromTextView = dialog.findViewById(R.id.contact_portrait_and_name_header);
        TextView subTextView = dialog.findViewById(R.id.contact_name_tv);
        RelativeLayout headerLayout = dialog.findViewById(R.id.contact_portrait_and_name_layout);
        // The header layout is tagged with its portrait and name views as a View[], the same shape
        // the list rows tag their portrait layouts with; this layout is what the avatar calls
        // below receive.
        headerLayout.setTag(new View[]{fromTextView, subTextView});

        // The user's own entry draws the self contact's avatar. Otherwise the image cache loads by
        // the cached contact's RCS user id and portrait CRC when one exists, falling back to the
        // model's id and headerVersion; both calls pass name, contact id, number and the literal
        // Single.
        if (RcsAppContext.instance.getSelfContact() != null
                && contact.id == RcsAppContext.instance.getSelfContact().getUserId()) {
            AvatarDisplayHelper.showAvatarInternal(headerLayout, RcsAppContext.instance.getSelfContact(),
                    R.drawable.default_avatar, false, true, 0);
        } else {
            TContact tContact = RcsAppContext.instance.getSessionManager().getContactById(contact.id);
            String[] users = {contact.name, String.valueOf(contact.contactId),
                    contact.telnum, "Single"};
            TUser rcsUser = tContact != null ? tContact.rcsUser : null;
            if (rcsUser != null) {
                RcsAppContext.instance.getImageCache().loadRCSImage(
                        rcsUser.getUserId(), users, rcsUser.getPortraitCrc(),
                        headerLayout, R.drawable.default_avatar, false, true, 0);
            } else {
                RcsAppContext.instance.getImageCache().loadRCSImage(
                        contact.id, users, contact.headerVersion,
                        headerLayout, R.drawable.default_avatar, false, true, 0);
            }
        }

        // Looks the icons up again by the same ids, so these are the views configured above; each
        // listener is attached only if its view exists, with indexes 0 public-account, 1 chat, 2
        // cancel, 3 info, 4 invite SMS and 5 more.
        ImageView callIv2 = dialog.findViewById(R.id.contact_dialog_public_account_iv);
        if (callIv2 != null) {
            callIv2.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 0));
        }
        ImageView msgIv = dialog.findViewById(R.id.contact_dialog_chat_iv);
        if (msgIv != null) {
            msgIv.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 1));
        }
        ImageView cancelIv2 = dialog.findViewById(R.id.cancel_iv);
        if (cancelIv2 != null) {
            cancelIv2.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 2));
        }
        ImageView infoIv2 = dialog.findViewById(R.id.contact_dialog_info_iv);
        if (infoIv2 != null) {
            infoIv2.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 3));
        }
        ImageView inviteSmsIv2 = dialog.findViewById(R.id.contact_dialog_invite_sms_iv);
        if (inviteSmsIv2 != null) {
            inviteSmsIv2.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 4));
        }
        ImageView moreIv2 = dialog.findViewById(R.id.contact_dialog_more_iv);
        if (moreIv2 != null) {
            moreIv2.setOnClickListener(new ContactDialogClickListener(this, contact, dialog, 5));
        }
    }

    /**
     * For a one-to-one session (type 0) it starts an audio call when the contact is RCS active and
     * otherwise opens the chat; any other session type launches the member picker with request
     * code 13. A null session does nothing.
     */
    public final void openSessionWithGroup(RCSSession session) {
        if (session != null) {
            if (session.getSessionType() == 0) {
                if (session.getContact() != null && session.getContact().isRcsActive()) {
                    Intent intent = IntentCommonBuilder.getAudioCallIntent(context, session.getPeerId(), session.getMobileNumber());
                    AnalyticsTracker.getInstance().trackEvent("Contact List", true);
                    NavigationUtils.startActivitySafely(context, intent);
                } else {
                    // Non-RCS or unknown contact: opens the chat with the session's own type and
                    // number and the non-RCS flag false.
                    NavigationUtils.openChatWithBundle(context, ContactSyncHelper.getSessionContactId(session), session.getPeerId(),
                            session.getSessionType(), session.getMobileNumber(), false, -1L, null);
                }
            } else {
                startGroupSelector(13, session.getPeerId());
            }
        }
    }

    /**
     * Same routing as openSessionWithGroup, except that an RCS-active one-to-one contact gets a
     * video call and other session types use request code 14; a null session returns at once.
     */
    public final void showSessionIntent(RCSSession session) {
        if (session == null) {
            return;
        }
        if (session.getSessionType() == 0) {
            if (session.getContact() != null && session.getContact().isRcsActive()) {
                Intent intent = IntentCommonBuilder.getVideoCallIntent(context, session.getPeerId(), session.getMobileNumber());
                AnalyticsTracker.getInstance().trackEvent("Contact List", true);
                NavigationUtils.startActivitySafely(context, intent);
            } else {
                NavigationUtils.openChatWithBundle(context, ContactSyncHelper.getSessionContactId(session), session.getPeerId(),
                        session.getSessionType(), session.getMobileNumber(), false, -1L, null);
            }
        } else {
            startGroupSelector(14, session.getPeerId());
        }
    }

    /**
     * Opens CreateGroupSelectorActivity with the group id and fixed selection and contact type
     * extras. Code 14, used by showSessionIntent, caps the selection at 4; code 13, from
     * openSessionWithGroup, caps it at 5; any other code sets no limit extra. The code goes along
     * with the launch so the result can be matched to it.
     */
    public final void startGroupSelector(int requestCode, long groupId) {
        Intent intent = new Intent();
        intent.setClass(context, CreateGroupSelectorActivity.class);
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("group_id", groupId);
        if (requestCode == 14) {
            intent.putExtra("picker_count_limit", 4);
        } else if (requestCode == 13) {
            intent.putExtra("picker_count_limit", 5);
        }
        ((BaseActivity) context).launchActivityForResult(intent, requestCode);
    }

    // =====================================================================
    // Constructor
    // =====================================================================

    public ChatListAdapter(Context ctx, int type) {
        super();
        this.type = type;
        // context and inflater are final, so both branches assign them. Type 1 sets only those
        // plus the HashMap in searchKeyword; any other type also resets items and payload,
        // computes textWidth and stores the locale object in inflater.
        if (type != 1) {
            items = new ArrayList<>();
            payload = null;
            context = ctx;
            // Example: a 1080 px wide screen at density 3 gives 1080 − 465 = 615 px, the width the
            // mode-0 previews are ellipsized to.
            textWidth = ctx.getResources().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(context,
                    155.0f);
            // The current language index from settings selects the object kept in inflater.
            int favType = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            FavoriteTypeRegistry.getInstance();
            inflater = FavoriteTypeRegistry.getLocale(favType);
        } else {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            searchKeyword = new HashMap<>();
        }
    }

    /**
     * Set items for the contact list. The ArrayList can contain various types:
     * RCSSession, RcsSessionInfo, RCSGroup, ContactItemViewModel, String (separators), etc.
     */
    public final void setItems(ArrayList items) {
        context.getString(R.string.at_default_contact);
        // The list reference is kept as is; notifyDataSetChanged makes the hosting list query
        // count and rows again.
        this.items = items;
        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * With bold false, colors the first case-insensitive match of the String in searchKeyword with
     * the theme's state_background_main color; with bold true, shows the text plain. Example: text
     * Project Team with keyword team matches at index 8, so characters 8 to 12 are colored. With
     * bold false, searchKeyword must hold a non-null String.
     */
    public final void setHighlightedText(TextView textView, String text, boolean bold) {
        if (!bold) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            int index = text.toLowerCase().indexOf(
                    ((String) searchKeyword).toLowerCase());
            // No match leaves the text uncolored, though it is still set as a spannable.
            if (index != -1) {
                spannable.setSpan(new ForegroundColorSpan(ChatTextFormatter.getAttrColor(
                        R.attr.state_background_main, context)), index,
                        ((String) searchKeyword).length() + index,
                        33);
            }
            textView.setText(spannable);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Mode 0 sorts items into three row kinds: RCSSession or RcsSessionInfo give 0,
     * ContactItemViewModel or RCSGroup give 2, and anything else, such as String headers, gives 1.
     * A failing lookup, such as a position past the end, gives -1.
     */
    @Override
    public final int getItemViewType(int position) {
        switch (type) {
            case 0:
                int viewType;
                try {
                    Object item = items.get(position);
                    if (!(item instanceof RCSSession)
                            && !(item instanceof RcsSessionInfo)) {
                        if (!(item instanceof ContactItemViewModel)
                                && !(item instanceof RCSGroup)) {
                            viewType = 1;
                        } else {
                            viewType = 2;
                        }
                    } else {
                        viewType = 0;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    viewType = -1;
                }
                return viewType;
            default:
                return textWidth;
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Three kinds for mode 0, matching the values 0 to 2 from getItemViewType; the list keeps
        // a separate recycle pool for each kind.
        switch (type) {
            case 0:
                return 3;
            default:
                return super.getViewTypeCount();
        }
    }

    /**
     * Builds a text label followed by a space; the label part, everything but the trailing space,
     * draws as the drawable scaled to px by px. Callers pass the preview's text size, so 42 px
     * text gives a 42 by 42 icon, and they append the type word after it.
     */
    public final SpannableString createIconSpan(int drawableId, int px) {
        SpannableString spannableString = new SpannableString("[icon_text] ");
        Resources resources = context.getResources();
        Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, drawableId, null);
        // Bounds must be set before the ImageSpan draws it; a drawable's default bounds have zero
        // size.
        drawable.setBounds(0, 0, px, px);
        spannableString.setSpan(new ImageSpan(drawable, "[icon_text]", 1), 0, spannableString.length() - 1, 33);
        return spannableString;
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (type) {
            case 0:
                return items.get(position);
            default:
                // Mode 1 casts to ContactMessageHolder here, so a list holding other element types
                // fails on this call.
                return (ContactMessageHolder) items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, so an id refers to whatever item sits at that position after the
        // last setItems.
        switch (type) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Mode 0 goes to bindItemView; the default branch builds the contact-request row.
        switch (type) {
            case 0:
                return bindItemView(position, convertView);
            default: {
                ContactRequestHolder holder;
                View view;
                // A new row is inflated only when the list has none to reuse; its holder is stored
                // as the view's tag and reused rows get it back below, so each field set later has
                // to be set again on every bind.
                if (convertView == null) {
                    holder = new ContactRequestHolder();
                    view = ((LayoutInflater) inflater).inflate(R.layout.layout_social_contacts_list_item, parent, false);
                    holder.statusText = (TextView) view.findViewById(R.id.chat_list_adapter_status_text);
                    holder.acceptButton = (Button) view.findViewById(R.id.accept_button);
                    holder.ignoreButton = (Button) view.findViewById(R.id.ignore_button);
                    holder.addButton = (Button) view.findViewById(R.id.add_button);
                    holder.portraitLayout = (RelativeLayout) view.findViewById(R.id.portrait_layout);
                    holder.portrait = (ContactHeaderView) view.findViewById(R.id.portrait);
                    TextView portraitText = view.findViewById(R.id.portrait_text);
                    View[] views = {holder.portrait, portraitText};
                    // The View[] of portrait and text placed on portraitLayout, which is the view
                    // passed to AvatarDisplayHelper.showItemAvatar below.
                    holder.portraitLayout.setTag(views);
                    holder.itemLayout = view.findViewById(R.id.item_layout);
                    holder.actionArea = view.findViewById(R.id.action_area);
                    view.setTag(holder);
                } else {
                    holder = (ContactRequestHolder) convertView.getTag();
                    view = convertView;
                }
                ContactMessageHolder message = (ContactMessageHolder) this.items.get(position);
                TContact contact = message.contact;
                // Both the action area and the item layout carry the message as their tag, so
                // listeners attached to them can tell which entry was tapped.
                holder.actionArea.setTag(message);
                holder.itemLayout.setTag(message);
                // Clears the reused row's previous portrait before the new one is set.
                holder.portrait.setImageBitmap(null);
                // RCS-active contacts get their avatar through a converted view model, plus an
                // overlay and the mark; others get a fixed default image and no mark.
                if (contact.isRcsActive()) {
                    ContactItemViewModel model = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(contact, 0L);
                    AvatarDisplayHelper.showItemAvatar(holder.portraitLayout, model, 2131232213);
                    holder.portrait.setOverlayDrawable(2131231875);
                    holder.portrait.setMarkEnable(true);
                } else {
                    holder.portrait.setImageResource(2131232213);
                    holder.portrait.setMarkEnable(false);
                }
                // The row root gets the shared item listener, and the next statement records
                // message to view in the map held by searchKeyword; HashMap.put replaces by key,
                // so a message bound again keeps one entry pointing at its latest row view.
                view.setOnClickListener(this.itemClickListener);
                ((HashMap) searchKeyword).put(message, view);
                holder.itemLayout.setVisibility(View.VISIBLE);
                int itemViewType = getItemViewType(position);
                if (itemViewType != 0) {
                    if (itemViewType == 1) {
                        // Search-style row: hides the source label, shows the extra line, and for
                        // ids above 0 prefers the session manager's display name over the model's
                        // name.
                        ContactItemViewModel contactItem = message.viewModel;
                        ((TextView) view.findViewById(R.id.source_view)).setVisibility(View.GONE);
                        TextView nameView = view.findViewById(R.id.chat_list_adapter_name_view);
                        TextView numberView = view.findViewById(R.id.number_view);
                        TextView extraView = view.findViewById(R.id.extra_view);
                        extraView.setVisibility(View.VISIBLE);
                        nameView.setText(contactItem.name);
                        if (contactItem.id > 0L) {
                            TContact known = RcsAppContext.instance.getSessionManager().getContactById(contactItem.id);
                            if (known != null) {
                                nameView.setText(known.getDisplayName());
                            }
                        }
                        numberView.setText(contactItem.telnum);
                        // Spans are built once and cached on the model (pySpan, nameSpan,
                        // telnumSpan), so later binds of the same model reuse them without
                        // recalculating. indexs drives the extra line and nameIndexs the name;
                        // group is used only when indexs is null.
                        if (contactItem.indexs != null) {
                            SpannableStringBuilder highlightedExtra = contactItem.pySpan;
                            if (highlightedExtra != null) {
                                extraView.setText(highlightedExtra);
                            } else {
                                if (!TextUtils.isEmpty(contactItem.showPYName)) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder(contactItem.showPYName);
                                    // positions end at the first negative entry
                                    for (int i = 0; i < contactItem.indexs.length
                                            && contactItem.indexs[i] >= 0; i++) {
                                        // Each index colors a single character; for example indexs
                                        // {0, 3, -1} colors characters 0 and 3 of showPYName.
                                        int index = contactItem.indexs[i];
                                        builder.setSpan(new ForegroundColorSpan(context.getResources()
                                                .getColor(2131100677)), index, index + 1, 33);
                                    }
                                    contactItem.pySpan = builder;
                                }
                                // With an empty showPYName no span is built, and pySpan, still
                                // null, is set, which a TextView shows as empty.
                                extraView.setText(contactItem.pySpan);
                            }
                            if (contactItem.nameIndexs != null) {
                                SpannableStringBuilder highlightedName = contactItem.nameSpan;
                                if (highlightedName != null) {
                                    nameView.setText(highlightedName);
                                } else {
                                    if (!TextUtils.isEmpty(contactItem.name)) {
                                        SpannableStringBuilder builder = new SpannableStringBuilder(contactItem.name);
                                        for (int i = 0; i < contactItem.nameIndexs.size(); i++) {
                                            int index = (Integer) contactItem.nameIndexs.get(i);
                                            // Skips indexes past the end: for a 4-character name,
                                            // index 4 gives end 5, which exceeds 4, so it is not
                                            // colored.
                                            int length = builder.length();
                                            int end = index + 1;
                                            if (length >= end) {
                                                builder.setSpan(new ForegroundColorSpan(context.getResources()
                                                        .getColor(2131100677)), index, end, 33);
                                            }
                                        }
                                        contactItem.nameSpan = builder;
                                    }
                                    nameView.setText(contactItem.nameSpan);
                                }
                            }
                        } else if (contactItem.group != null) {
                            SpannableStringBuilder highlightedPhone = contactItem.telnumSpan;
                            if (highlightedPhone != null) {
                                numberView.setText(highlightedPhone);
                            } else {
                                if (!TextUtils.isEmpty(contactItem.telnum)) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder(contactItem.telnum);
                                    int index = contactItem.telnum.indexOf(contactItem.group);
                                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131100677)),
                                            index, contactItem.group.length() + index, 33);
                                    contactItem.telnumSpan = builder;
                                }
                                numberView.setText(contactItem.telnumSpan);
                            }
                            extraView.setText(contactItem.showPYName);
                        } else {
                            extraView.setText(contactItem.showPYName);
                        }
                    }
                } else {
                    // Request row: status 0 labels the source as added from contacts, and any
                    // other status shows the phone-contact notice; number and display name come
                    // from the TContact.
                    TextView sourceView = view.findViewById(R.id.source_view);
                    sourceView.setVisibility(View.VISIBLE);
                    if (message.status == 0) {
                        sourceView.setText(R.string.general_add_fromcontact);
                    } else {
                        sourceView.setText(R.string.general_noti_phonecontact);
                    }
                    ((TextView) view.findViewById(R.id.extra_view)).setVisibility(View.GONE);
                    TextView numberView = view.findViewById(R.id.number_view);
                    numberView.setVisibility(View.VISIBLE);
                    numberView.setText(message.contact.getPhoneNumber());
                    TextView nameView = view.findViewById(R.id.chat_list_adapter_name_view);
                    nameView.setVisibility(View.VISIBLE);
                    nameView.setText(message.contact.getDisplayName());
                }
                // Status 0 shows only the add button. Status 1 shows only the status text and
                // makes the row unclickable. Status 2 shows the accept button while retryCount is
                // 0, and otherwise a status text. Any other status keeps the button state left by
                // the recycled row.
                int status = message.status;
                if (status != 0) {
                    if (status != 1) {
                        if (status == 2) {
                            if (message.retryCount == 0) {
                                holder.acceptButton.setVisibility(View.VISIBLE);
                                holder.statusText.setVisibility(View.GONE);
                                holder.itemLayout.setClickable(true);
                                holder.acceptButton.setOnClickListener((View.OnClickListener) this.payload);
                            } else {
                                holder.acceptButton.setVisibility(View.GONE);
                                holder.statusText.setVisibility(View.VISIBLE);
                                holder.itemLayout.setClickable(false);
                                holder.statusText.setText(context.getString(R.string.general_requestsent));
                            }
                            holder.ignoreButton.setVisibility(View.GONE);
                            holder.addButton.setVisibility(View.GONE);
                        }
                    } else {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.acceptButton.setVisibility(View.GONE);
                        holder.ignoreButton.setVisibility(View.GONE);
                        holder.addButton.setVisibility(View.GONE);
                        holder.itemLayout.setClickable(false);
                        holder.statusText.setText(context.getString(R.string.mobilecontact_added));
                    }
                } else {
                    holder.statusText.setVisibility(View.GONE);
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.ignoreButton.setVisibility(View.GONE);
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.itemLayout.setClickable(true);
                    holder.addButton.setOnClickListener((View.OnClickListener) this.payload);
                }
                return view;
            }
        }
    }

    // =====================================================================
    // Type 0: Conversation list (getView + bindItemView for switch 0)
    // =====================================================================

    private View bindItemView(int position, View convertView) {
        // A position that cannot be read leaves item null; the row is still inflated or reused and
        // then returned without binding, so the list is not handed a null view.
        Object item;
        try {
            item = items.get(position);
        } catch (Exception e) {
            e.getMessage();
            item = null;
        }
        int itemViewType = getItemViewType(position);
        View view;
        ContactRowHolder holder;
        if (convertView == null) {
            // One layout holds every section (header, separator, session, group and contact); a
            // bind hides them all and shows the one for the item's kind, so the same holder fields
            // fit any kind.
            view = View.inflate(context, R.layout.contact_list_item,
                    null);
            holder = new ContactRowHolder();
            holder.headerView = view
                    .findViewById(R.id.usc_widget_contactlist_header);
            holder.separatorView = view
                    .findViewById(R.id.usc_widget_contactlist_special_listview_separator);
            holder.sessionView = view
                    .findViewById(R.id.usc_widget_contactlist_session_view);
            holder.sessionBottomLine = view
                    .findViewById(R.id.usc_widget_contactlist_session_bottom_line);
            holder.groupView = view
                    .findViewById(R.id.usc_widget_contactlist_group_view);
            holder.contactView = view
                    .findViewById(R.id.usc_widget_contactlist_content_item);
            holder.contactPortraitLayout = (RelativeLayout) view
                    .findViewById(R.id.usc_widget_contactlist_item_portrait_and_name_layout);
            holder.contactPortrait = (ContactHeaderView) view
                    .findViewById(R.id.usc_widget_contactlist_item_portrait_view);
            TextView contactPortraitText = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_item_portrait_text);
            View[] views = {
                    holder.contactPortrait,
                    contactPortraitText };
            // Each portrait layout is tagged with its portrait and text views as a View[], the
            // form passed to the avatar helpers along with the layout.
            holder.contactPortraitLayout.setTag(views);
            holder.sessionPortraitLayout = (RelativeLayout) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_portrait_and_name_layout);
            holder.sessionPortrait = (ContactHeaderView) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_portrait_view);
            TextView sessionPortraitText = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_portrait_text);
            View[] views2 = {
                    holder.sessionPortrait,
                    sessionPortraitText };
            holder.sessionPortraitLayout.setTag(views2);
            holder.statusLayout = (RelativeLayout) view
                    .findViewById(R.id.usc_widget_contactlist_status_layout);
            holder.sessionName = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_name_view);
            holder.timeView = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_phonenumber_view);
            holder.unreadIcon = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_status_icon_view);
            holder.messageView = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_status_text_view);
            holder.sessionNameLayout = (RelativeLayout) view
                    .findViewById(R.id.usc_widget_contactlist_session_item_name_layout);
            holder.statusIcon = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_status_image_view);
            holder.headerText = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_session_group_selector);
            holder.contactName = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_item_name_view);
            holder.groupPortraitLayout = (RelativeLayout) view
                    .findViewById(R.id.usc_widget_contactlist_group_portrait_and_name_layout);
            holder.groupPortrait = (ContactHeaderView) view
                    .findViewById(R.id.usc_widget_contactlist_group_portrait);
            TextView groupPortraitText = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_group_portrait_text);
            View[] views3 = {
                    holder.groupPortrait,
                    groupPortraitText };
            holder.groupPortraitLayout.setTag(views3);
            holder.groupName = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_group_first_name);
            holder.contactNumber = (TextView) view
                    .findViewById(R.id.usc_widget_contactlist_group_second_name);
            holder.sessionButtons = (LinearLayout) view
                    .findViewById(R.id.usc_widget_contactlist_session_button_ll);
            holder.sessionPrimaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_session_info_iv);
            holder.sessionSecondaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_session_delete_iv);
            holder.contactButtons = (LinearLayout) view
                    .findViewById(R.id.usc_widget_contactlist_item_button_ll);
            holder.contactPrimaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_item_call_iv);
            holder.contactSecondaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_item_msg_iv);
            LinearLayout groupButtons = (LinearLayout) view
                    .findViewById(R.id.usc_widget_contactlist_group_button_ll);
            holder.groupPrimaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_group_msg_iv);
            holder.groupSecondaryButton = (ImageView) view
                    .findViewById(R.id.usc_widget_contactlist_group_call_iv);
            // The holder rides on the view's tag and comes back for reused rows in the else
            // branch.
            view.setTag(holder);
        } else {
            holder = (ContactRowHolder) convertView.getTag();
            view = convertView;
        }
        if (item == null) {
            return view;
        }
        // Listeners are created on each bind because the position they carry changes when the row
        // is reused; indexes 0, 1 and 2 tell the contact, group and session portraits apart.
        holder.contactPortrait.setOnClickListener(new ContactItemClickListener(this, position, 0));
        holder.groupPortrait.setOnClickListener(new ContactItemClickListener(this, position, 1));
        holder.sessionPortrait.setOnClickListener(new ContactItemClickListener(this, position, 2));
        // Every section starts hidden, so a reused row shows nothing from its previous kind until
        // the branch below turns its own section on.
        holder.separatorView.setVisibility(View.GONE);
        holder.headerView.setVisibility(View.GONE);
        holder.sessionView.setVisibility(View.GONE);
        holder.sessionBottomLine.setVisibility(View.GONE);
        holder.groupView.setVisibility(View.GONE);
        holder.contactView.setVisibility(View.GONE);
        holder.timeView.setTextColor(RcsAppContext.instance
                .getSettingsManager().getSettings().getThemeTextColor());
        // Clears all three portraits so an old avatar does not linger while the new one loads.
        holder.groupPortrait.setImageBitmap(null);
        holder.sessionPortrait.setImageBitmap(null);
        holder.contactPortrait.setImageBitmap(null);
        String smsLabel = "";
        if (itemViewType == 0) {
            holder.sessionView.setVisibility(View.VISIBLE);
            holder.sessionBottomLine.setVisibility(View.VISIBLE);
            // Margins in pixels: at density 3 the 13dp top margin is 39 px and the 15dp start
            // margin 45 px; both are written into the shared layout params again on each bind.
            int topMargin = ScreenUtils.dpToPx(context, 13.0f);
            // RCSSession items are live conversations with a last-message preview, unread state
            // and action buttons; the else branch handles RcsSessionInfo message search hits.
            if (item instanceof RCSSession) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                int margin = ScreenUtils.dpToPx(context, 15.0f);
                ((RelativeLayout.LayoutParams) holder.sessionName
                        .getLayoutParams()).setMargins(margin, topMargin, 0, 0);
                ((RelativeLayout.LayoutParams) holder.sessionNameLayout
                        .getLayoutParams())
                        .setMargins(margin, 0, 0, 0);
                view.setOnClickListener(this.itemClickListener);
                RCSSession sessionItem = (RCSSession) item;
                holder.sessionPortrait.setContentDescription(context.getResources()
                        .getString(R.string.desc_contact_portrait,
                                sessionItem.getSessionName()));
                int unreadCount = sessionItem.getUnreadCount();
                MessageBase lastMessage = sessionItem.getLastMessage();
                // The last message in the preview form used below for the sender prefix, type
                // icon, status icon and time; when it is null the preview and time are hidden.
                MessageLastToShow messageLastToShow = RCSSession.serializeMessage(sessionItem
                        .getLastMessage());
                // Passes bold false, so the title gets the search keyword coloring.
                setSessionTitle(sessionItem, holder.sessionName, false);
                SpannableStringBuilder statusText = new SpannableStringBuilder();
                holder.messageView.setText(statusText);
                // Hidden until updateStatusIcon decides whether a failure icon applies.
                holder.statusIcon.setVisibility(View.GONE);
                bindSessionAvatar(sessionItem, holder.sessionPortraitLayout, true);
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.sessionPortrait.setVisibility(View.VISIBLE);
                holder.messageView.setVisibility(View.VISIBLE);
                holder.timeView.setVisibility(View.GONE);
                // Unread icon rule: a count of 0 hides it; any positive count, in both the
                // up-to-99 and above-99 cases, shows it only for session type 5 or a type-4
                // session whose public entity has public type 1, and only while the
                // SHOW_CHANNEL_MSG_COUNT preference is false. The no-button case further down
                // overrides this.
                if (sessionItem.getUnreadCount() == 0) {
                    holder.unreadIcon
                            .setVisibility(View.GONE);
                } else if (sessionItem.getUnreadCount() <= 99) {
                    PublicEntity publicEntity = sessionItem.getPublicEntity();
                    int sessionType = sessionItem.getSessionType();
                    if (sessionType != 5
                            && (sessionType != 4 || publicEntity == null || publicEntity
                            .getPublicType() != 1L)) {
                        holder.unreadIcon.setVisibility(View.GONE);
                    } else {
                        boolean channelMode = RcsAppContext.instance
                                .getSettingsManager()
                                .getPreferences()
                                .getBoolean(
                                        "SHOW_CHANNEL_MSG_COUNT",
                                        false);
                        if (!channelMode) {
                            holder.unreadIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.unreadIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    PublicEntity publicEntity = sessionItem.getPublicEntity();
                    int sessionType = sessionItem.getSessionType();
                    if (sessionType != 5
                            && (sessionType != 4 || publicEntity == null || publicEntity
                            .getPublicType() != 1L)) {
                        holder.unreadIcon.setVisibility(View.GONE);
                    } else {
                        boolean channelMode = RcsAppContext.instance
                                .getSettingsManager()
                                .getPreferences()
                                .getBoolean(
                                        "SHOW_CHANNEL_MSG_COUNT",
                                        false);
                        if (!channelMode) {
                            holder.unreadIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.unreadIcon.setVisibility(View.GONE);
                        }
                    }
                }
                // Type-5 sessions whose last message has message type 1 get the sender's public
                // entity name prefixed, as in Name: followed by the preview.
                if (sessionItem.getSessionType() == 5
                        && messageLastToShow != null
                        && messageLastToShow.getMessageType() == 1) {
                    PublicEntity from = RcsAppContext.instance.getContactSyncManager()
                            .getPublicEntity(messageLastToShow.getFrom());
                    if (from != null && from.getName() != null) {
                        String name = from.getName();
                        statusText.append(new StringBuffer().append(name).append(": ").toString());
                    }
                }
                // With a last message, no unread messages and a session type other than 1, the
                // preview becomes the recall label in brackets followed by the body, converted for
                // emoji and smileys at 1.3 times the text size (40 px text gives 52 px images),
                // mention-highlighted and ellipsized to textWidth. This branch wins over the typed
                // preview below.
                if (lastMessage != null && unreadCount == 0
                        && sessionItem.getSessionType() != 1) {
                    holder.statusIcon.setVisibility(View.GONE);
                    EmojiUtils emojiHelper = RcsAppContext.instance.getEmojiManager();
                    String body = lastMessage.getContent();
                    int emojiSize = (int) (holder.messageView.getTextSize() * 1.3);
                    SpannableString spannable = emojiHelper.createEmojiString(emojiSize, body);
                    SpannableString processed = (SpannableString) RcsAppContext.instance.getInviteManager()
                            .getSmileyCharSequence(spannable, (int) (holder.messageView.getTextSize() * 1.3), false);
                    SpannableStringBuilder built = new SpannableStringBuilder();
                    built.append("[" + context.getString(R.string.msg_has_been_recall) + "]").append(processed);
                    TextPaint paint = holder.messageView.getPaint();
                    paint.setTextSize(holder.messageView.getTextSize());
                    CharSequence ellipsized = TextUtils.ellipsize(
                            highlightMentions(built.toString(), lastMessage.getMentions()),
                            paint, textWidth,
                            TextUtils.TruncateAt.END);
                    holder.messageView.setText(ellipsized);
                    holder.timeView.setText(ChatTextFormatter.formatTimestamp(context,
                            lastMessage.getDate()));
                } else if (messageLastToShow != null) {
                    // updateStatusIcon returns true when it shows a failure icon; that result
                    // later narrows the text width by 22dp.
                    boolean draft = updateStatusIcon(messageLastToShow.getMessageType(),
                            messageLastToShow.getStatus(), holder);
                    // Builds the preview from the session message type: text-like kinds 0, 1, 12,
                    // 13 and 14 append the content, media kinds append an icon sized to the text
                    // plus a type word, 18 and 19 render a status code, and unlisted kinds add
                    // nothing after any sender prefix.
                    switch (messageLastToShow.getSessionMsgType()) {
                        case 0:
                        case 12:
                            if (!TextUtils
                                    .isEmpty(messageLastToShow
                                            .getContent())) {
                                statusText
                                        .append(messageLastToShow
                                                .getContent());
                            }
                            break;
                        case 1:
                            if (!TextUtils
                                    .isEmpty(messageLastToShow
                                            .getContent())) {
                                statusText
                                        .append(messageLastToShow
                                                .getContent());
                            }
                            break;
                        // IMAGE
                        case 2:
                        case 10:
                            statusText.append(createIconSpan(
                                    R.drawable.img_alert, (int) holder.messageView.getTextSize()));
                            // Gifs and still images share types 2 and 10 and the image icon; only
                            // the word differs.
                            if (messageLastToShow.isGif()) {
                                statusText.append(Html.fromHtml("Gif"));
                                break;
                            }
                            statusText.append(Html.fromHtml("Image"));
                            break;
                        // AUDIO
                        case 3:
                            statusText.append(createIconSpan(
                                    R.drawable.play_icon, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("Audio"));
                            break;
                        // FILE
                        case 4:
                            // Files whose path is detected as audio get the music icon and the
                            // word Audio; other files, and files without a path, get the file
                            // icon.
                            if (messageLastToShow.getFilePath() != null
                                    && FileBrowserUtils.getFileType(messageLastToShow.getFilePath()) == FileType.audio) {
                                statusText.append(createIconSpan(
                                        R.drawable.ic_music_note_black_24dp, (int) holder.messageView.getTextSize()));
                                statusText.append(Html.fromHtml("Audio"));
                                break;
                            }
                            statusText.append(createIconSpan(
                                    R.drawable.img_file, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("File"));
                            break;
                        // VIDEO
                        case 5:
                            statusText.append(createIconSpan(
                                    R.drawable.video_alert, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("Video"));
                            break;
                        // STICKER
                        case 6:
                            statusText.append(createIconSpan(
                                    R.drawable.img_sticker, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("Sticker"));
                            break;
                        // VCARD
                        case 8:
                            statusText.append(createIconSpan(
                                    R.drawable.img_vcard, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("Contact Card"));
                            break;
                        // LOCATION
                        case 9:
                            statusText.append(createIconSpan(
                                    R.drawable.icon_location, (int) holder.messageView.getTextSize()));
                            statusText.append(Html.fromHtml("Location"));
                            break;
                        case 13:
                        case 14:
                            if (!TextUtils
                                    .isEmpty(messageLastToShow
                                            .getContent())) {
                                statusText
                                        .append(messageLastToShow
                                                .getContent());
                            }
                            break;
                        // DISPATCH
                        case 15:
                            statusText.append(createIconSpan(
                                    R.drawable.img_dispatch, (int) holder.messageView.getTextSize()));
                            // Dispatch keeps its icon even when the content is empty.
                            if (!TextUtils
                                    .isEmpty(messageLastToShow
                                            .getContent())) {
                                statusText
                                        .append(messageLastToShow
                                                .getContent());
                            }
                            break;
                        // SMS / MMS status codes
                        case 18:
                        case 19:
                            if (!TextUtils
                                    .isEmpty(messageLastToShow
                                            .getContent())) {
                                // The content is read as a decimal status code; a non-numeric
                                // value makes parseInt throw, and this method does not catch it.
                                int status = Integer
                                        .parseInt(messageLastToShow
                                                .getContent());
                                int resId;
                                // Codes 4 to 7, 9, 20 to 23 and 25 pick one icon resource, and
                                // every other code picks the other.
                                switch (status) {
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 9:
                                    case 20:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 25:
                                        resId = 2131232080;
                                        break;
                                    default:
                                        resId = 2131232078;
                                        break;
                                }
                                statusText.append(createIconSpan(resId, (int) holder.messageView.getTextSize()));
                                // Maps the code to a bracketed label; codes not listed, such as 10
                                // to 15, leave smsLabel empty, so only the icon shows. Example:
                                // code 7 picks the first icon and the sms_err_system_busy label.
                                switch (status) {
                                    case 0:
                                    case 4:
                                        smsLabel = "[ " + context.getString(R.string.sms_err_not_registered) + " ]";
                                        break;
                                    case 1:
                                    case 5:
                                        smsLabel = "[ " + context.getString(R.string.sms_err_address_error) + " ]";
                                        break;
                                    case 2:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 18:
                                    case 22:
                                    case 24:
                                    case 25:
                                        smsLabel = "[ " + context.getString(R.string.sms_err_system_error) + " ]";
                                        break;
                                    case 3:
                                    case 7:
                                    case 19:
                                    case 23:
                                        smsLabel = "[ " + context.getString(R.string.sms_err_system_busy) + " ]";
                                        break;
                                    case 16:
                                    case 17:
                                        smsLabel = "[ " + context.getString(R.string.calldetail_groupvoicecall) + " ]";
                                        break;
                                    case 20:
                                    case 21:
                                        smsLabel = "[ " + context.getString(R.string.calldetail_groupvideocall) + " ]";
                                        break;
                                    default:
                                        break;
                                }
                                statusText.append(smsLabel);
                            }
                            break;
                        // T_T_PRESENCE
                        case 21:
                            // Any exception here is swallowed, leaving whatever was already
                            // appended.
                            try {
                                statusText.append(createIconSpan(
                                        R.drawable.img_text_presence, (int) holder.messageView.getTextSize()));
                                statusText.append(
                                        messageLastToShow.getContent());
                            } catch (Exception ex) {
                            }
                            break;
                        default:
                            break;
                    }

                    // Plain text previews (type 0) get emoji and smiley conversion and ellipsizing
                    // when an invite manager exists; other types are set as built, so their icon
                    // spans survive.
                    if (messageLastToShow.getSessionMsgType() == 0) {
                        if (RcsAppContext.instance.getInviteManager() != null) {
                            EmojiUtils emojiHelper = RcsAppContext.instance.getEmojiManager();
                            String statusStr = statusText.toString();
                            int emojiSize = (int) (holder.messageView.getTextSize() * 1.3);
                            SpannableString spannable = emojiHelper.createEmojiString(emojiSize, statusStr);
                            SpannableString processed = (SpannableString) RcsAppContext.instance.getInviteManager()
                                    .getSmileyCharSequence(spannable, (int) (holder.messageView.getTextSize() * 1.3), false);
                            // Example: textWidth 615 px at density 3 with a status icon shown
                            // leaves 615 − 66 = 549 px.
                            int availableWidth = this.textWidth
                                    - ScreenUtils.dpToPx(
                                    context, draft ? 22 : 0);
                            TextPaint paint = holder.messageView.getPaint();
                            paint.setTextSize(holder.messageView.getTextSize());
                            CharSequence ellipsized = TextUtils.ellipsize(
                                    highlightMentions(processed.toString(), messageLastToShow.getMentions()),
                                    paint, availableWidth,
                                    TextUtils.TruncateAt.END);
                            holder.messageView.setText(ellipsized);
                        } else {
                            // Without an invite manager the text is only mention-highlighted, not
                            // ellipsized.
                            SpannableString spannable = highlightMentions(statusText.toString(),
                                    messageLastToShow.getMentions());
                            holder.messageView.setText(spannable);
                        }
                    } else {
                        holder.messageView.setText(statusText);
                    }
                    holder.timeView.setText(ChatTextFormatter.formatTimestamp(context,
                            messageLastToShow.getDate()));
                } else if (messageLastToShow == null) {
                    // No preview to show: the message and time lines are hidden.
                    holder.messageView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                }
                // Peers other than -1 and 100001 in sessions other than type 4 show the action
                // strip with the primary button and the time, and hide the secondary button; the
                // rest show the strip with every button hidden.
                if (sessionItem.getPeerId() != -1L && sessionItem.getPeerId() != 100001L
                        && sessionItem.getSessionType() != 4) {
                    holder.sessionButtons.setVisibility(View.VISIBLE);
                    holder.sessionPrimaryButton.setVisibility(View.VISIBLE);
                    if (sessionItem.getSessionType() != 4) {
                        holder.timeView.setVisibility(View.VISIBLE);
                        holder.sessionSecondaryButton.setVisibility(View.GONE);
                    } else {
                        holder.timeView.setVisibility(View.GONE);
                    }
                } else {
                    holder.sessionButtons.setVisibility(View.VISIBLE);
                    // In that case the unread icon follows the count alone, replacing the channel
                    // rule above: any positive count shows it.
                    if (sessionItem.getUnreadCount() > 0) {
                        holder.unreadIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.unreadIcon.setVisibility(View.GONE);
                    }
                    holder.contactPrimaryButton.setVisibility(View.GONE);
                    holder.contactSecondaryButton.setVisibility(View.GONE);
                    holder.sessionPrimaryButton.setVisibility(View.GONE);
                    holder.sessionSecondaryButton.setVisibility(View.GONE);
                    holder.groupPrimaryButton.setVisibility(View.GONE);
                    holder.groupSecondaryButton.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                }
                // A blocked one-to-one contact disables both session buttons; the else enables
                // them again because reused rows keep the previous state.
                if (sessionItem.getSessionType() == 0 && sessionItem.getContact() != null
                        && sessionItem.getContact().isBlocked()) {
                    holder.sessionPrimaryButton.setEnabled(false);
                    holder.sessionSecondaryButton.setEnabled(false);
                } else {
                    holder.sessionPrimaryButton.setEnabled(true);
                    holder.sessionSecondaryButton.setEnabled(true);
                }
                // New listeners on each bind carry the current session; index 0 marks the primary
                // and 1 the secondary button.
                holder.sessionPrimaryButton.setOnClickListener(new SessionActionClickListener(this, sessionItem, 0));
                holder.sessionSecondaryButton.setOnClickListener(new SessionActionClickListener(this, sessionItem, 1));
            } else {
                // Message search hit: no unread icon, status icon or portrait, and the title
                // passes bold true, so it is not keyword-colored.
                holder.unreadIcon.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                int margin = ScreenUtils.dpToPx(context, 15.0f);
                ((RelativeLayout.LayoutParams) holder.sessionName
                        .getLayoutParams()).setMargins(margin, topMargin, 0, 0);
                ((RelativeLayout.LayoutParams) holder.sessionNameLayout
                        .getLayoutParams())
                        .setMargins(margin, 0, 0, 0);
                view.setOnClickListener(this.itemClickListener);
                RcsSessionInfo sessionInfo = (RcsSessionInfo) item;
                RCSSession rcsSession = sessionInfo.session;
                holder.statusLayout.setVisibility(View.GONE);
                holder.sessionPortrait.setVisibility(View.GONE);
                // A hit without a session binds no title, message or time.
                if (rcsSession != null) {
                    holder.sessionPortrait.setContentDescription(context.getResources()
                            .getString(R.string.desc_contact_portrait,
                                    rcsSession.getSessionName()));
                    setSessionTitle(rcsSession, holder.sessionName, true);
                    // Returns true when a failure icon shows for the hit's direction and status,
                    // which widens the reserved margin from 70dp to 92dp.
                    boolean hasDraftOrMention = updateStatusIcon(sessionInfo.direction,
                            sessionInfo.status, holder);
                    SearchManager tHelper = SearchManager.getInstance();
                    String sessionKey = (String) searchKeyword;
                    String msgKey = sessionInfo.content;
                    int mentionColor = ChatTextFormatter.getAttrColor(
                            R.attr.state_background_main, context);
                    // SearchManager colors keyword matches at word starts in the message content
                    // with the theme color; the result is then processed for emoji and smileys.
                    SpannableStringBuilder spanBuilder = (SpannableStringBuilder) tHelper
                            .getWordHeadHighLightContent(context, sessionKey,
                                    msgKey, mentionColor);
                    EmojiUtils emojiHelper = RcsAppContext.instance.getEmojiManager();
                    holder.messageView.getTextSize();
                    emojiHelper.ensureEmojiSpans(spanBuilder);
                    SpannableString processed = (SpannableString) RcsAppContext.instance.getInviteManager()
                            .getSmileyCharSequence(spanBuilder, (int) (holder.messageView.getTextSize() * 1.3), false);
                    TextPaint tp = holder.messageView.getPaint();
                    tp.setTextSize(holder.messageView.getTextSize());
                    // Example: a 1080 px screen at density 3 leaves 1080 − 210 = 870 px, or 1080 −
                    // 276 = 804 px with a status icon.
                    int rpLeft = context.getResources()
                            .getDisplayMetrics().widthPixels;
                    int margin4 = ScreenUtils.dpToPx(context,
                            hasDraftOrMention ? 92 : 70);
                    int maxWidth = rpLeft - margin4;
                    String info = sessionInfo.content;
                    boolean isOgMessage = false;
                    // Content that parses as a JSON object with an OgUrl string counts as a link
                    // preview and shows just that URL, not ellipsized; any parse failure,
                    // including plain non-JSON text, is swallowed and takes the ellipsized path.
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        jsonObject.getString("OgUrl");
                        isOgMessage = true;
                    } catch (Exception e) {
                    }
                    if (isOgMessage) {
                        String url = null;
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    sessionInfo.content);
                            url = jsonObject.getString("OgUrl");
                        } catch (JSONException e2) {
                        }
                        if (url != null) {
                            holder.messageView.setText(url);
                        }
                    } else {
                        CharSequence ellipsized = TextUtils.ellipsize(
                                highlightMentions(processed.toString(), null),
                                tp, maxWidth,
                                TextUtils.TruncateAt.END);
                        holder.messageView.setText(ellipsized);
                    }
                    // The time line shows the hit's own date, not the session's last-message date.
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(ChatTextFormatter.formatTimestamp(context,
                            sessionInfo.dateTime));
                }
                // Search hits carry no action buttons.
                holder.sessionButtons.setVisibility(View.GONE);
            }
        } else if (itemViewType == 2) {
            // Kind 2 covers both contact models and groups; contact rows show the contact section
            // with two buttons, groups show the group section.
            holder.sessionView.setVisibility(View.VISIBLE);
            if (item instanceof ContactItemViewModel) {
                holder.contactView.setVisibility(View.VISIBLE);
                ContactItemViewModel contactItem = (ContactItemViewModel) item;
                holder.contactPortrait.setContentDescription(context
                        .getResources().getString(
                                R.string.desc_contact_portrait,
                                contactItem.name));
                // The own entry uses the self contact's avatar. Items with modelType 1 are groups
                // resolved from the contact cache, and the group may be null when there is no
                // cache.
                if (RcsAppContext.instance.getSelfContact() != null
                        && contactItem.id == RcsAppContext.instance.getSelfContact().getUserId()) {
                    AvatarDisplayHelper.showAvatar(holder.contactPortraitLayout,
                            RcsAppContext.instance.getSelfContact(), R.drawable.default_avatar, false);
                } else if (contactItem.modelType == 1L) {
                    RCSGroup group = RcsAppContext.instance.getContactCache() != null
                            ? RcsAppContext.instance.getContactCache()
                            .getGroupById(contactItem.id)
                            : null;
                    AvatarDisplayHelper.showGroupAvatarInternal(holder.contactPortraitLayout, group, true, 0);
                } else {
                    AvatarDisplayHelper.showItemAvatar(holder.contactPortraitLayout,
                            contactItem, R.drawable.default_avatar);
                }
                ImageView sessionIcon = (ImageView) view
                        .findViewById(R.id.usc_widget_contactlist_item_session_iv);
                view.setOnClickListener(this.itemClickListener);
                if (sessionIcon != null) {
                    sessionIcon.setVisibility(View.GONE);
                }
                // The display name falls back to the number, then to empty text, so a reused row's
                // old name is replaced in every case.
                if (!TextUtils.isEmpty(contactItem.name)) {
                    holder.contactName.setText(contactItem.name);
                } else if (!TextUtils.isEmpty(contactItem.telnum)) {
                    holder.contactName.setText(contactItem.telnum);
                } else {
                    holder.contactName.setText("");
                }
                // Assistants keep the number's space but hide the number itself, using INVISIBLE.
                if (CinHelper.isAssistant(contactItem.id)) {
                    holder.contactNumber.setVisibility(View.INVISIBLE);
                } else {
                    holder.contactNumber.setVisibility(View.VISIBLE);
                    holder.contactNumber.setText(contactItem.telnum);
                }
                // When indexs is present only the name is colored, from nameIndexs; the number is
                // colored from group only when indexs is null. Spans are cached on the model as in
                // mode 1, but use the theme attribute color rather than a fixed color resource.
                if (contactItem.indexs != null) {
                    if (contactItem.nameIndexs != null) {
                        if (contactItem.nameSpan != null) {
                            holder.contactName
                                    .setText(contactItem.nameSpan);
                        } else {
                            if (!TextUtils
                                    .isEmpty(contactItem.name)) {
                                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(
                                        contactItem.name);
                                for (int i = 0; i < contactItem.nameIndexs.size(); i++) {
                                    int index = (Integer) contactItem.nameIndexs
                                            .get(i);
                                    // Each name index colors one character, and every index must
                                    // be less than the name's length for setSpan to accept it.
                                    nameBuilder
                                            .setSpan(
                                                    new ForegroundColorSpan(
                                                            ChatTextFormatter.getAttrColor(
                                                                    R.attr.state_background_main,
                                                                    context)),
                                                    index, index + 1,
                                                    33);
                                }
                                contactItem.nameSpan = nameBuilder;
                            }
                            holder.contactName.setText(contactItem.nameSpan);
                        }
                    }
                } else if (contactItem.group != null) {
                    if (contactItem.telnumSpan != null) {
                        holder.contactNumber
                                .setText(contactItem.telnumSpan);
                    } else {
                        if (!TextUtils
                                .isEmpty(contactItem.telnum)) {
                            SpannableStringBuilder phoneBuilder = new SpannableStringBuilder(
                                    contactItem.telnum);
                            // indexOf must find group inside the number, since the span starts at
                            // that index.
                            int index = contactItem.telnum
                                    .indexOf(contactItem.group);
                            phoneBuilder
                                    .setSpan(
                                            new ForegroundColorSpan(
                                                    ChatTextFormatter.getAttrColor(
                                                            R.attr.state_background_main, context)),
                                            index,
                                            contactItem.group.length()
                                                    + index,
                                            33);
                            contactItem.telnumSpan = phoneBuilder;
                        }
                        holder.contactNumber
                                .setText(contactItem.telnumSpan);
                    }
                }
                // isBlack disables both contact buttons; the else enables them again for reused
                // rows.
                boolean restricted = contactItem.isBlack;
                if (restricted) {
                    holder.contactPrimaryButton
                            .setEnabled(false);
                    holder.contactSecondaryButton
                            .setEnabled(false);
                } else {
                    holder.contactPrimaryButton
                            .setEnabled(true);
                    holder.contactSecondaryButton
                            .setEnabled(true);
                }
                // Indexes 0 and 1 distinguish the primary and secondary contact buttons.
                holder.contactPrimaryButton
                        .setOnClickListener(new ContactItemClickListener2(this,
                                contactItem, 0));
                holder.contactSecondaryButton
                        .setOnClickListener(new ContactItemClickListener2(this,
                                contactItem, 1));
                holder.contactButtons.setVisibility(View.VISIBLE);
                holder.contactPrimaryButton.setVisibility(View.VISIBLE);
                holder.contactSecondaryButton.setVisibility(View.VISIBLE);
            } else {
                holder.groupView.setVisibility(View.VISIBLE);
                holder.groupPrimaryButton.setVisibility(View.VISIBLE);
                holder.groupSecondaryButton.setVisibility(View.VISIBLE);
                view
                        .setOnClickListener(this.itemClickListener);
                RCSGroup group = (RCSGroup) item;
                AvatarDisplayHelper.showGroupAvatarInternal(holder.groupPortraitLayout, group, true, 0);
                holder.contactPortrait.setContentDescription(context
                        .getResources().getString(
                                R.string.desc_contact_portrait,
                                group.groupName));
                SpannableStringBuilder groupBuilder = new SpannableStringBuilder(
                        group.groupName);
                // Colors the first case-insensitive keyword match; for example Family Trip with
                // keyword trip matches at 7 and colors 7 to 11. A null keyword leaves the name
                // plain.
                if (((String) searchKeyword) != null) {
                    int index = group.groupName.toLowerCase()
                            .indexOf(
                                    ((String) searchKeyword)
                                            .toLowerCase());
                    if (index != -1) {
                        groupBuilder
                                .setSpan(new ForegroundColorSpan(ChatTextFormatter.getAttrColor(
                                                R.attr.state_background_main,
                                                context)),
                                        index,
                                        ((String) searchKeyword)
                                                .length()
                                                + index,
                                        33);
                    }
                }
                holder.groupName.setText(groupBuilder);
                holder.groupPrimaryButton
                        .setOnClickListener(new GroupActionClickListener(this, group, 0));
                holder.groupSecondaryButton
                        .setOnClickListener(new GroupActionClickListener(this, group, 1));
            }
        } else {
            // Kind 1 covers every class not matched above, and the cast assumes a String. The
            // literal Saperator shows the separator line; any other text becomes a section header.
            String txt = (String) item;
            if (txt.equals("Saperator")) {
                holder.separatorView.setVisibility(View.VISIBLE);
            } else {
                holder.headerText.setText(txt);
                holder.headerView.setVisibility(View.VISIBLE);
            }
        }
        // Stores the bound item on the holder so code holding the row view can get back to it
        // through the tag.
        holder.tagObject = item;
        return view;
    }

    /**
     * Shows the same custom dialog for a group: name, group avatar, and four
     * GroupDialogClickListener actions with indexes 0 to 3. The local names do not follow the ids:
     * refreshIv is the info icon, chatIv the invite SMS icon and infoIv the more icon.
     */
    public static void showGroupDialog(ChatListAdapter adapter, RCSGroup group) {
        Dialog dialog = CustomDialogs.showCustomDialog(adapter.context);
        TextView nameTv = (TextView) dialog
                .findViewById(R.id.name_tv);
        nameTv.setText(group.groupName);
        dialog.show();
        ContactHeaderView fromTextView = (ContactHeaderView) dialog
                .findViewById(R.id.contact_portrait_and_name_header);
        TextView subTextView = (TextView) dialog
                .findViewById(R.id.contact_name_tv);
        RelativeLayout headerLayout = (RelativeLayout) dialog
                .findViewById(R.id.contact_portrait_and_name_layout);
        headerLayout
                .setTag(new View[]{fromTextView, subTextView});
        // Avatar failures are swallowed so the dialog still opens without one.
        try {
            AvatarDisplayHelper.showGroupAvatarInternal(
                    headerLayout, group, false, 1);
        } catch (Exception e) {
        }
        ImageView cancelIv = (ImageView) dialog
                .findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new GroupDialogClickListener(adapter, group, dialog, 0));
        ImageView refreshIv = (ImageView) dialog
                .findViewById(R.id.contact_dialog_info_iv);
        // The info and invite SMS icons are disabled, so while disabled they do not deliver clicks
        // to the listeners attached here.
        refreshIv.setEnabled(false);
        refreshIv
                .setOnClickListener(new GroupDialogClickListener(adapter, group, dialog, 1));
        ImageView chatIv = (ImageView) dialog
                .findViewById(R.id.contact_dialog_invite_sms_iv);
        chatIv.setEnabled(false);
        chatIv.setOnClickListener(new GroupDialogClickListener(adapter, group, dialog, 2));
        ImageView infoIv = (ImageView) dialog
                .findViewById(R.id.contact_dialog_more_iv);
        infoIv.setOnClickListener(new GroupDialogClickListener(adapter, group, dialog, 3));
    }

    /**
     * Passes the context, the text, the mention list and an object built from this adapter and the
     * value 2 to MentionTextUtils; search hits pass null for the list.
     */
    public final SpannableString highlightMentions(String text, List list) {
        return MentionTextUtils.createMentionSpannable(context, text,
                list, new androidx.work.multiprocess.q_2(this, 2));
    }

    /**
     * For type 0 with status 3 it shows the send-failure icon with its content description, and
     * for type 0 with status 5 the unsuccess icon; anything else hides the icon. It returns true
     * exactly when an icon is shown, which callers use to shrink the preview width. The type
     * parameter shadows the adapter's type field.
     */
    public final boolean updateStatusIcon(int type, int statusType, ContactRowHolder contactRowHolder) {
        boolean hasDraftOrMention = true;
        if (type == 0 && statusType == 3) {
            contactRowHolder.statusIcon.setImageResource(R.drawable.commom_send_fail);
            contactRowHolder.statusIcon.setContentDescription(context.getResources().getString(R.string.desc_chatlist_failed));
            contactRowHolder.statusIcon.setVisibility(View.VISIBLE);
        } else if (type == 0 && statusType == 5) {
            contactRowHolder.statusIcon.setImageResource(R.drawable.unsuccess_icon);
            contactRowHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            contactRowHolder.statusIcon.setVisibility(View.GONE);
            hasDraftOrMention = false;
        }
        return hasDraftOrMention;
    }

    /**
     * Title by session type: 0 and 6 use the contact's display name, falling back to the session
     * name; 2 the session name, then the group name, then empty; 1 the fixed my_cloud string; 4
     * the public entity's name from the session or the contact sync manager, else empty; 5 the
     * session name. Other types leave the TextView as it was. Only the branches going through
     * setHighlightedText honor bold.
     */
    public final void setSessionTitle(RCSSession session, TextView textView, boolean bold) {
        if (!(session.getSessionType() == 0 || session.getSessionType() == 6)) {
            if (session.getSessionType() == 2) {
                if (!TextUtils.isEmpty(session.getSessionName())) {
                    setHighlightedText(textView, session.getSessionName(), bold);
                } else {
                    RCSGroup group = session.getGroup();
                    if (group != null) {
                        setHighlightedText(textView, group.groupName, bold);
                    } else {
                        textView.setText("");
                    }
                }
            } else if (session.getSessionType() == 1) {
                textView.setText(R.string.my_cloud);
            } else if (session.getSessionType() == 4) {
                PublicEntity publicEntity = session.getPublicEntity();
                if (publicEntity != null) {
                    setHighlightedText(textView, publicEntity.getName(), bold);
                } else {
                    if (RcsAppContext.instance.getContactSyncManager() != null) {
                        publicEntity = RcsAppContext.instance.getContactSyncManager().getPublicEntity(session.getPeerId());
                    }
                    if (publicEntity != null) {
                        setHighlightedText(textView, publicEntity.getName(), bold);
                    } else {
                        textView.setText("");
                    }
                }
            } else if (session.getSessionType() == 5) {
                setHighlightedText(textView, session.getSessionName(), bold);
            }
        } else {
            TContact tc = session.getContact();
            if (tc != null) {
                setHighlightedText(textView, tc.getDisplayName(), bold);
            } else {
                setHighlightedText(textView, session.getSessionName(), bold);
            }
        }
    }

    /**
     * Avatar by session type: one-to-one (0 or 6) with a contact uses that contact; 2 the group
     * avatar; 1 a themed folder drawable; 4 the public entity converted to a view model, or the
     * default image; 5 a rounded alert icon; anything else, including 0 or 6 without a contact,
     * the default avatar of a blank TContact. needHighlight goes to the group and fallback calls.
     */
    public final void bindSessionAvatar(RCSSession session, RelativeLayout groupLayout, boolean needHighlight) {
        ContactHeaderView portrait = groupLayout.findViewById(R.id.usc_widget_contactlist_session_item_portrait_view);
        portrait.setContentDescription(context.getResources().getString(R.string.desc_contact_portrait, session.getSessionName()));
        if ((session.getSessionType() == 0 || session.getSessionType() == 6) && session.getContact() != null) {
            AvatarDisplayHelper.showAvatar(groupLayout, session.getContact(), R.drawable.default_avatar, false);
        } else if (session.getSessionType() == 2) {
            AvatarDisplayHelper.showGroupAvatarInternal(groupLayout, session.getGroup(), needHighlight, 0);
        } else if (session.getSessionType() == 1) {
            // Builds a theme from the settings' theme resource so the themed drawable resolves its
            // attributes for the current theme.
            Resources.Theme theme = context.getResources().newTheme();
            theme.applyStyle(RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId(), true);
            Resources resources = context.getResources();
            portrait.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.style_myfolders_icon, theme));
        } else if (session.getSessionType() == 4) {
            PublicEntity pe = session.getPublicEntity();
            RcsAppContext.instance.getContactSyncManager();
            ContactItemViewModel viewModel = PublicAccountReceiver.toViewModel(pe);
            // A null view model falls back to the default image.
            if (viewModel != null) {
                AvatarDisplayHelper.showItemAvatar(groupLayout, viewModel, R.drawable.default_avatar);
            } else {
                portrait.setImageResource(R.drawable.default_avatar);
            }
        } else if (session.getSessionType() == 5) {
            portrait.setImageBitmap(ImageUtils.createRoundedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.style_alerts_icon), 400.0f));
        } else {
            AvatarDisplayHelper.showAvatar(groupLayout, new TContact(), R.drawable.default_avatar, needHighlight);
        }
    }
}
