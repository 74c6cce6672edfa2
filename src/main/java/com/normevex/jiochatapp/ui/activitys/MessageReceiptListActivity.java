/*
 * Shows one chat message together with who has read it and who has received it. initData reads the
 * message, session and target ids from the launching Intent and loads the message. It uses the
 * channel store when the session type is 4 and the chat store otherwise. It then fills the one
 * layout section that matches the message type and binds either group or private receipts,
 * depending on CinHelper.isGroupId. The binders read and write the shared CacheModule in
 * bitmapCache, which initTitle assigns, so initTitle must run before initData binds any image.
 * Broadcasts rebind the receipts or reload a mini app message, and static helpers build contact
 * rows, size images and format times.
 */
package com.normevex.jiochatapp.ui.activitys;

import app.imaging.ImageUtils;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.multiprocess.q_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.MessageReceiptEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.f_2;
import com.fasterxml.jackson.databind.deser.std.g_2;
import com.google.android.gms.internal.location.a_2;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.GroupMappingDAO;
import com.normevex.jiochatapp.database.dao.MessageReceiptDetailsDAO;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.TemplateType;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.adapters.ReceiptContactAdapter;
import com.normevex.jiochatapp.ui.adapters.ReceiptContactNameAdapter;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;

import contact.sort.AvatarDisplayHelper;
import app.calllog.ui.BaseCallLogAdapter;
import com.dalnetix.util.CinHelper;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import com.normevex.jiochatapp.ui.holder.custombubble.CustomBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.ICustomBubbleListener;
import com.normevex.jiochatapp.ui.holder.custombubble.InvoiceDeclinedBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.MiniAppChatBubble;
import com.normevex.jiochatapp.ui.holder.custombubble.UpdateClientMessageBubble;
import app.io.FileUtils;
import app.session.MovieDecoder;
import app.session.FavoriteTypeRegistry;
import phonetype.ScreenUtils;
import app.list.ListSorter;
import voice.player.AmrAudioPlayer;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.almenex.voice.OpenCoreAmr;
import com.normevex.jiochatapp.R;

/**
 * Holds one set of view fields per message layout section. Each section stays hidden unless
 * initData's switch, or the binder it calls, makes it visible. The ICustomBubbleListener callbacks
 * onPanelLongClickEvent and launchSeeFullActivity have empty bodies here.
 */
public class MessageReceiptListActivity extends BaseActivity implements ICustomBubbleListener
{
	/**
	 * Assigned exactly once, to 0, by the static initializer below.
	 */
	public static final int    DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}

	/** Group receipt views (read/delivered lists for group chats) */
	public LinearLayout         groupReceiptSection;
	/**
	 * Both list views are given a fixed height equal to the sum of their rows by
	 * bindGroupReceipts, so each shows every row at once instead of scrolling on its own.
	 */
	public ListView             readListView;
	public ListView             deliveredListView;
	/**
	 * Set to the group member count minus the read count, and minus read plus delivered for the
	 * delivered label, with the suffix " remaining".
	 */
	public TextView             readRemainingText;
	public TextView             deliveredRemainingText;
	/**
	 * Hidden by bindGroupReceipts only when the read count equals the group member count.
	 */
	public LinearLayout         groupEmptyContainer;
	public TextView             groupReadHeader;

	/** Private chat receipt views (read/delivered times for P2P chats) */
	public LinearLayout         privateReceiptSection;
	/**
	 * Filled by bindPrivateReceipts from the first stored read and delivered entries, passed
	 * through formatRelativeTime.
	 */
	public TextView             readTimeText;
	public TextView             deliveredTimeText;
	/**
	 * Its text is replaced with "Read" only when the message type is 0.
	 */
	public TextView             privateReadHeader;

	/**
	 * Fields for the type 0 text message section. messageTextView is also tagged with the message
	 * by bindTextImage when a caption is long.
	 */
	public View                 textSection;
	public TailTextView         messageTextView;
	public ImageView            textIcon;
	public TextView             textTime;
	/**
	 * Each section has its own menu view, found inside that section under the shared id
	 * text_section_menu. It is made visible only when forwardMode was set by the Intent.
	 */
	public View                 textSectionMenu;

	/**
	 * Fields for type 5 messages, filled by bindSingleImage.
	 */
	public View                 singleImageSection;
	public ImageView            singleImageView;
	public ImageView            singleImageIcon;
	public ProgressBar          imageProgressBar;
	public LinearLayout         imageProgressContainer;
	public TextView             singleImageTime;
	public View                 singleImageSectionMenu;

	/**
	 * Fields for type 25 mini app messages. bindMiniAppMessage replaces the container's only child
	 * on each call.
	 */
	public View                 miniAppSection;
	public ViewGroup            miniAppContainer;
	public LinearLayout         miniAppFooter;
	public TextView             miniAppTime;
	public View                 miniAppSectionMenu;

	/**
	 * Fields for type 27 link previews, filled from the JSON keys read by bindLinkPreview.
	 */
	public View                 linkSection;
	public ViewGroup            linkPreviewContainer;
	public TextView             linkTitleText;
	public TextView             linkDescText;
	public TextView             linkUrlText;
	public ImageView            linkImage;
	public LinearLayout         linkFooter;
	public TextView             linkTimeText;
	public View                 linkSectionMenu;

	/**
	 * Fields for type 2 image-with-caption messages. gifImageView is shown instead of
	 * textImagePreview when the file name ends in .gif.
	 */
	public View                 textImageSection;
	public ImageView            textImagePreview;
	public View                 imageOverlay;
	public GifImageView         gifImageView;
	public LinearLayout         textImageFooter;
	public TextView             textImageCaption;
	public TextView             textImageExpandText;
	public TextView             textImageTime;
	public View                 textImageSectionMenu;

	/**
	 * Fields for type 6 messages, whose state comes from a DownloadState that is looked up, cached
	 * and displayed by bindMultipleImage.
	 */
	public View                 multipleSection;
	public ImageView            multipleIcon1;
	public ImageView            multipleIcon2;
	public TextView             multipleTime;
	public ImageView            multipleIcon3;
	public ImageView            multipleIcon4;
	public CustomImageView      mainImageView;
	public TextView             multipleFailedText;
	public TextView             multipleProgressText;
	public View                 multipleProgressLayout;
	public View                 multipleBackground;
	public LinearLayout         multipleFooter;
	public View                 multipleSectionMenu;

	/**
	 * Fields for type 3 voice messages. bindVoiceMessage picks the duration text and icon from the
	 * player state.
	 */
	public View                 voiceSection;
	public TextView             voiceDurationText;
	public TextView             voiceHintText;
	public ImageView            voiceIcon;
	public ProgressBar          voiceProgressBar;
	public ImageView            voiceSectionIcon1;
	public ImageView            voiceSectionIcon2;
	public ImageView            voiceSectionIcon3;
	public TextView             voiceSectionTime;
	public ImageView            voiceSectionIcon4;
	public LinearLayout         voiceFooter;
	public View                 voiceSectionMenu;

	/**
	 * Fields for type 4 file messages, which show either a progress bar with a cancel icon or the
	 * time with status icons.
	 */
	public View                 fileSection;
	public TextView             fileNameText;
	public TextView             fileSizeText;
	public ImageView            fileTypeIcon;
	public ImageView            fileSectionIcon1;
	public ImageView            fileSectionIcon2;
	public ImageView            fileRetryIcon;
	public ImageView            fileSectionIcon3;
	public ProgressBar          fileProgressBar;
	public ImageView            fileCancelIcon;
	public TextView             fileSectionTime;
	public TextView             fileInfoText;
	public LinearLayout         fileFooter;
	public View                 fileSectionMenuView;

	/**
	 * Fields for type 8 messages. The sender and body views receive the card name and card phone
	 * of a MessageText.
	 */
	public View                 textMessageSection;
	public TextView             textMessageSender;
	public TextView             textMessageBody;
	public ImageView            textMessageIcon1;
	public ImageView            textMessageIcon2;
	public ImageView            textMessageIcon3;
	public TextView             textMessageTime;
	public ImageView            textMessageIcon4;
	public LinearLayout         textMessageFooter;
	public View                 textMessageSectionMenu;

	/**
	 * Fields for type 9 messages, filled by bindImageMessage from a thumbnail held through a
	 * SoftReference in the cache.
	 */
	public View                 imageSection;
	public TextView             imageCaptionText;
	public ImageView            imageBubbleView;
	public ImageView            imageSectionIcon1;
	public ImageView            imageSectionIcon2;
	public ImageView            imageSectionIcon3;
	public TextView             imageSectionTime;
	public ImageView            imageSectionIcon4;
	public LinearLayout         imageFooter;
	public View                 imageSectionMenu;

	/**
	 * Fields for type 21 shared story messages, sized relative to the screen width in
	 * bindShareStory.
	 */
	public View                 shareStorySection;
	public ImageView            shareSectionIcon1;
	public ImageView            shareSectionIcon2;
	public ImageView            shareSectionIcon3;
	public TextView             shareStoryTime;
	public ImageView            shareSectionIcon4;
	public ImageView            shareStoryImage;
	public LinearLayout         shareStoryContent;
	public TextView             storyTextView;
	public LinearLayout         shareStoryFooter;
	public View                 shareStorySectionMenu;

	/**
	 * Fields for type 17 public card messages. The avatar is drawn into cardContainer by
	 * AvatarDisplayHelper.
	 */
	public View                 publicCardSection;
	public TextView             publicCardTitle;
	public ImageView            publicCardIcon1;
	public ImageView            publicCardIcon2;
	public ImageView            publicCardIcon3;
	public TextView             publicCardTime;
	public ImageView            publicCardIcon4;
	public RelativeLayout       cardContainer;
	public ContactHeaderView    publicCardHeader;
	public TextView             publicCardSubtitle;
	public LinearLayout         publicCardFooter;
	public View                 publicCardSectionMenuView;

	/**
	 * Fields for type 24 custom messages. A CustomBubble chosen by createMessageView is placed in
	 * customContainer.
	 */
	public View                 customSection;
	public View                 customInner;
	public ViewGroup            customContainer;
	public TextView             customText;
	public TextView             customTime;
	public View                 customIcon;
	public View                 customSectionMenu;

	/**
	 * Lists of ContactItemViewModel built by buildContactList. The same list objects become the
	 * items of the two adapters.
	 */
	public ArrayList            readList;
	public ArrayList            deliveredList;
	/**
	 * Raw receipt entities, filled only by bindPrivateReceipts. The group path queries its own
	 * lists and keeps only the built contact lists.
	 */
	public List                 readEntities;
	public List                 deliveredEntities;
	public ReceiptContactNameAdapter readAdapter;
	public ReceiptContactAdapter deliveredAdapter;

	/**
	 * Read from the Intent extra "to" with a default of -1. CinHelper.isGroupId on this value
	 * chooses group or private receipts.
	 */
	public long                 groupId;
	/**
	 * May be null when neither store finds the id. initData, onReceive and the receipt binders
	 * check for null before reading its type.
	 */
	public MessageBase          message;
	public String               messageId;
	public String               sessionId;
	/**
	 * Shared CacheModule instance assigned in initTitle. Under string keys it holds Bitmaps,
	 * DownloadState objects and SoftReference-wrapped Bitmaps, and put takes the value first and
	 * the key second.
	 */
	public CacheModule          bitmapCache;
	/**
	 * Taken from the Intent extra "forward_mode". initData reads it to reveal the section menus
	 * and then resets it to false.
	 */
	public boolean              forwardMode = false;

	@Override
	public final int getLayoutId() { return R.layout.message_readreceipt_list_activity_layout; }

	@Override
	public final void findViewById() {
        groupReceiptSection     = findViewById(R.id.group_receipt_section);
        readListView            = findViewById(R.id.read_list_view);
        deliveredListView       = findViewById(R.id.delivered_list_view);
        readRemainingText       = findViewById(R.id.read_remaining_text);
        deliveredRemainingText  = findViewById(R.id.delivered_remaining_text);
        groupEmptyContainer     = findViewById(R.id.group_empty_container);
        privateReceiptSection   = findViewById(R.id.private_receipt_section);
        readTimeText            = findViewById(R.id.read_time_text);
        deliveredTimeText       = findViewById(R.id.delivered_time_text);
        groupReadHeader         = findViewById(R.id.group_read_header);
        privateReadHeader       = findViewById(R.id.private_read_header);

        textSection             = findViewById(R.id.text_section);
        messageTextView         = findViewById(R.id.message_text_view);
        textIcon                = findViewById(R.id.text_icon);
        textTime                = findViewById(R.id.text_time);
        // The time and menu views use ids repeated in every section, so they are looked up inside
        // their own section view to get that section's copy.
        textSectionMenu         = textSection.findViewById(R.id.text_section_menu);

        singleImageSection      = findViewById(R.id.single_image_section);
        singleImageView         = findViewById(R.id.single_image_view);
        singleImageIcon         = findViewById(R.id.single_image_icon);
        imageProgressBar        = findViewById(R.id.image_progress_bar);
        imageProgressContainer  = findViewById(R.id.image_progress_container);
        singleImageTime         = singleImageSection.findViewById(R.id.text_time);
        singleImageSectionMenu  = singleImageSection.findViewById(R.id.text_section_menu);

        miniAppSection          = findViewById(R.id.mini_app_section);
        miniAppContainer        = findViewById(R.id.mini_app_container);
        miniAppFooter           = findViewById(R.id.mini_app_footer);
        miniAppTime             = miniAppSection.findViewById(R.id.text_time);
        miniAppSectionMenu      = miniAppSection.findViewById(R.id.text_section_menu);

        linkSection             = findViewById(R.id.link_section);
        linkPreviewContainer    = findViewById(R.id.link_preview_container);
        linkTitleText           = linkSection.findViewById(R.id.link_title_text);
        linkDescText            = linkSection.findViewById(R.id.link_desc_text);
        linkUrlText             = linkSection.findViewById(R.id.link_url_text);
        linkImage               = linkSection.findViewById(R.id.link_image);
        linkFooter              = findViewById(R.id.link_footer);
        linkTimeText            = linkSection.findViewById(R.id.text_time);
        linkSectionMenu         = linkSection.findViewById(R.id.text_section_menu);

        textImageSection        = findViewById(R.id.text_image_section);
        textImagePreview        = findViewById(R.id.text_image_preview);
        imageOverlay            = findViewById(R.id.image_overlay);
        gifImageView            = findViewById(R.id.gif_image_view);
        textImageFooter         = findViewById(R.id.text_image_footer);
        textImageCaption        = findViewById(R.id.text_image_caption);
        textImageExpandText     = findViewById(R.id.text_image_expand_text);
        textImageTime           = textImageSection.findViewById(R.id.text_time);
        textImageSectionMenu    = textImageSection.findViewById(R.id.text_section_menu);

        multipleSection         = findViewById(R.id.multiple_section);
        multipleIcon1           = findViewById(R.id.multiple_icon1);
        multipleIcon2           = findViewById(R.id.multiple_icon2);
        multipleTime            = multipleSection.findViewById(R.id.text_time);
        // text_icon looked up from the root resolves to the same view as textIcon above, unless an
        // earlier view in the hierarchy carries that id.
        multipleIcon3           = findViewById(R.id.text_icon);
        multipleIcon4           = findViewById(R.id.multiple_icon4);
        mainImageView           = findViewById(R.id.main_image_view);
        multipleFailedText      = findViewById(R.id.multiple_failed_text);
        multipleProgressText    = findViewById(R.id.multiple_progress_text);
        multipleProgressLayout  = findViewById(R.id.multiple_progress_layout);
        multipleBackground      = findViewById(R.id.multiple_background);
        multipleFooter          = findViewById(R.id.multiple_footer);
        multipleSectionMenu     = multipleSection.findViewById(R.id.text_section_menu);

        voiceSection            = findViewById(R.id.voice_section);
        voiceDurationText       = findViewById(R.id.voice_duration_text);
        voiceHintText           = findViewById(R.id.voice_hint_text);
        voiceIcon               = findViewById(R.id.voice_icon);
        voiceProgressBar        = findViewById(R.id.voice_progress_bar);
        voiceSectionIcon1       = findViewById(R.id.multiple_icon1);
        voiceSectionIcon2       = findViewById(R.id.text_icon);
        voiceSectionIcon3       = findViewById(R.id.multiple_icon2);
        voiceSectionTime        = voiceSection.findViewById(R.id.text_time);
        voiceSectionIcon4       = findViewById(R.id.multiple_icon4);
        voiceFooter             = findViewById(R.id.voice_footer);
        voiceSectionMenu        = voiceSection.findViewById(R.id.text_section_menu);

        fileSection             = findViewById(R.id.file_section);
        fileNameText            = findViewById(R.id.file_name_text);
        fileSizeText            = findViewById(R.id.file_size_text);
        fileTypeIcon            = findViewById(R.id.file_type_icon);
        fileSectionIcon1        = findViewById(R.id.multiple_icon1);
        fileSectionIcon2        = findViewById(R.id.multiple_icon2);
        fileRetryIcon           = findViewById(R.id.text_icon);
        fileSectionIcon3        = findViewById(R.id.multiple_icon4);
        fileProgressBar         = findViewById(R.id.file_progress_bar);
        fileCancelIcon          = findViewById(R.id.file_cancel_icon);
        fileSectionTime         = fileSection.findViewById(R.id.text_time);
        fileInfoText            = findViewById(R.id.file_info_text);
        fileFooter              = findViewById(R.id.file_footer);
        fileSectionMenuView     = fileSection.findViewById(R.id.text_section_menu);

        textMessageSection      = findViewById(R.id.text_message_section);
        textMessageSender       = findViewById(R.id.text_message_sender);
        textMessageBody         = findViewById(R.id.text_message_body);
        textMessageIcon1        = findViewById(R.id.multiple_icon1);
        textMessageIcon2        = findViewById(R.id.multiple_icon2);
        textMessageIcon3        = findViewById(R.id.text_icon);
        textMessageTime         = textMessageSection.findViewById(R.id.text_time);
        textMessageIcon4        = findViewById(R.id.multiple_icon4);
        textMessageFooter       = findViewById(R.id.text_message_footer);
        textMessageSectionMenu  = textMessageSection.findViewById(R.id.text_section_menu);

        imageSection            = findViewById(R.id.image_section);
        imageCaptionText        = findViewById(R.id.image_caption_text);
        imageBubbleView         = findViewById(R.id.image_bubble_view);
        imageSectionIcon1       = findViewById(R.id.multiple_icon1);
        imageSectionIcon2       = findViewById(R.id.text_icon);
        imageSectionIcon3       = findViewById(R.id.multiple_icon2);
        imageSectionTime        = imageSection.findViewById(R.id.text_time);
        imageSectionIcon4       = findViewById(R.id.multiple_icon4);
        imageFooter             = findViewById(R.id.image_footer);
        imageSectionMenu        = imageSection.findViewById(R.id.text_section_menu);

        shareStorySection       = findViewById(R.id.share_story_section);
        shareSectionIcon1       = findViewById(R.id.multiple_icon1);
        shareSectionIcon2       = findViewById(R.id.text_icon);
        shareSectionIcon3       = findViewById(R.id.multiple_icon2);
        shareStoryTime          = shareStorySection.findViewById(R.id.text_time);
        shareSectionIcon4       = findViewById(R.id.multiple_icon4);
        shareStoryImage         = findViewById(R.id.share_story_image);
        shareStoryContent       = findViewById(R.id.share_story_content);
        storyTextView           = findViewById(R.id.story_text_view);
        shareStoryFooter        = findViewById(R.id.share_story_footer);
        shareStorySectionMenu   = shareStorySection.findViewById(R.id.text_section_menu);

        // The section is found by a raw numeric id, and its title is looked up inside it under
        // text_message_sender, the same id textMessageSender resolves from the root.
        publicCardTitle         = (TextView) (publicCardSection = findViewById(2131364926)).findViewById(R.id.text_message_sender);
        publicCardIcon1         = findViewById(R.id.multiple_icon1);
        publicCardIcon2         = findViewById(R.id.multiple_icon2);
        publicCardIcon3         = findViewById(R.id.text_icon);
        publicCardTime          = publicCardSection.findViewById(R.id.text_time);
        publicCardIcon4         = findViewById(R.id.multiple_icon4);
        cardContainer           = findViewById(R.id.card_container);
        publicCardHeader        = publicCardSection.findViewById(R.id.public_card_header);
        publicCardSubtitle      = publicCardSection.findViewById(R.id.public_card_subtitle);
        publicCardFooter        = findViewById(R.id.public_card_footer);
        publicCardSectionMenuView = publicCardSection.findViewById(R.id.text_section_menu);

        customSection           = findViewById(R.id.custom_section);
        customInner             = customSection.findViewById(R.id.custom_inner);
        // Looked up inside customInner so that it resolves to the custom section's copy of
        // mini_app_container rather than miniAppContainer.
        customContainer         = customInner.findViewById(R.id.mini_app_container);
        customText              = customSection.findViewById(R.id.custom_text);
        customTime              = customSection.findViewById(R.id.text_time);
        customIcon              = customSection.findViewById(R.id.text_icon);
        customSectionMenu       = customSection.findViewById(R.id.text_section_menu);
	}

	@Override
	public final boolean registerReceiver() { return true; }

	@Override
	public final void setBroadcaseFilter(IntentFilter intentFilter) {
		intentFilter.addAction("NOTIFY_UPDATE_UI");
        intentFilter.addAction("NOTIFY_CHAT_MESSAGE_LIST_REFRESH");
	}

	@Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) { }

	@Override
    public final void onReceive(String action, int resultCode, Bundle data) {
        // A receipt update re-queries the database and rebinds the lists or times, using the same
        // group test as initData.
        if ("NOTIFY_UPDATE_UI".equals(action)) {
            if (CinHelper.isGroupId(groupId)) {
				bindGroupReceipts();
			} else {
				bindPrivateReceipts();
			}
        } else if ("NOTIFY_CHAT_MESSAGE_LIST_REFRESH".equals(action)) {
            // The message is reloaded exactly as in initData: by channel id for session type 4,
            // otherwise by session id.
            RCSSession ses = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);

            if (ses != null && ses.getSessionType() == 4)
                message = ChannelsDAO.findMessage(this, ses.getChannelId(), messageId);
            else
                message = ChatsDAO.findMessage(this, sessionId, messageId);

            // 25: mini app message
            if (null != message && message.getType() == 25) {
                // Only the mini app section is rebuilt on refresh; sections bound for other types
                // keep what initData put in them.
                bindMiniAppMessage();
            }
        }
    }

	@Override
	public final void onPanelLongClickEvent(View v, boolean longClick) {
	}

	@Override
    public final void initData(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
        messageId = intent.getStringExtra("message_id");
        sessionId = intent.getStringExtra("session_id");
        // -1 is the value used when the Intent has no "to" extra, and it is then passed to
        // CinHelper.isGroupId.
        groupId = intent.getLongExtra("to", -1);
        forwardMode = intent.getBooleanExtra("forward_mode", false);
        // A null session falls through to the chat store lookup by session id.
        RCSSession ses = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);
        if (ses != null && ses.getSessionType() == 4)
            message = ChannelsDAO.findMessage(this, ses.getChannelId(), messageId);
        else
            message = ChatsDAO.findMessage(this, sessionId, messageId);
		// Any exception thrown by a binder, such as a failed cast or a null file path, is caught
		// and ignored here. The section may then stay hidden, but the receipts below are still
		// bound.
		try {
			if (null != message) {
				switch (message.getType()) {
                    case 0:
                        // A null content becomes an empty string, and surrounding whitespace is
                        // trimmed before mentions and links are resolved.
                        String contentTxt = message.getContent() == null ? "" : message.getContent().trim();
                        // The font size comes from the chat message manager and is applied before
                        // the text is set.
                        messageTextView.setFontSize(RcsAppContext.instance.getChatMessageManager().getFontSize());
                        bindMentionText(messageTextView, contentTxt, message.getMentions());
                        setMessageTime(textTime, message);
						textSection.setVisibility(View.VISIBLE);
						textIcon.setVisibility(View.GONE);
						if (forwardMode) { textSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 6:
                        // The type 6 binder only fills the image and its state, so the section is
                        // made visible here.
                        bindMultipleImage(message);
                        multipleSection.setVisibility(View.VISIBLE);
                        setMessageTime(multipleTime, message);
                        multipleFooter.setVisibility(View.GONE);
						if (forwardMode) { multipleSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 5:
                        // bindSingleImage leaves the views untouched when the thumbnail path is
                        // empty. The section is still shown, with its icon and progress views
                        // hidden.
                        bindSingleImage(this, message);
						setMessageTime(singleImageTime, message);
						singleImageSection.setVisibility(View.VISIBLE);
						singleImageIcon.setVisibility(View.GONE);
						imageProgressBar.setVisibility(View.GONE);
						imageProgressContainer.setVisibility(View.GONE);
						if (forwardMode) { singleImageSectionMenu.setVisibility(View.VISIBLE); }
						break;
					// bindMiniAppMessage makes its section visible itself, so only the menu is
					// handled here.
					case 25:
						bindMiniAppMessage();
						if (forwardMode) { miniAppSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 3:
                        bindVoiceMessage(message);
						voiceSection.setVisibility(View.VISIBLE);
						setMessageTime(voiceSectionTime, message);
						voiceFooter.setVisibility(View.GONE);
						if (forwardMode) { voiceSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 4:
                        bindFileMessage(message);
						fileSection.setVisibility(View.VISIBLE);
						setMessageTime(fileSectionTime, message);
						fileFooter.setVisibility(View.GONE);
						if (forwardMode) { fileSectionMenuView.setVisibility(View.VISIBLE); }
						break;
                    case 17:
                        bindPublicCard(message);
						publicCardSection.setVisibility(View.VISIBLE);
						setMessageTime(publicCardTime, message);
						publicCardFooter.setVisibility(View.GONE);
						if (forwardMode) { publicCardSectionMenuView.setVisibility(View.VISIBLE); }
						break;
                    case 2:
                        bindTextImage(message, this);
						textImageSection.setVisibility(View.VISIBLE);
						imageOverlay.setVisibility(View.GONE);
						setMessageTime(textImageTime, message);
						textImageFooter.setVisibility(View.GONE);
						if (forwardMode) { textImageSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 24:
                        bindCustomMessage(customSection, message);
						customSection.setVisibility(View.VISIBLE);
						setMessageTime(customTime, message);
						customIcon.setVisibility(View.GONE);
						if (forwardMode) { customSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 27:
                        // bindLinkPreview also makes its own section visible and sets its time.
                        bindLinkPreview();
						if (forwardMode) { linkSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 8:
						// The cast assumes every type 8 message is a MessageText; otherwise the
						// catch below skips the rest of the binding.
						MessageText textMessage = (MessageText) message;
						textMessageSender.setText(textMessage.getCardName());
						textMessageBody.setText(textMessage.getCardPhone());
						textMessageSection.setVisibility(View.VISIBLE);
						setMessageTime(textMessageTime, message);
						textMessageFooter.setVisibility(View.GONE);
						if (forwardMode) { textMessageSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 9:
						// The session id is passed so the binder can request a missing thumbnail
						// for this message.
						bindImageMessage(message, this, sessionId);
						imageSection.setVisibility(View.VISIBLE);
						setMessageTime(imageSectionTime, message);
						imageFooter.setVisibility(View.GONE);
						if (forwardMode) { imageSectionMenu.setVisibility(View.VISIBLE); }
						break;
                    case 21:
						bindShareStory(message, this, sessionId);
						shareStorySection.setVisibility(View.VISIBLE);
						setMessageTime(shareStoryTime, message);
						shareStoryFooter.setVisibility(View.GONE);
						if (forwardMode) { shareStorySectionMenu.setVisibility(View.VISIBLE); }
						break;
					// Unlisted types show no message section; only the receipts are bound.
					default:
						break;
				}
			}
        } catch (Exception e) {}

		// Cleared once the menus have been made visible. Those menus stay visible, since nothing
		// later in this class reads the flag.
		forwardMode = false;

		boolean isGroup = CinHelper.isGroupId(groupId);

		// Logs a "Message_Info" event whose Session_Type parameter is "Group" or "P2P", decided by
		// the same group test as the receipts.
		AnalyticsTracker analyticsTracker = AnalyticsTracker.getTracker();
		HashMap map = analyticsTracker.getEventParams("Message_Info");
        map.put("Session_Type", isGroup ? "Group" : "P2P");
        analyticsTracker.logEvent("Message_Info", map);

        // Receipts are bound after the message section, whatever type the message had or whether
        // it was found.
        if (isGroup) {
			bindGroupReceipts();
		} else {
			bindPrivateReceipts();
		}
	}

	public final void bindMultipleImage(MessageBase message) {
        // The message is cast to MessageMultiple and keyed by its file id, both in the cache and
        // in the two emoticon lookups.
        MessageMultiple base = (MessageMultiple) message;
        DownloadState resultBean;

        // A cached entry is reused as a DownloadState, so repeated binds skip both store lookups.
        if (bitmapCache.get(base.getFileId()) != null && bitmapCache.get(base.getFileId()) != null) {
            resultBean = (DownloadState) bitmapCache.get(base.getFileId());
        } else {
            resultBean = RcsAppContext.instance.getEmoticonStore().findStickerByName(base.getFileId());
            if (resultBean == null) {
                // The sticker store is checked first and the misc helper's emoticon lookup is the
                // fallback. Only a non-null result is cached.
                resultBean = RcsAppContext.instance.getMiscHelper().findEmoticon(base.getFileId());
            }

            if (resultBean != null) {
                // Only a found bean is cached, under the file id, with the value passed first.
                bitmapCache.put(resultBean, base.getFileId());
            }
        }

        // Image info, progress layout and failed text are reset first, so each state branch below
        // starts from the same view state.
        mainImageView.setImageInfo(null);
        multipleProgressLayout.setVisibility(View.GONE);
        multipleFailedText.setVisibility(View.GONE);

        if (resultBean != null) {
            // A bean that is downloaded or local is displayed at once through MovieDecoder, with
            // the view tagged by file id.
            if (resultBean.isDownloaded() || resultBean.local) {
                multipleProgressText.setText("");
                mainImageView.setTag(resultBean.fileId);
                MovieDecoder.instance.display(resultBean, mainImageView);
            } else if (resultBean.status == 1) {
                if (resultBean.fileSize > 0) {
                    // Progress is shown as an integer percentage. For example, 512 of 2048 bytes
                    // shows "25%". The fileSize check avoids division by zero when the size is
                    // not yet known.
                    multipleProgressText.setText(String.valueOf(resultBean.downloadedSize * 100 / resultBean.fileSize) + "%");
                    multipleProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    multipleProgressLayout.setVisibility(View.GONE);
                }
                // The same two background resources are applied in every state that is not yet
                // displayable.
                mainImageView.setBackgroundResource(2131231292);
                multipleBackground.setBackgroundResource(2131230964);
            } else if (resultBean.status == 3) {
                multipleProgressText.setText("");
                multipleFailedText.setVisibility(View.VISIBLE);
                mainImageView.setBackgroundResource(2131231292);
                multipleBackground.setBackgroundResource(2131230964);
            } else if (resultBean.status == 2) {
                multipleProgressText.setText("");
                mainImageView.setBackgroundResource(2131231292);
                multipleBackground.setBackgroundResource(2131230964);
                resultBean.status = 1;
                RcsAppContext.instance.getMainListener().sendMessage(5, resultBean.fileId, resultBean.fileSize, resultBean.packageId, resultBean.path);
            }
        } else {
            mainImageView.setBackgroundResource(2131231292);
            DownloadState newDownloadState = g_2.toEmoticonBean(base);
            RcsAppContext.instance.getMainListener().sendMessage(5, newDownloadState.fileId, newDownloadState.fileSize, newDownloadState.packageId, newDownloadState.path);
        }
    }

	public final void bindSingleImage(Activity context, MessageBase message) {
		MessageMultiple msMessage = (MessageMultiple) message;

		// With an empty thumbnail path the image view keeps whatever it held before.
		if (!TextUtils.isEmpty(msMessage.getThumbnailPath())) {
            Bitmap resourceBitmap;
            // Thumbnails are cached under their file path, so a second bind of the same message
            // reuses the decoded Bitmap.
            if (bitmapCache.get(msMessage.getThumbnailPath()) != null) {
                resourceBitmap = (Bitmap) bitmapCache.get(msMessage.getThumbnailPath());
            } else {
                resourceBitmap = BitmapFactory.decodeFile(msMessage.getThumbnailPath(), ImageUtils.getDecodeOptions());
                bitmapCache.put(resourceBitmap, msMessage.getThumbnailPath());
            }

			// When decoding yields nothing, a_2.cachedDefaultThumbnail is used if it returns a
			// Bitmap; otherwise the result is passed to a_2.cacheDefaultThumbnail.
			if (resourceBitmap == null) {
				if (a_2.cachedDefaultThumbnail(context, bitmapCache) != null) {
					resourceBitmap = (Bitmap) a_2.cachedDefaultThumbnail(context, bitmapCache);
				} else {
					resourceBitmap = BitmapFactory.decodeFile(msMessage.getThumbnailPath(), ImageUtils.getDecodeOptions());
                    a_2.cacheDefaultThumbnail(context, bitmapCache, resourceBitmap);
                }
			}

			singleImageView.setImageBitmap(resourceBitmap);
			// The view is sized by createImageLayoutParams. A null bitmap gets the 100 by 80 dp
			// placeholder size.
			singleImageView.setLayoutParams(createImageLayoutParams(resourceBitmap, context));
		}
	}

	public final void bindFileMessage(MessageBase message) {
		MessageMultiple base = (MessageMultiple) message;
		// The displayed name is the last path segment of the stored file path, and the type icon
		// is chosen from the same path.
		File f = new File(base.getFilePath());

		fileNameText.setText(f.getName());
		fileSizeText.setText(FileUtils.formatFileSize(base.getFileSize()));
		fileTypeIcon.setImageResource(FileBrowserUtils.getFileIconResId(base.getFilePath()));
		// The progress bar and cancel icon are shown when the status is 5 or the file status is
		// 12. All other combinations show the time and status icons.
		if (base.getStatus() != 5 && base.getFileStatus() != 12) {
			fileSectionIcon1.setVisibility(View.VISIBLE);
			fileSectionTime.setVisibility(View.VISIBLE);
			fileSectionIcon3.setVisibility(View.VISIBLE);
			fileCancelIcon.setVisibility(View.GONE);
			fileProgressBar.setVisibility(View.GONE);
		} else {
			fileSectionIcon1.setVisibility(View.GONE);
			fileCancelIcon.setVisibility(View.VISIBLE);
			fileProgressBar.setVisibility(View.VISIBLE);
			fileSectionIcon3.setVisibility(View.GONE);
			fileProgressBar.setProgress(base.getProgressPercent());
			fileSectionTime.setVisibility(View.GONE);
			fileSectionIcon2.setVisibility(View.GONE);
		}
		// The retry icon is hidden in both branches.
		fileRetryIcon.setVisibility(View.GONE);
		// The label and the short size are joined by two spaces.
		fileInfoText.setText(FileBrowserUtils.getFileLabel(f.getName()) + "  " + FileUtils.formatFileSizeShort(base.getFileSize()));
	}

	public final void bindLinkPreview() {
		String title = null;
		String img = null;
		String desc = null;
		String url = null;

		// Each Og key is optional; a missing key, or content that is not valid JSON, leaves the
		// matching text null.
		JSONObject jsonAttachment = null;
		String fullJson = this.message.getContent();
		try {
			jsonAttachment = new JSONObject(fullJson);

			if (jsonAttachment.has("OgTitle")) {
				title = jsonAttachment.getString("OgTitle");
			}
			if (jsonAttachment.has("OgImage")) {
				img = jsonAttachment.getString("OgImage");
			}
			if (jsonAttachment.has("OgDescription")) {
				desc = jsonAttachment.getString("OgDescription");
			}
			if (jsonAttachment.has("OgUrl")) {
				url = jsonAttachment.getString("OgUrl");
			}

			if (jsonAttachment.has("orgLink")) {
				jsonAttachment.getString("orgLink");
			}
		} catch (JSONException e) {
		}

		// A null title or description shows as empty text, since TextView treats null as an empty
		// string.
		linkTitleText.setText(title);
		linkDescText.setText(desc);

		// Glide is given the application context, so the load is bound to the application's
		// lifecycle instead of this activity's.
		Glide.with(this.getApplicationContext()).load(img).into(linkImage);
		linkUrlText.setText(url);
		setMessageTime(linkTimeText, message);

		linkSection.setVisibility(View.VISIBLE);
		linkPreviewContainer.setVisibility(View.VISIBLE);
		linkFooter.setVisibility(View.GONE);
	}

	public final void bindCustomMessage(View v, MessageBase message) {
		// The custom type and the JSON body are both parsed from the same message content by
		// ChatTextFormatter.
		CustomMessageType messageType = CustomMessageType.fromValue(ChatTextFormatter.getCustomTypeValue(message.getContent()));
		JsonObject obj = ChatTextFormatter.parseJsonObject(message.getContent());
		// The plain text view is cleared and hidden, so only the bubble shows content.
		customText.setText("");
		customText.setVisibility(View.GONE);
		CustomBubble messageView = createMessageView(messageType, obj, message);
		// The container is emptied first, so it holds exactly one bubble after each bind.
		customContainer.removeAllViews();
		customContainer.addView(messageView);
		// The bubble is populated after it is attached, with the whole section view and false as
		// arguments.
		messageView.populateChatBubble(v, obj, false);
	}

	public final void bindPublicCard(MessageBase message) {
		// The header and subtitle views travel as the container's tag, next to the container
		// passed to AvatarDisplayHelper.
		cardContainer.setTag(new View[]{publicCardHeader, publicCardSubtitle});
		MessageForwardPublicCard fpCard = (MessageForwardPublicCard) message;
		publicCardTitle.setText(fpCard.getCardName());
		// The section keeps the card object as its tag.
		publicCardSection.setTag(fpCard);
		// The avatar is requested by the card's user id and avatar version. The name array carries
		// the card name, the user id twice and "Single", and a drawable resource id is passed as
		// the last argument.
		AvatarDisplayHelper.showAvatarForUrl(cardContainer, fpCard.getCardUserId(),
				fpCard.getCardAvatarVersion(),
				new String[]{fpCard.getCardName(),
						String.valueOf(fpCard.getCardUserId()),
						String.valueOf(fpCard.getCardUserId()),
						"Single"}
				,
				2131232083);
	}

	public final void bindVoiceMessage(MessageBase message) {
		MessageMultiple msg = (MessageMultiple) message;

		boolean downloaded = msg.isDownloaded();
		// The icon is shown for any status other than 12. The progress bar replaces it only when
		// the file is not downloaded and the status is 12.
		if (downloaded || msg.getStatus() != 12 || msg.getStatus() == 11) {
			voiceIcon.setVisibility(View.VISIBLE);
			voiceProgressBar.setVisibility(View.GONE);
		} else {
			voiceIcon.setVisibility(View.INVISIBLE);
			voiceProgressBar.setVisibility(View.VISIBLE);
		}

        int duration = msg.getVoiceTotalTime();
		if (duration == 0) {
			// When no duration is stored, it is read from the AMR file. A negative voice type (the AMR mode) falls
			// back to 4. Dividing by 1000 turns milliseconds into seconds. The result is written
			// back so later binds skip the file read.
			duration = (OpenCoreAmr.getDuration(msg.getVoiceType() >= 0 ? msg.getVoiceType() : 4, msg.getFilePath()) / 1000);

			// The computed value is stored on the message object; whether it also reaches the
			// database depends on MessageMultiple.
			msg.setVoiceTotalTime(duration);
		}

		// The player for this message is found in the chat manager's messageStatusMap by message
		// id; a missing entry means idle.
		AmrAudioPlayer amrAudioPlayer = ((AmrAudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(msg.getMessageId()));

		// player state 1: playing, 2: paused
		if (amrAudioPlayer != null && amrAudioPlayer.state == 1) {
            // While playing, a current time of 0 or less is replaced by the total time minus one;
            // a total of 5 shows 4.
            int currentPosition = msg.getVoiceCurrentTime();
            if (currentPosition <= 0) {
                currentPosition = msg.getVoiceTotalTime() - 1;
            }
			voiceDurationText.setText(f_2.formatDuration(currentPosition));
			voiceIcon.setBackgroundResource(2131232720);
		} else if (amrAudioPlayer != null && amrAudioPlayer.state == 2) {
			voiceDurationText.setText(f_2.formatDuration(msg.getVoiceCurrentTime()));
			voiceIcon.setBackgroundResource(2131232719);
		} else {
			// When idle, the duration minus one is clamped to at least 1. So 5 shows 4, while 1 or
			// 0 shows 1.
			int durationText = duration - 1;

            if (durationText <= 0) {
                durationText = 1;
            }
			voiceDurationText.setText(f_2.formatDuration(durationText));
			voiceIcon.setBackgroundResource(2131232720);
		}

		// The hint text is hidden in every branch.
		voiceHintText.setVisibility(View.GONE);
	}

	public final void bindTextImage(MessageBase message, MessageReceiptListActivity context) {
        MessageMultiple msg = (MessageMultiple) message;
		// With no caption, both caption views are hidden and the message is stored as the tag of
		// both image views.
		if (TextUtils.isEmpty(msg.getContent())) {
			textImageCaption.setVisibility(View.GONE);
			textImageExpandText.setVisibility(View.GONE);
			textImagePreview.setTag(msg);
			gifImageView.setTag(msg);
		} else {
			textImageCaption.setVisibility(View.VISIBLE);
			String content = msg.getContent();

			// The length test uses trimmed text, while the untrimmed content is what gets
			// truncated and shown.
			if (content.trim().length() > 5000) {
				textImageExpandText.setVisibility(View.VISIBLE);
				// The expand text is underlined through its paint flags and colored blue. The
				// message is set as the tag of both image views and both text views.
				textImageExpandText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				textImageExpandText.setTextColor(Color.BLUE);
				content = ChatMessageViewHolder.truncateText(content);
				textImagePreview.setTag(msg);
				gifImageView.setTag(msg);
				messageTextView.setTag(msg);
				textImageExpandText.setTag(msg);
			} else {
				textImageExpandText.setVisibility(View.GONE);
				textImagePreview.setTag(msg);
				gifImageView.setTag(msg);
				// For short captions the text views are made non-clickable and the expand text is
				// hidden.
				messageTextView.setClickable(false);
				textImageExpandText.setClickable(false);
			}
			textImageCaption.setText(content);
		}

		// A GIF is detected only from a file name ending in .gif, compared in lower case; a null
		// name counts as not a GIF.
		boolean fileSupportType = msg.getFileName() != null ? msg.getFileName().toLowerCase().endsWith(".gif") : false;

        // With no thumbnail path, a default resource is decoded once and cached under the
        // Resources object's string form. The preview then shows it from the cache.
        if (TextUtils.isEmpty(msg.getThumbnailPath())) {
            if (bitmapCache.get(context.getResources().toString()) != null && bitmapCache.get(context.getResources().toString()) != null) {
                Bitmap resourceBitmap = (Bitmap) bitmapCache.get(context.getResources().toString());
            } else {
                Bitmap resourceBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                bitmapCache.put(resourceBitmap, context.getResources().toString());
            }
            textImagePreview.setImageBitmap((Bitmap) bitmapCache.get(context.getResources().toString()));
            textImagePreview.setLayoutParams(createImageLayoutParams((Bitmap) bitmapCache.get(context.getResources().toString()), context));
        } else {
            Bitmap resourceBitmap;
            // An existing thumbnail is cached under its path; otherwise the same default resource
            // entry is reused.
            if (msg.isThumbExists()) {
                if (bitmapCache.get(msg.getThumbnailPath()) != null) {
                    resourceBitmap = (Bitmap) bitmapCache.get(msg.getThumbnailPath());
                } else {
                    resourceBitmap = BitmapFactory.decodeFile(msg.getThumbnailPath(), ImageUtils.getDecodeOptions());
                    bitmapCache.put(resourceBitmap, msg.getThumbnailPath());
                }
            } else {
                if (bitmapCache.get(context.getResources().toString()) != null) {
                    resourceBitmap = (Bitmap) bitmapCache.get(context.getResources().toString());
                } else {
                    resourceBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                    bitmapCache.put(resourceBitmap, context.getResources().toString());
                }
            }

			// For a GIF, a GifDrawable is built from the full file path. If that throws, the
			// thumbnail bitmap is shown instead, and the view is sized from that bitmap in both
			// cases.
			if (fileSupportType) {
				try {
					GifDrawable gifFromFile = new GifDrawable(msg.getFilePath());
					gifImageView.setImageDrawable(gifFromFile);
				} catch (Exception e) {
					gifImageView.setImageDrawable(new BitmapDrawable(context.getResources(), resourceBitmap));
					e.getMessage();
				}

				gifImageView.setLayoutParams(createImageLayoutParams(resourceBitmap, context));
                // For a GIF the section background is made transparent and the static preview is
                // hidden.
                textImageSection.setBackgroundColor(Color.TRANSPARENT);
                textImagePreview.setVisibility(View.GONE);
                gifImageView.setVisibility(View.VISIBLE);
            } else {
                // Non-GIF images use the static preview and hide the GIF view.
                textImagePreview.setImageBitmap(resourceBitmap);
                textImagePreview.setLayoutParams(createImageLayoutParams(resourceBitmap, context));
                textImagePreview.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
            }
        }
	}

	public final void bindImageMessage(MessageBase message, MessageReceiptListActivity context, String sessionId) {
		MessageMultiple msMessage = (MessageMultiple) message;

		if (msMessage != null && !TextUtils.isEmpty(msMessage.getThumbnailPath())) {
            if (msMessage.isThumbExists()) {
                Bitmap filepreviewbitmap;
                // This binder stores thumbnails wrapped in a SoftReference, so a cleared reference
                // causes the file to be decoded again.
                if (bitmapCache.get(msMessage.getThumbnailPath()) != null && ((SoftReference) bitmapCache.get(msMessage.getThumbnailPath())).get() != null) {
                    filepreviewbitmap = (Bitmap) ((SoftReference) bitmapCache.get(msMessage.getThumbnailPath())).get();
                } else {
                    filepreviewbitmap = BitmapFactory.decodeFile(msMessage.getThumbnailPath(), ImageUtils.getDecodeOptions());
                    bitmapCache.put(new SoftReference<Bitmap>(filepreviewbitmap), msMessage.getThumbnailPath());
                }

                if (filepreviewbitmap != null) {
                    imageBubbleView.setImageBitmap(filepreviewbitmap);
                } else {
                    // A failed decode falls back to a placeholder resource.
                    imageBubbleView.setImageResource(2131232056);
                }
            } else {
                // A thumbnail that is not on disk leaves the bubble view unchanged. The default
                // bitmap is cached under the Resources key.
                if (bitmapCache.get(context.getResources().toString()) != null) {
                    Bitmap resourceBitmap = (Bitmap) bitmapCache.get(context.getResources().toString());
                } else {
                    Bitmap resourceBitmap = BitmapFactory.decodeResource(context.getResources(), 2131232056, ImageUtils.getDecodeOptions());
                    bitmapCache.put(resourceBitmap, context.getResources().toString());
                }
                // A thumbnail is requested through the main listener unless the thumb status is 14
                // or 12.
                if (msMessage.getThumbStatus() != 14 && msMessage.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().requestThumbnail(0x01, -1, sessionId, msMessage.getMessageId());
                }
            }
        } else {
            // A null message or an empty thumbnail path shows the placeholder resource.
            imageBubbleView.setImageResource(2131232056);
        }

		// An empty content hides the caption; otherwise the full content is shown without
		// truncation.
		if (TextUtils.isEmpty(msMessage.getContent())) {
			imageCaptionText.setVisibility(View.GONE);
		} else {
			imageCaptionText.setVisibility(View.VISIBLE);
			imageCaptionText.setText(msMessage.getContent());
		}
	}

	public final void bindShareStory(MessageBase message, MessageReceiptListActivity context, String sessionId) {
		MessageShareStory shareStory = (MessageShareStory) message;
		// A view found by a raw id is set to half the screen width; on a 1080 px wide screen that
		// is 540 px.
		View s3 = (LinearLayout) findViewById(2131365218);
		ViewGroup.LayoutParams linearLayoutParamsS3 = s3.getLayoutParams();
        linearLayoutParamsS3.width = context.getResources().getDisplayMetrics().widthPixels / 2;
        s3.setLayoutParams(linearLayoutParamsS3);

        shareStoryContent.setBackgroundColor(context.getResources().getColor(R.color.share_rmc_bg_default_color_right));

		View imageContent = shareStoryContent;
		ImageView imagePreview = shareStoryImage;

		// Without an image, the preview bitmap is cleared and both image views are hidden.
		if (shareStory.hasImage()) {
			imagePreview.setVisibility(View.VISIBLE);
			imageContent.setVisibility(View.VISIBLE);

			if (shareStory.isImageDownloaded()) {
				Bitmap filepreviewbitmap;
				// Downloaded story images are cached as SoftReference objects under the image
				// path.
				if (bitmapCache.get(shareStory.getImagePath()) != null && ((SoftReference) bitmapCache.get(shareStory.getImagePath())).get() != null) {
					filepreviewbitmap = (Bitmap) ((SoftReference) bitmapCache.get(shareStory.getImagePath())).get();
				} else {
					filepreviewbitmap = BitmapFactory.decodeFile(shareStory.getImagePath(), ImageUtils.getDecodeOptions());
					bitmapCache.put(new SoftReference<Bitmap>(filepreviewbitmap), shareStory.getImagePath());
				}

				if (filepreviewbitmap != null) {
					// The content wraps its child and turns transparent. The preview is half the
					// screen wide, with its height keeping the bitmap's ratio; an 800 by 600
					// bitmap at 540 px gets 405 px.
					LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageContent.getLayoutParams();
					linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
					linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

					imageContent.setLayoutParams(linearLayoutParams);
					imageContent.setBackgroundColor(Color.TRANSPARENT);
					LinearLayout.LayoutParams linearLayoutParams1 = (LinearLayout.LayoutParams) imagePreview.getLayoutParams();
					linearLayoutParams1.width = context.getResources().getDisplayMetrics().widthPixels / 2;
					linearLayoutParams1.height = filepreviewbitmap.getHeight() * linearLayoutParams1.width / filepreviewbitmap.getWidth();
					imagePreview.setLayoutParams(linearLayoutParams1);
					imagePreview.setImageBitmap(filepreviewbitmap);
				}
			} else {
				Bitmap b1;
				// The placeholder is cached as a plain Bitmap under the string form of its
				// resource id.
				if (bitmapCache.get(String.valueOf(2131232636)) != null) {
					b1 = (Bitmap) bitmapCache.get(String.valueOf(2131232636));
				} else {
					b1 = BitmapFactory.decodeResource(context.getResources(), 2131232636, ImageUtils.getDecodeOptions());
					bitmapCache.put(b1, String.valueOf(2131232636));
				}

				// A thumbnail is requested through the main listener unless the story's sub type
				// is 14 or 12.
				if (shareStory.getSubType() != 14 && shareStory.getSubType() != 12)
					RcsAppContext.instance.getMainListener().requestThumbnail(0x01, -1, sessionId, shareStory.getMessageId());

				// The content is half the screen wide and the preview a quarter, both keeping the
				// placeholder's ratio; a 1080 px screen gives 540 and 270 px.
				if (b1 != null) {
					LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageContent.getLayoutParams();
					LinearLayout.LayoutParams linearLayoutParams1 = (LinearLayout.LayoutParams) imagePreview.getLayoutParams();
					linearLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 2;
					linearLayoutParams.height = b1.getHeight() * linearLayoutParams.width / b1.getWidth();
					imageContent.setLayoutParams(linearLayoutParams);
					linearLayoutParams1.width = context.getResources().getDisplayMetrics().widthPixels / 4;
					linearLayoutParams1.height = b1.getHeight() * linearLayoutParams1.width / b1.getWidth();
					imagePreview.setLayoutParams(linearLayoutParams1);
					imagePreview.setImageBitmap(b1);
				}
			}
		} else {
			imagePreview.setImageBitmap(null);
			imagePreview.setVisibility(View.GONE);
			imageContent.setVisibility(View.GONE);
		}

		// An empty story text leaves the text view unchanged.
		if (!TextUtils.isEmpty(shareStory.getStoryText())) {
			storyTextView.setText(shareStory.getStoryText());
		}
	}

	@Override
	public final void onPermissionRequestResult(Map policyResult, int requestId) {
	}

    /**
     * Bind private chat receipt data (read/delivered times).
     *
     * Shows the relative time of the first read and the first delivered entity
     * stored for this message. Once a read entry exists, the message is marked so
     * that its details are not fetched from the server again.
     */
	public final void bindPrivateReceipts() {
        // Both lists come from the receipt details table through the application context's
        // ContentResolver, keyed by message id.
        readEntities = MessageReceiptDetailsDAO.getMessageReadList(RcsAppContext.instance.getContext().getContentResolver(), messageId);
        deliveredEntities = MessageReceiptDetailsDAO.getMessageDeliveredList(RcsAppContext.instance.getContext().getContentResolver(), messageId);

        if (readEntities != null && !readEntities.isEmpty()) {
            MessageReceiptEntity messageReceiptEntity = (MessageReceiptEntity) readEntities.get(0);
            readTimeText.setText(formatRelativeTime(messageReceiptEntity.getReadTime()));
            // The flag is written on every bind that finds a read entry, not only the first.
            MessageReceiptDetailsDAO.updateDoNotGetDetailsOfThisMsgAgainFromServer(RcsAppContext.instance.getContext().getContentResolver(), messageId);
        }

        if (deliveredEntities != null && !deliveredEntities.isEmpty()) {
            MessageReceiptEntity messageReceiptEntity = (MessageReceiptEntity) deliveredEntities.get(0);
            deliveredTimeText.setText(formatRelativeTime(messageReceiptEntity.getDeliveredTime()));
        }

        // Only type 0 messages replace the header text with "Read".
        if (null != message && message.getType() == 0) {
            privateReadHeader.setText("Read");
        }
        privateReceiptSection.setVisibility(View.VISIBLE);
	}

    /**
     * Bind group receipt data to the read and delivered ListViews.
     *
     * 1. Query the read and delivered lists from the database for this message
     * 2. Build ContactItemViewModel lists using buildContactList()
     * 3. Set up the adapters backed by their own data lists
     * 4. Attach click listeners and size the list views to their content
     * 5. Update remaining contact count labels
     * 6. Hide the unread container when every member has read the message
     */
	public final void bindGroupReceipts() {
        // Mode 1 builds rows with read times and mode 2 rows with delivered times, each sorted by
        // buildContactList.
        readList = buildContactList(1, MessageReceiptDetailsDAO.getMessageReadList(RcsAppContext.instance.getContext().getContentResolver(), messageId));
        deliveredList = buildContactList(2, MessageReceiptDetailsDAO.getMessageDeliveredList(RcsAppContext.instance.getContext().getContentResolver(), messageId));

        readAdapter = new ReceiptContactNameAdapter();
        // Each adapter receives this activity as its context before its items are set.
        readAdapter.context = this;
        // Each adapter reads its rows from its own list, assigned before setAdapter.
        readAdapter.items = readList;
        readListView.setAdapter(readAdapter);

        deliveredAdapter = new ReceiptContactAdapter();
        deliveredAdapter.context = this;
        deliveredAdapter.items = deliveredList;
        deliveredListView.setAdapter(deliveredAdapter);

        int deliveredCount = 0;
        int readCount = 0;

        if (deliveredList != null && !deliveredList.isEmpty())
            deliveredCount = deliveredList.size();
        if (readList != null && !readList.isEmpty())
            readCount = readList.size();
        // The member count comes from the group mapping table for groupId.
        int memberCount = GroupMappingDAO.getGroupMemberCount(getContentResolver(), groupId);

        // With 10 members, 3 read and 4 delivered, the labels read "7 remaining" and "3
        // remaining"; the delivered label subtracts both counts.
        readRemainingText.setText(String.valueOf(memberCount - readCount) + " remaining");
        deliveredRemainingText.setText(String.valueOf(memberCount - (deliveredCount + readCount)) + " remaining");

        groupReceiptSection.setVisibility(View.VISIBLE);

        // The details flag is written only when the number of read rows equals the group member
        // count.
        if (readList != null && !readList.isEmpty() && readList.size() == memberCount) {
            MessageReceiptDetailsDAO.updateDoNotGetDetailsOfThisMsgAgainFromServer(RcsAppContext.instance.getContext().getContentResolver(), messageId);
        }

        // Only the read list gets a click listener, an ItemClickDispatcher built with this
        // activity and 1.
        readListView.setOnItemClickListener(new ItemClickDispatcher(this, 1));
        if (null != readAdapter && readAdapter.getCount() > 0 && readListView != null) {
            int totalHeight = 0;
            int firstItemHeight = 0;

            for (int i = 0; i < readAdapter.getCount(); i++) {
                // Each row is inflated fresh without a convert view, and measure(0, 0) gives both
                // dimensions an UNSPECIFIED spec, so rows report their natural height.
                View listItem = readAdapter.getView(i, null, readListView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                if (firstItemHeight == 0)
                    firstItemHeight = totalHeight;
            }
            ViewGroup.LayoutParams readListViewParams = readListView.getLayoutParams();
            int dividerHeight = readListView.getDividerHeight();

            // The height is the rows plus one divider between each pair; 3 rows of 60 px with 2 px
            // dividers give 184 px.
            readListViewParams.height = totalHeight + ((readAdapter.getCount() - 1) * dividerHeight);
            readListView.setLayoutParams(readListViewParams);
            readListView.requestLayout();
        }

        // The delivered list is sized only while some members have not read. Zero delivered rows
        // collapse it to height 0.
        if (readCount != memberCount) {
            if (deliveredAdapter != null && deliveredAdapter.getCount() == 0 && deliveredListView != null) {
                ViewGroup.LayoutParams readListViewParams = deliveredListView.getLayoutParams();
                readListViewParams.height = 0;
                deliveredListView.setLayoutParams(readListViewParams);
                deliveredListView.requestLayout();
            }

            if (null != deliveredAdapter && deliveredAdapter.getCount() > 0 && deliveredListView != null) {
                int totalHeight = 0;
                int firstItemHeight = 0;

                for (int i = 0; i < deliveredAdapter.getCount(); i++) {
                    View listItem = deliveredAdapter.getView(i, null, deliveredListView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();

                    if (firstItemHeight == 0) {
                        firstItemHeight = totalHeight;
                    }
                }
                ViewGroup.LayoutParams readListViewParams = deliveredListView.getLayoutParams();
                int dividerHeight = deliveredListView.getDividerHeight();
                readListViewParams.height = totalHeight + ((deliveredAdapter.getCount() - 1) * dividerHeight);
                deliveredListView.setLayoutParams(readListViewParams);
                deliveredListView.requestLayout();
            }
        } else {
            // When every member has read, the empty container is hidden and the delivered list
            // keeps its layout height.
            groupEmptyContainer.setVisibility(View.GONE);
        }
        if (null != message && message.getType() == 0)
            groupReadHeader.setText("Read by");
    }

	/**
	 * Any type without its own view falls back to an UpdateClientMessageBubble.
	 */
	public final CustomBubble createMessageView(CustomMessageType type, JsonObject body, MessageBase msg) {
		switch (type) {
            // TEMPLATE reads the template type from the body but also returns an
            // UpdateClientMessageBubble.
            case TEMPLATE: {
                TemplateType.fromValue(PermissionUtils.getTemplateTypeValue(body)).ordinal();
                return new UpdateClientMessageBubble(this);
            }
            case NOTIFY_INVOICE_DECLINED:
                // Invoice declined notices get their own bubble, built with true.
                return new InvoiceDeclinedBubble(this, true);
            case MINIAPP:
                // The mini app bubble is built from the message itself rather than the JSON body,
                // with true and a null last argument.
                return new MiniAppChatBubble(this, msg, true, null);
            default:
                return new UpdateClientMessageBubble(this);
        }
    }

	/**
	 * Each call replaces the mini app view in the container and shows the section with its footer
	 * hidden.
	 */
	public final void bindMiniAppMessage() {
		MessageBase base = this.message;
        // A null body is passed because the MINIAPP case reads only the message.
        CustomBubble miniAppView = createMessageView(CustomMessageType.MINIAPP, null, base);

        miniAppContainer.removeAllViews();
        miniAppContainer.addView(miniAppView);
		// The time is set before the section and container are made visible.
		setMessageTime(miniAppTime, message);
		miniAppSection.setVisibility(View.VISIBLE);
		miniAppContainer.setVisibility(View.VISIBLE);
		miniAppFooter.setVisibility(View.GONE);
	}

    /** Shows the text with links, ten-digit phone numbers, emoticons and mentions resolved */
	public final void bindMentionText(TailTextView textView, String content, List mentionList) {
		// When no session exists for sessionId, the text view keeps its previous content.
		if (RcsAppContext.instance.getGroupMessageManager().getSession(sessionId) != null) {
			String trimmed = content.trim();
			TextView innerText = textView.textView;
			// Mentions are resolved first, on the plain text, so the link and emoticon spans added
			// below keep their places.
			SpannableString spannable = MentionTextUtils.buildMentionSpannable(this, trimmed, mentionList,
					new q_2(this, 0), null);
			// Automatic link detection is turned off so that only the spans added below become
			// links.
			innerText.setAutoLinkMask(0);
			// Any run of ten digits becomes a tel: link, so "call 0123456789" links the digits.
			Pattern phonePattern = Pattern.compile("[0-9]{10}");
			// Standard web, email and phone linking runs first, then the ten-digit pattern adds
			// its own tel: spans.
			Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
			Linkify.addLinks(spannable, phonePattern, "tel:");
			SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
			EmojiUtils.ensureEmojiSpans(builder);
			// Smileys are drawn at 1.7 times the text size, so 20 px text gives 34 px images. The
			// result is cast back to SpannableString.
			SpannableString emoticonText = (SpannableString) RcsAppContext.instance.getInviteManager().getSmileyCharSequence(builder, (int) (textView.textView.getTextSize() * 1.7), true);
			// LinkMovementMethod makes the link spans react to taps.
			textView.textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setContent(emoticonText);
		}
	}

    @Override
    public final void initTitle(NavBarLayout titleNav) {
        titleNav.setTitleText(getResources().getString(R.string.message_info_description));
        titleNav.setBackButton(this);
        // The cache is assigned here, and the image binders called from initData dereference it.
        bitmapCache = CacheModule.getInstance();
    }

    @Override
    public final boolean isSysContact() {
        return false;
    }

	@Override
	public final void launchSeeFullActivity(String allFilePath) {
	}

    /**
     * Create a ContactItemViewModel from a MessageReceiptEntity for use in
     * contact list adapters (both delivered and read variants).
     *
     * @param messageReceiptEntity the receipt entity from the database
     * @param m 2 for delivered (uses delivered time), 1 for read (uses read time)
     * @return a ContactItemViewModel with contact info and receipt timestamps, or null if the entity or its contact is missing
     */
    public static ContactItemViewModel createContactItemViewModel(MessageReceiptEntity messageReceiptEntity, int m) {
        // A null entity, a contact the session manager cannot find, or a mode other than 1 or 2
        // each give null.
        if (messageReceiptEntity == null)
            return null;
        TContact contact = RcsAppContext.instance.getSessionManager().findContact(messageReceiptEntity.getUserId());
        if (contact == null) {
            return null;
        }
        ContactItemViewModel viewModel = null;
        if (m == 2) {
            // Delivered rows put the delivered time in the first time slot and 0 in the second.
            viewModel = new ContactItemViewModel(contact.getName(), contact.getPhoneNumber(), "", "", messageReceiptEntity.getUserId(), messageReceiptEntity.getDeliveredTime(), 0L, contact.getPortraitCrc(), null, 4, null, false, -1, false, false);
        } else if (m == 1) {
            // Read rows carry the read time first and the delivered time second.
            viewModel = new ContactItemViewModel(contact.getName(), contact.getPhoneNumber(), "", "", messageReceiptEntity.getUserId(), messageReceiptEntity.getReadTime(), messageReceiptEntity.getDeliveredTime(), contact.getPortraitCrc(), null, 4, null, false, -1, false, false);
        }

        return viewModel;
    }

    /**
     * Build a sorted contact list from a list of MessageReceiptEntity.
     *
     * Each entity is converted to a ContactItemViewModel via createContactItemViewModel(),
     * then the list is sorted with a US-locale collator.
     *
     * @param m 2 for delivered list, 1 for read list
     * @param receiptEntities list of receipt entities from the database
     * @return sorted ArrayList of ContactItemViewModel objects
     */
    public static ArrayList buildContactList(int m, List receiptEntities) {
        ArrayList contactItems = new ArrayList<ContactItemViewModel>();
        if (receiptEntities != null && receiptEntities.size() > 0) {
            for (int i = 0; i < receiptEntities.size(); i++) {
                MessageReceiptEntity entity = (MessageReceiptEntity) receiptEntities.get(i);
                // An exception for one entity skips only that entity, so the rest of the list is
                // still built.
                try {
                    contactItems.add(createContactItemViewModel(entity, m));
                } catch (Exception e) {
                }
            }
        }
        try {
            if (!contactItems.isEmpty()) {
                // Rows are sorted with a US-locale Collator passed to ListSorter with 10. If
                // sorting throws, the unsorted order is returned.
                Collator col = Collator.getInstance(Locale.US);
                Collections.sort(contactItems, new ListSorter(col, 10));
            }
        } catch (Exception e) {
        }
        return contactItems;
    }

    /**
     * Create RelativeLayout.LayoutParams for displaying a bitmap in the UI.
     *
     * Calculates display dimensions based on bitmap aspect ratio:
     * - Landscape (width > height): fixed width 200dp, height proportional
     * - Portrait (width < height): fixed height 200dp, width proportional (at least 65dp in 24h mode, 95dp otherwise)
     * - Square (width == height): fixed 200dp x 200dp
     * - Null bitmap: placeholder size (100dp x 80dp)
     */
    public static RelativeLayout.LayoutParams createImageLayoutParams(Bitmap bitmap, Activity context) {
        RelativeLayout.LayoutParams imageLayoutParams = null;
        if (bitmap != null) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int dispWidth = ScreenUtils.dpToPx(context, 200);
                // Landscape math is done in integers before converting to pixels; a 400 by 300
                // bitmap gives 200 by 150 dp.
                int dispHeight = ScreenUtils.dpToPx(context, bitmap.getHeight() * 200 / bitmap.getWidth());
                imageLayoutParams = new RelativeLayout.LayoutParams(dispWidth, dispHeight);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                // The minimum width is 65 dp when the device uses 24-hour time and 95 dp
                // otherwise.
                int prefWidth = ScreenUtils.dpToPx(context, DateFormat.is24HourFormat(context) ? 65.0F : 95.0F); // minimum width
                // A 300 by 600 bitmap gives 100 dp; a 50 by 1000 bitmap gives 10 dp and is raised
                // to the minimum.
                int dispWidth = ScreenUtils.dpToPx(context, bitmap.getWidth() * 200 / bitmap.getHeight());
                if (dispWidth < prefWidth)
                    dispWidth = prefWidth;
                imageLayoutParams = new RelativeLayout.LayoutParams(dispWidth, ScreenUtils.dpToPx(context, 200));
            } else if (bitmap.getWidth() == bitmap.getHeight()) {
                int dispWidth = ScreenUtils.dpToPx(context, 200.0F);
                int dispHeight = ScreenUtils.dpToPx(context, 200.0F);
                imageLayoutParams = new RelativeLayout.LayoutParams(dispWidth, dispHeight);
            }
        } else {
            // A null bitmap falls through to this fixed size, which bindSingleImage uses when
            // decoding fails.
            int dispWidth = ScreenUtils.dpToPx(context, 100.0F);
            int dispHeight = ScreenUtils.dpToPx(context, 80.0F);
            imageLayoutParams = new RelativeLayout.LayoutParams(dispWidth, dispHeight);
        }
        return imageLayoutParams;
    }

    /** Displays a human-readable relative time string from a UTC millisecond timestamp (e.g., "Just now", "5 minutes ago", "Today, 10:30 AM") */
	public static String formatRelativeTime(long timeInUTCMilliseconds) {
        String diffdate = "";
        try {
            Calendar calender = Calendar.getInstance();
            calender.setTimeInMillis(timeInUTCMilliseconds);
            Date msgDate = calender.getTime();
            Date nowDate = new Date(System.currentTimeMillis());
            // A timestamp in the future gives a negative difference, which passes the first test
            // and shows "Just now".
            long diff = nowDate.getTime() - msgDate.getTime();
            long diffSeconds = TimeUnit.MILLISECONDS
                    .toSeconds(diff);
            long diffMinutes = TimeUnit.MILLISECONDS
                    .toMinutes(diff);
            long diffHours = TimeUnit.MILLISECONDS
                    .toHours(diff);
            long diffDays = TimeUnit.MILLISECONDS
                    .toDays(diff);
            // Each later test runs only while the result is still empty, so the first matching
            // range wins. 45 seconds gives "Just now" and 61 seconds gives "1 minutes ago".
            if (diffSeconds <= 60)
                diffdate = "Just now";
            // Minutes stay in this branch up to 60, so 3659 seconds still reads "60 minutes ago".
            if (diffdate.isEmpty() && diffMinutes <= 60) {
                diffdate = diffMinutes + " minutes ago";
            }

            if (diffdate.isEmpty() && diffHours <= 24) {
                // Days are compared by day of month; a message on the 31st seen on the 1st within
                // 24 hours reads "Yesterday".
                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                if (Integer.parseInt(sdf.format(msgDate)) == Integer.parseInt(sdf.format(nowDate))) {
                    FavoriteTypeRegistry.getLocale(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
                    diffdate = "Today" + ", " + ChatMessageViewHolder.formatTime(msgDate.getTime(), RcsAppContext.instance.getContext());
                } else {
                    FavoriteTypeRegistry.getLocale(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
                    diffdate = "Yesterday, " + ChatMessageViewHolder.formatTime(msgDate.getTime(), RcsAppContext.instance.getContext());
                }
            }

            // Differences of 25 to 48 whole hours read "Yesterday" regardless of the calendar
            // date.
            if (diffdate.isEmpty() && diffHours > 24 && diffHours <= 48) {
                FavoriteTypeRegistry.getLocale(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
                diffdate = "Yesterday, " + ChatMessageViewHolder.formatTime(msgDate.getTime(), RcsAppContext.instance.getContext());
            }

            if (diffdate.isEmpty() && diffDays <= 7) {
                // The weekday name uses the default locale, since this formatter is built without
                // one.
                String dayOfTheWeek = new SimpleDateFormat("EEEE").format(msgDate); // actual day, Thursday, Friday..etc
                FavoriteTypeRegistry.getLocale(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
                diffdate = dayOfTheWeek + ", " + ChatMessageViewHolder.formatTime(msgDate.getTime(), RcsAppContext.instance.getContext());
            }

            // Older messages are formatted by BaseCallLogAdapter.formatCallTime. Any exception in
            // this method yields an empty string.
            if (diffdate.isEmpty() && diffDays > 7) {
                FavoriteTypeRegistry.getLocale(RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex());
                diffdate = BaseCallLogAdapter.formatCallTime(msgDate.getTime(), RcsAppContext.instance.getContext());
            }
        } catch (Exception e) {
            diffdate = "";
        }
        return diffdate;
    }

    /** Sets the message timestamp TextView with formatted time (12h or 24h) in ENGLISH locale */
	public static void setMessageTime(TextView timeTextView, MessageBase message) {
        // A null view is ignored, so callers can pass a section's time view without checking it.
        if (timeTextView != null) {
            int formatType = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            Context context = RcsAppContext.instance.getContext();
            long timestamp = message.getTimestamp();
            FavoriteTypeRegistry.getLocale(formatType);

            // The pattern follows the device's 24-hour setting; 14:05 gives "14:05" or "02:05 PM".
            boolean is24HourFormat = DateFormat.is24HourFormat(context);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            String timeStr;
            if (is24HourFormat)
                timeStr = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Long.valueOf(timestamp));
            else
                timeStr = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Long.valueOf(timestamp));

            // An empty result hides the view; any other result shows the view with the text.
            if (!TextUtils.isEmpty(timeStr)) {
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(timeStr);
            } else {
                timeTextView.setVisibility(View.GONE);
            }
        }
    }

}
