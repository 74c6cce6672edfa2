/*
 * Renders one chat row for a message cast to MessageMultiple: a thumbnail image with an optional
 * caption, an upload or download progress overlay, and send-status icons. initView must run first,
 * because it inflates the row, sets type 7 and fetches the shared CacheModule that both set-up
 * methods read and fill. displayItemView lets the inherited display step fill mMsg, then picks
 * setUpRightImage for directions 0 and 2 and setUpLeftImage for every other direction. Decoded
 * bitmaps stay in the memory cache, keyed by thumbnail path or, for the placeholder, by the
 * Resources string, so rebinding a row reuses them.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;

public class GraffitiItemHolder extends AbsMessageItemHolder {
	/**
	 * Shared memory cache assigned in initView; both set-up methods read decoded bitmaps from it
	 * and store newly decoded ones, so it must be set before any row is bound.
	 */
	private CacheModule cacheModule;

	@Override
	public View initView(Activity activity, MessageAdapter adapter) {
		mContext = activity;
		mAdapter = adapter;
		// Row type code kept by the inherited holder state; the other holders here use their own
		// values, such as 1 and 23.
		type = 7;
		cacheModule = CacheModule.getInstance();
		convertView = View.inflate(activity, R.layout.layout_contact_card_black_selector, null);
		// Hands the inflated row and the two container ids to the inherited two-id initView
		// overload before the view goes back to the adapter.
		initView(convertView, R.id.chat_graffiti_upword, R.id.chat_graffiti_downword);
		return convertView;
	}

	@Override
	public void displayItemView(Activity activity, Object obj, int count, int position, int status, boolean in8) {
		super.displayItemView(activity, obj, count, position, status, in8);
		// Directions other than 0 and 2 use the left-hand layout and its inbox-suffixed ids, while
		// 0 and 2 use the right-hand one; mMsg is read only after the super call has received obj.
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpLeftImage(mMsg, mLeftView);
		} else {
			setUpRightImage(mMsg, mRightView);
		}
	}

	/**
	 * Returns true for any obj, unlike the text holder, which compares message status.
	 */
	@Override
	public boolean need2Refresh(Object obj) {
		return true;
	}

	/**
	 * Binds the right-hand variant in this order: caption, thumbnail, progress overlay, then
	 * status icons, all looked up inside layout. msg must be a MessageMultiple, or the cast throws
	 * ClassCastException.
	 */
	public void setUpRightImage(MessageBase msg, View layout) {
		MessageMultiple multiple = (MessageMultiple) msg;
		View fileImageLayout = layout.findViewById(R.id.chat_item_single_image_layout);
		showView(layout, fileImageLayout, null, null, msg);
		View imageProgressBar = layout.findViewById(R.id.chat_item_image_progress_bar);
		TextView imageProgressBarCover = layout.findViewById(R.id.chat_item_image_progress_bar_cover);
		TextView imageProgressBarText = layout.findViewById(R.id.chat_item_image_progress_bar_text);
		ImageView fileView = layout.findViewById(R.id.chat_item_single_image_content);
		TextView contentView = layout.findViewById(R.id.chat_content);
		TextView contentUrlView = layout.findViewById(R.id.chat_item_url);
		ImageView messageSuccess = layout.findViewById(R.id.chat_item_message_right_success_status);
		ImageView messageSuccessInbox = layout.findViewById(R.id.chat_item_message_right_success_status_inbox);
		TextView messageSuccessinboxTime = layout.findViewById(R.id.chat_item_send_time);
		ImageView messageReSend = layout.findViewById(R.id.chat_item_message_right_fail_status);
		ImageView messageFailIcon = layout.findViewById(R.id.chat_item_message_right_fail_status_inbox);

		// The image click listener is set first and is cleared again only when the caption is over
		// the 5000-character limit.
		fileImageLayout.setOnClickListener(imageOnClickListener);
		if (LocalStringUtils.isEmpty(multiple.getContent())) {
			contentView.setVisibility(View.GONE);
			contentUrlView.setVisibility(View.GONE);
			fileView.setTag(multiple);
		} else {
			contentView.setVisibility(View.VISIBLE);
			String content = multiple.getContent();
			// The limit is tested on the trimmed text, but subTextContent receives the untrimmed
			// string; a caption of 5001 non-blank characters shows the underlined blue link view
			// and goes through subTextContent with 5000.
			if (content.trim().length() > 5000) {
				contentUrlView.setVisibility(View.VISIBLE);
				contentUrlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				contentUrlView.setTextColor(Color.BLUE);
				content = subTextContent(content, 5000);
				// With an over-long caption the image block stops reacting to clicks, and the
				// message is tagged on the image, caption and link views instead.
				fileImageLayout.setOnClickListener(null);
				fileView.setTag(multiple);
				contentView.setTag(multiple);
				contentUrlView.setTag(multiple);
			} else {
				contentUrlView.setVisibility(View.GONE);
				fileView.setTag(multiple);
				contentView.setClickable(false);
				contentUrlView.setClickable(false);
			}
			contentView.setText(content);
		}

		// The thumbnail branch needs a non-empty thumb path; without one the placeholder resource
		// is shown and no download is requested.
		Bitmap bitmap = null;
		if (multiple != null && !LocalStringUtils.isEmpty(multiple.getThumbPath())) {
			if (multiple.isThumbExists()) {
				// A cache hit on the thumbnail path reuses that bitmap; otherwise the file is
				// decoded with the shared options and stored under the path, so the next bind
				// skips decoding.
				if (cacheModule.getObjectFromMenory(multiple.getThumbPath()) != null
						&& cacheModule.getObjectFromMenory(multiple.getThumbPath()) != null) {
					bitmap = (Bitmap) cacheModule.getObjectFromMenory(multiple.getThumbPath());
				} else {
					bitmap = BitmapFactory.decodeFile(multiple.getThumbPath(), BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(multiple.getThumbPath(), bitmap);
				}
			} else { // download/uploading
				// Path set but file absent: the placeholder resource is decoded once and cached
				// under the Resources object's toString value, the same key every placeholder
				// branch in this class uses.
				if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null
						&& cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null) {
					bitmap = (Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString());
				} else {
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231191,
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(mContext.getResources().toString(), bitmap);
				}
				// A download of the message file is requested through the main listener for every
				// thumb status except 14 and 12; in those two states no request is made on rebind.
				if (multiple.getThumbStatus() != 14
						&& multiple.getThumbStatus() != 12) {
					RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), multiple.getMessageId(), 1, -1);
				}
			}
			fileView.setImageBitmap(bitmap);
			// Layout params come from the inherited getImageLayoutParams for the chosen bitmap,
			// with true for this right-hand side.
			fileView.setLayoutParams(getImageLayoutParams(bitmap, true));
		} else {
			// No thumb path: the same cached placeholder is used, and the image and its params are
			// read from the cache entry rather than from the local bitmap.
			if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null
					&& cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null) {
				bitmap = (Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString());
			} else {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231191, BitmapUtils.getBitmapOptions());
				cacheModule.putObjectToMemory(mContext.getResources().toString(), bitmap);
			}
			fileView.setImageBitmap((Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString()));
			fileView.setLayoutParams(getImageLayoutParams((Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString()), true));
		}

		// The overlay shows when msg status is 5 or file status is 12; the left-hand version
		// checks only file status 12.
		if (multiple.getMsgStatus() == 5 || multiple.getFileStatus() == 12) {
			int height = fileView.getLayoutParams().height;
			// Any height below 80 becomes 80, including the negative special layout sizes, so a
			// 60-pixel thumbnail gets an 80-pixel bar.
			if (height < 80) {
				height = 80;
			}
			int progress = multiple.getProgressPercent();
			if (progress == 0) {
				imageProgressBarCover.getLayoutParams().height = height;
			}
			imageProgressBar.getLayoutParams().height = height;
			imageProgressBarText.setText(String.valueOf(progress) + "%");
			// The cover shrinks as progress rises: height 200 at 25 percent gives 200 - (int)(200
			// * 0.25) = 150, and at 100 percent it gives 0; for progress 0 this yields the same
			// value the earlier branch set.
			imageProgressBarCover.getLayoutParams().height = height - (int) (float) (height * (progress / 100.0));
			imageProgressBar.setVisibility(View.VISIBLE);
		} else {
			imageProgressBar.setVisibility(View.GONE);
		}
		// Stores this row's progress bar on the resend icon under a keyed tag, so code holding
		// only that icon can reach the bar.
		messageReSend.setTag(R.id.chat_item_image_progress_bar, imageProgressBar);

		messageStatus(multiple, messageSuccess, messageReSend);
		messageStatusInbox(multiple, messageSuccessInbox, messageSuccessinboxTime, messageFailIcon);
		// Runs after both status calls, so the resend icon ends up hidden in this holder whatever
		// those calls set.
		messageReSend.setVisibility(View.GONE);
		// File ids starting with "CEPH" get a bold send time; all others, including a null id, get
		// normal weight, which also resets a reused view.
		if (multiple.getFileId() != null && multiple.getFileId().startsWith("CEPH")) {
			messageSuccessinboxTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else {
			messageSuccessinboxTime.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		}
	}

	/**
	 * Binds the left-hand variant with the inbox-suffixed ids; it passes the read and burn-time
	 * views to showView and sets the send time through messageTimeInbox, but has no success or
	 * resend icons.
	 */
	public void setUpLeftImage(MessageBase msg, View layout) {
		MessageMultiple multiple = (MessageMultiple) msg;
		View fileImageLayout = layout.findViewById(R.id.chat_item_single_image_layout_inbox);
		showView(layout, fileImageLayout, (TextView) layout.findViewById(R.id.chat_item_isread), (TextView) layout.findViewById(R.id.chat_put_burn_time),
				msg);
		View imageProgressBar = layout.findViewById(R.id.chat_item_image_progress_bar_inbox);
		TextView imageProgressBarCover = layout.findViewById(R.id.chat_item_image_progress_bar_cover_inbox);
		TextView imageProgressBarText = layout.findViewById(R.id.chat_item_image_progress_bar_text_inbox);
		TextView contentView = layout.findViewById(R.id.chat_content_inbox);
		TextView contentUrlView = layout.findViewById(R.id.chat_item_url_inbox);
		ImageView fileView = layout.findViewById(R.id.chat_item_single_image_content_inbox);
		fileImageLayout.setOnClickListener(imageOnClickListener);
		TextView sendTime = layout.findViewById(R.id.chat_item_send_time);
		messageTimeInbox(msg, sendTime);
		Bitmap bitmap = null;
		if (LocalStringUtils.isEmpty(multiple.getContent())) {
			contentView.setVisibility(View.GONE);
			contentUrlView.setVisibility(View.GONE);
			fileView.setTag(multiple);
		} else {
			contentView.setVisibility(View.VISIBLE);
			String content = multiple.getContent();
			if (content.trim().length() > 5000) {
				contentUrlView.setVisibility(View.VISIBLE);
				contentUrlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				contentUrlView.setTextColor(Color.BLUE);
				content = subTextContent(content, 5000);
				fileImageLayout.setOnClickListener(null);
				fileView.setTag(multiple);
				contentView.setTag(multiple);
				contentUrlView.setTag(multiple);
			} else {
				contentUrlView.setVisibility(View.GONE);
				fileView.setTag(multiple);
				contentView.setClickable(false);
				contentUrlView.setClickable(false);
			}
			contentView.setText(content);
		}
		// Same thumbnail choice and download request as the right-hand side.
		if (multiple != null && !LocalStringUtils.isEmpty(multiple.getThumbPath())) {
			if (multiple.isThumbExists()) {
				if (cacheModule.getObjectFromMenory(multiple.getThumbPath()) != null
						&& cacheModule.getObjectFromMenory(multiple.getThumbPath()) != null) {
					bitmap = (Bitmap) cacheModule.getObjectFromMenory(multiple.getThumbPath());
				} else {
					bitmap = BitmapFactory.decodeFile(multiple.getThumbPath(), BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(multiple.getThumbPath(), bitmap);
				}
			} else { // download/uploading
				if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null
						&& cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null) {
					bitmap = (Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString());
				} else {
					bitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231191,
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(mContext.getResources().toString(), bitmap);
				}
				if (multiple.getThumbStatus() != 14
						&& multiple.getThumbStatus() != 12) {
					RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), multiple.getMessageId(), 1, -1);
				}
			}
			RelativeLayout.LayoutParams linparam = getImageLayoutParams(bitmap, false);
			// Puts the image below the read indicator; the params come from getImageLayoutParams
			// with false for this side.
			linparam.addRule(RelativeLayout.BELOW, R.id.chat_item_isread);
			fileView.setImageBitmap(bitmap);
			fileView.setLayoutParams(linparam);
		} else {
			if (cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null
					&& cacheModule.getObjectFromMenory(mContext.getResources().toString()) != null) {
				bitmap = (Bitmap) cacheModule.getObjectFromMenory(mContext.getResources().toString());
			} else {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131231191, BitmapUtils.getBitmapOptions());
				cacheModule.putObjectToMemory(mContext.getResources().toString(), bitmap);
			}
			RelativeLayout.LayoutParams linparam = getImageLayoutParams(bitmap, false);
			linparam.addRule(RelativeLayout.BELOW, R.id.chat_item_isread);
			fileView.setImageBitmap(bitmap);
			fileView.setLayoutParams(linparam);
		}

		// Only file status 12 shows the overlay here; the clamp to 80 and the cover formula match
		// the right-hand side, so height 100 at 40 percent leaves a 60-pixel cover.
		if (multiple.getFileStatus() == 12) {
			int height = fileView.getLayoutParams().height;
			if (height < 80) {
				height = 80;
			}
			int progress = multiple.getProgressPercent();
			if (progress == 0) {
				imageProgressBarCover.getLayoutParams().height = height;
			}
			imageProgressBar.getLayoutParams().height = height;
			imageProgressBarText.setText(String.valueOf(progress) + "%");
			imageProgressBarCover.getLayoutParams().height = height - (int) (float) (height * (progress / 100.0));
			imageProgressBar.setVisibility(View.VISIBLE);
		} else {
			imageProgressBar.setVisibility(View.GONE);
		}
		// Same bold-or-normal rule for ids starting with "CEPH", applied to the left send time.
		if (multiple.getFileId() != null && multiple.getFileId().startsWith("CEPH")) {
			sendTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else {
			sendTime.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		}
	}
}
