/*
 * Renders a location message row as a map thumbnail, using the right-hand layout for direction 0
 * or 2 and the left-hand one otherwise. Thumbnails decoded from the message's thumb path go into
 * the CacheModule memory cache as SoftReference entries keyed by that path. The default preview
 * bitmap is cached directly under its resource id. When the thumbnail file is not there yet, the
 * row shows the default preview and asks the main listener to download it, unless the thumb status
 * is 14 or 12. Both sides attach the inherited locationOnClickListener and set the time label's
 * typeface from the file id.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;

import java.lang.ref.SoftReference;

public class LocationItemHolder extends AbsMessageItemHolder {
	
	/**
	 * Obtained in initView, so displayItemView relies on initView having run first.
	 */
	private CacheModule cacheModule;

	@Override
	public View initView(Activity context, MessageAdapter adapter) {
		this.mContext = context;
		this.mAdapter = adapter;
		type = 9;
		cacheModule = CacheModule.getInstance();
		convertView = View.inflate(context, R.layout.chatting_item_location,
				null);
		initView(convertView, R.id.chatting_location_right,
				R.id.chatting_location_left);
		return convertView;
	}

	/**
	 * Runs the inherited binding, then sends direction 0 and 2 to the right layout and every other
	 * direction to the left.
	 */
	@Override
	public void displayItemView(Activity context, Object message, int id,
			int position, int type, boolean isFirst) {
		super.displayItemView(context, message, id, position, type, isFirst);
		if ((mMsg.getDirection() != 0)
				&& (mMsg.getDirection() != 2)) {
			setUpLeftLocation(mMsg, mLeftView);
		} else {
			setUpRightLocation(mMsg, mRightView);
		}
	}

	/**
	 * Binds the right bubble in order: the thumbnail or placeholder, then the sent and inbox
	 * status icons, then the click listener and the time typeface.
	 */
	public void setUpRightLocation(MessageBase messageBase, View view) {
		MessageMultiple multipleMsg = (MessageMultiple) messageBase;
		final View bubbleView = view.findViewById(R.id.bubble_location);
		showView(view, bubbleView, null, null,messageBase);
		view.findViewById(R.id.touch_name);
		ImageView thumbimageView = (ImageView) view
				.findViewById(R.id.thumbImageView_touch);
		ImageView messageSend = view.findViewById(R.id.status);
		ImageView cephFailed = view.findViewById(R.id.iv_fail);
		ImageView inboxTick = view.findViewById(R.id.inboxTick);
		TextView inboxTime = view.findViewById(R.id.timeInbox);
		ImageView inboxViewFailed = view.findViewById(R.id.imgIdInboxFailed);
		if (multipleMsg != null
				&& !LocalStringUtils.isEmpty(multipleMsg.getThumbPath())) {
			if (multipleMsg.isThumbExists()) {

				Bitmap bitmap;
				// A cache hit needs both an entry and a referent the garbage collector has not
				// cleared. Otherwise the file is decoded again and the entry replaced. The cast
				// assumes that entries stored under a thumb path are SoftReference<Bitmap>.
				if (cacheModule.getObjectFromMenory(multipleMsg
						.getThumbPath()) != null
						&& ((SoftReference<Bitmap>) cacheModule
								.getObjectFromMenory(multipleMsg.getThumbPath()))
								.get() != null) {
					bitmap = ((SoftReference<Bitmap>) cacheModule
							.getObjectFromMenory(multipleMsg.getThumbPath()))
							.get();
				} else {
					// If decoding fails, a SoftReference to null is cached. The check above treats
					// that as a miss, so the next bind tries the file again.
					bitmap = BitmapFactory.decodeFile(
							multipleMsg.getThumbPath(),
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(multipleMsg.getThumbPath(),
							new SoftReference<Bitmap>(bitmap));
				}

				// A null bitmap falls back to the default preview drawable.
				if (bitmap != null) {
					thumbimageView.setImageBitmap(bitmap);
				} else {
					thumbimageView
							.setImageResource(R.drawable.default_map_preview);
				}

			} else {
				// The default preview is cached under its resource id as a string, apart from
				// other rows' placeholders, and is shown in the image view until the thumbnail
				// is ready.
				if (cacheModule.getObjectFromMenory(String
						.valueOf(R.drawable.default_map_preview)) != null) {
					thumbimageView.setImageBitmap((Bitmap) cacheModule
							.getObjectFromMenory(String.valueOf(R.drawable.default_map_preview)));
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.default_map_preview,
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(String
							.valueOf(R.drawable.default_map_preview), bitmap);
					thumbimageView.setImageBitmap(bitmap);
				}
				// The download is requested with mSession's id on every bind while the thumb
				// status is neither 14 nor 12.
				if (multipleMsg.getThumbStatus() != 14
						&& multipleMsg.getThumbStatus() != 12) {
					RcsAppContext.instance.getMainListener()
							.downloadMsgFile(mSession.getSessionId(),
									multipleMsg.getMessageId(), 1, -1);
				}
			}
		} else {
			// With no thumb path at all, only the drawable placeholder is shown and no download is
			// requested.
			thumbimageView.setImageResource(R.drawable.default_map_preview);
		}

		messageStatus(multipleMsg, messageSend, cephFailed);
		messageStatusInbox(multipleMsg, inboxTick, inboxTime, inboxViewFailed);			

		bubbleView.setOnClickListener(locationOnClickListener);		
		
		// Only files whose id starts with "CEPH" get a bold time label. Views are reused, so the
		// typeface is reset to normal for other files.
		if(multipleMsg.getFileId() != null && multipleMsg.getFileId().startsWith("CEPH")) {
			inboxTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else {
			inboxTime.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		}
		
	}

	/**
	 * Uses the same thumbnail and cache rules as the right side. It also shows the nickname views
	 * and fills only the inbox time, which it does before the thumbnail.
	 */
	public void setUpLeftLocation(MessageBase messageBase, View view) {
		MessageMultiple multipleMsg = (MessageMultiple) messageBase;
		View bubbleView = view.findViewById(R.id.bubble_location_left);
		TextView nicknameExt = view.findViewById(R.id.nickname_ext);
		TextView nickname = view.findViewById(R.id.nickname_touch);
		showView(view, bubbleView, nickname, nicknameExt,messageBase);
		view.findViewById(R.id.touch_name_left);
		ImageView thumbimageView = (ImageView) view
				.findViewById(R.id.thumbImageView_touch_left);
		TextView inboxTime = view.findViewById(R.id.timeInbox);
		messageTimeInbox(messageBase, inboxTime);
		 
		if (multipleMsg != null
				&& !LocalStringUtils.isEmpty(multipleMsg.getThumbPath())) {
			if (multipleMsg.isThumbExists()) {
				Bitmap bitmap;
				if (cacheModule.getObjectFromMenory(multipleMsg
						.getThumbPath()) != null
						&& ((SoftReference<Bitmap>) cacheModule
								.getObjectFromMenory(multipleMsg.getThumbPath()))
								.get() != null) {
					bitmap = ((SoftReference<Bitmap>) cacheModule
							.getObjectFromMenory(multipleMsg.getThumbPath()))
							.get();
				} else {
					bitmap = BitmapFactory.decodeFile(
							multipleMsg.getThumbPath(),
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(multipleMsg.getThumbPath(),
							new SoftReference<Bitmap>(bitmap));
				}

				if (bitmap != null) {
					thumbimageView.setImageBitmap(bitmap);
				} else {
					thumbimageView
							.setImageResource(R.drawable.default_map_preview);
				}

			} else {
				if (cacheModule.getObjectFromMenory(String
						.valueOf(R.drawable.default_map_preview)) != null) {
					thumbimageView.setImageBitmap((Bitmap) cacheModule
							.getObjectFromMenory(String.valueOf(R.drawable.default_map_preview)));
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(
							mContext.getResources(),
							R.drawable.default_map_preview,
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(String
							.valueOf(R.drawable.default_map_preview), bitmap);
					thumbimageView.setImageBitmap(bitmap);
				}
				if (multipleMsg.getThumbStatus() != 14
						&& multipleMsg.getThumbStatus() != 12) {
					RcsAppContext.instance.getMainListener()
							.downloadMsgFile(mSession.getSessionId(),
									multipleMsg.getMessageId(), 1, -1);
				}
			}
		} else {
			thumbimageView.setImageResource(R.drawable.default_map_preview);
		}

		// Both the whole row and the bubble get the listener here, whereas the right side sets it
		// only on the bubble.
		view.setOnClickListener(locationOnClickListener);
		bubbleView.setOnClickListener(locationOnClickListener);
		
		if(multipleMsg.getFileId() != null && multipleMsg.getFileId().startsWith("CEPH")) {
			inboxTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		} else {
			inboxTime.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		}
		
	}
	@Override
	public boolean need2Refresh(Object item) {
		return true;
	}
}
