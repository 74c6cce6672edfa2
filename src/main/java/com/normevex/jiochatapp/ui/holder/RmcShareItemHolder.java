/*
 * Binds a shared-story message to one chat row, with an optional image and a title, on the left or
 * right side by direction. Each side first sizes a layout from the screen width, then calls
 * loadStoryImage to choose a bitmap. That bitmap is either a decoded file kept as a SoftReference
 * in CacheModule, or a decoded resource used when read-storage permission is missing or the image
 * is not yet available. In the not-yet-available case it may also request a file download. Decoded
 * bitmaps go into the CacheModule singleton fetched in initView, so later binds reuse them.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.bitmap.BitmapUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.lang.ref.SoftReference;
import com.normevex.jiochatapp.R;

public class RmcShareItemHolder extends AbsMessageItemHolder {
	/**
	 * Set in initView. loadStoryImage dereferences it, so initView must run before any bind that
	 * has an image.
	 */
	private CacheModule cacheModule;
	@Override
	public View initView(Activity activity, MessageAdapter triggerMsgAdapter) {
		this.mContext = activity;
		this.mAdapter = triggerMsgAdapter;
		// Type 21 marks this holder, and a new row is inflated each time this is called.
		type = 21;
		cacheModule = CacheModule.getInstance();
		convertView = View.inflate(mContext, R.layout.layout_contact_picker_item, null);
		initView(convertView, 2131364505, 2131364556);
		return convertView;
	}
	@Override
	public boolean need2Refresh(Object param) {
		return true;
	}
	@Override
	public void displayItemView(Activity activity, Object data, int position, int nums, int length, boolean isSingleMode) {
		super.displayItemView(activity, data, position, nums, length, isSingleMode);
		// Direction 0 or 2 uses the right view, and any other value uses the left view.
		if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
			setUpLeftView(mMsg, mLeftView);
		} else {
			setUpRightView(mMsg, mRightView);
		}
	}
	/**
	 * Binds the right side. Here the colour and the image container are the inner non-default
	 * layout, while the outer layout only gets its width.
	 */
	public void setUpRightView(MessageBase msg, View convert) {
		MessageShareStory mmsg = (MessageShareStory) msg;
		View storyView = convert.findViewById(R.id.story_view);
		showView(convert, storyView, null, null, msg);
		ImageView imSendingIv = convert.findViewById(R.id.im_sending_iv);
		ImageView imSendFailedIv = convert.findViewById(R.id.im_send_failed_iv);
		ImageView imSendSuccssIv = convert.findViewById(R.id.im_send_succss_iv);
		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		ImageView readIV = convert.findViewById(R.id.read_iv);
		ImageView storyImage = convert.findViewById(R.id.story_image);
		LinearLayout storyNonDefaultImageLayout = convert.findViewById(R.id.story_non_default_image_layout);
		TextView storyTitleTv = convert.findViewById(R.id.rmc_share_item_holder_story_title_tv);
		LinearLayout storyOuterLy = convert.findViewById(R.id.story_outer_ly);
		// The right side takes half the screen width, for example 540 px on a 1080 px screen.
		setSideWidth(storyOuterLy, true);
		// The colour is reapplied on every bind because applyBitmapToImage makes this layout
		// transparent. Without this, a recycled row that once showed a file image would stay
		// transparent.
		storyNonDefaultImageLayout.setBackgroundColor(mContext.getResources().getColor(R.color.jio_text_color));
		loadStoryImage(storyNonDefaultImageLayout, storyImage, mmsg);
		// With an empty title the view is cleared, so a recycled row does not show an older
		// title.
		if (!TextUtils.isEmpty(mmsg.getmStoryTitle())) {
			storyTitleTv.setText(mmsg.getmStoryTitle());
		} else {
			storyTitleTv.setText("");
		}
		// Send state first, then success, time and read marks, as on the other right-side holders.
		messageStatus(mmsg, imSendingIv, imSendFailedIv);
		messageStatusInbox(mmsg, imSendSuccssIv, defaultTime, readIV);
		// Clicks go to the shared cellClickListener. applyScaledBitmap also puts it on the image
		// itself.
		storyView.setOnClickListener(cellClickListener);
	}
	public void setUpLeftView(MessageBase msg, View convert) {
		MessageShareStory message = (MessageShareStory) msg;
		View storyView = convert.findViewById(R.id.rmc_share_item_holder_story_view);
		TextView leftHeadIcon = convert.findViewById(R.id.left_head_icon);
		TextView texRightButton = convert.findViewById(R.id.tex_right_button);
		// The head icon and button views are passed to showView only on this side.
		showView(convert, storyView, leftHeadIcon, texRightButton, msg);
		TextView defaultTime = convert.findViewById(R.id.file_item_holder_time);
		messageTimeInbox(msg, defaultTime);
		LinearLayout storyLeftLy = convert.findViewById(R.id.story_left_ly);
		// The left side takes the width minus a quarter of it, for example 1080 - 270 = 810 px.
		// With an odd width such as 1081 it gives 1081 - 270 = 811.
		setSideWidth(storyLeftLy, false);
		ImageView storyImage = convert.findViewById(R.id.rmc_share_item_holder_story_image);
		LinearLayout storyOuterLy = convert.findViewById(R.id.rmc_share_item_holder_story_outer_ly);
		TextView storyTitleTv = convert.findViewById(R.id.story_title_tv);
		// Here both the colour and the image go to the outer story layout.
		storyOuterLy.setBackgroundColor(mContext.getResources().getColor(2131099936));
		loadStoryImage(storyOuterLy, storyImage, message);
		if (!TextUtils.isEmpty(message.getmStoryTitle())) {
			storyTitleTv.setText(message.getmStoryTitle());
		} else {
			storyTitleTv.setText("");
		}
		storyView.setOnClickListener(cellClickListener);
	}
	/**
	 * isRight picks half the width. Otherwise the width minus its integer quarter is used.
	 */
	private void setSideWidth(LinearLayout ll, boolean isRight) {
		ViewGroup.LayoutParams params = ll.getLayoutParams();
		if (isRight) {
			params.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
		} else {
			params.width = mContext.getResources().getDisplayMetrics().widthPixels - (mContext.getResources().getDisplayMetrics().widthPixels / 4);
		}
		ll.setLayoutParams(params);
	}
	/**
	 * Applied to a decoded file bitmap. The container becomes full width, wrap height and
	 * transparent. The image gets a fixed 220 by 360 dp box whatever the bitmap's aspect ratio.
	 */
	private void applyBitmapToImage(LinearLayout ll, ImageView iv, Bitmap bitmap) {
		LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ll.getLayoutParams());
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ll.setLayoutParams(layoutParams);
		ll.setBackgroundColor(0x00000000);
		LinearLayout.LayoutParams layoutParams2 = ((LinearLayout.LayoutParams) iv.getLayoutParams());
		layoutParams2.width = DipPixUtil.dip2px(mContext, 220f);
		layoutParams2.height = DipPixUtil.dip2px(mContext, 360f);
		iv.setLayoutParams(layoutParams2);
		iv.setImageBitmap(bitmap);
	}
	/**
	 * Keeps the bitmap's aspect ratio in integer math: the container is half the screen wide and
	 * the image a quarter, each with height equal to width times bitmap height over bitmap width.
	 * On a 1080 px screen with a 400x300 bitmap, the container is 540x405 and the image 270x202,
	 * since 202.5 is truncated.
	 */
	private void applyScaledBitmap(LinearLayout ll, ImageView iv, Bitmap bitmap) {
		LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ll.getLayoutParams());
		LinearLayout.LayoutParams layoutParams2 = ((LinearLayout.LayoutParams) iv.getLayoutParams());
		layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
		layoutParams.height = (layoutParams.width * bitmap.getHeight()) / bitmap.getWidth();
		ll.setLayoutParams(layoutParams);
		layoutParams2.width = mContext.getResources().getDisplayMetrics().widthPixels / 4;
		layoutParams2.height = (layoutParams2.width * bitmap.getHeight()) / bitmap.getWidth();
		iv.setLayoutParams(layoutParams2);
		iv.setImageBitmap(bitmap);
		iv.setOnClickListener(cellClickListener);
	}
	/**
	 * Makes both views visible when the message has an image, and returns right after applying a
	 * bitmap. If no bitmap results, the views stay visible with whatever they held before. Without
	 * an image, both views are cleared and hidden.
	 */
	private void loadStoryImage(LinearLayout ll, ImageView iv, MessageShareStory message) {
		Bitmap coverBitmap;
		if (message.hasImage()) {
			iv.setVisibility(View.VISIBLE);
			ll.setVisibility(View.VISIBLE);
			if (message.isImageAvaliable()) {
				Bitmap medaiBitmap;
				// The path's cache entry holds a SoftReference, so both the entry and its referent
				// are checked, because the garbage collector may have cleared the referent.
				if ((cacheModule.getObjectFromMenory(message.getmImagePath()) != null) && (((SoftReference) cacheModule.getObjectFromMenory(message.getmImagePath())).get() != null)) {
					medaiBitmap = (Bitmap) ((SoftReference) cacheModule.getObjectFromMenory(message.getmImagePath())).get();
				} else if (!PermissionUtils.checkReadExternalStoragePermission(mContext)) {
					if (cacheModule.getObjectFromMenory(String.valueOf(2131233927)) != null) {
						medaiBitmap = (Bitmap) cacheModule.getObjectFromMenory(String.valueOf(2131233927));
					} else {
						medaiBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131233927, BitmapUtils.getBitmapOptions());
						cacheModule.putObjectToMemory(String.valueOf(2131233927), medaiBitmap);
					}
				} else {
					// A null decode result is still cached. Its SoftReference returns null, so the
					// check above fails again and the next bind retries the decode.
					medaiBitmap = BitmapFactory.decodeFile(message.getmImagePath(), BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(message.getmImagePath(), new SoftReference<Bitmap>(medaiBitmap));
				}
				if (medaiBitmap != null) {
					applyBitmapToImage(ll, iv, medaiBitmap);
					return;
				}
			} else {
				// The image is not available yet, so the same resource bitmap is shown through
				// applyScaledBitmap.
				if (cacheModule.getObjectFromMenory(String.valueOf(2131233927)) != null) {
					coverBitmap = (Bitmap) cacheModule.getObjectFromMenory(String.valueOf(2131233927));
				} else {
					coverBitmap = BitmapFactory.decodeResource(mContext.getResources(), 2131233927, BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(String.valueOf(2131233927), coverBitmap);
				}
				// Thumb statuses 12 and 14 skip the request. Any other status asks the main
				// listener, on every bind, to download the message file for this session with the
				// fixed arguments 1 and -1.
				if ((message.getThumbStatus() != 14) && (message.getThumbStatus() != 12)) {
					RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), message.getMessageId(), 1, -1);
				}
				if (coverBitmap != null) {
					applyScaledBitmap(ll, iv, coverBitmap);
					return;
				}
			}
		} else {
			iv.setImageBitmap(null);
			iv.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		}
	}
}
