/*
 * Binds a list of MessageBase items to row views for MultipleListActivity. getView picks a layout
 * by the message's numeric type and fills in the content for that type: text, name and number,
 * thumbnails with a percent, file details, a sticker, or a voice duration. It then sets up the
 * parts every row shares: send status, timestamp, sender portraits, the footer button and click
 * targets. The row's message travels to one shared set of listener objects through view tags.
 * Those listeners get this adapter, and the static helpers at the end let them open the image
 * browser or attach voice-player events.
 */
package com.normevex.jiochatapp.ui.adapters.chat;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.http.HttpUtils;
import com.android.api.utils.lang.CommonUtils;
import com.android.api.utils.lang.FileUtils;
import com.android.api.utils.lang.TimeUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.MovieManager;
import com.normevex.jiochatapp.manager.SearchManager;
import com.normevex.jiochatapp.model.chat.EmoticonBean;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.holder.AbsMessageItemHolder;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.viewsupport.MassTextingMemberView;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.almenex.voice.IVoicePlayer;
import org.almenex.voice.OpenCoreAmr;
import com.normevex.jiochatapp.R;

public class MultipleListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	MultipleListActivity activity;
	/**
	 * setData keeps the caller's list by reference rather than copying it, so add() also changes
	 * the caller's list.
	 */
	private List<MessageBase> messages = new ArrayList<MessageBase>();
	private MessageBase currentMessage = null;
	/**
	 * Captured once in the constructor and stays null when no group message manager exists;
	 * openImageBrowser then does nothing.
	 */
	RCSSession session;
	/**
	 * Each listener below is a single instance shared by every row; getView puts the message on
	 * the clicked view as a tag so the listener can tell rows apart.
	 */
	private View.OnTouchListener touchListener = new MultipleTouchListener(this);
	private View.OnClickListener footerClickListener = new FooterClickListener(
			this);
	private View.OnClickListener portraitClickListener = new PortraitClickListener(
			this);
	private View.OnClickListener resendClickListener = new ResendClickListener(
			this);
	private View.OnClickListener contentClickListener = new ContentClickListener(
		this);	
	/**
	 * While null, setContentText only renders emoji and smileys; any non-null value switches it to
	 * search highlighting.
	 */
	private String searchedText;
	/**
	 * Only stored and returned here; callers outside this class set it.
	 */
	private int currentPosition;

	/**
	 * The inflater must be created before any getView call. Passing a null list keeps the empty
	 * list made at the field.
	 */
	public MultipleListAdapter(MultipleListActivity activity,
			List<MessageBase> messages) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		if (RcsAppContext.instance.getGroupMessageManager() != null) {
			this.session = RcsAppContext.instance.getGroupMessageManager()
					.currentSession;
		}
		setData(messages);
	}

	public void setData(List<MessageBase> messages) {
		if (messages != null) {
			this.messages = messages;
		}
	}

	/**
	 * New messages go to index 0, so the newest is first. notifyDataSetChanged makes the list
	 * redraw.
	 */
	public void add(MessageBase message) {
		messages.add(0, message);
		notifyDataSetChanged();
	}

	public int getCount() {
		return messages.size();
	}

	/**
	 * An out-of-range position returns null instead of throwing.
	 */
	public MessageBase getItem(int position) {
		if (position >= 0 && position < messages.size()) {
			return messages.get(position);
		}
		return null;
	}

	/**
	 * Every row reports id 0, so ids cannot be used to tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}
	public int getCurrentPosition(){
		return currentPosition;
	}
	public void setCurrentPosition(int position){
		this.currentPosition=position;
	}
	public MessageBase getCurrentMessage() {
		return currentMessage;
	}

	/**
	 * Android expects getItemViewType to return values from 0 to count-1; the switch in getView
	 * uses types up to 25, so 27 covers them.
	 */
	public int getViewTypeCount() {
		return 27;
	}

	/**
	 * The raw message type is the view type, so a recycled convertView always comes from the same
	 * layout. This lets each case in getView cast the views it finds without checking them.
	 */
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageBase msg = getItem(position);
		VoiceViewHolder holder = null;
		int msgType = msg.getType();
		View view;
		// becomes true only when the content was cut and the "more" link stays visible
		boolean showMoreText = false;
		switch (msgType) {
		// Null content becomes an empty string. Content over 5000 characters is cut by
		// subTextContent, and the "more" link shows with the message as its tag so
		// contentClickListener can reach the full text; for example, 6000 characters are cut and
		// the link appears.
		case 12: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558845,
						null);
			}
			view = convertView;
			TextView tvMsgBody = (TextView) view
					.findViewById(2131363704);
			TextView moreText = view.findViewById(R.id.more_text);
			String content = "";
			if (msg.getContent() != null) {
				content = msg.getContent().trim();
			}
			if (content.length() > 5000) {
				content = AbsMessageItemHolder.subTextContent(content,
						5000);
				moreText.setTag(msg);
				moreText.setVisibility(View.VISIBLE);
				moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				moreText.setTextColor(Color.BLUE);
				moreText.setOnClickListener(contentClickListener);
			} else {
				// A recycled view may still show the link from an earlier long message, so it has
				// to be hidden here.
				moreText.setVisibility(View.GONE);
			}
			setContentText(tvMsgBody, content);
		}
			break;
		case 8: {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.jio_in_feed,
						null);
			}
			view = convertView;
			MessageText textMsg = (MessageText) msg;
			TextView tvName = view.findViewById(R.id.multiple_list_adapter_tv_name);
			TextView tvMobileNum = (TextView) view
					.findViewById(2131363695);
			tvName.setText(textMsg.getName());
			tvMobileNum.setText(textMsg.getMobileNum());
		}
			break;
		// The thumbnail comes from the thumb file when it exists and decodes; otherwise a bundled
		// drawable is used. In both cases createThumbLayoutParams resizes the image view to the
		// bitmap's shape.
		case 2: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558846,
						null);
			}
			view = convertView;
			MessageMultiple imageMsg = (MessageMultiple) msg;
			ImageView thumbImage = view.findViewById(R.id.thumb_image);
			TextView progressText = (TextView) view
					.findViewById(R.id.jio_cta);

			Bitmap bitmap = null;

			if (new File(imageMsg.getThumbPath()).exists()) {
				bitmap = BitmapFactory.decodeFile(imageMsg.getThumbPath(),
						BitmapUtils.getBitmapOptions());
				if (bitmap != null) {
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				} else {
					bitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							2131231191,
							BitmapUtils.getBitmapOptions());
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				}
			} else {
				bitmap = BitmapFactory.decodeResource(activity.getResources(),
						2131231191,
						BitmapUtils.getBitmapOptions());
				thumbImage.setImageBitmap(bitmap);
				thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
			}
			progressText.setText(imageMsg.getProgressPercent() + "%");
		}
			break;
		// The thumbnail comes from the first image info only, so the list must hold at least one
		// entry. It falls back to the bundled drawable in the same way as type 2.
		case 10: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558849,
						null);
			}
			view = convertView;
			MessageImages imgMsg = (MessageImages) msg;
			ImageView thumbImage = view.findViewById(R.id.multiple_list_adapter_thumb_image);
			TextView duration = (TextView) view
					.findViewById(R.id.jio_cta);
			TextView dunCout = (TextView) view
					.findViewById(2131363716);
			ClientImageInfo info = (ClientImageInfo) imgMsg.getImgInfos().get(
					0);

			Bitmap bitmap = null;

			if (new File(info.getThumbPath()).exists()) {
				bitmap = BitmapFactory.decodeFile(info.getThumbPath(),
						BitmapUtils.getBitmapOptions());
				if (bitmap != null) {
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				} else {
					bitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							2131231191,
							BitmapUtils.getBitmapOptions());
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				}
			} else {
				bitmap = BitmapFactory.decodeResource(activity.getResources(),
						2131231191,
						BitmapUtils.getBitmapOptions());
				thumbImage.setImageBitmap(bitmap);
				thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
			}
			if (imgMsg != null) {
				// When the count is zero, the count text is left as the recycled view had it.
				if (imgMsg.getImgInfoCount() > 0) {
					dunCout.setText(imgMsg.getImgInfoCount() + "");
				}
			}
			int totalLength = imgMsg.getTotalLength();
			int currentLen = imgMsg.getCurrentSize(imgMsg.pos, imgMsg.size);

			// Integer percent: 3 of 8 units gives 300 / 8 = 37, shown as "37%".
			int countLength = currentLen * 100 / totalLength;
			duration.setText(countLength + "%");
			duration.setVisibility(View.VISIBLE);
		}
			break;
		// The name and size are shown only when the file is on disk. Otherwise a string resource
		// stands in for the name and the size is cleared. The icon is always chosen from the path.
		case 4: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558844,
						null);
			}
			view = convertView;
			TextView fileName = view.findViewById(R.id.file_name);
			TextView fileSize = view.findViewById(R.id.file_size);
			ImageView fileIcon = view.findViewById(R.id.file_icon);
			TextView duration = (TextView) view
					.findViewById(R.id.jio_cta);
			MessageMultiple filemessage = (MessageMultiple) msg;
			File file = new File(filemessage.getFilePath());
			if (file.exists()) {
				fileName.setText(file.getName());
				fileSize.setText(FileUtils.getFileSize(filemessage
						.getFileSize()));
			} else {
				fileName.setText(activity
						.getString(2131755129));
				fileSize.setText("");
			}
			fileIcon.setImageResource(FileBrowserUtils.getResId(filemessage
					.getFilePath()));
			duration.setText(filemessage.getProgressPercent() + "%");
		}
			break;
		// Works like type 2 but keeps the layout's own size for the image view instead of calling
		// createThumbLayoutParams.
		case 5: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558854,
						null);
			}
			view = convertView;
			MessageMultiple thumbMsg = (MessageMultiple) msg;
			ImageView thumbImage = view.findViewById(R.id.multiple_list_adapter_thumb_image_078f);
			TextView progressText = (TextView) view
					.findViewById(R.id.jio_cta);
			if (new File(thumbMsg.getThumbPath()).exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(
						thumbMsg.getThumbPath(), BitmapUtils.getBitmapOptions());
				if (bitmap != null) {
					thumbImage.setImageBitmap(bitmap);
				} else {
					thumbImage.setImageBitmap(BitmapFactory.decodeResource(
							activity.getResources(),
							2131231191,
							BitmapUtils.getBitmapOptions()));
				}
			} else {
				thumbImage.setImageBitmap(BitmapFactory.decodeResource(
						activity.getResources(),
						2131231191,
						BitmapUtils.getBitmapOptions()));
			}
			progressText.setText(thumbMsg.getProgressPercent() + "%");
		}
			break;
		// The sticker is looked up in the emoticon store first, then in the emoticon package
		// manager.
		case 6: {
			if (convertView == null) {
				convertView = inflater.inflate(2131558843,
						null);
			}
			view = convertView;
			CustomImageView movieView = (CustomImageView) view
					.findViewById(2131363698);
			MessageMultiple filemessage = (MessageMultiple) msg;
			EmoticonBean bean = RcsAppContext.instance
					.getEmoticonStore()
					.getStickerEmoticonById(filemessage.getFileId());
			if (bean == null) {
				bean = RcsAppContext.instance.getEmoticonPackageManager()
						.getEmoticonBean(filemessage.getFileId());
			}
			// Clearing first stops a recycled view from showing the previous row's sticker when
			// this one is not ready.
			movieView.setMovie(null);
			// The sticker loads only when its file is ready or local. The tag records which file
			// id this view last asked for.
			if (bean != null && (bean.isFileReady() || bean.isLocal())) {
				movieView.setTag(bean.getFileId());
				MovieManager.getInstance().getMovie(bean, movieView);
			}
		}
			break;
		case 9: {
			if (convertView == null) {
				convertView = inflater.inflate(
						2131558847, null);
			}
			view = convertView;
			TextView duration = (TextView) view
					.findViewById(2131363710);
			ImageView thumbImage = view.findViewById(R.id.multiple_list_adapter_thumb_image_077f);
			MessageMultiple gtMsg = (MessageMultiple) msg;
			// The duration text shows the message content, not a computed time.
			if (gtMsg.isThumbExists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(
						gtMsg.getThumbPath(), BitmapUtils.getBitmapOptions());
				if (bitmap != null) {
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				} else {
					bitmap = BitmapFactory.decodeResource(
							activity.getResources(),
							2131231191,
							BitmapUtils.getBitmapOptions());
					thumbImage.setImageBitmap(bitmap);
					thumbImage.setLayoutParams(createThumbLayoutParams(bitmap));
				}
			} else {
				thumbImage.setImageResource(2131233406);
			}
			duration.setText(gtMsg.getContent());
		}
			break;
		// Voice row. A stored total of 0 is computed once from the audio file, converted from
		// milliseconds to whole seconds and cached on the message: 4500 ms becomes 4.
		case 3: {
			if (convertView == null) {
				convertView = inflater.inflate(
						2131558855, null);
			}
			view = convertView;
			TextView duration = (TextView) view
					.findViewById(2131363731);
			ImageView voicePlayIcon = (ImageView) view
					.findViewById(2131363730);
			MessageMultiple voieceMessage = (MessageMultiple) msg;
			int totalTime = voieceMessage.getVoiceTotalTime();
			if (totalTime == 0) {
				totalTime = OpenCoreAmr.computePeriodInMillisec(
						4,
						voieceMessage.getFilePath()) / 1000;
				voieceMessage.setVoiceTotalTime(totalTime);
			}
			// The player is looked up by message id in the shared map that stopPlayVoice also
			// walks. No entry means nothing is playing, so the last branch shows totalTime - 1.
			IVoicePlayer voicePlayer = RcsAppContext.instance
					.getChatMessageManager().messageStatusMap
					.get(voieceMessage.getMessageId());
			// update position and play/pause icon
			if (voicePlayer != null
					&& voicePlayer.getPlayStatus() == 1) {
				int currentTime = voieceMessage.getVoiceCurrentTime();
				if (currentTime <= 0) {
					currentTime = voieceMessage.getVoiceTotalTime() - 1;
				}
				duration.setText(CommonUtils.voiceTimeFormat(currentTime));
				voicePlayIcon.setBackgroundResource(2131234008);
			} else if (voicePlayer != null
					&& voicePlayer.getPlayStatus() == 2) {
				duration.setText(CommonUtils.voiceTimeFormat(voieceMessage
						.getVoiceCurrentTime()));
				voicePlayIcon.setBackgroundResource(2131234007);
			} else {
				duration.setText(CommonUtils
						.voiceTimeFormat(totalTime - 1));
				voicePlayIcon.setBackgroundResource(2131234008);
			}
			// The holder exists only for voice rows; after the switch its views are stored as tags
			// on statusMask.
			holder = new VoiceViewHolder();
			holder.playIcon = voicePlayIcon;
			holder.durationText = duration;
			break;
		}
		// Type 24 uses its own layout; types 0 and 25 share one. Unlike type 12, the content must
		// be non-null here because it is trimmed directly.
		case 24:
		case 0:
		case 25: {
			if (convertView == null) {
				convertView = inflater.inflate(
						msgType == 24 ? R.layout.jio_native_interstitial : 2131558853, null);
			}
			view = convertView;
			TextView tvMsgBody = (TextView) view
					.findViewById(2131363723);
			TextView moreText = view.findViewById(R.id.multiple_list_adapter_more_text);
			String content = msg.getContent().trim();
			if (content.length() > 5000) {
				// a long link is shown whole, other long text is cut
				if (!HttpUtils.verifyUrl(content)) {
					content = AbsMessageItemHolder.subTextContent(content,
							5000);
					showMoreText = true;
				}
				// The link is made visible for every content over 5000 characters. The check below
				// then hides it again when nothing was cut.
				moreText.setTag(msg);
				moreText.setVisibility(View.VISIBLE);
				moreText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				moreText.setTextColor(Color.BLUE);
				moreText.setOnClickListener(contentClickListener);
			} else {
				moreText.setVisibility(View.GONE);
			}

			// For example, a 6000-character URL stays whole, so showMoreText is false and the link
			// is hidden with its listener removed. A recycled row keeps no stale click target.
			if (!showMoreText) {
				moreText.setVisibility(View.GONE);
				moreText.setOnClickListener(null);
			}
			setContentText(tvMsgBody, content);
		}
			break;
		// Unlisted types reuse convertView as is; the shared lookups below need it to hold those
		// views.
		default:
			view = convertView;
			break;
		}
		// Every layout above must contain these shared views. The resend button, progress bar and
		// percent text are looked up inside failedLayout.
		View statusMask = view
				.findViewById(2131363688);
		View failedLayout = view
				.findViewById(2131363689);
		MassTextingMemberView senderPortraitView = (MassTextingMemberView) (view
				.findViewById(2131363712));
		TextView timeTextView = (TextView) view
				.findViewById(R.id.iv_close_button);
		View footerButton = view
				.findViewById(2131363717);
		TextView sendText = (TextView) view
				.findViewById(2131363718);
		ImageView mTxtResend = (ImageView) failedLayout
				.findViewById(2131363719);
		ProgressBar sendingProgressBar = (ProgressBar) failedLayout
				.findViewById(R.id.jio_content_container);
		TextView perentTextView = (TextView) failedLayout
				.findViewById(R.id.jio_cta);
		// Status 3 shows the resend button, tagged with the message, and hides the progress bar
		// and percent. Status 5 shows the progress bar and adds the touch listener. Any other
		// status hides the whole layout and removes the touch listener.
		if (msg.getMsgStatus() == 3) {
			failedLayout.setVisibility(View.VISIBLE);
			mTxtResend.setTag(msg);
			mTxtResend.setOnClickListener(resendClickListener);
			mTxtResend.setVisibility(View.VISIBLE);
			sendingProgressBar.setVisibility(View.GONE);
			perentTextView.setVisibility(View.GONE);
		} else if (msg.getMsgStatus() == 5) {
			failedLayout.setVisibility(View.VISIBLE);
			failedLayout.setOnTouchListener(touchListener);
			mTxtResend.setVisibility(View.GONE);
			sendingProgressBar.setVisibility(View.VISIBLE);
			// The percent shows only for types 2, 10, 4 and 5, the types whose content sets a
			// percent text.
			if (msg.getType() == 2
					|| msg.getType() == 10
					|| msg.getType() == 4
					|| msg.getType() == 5) {
				perentTextView.setVisibility(View.VISIBLE);
			} else {
				perentTextView.setVisibility(View.GONE);
			}
		} else {
			failedLayout.setOnTouchListener(null);
			failedLayout.setVisibility(View.GONE);
		}
		// A message from today shows only a short time; an older one shows the full date and time.
		if (TimeUtils.isInTheSameDay(msg.getDateTime(),
				System.currentTimeMillis())) {
			timeTextView.setText(TimeUtils.formatMsShortTime(msg.getDateTime()));
		} else {
			timeTextView.setText(TimeUtils.yyyy_MM_DD_HH_mm_format(msg
					.getDateTime()));
		}

		// The portrait is rebuilt, and the footer and statusMask tags reset, only when the view
		// was last bound to a different message. This skips extra setupPortrait calls on repeated
		// binds. statusMask also stores the position under its own id key.
		if (!msg.equals(senderPortraitView.getTag())) {
			senderPortraitView.setupPortrait(msg.getUserIds(),
					msg.getMobiles());
			senderPortraitView.setTag(msg);
			footerButton.setTag(msg);
			statusMask.setTag(msg);
			statusMask.setTag(2131363688, Integer.valueOf(position));
		}
		// When a type 12 message has more recipients than the free SMS day quota, the footer is
		// disabled and recolored. For example, a quota of 10 with 12 numbers disables it.
		if (msg.getType() == 12) {
			int currentReporterQuota = 0;
			currentReporterQuota = (int) RcsAppContext.instance
					.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
			boolean isOverCount = msg.getMobiles().size() > currentReporterQuota;
			// The original text colors are cached on the view once, so a recycled row can get them
			// back when a later message fits the quota.
			if (sendText.getTag(2131363718) == null) {
				sendText.setTag(2131363718, sendText.getTextColors());
			}
			if (isOverCount) {
				sendText.setTextColor(activity.getResources().getColor(R.color.link_content_info_bg));
				footerButton.setEnabled(false);
			} else {
				sendText.setTextColor((ColorStateList) sendText.getTag(2131363718));
				footerButton.setEnabled(true);
			}
		}
		
		// The voice views are put on statusMask so listeners can update the icon and duration of
		// the row that was clicked.
		if (holder != null) {
			statusMask.setTag(2131363731, holder.durationText);
			statusMask.setTag(2131363730, holder.playIcon);					
		}
		senderPortraitView.setOnClickListener(portraitClickListener);
		footerButton.setOnClickListener(footerClickListener);

		// Types 0 and 12 get no content click on statusMask; they use the "more" link for long
		// text instead.
		if (msg.getType() != 0
				&& msg.getType() != 12) {
			statusMask.setOnClickListener(contentClickListener);
		}

		activity.registerForContextMenu(statusMask);
		return view;
	}

	/**
	 * The longer side is fixed at 130 dp and the shorter one is scaled with integer math. For
	 * example, 400x300 gives 130 by 300*130/400 = 97 dp. A square gives 130x130, and a null bitmap
	 * gives 100x80 dp.
	 */
	private RelativeLayout.LayoutParams createThumbLayoutParams(Bitmap bitmap) {
		RelativeLayout.LayoutParams params = null;
		if (bitmap != null) {
			if (bitmap.getWidth() > bitmap.getHeight()) {
				params = new RelativeLayout.LayoutParams(
						DipPixUtil.dip2px(activity, 130.0F),
						DipPixUtil.dip2px(activity, (bitmap.getHeight() * 130)
								/ bitmap.getWidth()));
			} else if (bitmap.getWidth() < bitmap.getHeight()) {
				params = new RelativeLayout.LayoutParams(
						DipPixUtil.dip2px(activity, (bitmap.getWidth() * 130) / bitmap.getHeight()),
						DipPixUtil.dip2px(activity, 130.0F));
			} else if (bitmap.getWidth() == bitmap.getHeight()) {
				params = new RelativeLayout.LayoutParams(
						DipPixUtil.dip2px(activity, 130.0F), DipPixUtil.dip2px(activity, 130.0F));
			}

		} else {
			params = new RelativeLayout.LayoutParams(
					DipPixUtil.dip2px(activity, 100.0F), DipPixUtil.dip2px(activity, 80.0F));
		}
		return params;
	}

	/**
	 * Stops and releases every player in the shared map. The map's entries are left in place.
	 */
	public void stopPlayVoice() {
		Map<String, IVoicePlayer> playerList = RcsAppContext.instance
				.getChatMessageManager().messageStatusMap;
		Set<Map.Entry<String, IVoicePlayer>> playerSet = playerList.entrySet();
		Iterator<Map.Entry<String, IVoicePlayer>> it = playerSet.iterator();
		while (it.hasNext()) {
			IVoicePlayer player = it.next().getValue();
			player.stopAndReleasePlayback(true);
		}
	}

	/**
	 * Without a search, emoji are sized at 1.7 times the text size (20 px text gives 34 px), then
	 * smileys are applied. With a search, the highlighted result is cast to SpannableStringBuilder
	 * and its emoji spans are ensured before the same smiley pass.
	 */
	private void setContentText(TextView tvMsgBody,String content){
		if(searchedText == null){
			SpannableString spannableString = RcsAppContext.instance.getEmojiManager().createEmojiString((int)(tvMsgBody.getTextSize() * 1.7), content);
			CharSequence charSequence = RcsAppContext.instance.getInviteManager().getSmileyCharSequence(spannableString, (int)(tvMsgBody.getTextSize() * 1.7), true);
			tvMsgBody.setText(charSequence);
		}else{
			SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) SearchManager.getInstance().getWordHeadHighLightContent(activity, searchedText, content,R.color.grouplist_item_color);
			RcsAppContext.instance.getEmojiManager().ensureEmojiSpans(spannableStringBuilder);
			CharSequence charSequence = RcsAppContext.instance.getInviteManager().getSmileyCharSequence(spannableStringBuilder, (int)(tvMsgBody.getTextSize() * 1.7), true);
			tvMsgBody.setText(charSequence);
		}
	}
	
	/**
	 * Takes effect only on the next getView; nothing is redrawn here.
	 */
	public void setSearchedText(String searchedText) {
		this.searchedText = searchedText;
	}

	/**
	 * Static and takes the adapter so listener classes can reach its package-private session and
	 * activity fields.
	 */
	static void openImageBrowser(MultipleListAdapter adapter, MessageBase message) {
		RCSSession session = adapter.session;
		if (session != null) {
			ActivityJumper.intoBrowseImageActivity(adapter.activity,
					session.getSessionId(), message.getMessageId());
		}
	}

	/**
	 * Each call installs a new event listener bound to both this adapter and the given player.
	 */
	static void attachVoiceEventListener(MultipleListAdapter adapter, IVoicePlayer player) {
		player.setEventListener(new VoicePlayerEventListener(adapter, player));
	}
}
