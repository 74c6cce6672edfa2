/*
 * Shows one chat or favourite message in a read-only preview. findViewById resolves the message
 * first and finds the views only once a message exists. The favourites table is used when the
 * intent's KEY extra is true, which is the default; otherwise the channel or chat tables are
 * searched through the session. initTitle and initData then set the nav bar, the sender and time
 * rows, and one inflated view per handled message type inside contentLayout. Broadcasts close the
 * preview on delete, and a picked target from an activity result receives the message as a
 * forward.
 */
package com.normevex.jiochatapp.ui.activitys.favorite;

import app.imaging.ImageUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;


import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.c_2;
import androidx.work.multiprocess.q_2;

import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.f_2;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import dates.DateUtils2;

import app.chat.message.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.almenex.voice.OpenCoreAmr;

import app.session.MovieDecoder;
import app.session.FavoriteTypeRegistry;
import com.normevex.jiochatapp.manager.SearchManager;
import app.session.CallbackDispatcher;

import app.core.RcsAppContext;
import app.session.EmojiUtils;

import app.config2.MessageItemInfo;

import util.StringUtils;

public class MessagePreviewActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;

	public TextView titleView;
	public TextView senderView;
	public TextView sendTimeView;
	public TextView saveTimeView;
	public View rootView;
	public RelativeLayout contentLayout;
	/**
	 * Selects the favourites source or the chat source. It also picks the nav title and decides
	 * whether the sender, send-time and save-time rows are shown.
	 */
	public boolean isFavorite;
	/**
	 * Set only in favourite mode. initData reads its time for the save-time row, so it is non-null
	 * whenever isFavorite is true and message is set.
	 */
	public MessageItemInfo favoriteItem;
	/**
	 * Null until findViewById resolves it. initTitle, initData and onReceive check it before use,
	 * and it is the object forwarded in onRegisterActivityResult.
	 */
	public MessageBase message;
	/**
	 * Filled in initData from the current language index and used to format both date rows.
	 */
	public Locale locale;
	/**
	 * Optional search term from the intent, handed to the highlighter for text messages only.
	 */
	public String searchedText;
	/**
	 * Identifies the chat or channel for lookup, and for text it must still resolve to a session.
	 * It may be null in favourite mode.
	 */
	public String sessionId;

	@Override
	public final void findViewById() {
		// Resolves the message before any view lookup. Every path that cannot produce one
		// finishes here, and initTitle and initData then leave it unused.
		Intent intent = getIntent();
		String messageId = null;
		if (intent != null) {
			// Because KEY defaults to true, an intent without it is treated as a favourite
			// preview.
			isFavorite = intent.getBooleanExtra("KEY", true);
			messageId = intent.getStringExtra("message_id");
			sessionId = intent.getStringExtra("session_id");
			searchedText = intent.getStringExtra("SEARCHED_TEXT");
		}
		// This also covers a null intent, since messageId stays null in that case.
		if (TextUtils.isEmpty(messageId)) {
			finish();
			return;
		}

		if (isFavorite) {
			// The lookup is scoped to the active user's id, so an id saved under another account
			// is not found and the preview closes.
			favoriteItem = FavoriteMsgDAO.get(this, messageId,
					RcsAppContext.instance.activeUser.userId);
			if (favoriteItem == null) {
				finish();
				return;
			}
			message = favoriteItem.message;
		} else {
			RCSSession session = RcsAppContext.instance.getGroupMessageManager()
					.getSession(sessionId);
			// channel sessions keep their messages in the channel tables
			if (session != null && session.getSessionType() == 4) {
				// Channel messages are looked up by the session's peer id rather than by the
				// session id.
				message = ChannelsDAO.findMessage(this, session.getPeerId(), messageId);
			} else {
				message = ChatsDAO.findMessage(this, sessionId, messageId);
			}
			// An unknown id leaves message null, so the preview finishes.
			if (message == null) {
				finish();
				return;
			}
		}
		// These views are reached only with a non-null message. After an early finish they stay
		// null, which is why initData returns on a null message before touching them.
		titleView = findViewById(R.id.favorite_title);
		senderView = findViewById(R.id.favorite_contact_name);
		sendTimeView = findViewById(R.id.favorite_contact_time);
		saveTimeView = findViewById(R.id.favorite_save_time);
		contentLayout = findViewById(R.id.favorite_content);
		rootView = findViewById(R.id.rootview);
	}

	@Override
	public final void initTitle(NavBarLayout navBar) {
		navBar.setBackButton(this);
		if (isFavorite) {
			navBar.setTitleRes(R.string.IDS_FAVORITE_NAV_TITLE);
		} else {
			navBar.setTitleRes(R.string.IDS_CHAT_FORWARD);
		}
		if (message != null) {
			// The nav callback is bound only when there is a message to act on.
			navBar.bindNavCallback(new CallbackDispatcher(this, 15));
		}
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		if (message == null) {
			return;
		}
		titleView.setText(MessageUtils.getMessageTypeLabel(message.getType(), this));
		// The language index from settings chooses the locale passed to DateUtils2 for both dates.
		int languageIndex = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
		locale = FavoriteTypeRegistry.getInstance().getLocale(languageIndex);
		if (isFavorite) {
			// A message sent by the active user shows the user's own name. Others are looked up as
			// contacts, and the row is hidden when no contact matches.
			if (message.getFrom() == RcsAppContext.instance.activeUser.userId) {
				senderView.setText(RcsAppContext.instance.activeUser.name);
			} else {
				TContact source = RcsAppContext.instance.getSessionManager()
						.findContactByUserId(message.getFrom());
				if (source != null) {
					senderView.setText(source.getDisplayName());
				} else {
					senderView.setVisibility(View.GONE);
				}
			}
			// The send time appears only for favourites; chat previews hide both the sender and
			// the send time.
			sendTimeView.setText(DateUtils2.formatDate(this, locale, message.getTime(), false));
		} else {
			senderView.setVisibility(View.GONE);
			sendTimeView.setVisibility(View.GONE);
		}

		if (isFavorite) {
			// favoriteItem.time fills the save-time row with the same locale and date format as
			// the send time.
			saveTimeView.setText(DateUtils2.formatDate(this, locale, favoriteItem.time, false));
		} else {
			saveTimeView.setVisibility(View.GONE);
		}

		// The view stays null for any type not handled below, so nothing is added to
		// contentLayout.
		View messageView = null;
		CustomImageView imageView;
		// Types 0 and 12 render as text, 6 as an image, 3 as voice and 8 as an app card. The casts
		// inside each case rely on the message object matching its type.
		switch (message.getType()) {
			case 0:
			case 12:
				TextView mContentView = (TextView) View.inflate(this, R.layout.message_text_item,
						null);
				messageView = mContentView;
				// A favourite's text is always filled in (the favourites list passes no session);
				// a chat's only when its session id was passed and still resolves.
				if (isFavorite || !TextUtils.isEmpty(sessionId)) {
					RCSSession session = RcsAppContext.instance.getGroupMessageManager().getSession(sessionId);
					if (isFavorite || session != null) {
						String content = message.getContent();
						// The mask enables web, email and phone links when the text is set, and
						// the LinkMovementMethod set after the text makes those spans respond to
						// taps.
						mContentView.setAutoLinkMask(Linkify.WEB_URLS
								| Linkify.EMAIL_ADDRESSES
								| Linkify.PHONE_NUMBERS);
						// Without the invite manager, the inflated text view is still added to the
						// layout but left empty.
						if (RcsAppContext.instance.getInviteManager() != null) {
							mContentView.setTextSize(RcsAppContext.instance.getChatMessageManager().getFontSize());
							// Mentions are resolved first, on the plain text. Highlighting then runs
							// on that text, its mention spans are copied across, and emoji parsing
							// and emoticon replacement follow on the same builder.
							SpannableString mentioned = MentionTextUtils.buildMentionSpannable(this, content,
									message.getMentions(), new q_2(this, 1), null);
							SpannableStringBuilder text = (SpannableStringBuilder) SearchManager
									.getInstance().getWordHeadHighLightContent(
											this,
											searchedText, mentioned.toString(),
											R.color.search_text_high_light_orange);
							// Span offsets come from mentioned, so the highlighted builder must
							// hold exactly mentioned.toString() for the copied spans to line up.
							TextUtils.copySpansFrom(mentioned, 0, mentioned.length(), null, text, 0);
							EmojiUtils.ensureEmojiSpans(text);
							mContentView.setText(RcsAppContext.instance.getInviteManager()
									.getSmileyCharSequence(text, (int) (mContentView.getTextSize() * 1.7), true));
							mContentView.setMovementMethod(LinkMovementMethod.getInstance());
						}
					}
				}
				break;
			case 6:
				messageView = View.inflate(this, R.layout.message_from_image_item, null);
				messageView.setTag(message);
				imageView = messageView.findViewById(R.id.message_from_image);
				LinearLayout.LayoutParams params = null;
				DownloadState mImageDownloadState;
				MessageMultiple imagel = (MessageMultiple) message;
				// The image's download state is found by file id. When its file exists on disk,
				// the decoded bitmap becomes the background and sizes the view to the bitmap's
				// pixel dimensions.
				mImageDownloadState = RcsAppContext.instance.getMiscHelper().findEmoticon(imagel.getFileId());
				if (mImageDownloadState != null && new File(mImageDownloadState.path).exists()) {
					String imagePath = mImageDownloadState.path;
					Bitmap bitmap = ImageUtils.decodeBitmap(imagePath);
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					// A failed decode leaves params null, so the inflated layout size is kept.
					if (bitmap != null)
						params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
				}
				imageView.setMask(null);
				// The thumbnail load runs whenever a download state exists, even if its file is
				// missing, and the view is tagged with the file id first.
				if (mImageDownloadState != null) {
					imageView.setTag(mImageDownloadState.fileId);
					MovieDecoder.instance.loadThumbnail(mImageDownloadState, imageView);
				}
				if (params != null)
					imageView.setLayoutParams(params);
				break;
			case 3:
				messageView = View.inflate(this, R.layout.message_voice_item, null);
				View contentItem = messageView.findViewById(R.id.message_item_voice_layout_content);
				contentItem.setBackgroundDrawable(new ColorDrawable(mThemeBackgroundColor));
				TextView mVoiceDuration = messageView.findViewById(R.id.message_item_voice_time);
				ImageView mVoiceIcon = messageView.findViewById(R.id.message_item_voice_icon);

				mVoiceIcon.setImageResource(R.drawable.msg_vb_icon_play);
				MessageMultiple voice = (MessageMultiple) message;
				int time = voice.getVoiceTotalTime();
				// A stored duration of 0 is treated as unknown. It is read from the file,
				// integer-divided by 1000 (4500 gives 4), and written back onto the message so the
				// next preview skips the read.
				if (time == 0) {
					time = OpenCoreAmr.getDuration(4, voice.getFilePath()) / 1000;
					voice.setVoiceTotalTime(time);
				}
				mVoiceDuration.setText(f_2.formatDuration(time));
				// When the media is not yet local, a download is started; the duration shown above
				// does not wait for it.
				if (!voice.hasMediaData()) {
					RcsAppContext.instance.getMainListener().startDownload(2, -1, voice.getMessageId());
				}
				break;
			case 8:
				messageView = View.inflate(this, R.layout.message_multiple_app_item, null);
				TextView title = messageView.findViewById(R.id.multiple_message_app_item_title);
				TextView tips = messageView.findViewById(R.id.multiple_message_app_item_tips);
				// Both the title and the URL come from the MessageText, which the case assumes for
				// type 8.
				title.setText(((MessageText) message).getTitle());
				tips.setText(((MessageText) message).getUrl());
				messageView.setOnClickListener(new c_2(this, 29));
				break;

		}
		if (messageView != null) {
			contentLayout.addView(messageView);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_preview_fav_message;
	}

	@Override
	public final boolean registerReceiver() {
		return true;
	}

	@Override
	public final void setBroadcaseFilter(IntentFilter inFilter) {
		// onReceive acts on only two of these actions; NOTIFY_FAVORITE_MSG_THUMB_OK has no branch
		// there.
		StringUtils.addActions(inFilter, "NOTIFY_FAVORITE_MSG_DELETE",
				"NOTIFY_FAVORITE_MSG_THUMB_OK",
				"NOTIFY_CHAT_IMAGE_VIDEO_MESSAGE_DELETE_REFRESH");
	}

	@Override
	public final void onReceive(String action, int type, Bundle bundle) {
		super.onReceive(action, type, bundle);
		// Any favourite-delete broadcast closes the preview without checking which message was
		// removed. The image/video delete closes it only when the ids match.
		if (action.equals("NOTIFY_FAVORITE_MSG_DELETE")) {
			this.finish();
		} else if (action.equals("NOTIFY_CHAT_IMAGE_VIDEO_MESSAGE_DELETE_REFRESH")) {
			// A bundle without message_id yields null, which never matches the shown message.
			String messageId = bundle.getString("message_id", null);
			MessageBase mChatMessage = message;
			if (mChatMessage != null && messageId != null
					&& messageId.equals(mChatMessage.getMessageId())) {
				this.finish();
			}
		}
	}

	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker result carries a list of chosen targets, and only the first one is used.
		if (data != null) {
			ArrayList<ContactItemViewModel> list = (ArrayList<ContactItemViewModel>) data.getSerializableExtra("data");
			if (list != null && list.size() > 0) {
				ContactItemViewModel viewItem = list.get(0);
				boolean isGroup;
				long userId = 0;
				// The activity finishes before forwarding. The message field still holds the
				// message, so the forward below can use it.
				finish();
				// modelType 1 marks a group target, identified by id. Otherwise the contact is
				// resolved, and userId stays 0 if no contact is found.
				if (viewItem.modelType == 1L) {
					isGroup = true;
					userId = viewItem.id;
				} else {
					isGroup = false;

					TContact ucard = RcsAppContext.instance.getSessionManager().findContact(viewItem.contactId);
					if (ucard != null)
						userId = ucard.getUserId();
				}
				// The previewed message itself is forwarded, whether it came from favourites or a
				// chat.
				NavigationUtils.forwardSingleMessage(this, isGroup, userId, message);
			}
		}
	}

	@Override
	public final void onPermissionRequestResult(Map results, int requestCode) {

	}
}
