/*
 * Backs a swipe list of favorited chat messages: refreshList pulls the favorites of one chat type
 * from the favorites manager, keeps only entries whose message is already loaded, and asks the
 * server for the rest in pages of 20 keys through the AIDL manager. getView builds a content view
 * for each entry by message type inside a recycled row container and requests file downloads for
 * media whose thumbnail is missing. refreshInfo and the two remove methods edit the shown list in
 * place. msgInfos is only assigned in refreshList, so refreshList must run before the list view
 * asks for a count or an item.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.brokers.FavoriteMsgBroker;
import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.ui.swipelistview.SwipeListView;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.CommonUtils;
import com.android.api.utils.lang.FileUtils;
import com.android.api.utils.lang.TimeUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.core.MessageUtil;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.manager.MovieManager;
import com.normevex.jiochatapp.model.FavoriteMsgInfo;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.service.MainAidlManager;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.holder.AbsMessageItemHolder;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.almenex.voice.OpenCoreAmr;

public class FavoriteMessageAdapter extends BaseAdapter {

	Context context;
	/**
	 * Id of the active user, read once in the constructor and used to look favorites up in the
	 * database.
	 */
	private long userId;
	SwipeListView listView;

	/**
	 * After refreshList, every entry here has a non-null message, and refreshInfo keeps that true;
	 * getView relies on it because it reads item.message without a null check.
	 */
	List<FavoriteMsgInfo> msgInfos;

	MainAidlManager aidlManager;

	/**
	 * Locale used for row dates, chosen from the language index in common settings at
	 * construction; a later language change is not seen by an existing adapter.
	 */
	private Locale locale;

	@Override
	public int getCount() {
		return msgInfos.size();
	}

	@Override
	public FavoriteMsgInfo getItem(int position) {
		return msgInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the favorite key rather than the position, so an entry keeps its id when the list
		// is reordered or shrunk.
		return msgInfos.get(position).key;
	}
	
	public FavoriteMessageAdapter(Context context, SwipeListView listView) {
		this.context = context;
		this.listView = listView;
		aidlManager = RcsAppContext.instance.getMainListener();
		userId = RcsAppContext.instance.activeUser.userId;

		int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
		locale = InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex);
	}

	/**
	 * For each shown entry whose key is in favoriteKeys, reads that favorite again from the
	 * database and puts it in place of the shown entry when its message is loaded.
	 */
	public void refreshInfo(long[] favoriteKeys) {
		// For each shown entry, scans favoriteKeys and stops at the first match; if the database
		// copy is missing or has no message yet, the old entry is kept as it is.
		for (int i = 0; i < msgInfos.size(); i++) {
			FavoriteMsgInfo info = msgInfos.get(i);
			for (long key : favoriteKeys) {
				if (info.key == key) {
					FavoriteMsgInfo fresh = FavoriteMsgDAO.get(context.getContentResolver(), key, userId);
					if (fresh != null && fresh.message != null) {
						msgInfos.set(i, fresh);
					}
					break;
				}
			}
		}
	}

	/**
	 * If no entry has this key, favoriteMsgInfo stays null and List.remove(null) removes nothing
	 * from a list holding no nulls; no notifyDataSetChanged is called here, so the caller must
	 * refresh the view.
	 */
	public void remove(long key) {
		FavoriteMsgInfo favoriteMsgInfo = null;
		for (FavoriteMsgInfo info : msgInfos) {
			if (info.key == key) {
				favoriteMsgInfo = info;
				break;
			}
		}
		msgInfos.remove(favoriteMsgInfo);
	}

	public void remove(String messageId) {
		FavoriteMsgInfo favoriteMsgInfo = null;
		for (FavoriteMsgInfo info : msgInfos) {
			// Calls equals on each entry's messageId, so every shown entry needs a non-null
			// messageId.
			if (info.messageId.equals(messageId)) {
				favoriteMsgInfo = info;
				break;
			}
		}
		msgInfos.remove(favoriteMsgInfo);
	}

	/**
	 * Reloads the favorites of the given type and requests the messages that are not loaded yet
	 * from the server, in pages of 20 keys.
	 */
	public void refreshList(int chatType) {
		// Replaces the whole list; entries without a loaded message are moved out and only their
		// keys are kept for the server request.
		msgInfos = RcsAppContext.instance.getFavoriteMsgMgr().getInfos(chatType);

		List<FavoriteMsgInfo> infos = new ArrayList<FavoriteMsgInfo>();

		List<Long> keys = new ArrayList<Long>();

		for (FavoriteMsgInfo info : msgInfos) {
			if (info.message != null) {
				infos.add(info);
			} else {
				keys.add(info.key);
			}
		}
		msgInfos = infos;
		int size = keys.size();

		// Pages are cut so the last one holds 1 to 20 keys: with 45 keys the loop sends 0-20 and
		// 20-40, stops at i=40, and the tail sends 40-45; with exactly 20 the loop does not run
		// and one request holds all 20.
		int sourcePage = 20;
		if (size > 0) {

			int i = 0;
			while (i < size - sourcePage) {
				List<Long> pageKeys = keys.subList(i, i + sourcePage);

				aidlManager.sendCinMessage(FavoriteMsgBroker.getMessage(pageKeys));

				i = i + sourcePage;
			}

			// Sent after the loop so that the remainder, or the single page when there are 20 keys
			// or fewer, is always requested when size is above zero.
			List<Long> pageKeys = keys.subList(i, size);

			aidlManager.sendCinMessage(FavoriteMsgBroker.getMessage(pageKeys));

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder = null;
		// Builds the row and its holder only for a fresh view; recycled rows reuse the holder
		// stored in the view tag.
		if (convertView == null) {
			holder = new FavoriteViewHolder(this);
			convertView = View.inflate(context, R.layout.favorite_list_item_layout, null);

			holder.typeView = (TextView) convertView.findViewById(R.id.favorite_type_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.favorite_date_text);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			holder.contentContainer = (FrameLayout) convertView.findViewById(R.id.content_container);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);


			// One listener is shared by every row; the item it acts on comes from the button tag
			// set below.
			holder.actionButton.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		final FavoriteMsgInfo item = getItem(position);
		// Set on every bind, recycled or not, so the shared listener always sees the item now
		// shown in this row.
		holder.actionButton.setTag(item);
		holder.dateView.setText(TimeUtils.formatDisplayDatetime(context, locale, item.dateTime, true, true, false));
		// Unsynced favorites show a looping sending animation; the drawable is kept in the icon's
		// tag, and the tag is cleared when the row is synced.
		if (item.needSyncServer()) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setBackgroundResource(R.drawable.message_sending_anim);
			AnimationDrawable ad = (AnimationDrawable) holder.statusIcon.getBackground();
			ad.setOneShot(false);
			ad.start();
			holder.statusIcon.setTag(ad);
		} else {
			holder.statusIcon.setTag(null);
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}
		holder.typeView.setText(MessageUtil.getTypeStr(context, item.message.getType()));

		final FrameLayout container = holder.contentContainer;
		MessageBase msgb = item.message;
		// A recycled container still holds the previous row's content view, so it is emptied
		// before the new one is added.
		container.removeAllViews();
		View innerView;

		boolean needDownload = false;
		MessageMultiple msgMultiple;

		switch (msgb.getType()) {
			case 0 :
				TextView textView = (TextView) View.inflate(context, R.layout.text_msg_item, null);
				String content = msgb.getContent().trim();
				// Caps very long text before emoji and smiley spans are built, to limit the work
				// done for one row.
				if (content.length() > 5000) { // More than 5000 characters
					content = AbsMessageItemHolder.subTextContent(content, 5000);
				}
				// Emoji are drawn at 1.7 times the text size; for 20 px text that is 34 px.
				SpannableString spannableString =
						RcsAppContext.instance.getEmojiManager().createEmojiString((int) (textView.getTextSize() * 1.7d), content);
				CharSequence emojStr =
						RcsAppContext.instance.getInviteManager().getSmileyCharSequence(spannableString,
								(int) (textView.getTextSize() * 1.7d), true);
				textView.setText(emojStr);

				container.addView(textView);
				break;

			case 2 :

				msgMultiple = (MessageMultiple) msgb;

				ImageView imageView = new ImageView(context);

				LinearLayout.LayoutParams rlParams =
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(rlParams);
				// With no local thumbnail, a placeholder is shown and a download is requested
				// here, and needDownload triggers a second request for the whole message after the
				// switch.
				if (msgMultiple.isThumbExists()) {

					Bitmap bitmap =
							BitmapFactory.decodeFile(msgMultiple.getThumbPath(), BitmapUtils.getBitmapOptions());
					imageView.setImageBitmap(bitmap);

					LinearLayout.LayoutParams layoutParams = createThumbLayoutParams(bitmap);

					imageView.setLayoutParams(layoutParams);

				} else {
					imageView.setImageResource(R.drawable.default_picture_image);

					RcsAppContext.instance.getMainListener().downloadFavoriteMsgFile(msgMultiple.getMessageId(),
							1, -1);

					needDownload = true;

				}
				container.addView(imageView);
				break;
			case 3 :
				msgMultiple = (MessageMultiple) msgb;
				innerView = View.inflate(context, R.layout.voice_msg_item, null);
				View voice_msg_body = innerView.findViewById(R.id.voice_msg_body);
				int bgColor = RcsAppContext.instance.getSettingsManager().getCommonSetting().getThemeBackgroundColor();
				voice_msg_body.setBackgroundDrawable(new ColorDrawable(bgColor));
				TextView tv = innerView.findViewById(R.id.voice_item_duration);
				int totalTime = msgMultiple.getVoiceTotalTime();

				// A zero duration is computed from the voice file in milliseconds, turned into
				// seconds and stored on the message, so later binds skip reading the file.
				if (totalTime == 0) {
					totalTime =
							OpenCoreAmr.computePeriodInMillisec(4,
									(msgMultiple.getFilePath()))
									/ 1000;
					msgMultiple.setVoiceTotalTime(totalTime);
				}
				ImageView statusImage = innerView.findViewById(R.id.msg_voice_icon);
				statusImage.setImageResource(R.drawable.ic_play_media);
				tv.setText(CommonUtils.voiceTimeFormat(totalTime));
				container.addView(innerView);
				break;
			case 4 :
				msgMultiple = (MessageMultiple) msgb;
				innerView = View.inflate(context, R.layout.file_msg_item, null);
				TextView fileName = innerView.findViewById(R.id.file_item_name);
				fileName.setText(msgMultiple.getFileName());
				TextView fileSize = innerView.findViewById(R.id.file_item_size);
				fileSize.setText(FileUtils.getFileSize(msgMultiple.getFileSize()));
				ImageView fileIcon = innerView.findViewById(R.id.file_item_icon);
				// The file icon is chosen from the file name alone, so it shows even when the file
				// is not on the device.
				final int logoId = FileBrowserUtils.getResId(msgMultiple.getFileName());
				fileIcon.setImageResource(logoId);

				container.addView(innerView);
				break;
			case 5 :
				msgMultiple = (MessageMultiple) msgb;

				View videoItemView = View.inflate(context, R.layout.video_msg_item, null);
				ImageView videoThumb = videoItemView.findViewById(R.id.video_item_thumb);


				// Same thumbnail-or-placeholder path as images, with its own placeholder drawable.
				if (msgMultiple.isThumbExists()) {
					Bitmap bitmap =
							BitmapFactory.decodeFile(msgMultiple.getThumbPath(), BitmapUtils.getBitmapOptions());
					videoThumb.setImageBitmap(bitmap);

					LinearLayout.LayoutParams layoutParams = createThumbLayoutParams(bitmap);

					videoThumb.setLayoutParams(layoutParams);

				} else {
					videoThumb.setImageResource(R.drawable.default_picture);


					needDownload = true;

					RcsAppContext.instance.getMainListener().downloadFavoriteMsgFile(msgMultiple.getMessageId(),
							1, -1);
				}
				container.addView(videoItemView);
				break;
			case 8 :
				final MessageText msgText = (MessageText) msgb;
				innerView = View.inflate(context, R.layout.vcard_msg_item, null);
				TextView nameTV = innerView.findViewById(R.id.vcard_name);
				nameTV.setText(msgText.getName());
				TextView phoneNumTV = innerView.findViewById(R.id.vcard_phonnum);
				phoneNumTV.setText(msgText.getMobileNum());
				container.addView(innerView);
				break;
			case 6 :

				msgMultiple = (MessageMultiple) msgb;
				innerView = View.inflate(context, R.layout.emoticon_msg_item, null);
				innerView.setTag(msgMultiple);
				CustomImageView movieView = innerView.findViewById(R.id.movie_thumb_view);
				// Looks the emoticon up by file id; when it is unknown, no image, size or
				// animation is set for the view.
				EmoticonBean bean =
						RcsAppContext.instance.getEmoticonPackageManager().getEmoticonBean(msgMultiple.getFileId());

				LinearLayout.LayoutParams lp = null;
				if (bean != null) {
					// The static image and its pixel size come from the local file when it exists;
					// otherwise the view keeps its layout size.
					if (new File(bean.getPath()).exists()) {

						Bitmap bitmap = BitmapUtils.loadBitmap(bean.getPath());
						movieView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						if (bitmap != null) {
							lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
						}
					}
				}
				// Clears any animation left from a recycled row before a new one is asked for.
				movieView.setMovie(null);
				if (bean != null) {
					movieView.setTag(bean.getFileId());
					MovieManager.getInstance().getMovie(bean, movieView);
				}
				if (lp != null) {

					movieView.setLayoutParams(lp);
				}
				container.addView(innerView);
				break;
			case 9 :
				msgMultiple = (MessageMultiple) msgb;

				View thumbItemView = View.inflate(context, R.layout.invite_app_list, null);
				ImageView itemThumb = thumbItemView.findViewById(R.id.item_thumb);
				TextView itemContent = thumbItemView.findViewById(R.id.item_content);
				if (!TextUtils.isEmpty(msgMultiple.getContent())) {
					itemContent.setText(msgMultiple.getContent());
				}

				// If the thumbnail file exists but cannot be decoded, a fixed drawable resource is
				// used instead so the size can still be worked out from a real bitmap.
				if (msgMultiple.isThumbExists()) {
					Bitmap bitmap =
							BitmapFactory.decodeFile(msgMultiple.getThumbPath(), BitmapUtils.getBitmapOptions());
					// Fall back to the default picture when the thumbnail cannot be decoded
					if (bitmap == null) {
						bitmap = BitmapFactory.decodeResource(context.getResources(), 2131233406,
								BitmapUtils.getBitmapOptions());
					}
					itemThumb.setImageBitmap(bitmap);

					LinearLayout.LayoutParams layoutParams = createThumbLayoutParams(bitmap);

					itemThumb.setLayoutParams(layoutParams);

				} else {
					itemThumb.setImageResource(2131233406);

					RcsAppContext.instance.getMainListener().downloadFavoriteMsgFile(msgMultiple.getMessageId(),
							1, -1);

					needDownload = true;
				}
				container.addView(thumbItemView);
				break;
			case 10 :

				// Shows the number of images and the thumbnail of the first one, so the message
				// must hold at least one image info.
				MessageImages mul = (MessageImages) msgb;

				View multipleItemView = View.inflate(context, R.layout.attach_item_mutiple, null);
				TextView attachNumber;

				attachNumber = multipleItemView.findViewById(R.id.attach_number);

				attachNumber.setText(String.valueOf(mul.getImgInfoCount()));


				ImageView mutileThumb = multipleItemView.findViewById(R.id.mutile_item_thumb);
				Bitmap bitmap = null;

				// A missing first thumbnail shows the default attachment picture and flags the
				// whole message for download.
				if (mul.getInfo(0).isThumbReady()) {

					bitmap =
							BitmapFactory.decodeFile(((ClientImageInfo) mul.getImgInfos().get(0)).getThumbPath(),
									BitmapUtils.getBitmapOptions());

				} else {
					bitmap =
							BitmapFactory.decodeResource(context.getResources(), R.drawable.attach_image_defalt, BitmapUtils.getBitmapOptions());

					needDownload = true;

				}

				mutileThumb.setImageBitmap(bitmap);

				LinearLayout.LayoutParams mutilelayoutParams = createThumbLayoutParams(bitmap);
				mutileThumb.setLayoutParams(mutilelayoutParams);

				multipleItemView.setLayoutParams(mutilelayoutParams);

				container.addView(multipleItemView);
				break;

			default :
				break;
		}

		// Issued after any media type flags a missing thumbnail, in addition to any per-type
		// request made in the switch.
		if (needDownload) {
			RcsAppContext.instance.getMainListener().downloadFavoriteMsgFile(item.messageId, 1, 0);
		}
		return convertView;
	}

	/**
	 * Created once per adapter when the instance is built and shared by all rows through getView.
	 */
	private View.OnClickListener clickListener = new FavoriteClickListener(this);

	/**
	 * Fits a thumbnail in a 130 dp box keeping its aspect ratio, with integer division on the
	 * short side: a 400x200 bitmap gives 130 by 130*200/400 = 65 dp, and a 200x400 one gives 65 by
	 * 130 dp. A null bitmap gets a fixed 100 by 80 dp box.
	 */
	private LinearLayout.LayoutParams createThumbLayoutParams(Bitmap bitmap) {
		LinearLayout.LayoutParams layoutParams = null;

		if (bitmap != null) {

			if (bitmap.getWidth() > bitmap.getHeight()) {

				layoutParams =
						new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 130), DipPixUtil.dip2px(context,
								130 * bitmap.getHeight() / bitmap.getWidth()));

			} else if (bitmap.getWidth() < bitmap.getHeight()) {

				layoutParams =
						new LinearLayout.LayoutParams(DipPixUtil.dip2px(context,
								130 * bitmap.getWidth() / bitmap.getHeight()), DipPixUtil.dip2px(context, 130));

			} else if (bitmap.getWidth() == bitmap.getHeight()) {
				layoutParams =
						new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 130), DipPixUtil.dip2px(context, 130));
			}
		} else {
			layoutParams =
					new LinearLayout.LayoutParams(DipPixUtil.dip2px(context, 100), DipPixUtil.dip2px(context, 80));
		}
		return layoutParams;
	}

}
