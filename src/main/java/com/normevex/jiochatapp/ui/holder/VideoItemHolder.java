/*
 * Renders a video message as a thumbnail bubble, on the right for direction 0 or 2 and on the left
 * otherwise. Thumbnails come from the CacheModule keyed by file path and are decoded from disk on
 * a miss. They fall back to a bundled drawable when missing, unreadable or when storage permission
 * is lacking. Each side then shows either a progress bar with a cancel button or a resting state
 * with duration or file size and a play or download icon. Click listeners are attached last,
 * because some depend on which icons ended up visible, and on the left a status 11 message whose
 * file exists is saved as status 13.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class VideoItemHolder extends AbsMessageItemHolder {
	
	private CacheModule cacheModule;

	public VideoItemHolder() {
		super();
	}

	@Override
	public View initView(final Activity context, final MessageAdapter adapter) {
		mContext = context;
		mAdapter = adapter;
		this.type = 5;
		// CacheModule.getInstance supplies the cache; its entries here are keyed by thumbnail path
		// or by the name default_video_image.
		cacheModule = CacheModule.getInstance();
		convertView = View.inflate(context, R.layout.jc_chat_view_new_video,
				null);
		initView(convertView, R.id.videoview_leftview, R.id.videoview_rightview);
		return convertView;
	}

	@Override
	public void displayItemView(final Activity context, final Object curItem,
	                            final int position, final int preType, final int nextType,
	                            final boolean isLastItem) {
		super.displayItemView(context, curItem, position, preType, nextType,
		                      isLastItem);
		if (mMsg.getDirection() == 0
		    || mMsg.getDirection() == 2) {
			setUpRightVideo(mMsg, mRightView);
		} else {
			setUpLeftVideo(mMsg, mLeftView);
		}
	}

	@Override
	public boolean need2Refresh(final Object curItem) {
		return true;
	}

	private static String formatDuration(MessageMultiple videoMsg) {
		// Duration is in milliseconds, and seconds are the remainder after whole minutes: 125000
		// gives 2:05, and 3725000 gives 62:05, since minutes are not folded into hours. Zero or
		// negative durations return null, and callers then leave the duration hidden.
		long l = videoMsg.getMediaDuration();

		if (l > 0) {
			return String.format(
			        "%d:%02d",
			        TimeUnit.MILLISECONDS.toMinutes(l),
			        TimeUnit.MILLISECONDS.toSeconds(l)
			                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
			                        .toMinutes(l)));
		}
		return null;
	}

	public void setUpRightVideo(final MessageBase message, final View rootView) {
		MessageMultiple videoMsg = (MessageMultiple) message;
		View container = rootView.findViewById(R.id.jc_chat_video_bubble_send);
		showView(rootView, container, null, null, message);
		ImageView video_image = (ImageView) rootView
		        .findViewById(R.id.jc_chat_video_image_send);
		ImageView right_status_view = (ImageView) rootView
		        .findViewById(R.id.chat_txt_status_icon);
		ImageView right_status_extra = (ImageView) rootView
		        .findViewById(R.id.chat_txt_status_icon_extra);
		ImageView item_displaytime_right_icon = (ImageView) rootView
		        .findViewById(R.id.chat_txt_right_icon);
		TextView right_item_displaytime_send = (TextView) rootView
		        .findViewById(R.id.item_displaytime_left);
		ImageView right_status_extra_icon = (ImageView) rootView
		        .findViewById(R.id.chat_txt_right_icon_extra);
		ProgressBar right_progress = (ProgressBar) rootView
		        .findViewById(R.id.jc_chat_video_progress_right);
		ImageView right_cancel = (ImageView) rootView
		        .findViewById(R.id.jc_chat_video_cancel_right);
		TextView time_info = (TextView) rootView
		        .findViewById(R.id.video_time_info);
		ImageView video_play = (ImageView) rootView
                .findViewById(R.id.jc_chat_video_play);

		// Duration and play icon start hidden, and only the branches below that find a usable
		// duration show them again.
		time_info.setVisibility(View.GONE);
		video_play.setVisibility(View.GONE);

		if (!LocalStringUtils.isEmpty(videoMsg.getThumbPath())) {
			Bitmap bm = null;
			// A cached thumbnail is used only with read permission. Without it, the cached
			// default_video_image entry is used, and if that entry is empty as well, the null
			// check below decodes the default drawable.
			if (cacheModule.getObjectFromMenory(videoMsg.getThumbPath()) != null) {
				if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
					bm = (Bitmap) cacheModule
							.getObjectFromMenory(videoMsg.getThumbPath());
				} else {
					bm = (Bitmap) cacheModule
							.getObjectFromMenory("default_video_image");
				}
			} else {
				if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
					// On a miss the file is decoded and the result cached under its path; a failed
					// decode yields null, which the check below replaces.
					bm = BitmapFactory.decodeFile(videoMsg.getThumbPath(),
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(videoMsg.getThumbPath(), bm);
				} else {
					bm = BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.jc_chat_video_thumb_default,
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(
							"default_video_image", bm);
				}
			}

			// A thumbnail that can't be read shows the default video thumbnail.
			if (bm == null) {
				bm = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.jc_chat_video_thumb_default);
			}
			video_image.setImageBitmap(bm);
			video_image.setLayoutParams(getImageLayoutParams(bm, true));
		}
		// Message status 5 or file status 12 shows progress and a cancel button in place of the
		// status icon and time.
		if (videoMsg.getMsgStatus() == 5
		        || videoMsg.getFileStatus() == 12) {
			right_status_view.setVisibility(View.GONE);
			item_displaytime_right_icon.setVisibility(View.GONE);
			right_cancel.setVisibility(View.VISIBLE);
			right_progress.setVisibility(View.VISIBLE);
			right_progress.setProgress(videoMsg.getProgressPercent());
			right_item_displaytime_send.setVisibility(View.GONE);
		} else {
			right_status_view.setVisibility(View.VISIBLE);
			right_item_displaytime_send.setVisibility(View.VISIBLE);
			if ((videoMsg.getFileStatus() == 13)) {
				String durationString = formatDuration(videoMsg);
				if(durationString != null) {
					time_info.setText(durationString);
					time_info.setVisibility(View.VISIBLE);
					video_play.setVisibility(View.VISIBLE);
				}
			} else if (videoMsg.getFileStatus() == 10
					&& (videoMsg.getMsgStatus() == 6
					|| videoMsg.getMsgStatus() == 1
					|| videoMsg.getMsgStatus() == 2)) {
				// File status 10 with message status 6, 1 or 2 shows the duration only if the
				// local video file is still on disk.
				String filePath = videoMsg.getFilePath();
				if(!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					// An exception from the file check is logged and the duration stays hidden.
					try {
						if(file.exists()) {
							String durationString = formatDuration(videoMsg);
							if(durationString != null) {
								time_info.setText(durationString);
								time_info.setVisibility(View.VISIBLE);
								video_play.setVisibility(View.VISIBLE);
							}
						}
						
					} catch (Exception e) {
						FinLog.logException(e);
					}
				}
			}
			messageStatus(videoMsg, right_status_view, right_status_extra);
			messageStatusInbox(videoMsg, item_displaytime_right_icon,
			                   right_item_displaytime_send, right_status_extra_icon);

			right_progress.setVisibility(View.GONE);
			right_cancel.setVisibility(View.GONE);
		}
		// This runs after messageStatus, so the extra status icon stays hidden whatever that call
		// set.
		right_status_extra.setVisibility(View.GONE);
		container.setOnClickListener(videoOnClickListener);

		right_cancel.setTag(message);
		right_cancel.setOnClickListener(mCancelSendListener);
		if (videoMsg.getFileId() != null) {
			videoMsg.getFileId().startsWith("CEPH");
		}

	}

	public void setUpLeftVideo(final MessageBase message, final View rootView) {
		MessageMultiple videoMsg = (MessageMultiple) message;
		View container = rootView
		        .findViewById(R.id.jc_chat_video_bubble_receive);
		TextView time = (TextView) rootView
		        .findViewById(R.id.conversation_list_time_tip);
		TextView groupmeb = (TextView) rootView
		        .findViewById(R.id.conversation_list_top_tip_recv);
		ImageView iv_video = (ImageView) rootView
		        .findViewById(R.id.jc_chat_video_image_receive);
		ProgressBar pb_progress = (ProgressBar) rootView
		        .findViewById(R.id.jc_chat_video_progress_left);
		ImageView cancel = (ImageView) rootView
		        .findViewById(R.id.jc_chat_video_cancel_left);
		TextView time_info = (TextView) rootView
		        .findViewById(R.id.video_time_info);
		TextView item_displaytime_left = (TextView) rootView
		        .findViewById(R.id.item_displaytime_left);
		ImageView video_play = (ImageView) rootView
                .findViewById(R.id.jc_chat_video_play);
		ImageView download_icon = (ImageView) rootView
		        .findViewById(R.id.jc_chat_video_download);
		showView(rootView, container, time, groupmeb, message);

		// Duration, play and download icons start hidden on each bind; the branches below and
		// updateFileState show the ones that apply.
		time_info.setVisibility(View.GONE);
		video_play.setVisibility(View.GONE);
		download_icon.setVisibility(View.GONE);

		if (!LocalStringUtils.isEmpty(videoMsg.getThumbPath())) {
			Bitmap bm = null;
			// Only a thumbnail file that exists on disk goes through the permission-aware cache
			// lookup, and its default drawable is chat_thumbnail rather than the
			// jc_chat_video_thumb_default used on the right side.
			if (new File(videoMsg.getThumbPath()).exists()) {
				if (cacheModule.getObjectFromMenory(videoMsg.getThumbPath()) != null) {
					if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
						bm = (Bitmap) cacheModule
								.getObjectFromMenory(videoMsg.getThumbPath());
					} else {
						bm = (Bitmap) cacheModule
								.getObjectFromMenory("default_video_image");
					}
				} else {
					if (PermissionUtils.checkReadExternalStoragePermission(mContext)) {
						bm = BitmapFactory.decodeFile(videoMsg.getThumbPath(),
								BitmapUtils.getBitmapOptions());
						cacheModule.putObjectToMemory(videoMsg.getThumbPath(), bm);
					} else {
						bm = BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.chat_thumbnail,
								BitmapUtils.getBitmapOptions());
						cacheModule.putObjectToMemory("default_video_image", bm);
					}
				}

			} else {
				// With no file on disk the placeholder is set first. The cache may still hold a
				// bitmap for this path, and decoding the missing file gives null.
				iv_video.setImageResource(R.drawable.chat_thumbnail);
				if (cacheModule.getObjectFromMenory(videoMsg
						.getThumbPath()) != null) {
					bm = (Bitmap) cacheModule.getObjectFromMenory(videoMsg
							.getThumbPath());
				} else {
					bm = BitmapFactory.decodeFile(videoMsg.getThumbPath(),
							BitmapUtils.getBitmapOptions());
					cacheModule.putObjectToMemory(videoMsg
							.getThumbPath(), bm);
				}
			}

			if (bm == null) {
				iv_video.setImageResource(R.drawable.chat_thumbnail);
				// Request the thumbnail download unless it is already present or failed
				if (RcsAppContext.instance.getMainListener() != null
						&& mSession != null) {
					// The request also needs a main listener and a session, and the call passes
					// the session id, the message id, 1 and -1.
					if (videoMsg.getThumbStatus() != 14 &&
							videoMsg.getThumbStatus() != 12) {
						RcsAppContext.instance.getMainListener()
								.downloadMsgFile(mSession.getSessionId(),
										videoMsg.getMessageId(), 1, -1);
					}
				}
			}
			// A missing or unreadable thumbnail shows the default one, so getImageLayoutParams
			// always gets a non-null bitmap.
			if (bm == null) {
				bm = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.chat_thumbnail);
			}
			RelativeLayout.LayoutParams params = getImageLayoutParams(bm, false);
			// The image is placed below the time tip, a rule that the right side's layout params
			// do not add.
			params.addRule(RelativeLayout.BELOW, R.id.conversation_list_time_tip);
			iv_video.setImageBitmap(bm);
			iv_video.setLayoutParams(params);
		}

		if (videoMsg.getFileStatus() == 12) {
			pb_progress.setVisibility(View.VISIBLE);
			pb_progress.setProgress(videoMsg.getProgressPercent());
			cancel.setVisibility(View.VISIBLE);
			item_displaytime_left.setVisibility(View.GONE);
		} else {
			time_info.setVisibility(View.GONE);
			pb_progress.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			item_displaytime_left.setVisibility(View.VISIBLE);
			messageTimeInbox(message, item_displaytime_left);
			// File size is formatted in binary units with at most one decimal place: 1023 gives
			// 1023B, 1536 gives 1.5KB, and 5242880 gives 5MB. The decimal separator follows the
			// default locale, so 1536 may show as 1,5KB.
			int size = videoMsg.getFileSize();
			double fileSize = size;
			String sizeString = "";
			NumberFormat formatter = NumberFormat.getNumberInstance();
			formatter.setMaximumFractionDigits(1);
			if (size < 1024) {
				sizeString = size + "B";
			} else if (size < 1024 * 1024) {
				sizeString = formatter.format(fileSize / 1024) + "KB";
			} else if (size < 1024 * 1024 * 1024) {
				sizeString = formatter.format(fileSize / 1024 / 1024) + "MB";
			} else {
				sizeString = formatter.format(fileSize / 1024 / 1024 / 1024)
						+ "GB";
			}
			// The size is what time_info shows next to a download icon when the file is missing;
			// updateFileState replaces it with the duration when the file exists and has one.
			time_info.setText(sizeString);
			FinLog.d("VideoItemHolder", "setUpLeftVideo:: videoMsg:getMessageId:"+videoMsg.getMessageId()+
					" getFileStatus:: "+videoMsg.getFileStatus()+ "getMsgStatus :"+videoMsg.getMsgStatus());
			if (videoMsg.getFileStatus() == 13) {
				String filePath = videoMsg.getFilePath();
				if(!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					updateFileState(file, videoMsg, video_play, download_icon, time_info);
				}
			} else if (videoMsg.getFileStatus() == 10) {
				String filePath = videoMsg.getFilePath();
				if(!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					updateFileState(file, videoMsg, video_play, download_icon, time_info);
				}
			} else if (videoMsg.getFileStatus() == 11) {
				String filePath = videoMsg.getFilePath();
				if(!TextUtils.isEmpty(filePath)) {
					File file = new File(filePath);
					if(file.exists()) {
						updateFileState(file, videoMsg, video_play, download_icon, time_info);
						// Saving status 13 means later binds take the first branch instead of
						// reaching this one.
						videoMsg.setFileStatus(13);
						RcsAppContext.instance.getChatMessageManager().updateMessage(videoMsg, mSession.getSessionId());
					} else {
						// A missing file, like an empty path below, shows the size with a download
						// icon and no play icon.
						time_info.setVisibility(View.VISIBLE);
						download_icon.setVisibility(View.VISIBLE);
						video_play.setVisibility(View.GONE);
					}
					
				} else {
					time_info.setVisibility(View.VISIBLE);
					download_icon.setVisibility(View.VISIBLE);
					video_play.setVisibility(View.GONE);
				}
				
			}
		}

		// Listeners are set from the final visibility, so this must come after the status
		// branches. Hidden views lose their tag, listener and clickability, so a reused view does
		// not keep them.
		if (download_icon.getVisibility() == View.VISIBLE) {
			download_icon.setClickable(true);
			download_icon.setTag(message);
			download_icon.setOnClickListener(videoOnClickListener);
		} else {
			download_icon.setOnClickListener(null);
			download_icon.setTag(null);
			download_icon.setClickable(false);
		}
		
		if (time_info.getVisibility() == View.VISIBLE) {
			time_info.setClickable(true);
			time_info.setTag(message);
			time_info.setOnClickListener(videoOnClickListener);
		} else {
			time_info.setOnClickListener(null);
			time_info.setTag(null);
			time_info.setClickable(false);
		}
		
		container.setOnClickListener(videoOnClickListener);

		cancel.setTag(message);
		cancel.setOnClickListener(mCancelSendListener);
		if (videoMsg.getFileId() != null) {
			videoMsg.getFileId().startsWith("CEPH");
		}
	}

	/**
	 * Shows the play icon and time text for an existing file, using the duration when
	 * formatDuration returns one and otherwise keeping the text already set; a missing file gets
	 * the download icon instead. When a duration is shown, the download icon is left as the caller
	 * set it.
	 */
	private static void updateFileState(File file, MessageMultiple videoMsg,
			ImageView video_play, ImageView download_icon, TextView time_info) {
		if(file.exists()) {
			String durationString = formatDuration(videoMsg);
			if(durationString != null) {
				video_play.setVisibility(View.VISIBLE);
				time_info.setText(durationString);
				time_info.setVisibility(View.VISIBLE);
			}
			else {
				time_info.setVisibility(View.VISIBLE);
				download_icon.setVisibility(View.GONE);
				video_play.setVisibility(View.VISIBLE);
			}
		} else {
			time_info.setVisibility(View.VISIBLE);
			download_icon.setVisibility(View.VISIBLE);
			video_play.setVisibility(View.GONE);
		}
					
	}

}
