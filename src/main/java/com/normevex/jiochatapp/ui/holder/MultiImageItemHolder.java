/*
 * Renders a message that carries several images as one row: the first image's thumbnail, a badge
 * with the number of images, an optional caption, and transfer progress. displayItemView binds the
 * base row and then picks the left or right setup by direction; directions 0 and 2 go to the right
 * side. Both setups share imageCache, a CacheModule instance. Thumbnails are cached under their
 * file path, and the default-avatar placeholder is cached under the toString of the Resources
 * object. A thumbnail file that is missing leads to a download request unless the thumb status is
 * 12 or 14. Captions longer than 5000 characters after trimming are cut and shown with an
 * underlined blue marker. The right side also shows send progress as an overlay sized to the image
 * height.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.chat.MessageImages;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.utils.CacheModule;

import java.io.File;

public class MultiImageItemHolder extends AbsMessageItemHolder {
    /**
     * Set in initView, so initView has to run before any display call uses the cache.
     */
    private CacheModule imageCache;

    @Override
    public View initView(Activity mContext, MessageAdapter mAdapter) {
        this.mContext = mContext;
        this.mAdapter = mAdapter;
        this.type = 10;
        imageCache = CacheModule.getInstance();
        convertView = View.inflate(mContext, R.layout.item_chat_multi_image, null);
        initView(convertView, R.id.msg_left_content_image, R.id.msg_right_content_image);

        return convertView;
    }

    @Override
    public boolean need2Refresh(Object holder) {
        return true;
    }

    @Override
    public void displayItemView(Activity mActivity, Object holder,
                                int firstVisibleItem, int visibleItemCount, int totalItemCount,
                                boolean scrollStateFlag) {
        super.displayItemView(mActivity, holder, firstVisibleItem, visibleItemCount, totalItemCount, scrollStateFlag);

        // Directions other than 0 and 2 are drawn on the left; 0 and 2 are drawn on the right.
        if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
            setUpLeftMultiImage(mMsg, mLeftView);
        } else {
            setUpRightMultiImage(mMsg, mRightView);
        }

    }

    /**
     * Binds the left side in this order: caption, thumbnail or placeholder, then download
     * progress. The message must be a MessageImages, because it is cast without a check.
     */
    public void setUpLeftMultiImage(MessageBase msg, View view) {
        MessageImages messageImages = (MessageImages) msg;
        Bitmap bitmap = null;
        View imgContainer = view.findViewById(R.id.msg_left_bg_linear_image);
        showView(view, imgContainer, ((TextView) view.findViewById(R.id.msg_left_content)),
                ((TextView) view.findViewById(R.id.inbox_title)), msg);
        TextView mTextInImage = ((TextView) view.findViewById(R.id.msg_left_content_image_msg));
        TextView mEllips = view.findViewById(R.id.msg_left_content_image_msg_ellips);
        TextView bubble_text = view.findViewById(R.id.buble_text);

        ImageView msgImg = view.findViewById(R.id.msg_left_image);
        ProgressBar pgbar = view.findViewById(R.id.pgb_loading_img);

        // imageOnClickListener is attached here and cleared again below when the caption is too
        // long.
        imgContainer.setOnClickListener(imageOnClickListener);
        // String.valueOf is needed because setText with an int argument would treat the count as a
        // string resource id.
        bubble_text.setText(String.valueOf(messageImages.getImgInfoCount()));
        messageTimeInbox(msg, (TextView) view.findViewById(R.id.plain_text_date));
        if (!LocalStringUtils.isEmpty(messageImages.getContent())) {
            mTextInImage.setVisibility(View.VISIBLE);
            String body = messageImages.getContent();

            // The length is measured after trimming, but subTextContent receives the untrimmed
            // body. For example, 4995 characters followed by 10 spaces trims to 4995, so that
            // caption is shown in full with no marker.
            if (body.trim().length() > 5000) {
                mEllips.setVisibility(View.VISIBLE);
                mEllips.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mEllips.setTextColor(Color.BLUE);
                body = subTextContent(body, 5000);
                imgContainer.setOnClickListener(null);
                // In the long-caption case the image, the caption and the marker each carry the
                // message as their tag, so any handler that reads getTag can reach it.
                msgImg.setTag(messageImages);
                mTextInImage.setTag(messageImages);
                mEllips.setTag(messageImages);
            } else {
                mEllips.setVisibility(View.GONE);
                msgImg.setTag(messageImages);
                mTextInImage.setClickable(false);
                mEllips.setClickable(false);
            }
            mTextInImage.setText(body);
        } else {
            mTextInImage.setVisibility(View.GONE);
            mEllips.setVisibility(View.GONE);
            msgImg.setTag(messageImages);
        }
        // Only the first image is shown as a thumbnail, and only when at least one image info
        // exists and its thumb path is not empty.
        if (messageImages != null && messageImages.getImgInfos().size() > 0
                && !LocalStringUtils.isEmpty(messageImages.getImgInfos().get(0).getThumbPath())) {
            File file = new File(messageImages.getImgInfos().get(0).getThumbPath());
            if (file.exists()) {
                // On a cache hit the stored bitmap is reused; on a miss the file is decoded with
                // the shared bitmap options and stored under its path.
                if (imageCache.getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath()) != null && imageCache.getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath()) != null) {
                    bitmap = (Bitmap) imageCache
                            .getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath());
                } else {
                    bitmap = BitmapFactory.decodeFile(messageImages.getImgInfos().get(0).getThumbPath(),
                            BitmapUtils.getBitmapOptions());
                    imageCache.putObjectToMemory(messageImages.getImgInfos().get(0).getThumbPath(), bitmap);
                }
            } else {
                // The placeholder key is the toString of the Resources object, not a file path, so
                // one decoded default avatar serves every row that uses those Resources.
                if (imageCache.getObjectFromMenory(mContext.getResources().toString()) != null && imageCache.getObjectFromMenory(mContext.getResources().toString()) != null) {
                    bitmap = (Bitmap) imageCache.getObjectFromMenory(mContext.getResources().toString());
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default_head,
                            BitmapUtils.getBitmapOptions());
                    imageCache.putObjectToMemory(mContext.getResources().toString(), bitmap);
                }

                // A thumbnail download for this message is requested only when the thumb status is
                // neither 14 nor 12.
                if (messageImages.getThumbStatus() != 14 && messageImages.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().downloadMsgFile(mSession.getSessionId(), messageImages.getMessageId(),
                            1, 0);
                }
            }
            msgImg.setImageBitmap(bitmap);
            // The layout params are derived from the chosen bitmap. The left side passes false and
            // the right side passes true, and the image is placed below msg_left_content.
            RelativeLayout.LayoutParams imageLayoutParams = getImageLayoutParams(bitmap, false);
            imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.msg_left_content);
            msgImg.setLayoutParams(imageLayoutParams);
        } else {
            if (imageCache.getObjectFromMenory(mContext.getResources().toString()) != null && imageCache.getObjectFromMenory(mContext.getResources().toString()) != null) {
                bitmap = (Bitmap) imageCache.getObjectFromMenory(mContext.getResources().toString());
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default_head,
                        BitmapUtils.getBitmapOptions());
                imageCache.putObjectToMemory(mContext.getResources().toString(), bitmap);
            }
            msgImg.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams imageLayoutParams = getImageLayoutParams(bitmap, false);
            imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.msg_left_content);
            msgImg.setLayoutParams(imageLayoutParams);
        }

        // For file status 12 the percentage is current size times 100 divided by total length,
        // computed in long. For example, 250 of 1000 gives 25, and a total of 0 gives 0 instead of
        // dividing by zero.
        if (messageImages.getFileStatus() == 12) {
            pgbar.setVisibility(View.VISIBLE);
            int totalsize = messageImages.getTotalLength();
            long currentsize = messageImages.getCurrentSize(messageImages.pos, messageImages.size);
            pgbar.setProgress(totalsize != 0 ? (int) ((currentsize * 100) / totalsize) : 0);
        } else {
            pgbar.setVisibility(View.GONE);
        }

        pgbar.setVisibility(View.GONE);
    }

    /**
     * Binds the right side: caption, thumbnail or placeholder, send-progress overlay, and status
     * icons. The message is cast to MessageImages without a check.
     */
    public void setUpRightMultiImage(MessageBase msg, View view) {
        MessageImages messageImages = (MessageImages) msg;
        TextView textInBubble;
        TextView ellipsView;
        ImageView imageViewPhoto;

        View imgContainer = view.findViewById(R.id.msg_right_bg_linear_image);
        showView(view, imgContainer, null, null, msg);
        View msg_right_progresslayout = view
                .findViewById(R.id.background_layout);
        TextView msg_right_progresstext = (TextView) view
                .findViewById(R.id.msg_right_progress_progressbar);
        TextView msg_right_progresslocation = (TextView) view
                .findViewById(R.id.msg_right_progress_progressbar_location);
        TextView bubble_text = view.findViewById(R.id.buble_text_right);
        textInBubble = view.findViewById(R.id.msg_right_content_image_msg);
        ellipsView = view.findViewById(R.id.msg_right_content_image_msg_ellips);
        imageViewPhoto = view.findViewById(R.id.msg_right_image);
        ImageView msg_right_statue = view.findViewById(R.id.msg_right_statue);

        ImageView msg_right_statue_second = view.findViewById(R.id.msg_right_statue_second);
        ImageView inbox_statue = view.findViewById(R.id.inbox_statue);
        TextView msg_right_name_time = view.findViewById(R.id.plain_text_date);
        ImageView msg_right_unread = view.findViewById(R.id.msg_right_unread);

        Bitmap bitmap = null;
        imgContainer.setOnClickListener(imageOnClickListener);
        // Appending an empty string turns the count into text, so setText does not read it as a
        // resource id.
        bubble_text.setText(messageImages.getImgInfoCount() + "");
        if (LocalStringUtils.isEmpty(messageImages.getContent())) {
            textInBubble.setVisibility(View.GONE);
            ellipsView.setVisibility(View.GONE);
            imageViewPhoto.setTag(messageImages);
        } else {
            String body = messageImages.getContent();
            textInBubble.setVisibility(View.VISIBLE);
            // Long captions follow the same rule as on the left: more than 5000 characters after
            // trimming are cut, the marker is shown, and the container click is removed.
            if (body.trim().length() > 5000) {
                ellipsView.setVisibility(View.VISIBLE);
                ellipsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                ellipsView.setTextColor(Color.BLUE);
                body = subTextContent(body, 5000);
                imgContainer.setOnClickListener(null);
                imageViewPhoto.setTag(messageImages);
                textInBubble.setTag(messageImages);
                ellipsView.setTag(messageImages);

            } else {
                ellipsView.setVisibility(View.GONE);
                imageViewPhoto.setTag(messageImages);
                textInBubble.setClickable(false);
                ellipsView.setClickable(false);
            }
            textInBubble.setText(body);
        }

        if (messageImages != null && messageImages.getImgInfos().size() > 0
                && !LocalStringUtils.isEmpty(messageImages.getImgInfos().get(0).getThumbPath())) {

            File file = new File(messageImages.getImgInfos().get(0).getThumbPath());
            if (file.exists()) {
                // The thumbnail is looked up in the cache by its path, and on a miss it is decoded
                // from the file and stored.
                if (imageCache.getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath()) != null && imageCache.getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath()) != null) {
                    bitmap = (Bitmap) imageCache
                            .getObjectFromMenory(messageImages.getImgInfos().get(0).getThumbPath());
                } else {
                    bitmap = BitmapFactory.decodeFile(messageImages.getImgInfos().get(0).getThumbPath(),
                            BitmapUtils.getBitmapOptions());
                    imageCache.putObjectToMemory(messageImages.getImgInfos().get(0).getThumbPath(), bitmap);
                }
            } else {
                // The download is requested before the placeholder is chosen, and is skipped when
                // the thumb status is 14 or 12.
                if (messageImages.getThumbStatus() != 14 && messageImages.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().downloadMsgFile(
                            mSession.getSessionId(), messageImages.getMessageId(), 1,
                            0);
                }
                if (imageCache.getObjectFromMenory(mContext.getResources().toString()) != null && imageCache.getObjectFromMenory(mContext.getResources().toString()) != null) {
                    bitmap = (Bitmap) imageCache.getObjectFromMenory(mContext.getResources().toString());
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default_head,
                            BitmapUtils.getBitmapOptions());
                    imageCache.putObjectToMemory(mContext.getResources().toString(), bitmap);
                }
            }
            imageViewPhoto.setImageBitmap(bitmap);
            // true is passed for the right side, where the left side passes false, and the result
            // replaces the image's layout params.
            imageViewPhoto.setLayoutParams(getImageLayoutParams(bitmap, true));
        } else {

            if (imageCache.getObjectFromMenory(mContext.getResources().toString()) != null && imageCache.getObjectFromMenory(mContext.getResources().toString()) != null) {
                bitmap = (Bitmap) imageCache.getObjectFromMenory(mContext.getResources().toString());
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default_head,
                        BitmapUtils.getBitmapOptions());
                imageCache.putObjectToMemory(mContext.getResources().toString(), bitmap);
            }
            imageViewPhoto.setImageBitmap(bitmap);
            imageViewPhoto.setLayoutParams(getImageLayoutParams(bitmap, true));
        }

        // Status 5 shows the progress overlay. Its height is at least 80 pixels, which also covers
        // the negative MATCH_PARENT and WRAP_CONTENT constants.
        if (messageImages.getMsgStatus() == 5) {
            int layoutParamsHeight = imageViewPhoto.getLayoutParams().height;

            if (layoutParamsHeight < 80) {
                layoutParamsHeight = 80;
            }
            long totalsize = messageImages.getTotalLength();
            long currentsize = messageImages.getCurrentSize(messageImages.pos, messageImages.size);
            int sendProgress;
            if (totalsize != 0) {
                // The product is computed in long, so sizes near the int limit do not overflow
                // before the division.
                sendProgress = (int) ((currentsize * 100) / totalsize);
            } else {
                sendProgress = 0;
            }

            if (sendProgress == 0) {
                msg_right_progresslocation.getLayoutParams().height = layoutParamsHeight;
            }

            msg_right_progresslayout.getLayoutParams().height = layoutParamsHeight;
            msg_right_progresstext.setText(sendProgress + "%");
            // The location view shrinks as progress grows. For example, a height of 200 at 25
            // percent gives 200 minus 50, which is 150; at 100 percent it gives 0.
            msg_right_progresslocation.getLayoutParams().height = layoutParamsHeight
                    - (int) (float) (layoutParamsHeight * (sendProgress / 100.0));
            msg_right_progresslayout.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared and the overlay hidden so that no earlier progress stays
            // visible.
            msg_right_progresstext.setText("");
            msg_right_progresslayout.setVisibility(View.GONE);
        }

        messageStatus(messageImages, msg_right_statue,
                msg_right_statue_second);
        messageStatusInbox(messageImages, inbox_statue, msg_right_name_time, msg_right_unread);
        // This runs after messageStatus, so the second status icon stays hidden whatever
        // messageStatus set on it.
        msg_right_statue_second.setVisibility(View.GONE);
    }


}
