package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageGroupCallLog;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessagePlainText;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.OnSingleClickListener;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionClickSpan;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.activitys.template.SeeFullTemplateActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.TemplateUtil;

import app.chat.click.MessageAdapter;
import contact.sort.AvatarDisplayHelper;
import androidx.core.content.ContextCompat;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.holder.custombubble.CustomBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.ICustomBubbleListener;
import com.normevex.jiochatapp.ui.holder.custombubble.InvoiceBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.InvoiceDeclinedBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.UpdateClientMessageBubble;
import phonetype.ScreenUtils;
import app.io.FileUtils;
import app.session.EmojiUtils;
import com.normevex.jiochatapp.manager.SearchManager;
import app.contacts.ChannelFeedFragment;
import voice.player.AudioPlayer;

import java.util.Objects;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.almenex.voice.OpenCoreAmr;
import com.normevex.jiochatapp.R;

/**
 * Renders chat message bubbles of several view types: text, forwarded public and contact cards,
 * files, voice, custom messages, channel posts and system notices.
 */
public final class TextMessageHolder extends ChatMessageViewHolder
        implements ICustomBubbleListener {
    /**
     * Value 0 of viewType; in setupLayout and bindSafely, value 0 selects the contact card layout
     * and its card binders, not one of the free text layouts.
     */
    public static final int VIEW_TYPE_TEXT = 0;
    /**
     * Fixed per holder; viewTypes 0 to 11 have their own cases in setupLayout and bindSafely, and
     * any other value falls to the default cases, which use the voice layout and the voice/media
     * binders.
     */
    public final int viewType;

    /**
     * The view type has to match the layout inflated into itemView, because setupLayout and the
     * bind methods look up ids that exist only in that layout.
     */
    public TextMessageHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * Right-container text binder for viewType 3: renders into a TailTextView together with the
     * time label, and highlights search matches when selectedText is set. bindContent runs first
     * so the bubble is wired before the text is placed.
     */
    public final void bindTextContent(View parent, MessageBase message) {
        MessageText textMessage = (MessageText) message;
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d0a);
        bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                (TextView) parent.findViewById(R.id.tv_msg_origin), message);
        TailTextView tailTextView = parent.findViewById(R.id.text_message_holder_tail_text_view);
        TextView seeMoreView = tailTextView.findViewById(R.id.see_more_view);
        TextView timeTV = tailTextView.findViewById(R.id.text_time);
        String text;
        // Null content becomes an empty string, so the length check and span building below never
        // see null.
        if (textMessage.getContent() == null) {
            text = "";
        } else {
            text = textMessage.getContent().trim();
        }
        bindTime(timeTV, message);
        boolean isFullContentShown = true;
        // Very long texts get a "see more" link and may be truncated
        if (text.length() > 5000) {
            seeMoreView.setVisibility(View.VISIBLE);
            seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            seeMoreView.setTextColor(Color.BLUE);
            bubble.setOnClickListener(contentClickListener);
            // Emoji-only text is left whole even past 5000 characters, so isFullContentShown stays
            // true and the next block hides the link it just showed. Example: 6000 letters are
            // truncated and the bubble opens contentClickListener; 6000 emoji stay whole with no
            // link and no bubble click.
            if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                text = truncateText(text);
                isFullContentShown = false;
            }
        }
        // Recycled rows may still show a link or listener from an earlier long message, so the
        // short case clears both explicitly.
        if (isFullContentShown) {
            seeMoreView.setVisibility(View.GONE);
            bubble.setOnClickListener(null);
        }
        // The font size comes from the chat message manager's current sequence, so a change there
        // shows on the next bind.
        tailTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
        // layoutType holds the screen width in pixels, set in setupLayout only for view types 1,
        // 3, 6, 8 and 11; for the rest it stays at whatever value it held before, so the cap
        // applies only when it is positive. Example: a width of 1080 with 140dp converting to
        // 420px gives maxWidth 660.
        if (layoutType > 0) {
            tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 140.0F);
        }
        // With no search term the text only gets emoji and smiley spans; otherwise SearchManager
        // first marks the matched word heads in the orange highlight colour.
        if (selectedText == null) {
            SpannableString content = RcsAppContext.instance.getEmojiManager()
                    .createEmojiString((int) (tailTextView.textView.getTextSize() * 1.7), text);
            // The cast requires getSmileyCharSequence to return a SpannableString; a
            // ClassCastException here, like any exception in this method, reaches the catch in
            // bindSafely.
            SpannableString emojiString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(content, (int) (tailTextView.textView.getTextSize() * 1.7), false);
            tailTextView.setContent(new SpannableString(emojiString));
        } else {
            // This cast requires SearchManager to return a SpannableStringBuilder, so
            // ensureEmojiSpans can add spans to the same object in place.
            SpannableStringBuilder content = (SpannableStringBuilder) SearchManager.getInstance().getWordHeadHighLightContent(activity, selectedText, text, R.color.search_text_high_light_orange);
            EmojiUtils emojiManager = RcsAppContext.instance.getEmojiManager();
            tailTextView.textView.getTextSize();
            emojiManager.ensureEmojiSpans(content);
            SpannableString emojiString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(content, (int) (tailTextView.textView.getTextSize() * 1.7), false);
            tailTextView.setContent(new SpannableString(emojiString));
        }
    }

    /**
     * Right-container binder for viewType 8: shows a title, a body and the message time, and opens
     * ActionClickListener in mode 0 on tap.
     */
    public final void bindPlainTextWithTime(View parent, MessageBase message) {
        parent.setVisibility(View.VISIBLE);
        MessagePlainText plainText = (MessagePlainText) message;
        // Casting null succeeds in Java, so a null message leaves the row visible but with nothing
        // bound in it.
        if (plainText != null) {
            View bubble = parent.findViewById(R.id.text_message_holder_bubble);
            ((TextView) parent.findViewById(R.id.plain_text_title)).setText(plainText.getTitle());
            TextView tvTime = parent.findViewById(R.id.tv_time);
            long time = plainText.getTime();
            // getTime is read as epoch milliseconds and printed as year-month-day and 24-hour
            // minutes using the default locale, and a new formatter is built on each bind.
            tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
            ((TextView) parent.findViewById(R.id.plain_text_body)).setText(plainText.getBody());
            TextView sendingLabel = parent.findViewById(R.id.tv_msg_status);
            TextView waitTime = parent.findViewById(R.id.tv_msg_origin);
            // bindContent is given rightContainer rather than parent; bindSafely passes
            // rightContainer as parent, so both name the same view for this view type.
            bindContent(rightContainer, bubble, sendingLabel, waitTime, plainText);
            // Mode 0 carries the message itself, while the channel subscribe button in bindSafely
            // uses mode 1 with the button view.
            bubble.setOnClickListener(new ActionClickListener(this, plainText, 0));
        }
    }

    /**
     * Right-container text binder for view types 6 and 11: case 6 renders the text as HTML with
     * clickable links, and the default case (reached by 11) renders mentions and linkified text,
     * with extra styling in the channel feed and main screens.
     */
    public final void bindTextWithTail(View parent, MessageBase message) {
        // The listener is read once, so the bubble and the see-more link get the same instance.
        ChatItemClickListener listener = contentClickListener;
        String text = "";
        switch (viewType) {
            case 6: {
                MessageText textMessage = (MessageText) message;
                View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d72);
                bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                        (TextView) parent.findViewById(R.id.tv_msg_origin), message);
                TailTextView tailTextView = parent.findViewById(R.id.tail_text_view);
                TextView seeMoreView = tailTextView.findViewById(R.id.see_more_view);
                // The see-more label links only e-mail addresses and phone numbers found in its
                // own text.
                seeMoreView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                TextView timeTV = tailTextView.findViewById(R.id.text_time);
                if (textMessage.getContent() != null) {
                    text = textMessage.getContent().trim();
                }
                boolean isFullContentShown = true;
                if (text.length() > 5000) {
                    seeMoreView.setVisibility(View.VISIBLE);
                    seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    seeMoreView.setTextColor(Color.BLUE);
                    // Copying the bubble's tag lets contentClickListener receive the same tag
                    // whichever of the two views is tapped.
                    seeMoreView.setTag(bubble.getTag());
                    bubble.setOnClickListener(listener);
                    seeMoreView.setOnClickListener(listener);
                    if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                        text = truncateText(text);
                        isFullContentShown = false;
                    }
                }
                if (isFullContentShown) {
                    seeMoreView.setVisibility(View.GONE);
                    bubble.setOnClickListener(null);
                    seeMoreView.setOnClickListener(null);
                }
                tailTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
                if (layoutType > 0) {
                    tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 140.0F);
                }
                // The time is bound after the width is set, so the TailTextView lays out both with
                // the final maxWidth.
                bindTime(timeTV, textMessage);
                // HTML parsing here turns anchors into MentionClickSpan links; see setHtmlText.
                setHtmlText(tailTextView, text);
                return;
            }
            default:
                // Any exception in this branch is caught and ignored, leaving the row as far as
                // binding got before it was thrown.
                try {
                    MessageText textMessage = (MessageText) message;
                    View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d72);
                    TextView sendingLabel = parent.findViewById(R.id.tv_msg_status);
                    TextView waitTime = parent.findViewById(R.id.tv_msg_origin);
                    boolean isFullContentShown = true;
                    bindContent(parent, bubble, sendingLabel, waitTime, message);
                    TailTextView tailTextView = parent.findViewById(R.id.tail_text_view);
                    // Forwarded messages (getIsForward() returning 1) get a 5px by 2px padding
                    // around the text.
                    if (message.getIsForward() == 1) {
                        tailTextView.setPadding(5, 2, 5, 2);
                    }
                    TextView seeMoreView = tailTextView.findViewById(R.id.see_more_view);
                    seeMoreView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                    TextView timeTV = tailTextView.findViewById(R.id.text_time);
                    if (textMessage.getContent() != null) {
                        text = textMessage.getContent().trim();
                    }
                    if (text.length() > 5000) {
                        seeMoreView.setVisibility(View.VISIBLE);
                        seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        seeMoreView.setTextColor(Color.BLUE);
                        seeMoreView.setTag(bubble.getTag());
                        bubble.setOnClickListener(listener);
                        seeMoreView.setOnClickListener(listener);
                        if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                            text = truncateText(text);
                            isFullContentShown = false;
                        }
                    }
                    if (isFullContentShown) {
                        seeMoreView.setVisibility(View.GONE);
                        bubble.setOnClickListener(null);
                        seeMoreView.setOnClickListener(null);
                    }
                    tailTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
                    if (layoutType > 0) {
                        // Chat screens cap the width at screen width minus 140dp; the channel feed
                        // and main screens leave only a 20dp margin, set layoutWidth to the full
                        // width and add 20px of left padding. Example: with a 1080px width and
                        // 20dp as 60px, maxWidth is 1020.
                        if (!(activity instanceof ChannelsFeedActivity) && !(activity instanceof MainActivity)) {
                            tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 140.0F);
                        } else {
                            tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 20.0F);
                            tailTextView.layoutWidth = this.layoutType;
                            tailTextView.setPadding(20, 0, 0, 0);
                        }
                    }
                    bindTime(timeTV, textMessage);
                    // Mentions, web links, e-mail addresses and phone numbers are all turned into
                    // spans here; see bindMentionText.
                    bindMentionText(tailTextView, text, message.getMentions());
                    // In the feed screens the row also gets a contact header and its own
                    // background drawable.
                    if (activity instanceof ChannelsFeedActivity || activity instanceof MainActivity) {
                        bindContactHeader();
                        parent.setBackground(this.activity.getDrawable(2131232794));
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Right-container voice binder for the default viewType: shows the playback clock, a spinner
     * while the clip is unavailable, and a not-yet-listened marker.
     */
    public final void bindMediaContent(View parent, MessageBase message) {
        MessageMultiple m = (MessageMultiple) message;
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d86);
        bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                (TextView) parent.findViewById(R.id.tv_msg_origin), message);
        TextView tvLength = parent.findViewById(R.id.chat_item_click_listener_text_view);
        TextView tvCount = parent.findViewById(R.id.tv_count);
        ImageView playing = parent.findViewById(R.id.chat_item_click_listener_image_view);
        ImageView mediaShared = parent.findViewById(R.id.media_shared);
        ProgressBar progressBar = parent.findViewById(R.id.chat_item_click_listener_progress_bar);
        // This resets the icon for recycled rows; the player-state branches below may replace it.
        playing.setBackgroundResource(2131232720);
        bindTime((TextView) parent.findViewById(R.id.text_time), message);
        // The spinner replaces the play icon only when the file is not on disk and the status is
        // 12; every other case shows the icon.
        if (!m.isFileExists() && m.getStatus() == 12 && m.getStatus() != 11) {
            playing.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            playing.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        // notifyStatus receives 2 and -1 together with the session and message ids whenever the
        // thumb status is not 14 and the status is neither 12 nor 13. It reads currentSession, so
        // a null session throws here and is caught in bindSafely.
        if (m.getThumbStatus() != 14 && m.getStatus() != 12 && m.getStatus() != 13) {
            RcsAppContext.instance.getMainListener().notifyStatus(2, -1,
                    currentSession.getSessionId(), m.getMessageId());
        }
        // A missing duration is worked out once from the file on disk and written back to the
        // message. The voice type falls back to 4 when negative, and the value from OpenCoreAmr.a
        // is divided by 1000 with integer division, so 12345 becomes 12.
        int voiceTotalTime = m.getVoiceTotalTime();
        if (m.isFileExists() && voiceTotalTime == 0) {
            voiceTotalTime = OpenCoreAmr.a(m.getVoiceType() >= 0 ? m.getVoiceType() : 4, m.getFilePath()) / 1000;
            m.setVoiceTotalTime(voiceTotalTime);
        }
        // messageStatusMap maps a message id to its AudioPlayer; with no entry, or a state other
        // than 1 or 2, the row shows the total duration.
        AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap
                .get(m.getMessageId());
        if (player != null && player.getState() == 1) {
            int voiceCurTime = m.getVoiceCurrentTime();
            // In state 1 the clock shows the current time, or one less than the total when that is
            // zero or below; for example, a total of 12 with a current time of 0 shows 11.
            tvLength.setText(com.bumptech.glide.f_2.formatDuration(
                    voiceCurTime <= 0 ? m.getVoiceTotalTime() - 1 : voiceCurTime));
            playing.setBackgroundResource(2131232720);
        } else if (player != null && player.getState() == 2) {
            tvLength.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceCurrentTime()));
            playing.setBackgroundResource(2131232719);
        } else {
            // Without an active player a total of zero or below is shown as 1, so the label never
            // formats a zero duration.
            tvLength.setText(com.bumptech.glide.f_2.formatDuration(voiceTotalTime <= 0 ? 1 : voiceTotalTime));
        }
        tvCount.setVisibility(View.GONE);
        // The marker stays visible until the message is flagged as listened.
        if (m.isListened()) {
            mediaShared.setVisibility(View.GONE);
        } else {
            mediaShared.setVisibility(View.VISIBLE);
        }
        // The marker view is stored on the bubble under the media_shared key, where the click
        // listener can reach it without another lookup.
        bubble.setTag(R.id.media_shared, mediaShared);
        bubble.setOnClickListener(imageClickListener);
        if (m.getFileId() != null) {
            m.getFileId().startsWith("CEPH");
        }
        // In the feed screens the row stretches to full width, gets the feed background and pads
        // the marker 10px on the right.
        if (activity instanceof ChannelsFeedActivity || activity instanceof MainActivity) {
            bindContactHeader();
            parent.setBackground(ContextCompat.getDrawable(this.activity, 2131232794));
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(layoutParams);
            mediaShared.setPadding(0, 0, 10, 0);
        }
    }

    /**
     * Left-container card binder for view types 0 and 9: case 0 shows a contact card's name and
     * phone from a MessageText, and the default case (reached by 9) shows a forwarded
     * public-account card with its avatar.
     */
    public final void bindCardMessage(View parent, MessageBase message) {
        switch (viewType) {
            case 0: {
                MessageText textMessage = (MessageText) message;
                View bubble = parent.findViewById(R.id.text_message_holder_bubble_0ce8);
                // Null status and origin labels are passed because this layout shows delivery
                // state through the icons bound below.
                bindContent(parent, bubble, null, null, message);
                TextView senderName = parent.findViewById(R.id.text_message_sender);
                TextView sendComment = parent.findViewById(R.id.text_message_body);
                ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
                ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
                ImageView failedIcon = parent.findViewById(R.id.text_icon);
                TextView tvTime = parent.findViewById(R.id.text_time);
                ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
                senderName.setText(textMessage.getCardName());
                sendComment.setText(textMessage.getCardPhone());
                // The bubble's tag carries the message for audioClickListener.
                bubble.setTag(textMessage);
                bubble.setOnClickListener(audioClickListener);
                // The failed and status icons are bound last, after the card text.
                bindFailedIcon(textMessage, headerIcon, failedIcon);
                bindStatusIcon(textMessage, statusIcon, tvTime, groupFailedIcon);
                return;
            }
            default: {
                View bubble = parent.findViewById(R.id.text_message_holder_bubble_0ce8);
                bindContent(parent, bubble, null, null, message);
                TextView tvName = parent.findViewById(R.id.text_message_sender);
                ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
                ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
                ImageView failedIcon = parent.findViewById(R.id.text_icon);
                TextView tvTime = parent.findViewById(R.id.text_time);
                ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
                RelativeLayout contactBubble = parent.findViewById(R.id.card_container);
                // The card container's tag holds the avatar header and the subtitle view, in that
                // order, for AvatarDisplayHelper to fill.
                contactBubble.setTag(new View[]{(ContactHeaderView) parent.findViewById(R.id.public_card_header),
                        (TextView) parent.findViewById(R.id.public_card_subtitle)});
                // The four slots hold the public name, the public id twice as text, and the
                // literal "Single".
                String[] userAccountInfo = new String[4];
                MessageForwardPublicCard messageForwardPublicCard = (MessageForwardPublicCard) message;
                tvName.setText(messageForwardPublicCard.getPublicName());
                bubble.setTag(messageForwardPublicCard);
                bubble.setOnClickListener(contactCardClickListener);
                bindFailedIcon(messageForwardPublicCard, headerIcon, failedIcon);
                bindStatusIcon(messageForwardPublicCard, statusIcon, tvTime, groupFailedIcon);
                userAccountInfo[0] = messageForwardPublicCard.getPublicName();
                userAccountInfo[1] = String.valueOf(messageForwardPublicCard.getPublicId());
                userAccountInfo[2] = String.valueOf(messageForwardPublicCard.getPublicId());
                userAccountInfo[3] = "Single";
                // The avatar loads from the card's URL, with the given drawable resource passed
                // along for the helper to show when the URL gives nothing.
                AvatarDisplayHelper.showAvatarForUrl(contactBubble, messageForwardPublicCard.getPublicId(),
                        messageForwardPublicCard.getAvatarUrl(), userAccountInfo, 2131232083);
                return;
            }
        }
    }

    /**
     * Left-container file binder for viewType 2: shows the file's name, size, type icon and label,
     * plus a play clock for audio files and a progress bar with a cancel icon while the status is
     * 5 or 12.
     */
    public final void bindFileOutgoing(View parent, MessageBase message) {
        MessageMultiple m = (MessageMultiple) message;
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d04);
        bindContent(parent, bubble, null, null, message);
        TextView tvName = parent.findViewById(R.id.file_name_text);
        TextView tvSize = parent.findViewById(R.id.file_size_text);
        ImageView tvIcon = parent.findViewById(R.id.file_type_icon);
        ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
        ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
        ImageView failedIcon = parent.findViewById(R.id.text_icon);
        ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
        ProgressBar progressBar = parent.findViewById(R.id.file_progress_bar);
        ImageView stopLoading = parent.findViewById(R.id.file_cancel_icon);
        TextView tvTime = parent.findViewById(R.id.text_time);
        TextView tvIconLabel = parent.findViewById(R.id.file_info_text);
        TextView tv_duration = parent.findViewById(R.id.tv_duration);
        tvName.setText(m.getFileName());
        tvSize.setText(FileUtils.formatFileSize(m.getFileSize()));
        Objects.toString(FileBrowserUtils.getFileType(m.getFilePath()));
        // Audio files have their duration read again from the file on every bind, overwriting the
        // stored value, and use a fixed 25dp square icon.
        if (FileBrowserUtils.getFileType(m.getFilePath()) == FileType.audio) {
            m.setVoiceTotalTime(getVideoDurationSeconds(m.getFilePath()));
            tv_duration.setVisibility(View.VISIBLE);
            AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap
                    .get(m.getMessageId());
            tvIcon.setLayoutParams(new LinearLayout.LayoutParams(ChatTextFormatter.dpToPx(25), ChatTextFormatter.dpToPx(25)));
            Objects.toString(player);
            // Icon variant 0 is passed for state 1 and for no player, and variant 1 for state 2;
            // non-audio files pass -1.
            if (player != null && player.getState() == 1) {
                int voiceCurTime = m.getVoiceCurrentTime();
                // Unlike the voice bubble, state 1 with no current time shows the full total, with
                // no minus one.
                tv_duration.setText(com.bumptech.glide.f_2.formatDuration(voiceCurTime <= 0 ? m.getVoiceTotalTime() : voiceCurTime));
                // The background is cleared only in the two player states; in the idle branch an
                // earlier background is left in place.
                tvIcon.setBackgroundResource(0);
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 0, m.getFileName()));
            } else if (player != null && player.getState() == 2) {
                tv_duration.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceCurrentTime()));
                tvIcon.setBackgroundResource(0);
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 1, m.getFileName()));
            } else {
                tv_duration.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceTotalTime()));
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 0, m.getFileName()));
            }
        } else {
            tv_duration.setVisibility(View.GONE);
            tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, -1, m.getFileName()));
            // Non-audio icons return to wrap-content size, undoing the 25dp size a recycled audio
            // row may have set.
            tvIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Any status other than 5 and 12 shows the header, time and delivery icons; those two
        // statuses show the progress bar and cancel icon instead.
        if (m.getStatus() != 5 && m.getStatus() != 12) {
            headerIcon.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            groupFailedIcon.setVisibility(View.VISIBLE);
            stopLoading.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            bindFailedIcon(m, headerIcon, failedIcon);
            bindStatusIcon(m, statusIcon, tvTime, groupFailedIcon);
        } else {
            headerIcon.setVisibility(View.GONE);
            stopLoading.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            groupFailedIcon.setVisibility(View.GONE);
            // The bar shows the progress stored on the message as is, with no disk fallback,
            // unlike the incoming binder.
            progressBar.setProgress(m.getProgress());
            tvTime.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
        }
        // This runs after bindFailedIcon, so the failed icon is hidden on every outgoing file row
        // whatever that call set.
        failedIcon.setVisibility(View.GONE);
        // The label joins the type label and short size with two spaces.
        tvIconLabel.setText(FileBrowserUtils.getFileLabel(m.getFileName()) + "  "
                + FileUtils.formatFileSizeShort(m.getFileSize()));
        // A tap on the bubble goes to cancelClickListener, and a tap on the cancel icon goes to
        // fileClickListener with the message as the icon's tag.
        bubble.setOnClickListener(cancelClickListener);
        stopLoading.setTag(message);
        stopLoading.setOnClickListener(fileClickListener);
    }

    /**
     * Left-container text binder for viewType 3: renders into a plain TextView rather than a
     * TailTextView, and shows delivery icons with the time.
     */
    public final void bindTextReceived(View parent, MessageBase message) {
        MessageText textMessage = (MessageText) message;
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d0d);
        bindContent(parent, bubble, null, null, message);
        TextView messageText = parent.findViewById(R.id.message_text);
        TextView tvText = parent.findViewById(R.id.tv_text);
        ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
        ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
        TextView tvTime = parent.findViewById(R.id.text_time);
        ImageView failedIcon = parent.findViewById(R.id.text_icon);
        ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
        String text;
        if (textMessage.getContent() != null) {
            text = textMessage.getContent().trim();
        } else {
            text = "";
        }
        boolean isFullContentShown = true;
        // Same rule as the other text binders: over 5000 characters and not emoji only, the text
        // is truncated and a tap on the bubble opens contentClickListener.
        if (text.length() > 5000) {
            tvText.setVisibility(View.VISIBLE);
            tvText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvText.setTextColor(Color.BLUE);
            bubble.setOnClickListener(contentClickListener);
            if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                text = truncateText(text);
                isFullContentShown = false;
            }
        }
        if (isFullContentShown) {
            tvText.setVisibility(View.GONE);
            bubble.setOnClickListener(null);
        }
        // TextView.setTextSize treats the sequence value as a size in scaled pixels.
        messageText.setTextSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
        if (layoutType > 0) {
            messageText.setMaxWidth(layoutType - ScreenUtils.dpToPx(activity, 140.0F));
        }
        // The minimum width is 130dp under a 24-hour clock and 155dp under a 12-hour clock.
        if (DateFormat.is24HourFormat(activity)) {
            messageText.setMinWidth(ScreenUtils.dpToPx(activity, 130.0F));
        } else {
            messageText.setMinWidth(ScreenUtils.dpToPx(activity, 155.0F));
        }
        // Rendering matches bindTextContent: emoji and smiley spans, with search highlighting
        // first when selectedText is set.
        if (selectedText == null) {
            SpannableString content = RcsAppContext.instance.getEmojiManager()
                    .createEmojiString((int) (messageText.getTextSize() * 1.7), text);
            messageText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(content, (int) (messageText.getTextSize() * 1.7), false));
        } else {
            SpannableStringBuilder content = (SpannableStringBuilder) SearchManager.getInstance().getWordHeadHighLightContent(activity, selectedText, text, R.color.search_text_high_light_orange);
            EmojiUtils emojiManager = RcsAppContext.instance.getEmojiManager();
            messageText.getTextSize();
            emojiManager.ensureEmojiSpans(content);
            messageText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(content, (int) (messageText.getTextSize() * 1.7), false));
        }
        // Icons are bound after the text, so they follow this message's state.
        bindFailedIcon(textMessage, headerIcon, failedIcon);
        bindStatusIcon(textMessage, statusIcon, tvTime, groupFailedIcon);
    }

    /**
     * Left-container text binder for view types 6 and 11, matching bindTextWithTail but showing
     * delivery icons: case 6 renders HTML, and the default case renders mentions and links.
     */
    public final void bindTextByViewType(View parent, MessageBase message) {
        ChatItemClickListener listener = contentClickListener;
        String text = "";
        switch (viewType) {
            case 6: {
                MessageText textMessage = (MessageText) message;
                View bubble = parent.findViewById(R.id.bubble);
                bindContent(parent, bubble, null, null, message);
                TailTextView tailTextView = parent.findViewById(R.id.message_text_view);
                ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
                // The status and group-failed icons live inside the TailTextView, while the header
                // and failed icons live in parent.
                ImageView statusIcon = tailTextView.findViewById(R.id.multiple_icon2);
                ImageView failedIcon = parent.findViewById(R.id.text_icon);
                ImageView groupFailedIcon = tailTextView.findViewById(R.id.multiple_icon4);
                TextView seeMoreView = tailTextView.findViewById(R.id.see_more_view);
                seeMoreView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                TextView timeTV = tailTextView.findViewById(R.id.text_time);
                if (textMessage.getContent() != null) {
                    text = textMessage.getContent().trim();
                }
                boolean isFullContentShown = true;
                if (text.length() > 5000) {
                    seeMoreView.setVisibility(View.VISIBLE);
                    seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    seeMoreView.setTextColor(Color.BLUE);
                    bubble.setOnClickListener(listener);
                    seeMoreView.setTag(bubble.getTag());
                    seeMoreView.setOnClickListener(listener);
                    if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                        text = truncateText(text);
                        isFullContentShown = false;
                    }
                }
                if (isFullContentShown) {
                    seeMoreView.setVisibility(View.GONE);
                    bubble.setOnClickListener(null);
                    seeMoreView.setOnClickListener(null);
                }
                tailTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
                if (layoutType > 0) {
                    tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 140.0F);
                }
                bindFailedIcon(textMessage, headerIcon, failedIcon);
                // timeTV goes to bindStatusIcon, which is left to fill the time next to the status
                // icon, since no bindTime call is made here.
                bindStatusIcon(textMessage, statusIcon, timeTV, groupFailedIcon);
                setHtmlText(tailTextView, text);
                return;
            }
            default:
                // Exceptions in this branch are caught and ignored, leaving the row part-bound.
                try {
                    MessageText textMessage = (MessageText) message;
                    View bubble = parent.findViewById(R.id.bubble);
                    bindContent(parent, bubble, null, null, message);
                    TailTextView tailTextView = parent.findViewById(R.id.message_text_view);
                    ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
                    ImageView statusIcon = tailTextView.findViewById(R.id.multiple_icon2);
                    ImageView failedIcon = parent.findViewById(R.id.text_icon);
                    ImageView groupFailedIcon = tailTextView.findViewById(R.id.multiple_icon4);
                    TextView seeMoreView = tailTextView.findViewById(R.id.see_more_view);
                    seeMoreView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                    TextView timeTV = tailTextView.findViewById(R.id.text_time);
                    if (textMessage.getContent() != null) {
                        text = textMessage.getContent().trim();
                    }
                    boolean isFullContentShown = true;
                    if (text.length() > 5000) {
                        seeMoreView.setVisibility(View.VISIBLE);
                        seeMoreView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        seeMoreView.setTextColor(Color.BLUE);
                        bubble.setOnClickListener(listener);
                        seeMoreView.setTag(bubble.getTag());
                        seeMoreView.setOnClickListener(listener);
                        if (!com.bumptech.glide.e_2.isOnlyEmoji(text)) {
                            text = truncateText(text);
                            isFullContentShown = false;
                        }
                    }
                    if (isFullContentShown) {
                        seeMoreView.setVisibility(View.GONE);
                        bubble.setOnClickListener(null);
                        seeMoreView.setOnClickListener(null);
                    }
                    tailTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getCurrentSequence());
                    if (layoutType > 0) {
                        tailTextView.maxWidth = layoutType - ScreenUtils.dpToPx(activity, 140.0F);
                    }
                    bindFailedIcon(textMessage, headerIcon, failedIcon);
                    bindStatusIcon(textMessage, statusIcon, timeTV, groupFailedIcon);
                    // Mention text is built after the icons so its spans use the final font size
                    // and width.
                    bindMentionText(tailTextView, text, message.getMentions());
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Left-container voice binder for the default viewType: shows the clip clock, the play icon or
     * a spinner, and the delivery icons.
     */
    public final void bindVoiceMessage(View parent, MessageBase message) {
        MessageMultiple m = (MessageMultiple) message;
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d8c);
        bindContent(parent, bubble, null, null, message);
        TextView tv_voiceText = parent.findViewById(R.id.voice_duration_text);
        TextView duration = parent.findViewById(R.id.voice_hint_text);
        ImageView playFlag = parent.findViewById(R.id.voice_icon);
        ProgressBar progressBar = parent.findViewById(R.id.voice_progress_bar);
        ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
        ImageView failedIcon = parent.findViewById(R.id.text_icon);
        ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
        TextView tvTime = parent.findViewById(R.id.text_time);
        ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
        // As in bindMediaContent, the spinner shows only when the file is missing and the status
        // is 12.
        if (!m.isFileExists() && m.getStatus() == 12 && m.getStatus() != 11) {
            playFlag.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            playFlag.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        bubble.setOnClickListener(imageClickListener);
        int voiceTotalTime = m.getVoiceTotalTime();
        // Unlike bindMediaContent, the duration is computed whenever the stored total is 0,
        // without first checking that the file exists; the result is integer seconds from
        // OpenCoreAmr.a divided by 1000.
        if (voiceTotalTime == 0) {
            int encorderType =
                    m.getVoiceType() >= 0 ?
                            m.getVoiceType() : 4;
            voiceTotalTime = OpenCoreAmr.a(encorderType, m.getFilePath()) / 1000;
            m.setVoiceTotalTime(voiceTotalTime);
        }
        AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap
                .get(m.getMessageId());
        if (player != null && player.getState() == 1) {
            int voiceCurTime = m.getVoiceCurrentTime();
            // State 1 shows the current time, or total minus one when that is zero or below; state
            // 2 shows the current time with the other icon background.
            tv_voiceText.setText(com.bumptech.glide.f_2.formatDuration(voiceCurTime <= 0 ? m.getVoiceTotalTime() - 1 : voiceCurTime));
            playFlag.setBackgroundResource(2131232720);
        } else if (player != null && player.getState() == 2) {
            tv_voiceText.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceCurrentTime()));
            playFlag.setBackgroundResource(2131232719);
        } else {
            // With no active player a non-positive total shows as 1.
            tv_voiceText.setText(com.bumptech.glide.f_2.formatDuration(voiceTotalTime <= 0 ? 1 : voiceTotalTime));
            playFlag.setBackgroundResource(2131232720);
        }
        duration.setVisibility(View.GONE);
        bindFailedIcon(m, headerIcon, failedIcon);
        bindStatusIcon(m, statusIcon, tvTime, groupFailedIcon);
        if (m.getFileId() != null) {
            m.getFileId().startsWith("CEPH");
        }
    }

    /**
     * Notice binder: viewType 5 maps a group call log's call type to a string resource, and other
     * view types show the message text, adding a lock icon for the encryption notice.
     */
    public final void bindSystemNotice(View parent, MessageBase message) {
        switch (viewType) {
            case 5: {
                parent.setVisibility(View.VISIBLE);
                TextView noticeText = parent.findViewById(R.id.notice_text);
                String notice;
                // Call types come in pairs: 16 and 17 voice ended, 18 and 24 voice missed, 19 and
                // 23 multiple client, 20 and 21 video ended, 22 and 25 video missed; any other
                // value shows an empty notice.
                switch (((MessageGroupCallLog) message).getCallType()) {
                    case 16:
                    case 17:
                        notice = activity.getString(R.string.calldetail_groupvoicecallend);
                        break;
                    case 18:
                    case 24:
                        notice = activity.getString(R.string.calldetail_groupvoicecallmissed);
                        break;
                    case 19:
                    case 23:
                        notice = activity.getString(R.string.calldetial_multipleclient);
                        break;
                    case 20:
                    case 21:
                        notice = activity.getString(R.string.calldetail_groupvideocallend);
                        break;
                    case 22:
                    case 25:
                        notice = activity.getString(R.string.calldetail_groupvideocallmissed);
                        break;
                    default:
                        notice = "";
                        break;
                }
                noticeText.setText(notice);
                return;
            }
            default: {
                parent.setVisibility(View.VISIBLE);
                TextView noticeText = parent.findViewById(R.id.notice_text);
                ImageView lockIcon = parent.findViewById(R.id.lock_icon);
                String notice = message.getContent();
                // Only an exact match of the text, ignoring case, shows the lock icon, and the
                // text is reworded with a line break; null content throws here and is caught in
                // bindSafely.
                if (notice.equalsIgnoreCase("Your text messages are fully encrypted")) {
                    lockIcon.setVisibility(View.VISIBLE);
                    notice = "Your text messages are \nfully encrypted";
                } else {
                    lockIcon.setVisibility(View.GONE);
                }
                noticeText.setText(notice);
                return;
            }
        }
    }

    /**
     * Right-container binder for custom messages (viewType 1): the message type and JSON both come
     * from the stored content. The bubble view is created and inserted before bindContent, then
     * filled, then timed and given a click listener in mode 1.
     */
    public final void bindCustomMessageReceived(View parent) {
        CustomMessageType type = CustomMessageType.fromValue(ChatTextFormatter.getMessageType(message.getContent()));
        JsonObject json = ChatTextFormatter.toJsonObject(message.getContent());
        View bubble = parent.findViewById(R.id.text_message_holder_bubble_0d6b);
        TextView sendingLabel = parent.findViewById(R.id.sending_label);
        ViewGroup customContainer = bubble.findViewById(R.id.custom_container);
        TextView quoteText = parent.findViewById(R.id.custom_text);
        // The quote line is cleared and hidden so text from a recycled row does not show.
        quoteText.setText("");
        quoteText.setVisibility(View.GONE);
        CustomBubble customView = createCustomView(type, json, true);
        // Clearing the container first keeps one custom bubble per row across recycling.
        customContainer.removeAllViews();
        customContainer.addView(customView);
        bindContent(parent, bubble, sendingLabel, (TextView) parent.findViewById(R.id.tv_msg_origin), message);
        // populateChatBubble runs after bindContent and receives the whole row with the received
        // flag set to true.
        customView.populateChatBubble(parent, json, true);
        bindTime((TextView) parent.findViewById(R.id.text_time), message);
        bubble.setOnClickListener(new CustomMessageClickListener(this, type, json, 1));
    }

    /**
     * Left-container counterpart of bindCustomMessageReceived: it uses the mini-app container
     * inside the custom_inner view, passes false as the received flag, binds delivery icons
     * instead of the time, and uses click mode 0.
     */
    public final void bindCustomMessageSent(View parent) {
        CustomMessageType type = CustomMessageType.fromValue(ChatTextFormatter.getMessageType(message.getContent()));
        JsonObject json = ChatTextFormatter.toJsonObject(message.getContent());
        View bubble = parent.findViewById(R.id.custom_inner);
        ViewGroup customContainer = bubble.findViewById(R.id.mini_app_container);
        TextView quoteText = parent.findViewById(R.id.custom_text);
        quoteText.setText("");
        quoteText.setVisibility(View.GONE);
        CustomBubble customView = createCustomView(type, json, false);
        customContainer.removeAllViews();
        customContainer.addView(customView);
        bindContent(parent, bubble, null, null, message);
        customView.populateChatBubble(parent, json, false);
        ImageView headerIcon = parent.findViewById(R.id.multiple_icon1);
        ImageView failedIcon = parent.findViewById(R.id.text_icon);
        ImageView statusIcon = parent.findViewById(R.id.multiple_icon2);
        TextView tvTime = parent.findViewById(R.id.text_time);
        ImageView groupFailedIcon = parent.findViewById(R.id.multiple_icon4);
        bindFailedIcon(message, headerIcon, failedIcon);
        bindStatusIcon(message, statusIcon, tvTime, groupFailedIcon);
        bubble.setOnClickListener(new CustomMessageClickListener(this, type, json, 0));
    }

    /**
     * Dispatches one bind per viewType. Every case except 10 first calls the base bind with both
     * totals set to 0, whatever was passed, and then runs its own binder inside a try that
     * discards exceptions. Direction values other than 0 and 2 go to the right container.
     */
    @Override
    public final void bindSafely(Activity activity, Object object, int index,
                                 int totalMessages, int totalSelectedMessages, boolean isSelectable) {
        switch (viewType) {
            case 0:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    // Card rows: the right container uses bindPlainTextContent and the left uses
                    // bindCardMessage; viewType 9 below does the same.
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindPlainTextContent(rightContainer, message);
                    } else {
                        bindCardMessage(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindCustomMessageReceived(rightContainer);
                    } else {
                        bindCustomMessageSent(leftContainer);
                    }
                } catch (Exception e) {
                }
                return;
            case 2:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindFileIncoming(rightContainer, message);
                    } else {
                        bindFileOutgoing(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 3:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindTextContent(rightContainer, message);
                    } else {
                        bindTextReceived(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 4:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        // viewType 4 fills the caller label only for the right direction; rows in
                        // the other direction get only the base bind.
                        TextView callerTv = rootView.findViewById(R.id.caller_tv);
                        callerTv.setText(message.getContent());
                    }
                } catch (Exception e) {
                }
                return;
            case 5:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    // viewType 5 binds the notice for both directions; viewType 7 binds it only
                    // for the right direction, into leftContainer, since that layout sets up one
                    // container.
                    bindSystemNotice(leftContainer, message);
                } catch (Exception e) {
                }
                return;
            case 6:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindTextWithTail(rightContainer, message);
                    } else {
                        bindTextByViewType(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 7:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindSystemNotice(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 8:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        // viewType 8 binds only right-direction rows; other directions get only
                        // the base bind.
                        bindPlainTextWithTime(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 9:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindPlainTextContent(rightContainer, message);
                    } else {
                        bindCardMessage(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            // Channel recommendation card: the base bind is skipped, and message is replaced only
            // when object is a MessageBase, otherwise the previous message stays. All views come
            // from rootView, since setupLayout runs no initViews for this type.
            case 10: {
                if (MessageBase.class.isInstance(object)) {
                    message = (MessageBase) object;
                }
                FrameLayout channelBubble = rootView.findViewById(R.id.channel_bubble);
                RelativeLayout feedContainer = rootView.findViewById(R.id.feed_container);
                feedContainer.setTag(new View[]{(ContactHeaderView) rootView.findViewById(R.id.chat_message_view_holder_avatar_view),
                        (TextView) rootView.findViewById(R.id.follow_channel_name)});
                // The sender id picks the recommended public account; when none is found, no text,
                // avatar or listener is updated.
                PublicEntity publicEntity = RcsAppContext.instance.getContactSyncManager().getRecommendPublic(message.getFrom());
                if (publicEntity != null) {
                    ContactItemViewModel entity = RcsAppContext.instance.getContactSyncManager().toViewModel(publicEntity);
                    if (entity != null) {
                        AvatarDisplayHelper.showItemAvatar(feedContainer, entity, 2131231215);
                    }
                    TextView multilineTextView = rootView.findViewById(R.id.multiline_text_view);
                    TextView channelNameTv = rootView.findViewById(R.id.channel_name_tv);
                    TextView tvSubScribe = rootView.findViewById(R.id.tv_sub_scribe);
                    tvSubScribe.setVisibility(View.VISIBLE);
                    // The subscribe button is made visible first; the checks below then hide it
                    // for accounts already seen or followed.
                    tvSubScribe.setOnClickListener(new ActionClickListener(this, tvSubScribe, 1));
                    channelBubble.setOnClickListener(new ChannelClickListener(this, 1));
                    multilineTextView.setText(message.getContent());
                    channelNameTv.setText(publicEntity.getName());
                    if (this.activity instanceof ChannelsFeedActivity) {
                        // In the channel feed the button hides when seenMessageIds holds the
                        // sender id. Example: with sender id 7 present in the map the button is
                        // gone, and for an empty or null map it stays visible.
                        HashMap seenMessageIds = ((ChannelsFeedActivity) this.activity).seenMessageIds;
                        if (seenMessageIds != null && !seenMessageIds.isEmpty()
                                && ((ChannelsFeedActivity) this.activity).seenMessageIds.containsKey(message.getFrom())) {
                            tvSubScribe.setVisibility(View.GONE);
                        } else {
                            tvSubScribe.setVisibility(View.VISIBLE);
                        }
                    }
                    if (this.activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) this.activity;
                        long id = message.getFrom();
                        // In the main screen the channel tab fragment's map decides the same way,
                        // keyed by the sender id.
                        if (((ChannelFeedFragment) mainActivity.fragmentAdapter.fragments.get(MainActivity.CHANNEL_TAB)).map != null
                                && ((ChannelFeedFragment) mainActivity.fragmentAdapter.fragments.get(MainActivity.CHANNEL_TAB)).map.containsKey(id)) {
                            tvSubScribe.setVisibility(View.GONE);
                        } else {
                            tvSubScribe.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }
            case 11:
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    Context context = this.activity;
                    // In the feed screens currentSession is reloaded from the database by the
                    // message's session id before binding, since isSysContact and notifyStatus
                    // read it.
                    if (context instanceof ChannelsFeedActivity || context instanceof MainActivity) {
                        currentSession = SessionDAO.getSessionBySessionId(context.getContentResolver(), ((MessageBase) object).getSessionId());
                    }
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindTextWithTail(rightContainer, message);
                    } else {
                        bindTextByViewType(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            default:
                // Default (voice) rows: right-direction messages go to bindMediaContent and the
                // rest to bindVoiceMessage.
                super.bindSafely(activity, object, index, 0, 0, isSelectable);
                try {
                    Context context = this.activity;
                    if (context instanceof ChannelsFeedActivity || context instanceof MainActivity) {
                        currentSession = SessionDAO.getSessionBySessionId(context.getContentResolver(), ((MessageBase) object).getSessionId());
                    }
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindMediaContent(rightContainer, message);
                    } else {
                        bindVoiceMessage(leftContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Every case stores the activity, adapter and root view; most then pass the left and right
     * container ids to initViews, with 0 when the layout has only one container. View types 1, 3,
     * 6, 8 and 11 also store the screen width in layoutType for the text width caps.
     */
    @Override
    public final void setupLayout(Activity activity, MessageAdapter adapter, View view) {
        switch (viewType) {
            case 0:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_card_left, R.id.session_item_card_right);
                return;
            case 1:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_custom_left, R.id.session_item_custom_right);
                layoutType = ScreenUtils.getScreenSize(activity).width;
                // Custom rows also keep the time label from the root view in timeText.
                timeText = (TextView) this.rootView.findViewById(R.id.text_time);
                return;
            case 2:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_file_left, R.id.session_item_file_right);
                return;
            case 3:
                this.activity = activity;
                chatState = adapter;
                layoutType = ScreenUtils.getScreenSize(activity).width;
                this.rootView = view;
                initViews(view, R.id.session_item_free_sms_left, R.id.session_item_free_sms_right);
                return;
            case 4:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.left_avatar_frame, 0);
                return;
            case 5:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_notice_layout, 0);
                return;
            case 6:
                this.activity = activity;
                chatState = adapter;
                layoutType = ScreenUtils.getScreenSize(activity).width;
                this.rootView = view;
                initViews(view, R.id.session_item_text_left, R.id.session_item_text_right);
                return;
            case 7:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_notice_layout, 0);
                return;
            case 8:
                this.activity = activity;
                chatState = adapter;
                layoutType = ScreenUtils.getScreenSize(activity).width;
                LayoutInflater.from(activity);
                this.rootView = view;
                initViews(view, R.id.text_message_holder_bubble, 0);
                return;
            case 9:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_card_left, R.id.session_item_card_right);
                return;
            case 10:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                // Channel cards call no initViews, so the containers are left as they were;
                // bindSafely reads this type's views straight from rootView.
                return;
            case 11:
                this.activity = activity;
                chatState = adapter;
                layoutType = ScreenUtils.getScreenSize(activity).width;
                this.rootView = view;
                initViews(view, R.id.session_item_text_left, R.id.session_item_text_right);
                return;
            default:
                this.activity = activity;
                chatState = adapter;
                this.rootView = view;
                initViews(view, R.id.session_item_voice_left, R.id.session_item_voice_right);
                return;
        }
    }

    /**
     * For text view types 6 and 11 a different item can always be selected, while the same item
     * can only be selected when its status equals the stored item's status; other view types allow
     * any item. Example: same item with status 3 against 5 returns false.
     */
    @Override
    public final boolean canSelect(MessageBase item) {
        switch (viewType) {
            case 6: {
                return !item.equals(this.item)
                        || ((MessageText) item).getStatus() == ((MessageText) this.item)
                        .getStatus();
            }
            case 11: {
                return !item.equals(this.item)
                        || ((MessageText) item).getStatus() == ((MessageText) this.item)
                        .getStatus();
            }
            default:
                return true;
        }
    }

    /**
     * True when a session is loaded and it carries a public account; bindSafely reloads
     * currentSession only in the feed screens.
     */
    @Override
    public final boolean isSysContact() {
        return currentSession != null && currentSession.getPublicAccount() != null;
    }

    /**
     * Picks the custom bubble for a message type. Templates whose type id is the invoice list get
     * an InvoiceBubble carrying the message time, session and message ids, the activity as
     * OnSingleClickListener when it implements it (else null) and this holder as listener;
     * declined invoices get InvoiceDeclinedBubble; all others get UpdateClientMessageBubble.
     */
    public final CustomBubble createCustomView(CustomMessageType type, JsonObject json, boolean isReceived) {
        switch (type) {
            case TEMPLATE: {
                CustomBubble customView;
                switch (TemplateType.fromValue(TemplateUtil.getTemplateTypeId(json))) {
                    case TEMPLATE_INVOICE_LIST: {
                        Activity activity = this.activity;
                        long messageTime = message.getTimestamp();
                        InvoiceBubble invoiceListView = new InvoiceBubble(activity, isReceived, messageTime, message.getSessionId(), message.getMessageId(), activity instanceof OnSingleClickListener ? (OnSingleClickListener) activity : null, this);
                        customView = invoiceListView;
                        break;
                    }
                    default:
                        customView = new UpdateClientMessageBubble(this.activity);
                        break;
                }
                return customView;
            }
            case NOTIFY_INVOICE_DECLINED:
                return new InvoiceDeclinedBubble(this.activity, isReceived);
            default:
                return new UpdateClientMessageBubble(this.activity);
        }
    }

    @Override
    public final void onPanelLongClickEvent(View view, boolean longClick) {
        // The longClick flag is ignored; selection is toggled with false whichever kind of press
        // arrived.
        onSelectionToggled(view, false);
    }

    /**
     * Renders HTML text in a TailTextView: each URLSpan from Html.fromHtml is swapped for a
     * MentionClickSpan over the same range with the same flags, so link taps go through this
     * holder. Emoji and smiley spans are then added, and LinkMovementMethod is set so the spans
     * receive touches.
     */
    public final void setHtmlText(TailTextView tailTextView, String text) {
        CharSequence sequence = Html.fromHtml(text.trim());
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Span lookup runs over the parsed sequence's length, which equals the builder's since the
        // builder copies the sequence.
        URLSpan[] list = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : list) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);

            // The new span is added before the old one is removed, taking the start, end and flags
            // read while the URLSpan was still attached.
            strBuilder.setSpan(new MentionClickSpan(this, span), start, end, flags);
            strBuilder.removeSpan(span);
        }
        EmojiUtils emojiManager = RcsAppContext.instance.getEmojiManager();
        tailTextView.textView.getTextSize();
        emojiManager.ensureEmojiSpans(strBuilder);
        SpannableString emojiString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(strBuilder, (int) (tailTextView.textView.getTextSize() * 1.7), false);
        tailTextView.setContent(new SpannableString(emojiString));
        // Without a movement method set, clickable spans in a TextView do not react to taps.
        tailTextView.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the full-template screen with the raw template string under the "TEMPLATE_MESSAGE"
     * extra, starting it from the holder's activity.
     */
    @Override
    public final void launchSeeFullActivity(String templateMessage) {
        final Intent templateIntent = new Intent(activity, SeeFullTemplateActivity.class);
        templateIntent.putExtra("TEMPLATE_MESSAGE", templateMessage);
        activity.startActivity(templateIntent);
    }

    /**
     * Builds mention spans through MentionTextUtils, then adds links for web addresses, e-mail
     * addresses, phone numbers and any ten-digit run, applies EmojiCompat and smiley spans, and
     * sets a movement method so every span responds to taps.
     */
    public final void bindMentionText(TailTextView parent, String text, List mentions) {
        SpannableString spanText = MentionTextUtils.createMentionSpannable(
                activity, text, mentions, new androidx.work.multiprocess.q_2(this, 3));
        // The TextView's auto-link mask is cleared so links come only from the Linkify calls
        // below.
        parent.textView.setAutoLinkMask(0);
        // Any run of exactly ten digits is linked with a "tel:" prefix; for example "0123456789"
        // becomes tel:0123456789, and in a twelve-digit run only the first ten digits are matched.
        Pattern pattern = Pattern.compile("[0-9]{10}");
        Linkify.addLinks(spanText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        Linkify.addLinks(spanText, pattern, "tel:");
        // EmojiCompat.get throws when EmojiCompat has not been initialized; that exception reaches
        // the catch in the caller.
        CharSequence emojiText = androidx.emoji2.text.EmojiCompat.get().process(spanText);
        SpannableStringBuilder emojiBuilder = new SpannableStringBuilder(emojiText);
        SpannableString emojiString = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(emojiBuilder, (int) (parent.textView.getTextSize() * 1.7), false);
        parent.setContent(new SpannableString(emojiString));
        parent.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Right-container card binder for view types 0 and 9: case 0 shows a contact card's name and
     * phone with audioClickListener, and the default case shows a public-account card with its
     * avatar and contactCardClickListener.
     */
    public final void bindPlainTextContent(View parent, MessageBase message) {
        switch (viewType) {
            case 0: {
                MessageText textMessage = (MessageText) message;
                View bubble = parent.findViewById(R.id.text_message_holder_bubble_0ce3);
                bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                        (TextView) parent.findViewById(R.id.tv_msg_origin), message);
                TextView tvName = parent.findViewById(R.id.tv_name);
                TextView textView = parent.findViewById(R.id.text_message_holder_text_view);
                bindTime((TextView) parent.findViewById(R.id.text_time), textMessage);
                tvName.setText(textMessage.getCardName());
                textView.setText(textMessage.getCardPhone());
                bubble.setOnClickListener(audioClickListener);
                return;
            }
            default: {
                View bubble = parent.findViewById(R.id.text_message_holder_bubble_0ce3);
                bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                        (TextView) parent.findViewById(R.id.tv_msg_origin), message);
                TextView tvName = parent.findViewById(R.id.tv_name);
                RelativeLayout contactBubble = parent.findViewById(R.id.card_container);
                // The tag array order (avatar view, then subtitle) matches the one in
                // bindCardMessage, for AvatarDisplayHelper.
                contactBubble.setTag(new View[]{(ContactHeaderView) parent.findViewById(R.id.text_message_holder_card_avatar),
                        (TextView) parent.findViewById(R.id.public_card_subtitle)});
                TextView tvTime = parent.findViewById(R.id.text_time);
                String[] userAccountInfo = new String[4];
                MessageForwardPublicCard messageForwardPublicCard = (MessageForwardPublicCard) message;
                // Unlike the left card, this side binds the plain time rather than delivery icons.
                bindTime(tvTime, messageForwardPublicCard);
                tvName.setText(messageForwardPublicCard.getPublicName());
                userAccountInfo[0] = messageForwardPublicCard.getPublicName();
                userAccountInfo[1] = String.valueOf(messageForwardPublicCard.getPublicId());
                userAccountInfo[2] = String.valueOf(messageForwardPublicCard.getPublicId());
                userAccountInfo[3] = "Single";
                AvatarDisplayHelper.showAvatarForUrl(contactBubble, messageForwardPublicCard.getPublicId(),
                        messageForwardPublicCard.getAvatarUrl(), userAccountInfo, 2131232083);
                bubble.setOnClickListener(contactCardClickListener);
                return;
            }
        }
    }

    /**
     * Right-container file binder for viewType 2: the bubble is the view with id web_view and the
     * name label is refresh_btn, and while the status is 12 it shows download progress with a stop
     * icon.
     */
    public final void bindFileIncoming(View parent, MessageBase message) {
        MessageMultiple m = (MessageMultiple) message;
        View bubble = parent.findViewById(R.id.web_view);
        bindContent(parent, bubble, (TextView) parent.findViewById(R.id.tv_msg_status),
                (TextView) parent.findViewById(R.id.tv_msg_origin), message);
        TextView tvName = parent.findViewById(R.id.refresh_btn);
        TextView tvSize = parent.findViewById(R.id.tv_size);
        ImageView tvIcon = parent.findViewById(R.id.tv_icon);
        ImageView stopLoading = parent.findViewById(R.id.stop_loading);
        ProgressBar progressBar = parent.findViewById(R.id.text_message_holder_progress_bar);
        TextView tvTime = parent.findViewById(R.id.text_time);
        TextView tvIconLabel = parent.findViewById(R.id.file_info_text);
        TextView tv_fileCall = parent.findViewById(R.id.tv_duration);
        tvName.setText(m.getFileName());
        tvSize.setText(FileUtils.formatFileSize(m.getFileSize()));
        Objects.toString(FileBrowserUtils.getFileType(m.getFilePath()));
        // Audio files read their duration again on every bind and choose icon variant 0 or 1 by
        // player state, with the same rules as bindFileOutgoing.
        if (FileBrowserUtils.getFileType(m.getFilePath()) == FileType.audio) {
            m.setVoiceTotalTime(getVideoDurationSeconds(m.getFilePath()));
            tv_fileCall.setVisibility(View.VISIBLE);
            AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap
                    .get(m.getMessageId());
            tvIcon.setLayoutParams(new LinearLayout.LayoutParams(ChatTextFormatter.dpToPx(25), ChatTextFormatter.dpToPx(25)));
            if (player != null) {
                player.toString();
            }
            if (player != null && player.getState() == 1) {
                int voiceCurTime = m.getVoiceCurrentTime();
                tv_fileCall.setText(com.bumptech.glide.f_2.formatDuration(voiceCurTime <= 0 ? m.getVoiceTotalTime() : voiceCurTime));
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 0, m.getFileName()));
            } else if (player != null && player.getState() == 2) {
                tv_fileCall.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceCurrentTime()));
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 1, m.getFileName()));
            } else {
                tv_fileCall.setText(com.bumptech.glide.f_2.formatDuration(m.getVoiceTotalTime()));
                tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, 0, m.getFileName()));
            }
        } else {
            tv_fileCall.setVisibility(View.GONE);
            tvIcon.setImageResource(FileBrowserUtils.getFileIconRes(tvIcon, -1, m.getFileName()));
            tvIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Status 12 shows the progress bar and stop icon and hides the time; any other status
        // hides both and shows the time.
        if (m.getStatus() == 12) {
            progressBar.setVisibility(View.VISIBLE);
            stopLoading.setVisibility(View.VISIBLE);
            int progress = m.getProgress();
            // Without a reported progress, fall back to the size already written to disk
            if (progress == 0 && !TextUtils.isEmpty(m.getFilePath())) {
                File file = new File(m.getFilePath());
                long fileSize = m.getFileSize();
                if (file.exists() && fileSize > 0) {
                    // Progress is scaled to the bar's maximum in long arithmetic; for example
                    // 512000 bytes on disk of 1024000 with a max of 100 gives 50. A size of zero
                    // or less, or a missing file, keeps 0.
                    progress = (int) (file.length() * progressBar.getMax() / fileSize);
                }
            }
            progressBar.setProgress(progress);
            tvTime.setVisibility(View.GONE);
        } else {
            stopLoading.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            bindTime(tvTime, message);
        }
        tvIconLabel.setText(FileBrowserUtils.getFileLabel(m.getFileName()) + "  "
                + FileUtils.formatFileSizeShort(m.getFileSize()));
        // The stop icon carries the message for fileClickListener, and a tap on the bubble goes to
        // cancelClickListener.
        stopLoading.setTag(m);
        stopLoading.setOnClickListener(fileClickListener);
        bubble.setOnClickListener(cancelClickListener);
    }
}
