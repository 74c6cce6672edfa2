/*
 * Turns a click on a chat row into the action picked by actionType, a code fixed when the listener
 * is built. Each branch reads the clicked view's tag, which is usually the message model, and uses
 * the holder's activity, session and listeners to open a screen, start or cancel a file download,
 * play audio, toggle selection or resend a failed message. State shared across rows sits in the
 * chat message manager: the map of audio players, the message now playing, the returnFromWeb flag
 * and pendingSequence. Where a branch starts a download, it sets file status 12, saves the message
 * with updateMessage, then calls downloadFile.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImageText;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageSingleCallLog;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.AssistantActivity;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;
import com.normevex.jiochatapp.ui.activitys.contact.PersonalCardActivity;
import com.normevex.jiochatapp.ui.activitys.emoticon.EmoticonDetailActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.common.IntentCommonBuilder;

import app.socket.AnalyticsTracker;
import com.dalnetix.util.CinHelper;
import app.chat.BaseChatActivity;
import kotlin.jvm.internal.Intrinsics;
import app.core.RcsAppContext;
import app.dispatch.NotificationDispatcher;
import app.contacts.ChannelFeedFragment;
import logging.ViewHelper;
import app.notify.SelfCardHandler;
import voice.player.AmrAudioPlayer;
import voice.player.AudioPlayer;
import voice.player.ExoAudioPlayer;
import app.rmc.RmcChannelManager;
import app.session.ChatMessageManager;
import app.session.SessionManager;
import app.session.StickerEmoticonData;
import app.config2.EmoticonItem;
import app.config2.NetworkStateMonitor;
import util.StringUtils;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import com.normevex.jiochatapp.R;

/**
 * The listener keeps only its two final fields. Message data is read from the holder and from the
 * view tag when the click happens, not when the listener is built.
 */
public final class ChatItemClickListener implements View.OnClickListener {

	/**
	 * Picks the switch branch in onClick. Every value from 0 to 19 has a branch; any other value
	 * does nothing.
	 */
	public final int actionType;
	/**
	 * Supplies the activity, current session, bound message, selection checkbox and the left,
	 * right and selection listeners. Branches 2, 6, 7, 9 and 16 call holder.currentSession without
	 * a null check, so they need a session bound.
	 */
	public final ChatMessageViewHolder holder;

	public ChatItemClickListener(ChatMessageViewHolder holder,
			int actionType) {
		this.actionType = actionType;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		// Branches are listed out of numeric order; 2 to 9 come after 19 except where noted, and
		// each ends with break or return.
		switch (actionType){

		// The tag must be a Long user id, because a null tag fails when it is unboxed to long.
		// Assistant ids open AssistantActivity with the id as "user_id"; any other id is resolved
		// to a contact whose card is then opened.
		case 0 : {//headIconListener

			// Records a usage count with fixed ids. Case 1 passes the same arguments, so a tap on
			// the left head icon and a tap on the right one are logged alike.
			BuriedPointDAO.updateBuriedPoint(holder.activity.getContentResolver(), null,
					300L, 101L, 1021L, 3001011021L, 0, 1L);


			long _UserID = (Long) v.getTag();

			if (CinHelper.isAssistant(_UserID)) {
				Intent _Intent = new Intent();
				_Intent.setClass(holder.activity, AssistantActivity.class);
				_Intent.putExtra("user_id", _UserID);
				holder.activity.startActivity(_Intent);
			}else{
				TContact _RcsProfile = RcsAppContext.instance.getSessionManager().findContactById(_UserID);
				NavigationUtils.openContactCard(holder.activity, _RcsProfile);
			}
			break;
		}

		// The right head icon belongs to the local user, so the tag is not read and the user's own
		// card opens directly.
		case 1 : {//right head icon click listener
			BuriedPointDAO.updateBuriedPoint(holder.activity.getContentResolver(), null,
					300L, 101L, 1021L, 3001011021L, 0, 1L);

			Intent personalCardIntent = new Intent(holder.activity, PersonalCardActivity.class);
			holder.activity.startActivity(personalCardIntent);
			break;
		}
		// The tag is a MessageText holding a shared contact card. When the card's user id equals
		// the local user's id, the user's own card opens and the method returns early.
		case 10 : {//public card listener
			MessageText messageText = (MessageText) v.getTag();
			long self = RcsAppContext.instance.getSelfContact().getUserId();

			if(messageText.getCardUserId() == self){
				Intent intent = new Intent(holder.activity, PersonalCardActivity.class);
				holder.activity.startActivity(intent);
				return;
			}

			long userId    = messageText.getCardUserId();
			String content = messageText.getCardPhoneNumber();

			// The lookup uses the card's phone number and user id together; the first argument is
			// passed as -1L.
			TContact rcsProfile = RcsAppContext.instance.getSessionManager().findContact(-1L, content, userId);
			// An unknown contact is first written to the contact table with its id, number and
			// name. Then an add-user event is dispatched and a card request is sent, and the
			// lookup is repeated. The card opens only if this second lookup returns a contact;
			// otherwise the click has no visible effect.
			if(rcsProfile == null) {

				final ContentValues values = new ContentValues();
				values.put("user_id", Long.valueOf(userId));
				values.put("mobile_num", content);
				values.put("rcs_name", messageText.getCardName());
				RCSContactDataDAO.insertOrUpdate(holder.activity, values, userId);

				Bundle d = new Bundle();
				d.putLong("user_id", userId);
				d.putString("phone_number", content);

				// The main listener's dispatcher is in this process: no RemoteException to catch.
				((NotificationDispatcher) RcsAppContext.instance.getMainListener().listener)
						.onEvent("NOTIFY_ADD_USER_TO_DB", 1048576, d);

				// Asks the server for the card of the shared user; the request is built for userId
				// with 0L and false.
				RcsAppContext.instance.getMainListener().sendRequest(SelfCardHandler.buildCardRequest(userId, 0L, false));

				TContact contact = RcsAppContext.instance.getSessionManager().findContact(-1L, content, userId);
				if(contact!=null){
					NavigationUtils.openContactCard(holder.activity, contact);
				}
			} else {
				NavigationUtils.openContactCard(holder.activity, rcsProfile);
			}
			break;
		}
		case 11 : {//call log listener
			MessageSingleCallLog _messageSingleCallLog = (MessageSingleCallLog) v.getTag();
			// Nothing happens when there is no session or no call-log tag.
			if (holder.currentSession == null || _messageSingleCallLog == null) {
				return;
			}

			// For a one-to-one session (type 0), a blocked contact cannot be called back from the
			// log.
			if(holder.currentSession.getSessionType() == 0){
				TContact contact = holder.currentSession.getContact();
				if(contact != null && contact.isBlocked()){
					return;
				}
			}

			long rcsProfileId = holder.currentSession.getPeerId();
			// A peer id of zero or less means there is no one to call, so the method returns
			// before any call-log state changes.
			if(rcsProfileId <= 0){
				return;
			}

			//first, change called status of call log model
			if(_messageSingleCallLog.isMissedCall()){
				// A missed call not yet returned (callback state 0) has its marker view hidden.
				// The marker is kept in the view tag under a fixed key. The message is then marked
				// called back and saved, so the marker state is stored beyond this view.
				if(_messageSingleCallLog.getCallBackState() == 0){
					ImageView _IView = (ImageView)v.getTag(2131365084);
		    		_IView.setVisibility(View.GONE);
		    		_messageSingleCallLog.markCalledBack();
		    		RcsAppContext.instance.getChatMessageManager().updateMessage(_messageSingleCallLog, holder.currentSession.getSessionId());
				}
			}
			//secondly, start call log
			Intent intent;
			long callsub = _messageSingleCallLog.getCallType();
			// Call types 1, 0, 2 and 8 build an audio call intent; every other type a video call intent.
			if(callsub == 1L || callsub == 0L || callsub == 2L || callsub == 8L){
				intent = IntentCommonBuilder.getAudioCallIntent(holder.activity, rcsProfileId, null);
			}else{
				intent = IntentCommonBuilder.getVideoCallIntent(holder.activity, rcsProfileId, null);
			}
			// The call is tracked as a "P2P Chat" session before it starts, so the tracker records
			// it even if the call screen fails to start.
			AnalyticsTracker.getCallTracker().trackSession("P2P Chat", true);
			NavigationUtils.startAudioOrVideoCall(holder.activity, intent);
			break;
		}

		case  12 : {//channel card listener
			// The tag is the forwarded channel card. The static cardSource is set before the view
			// event is logged and the card screen opens.
			MessageForwardPublicCard card = (MessageForwardPublicCard)v.getTag();
			AnalyticsTracker.cardSource = "Shared Contact Card";
			AnalyticsTracker.getEventTracker().trackCardView(card.getPublicName(), "Channel Logo/Name");
			NavigationUtils.openPublicAccountCard(holder.activity, card.getPublicId());
			break;
		}

		case 13 : {
			// Only the four listed view ids respond. A click on any other view id in this row
			// falls to default and does nothing.
			switch (v.getId()){
			case 2131365186:
			case 2131365192:
			case 2131365196:
			case 2131365202:
				// The article entity is turned into a MessageForward for the web page.
				// holder.message must be a MessageImageText, because the channel id is taken from
				// its sender.
				ImageTextEntity imageTextEntity = (ImageTextEntity) v.getTag();
				if (imageTextEntity != null) {
					MessageForward messageForward = new MessageForward();
					messageForward.setTitle(imageTextEntity.getTitle());
					messageForward.setPublicMessageId(imageTextEntity.getArticleId());
					messageForward.setImageId(imageTextEntity.getImageId());
					messageForward.setDescription(imageTextEntity.getDigest());
					MessageImageText messageImageText = (MessageImageText) holder.message;
					messageForward.setPublicId(messageImageText.getFrom());

					PublicEntity _pubObj = RcsAppContext.instance.getContactSyncManager().getPublicEntity(messageImageText.getFrom());
					// The channel name is filled in and the read-more event is logged only when
					// the channel is known locally. An unknown channel still opens the page, but
					// without a name.
					if(_pubObj!=null){
						messageForward.setPublicName(_pubObj.getName());
						AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
						String channelName = _pubObj.getName();
						String postId = imageTextEntity.getArticleId();
						HashMap params = tracker.createParams("Channel_Post_Read_More");
						params.put("Channel_Name", channelName);
						params.put("Post_ID", postId);
						tracker.logEvent("Channel_Post_Read_More", params);
					}

					// The entity's date is passed on as its decimal string, not in a formatted
					// form.
					String date = String.valueOf(imageTextEntity.getDate());

					messageForward.setDate(date);
					messageForward.setImagePath(imageTextEntity.getThumbPath());
					String h5url = imageTextEntity.getH5Url();
					// The web view opens only for a non-empty h5 URL. After it opens,
					// returnFromWeb is set on the chat message manager, as case 18 also does.
					if (!TextUtils.isEmpty(h5url)) {
						messageForward.setUrl(h5url);
						NavigationUtils.openPublicWebView(holder.activity, messageForward);
						RcsAppContext.instance.getChatMessageManager().returnFromWeb = true;
					}
				}
				break;
			default:
				break;

			}
			break;
		}
		case 14 : {//component click
			// The row can live in a chat screen (rightActionListener set) or in a channel feed
			// (mediaLoader set). The chat screen takes priority, and with neither set the click
			// does nothing.
			if(holder.rightActionListener!=null){
				ImageTextEntity content = (ImageTextEntity) v.getTag();
				MessageBase msg = holder.message;
				BaseChatActivity chatActivity = holder.rightActionListener.screen;
				// The entity and message are parked on the activity before requestAction. The
				// activity can then read them when it handles action 24.
				chatActivity.pendingEntity = content;
				chatActivity.pendingMessage = msg;
				PermissionUtils.recordUsage(RcsAppContext.instance.getContext(), 3, 0);
				int errorRes;
				// getMessageTextResId(1, msg) returns a string resource when the message cannot be
				// acted on; that string is shown as a toast instead. A missing chat message
				// manager counts as 0, so the action goes ahead.
				if (RcsAppContext.instance.getChatMessageManager() != null) {
					errorRes = RcsAppContext.instance.getChatMessageManager().getMessageTextResId(1, msg);
				} else {
					errorRes = 0;
				}
				if (errorRes != 0) {
					ToastUtils.showLong(errorRes, chatActivity);
				} else {
					chatActivity.requestAction(24, true, false);
				}
			}
			else if(holder.mediaLoader != null){
				ImageTextEntity content = (ImageTextEntity) v.getTag();
				MessageBase msg = holder.message;
				PermissionUtils.recordUsage(RcsAppContext.instance.getContext(), 3, 0);
				// mediaLoader.target must be a ChannelFeedFragment. The selected message and
				// entity are set on it before openForwardPicker is called.
				ChannelFeedFragment fragment = (ChannelFeedFragment) holder.mediaLoader.target;
				fragment.selectedMessage = msg;
				fragment.selectedImageText = content;
				ChannelFeedFragment.openForwardPicker(fragment);
			}

			break;
		}

		case 15 : {//mapView listener
			// The bubble is stored first so openMessageTag and the activity flags see the view that
			// was clicked.
			holder.bubbleView = v;

			// In a chat screen, both the map flag and the bubble flag are raised before the tag is
			// opened.
			if(holder.leftActionListener!=null){
				BaseChatActivity chatActivity = holder.leftActionListener.screen;
				chatActivity.mapClicked = true;
				chatActivity.bubbleClicked = true;
			}

			ChatMessageViewHolder.openMessageTag(holder, v);
			break;
		}

		case 16 : {//multiple file listener
			// Records the clicked bubble, and marks it clicked on the chat screen if there is one.
			holder.bubbleView = v;
			if(holder.leftActionListener!=null){
				holder.leftActionListener.screen.bubbleClicked = true;
			}

			View bubbleView = holder.bubbleView;
			// Every file action below is gated on f_2.ensureStoragePermission for the activity.
			if(com.bumptech.glide.f_2.ensureStoragePermission(holder.activity)){

				// The bubble's tag must be a MessageMultiple. A file already on disk opens with
				// the file browser.
				MessageMultiple msgFile = (MessageMultiple) bubbleView.getTag();

				if(msgFile.isFileExists()){

					MessageBase messageBase = (MessageBase) bubbleView.getTag();
					FileBrowserUtils.openFile(holder.activity, new File(msgFile.getFilePath()));

				}else{
					// Status 12 or 14 means a transfer is already running, so a second click does
					// nothing.
					if(msgFile.getFileStatus() == 12||msgFile.getFileStatus() == 14){
						//no-op
					}else{
						// An outgoing file (direction 0) with status 5 or 3 cannot be
						// downloaded; a toast is shown.
						if(msgFile.getDirection() == 0 && (msgFile.getStatus() == 5 || msgFile.getStatus() == 3)){
							ToastUtils.showLong(R.string.general_filedamaged, holder.activity);
						}else{
							// With a network, the download start time is logged and the status set
							// to 12. The list is redrawn to show progress, the message is saved,
							// and downloadFile is called with the same arguments used in cases 5
							// and 7. Without a network only a toast is shown and the status is
							// left unchanged.
							if (NetworkStateMonitor.isNetworkAvailable(holder.activity)) {
								AnalyticsTracker.getConfig().recordDownloadStart(msgFile.getMessageId(), System.currentTimeMillis());
								msgFile.setFileStatus(12);
								holder.chatState.notifyDataSetChanged();
								RcsAppContext.instance.getChatMessageManager().updateMessage(msgFile, holder.currentSession.getSessionId());

								RcsAppContext.instance.getMainListener().downloadFile(2, -1, holder.currentSession.getSessionId(), msgFile.getMessageId());
							}
							else {
								ToastUtils.showShort(R.string.network_hint_no, holder.activity);//network error
							}
						}
					}
				}
			}

			break;
		}

		case 17 : {//sticker click listener
			holder.bubbleView = v;
			if(holder.leftActionListener!=null){
				holder.leftActionListener.screen.bubbleClicked = true;
			}

			// The tag must be a MessageMultiple whose file id names the sticker. If no download
			// record matches that id, nothing happens.
			MessageMultiple msg = (MessageMultiple) holder.bubbleView.getTag();

			DownloadState task = RcsAppContext.instance.getMiscHelper().findEmoticon(msg.getFileId());

			if(task!=null){

				// A record with status 3 is downloaded again using its stored id, size and path.
				// The detail check below still runs in the same click.
				if(task.status == 3){
					RcsAppContext.instance.getMainListener().downloadEmoticon(
							5,
							-1L,
							task.fileId,
							task.fileSize,
							task.path);
				}
				StickerEmoticonData stickerData = RcsAppContext.instance.getEmoticonStore();
				DownloadState addedSticker = StickerEmoticonData.findStickerByName(msg.getFileId());
				// A sticker already added counts only when its stored record exists and is marked
				// local.
				boolean added = addedSticker != null && addedSticker.local;
				// zen stickers and already added packages have no detail page
				String stickerContent = msg.getContent();
				boolean _IsZenySticker = stickerContent != null
						&& "9fd687f8fe46480d8c89c30b5_jiozenstickers".equals(stickerContent.trim());
				// The detail page is skipped for the listed sticker content and for stickers
				// already added. It is also skipped when the user's package with this token is
				// pinned or has category 8.
				if(!_IsZenySticker&&!added){

					EmoticonItem item = RcsAppContext.instance.getEmoticonPackageManager().getMyPackageByCode(task.packageToken);

					if(item != null && (item.pinned || item.category == 8)){
						//not operation
					}else{

						Intent intent = new Intent(holder.activity,EmoticonDetailActivity.class);
						// A positive package id is passed as "KEY"; otherwise the package token is
						// passed as "token", so the detail screen gets exactly one of the two.
						if(task.packageId > 0L){
							intent.putExtra("KEY", task.packageId);
						}else{
							intent.putExtra("token", task.packageToken);
						}
						holder.activity.startActivity(intent);
					}
				}
			}

			break;
		}

		case 18 : {//forward message
			MessageForward messageForward = (MessageForward) v.getTag();

			// The flag is set before the web view opens, as in case 13.
			RcsAppContext.instance.getChatMessageManager().returnFromWeb = true;
			NavigationUtils.openPublicWebView(holder.activity, messageForward);
			break;
		}

		case 2 : {//longClickListener

			MessageBase msgText = (MessageBase) v.getTag();
			// Only content longer than 5000 characters opens the full preview, together with the
			// holder's selected text. For example, 5001 characters opens it and 5000 does nothing.
			// A message with null content fails at length().
			if(msgText.getContent().length() > 5000){
				NavigationUtils.openMessagePreview(holder.activity, msgText.getMessageId(), holder.currentSession.getSessionId(), holder.selectedText);
			}
			break;
		}

		case 19 : {// channel message shareStory
			if(holder.leftActionListener!=null){
				holder.leftActionListener.screen.bubbleClicked = true;
			}
			holder.bubbleView = v;
			MessageBase messageBase = (MessageBase) v.getTag();
			if(messageBase != null){

				// During an app or phone call a toast is shown and nothing opens (as ChannelAdapter.openChannel).
				if(RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()){
					ToastUtils.showShort(R.string.global_voicemessages, holder.activity);
					return;
				}

				RmcChannelManager rmcChannelManager = RcsAppContext.instance.getChannelManager();
				MessageShareStory targetShareStory = (MessageShareStory)messageBase;
				long targetStory = targetShareStory.getmStoryId();

				// A story known to the channel manager plays at once in PlayVideoActivity with
				// load state 2 and the story id. Channel ids and the start, transition and end
				// video ids are added only when a channel profile is found for the story.
				if(RmcChannelManager.existsStory(targetStory)){

					Intent rmcIntent = new Intent(holder.activity, PlayVideoActivity.class);
					rmcIntent.putExtra("RMC_CHANNELMEDIA_LOAD_STATE", 2);
					rmcIntent.putExtra("RMC_CHANNELMEDIA_TARGET_STORY", targetShareStory.getmStoryId());
					rmcChannelManager = RcsAppContext.instance.getChannelManager();
					long targetStoryID = targetShareStory.getmStoryId();
					ChannelProfileInfo channelProfile = RmcChannelManager.getChannelProfileByStory(targetStoryID);
					if(channelProfile != null) {

						rmcIntent.putExtra("CHANNEL_ID", channelProfile.getChannelId());//channel id
						rmcIntent.putExtra("START_VIDEO_ID", channelProfile.getStartVideoId());
						rmcIntent.putExtra("TRANS_VIDEO_ID", channelProfile.getTransVideoId());
						rmcIntent.putExtra("END_VIDEO_ID", channelProfile.getEndVideoId());

						rmcIntent.putExtra("RMC_CHANNEL_INFO", channelProfile);

					}

					holder.activity.startActivity(rmcIntent);

				}else{
					// An unknown story goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP. The
					// extras ask it to check for the story, open the RMC fragment, and carry the
					// channel id and story id.
					Intent rmcIntent = new Intent();
					rmcIntent.setClass(holder.activity, MainActivity.class);
					rmcIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					rmcIntent.putExtra("RMC_MAINACTIVITY_NEED_CHECK_STORY", "RMC_MAINACTIVITY_NEED_CHECK_STORY");
					rmcIntent.putExtra("CHANNEL_ID", targetShareStory.getChannelId());  //channel ID
					rmcIntent.putExtra("RMC_CONTENT_ID", targetShareStory.getmStoryId()); //story ID
					rmcIntent.putExtra("com.normevex.extra.main.activity.fragment", MainActivity.TYPE_RMC_FRAGMENT);
					holder.activity.startActivity(rmcIntent);
				}

			}
			break;
		}

		case 3 : {//SelectionButtonListener
			// Selection works only when a selection controller is attached, and the tag must be
			// the message.
			if(holder.selectionController!=null){
				MessageBase message = (MessageBase) v.getTag();
				CompoundButton selectionCheckbox = holder.selectionCheckBox;
				int messageType = message.getType();
				BaseChatActivity chatActivity = holder.selectionController.screen;
				boolean isSelected;
				// A message of type 62 stands for a group of messages kept in groupedMessages
				// under its id. The group counts as selected when the first message of that list
				// is in selectedMessages; a type-62 message with no group counts as unselected.
				if (messageType == 62) {
					if (chatActivity.groupedMessages.get(message.getMessageId()) != null) {
						isSelected = chatActivity.selectedMessages.contains(
								((ArrayList) chatActivity.groupedMessages.get(message.getMessageId())).get(0));
					} else {
						isSelected = false;
					}
				} else {
					isSelected = chatActivity.selectedMessages.contains(message);
				}
				// The 100-message limit is checked only when selecting, so unselecting always goes
				// through. For a group, the current count plus the group size must stay below 100:
				// 95 selected plus a group of 5 makes 100 and is refused. For a single message, 99
				// selected is allowed and 100 is refused.
				if (!isSelected) {
					if (message.getType() == 62 && chatActivity.groupedMessages.get(message.getMessageId()) != null) {
						int size = chatActivity.selectedMessages.size();
						if (((ArrayList) chatActivity.groupedMessages.get(message.getMessageId())).size() + size >= 100) {
							ToastUtils.showShort(R.string.chat_select_limit, chatActivity);
							return;
						}
					} else if (chatActivity.selectedMessages.size() >= 100) {
						ToastUtils.showShort(R.string.chat_select_limit, chatActivity);
						return;
					}
				}
				// The checkbox is flipped first, and then toggleSelection updates the activity's
				// selection for this message.
				selectionCheckbox.setChecked(!isSelected);
				chatActivity.toggleSelection(message);
			}
			break;
		}

		case 4 : // resend
			resendMessage(v);
			break;

		case 5 : {// handler the image or emotion view
			// Nothing happens, not even recording the bubble, unless the storage check passes.
			if(com.bumptech.glide.f_2.ensureStoragePermission(holder.activity)){
				holder.bubbleView = v;

				if(holder.leftActionListener!=null){
					holder.leftActionListener.screen.bubbleClicked = true;
				}

				if(holder.bubbleView!=null){
					// Type 2 is a single image and type 10 an image set; a null tag or any other
					// type does nothing.
					MessageBase msgFile = (MessageBase) holder.bubbleView.getTag();
					if (msgFile == null) {
						return;
					}
					if(msgFile.getType() == 2){
						MessageMultiple message = (MessageMultiple) msgFile;

						// When TextUtils.isEmpty holds for the stored path, a local path is built from the
						// file id under the image directory, or under files/RCS/image/thumb/, and
						// saved.
						if(TextUtils.isEmpty(message.getFilePath()) && holder.currentSession != null){
							StringBuilder picPath = new StringBuilder();
							Context context = holder.activity;
							String dirPath;
							// When external storage is mounted, the shared image directory is
							// used. Otherwise the path is built under the app's files directory.
							// For file id "abc" and files dir F, the result is
							// "F/RCS/image/thumb/abc.jpg".
							if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
								dirPath = PathUtils.getDirectory(context, Directory.DIR_IMAGE);
							} else {
								StringBuilder dirBuilder = new StringBuilder();
								dirBuilder.append(context.getFilesDir().getPath());
								String separator = File.separator;
								dirBuilder.append(separator).append("RCS").append(separator).append("image");
								dirPath = StringUtils.concat(dirBuilder, separator, "thumb", separator);
							}
							message.setFilePath(picPath.append(dirPath).append(message.getFileId()).append(".jpg").toString());
							RcsAppContext.instance.getChatMessageManager().updateMessage(message, holder.currentSession.getSessionId());

						}
						// No download starts when the message status is 5, the file is already on
						// disk, or a download is running (12). In those cases the preview opens at
						// once.
						if(message.getStatus() == 5 || message.isFileExists() || message.getFileStatus() == 12){
							//one message is sending while the current is clicked
						}else{
							//start download
							if(NetworkStateMonitor.isNetworkAvailable(holder.activity)){
								if(holder.currentSession != null){
									AnalyticsTracker.getConfig().recordDownloadStart(message.getMessageId(), System.currentTimeMillis());
									message.setFileStatus(12);
									RcsAppContext.instance.getChatMessageManager().updateMessage(message, holder.currentSession.getSessionId());

									RcsAppContext.instance.getMainListener().downloadFile(2, -1, holder.currentSession.getSessionId(), message.getMessageId());
								}
							} else {
								ToastUtils.showShort(R.string.network_hint_no, holder.activity);//network error
							}

							// A .gif path stops here after its download is started, so the preview
							// does not open. Other images go on to open the preview while they
							// download.
							if (message.getFilePath() != null && message.getFilePath().endsWith(".gif")) {
								break;
							}
						}
						if(holder.currentSession == null){
							break;
						}
						NavigationUtils.openImagePreview(-1, holder.activity, holder.currentSession.getSessionId(), msgFile.getMessageId());
					} else if(msgFile.getType() == 10){
						MessageImages messageImage = (MessageImages) msgFile;
						// An empty image list does nothing. Otherwise only the first image (index
						// 0) is checked and downloaded.
						if(messageImage.getImgInfos().size()<=0){
							break;
						}

						int imageIndex = 0;
						ClientImageInfo clientImageInfo = (ClientImageInfo) messageImage.getImgInfos().get(imageIndex);
						// The first image is marked 12 and downloaded only when it is missing, not
						// already downloading, and a session exists. Here the second argument to
						// downloadFile is 0, not the -1 used for single files.
						if(!clientImageInfo.isFileExists()&&clientImageInfo.getStatus()!=12&&holder.currentSession != null){
							clientImageInfo.setStatus(12);
							// The download is started only when the holder has a current
							// session.
							RcsAppContext.instance.getChatMessageManager().updateMessage(messageImage, holder.currentSession.getSessionId());
							RcsAppContext.instance.getMainListener().downloadFile(2, 0, holder.currentSession.getSessionId(), messageImage.getMessageId());

						}
						if(holder.currentSession == null){
							break;
						}
						// The preview opens only when the holder's bound message has file status
						// 13. Until then, a click just starts the download.
						if(holder.message.getFileStatus() == 13) {
							NavigationUtils.openImagePreview(imageIndex, holder.activity, holder.currentSession.getSessionId(), msgFile.getMessageId());
						}
					}
				}
			}
			break;
		}

		case 6 : {//handler the voice view
			holder.bubbleView = v;

			if(holder.leftActionListener!=null){
				holder.leftActionListener.screen.bubbleClicked = true;
			}
			View bubbleView = holder.bubbleView;
			// The proximity sensor is turned on before playback. Nothing at all happens without a
			// bubble or without storage access.
			if(bubbleView!=null && com.bumptech.glide.f_2.ensureStoragePermission(holder.activity)){
				RcsAppContext.instance.enableProximitySensor();
				MessageMultiple msgFile = (MessageMultiple) bubbleView.getTag();
				View layout = (View) bubbleView.getParent();
				TextView textView = null;
				ImageView imageView = null;
				ProgressBar progressBar = null;

				// Sent (direction 0) and received (direction 1) bubbles use different view ids for
				// the icon, duration text and progress bar. Another direction leaves all three
				// null.
				if(msgFile.getDirection() == 0){
					imageView = layout.findViewById(R.id.voice_icon);
					textView = layout.findViewById(R.id.voice_duration_text);
					progressBar =layout.findViewById(R.id.voice_progress_bar);
				}else if(msgFile.getDirection() == 1){
					imageView = layout.findViewById(R.id.chat_item_click_listener_image_view);
					textView = layout.findViewById(R.id.chat_item_click_listener_text_view);
					progressBar =layout.findViewById(R.id.chat_item_click_listener_progress_bar);
				}
				// Any player stored for a different message is released, and then the whole map is
				// cleared. After this loop the map holds at most the player for this message.
				Set<String> messageStatusKeyset = (Set<String>) RcsAppContext.instance.getChatMessageManager().messageStatusMap.keySet();
				for(String key:messageStatusKeyset){
					AudioPlayer playerObj = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(key);
					if(playerObj!=null){
						if(!msgFile.getMessageId().equals(key)){//other voice message playing now
							playerObj.release(true);
							RcsAppContext.instance.getChatMessageManager().messageStatusMap.clear();
						}
					}
				}

				AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(msgFile.getMessageId());
				// A new player is created and stored under the message id. Later clicks on the
				// same bubble then reach the same player and can pause, resume or stop it.
				if(player == null){//the player instance is null
					// Voice type 2 plays through ExoAudioPlayer; all other voice audio uses
					// AmrAudioPlayer.
					if(msgFile.getVoiceType() == 2){
						player = new ExoAudioPlayer(msgFile.getFilePath(), true);
					}else{
						player = new AmrAudioPlayer(msgFile.getFilePath());
					}
					player.setCallback(new MultipleSelectionCallback(holder));
					RcsAppContext.instance.getChatMessageManager().messageStatusMap.put(msgFile.getMessageId(), player);
				}

				// A missing file that is not already downloading (12) or in status 14 starts a
				// download. The progress bar shows in place of the icon until it finishes.
				if(!msgFile.isFileExists() && msgFile.getFileStatus() != 12 && msgFile.getFileStatus() != 14){
					AnalyticsTracker.getConfig().recordDownloadStart(msgFile.getMessageId(), System.currentTimeMillis());
					msgFile.setFileStatus(12);
					RcsAppContext.instance.getChatMessageManager().updateMessage(msgFile, holder.currentSession.getSessionId());
					progressBar.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.INVISIBLE);
					RcsAppContext.instance.getMainListener().downloadFile(2, -1, holder.currentSession.getSessionId(), msgFile.getMessageId());
				} else if(msgFile.isFileExists()){
					// The message playing before this click is read before this click replaces it.
					// This lets a second tap on the same bubble be told apart from a tap on a new
					// one.
					MessageBase multipleMessage = RcsAppContext.instance.getChatMessageManager().multipleMessage;
					RcsAppContext.instance.getChatMessageManager().updateListenStatus(msgFile, holder.currentSession);
					msgFile.setListened(true);
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);

					// Tapping the message that is playing (state 2) stops it. Any other tap
					// releases the old player if it is still playing, then makes this message the
					// current one.
					if(multipleMessage!=null&&multipleMessage.getMessageId().equals(msgFile.getMessageId())
							&& player.getState() == 2) {

						player.stop();
					}else{

						if(multipleMessage!=null){//stop another audio playing
							AudioPlayer oldPlayer = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(multipleMessage.getMessageId());
							if(oldPlayer!=null){
								if(oldPlayer.getState() == 2){//audio playing
									oldPlayer.release(true);
								}
							}
						}

						// The first play of a received, unread voice message hides its unread
						// marker and saves it as read. The marker view is kept in the bubble tag
						// under media_shared.
						if(msgFile.getDirection() == 1 &&!msgFile.isRead()){//change audio display
							ImageView _unReadIcon = (ImageView)bubbleView.getTag(R.id.media_shared);
							_unReadIcon.setVisibility(View.GONE);
							msgFile.setRead(true);
							RcsAppContext.instance.getChatMessageManager().updateMessage(msgFile, holder.currentSession.getSessionId());
						}

						RcsAppContext.instance.getChatMessageManager().multipleMessage = msgFile;

						// holder.activity must be a BaseChatActivity. Its media is paused before
						// the voice starts (state 0) or resumes (state 1); in any other state
						// nothing more happens.
						if(player.getState() == 0){//start
							((BaseChatActivity) holder.activity).pauseMedia();
							player.play();

						}else if(player.getState() == 1){//resume
							((BaseChatActivity) holder.activity).pauseMedia();
							player.resume();
						}
					}
				}
			}
			break;
		}
		case 7 : {//handler the audio/video view view
			holder.bubbleView = v;

			if(holder.leftActionListener!=null){
				holder.leftActionListener.screen.bubbleClicked = true;
			}
			View bubbleView = holder.bubbleView;

			MessageMultiple oldMsg = (MessageMultiple) bubbleView.getTag();
			// The message is read again from the session by id, so its path and status are
			// current. The view tag is used only when the session no longer holds the message.
			MessageBase storedMsg = RcsAppContext.instance.getChatMessageManager().findMessageInSession(holder.currentSession.getSessionId(), oldMsg.getMessageId());
			MessageMultiple msgFile = oldMsg;
			if(storedMsg != null){
				msgFile = (MessageMultiple) storedMsg;
			}

			if(com.bumptech.glide.f_2.ensureStoragePermission(holder.activity)){
				if(msgFile.isFileExists()){

					// Audio files play inline with the same single-player rules as case 6. They
					// use ExoAudioPlayer with false, and the unread-marker view is not touched.
					if(FileBrowserUtils.getFileType(msgFile.getFilePath()) == FileType.audio){

						if(com.bumptech.glide.f_2.ensureStoragePermission(holder.activity)){

							RcsAppContext.instance.enableProximitySensor();
							MessageMultiple msg = msgFile;
							View layout = (View) bubbleView.getParent();
							TextView textView = null;
							ImageView imageView = null;
							ProgressBar progressBar = null;

							if(msg.getDirection() == 0){
								imageView = layout.findViewById(R.id.voice_icon);
								textView = layout.findViewById(R.id.voice_duration_text);
								progressBar =layout.findViewById(R.id.voice_progress_bar);
							}else if(msg.getDirection() == 1){
								imageView = layout.findViewById(R.id.chat_item_click_listener_image_view);
								textView = layout.findViewById(R.id.chat_item_click_listener_text_view);
								progressBar =layout.findViewById(R.id.chat_item_click_listener_progress_bar);
							}
							Set<String> messageStatusKeyset = (Set<String>) RcsAppContext.instance.getChatMessageManager().messageStatusMap.keySet();
							for(String key:messageStatusKeyset){
								AudioPlayer playerObj = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(key);
								if(playerObj!=null){
									if(!msg.getMessageId().equals(key)){//other voice message playing now
										playerObj.release(true);
										RcsAppContext.instance.getChatMessageManager().messageStatusMap.clear();
									}
								}
							}

							AudioPlayer player = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(msg.getMessageId());
							if(player == null){//the player instance is null
								player = new ExoAudioPlayer(msg.getFilePath(), false);
								player.setCallback(new MultipleSelectionCallback(holder));
								RcsAppContext.instance.getChatMessageManager().messageStatusMap.put(msg.getMessageId(), player);
							}

							// This branch runs only when the file exists, so the play branch below
							// is the one that applies.
							if(!msg.isFileExists() && msg.getFileStatus() != 12 && msg.getFileStatus() != 14){
								AnalyticsTracker.getConfig().recordDownloadStart(msg.getMessageId(), System.currentTimeMillis());
								msg.setFileStatus(12);
								RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.currentSession.getSessionId());
								progressBar.setVisibility(View.VISIBLE);
								imageView.setVisibility(View.INVISIBLE);
								RcsAppContext.instance.getMainListener().downloadFile(2, -1, holder.currentSession.getSessionId(), msg.getMessageId());

							} else if(msg.isFileExists()){
								MessageBase multipleMessage = RcsAppContext.instance.getChatMessageManager().multipleMessage;
								RcsAppContext.instance.getChatMessageManager().updateListenStatus(msg, holder.currentSession);

								if(multipleMessage!=null&&multipleMessage.getMessageId().equals(msg.getMessageId())
										&& player.getState() == 2) {

									player.stop();
								}else{

									if(multipleMessage!=null){//stop another audio playing
										AudioPlayer oldPlayer = (AudioPlayer) RcsAppContext.instance.getChatMessageManager().messageStatusMap.get(multipleMessage.getMessageId());
										if(oldPlayer!=null){
											if(oldPlayer.getState() == 2){//audio playing
												oldPlayer.release(true);
											}
										}
									}

									if(msg.getDirection() == 1 &&!msg.isRead()){//change audio display
										msg.setRead(true);
										RcsAppContext.instance.getChatMessageManager().updateMessage(msg, holder.currentSession.getSessionId());
									}

									RcsAppContext.instance.getChatMessageManager().multipleMessage = msg;

									if(player.getState() == 0){//start
										((BaseChatActivity) holder.activity).pauseMedia();
										player.play();

									}else if(player.getState() == 1){//resume
										((BaseChatActivity) holder.activity).pauseMedia();
										player.resume();
									}
								}
							}
						}
					}else {
						// Other files open in an external app, but only when the path is non-empty
						// and the media columns carry a location. For a URI ending in "clip.mp4",
						// the extension "mp4" maps to the type "video/mp4". An unknown extension
						// sends the URI with no type.
						if (!TextUtils.isEmpty(msgFile.getFilePath())) {
							final MediaItemInfo mediaItem = msgFile.getMediaColumns();
							String format;
							if (mediaItem != null && !TextUtils.isEmpty(mediaItem.location)) {
								final Uri uri = ViewHelper.getShareUri(holder.activity, mediaItem);
								format = null;
								final String path = uri.toString();
								Intrinsics.checkNotNull(path, "path");
								final String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);
								if (fileExtensionFromUrl != null) {
									format = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
								}
								final Intent intent = new Intent("android.intent.action.VIEW");
								// setFlags below replaces FLAG_ACTIVITY_NEW_TASK, leaving only read-URI
								// permission.
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								if (TextUtils.isEmpty(format)) {
									intent.setData(uri);
								} else {
									intent.setDataAndType(uri, format);
								}
								// When no app can handle the intent, a toast is shown. After a
								// successful start on a BaseActivity, its transition timer is told
								// to ignore this switch.
								try {
									holder.activity.startActivity(intent);
									final Activity activity = holder.activity;
									if (activity instanceof BaseActivity) {
										((BaseActivity) activity).ignoreActivityTransitionTimer();
									}
								} catch (ActivityNotFoundException ex) {
									ToastUtils.showLong(R.string.general_openfilefailed, holder.activity);
								}
							}
						}
					}
				} else {
					int lastIndexOf;
					// An empty path is rebuilt from the file id and the suffix of the file name.
					// For "report.pdf", lastIndexOf gives 6, so the path is the file directory
					// plus the id plus ".pdf". A name with no dot leaves the path empty.
					if(TextUtils.isEmpty(msgFile.getFilePath())){//reset file path
						lastIndexOf = msgFile.getFileName().lastIndexOf(".");
						if(lastIndexOf > -1){
							String fileSuffix = msgFile.getFileName().substring(lastIndexOf);//.txt,.jpg
							String filePathName = PathUtils.getDirectory(holder.activity, Directory.DIR_FILE) + msgFile.getFileId() + fileSuffix;
							msgFile.setFilePath(filePathName);
							RcsAppContext.instance.getChatMessageManager().updateMessage(msgFile, holder.currentSession.getSessionId());
						}
					}
					if(msgFile.getFileStatus() == 12||msgFile.getFileStatus() == 14){
						//no operation while async-task running
					} else {

						// A sent file with status 5 or 3 cannot be downloaded, so a damaged-file
						// toast is shown instead.
						if(msgFile.getDirection() == 0 && (msgFile.getStatus() == 5 || msgFile.getStatus() == 3)){
							ToastUtils.showLong(R.string.general_filedamaged, holder.activity);
						}else{
							AnalyticsTracker.getConfig().recordDownloadStart(msgFile.getMessageId(), System.currentTimeMillis());
							msgFile.setFileStatus(12);
							holder.chatState.notifyDataSetChanged();
							RcsAppContext.instance.getChatMessageManager().updateMessage(msgFile, holder.currentSession.getSessionId());

							RcsAppContext.instance.getMainListener().downloadFile(2, -1, holder.currentSession.getSessionId(), msgFile.getMessageId());
						}
					}
				}

			}
			break;
		}

		case 8 : {
			// A message from a public account known locally opens that account's chat (type 4).
			// Its local sequence is saved as pendingSequence first, so the chat can read it when
			// it opens. An unknown sender does nothing.
			if(RcsAppContext.instance.getContactSyncManager().getPublicEntity(holder.message.getFrom()) != null){
				RcsAppContext.instance.getChatMessageManager().pendingSequence = holder.message.getLocalSequence();
				NavigationUtils.openChatWithBundle(holder.activity, -1L, holder.message.getFrom(), 4, null, false, -1L, null);
			}

			break;
		}

		case 9 : {
			MessageBase msgGp = (MessageBase) v.getTag();
			// A running download (12) is set back to 11, saved, cancelled by file id and redrawn;
			// the message must then be a MessageMultiple. Any other status except 11 cancels the
			// transfer by message id instead. Status 11 does nothing.
			if(msgGp.getFileStatus()==12){
				msgGp.setFileStatus(11);
				RcsAppContext.instance.getChatMessageManager().updateMessage(msgGp, holder.currentSession.getSessionId());

				RcsAppContext.instance.getMainListener().cancelDownload(((MessageMultiple) msgGp).getFileId());

				holder.chatState.notifyDataSetChanged();
			} else if (msgGp.getFileStatus() != 11) {

				RcsAppContext.instance.getMainListener().cancelTransfer(msgGp.getMessageId());

			}
			break;
		}

		default:
			break;

		}
	}

	//重发
	private void resendMessage(View v) {
		// The clicked resend button's tag is the status icon view, and that icon's tag is the
		// message to resend.
		View rightIcon = (View) v.getTag();
		if(rightIcon != null){
			if(holder.currentSession == null || holder.chatState == null){
				return;
			}

			// Session types 0 and 6 are checked for a blocked contact. Other session types resend
			// without this check.
			if(holder.currentSession.getSessionType() == 0 ||
					holder.currentSession.getSessionType() == 6){
				TContact contact = holder.currentSession.getContact();
				if(contact != null){
					if(contact.isBlocked()){
						// 如果是单聊，并且是spam的联系人，服务端是不允许重发消息的。
						return;
					}
				}
			}
			SessionManager sessionManager = RcsAppContext.instance.getGroupMessageManager();
			MessageBase msgBean = (MessageBase)rightIcon.getTag();
			// Status 5 is set first, so the saves below store the message as sending.
			msgBean.setStatus(5);

			// For types 4, 2, 5 and 3, the resend time is stored under the message id in
			// resendTimes.
			if(msgBean.getType()==4||msgBean.getType()==2||msgBean.getType()==5
					||msgBean.getType()==3){
				AnalyticsTracker.getConfig().resendTimes.put(msgBean.getMessageId(), Long.valueOf(System.currentTimeMillis()));
			}

			msgBean.setDateTime(System.currentTimeMillis());
			// The times and sequence are renewed so the resent message sorts as new and is
			// not seen as a duplicate.
			msgBean.setLocalDateTime(msgBean.getTime());

			msgBean.setSequence(RcsAppContext.instance.getChatMessageManager().getNextSequence(holder.currentSession));

			// Removing the message and adding it again moves it to its new position in the session
			// list, by its renewed time and sequence.
			RcsAppContext.instance.getChatMessageManager().removeMessageById(msgBean.getMessageId());

			RcsAppContext.instance.getChatMessageManager().addMessageToList(msgBean, holder.currentSession);

			// The group message manager, when present, gets the status change and the resend event
			// before the message is saved.
			if(sessionManager != null){
				sessionManager.updateMessageStatus(5, holder.currentSession.getSessionId(), msgBean.getMessageId());

				sessionManager.onMessageResent(msgBean, holder.currentSession.getSessionId());
			}
			RcsAppContext.instance.getChatMessageManager().updateMessage(msgBean, holder.currentSession.getSessionId());

			msgBean.setResend(true);

			// Type 12 needs the session's mobile number. If the number is empty, it is taken from
			// the peer's contact and stored on the session before resendMessage is called. Other
			// types pass null.
			if(msgBean.getType()==12){
				if(TextUtils.isEmpty(holder.currentSession.getMobileNumber())){
					TContact contact = RcsAppContext.instance.getSessionManager().findContactById(holder.currentSession.getPeerId());
					if(contact!=null){
						holder.currentSession.setMobileNumber(contact.getPhoneNumber());
					}
				}
				RcsAppContext.instance.getMainListener().resendMessage(holder.currentSession.getSessionId(),
						holder.currentSession.getSessionType(), msgBean.getMessageId(),
						holder.currentSession.getMobileNumber());
			}else{
				RcsAppContext.instance.getMainListener().resendMessage(holder.currentSession.getSessionId(),
						holder.currentSession.getSessionType(), msgBean.getMessageId(),
						null);
			}

			// The resend button is hidden. For types other than 2 and 10, the status icon is shown
			// again and a usage count is recorded.
			v.setVisibility(View.GONE);
			if(msgBean.getType()!=2 && msgBean.getType() != 10){
				rightIcon.setVisibility(View.VISIBLE);
				BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
						300L, 101L, 1047L, 3001011047L, 0, 1L);
			}

			// The list is redrawn last, after every model change above, so the row shows the
			// sending state.
			try {
				holder.chatState.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}
}
