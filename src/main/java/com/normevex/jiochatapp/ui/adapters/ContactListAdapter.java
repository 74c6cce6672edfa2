/*
 * Adapts contact rows for a list with pinned section headers, in one of two layouts chosen by
 * viewType: 0 for the contact tab and 1 for the picker, each adding a hidden action panel to the
 * shared row layout. getView inflates or reuses a row, lets the base class bind its section
 * header, and calls bindContactView, which sets the avatar and hands off to the binder for the
 * current type. Only one row's action panel is open at a time: expandedPosition records it,
 * updateExpandedPosition toggles it on screen, and setItems clears it when the list size changes.
 * Listeners built on this adapter call back into openChat, startVoiceCall, startVideoCall and
 * launchGroupSelector. listView must be assigned before updateExpandedPosition or hideSoftInput is
 * used, and the context must be a BaseActivity for launchGroupSelector.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.CreateGroupSelectorActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.PinnedHeaderListView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import com.dalnetix.util.CinHelper;
import contact.sort.AvatarDisplayHelper;
import app.core.RcsAppContext;
import kotlinx.coroutines.y_2;
import app.config2.NetworkStateMonitor;

import search.ContactListListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListAdapter extends BaseContactAdapter {
    /**
     * When true, the contact-tab binder hides the action row and wires the row's invite button to
     * actionClickListener.
     */
    public boolean showActionButton;
    /**
     * When true, the contact-tab binder skips the action panel setup, collapses the panel, and
     * makes a row tap go to selectClickListener.
     */
    public boolean hideActions;
    public boolean selectMode;
    /**
     * When true, rows get no position click listener, so tapping a row does not open its action
     * panel.
     */
    public boolean disableClick;
    /**
     * Attached to the avatar header of each row, with the item as its tag, but only while
     * clickable is true.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Shared by every action button in the panel (chat, voice, video, send, invite). Each button
     * carries its ContactItemViewModel as its tag so the handler can tell which contact was
     * tapped.
     */
    public View.OnClickListener actionClickListener;
    public View.OnClickListener selectClickListener;
    public View.OnLongClickListener itemLongClickListener;
    /**
     * Needed by updateExpandedPosition and hideSoftInput; both read it directly, and hideSoftInput
     * does not check it for null.
     */
    public PinnedHeaderListView listView;
    public boolean hideInviteRow;
    public String sourceAction;
    /**
     * Chooses the row layout and binder for the whole list: 0 is the contact tab, 1 is the picker.
     * getItemViewType returns it for every position.
     */
    public int viewType;
    /**
     * Adapter position of the row whose action panel is open, or -1 when every panel is closed.
     */
    public int expandedPosition;
    public boolean clickable;
    /**
     * The context given to the constructor, used for resources, navigation and launching
     * activities. A few lines use the inherited context field instead.
     */
    public Context context3;
    public InputMethodManager inputMethodManager;
    /** Set by the contact search screen (app.contacts.ContactListFragment); the adapter itself does not read them. */
    public boolean onlySupportViewType;
    public boolean onlyShowInviteHeader;
    public boolean searchMode;
    public ContactListListener contactListListener;

    /**
     * Starts with the contact-tab layout, no expanded row and clickable avatars, and looks up the
     * input method service once for hideSoftInput.
     */
    public ContactListAdapter(Context context) {
        super(context);
        viewType = 0;
        expandedPosition = -1;
        clickable = true;
        context3 = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the soft keyboard for the list's window, and only when the input method manager
     * reports it is active. The adapter's listView must already be set.
     */
    public static void hideSoftInput(ContactListAdapter adapter) {
        InputMethodManager inputMethodManager = adapter.inputMethodManager;
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(adapter.listView.getWindowToken(), 0);
        }
    }

    @Override
    public final synchronized void setItems(List items) {
        if (items != null && this.items != null && items.size() != this.items.size()) {
            expandedPosition = -1;
        }
        super.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Context context = context3;
        if (viewType != 0) {
            if (viewType == 1 && view == null) {
                view = View.inflate(context, R.layout.contact_list_item, null);
                ((FrameLayout) view.findViewById(R.id.v_layout)).addView(View.inflate(context, R.layout.contact_actions, null));
            }
        } else if (view == null) {
            LayoutInflater.from(this.context);
            view = View.inflate(context, R.layout.contact_list_item, null);
            ((FrameLayout) view.findViewById(R.id.v_layout)).addView(View.inflate(context, R.layout.contact_actions_for_group, null));
        }
        // The section header is bound before the contact fields so that both parts of a recycled
        // row are refreshed on each call.
        bindSectionHeader(position, view);
        bindContactView(position, view);
        return view;
    }

    /**
     * Binds the parts shared by both layouts: the item tag, the avatar header and the avatar
     * image. It then delegates to the binder for the current viewType and always resets the
     * long-click listener, which may be null.
     */
    public void bindContactView(int position, View convertView) {
        ContactItemViewModel item = getItem(position);

        // The row keeps its item as its tag so that listeners attached to the row can recover the
        // contact.
        convertView.setTag(item);

        RelativeLayout containerRl = convertView.findViewById(R.id.rl_contact_picker_big);
        ContactHeaderView cs = convertView.findViewById(R.id.cs_contact_header);
        TextView phoneNoTemplTv = convertView.findViewById(R.id.tv_templ_phn_no);

        // The container holds the header view and the template number view as a two-element array
        // tag. containerRl is the view passed to the avatar helpers below.
        containerRl.setTag(new View[]{cs, phoneNoTemplTv});

        if (cs != null) {
            cs.setVisibility(View.VISIBLE);
        }

        cs.setDefaultAvatar(R.drawable.default_avatar_l);
        cs.drawBorder = false;
        // When clickable is false, the header is made non-focusable as well, so taps and keyboard
        // focus both pass to the row.
        if (!clickable) {
            cs.setClickable(false);
            cs.setFocusable(false);
        } else {
            cs.setTag(item);
            cs.setOnClickListener(itemClickListener);
        }

        cs.setContentDescription(context3.getResources().getString(R.string.profile_image_of, item.name));

        // The signed-in user's own row is drawn from the self contact, not from the item. Groups
        // (modelType 1) are looked up in the contact cache; if the cache is missing, a null group
        // is passed to the group avatar helper.
        if (RcsAppContext.instance.getSelfContact() != null && item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
            AvatarDisplayHelper.showAvatar(containerRl, RcsAppContext.instance.getSelfContact(), 2131231215, false);
        } else {
            if (item.modelType == 1L) {
                RCSGroup group = RcsAppContext.instance.getContactCache() == null ? null : RcsAppContext.instance.getContactCache().getGroupById(item.id);
                cs.setVisibility(View.VISIBLE);
                AvatarDisplayHelper.showGroupAvatarInternal(containerRl, group, true, 0);
            } else {
                AvatarDisplayHelper.showItemAvatar(containerRl, item, 2131231215);
            }
        }

        if (this.viewType == 0) {
            bindTypeContactView(convertView, position, item);
        } else if (this.viewType == 1) {
            bindTypePickerView(convertView, position, item);
        }

        convertView.setOnLongClickListener(this.itemLongClickListener);
    }

    /**
     * Binds the picker layout. In this binder phoneNoTv shows the display name and nameTv shows
     * the number. Search results replace either one with a highlighted span.
     */
    private void bindTypePickerView(View convertView, int position, ContactItemViewModel item) {
        TextView phoneNoTv = convertView.findViewById(R.id.tv_contact_item_name);
        TextView nameTv = convertView.findViewById(R.id.tv_template_info);
        TextView verifiedTv = convertView.findViewById(R.id.tv_status);
        Button phoneNoActionBtn = convertView.findViewById(R.id.btn_contact_picker_choose);
        View splitBar = convertView.findViewById(R.id.split_bar);

        // The status line is hidden on every bind, even though the text set on it at the end of
        // this method stays invisible.
        verifiedTv.setVisibility(View.GONE);

        ImageView fl_multi_select = convertView.findViewById(R.id.fl_multi_select);

        View v_actions = convertView.findViewById(R.id.v_actions);
        if (v_actions != null) {
            if (position == this.expandedPosition) {
                v_actions.setVisibility(View.VISIBLE);
            } else {
                v_actions.setVisibility(View.GONE);
            }

            RelativeLayout contactTabFreeClickableHereChat = convertView.findViewById(R.id.contactTabFreeClickableHereChat);
            ImageView ivChatAction = convertView.findViewById(R.id.iv_chat_action);
            TextView chatTx = convertView.findViewById(R.id.chat_tx);
            // Label colours are reset to white on every bind because a recycled row may still be
            // greyed out by an inactive or blocked contact it showed before.
            chatTx.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout callVoice = convertView.findViewById(R.id.contactTabFreeClickableHereVoice);
            ImageView imvCallVoice = convertView.findViewById(R.id.contactTabFreeVoiceCall);
            TextView callTx = convertView.findViewById(R.id.contactTabFreeVoiceCallTo);
            callTx.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout callVideo = convertView.findViewById(R.id.contactTabFreeClickableHereVideo);
            ImageView imvCallVideo = convertView.findViewById(R.id.contactTabFreeVideoCall);

            TextView tvCallVideo = convertView.findViewById(R.id.contactTabFreeVideoCallTo);
            tvCallVideo.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout sendFileChat = convertView.findViewById(R.id.contactTabFreeClickableHereSend);
            ImageView imvSendFile = convertView.findViewById(R.id.contactTabFreeSendFileCall);
            TextView tvSendFile = convertView.findViewById(R.id.contactTabFreeSendFileCallTo);
            tvSendFile.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout inviteLayout = convertView.findViewById(R.id.contactTabFreeClickableHereInvite);

            if (!this.selectMode) {
                convertView.setOnClickListener(new PositionClickListener(this, position, 1));
            } else {
                convertView.setOnClickListener(this.selectClickListener);
            }
            // This check runs after the selectMode one, so it decides the listener the row ends up
            // with: a code-2 PositionClickListener, or none when disableClick is set.
            if (!this.disableClick) {
                convertView.setOnClickListener(new PositionClickListener(this, position, 2));
            } else {
                convertView.setOnClickListener(null);
            }

            // A contact is actionable when it has a user id or is the assistant account
            boolean isActivated = item.id > 0L || CinHelper.isAssistant(item.id);
            // An active user's panel offers invite, voice and video. For other activated contacts,
            // chat and send-file are offered instead.
            boolean isInviteLayoutVisbile = item.isActiveUser;
            boolean isDisableContact = item.isBlack;
            if (contactTabFreeClickableHereChat != null) {
                contactTabFreeClickableHereChat.setTag(item);
                contactTabFreeClickableHereChat.setOnClickListener(this.actionClickListener);
                if (isActivated) {
                    // Trace: id 42 with isActiveUser false gives the RCS icon and the chat label.
                    // The same id with isActiveUser true, or the assistant id, gives chat_dark and
                    // the invite label.
                    ivChatAction.setBackgroundResource(!isInviteLayoutVisbile && !CinHelper.isAssistant(item.id) ? R.drawable.jibe_rcs_icon : R.drawable.chat_dark);
                    chatTx.setText(context3.getString(!isInviteLayoutVisbile && !CinHelper.isAssistant(item.id) ? R.string.usercenter_contact_item_chat : R.string.invite));
                    ivChatAction.setEnabled(true);
                    contactTabFreeClickableHereChat.setEnabled(true);
                } else {
                    ivChatAction.setBackgroundResource(R.drawable.jibe_rcs_icon);
                    chatTx.setText(context3.getString(R.string.usercenter_contact_item_chat));
                    ivChatAction.setEnabled(false);
                    contactTabFreeClickableHereChat.setEnabled(false);
                    chatTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                }
            }

            if (callVoice != null) {
                // Voice calling is shown only for active users who are not the assistant. Every
                // other row hides it rather than disabling it.
                if (!CinHelper.isAssistant(item.id) && isInviteLayoutVisbile) {
                    callVoice.setVisibility(View.VISIBLE);
                    callVoice.setTag(item);
                    imvCallVoice.setBackgroundResource(R.drawable.call_dark);
                    imvCallVoice.setEnabled(true);
                    callVoice.setEnabled(true);
                    callVoice.setOnClickListener(this.actionClickListener);
                } else {
                    callVoice.setVisibility(View.GONE);
                }
            }

            if (inviteLayout != null) {
                if (!isInviteLayoutVisbile) {
                    inviteLayout.setVisibility(View.GONE);
                } else {
                    inviteLayout.setTag(item);
                    inviteLayout.setVisibility(View.VISIBLE);
                    inviteLayout.setEnabled(true);
                    inviteLayout.setOnClickListener(this.actionClickListener);
                }
            }

            if (callVideo != null) {
                if (CinHelper.isAssistant(item.id)) {
                    callVideo.setVisibility(View.GONE);
                } else if (isInviteLayoutVisbile) {
                    callVideo.setTag(item);
                    imvCallVideo.setEnabled(true);
                    callVideo.setEnabled(true);
                    callVideo.setOnClickListener(this.actionClickListener);
                    callVideo.setVisibility(View.VISIBLE);
                } else {
                    callVideo.setVisibility(View.GONE);
                }
            }

            // Send-file visibility, checked in order: select mode or the assistant hides it; an
            // activated non-active user shows it enabled with the split bar; a non-activated
            // contact shows it disabled and grey without the bar; an activated active user hides
            // it.
            if (sendFileChat != null) {
                sendFileChat.setTag(item);
                sendFileChat.setOnClickListener(this.actionClickListener);
                phoneNoActionBtn.setOnClickListener(this.actionClickListener);
                phoneNoActionBtn.setTag(item);
                if (this.selectMode) {
                    sendFileChat.setVisibility(View.GONE);
                    splitBar.setVisibility(View.GONE);
                } else if (CinHelper.isAssistant(item.id)) {
                    sendFileChat.setVisibility(View.GONE);
                    splitBar.setVisibility(View.GONE);
                } else if (isActivated && !isInviteLayoutVisbile) {
                    sendFileChat.setVisibility(View.VISIBLE);
                    sendFileChat.setEnabled(true);
                    imvSendFile.setEnabled(true);
                    splitBar.setVisibility(View.VISIBLE);
                } else if (!isActivated) {
                    sendFileChat.setVisibility(View.VISIBLE);
                    sendFileChat.setEnabled(false);
                    imvSendFile.setEnabled(false);
                    tvSendFile.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                    splitBar.setVisibility(View.GONE);
                } else {
                    sendFileChat.setVisibility(View.GONE);
                    splitBar.setVisibility(View.GONE);
                }
            }

            // Blocked contacts are handled last so that they override every enabled state set
            // above, whatever the contact's activation or active status.
            if (isDisableContact) {
                ivChatAction.setEnabled(false);
                contactTabFreeClickableHereChat.setEnabled(false);
                chatTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                imvCallVoice.setEnabled(false);
                callVoice.setEnabled(false);
                tvCallVideo.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                imvCallVideo.setEnabled(false);
                callVideo.setEnabled(false);
                callTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                sendFileChat.setEnabled(false);
                imvSendFile.setEnabled(false);
                tvSendFile.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                splitBar.setVisibility(View.GONE);
            }
        }

        // The multi-select mark is always hidden in the picker layout.
        if (fl_multi_select != null) {
            fl_multi_select.setVisibility(View.GONE);
        }

        // Falls back from name to number, and then to an empty string so that a recycled row does
        // not keep the previous contact's text.
        if (!TextUtils.isEmpty(item.name)) {
            phoneNoTv.setText(item.name);
        } else if (!TextUtils.isEmpty(item.telnum)) {
            phoneNoTv.setText(item.telnum);
        } else {
            phoneNoTv.setText("");
        }

        // INVISIBLE rather than GONE keeps the number line's space, so the assistant's row keeps
        // the same height as the others.
        if (CinHelper.isAssistant(item.id)) {
            nameTv.setVisibility(View.INVISIBLE);
        } else {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(item.telnum);
        }

        // Search highlighting: matched name characters, or the matched part of the number
        int[] nameMatch = item.indexs;
        Context context = this.context;
        // A non-null indexs marks a name match. Each entry of nameIndexs is one character to
        // colour; for example, "Anita" with [0, 2] colours 'A' and 'i'. The built span is cached
        // in nameSpan for later binds. An empty name leaves nameSpan unset, so the view is given
        // null text.
        if (nameMatch != null) {
            if (item.nameIndexs != null) {
                SpannableStringBuilder highlightedName = item.nameSpan;
                if (highlightedName != null) {
                    phoneNoTv.setText(highlightedName);
                } else {
                    if (!TextUtils.isEmpty(item.name)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(item.name);
                        for (int index = 0; index < item.nameIndexs.size(); index++) {
                            int start = (Integer) item.nameIndexs.get(index);
                            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131100677)),
                                    start, start + 1, 33);
                        }
                        item.nameSpan = builder;
                    }
                    phoneNoTv.setText(item.nameSpan);
                }
            }
        } else if (item.group != null) {
            SpannableStringBuilder highlightedNumber = item.telnumSpan;
            if (highlightedNumber != null) {
                nameTv.setText(highlightedNumber);
            } else {
                if (!TextUtils.isEmpty(item.telnum)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(item.telnum);
                    int indexOf = item.telnum.indexOf(item.group);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131100677)), indexOf,
                            item.group.length() + indexOf, 33);
                    item.telnumSpan = builder;
                }
                nameTv.setText(item.telnumSpan);
            }
            verifiedTv.setText(item.info);
        } else {
            verifiedTv.setText(item.info);
        }
    }

    /**
     * Binds the contact-tab layout: the quick chat and video icons, the optional invite button,
     * the expandable action panel unless hideActions is set, and the name and number lines.
     */
    private void bindTypeContactView(View convertView, int position, ContactItemViewModel item) {
        ContactItemViewModel contactItem = item;
        TextView tvName = convertView.findViewById(R.id.tv_tab_free_name);
        TextView tvTitle = convertView.findViewById(R.id.tv_chat_title);
        TextView tvMood = convertView.findViewById(R.id.mood_tab_free);
        LinearLayout llActionContacts = convertView.findViewById(R.id.ll_action);
        ImageView ivChat = convertView.findViewById(R.id.tab_free_chat);
        ImageView ivVideoCall = convertView.findViewById(R.id.tab_free_videocall);
        View splitBar = convertView.findViewById(R.id.split_bar);
        Button invite = convertView.findViewById(R.id.btn_contact_picker_choose);

        // The quick action row is hidden when invites are hidden, when contacts are being shared,
        // for id 100001, or when the invite button mode is on.
        if (this.hideInviteRow
                || (!TextUtils.isEmpty(this.sourceAction) && this.sourceAction.equals("SHARE_CONTACTS"))
                || item.id == 100001L
                || this.showActionButton) {
            llActionContacts.setVisibility(View.GONE);
        } else {
            llActionContacts.setVisibility(View.VISIBLE);
        }

        // Blocked contacts keep their quick icons visible but disabled. This is set on both
        // branches so that recycled rows are corrected.
        if (contactItem.isBlack) {
            ivChat.setEnabled(false);
            ivVideoCall.setEnabled(false);
        } else {
            ivChat.setEnabled(true);
            ivVideoCall.setEnabled(true);
        }

        // Without the button mode, the invite button's listener is cleared so that a recycled row
        // cannot act for its previous contact.
        if (this.showActionButton) {
            splitBar.setVisibility(View.VISIBLE);
            invite.setTag(item);
            invite.setOnClickListener(this.actionClickListener);
        } else {
            splitBar.setVisibility(View.GONE);
            invite.setOnClickListener(null);
        }

        // Each quick icon gets a new listener bound to this item, with code 0 for the chat icon
        // and 1 for the video icon, so recycled rows never act on stale contacts.
        ivChat.setOnClickListener(new ContactActionListener(this, contactItem, 0));
        ivVideoCall.setOnClickListener(new ContactActionListener(this, contactItem, 1));

        View v_actions = convertView.findViewById(R.id.v_actions);
        // The panel is configured only when it exists and hideActions is false. The same rules as
        // the picker apply, except that no split bar is toggled and select mode does not change
        // the row listener here.
        if (v_actions != null && !hideActions) {
            if (position == this.expandedPosition) {
                v_actions.setVisibility(View.VISIBLE);
            } else {
                v_actions.setVisibility(View.GONE);
            }

            RelativeLayout contactTabFreeClickableHereChat = convertView.findViewById(R.id.contactTabFreeClickableHereChat);
            ImageView ivChatAction = convertView.findViewById(R.id.iv_chat_action);
            TextView chatTx = convertView.findViewById(R.id.tab_free_chat_to);
            chatTx.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout callVoice = convertView.findViewById(R.id.contactTabFreeClickableHereVoice);
            ImageView imvCallVoice = convertView.findViewById(R.id.contactTabFreeVoiceCall);
            TextView callTx = convertView.findViewById(R.id.contactTabFreeVoiceCallTo);
            callTx.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout callVideo = convertView.findViewById(R.id.contactTabFreeClickableHereVideo);
            ImageView imvCallVideo = convertView.findViewById(R.id.contactTabFreeVideoCall);

            TextView tvCallVideo = convertView.findViewById(R.id.contactTabFreeVideoCallTo);
            tvCallVideo.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout sendFileChat = convertView.findViewById(R.id.contactTabFreeClickableHereSend);
            ImageView imvSendFile = convertView.findViewById(R.id.contactTabFreeSendFileCall);

            TextView tvSendFile = convertView.findViewById(R.id.contactTabFreeSendFileCallTo);
            tvSendFile.setTextColor(context3.getResources().getColor(R.color.white));

            RelativeLayout inviteLayout = convertView.findViewById(R.id.contactTabFreeClickableHereInvite);

            // Code 0 here is the contact-tab value; the picker uses codes 1 and 2.
            if (!this.disableClick) {
                convertView.setOnClickListener(new PositionClickListener(this, position, 0));
            } else {
                convertView.setOnClickListener(null);
            }

            // A contact is actionable when it has a user id or is the assistant account
            boolean isActivated = item.id > 0L || CinHelper.isAssistant(item.id);
            boolean isInviteLayoutVisbile = item.isActiveUser;
            boolean isDisableContact = item.isBlack;
            if (contactTabFreeClickableHereChat != null) {
                int chat_resource;

                int icon_resource;
                contactTabFreeClickableHereChat.setTag(item);
                contactTabFreeClickableHereChat.setOnClickListener(this.actionClickListener);

                // Same choice as in the picker: the RCS icon and chat label appear only for an
                // activated non-active user who is not the assistant, and every other activated
                // contact gets chat_dark and the invite label.
                if (isActivated) {
                    icon_resource = (!isInviteLayoutVisbile && !CinHelper.isAssistant(item.id)) ? R.drawable.jibe_rcs_icon : R.drawable.chat_dark;
                    ivChatAction.setBackgroundResource(icon_resource);
                    if (!isInviteLayoutVisbile && !CinHelper.isAssistant(item.id)) {
                        chat_resource = R.string.usercenter_contact_item_chat;
                    } else {
                        chat_resource = R.string.invite;
                    }
                    chatTx.setText(context3.getString(chat_resource));
                    ivChatAction.setEnabled(true);
                    contactTabFreeClickableHereChat.setEnabled(true);
                } else {
                    ivChatAction.setBackgroundResource(R.drawable.jibe_rcs_icon);
                    chatTx.setText(context3.getString(R.string.usercenter_contact_item_chat));
                    ivChatAction.setEnabled(false);
                    contactTabFreeClickableHereChat.setEnabled(false);
                    chatTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                }
            }

            if (callVoice != null) {
                if (!CinHelper.isAssistant(item.id) && isInviteLayoutVisbile) {
                    callVoice.setVisibility(View.VISIBLE);
                    callVoice.setTag(item);
                    imvCallVoice.setBackgroundResource(isInviteLayoutVisbile ? R.drawable.call_dark : R.drawable.mobile_dark);
                    imvCallVoice.setEnabled(true);
                    callVoice.setEnabled(true);
                    callVoice.setOnClickListener(this.actionClickListener);
                } else {
                    callVoice.setVisibility(View.GONE);
                }
            }

            if (inviteLayout != null) {
                if (isInviteLayoutVisbile) {
                    inviteLayout.setTag(item);
                    inviteLayout.setVisibility(View.VISIBLE);
                    inviteLayout.setEnabled(true);
                    inviteLayout.setOnClickListener(this.actionClickListener);
                } else {
                    inviteLayout.setVisibility(View.GONE);
                }
            }

            if (callVideo != null) {
                if (CinHelper.isAssistant(item.id)) {
                    callVideo.setVisibility(View.GONE);
                } else if (isInviteLayoutVisbile) {
                    callVideo.setTag(item);
                    imvCallVideo.setEnabled(true);
                    callVideo.setEnabled(true);
                    callVideo.setOnClickListener(this.actionClickListener);
                    callVideo.setVisibility(View.VISIBLE);
                } else {
                    callVideo.setVisibility(View.GONE);
                }
            }

            // Same decision order as the picker's send-file block: select mode, then the
            // assistant, then activated non-active, then not activated, and finally the hidden
            // case.
            if (sendFileChat != null) {
                sendFileChat.setTag(item);
                sendFileChat.setOnClickListener(this.actionClickListener);
                if (this.selectMode) {
                    sendFileChat.setVisibility(View.GONE);
                } else if (CinHelper.isAssistant(item.id)) {
                    sendFileChat.setVisibility(View.GONE);
                } else if (isActivated && (!isInviteLayoutVisbile)) {
                    sendFileChat.setVisibility(View.VISIBLE);
                    sendFileChat.setEnabled(true);
                    imvSendFile.setEnabled(true);
                } else if (!isActivated) {
                    sendFileChat.setVisibility(View.VISIBLE);
                    sendFileChat.setEnabled(false);
                    imvSendFile.setEnabled(false);
                    tvSendFile.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                } else {
                    sendFileChat.setVisibility(View.GONE);
                }
            }

            // Runs after the other panel blocks so that a blocked contact ends with every panel
            // action disabled and grey.
            if (isDisableContact) {
                ivChatAction.setEnabled(false);
                contactTabFreeClickableHereChat.setEnabled(false);
                chatTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                imvCallVoice.setEnabled(false);
                callVoice.setEnabled(false);
                callTx.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                imvCallVideo.setEnabled(false);
                callVideo.setEnabled(false);
                tvCallVideo.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
                sendFileChat.setEnabled(false);
                imvSendFile.setEnabled(false);
                tvSendFile.setTextColor(context3.getResources().getColor(R.color.inactive_gray));
            }
        }

        // Applied after the panel setup, so in hide-actions mode a row tap always goes to
        // selectClickListener.
        if (this.hideActions) {
            v_actions.setVisibility(View.GONE);
            convertView.setOnClickListener(this.selectClickListener);
        }
        // Number-only entries flagged isJioCareNo drop the quick chat and video icons. The group
        // check at the end of this method runs later and hides them for groups as well.
        if (contactItem.isJioCareNo) {
            ivChat.setVisibility(View.GONE);
            ivVideoCall.setVisibility(View.GONE);
        } else {
            ivChat.setVisibility(View.VISIBLE);
            ivVideoCall.setVisibility(View.VISIBLE);
        }

        // The title starts hidden each time and shows the number only under a name. A nameless
        // contact shows its number on the name line instead.
        tvTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(contactItem.name)) {
            tvName.setText(contactItem.name);
            if (!TextUtils.isEmpty(contactItem.telnum)) {
                tvTitle.setText(contactItem.telnum);
                tvTitle.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(contactItem.telnum)) {
            tvName.setText("");
        } else {
            tvName.setText(contactItem.telnum);
        }

        // The mood line is always hidden in this layout.
        tvMood.setVisibility(View.GONE);
        String rcsMood = item.info;
        if (RcsAppContext.instance.getSelfContact() != null && item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
            rcsMood = RcsAppContext.instance.getSelfContact().getRcsMood();
        }

        if (item.expression > 0) {
            PermissionUtils.formatCount(item.expression);
        }

        // Groups never show the quick chat or video icons. This is checked last, so it overrides
        // the isJioCareNo branch above.
        if (item.modelType == 1L) {
            ivVideoCall.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the action panel of one adapter position and closes the panel of every other visible
     * row. The target child is headerViewsCount + position - first; for example, first 5, one
     * header and position 7 give child 3. A panel that is VISIBLE closes and sets expandedPosition
     * to -1; a GONE panel opens and records the position.
     */
    public final void updateExpandedPosition(int position) {
        if (this.listView == null) {
            return;
        }
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        // The loop bound is an adapter position rather than a child count. Indices with no child
        // return null and are skipped.
        for (int i = 0; i <= last; i++) {
            View view = this.listView.getChildAt(i);
            if (view != null) {
                View v_actions = view.findViewById(R.id.v_actions);
                if (i == (this.listView.getHeaderViewsCount() + position) - first) {
                    if (v_actions != null) {
                        switch (v_actions.getVisibility()) {
                            case View.VISIBLE:
                                v_actions.setVisibility(View.GONE);
                                this.expandedPosition = -1;
                                break;
                            case View.GONE:
                                v_actions.setVisibility(View.VISIBLE);
                                this.expandedPosition = position;
                                break;
                        }
                    }
                } else if (v_actions != null) {
                    v_actions.setVisibility(View.GONE);
                }
            }
        }
        // Opening the last data row also selects it, so the panel below it can be seen. For
        // example, a count of 21 with one header makes position 19 the last.
        if (position == this.listView.getCount() - this.listView.getHeaderViewsCount() - 1) {
            this.listView.setSelection(position);
        }
    }

    /**
     * Finds the session contact by phone number, and then by user id if that fails. The
     * assistant's chat is opened with type 6 and every other chat with type 0. The boolean passed
     * along is true only when a contact was found and is not RCS-active.
     */
    public final void openChat(ContactItemViewModel item) {
        TContact contact = RcsAppContext.instance.getSessionManager().findByPhone(item.telnum);
        if (contact == null) {
            contact = RcsAppContext.instance.getSessionManager().findByUserId(item.id);
        }
        if (CinHelper.isAssistant(item.id)) {
            long j = item.id;
            String str = item.telnum;
            boolean z = contact != null && !contact.isRcsActive();
            NavigationUtils.openChatWithBundle(this.context3, item.contactId, j, 6, str, z, -1L, null);
        } else {
            long j = item.id;
            String str = item.telnum;
            boolean z = contact != null && !contact.isRcsActive();
            NavigationUtils.openChatWithBundle(this.context3, item.contactId, j, 0, str, z, -1L, null);
        }
    }

    /**
     * Groups go to the member selector with request 14. A non-active user falls back to openChat
     * when the network is available and the utils state is 2. Otherwise a single-user call is
     * built, passing 1 where startVoiceCall passes 0.
     */
    public final void startVideoCall(ContactItemViewModel item) {
        if (item.modelType == 1L) {
            launchGroupSelector(14, item.id);
        } else if ((!item.isActiveUser) && NetworkStateMonitor.isNetworkAvailable(this.context3) && RcsAppContext.getUtils().state == 2) {
            openChat(item);
        } else {
            ArrayList<Long> userIds = new ArrayList<>();
            userIds.add(Long.valueOf(item.id));
            NavigationUtils.startAudioOrVideoCall(this.context3, y_2.f(this.context3, userIds, item.telnum, 1));
        }
    }

    /**
     * Mirrors startVideoCall, but uses request 13 for groups and passes 0 when building the call.
     */
    public final void startVoiceCall(ContactItemViewModel item) {
        if (item.modelType == 1L) {
            launchGroupSelector(13, item.id);
        } else if ((!item.isActiveUser) && NetworkStateMonitor.isNetworkAvailable(this.context3) && RcsAppContext.getUtils().state == 2) {
            openChat(item);
        } else {
            ArrayList<Long> userIds = new ArrayList<>();
            userIds.add(Long.valueOf(item.id));
            NavigationUtils.startAudioOrVideoCall(this.context3, y_2.f(this.context3, userIds, item.telnum, 0));
        }
    }

    /**
     * Opens CreateGroupSelectorActivity for the given group. The member limit depends on the
     * request code: 14 gives 4, 13 gives 5, and 12 reads ROOM_MAX_COUNT, raised to 0 if negative.
     * Any other code sets no limit. context3 is cast to BaseActivity so that the result returns to
     * that activity.
     */
    public final void launchGroupSelector(int requestCode, long groupId) {
        Intent intent = new Intent();
        intent.setClass(this.context3, CreateGroupSelectorActivity.class);
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("HEADER_TITLE", this.context3.getResources().getString(R.string.invite_to_group));
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_id_for_call", groupId);
        if (requestCode == 14) {
            intent.putExtra("picker_count_limit", 4);
        } else if (requestCode == 13) {
            intent.putExtra("picker_count_limit", 5);
        } else if (requestCode == 12) {
            int maxSize = (int) RcsAppContext.instance.getSettingsManager().getConfig().getInt(0, "ROOM_MAX_COUNT");
            if (maxSize < 0) {
                maxSize = 0;
            }
            intent.putExtra("picker_count_limit", maxSize);
        }
        ((BaseActivity) this.context3).launchActivityForResult(intent, requestCode);
    }

    /**
     * The whole list is redrawn because every row's layout depends on this value.
     */
    public final void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    /**
     * Replaces every item and, for a non-null list, builds one section named name that spans all
     * the items. For example, 8 contacts give the map {name: 8}. A null list leaves the adapter
     * empty and does not rebuild the section index.
     */
    public final void setSectionedItems(String name, List list) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
            int size = this.items.size();
            HashMap hashMap = new HashMap<>();
            hashMap.put(name, size);
            buildSectionIndex(hashMap);
        }
        notifyDataSetChanged();
    }

    /**
     * Lists every contact under a single favourites section heading.
     */
    public final void setItemsWithHeader(List list) {
        setSectionedItems(this.context.getString(R.string.contact_favourite_menu), list);
        notifyDataSetChanged();
    }

    /**
     * Leaves the fields set by the other constructor at their Java defaults: viewType and
     * expandedPosition are 0, clickable is false, and context3 and inputMethodManager are null.
     */
    public ContactListAdapter(Context context, int i) {
        super(context);
    }
}
