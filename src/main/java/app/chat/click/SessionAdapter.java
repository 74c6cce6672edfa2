package app.chat.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.chat.MessageLastToShow;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.List;

import util.StringUtils;
import app.core.RcsAppContext;
import app.chat.message.MessageUtils;
import app.session.EmojiUtils;
import app.session.MiniAppBridge;
import app.session.PublicAccountReceiver;
import contact.sort.AvatarDisplayHelper;
import androidx.core.content.res.ResourcesCompat;
import handlers.AdapterClickListener;
import phonetype.ScreenUtils;
import com.normevex.jiochatapp.R;

public final class SessionAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public int textWidth;
    public SparseArray tagCache;
    public List sessions;

    /**
     * Binds the avatar for a session row, branching on its session type. The container's tag must
     * be the View[] set up in getView: index 0 is the ContactHeaderView and index 1 is the text
     * view. Any other tag fails the cast or the index.
     */
    public static void bindAvatar(RCSSession session, RelativeLayout container, boolean forIcon) {
        View[] viewArray = (View[]) container.getTag();
        ContactHeaderView headerView = (ContactHeaderView) viewArray[0];
        TextView textView = (TextView) viewArray[1];

        // Types 0 and 6 show the contact's avatar only when a contact is attached. With a null
        // contact they fall through every later branch to the blank TContact avatar at the end.
        if (session.getSessionType() == 0 || session.getSessionType() == 6) {
            if (session.getContact() != null) {
                AvatarDisplayHelper.showAvatarInternal(container, session.getContact(), 2131231215, false, forIcon, 0);
                return;
            }
        }
        if (session.getSessionType() == 2) {
            AvatarDisplayHelper.showGroupAvatarInternal(container, session.getGroup(), forIcon, 0);
            return;
        }
        // Type 1 uses a fixed drawable resolved against a new theme that has the user's theme
        // style applied. This lets any theme attributes in the drawable follow the current app
        // theme rather than the activity's theme.
        if (session.getSessionType() == 1) {
            headerView.reset();
            textView.setVisibility(View.GONE);

            Context context = RcsAppContext.instance.getContext();
            Resources resources = context.getResources();
            Resources.Theme theme = resources.newTheme();
            int opacity = RcsAppContext.instance.getSettingsManager().getSettings().getThemeResId();
            theme.applyStyle(opacity, true);
            Resources appResources = RcsAppContext.instance.getContext().getResources();
            headerView.setImageDrawable(ResourcesCompat.getDrawable(appResources, R.drawable.nav_session_group_avatar, theme));
            return;
        }
        PublicEntity publicEntity;
        if (session.getSessionType() == 4) {
            publicEntity = session.getPublicEntity();
            ContactItemViewModel viewModel = PublicAccountReceiver.toViewModel(publicEntity);
            // A public account with no view model falls back to the same default resource used for
            // contacts.
            if (viewModel == null) {
                headerView.setImageResource(2131231215);
                return;
            }

            // Four-slot array passed to the avatar helper: display name, the user id twice as a
            // string, and the literal "Single". The helper reads these positions, so keep the
            // order.
            String[] strArr = new String[4];
            strArr[0] = viewModel.name;
            StringBuilder idBuilder = new StringBuilder();
            String suffix = "";
            strArr[1] = StringUtils.concat(idBuilder, viewModel.id, suffix);
            idBuilder = new StringBuilder();
            strArr[2] = StringUtils.concat(idBuilder, viewModel.id, suffix);
            strArr[3] = "Single";
            AvatarDisplayHelper.showAvatarForUrl(container, viewModel.id, viewModel.headerVersion, strArr, 2131231215);
            return;
        }

        if (session.getSessionType() == 5) {
            headerView.reset();
            textView.setVisibility(View.GONE);
            Resources res = RcsAppContext.instance.getContext().getResources();
            headerView.setImageBitmap(BitmapFactory.decodeResource(res, 2131231873));
            return;
        }


        // Fallback for any other type, and for types 0 and 6 without a contact: an empty TContact
        // gives the default avatar.
        AvatarDisplayHelper.showAvatarInternal(container, new TContact(), 2131231215, false, forIcon, 0);
    }

    // 辅助方法：创建带图标的Span实例
    public final SpannableString createIconSpan(int iconResId, int textSize) {
        String key = "[icon_text] ";
        SpannableString span = new SpannableString(key);
        Resources res = activity.getResources();
        Drawable mIcon = ResourcesCompat.getDrawable(res, iconResId, null);
        mIcon.setBounds(0, 0, textSize, textSize);
        span.setSpan(new ImageSpan(mIcon, "[icon_text]", 1), 0, span.length() - 1, 33);
        return span;
    }

    @Override
    public final RCSSession getItem(int position) {
        // Returns null instead of throwing when the list is null or position is past the end.
        // Negative positions are not guarded.
        return sessions != null && position < sessions.size() ? (RCSSession) sessions.get(position) : null;
    }

    /**
     * Opens the contact picker for the chat chatId. Request code 14 caps the selection at 4, and
     * 13 caps it at 5. Any other code adds no limit. The activity must be a BaseActivity, or the
     * cast fails.
     */
    public final void openContactPicker(int requestCode, long chatId) {
        Intent intent = new Intent();
        Activity activity = this.activity;
        intent.setClass(activity, ContactPickerActivity.class);

        // 配置选择器模式和类型
        intent.putExtra("picker_selection_type", 1);
        intent.putExtra("picker_contact_type", 0);
        intent.putExtra("group_id", chatId);

        // 根据不同的请求码设置选择数量限制
        if (requestCode == 14) {
            intent.putExtra("picker_count_limit", 4);
        } else if (requestCode == 13) {
            intent.putExtra("picker_count_limit", 5);
        }

        if (activity != null) {
            ((BaseActivity) activity).launchActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final int getCount() {
        // Unlike getItem, this dereferences sessions without a null check, so sessions must be set
        // before the list asks for the count.
        return sessions.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so stable ids must not be enabled for this adapter.
        return 0L;
    }

    // 聊天会话列表适配器：根据数据源创建列表项（创建会话列表视图）
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View resultView;
        RowViewHolder holder;

        if (convertView == null) {
            // 缓存未命中：加载会话列表项布局，创建ViewHolder并缓存引用
            resultView = inflater.inflate(R.layout.list_item_session, parent, false);
            holder = new RowViewHolder();

            holder.rootLayout = resultView.findViewById(R.id.feed_container);
            holder.headerView = resultView.findViewById(R.id.chat_message_view_holder_avatar_view);
            TextView headerText = resultView.findViewById(R.id.follow_channel_name);
            // This pair becomes rootLayout's tag, which is the layout bindAvatar reads back. Keep
            // the header view first and the text second.
            View[] headerArray = new View[]{holder.headerView, headerText};
            holder.rootLayout.setTag(headerArray);

            holder.statusView = resultView.findViewById(R.id.channel_bubble);
            holder.overlayView = resultView.findViewById(R.id.session_overlay_view);

            holder.nameText = resultView.findViewById(R.id.multiline_text_view);
            holder.timeText = resultView.findViewById(R.id.session_time_text);
            holder.summaryText = resultView.findViewById(R.id.session_summary_text);
            holder.badgeIcon = resultView.findViewById(R.id.session_badge_icon);
            holder.countText = resultView.findViewById(R.id.session_count_text);
            TextView unreadLabel = resultView.findViewById(R.id.session_unread_label);
            holder.arrowIcon = resultView.findViewById(R.id.session_arrow_icon);

            holder.bottomLayout = resultView.findViewById(R.id.session_bottom_layout);
            holder.rightPanel = resultView.findViewById(R.id.session_right_panel);
            holder.leftPanel = resultView.findViewById(R.id.session_left_panel);
            holder.avatarImage = resultView.findViewById(R.id.session_avatar_image);
            holder.statusIcon = resultView.findViewById(R.id.session_status_icon);

            resultView.setTag(holder);
        } else {
            resultView = convertView;
            holder = (RowViewHolder) convertView.getTag();
        }

        // The listener, backgrounds and visibility are reset on every bind, because recycled rows
        // carry over state from the session shown before.
        holder.headerView.setOnClickListener(new AdapterClickListener(this, position, 3));
        holder.rightPanel.setBackgroundResource(R.color.session_list_delete_common);
        holder.leftPanel.setBackgroundResource(2131232611);
        holder.leftPanel.setVisibility(View.VISIBLE);

        // A null session returns the row after only the reset above. Names, summary and avatar
        // keep whatever the recycled view last showed.
        RCSSession session = (RCSSession) sessions.get(position);
        if (session == null) {
            // 会话为空：直接返回（空视图）
            return resultView;
        }
        String emptyText = "";
        int unreadCount = session.getUnreadCount();
        // the session's draft: the row shows it as "[Draft]" and its text (a picture last sent has none)
        MessageBase lastMessage = session.getDraftMessage();
        MessageLastToShow lastMsgToShow = RCSSession.serializeMessage(session.getLastMessage());

        // The left panel is hidden for types 4 and 5 and tagged with the session for every other
        // type. The right panel is always tagged with the session.
        if (session.getSessionType() != 5 && session.getSessionType() != 4) {
            holder.leftPanel.setTag(session);
        } else {
            holder.leftPanel.setVisibility(View.GONE);
        }

        holder.rightPanel.setTag(session);

        TextView nameText = holder.nameText;

        if (session.getSessionType() == 0 || session.getSessionType() == 6) {
            TContact contact = session.getContact();
            if (contact != null) {
                nameText.setText(contact.getDisplayName());
            } else {
                nameText.setText(emptyText);
            }
        } else if (session.getSessionType() == 2) {
            // A group's explicit session name wins over the group's own name. If neither is
            // available, the name is empty.
            if (!TextUtils.isEmpty(session.getSessionName())) {
                nameText.setText(session.getSessionName());
            } else {
                RCSGroup group = session.getGroup();
                if (group != null) {
                    nameText.setText(group.groupName);
                } else {
                    nameText.setText(emptyText);
                }
            }
        } else if (session.getSessionType() == 1) {
            nameText.setText(R.string.general_broadcast);
        } else if (session.getSessionType() == 4) {
            PublicEntity publicEntity = session.getPublicEntity();
            if (publicEntity != null) {
                nameText.setText(publicEntity.getName());
            } else {
                // Falls back to a lookup by peer id when the session has no public entity
                // attached. The sync manager can be null, and then the name stays empty.
                if (RcsAppContext.instance.getContactSyncManager() != null) {
                    publicEntity = RcsAppContext.instance.getContactSyncManager().findPublicEntity(session.getPeerId());
                }
                if (publicEntity != null) {
                    nameText.setText(publicEntity.getName());
                } else {
                    nameText.setText(emptyText);
                }
            }
        } else if (session.getSessionType() == 5) {
            nameText.setText(session.getSessionName());
        }

        SpannableStringBuilder summarySpan = new SpannableStringBuilder();
        // The summary is cleared first so a recycled row never shows a stale preview. The status
        // arrow is hidden until a message state turns it back on.
        holder.countText.setText(summarySpan);
        holder.arrowIcon.setVisibility(View.GONE);

        if (session.isHighlighted()) {
            holder.statusIcon.setBackgroundResource(2131232619);
            holder.avatarImage.setBackgroundResource(2131232620);
            resultView.setBackgroundResource(R.color.item_top_background);
            holder.bottomLayout.setBackgroundResource(2131232623);
            holder.statusView.setBackgroundResource(2131232625);
        } else {
            holder.bottomLayout.setBackgroundResource(2131232622);
            holder.statusIcon.setBackgroundResource(2131232630);
            holder.avatarImage.setBackgroundResource(2131232620);
            resultView.setBackgroundDrawable(new ColorDrawable(0));
            holder.statusView.setBackgroundResource(2131232627);
        }

        bindAvatar(session, holder.rootLayout, true);
        holder.overlayView.setVisibility(View.GONE);
        holder.countText.setVisibility(View.VISIBLE);
        holder.countText.setTextColor(activity.getResources().getColor(R.color.common_text_sub_content_color));
        holder.timeText.setVisibility(View.VISIBLE);

        if (session.getUnreadCount() == 0) {
            holder.summaryText.setVisibility(View.GONE);
            holder.badgeIcon.setVisibility(View.GONE);
        } else {
            int count = session.getUnreadCount();
            // Counts up to 99 show the number, and anything higher shows "99+". A session with
            // peer id -1 shows a dot-style badge instead of a number. That badge stays hidden once
            // the public account list preference is marked read.
            if (count <= 99) {
                if (session.getPeerId() != -1L) {
                    holder.summaryText.setText(String.valueOf(session.getUnreadCount()));
                    holder.summaryText.setVisibility(View.VISIBLE);
                    holder.badgeIcon.setVisibility(View.GONE);
                } else {
                    holder.summaryText.setText(emptyText);
                    holder.summaryText.setVisibility(View.GONE);
                    if (RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("SESSION_READ_PUBLIC_ACCOUNT_LIST", false)) {
                        holder.badgeIcon.setVisibility(View.GONE);
                    } else {
                        holder.badgeIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                String summaryStr = String.valueOf(99) + "+";
                holder.summaryText.setText(summaryStr);
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.badgeIcon.setVisibility(View.GONE);
            }
        }

        // For type 5 sessions, an incoming message gets its sender's public account name as a
        // "Name: " prefix, unless that account is pinned to chat. This prefix is built into
        // summarySpan before the branches below.
        if (session.getSessionType() == 5 && lastMsgToShow != null && lastMsgToShow.getDirection() == 1) {
            PublicEntity pubEntity = RcsAppContext.instance.getContactSyncManager().findPublicEntity(lastMsgToShow.getFrom());
            if (pubEntity != null) {
                String pubName = pubEntity.getName();
                boolean hasName = pubName != null;
                boolean isPinned = pubEntity.getPinToChat() == 1L;
                if (hasName && !isPinned) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(pubName);
                    sb.append(": ");
                    summarySpan.append(sb.toString());
                }
            }
        }

        int maxWidth = textWidth;
        // A draft with nothing unread (and a type other than 1) shows as the draft's preview: the
        // bracketed label, then the content with emoji and mentions applied. The
        // preview is ellipsized to textWidth. This branch replaces summarySpan, so the type 5
        // prefix above is dropped.
        if (lastMessage != null && unreadCount == 0 && session.getSessionType() != 1) {
            holder.arrowIcon.setVisibility(View.GONE);
            String content = lastMessage.getContent();
            float textSize = holder.countText.getTextSize();
            // Emoji are sized at 1.3 times the text size. For example, 40px text gives 52px emoji.
            int emojiHeight = (int) (textSize * 1.3);
            SpannableString emojiString = EmojiUtils.createEmojiString(emojiHeight, content);
            float textSize2 = holder.countText.getTextSize();
            emojiHeight = (int) (textSize2 * 1.3);
            SpannableString markedString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(emojiString, emojiHeight, false);
            TextPaint summaryPaint = holder.countText.getPaint();
            textSize2 = holder.countText.getTextSize();
            // Ellipsizing measures with this paint, so its size must match the view's text size,
            // or the cut point drifts.
            summaryPaint.setTextSize(textSize2);
            String plainText = markedString.toString();
            List mentions = lastMessage.getMentions();
            SpannableString pendingStr = MentionTextUtils.createMentionSpannable(this.activity, plainText, mentions, null);
            SpannableStringBuilder draftBuilder = new SpannableStringBuilder();
            draftBuilder.append("[" + this.activity.getString(R.string.general_draft) + "]").append(pendingStr.toString());
            CharSequence displayStr = TextUtils.ellipsize(draftBuilder, summaryPaint, maxWidth, TextUtils.TruncateAt.END);
            holder.countText.setText(displayStr);
            holder.timeText.setText(ChatTextFormatter.formatTimestamp(this.activity, lastMessage.getTime()));
        } else {
            if (lastMsgToShow != null) {
                boolean isRevoked = false;
                // For outgoing messages, status 3 and status 5 each show their own icon. Either
                // one sets isRevoked, which reserves room for the icon in the width calculation
                // below.
                if (lastMsgToShow.getDirection() == 0 && lastMsgToShow.getStatus() == 3) {
                    holder.arrowIcon.setImageResource(2131231080);
                    holder.arrowIcon.setContentDescription(this.activity.getResources().getString(R.string.general_resendmessage));
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    isRevoked = true;
                } else if (lastMsgToShow.getDirection() == 0 && lastMsgToShow.getStatus() == 5) {
                    holder.arrowIcon.setImageResource(2131231082);
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    isRevoked = true;
                } else {
                    holder.arrowIcon.setVisibility(View.GONE);
                }
                StringBuilder senderNameBuilder = new StringBuilder();
                // Incoming messages in groups are prefixed with the sender's display name. The
                // name is parsed as HTML, so markup in it is rendered as text.
                if (session.getSessionType() == 2 && lastMsgToShow.getDirection() != 0) {
                    TContact sender = RcsAppContext.instance.getSessionManager().findContact(lastMsgToShow.getFrom());
                    if (sender != null) {
                        senderNameBuilder.append(Html.fromHtml(sender.getDisplayName()) + ": ");
                    }
                }

                int msgType = lastMsgToShow.getSessionMsgType();
                String text;
                switch (msgType) {
                    case 0:
                    case 12:
                    case 20:
                    case 26:
                        if (!TextUtils.isEmpty(lastMsgToShow.getContent())) {
                            text = lastMsgToShow.getContent();
                            summarySpan.append(text);
                        }
                        break;
                    case 1: {
                        if (!TextUtils.isEmpty(lastMsgToShow.getContent())) {
                            text = lastMsgToShow.getContent();
                            summarySpan.append(text);
                        }
                        break;
                    }
                    case 2:
                    case 10: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232086;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 3: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232092;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 4: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232085;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 5: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232091;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 6: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232084;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 8:
                    case 17: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232082;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 9: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232088;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        break;
                    }
                    case 13:
                    case 14: {
                        if (!TextUtils.isEmpty(lastMsgToShow.getContent())) {
                            text = lastMsgToShow.getContent();
                            summarySpan.append(text);
                        }
                        break;
                    }
                    case 15: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131232087;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        if (!TextUtils.isEmpty(lastMsgToShow.getContent())) {
                            text = lastMsgToShow.getContent();
                            summarySpan.append(text);
                        }
                        break;
                    }
                    case 18:
                    case 19: {
                        String filePath = lastMsgToShow.getContent();
                        if (!TextUtils.isEmpty(filePath)) {
                            int textSize;
                            int iconRes;
                            int iconResId;
                            SpannableString pendingStr;
                            // For types 18 and 19, the content is parsed as an integer code that
                            // chooses the label text and the icon. Non-numeric content throws
                            // NumberFormatException, and nothing here catches it. Codes not listed
                            // get the icon but no label.
                            int suffixLength = Integer.parseInt(filePath);
                            switch (suffixLength) {
                                case 0:
                                case 4:
                                    text = this.activity.getString(R.string.calldetails_outgoingcalls);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                case 1:
                                case 5:
                                    text = this.activity.getString(R.string.calldetails_incomingcalls);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                case 2:
                                case 6:
                                case 8:
                                case 9:
                                case 18:
                                case 22:
                                case 24:
                                case 25:
                                    text = this.activity.getString(R.string.calldetails_missedcalls);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                case 3:
                                case 7:
                                case 19:
                                case 23:
                                    text = this.activity.getString(R.string.calldetial_multipleclient);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                case 16:
                                case 17:
                                    text = this.activity.getString(R.string.calldetail_groupvoicecall);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                case 20:
                                case 21:
                                    text = this.activity.getString(R.string.calldetail_groupvideocall);
                                    emptyText = "[ " + text + " ]";
                                    break;
                                default:
                                    break;
                            }
                            textSize = (int) holder.countText.getTextSize();
                            // Codes 4 to 7, 9, 20 to 23 and 25 use the second icon, and every
                            // other code uses the first. This choice is independent of the label
                            // grouping above.
                            switch (suffixLength) {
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
                                    iconRes = 2131232080;
                                    break;

                                default:
                                    iconRes = 2131232078;
                                    break;
                            }

                            iconResId = iconRes;
                            pendingStr = createIconSpan(iconResId, textSize);
                            summarySpan.append(pendingStr);
                            summarySpan.append(emptyText);
                        }
                        break;
                    }
                    case 21:
                        // Exceptions here are swallowed, so a failure leaves the summary with
                        // whatever was appended before the failure.
                        try {
                            SpannableString pendingStr = createIconSpan(2131232089, (int) holder.countText.getTextSize());
                            summarySpan.append(pendingStr);
                            summarySpan.append(lastMsgToShow.getContent());
                        } catch (Exception ignored) {
                        }
                        break;
                    case 25: {
                        int textSize = (int) holder.countText.getTextSize();
                        int iconRes = 2131231851;
                        int iconResId = iconRes;
                        SpannableString pendingStr = createIconSpan(iconResId, textSize);
                        summarySpan.append(pendingStr);
                        String miniAppTypeText = MiniAppBridge.getMiniAppType(lastMsgToShow);
                        summarySpan.append("[ " + miniAppTypeText + " ]");
                        break;
                    }
                    case 27: {
                        String needHtml = lastMsgToShow.getContent();
                        // Only the link pulled out of the content is shown, rendered as HTML.
                        // Nothing is appended when extraction returns an empty string.
                        if (!TextUtils.isEmpty(needHtml = MessageUtils.extractOrgLink(needHtml)))
                            summarySpan.append(Html.fromHtml(needHtml));
                        break;
                    }
                    default:
                        break;
                }
                // Only plain text (type 0) goes through the emoji, invite and mention formatting
                // and width-fitted ellipsizing. Other types show summarySpan as built, without
                // truncation here.
                if (lastMsgToShow.getSessionMsgType() == 0) {
                    String pendingStr;
                    if (RcsAppContext.instance.getInviteManager() != null) {
                        String content = summarySpan.toString();
                        float textSize = holder.countText.getTextSize();
                        int emojiHeight = (int) (textSize * 1.3);
                        SpannableString emojiString = EmojiUtils.createEmojiString(emojiHeight, content);
                        float textSize2 = holder.countText.getTextSize();
                        emojiHeight = (int) (textSize2 * 1.3);
                        SpannableString markedString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(emojiString, emojiHeight, false);
                        // 有状态图标时为其预留宽度
                        int prefixWidth = ScreenUtils.dpToPx(activity, isRevoked ? 22 : 0);
                        // The width is reduced by 22dp when a status icon is shown. For example,
                        // with textWidth 600 at density 2, the text gets 556px.
                        int availableWidth = maxWidth - prefixWidth;
                        TextPaint summaryPaint = holder.countText.getPaint();
                        textSize2 = holder.countText.getTextSize();
                        summaryPaint.setTextSize(textSize2);
                        content = markedString.toString();
                        List mentions = lastMsgToShow.getMentions();
                        SpannableString pendingStr3 = MentionTextUtils.createMentionSpannable(activity, content, mentions, null);
                        // Joining with + turns the mention span into a plain String, so mention
                        // styling does not survive into the displayed text.
                        CharSequence displayStr = TextUtils.ellipsize(senderNameBuilder.toString() + pendingStr3, summaryPaint, availableWidth, TextUtils.TruncateAt.END);
                        holder.countText.setText(displayStr);
                    } else {
                        pendingStr = summarySpan.toString();
                        List mentions = lastMsgToShow.getMentions();
                        SpannableString pendingStr3 = MentionTextUtils.createMentionSpannable(activity, pendingStr, mentions, null);
                        holder.countText.setText(pendingStr3);
                    }
                } else
                    holder.countText.setText(summarySpan);
                holder.timeText.setText(ChatTextFormatter.formatTimestamp(this.activity, lastMsgToShow.getTime()));
            } else if (lastMsgToShow == null) {
                holder.countText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            }
        }

        // A flagged session overrides whatever preview was set above with fixed text and color.
        // This must stay last, so it wins.
        if (session.isTyping()) {
            holder.countText.setTextColor(this.activity.getResources().getColor(R.color.session_list_typing));
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(R.string.typing_peertopeer);
        }
        return resultView;
    }

}
