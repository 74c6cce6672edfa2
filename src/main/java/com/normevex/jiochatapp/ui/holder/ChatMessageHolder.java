/*
 * Binds the media rows of a chat list: stickers, forwarded cards, files, single pictures, image
 * sets, shared stories and videos, plus a voice row that only runs an animation. setupLayout has
 * to run first for the holder's viewType. It stores the activity and adapter, fills imageCache and
 * calls initViews with the left and right container ids. bindSafely then runs the base bind and
 * routes to one binder, chosen by type and direction. Most binders read bitmaps or sticker states
 * from the shared cache, decode and store them on a miss, fall back to default images, and may
 * call sendGroupAction for a missing thumbnail.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.fasterxml.jackson.databind.deser.std.g_2;
import com.google.android.gms.internal.location.a_2;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.CacheModule;
import app.callsignal.ConfirmDeleteListener;
import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.session.MovieDecoder;
import app.imaging.ImageUtils;
import phonetype.ScreenUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;
import com.normevex.jiochatapp.R;
import android.graphics.Paint;

/**
 * Holder for the media chat rows (stickers, forwards, files, pictures, image sets, shared stories,
 * videos, voice). imageCache is typed Object because its runtime type depends on viewType: an
 * CacheModule for types 0..6 and a ConfirmDeleteListener otherwise.
 */
public final class ChatMessageHolder extends ChatMessageViewHolder {
    /**
     * Fixed at construction. setupLayout, bindSafely and canSelect all switch on it, so one holder
     * only ever renders one kind of row. Values 0 to 6 select a media binder pair. Any other value
     * selects the voice row, which binds only the left container.
     */
    public final int viewType;
    /**
     * Assigned only in setupLayout and null before it. A media bind that runs first fails at the
     * first cache call through this field, and bindSafely swallows the exception.
     * startVoiceAnimation checks for null instead of failing.
     */
    public Object imageCache;

    /**
     * Only records the view type. Activity, adapter, cache and containers stay unset until
     * setupLayout is called.
     */
    public ChatMessageHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    /**
     * Picks the forward card image. A downloaded image comes from the cache by its path; on a miss
     * it is decoded from disk and stored under that path. A failed decode, a not-downloaded image
     * and a missing path all show the same placeholder resource. That placeholder is stored under
     * String.valueOf of its resource id, so every forward row reuses one decoded copy. Only the
     * not-downloaded branch may call sendGroupAction.
     */
    public final void loadForwardImage(ImageView thumbnail, MessageForward message) {
        if (message != null && !TextUtils.isEmpty(message.getImagePath())) {
            Bitmap bitmap;
            if (message.isImageDownloaded()) {
                // A non-null entry means a hit. The lookup is repeated for the read, so an entry
                // evicted in between would give a null bitmap to setImageBitmap.
                if (((CacheModule) imageCache).get(message.getImagePath()) != null) {
                    bitmap = (Bitmap) ((CacheModule) imageCache).get(message.getImagePath());
                } else {
                    // ImageUtils.getDecodeOptions is used for every shared decode here, so cached
                    // bitmaps and freshly decoded ones match in size and format.
                    bitmap = BitmapFactory.decodeFile(message.getImagePath(), ImageUtils.getDecodeOptions());
                    if (bitmap != null) {
                        ((CacheModule) imageCache).put(bitmap, message.getImagePath());
                    } else {
                        // On a failed decode the placeholder is stored under its id key, not the
                        // image path. The next bind of this message therefore tries decodeFile
                        // again instead of reusing the failure.
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                        ((CacheModule) imageCache).put(bitmap, String.valueOf(2131232238));
                    }
                }
            } else {
                // The image is not on disk yet, so the placeholder is shown meanwhile; a hit
                // avoids decoding the resource again.
                if (((CacheModule) imageCache).get(String.valueOf(2131232238)) != null) {
                    bitmap = (Bitmap) ((CacheModule) imageCache).get(String.valueOf(2131232238));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                    ((CacheModule) imageCache).put(bitmap, String.valueOf(2131232238));
                }

                // Thumb status 14 or 12 suppresses the call. For any other value, each bind of
                // this row calls sendGroupAction again, since nothing in this method changes the
                // status.
                if (message.getThumbStatus() != 14 && message.getThumbStatus() != 12) {
                    // Uses currentSession without a null check. If it is null, the exception skips
                    // the setImageBitmap below and bindSafely swallows it, so the view keeps its
                    // previous image.
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession.getSessionId(), message.getMessageId());
                }
            }
            thumbnail.setImageBitmap(bitmap);
        } else {
            // No message or an empty image path shows the placeholder, and no sendGroupAction call
            // is made.
            Bitmap bitmap;
            if (((CacheModule) imageCache).get(String.valueOf(2131232238)) != null) {
                bitmap = (Bitmap) ((CacheModule) imageCache).get(String.valueOf(2131232238));
            } else {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                ((CacheModule) imageCache).put(bitmap, String.valueOf(2131232238));
            }
            thumbnail.setImageBitmap(bitmap);
        }
    }

    /**
     * Fills a forward card in the left container; bindSafely calls it for directions other than 0
     * and 2. The ll_ceps width is layoutType minus ScreenUtils.dip2px(activity, 140). layoutType
     * is set only by setupLayout's viewType 1 case, to the screen width. For example, with a 1080
     * px width and dip2px returning 420, the card is 660 px wide.
     */
    public final void bindForwardMessage(View rootView, MessageBase message) {
        MessageForward msg = (MessageForward) message;
        View msgContentContainer = rootView.findViewById(R.id.msg_content_container);
        View llCeps = rootView.findViewById(R.id.ll_ceps);
        ViewGroup.LayoutParams layoutParams = llCeps.getLayoutParams();
        // The width is set again on every bind, so a recycled row takes the current layoutType
        // rather than keeping an older value.
        layoutParams.width = layoutType - ScreenUtils.dip2px(activity, 140.0F);
        llCeps.setLayoutParams(layoutParams);
        TextView tvMsgStatus = rootView.findViewById(R.id.tv_msg_status);
        TextView tvMsgOrigin = rootView.findViewById(R.id.tv_msg_origin);
        // The shared base step runs before the card fields, and the listener set next is installed
        // after it.
        bindContent(rootView, msgContentContainer, tvMsgStatus, tvMsgOrigin, message);
        msgContentContainer.setOnClickListener(replyClickListener);
        TextView fwdItemTitle = rootView.findViewById(R.id.fwd_item_title);
        ImageView fwdItemImage = rootView.findViewById(R.id.fwd_item_image);
        TextView fwdItemSendTime = rootView.findViewById(R.id.fwd_item_send_time);
        TextView fwdItemSenderName = rootView.findViewById(R.id.fwd_item_sender_name);
        String title = msg.getTitle();
        // The title is hidden rather than left blank when empty, so the card shrinks, and a
        // recycled row never keeps an old title visible.
        if (!TextUtils.isEmpty(title)) {
            fwdItemTitle.setVisibility(View.VISIBLE);
            fwdItemTitle.setText(title);
        } else {
            fwdItemTitle.setVisibility(View.GONE);
        }

        // The send time is shown as the message provides it, with no formatting here.
        fwdItemSendTime.setText(msg.getSendTime());
        // The visibility is set in both branches because the row is reused for other messages.
        if (TextUtils.isEmpty(msg.getSenderName())) {
            fwdItemSenderName.setVisibility(View.GONE);
        } else {
            fwdItemSenderName.setVisibility(View.VISIBLE);
            fwdItemSenderName.setText(msg.getSenderName());
        }

        // Image choice and any sendGroupAction call are delegated, so the left and right forward
        // rows behave the same.
        loadForwardImage(fwdItemImage, msg);
        TextView messageTimeTextView = rootView.findViewById(R.id.text_time);
        // The left forward card shows its time through bindTime; the right card relies on
        // bindStatusIcon instead.
        bindTime(messageTimeTextView, message);
    }

    /**
     * Binds the left-side file row. It sets the caption, a thumbnail sized by
     * createImageLayoutParams and placed below tv_msg_status, a progress overlay while file status
     * is 12, and the weight of the time text. Taps on the content container go to
     * cancelClickListener unless a long caption clears it.
     */
    public final void bindFileMessage(View rootView, MessageBase message) {
        MessageMultiple msg = (MessageMultiple) message;
        View msgContentContainer = rootView.findViewById(R.id.content_view);
        TextView tvMsgStatus = rootView.findViewById(R.id.tv_msg_status);
        TextView tvMsgOrigin = rootView.findViewById(R.id.tv_msg_origin);
        bindContent(rootView, msgContentContainer, tvMsgStatus, tvMsgOrigin, message);
        View rl = rootView.findViewById(R.id.rl);
        final TextView tvProgressPercent = rootView.findViewById(R.id.tv_progress_percent);
        final TextView tvProgressRate = rootView.findViewById(R.id.tv_progress_rate);
        TextView tvMsgContent = rootView.findViewById(R.id.tv_msg_content);
        TextView tvShowMore = rootView.findViewById(R.id.tv_show_more);
        ImageView ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
        // The listener is set before the caption step so that a long caption can clear it
        // afterwards. Swapping the two would leave the container clickable even when the caption
        // views carry the taps.
        msgContentContainer.setOnClickListener(cancelClickListener);
        TextView messageTimeTextView = rootView.findViewById(R.id.text_time);
        bindTime(messageTimeTextView, message);

        // TextUtils.isEmpty is treated here as "no content". In that case only the thumbnail is tagged, so
        // the caption views keep no reference to a recycled message.
        if (TextUtils.isEmpty(msg.getContent())) {
            tvMsgContent.setVisibility(View.GONE);
            tvShowMore.setVisibility(View.GONE);
            ivThumbnail.setTag(msg);
        } else {
            tvMsgContent.setVisibility(View.VISIBLE);
            String contentTemp = msg.getContent();
            // Captions whose trimmed length is over 5000 characters are truncated and get a "show
            // more" link. The container click is then cleared so that taps reach the tagged views
            // instead.
            if (contentTemp.trim().length() > 5000) {
                tvShowMore.setVisibility(View.VISIBLE);
                tvShowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvShowMore.setTextColor(Color.BLUE);
                contentTemp = ChatMessageViewHolder.truncateText(contentTemp);
                msgContentContainer.setOnClickListener(null);
                ivThumbnail.setTag(msg);
                tvMsgContent.setTag(msg);
                tvShowMore.setTag(msg);
            } else {
                // Short captions keep the container listener. The text views are made
                // non-clickable so that they do not take the taps.
                tvShowMore.setVisibility(View.GONE);
                ivThumbnail.setTag(msg);
                tvMsgContent.setClickable(false);
                tvShowMore.setClickable(false);
            }
            tvMsgContent.setText(contentTemp);
        }

        // With thumb media data, the bitmap at the thumb path is used, cached by that path.
        // Without it, the default thumbnail is shown and sendGroupAction may be called. An empty
        // thumb path goes to the last branch, where no call is made.
        if (!TextUtils.isEmpty(msg.getThumbPath())) {
            Bitmap thumb;
            if (msg.hasThumbMediaData()) {
                if (((CacheModule) (imageCache)).get(msg.getThumbPath()) != null) {
                    if (((CacheModule) (imageCache)).get(msg.getThumbPath()) != null) {
                        thumb = (Bitmap) ((CacheModule) (imageCache)).get(msg.getThumbPath());
                    } else {
                        thumb = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                        ((CacheModule) (imageCache)).put(thumb, msg.getThumbPath());
                    }
                } else {
                    thumb = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(thumb, msg.getThumbPath());
                }
            } else {
                Bitmap defaulBitmap;
                // a_2.cachedDefaultThumbnail and a_2.cacheDefaultThumbnail read and store the default
                // thumbnail bitmap for this activity in the cache.
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                        defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                    } else {
                        defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                2131231213, ImageUtils.getDecodeOptions());

                        a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                    }
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }

                thumb = defaulBitmap;
                // Same thumb status rule as loadForwardImage: 14 and 12 suppress the call, and any
                // other value calls it on each bind.
                if (msg.getThumbStatus() != 14 && msg
                        .getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession
                                    .getSessionId(),
                            msg.getMessageId());
                }
            }

            // The left-side binders pass false as the second argument and the right-side ones pass
            // true. The BELOW rule keeps the thumbnail under the status line in the
            // RelativeLayout.
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(thumb, false);
            ivThumbnailLayoutParam.addRule(RelativeLayout.BELOW, R.id.tv_msg_status);
            ivThumbnail.setImageBitmap(thumb);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        } else {
            // An empty thumb path still gets the default thumbnail with the same layout rules, so
            // the bubble keeps its shape, but no request is sent.
            Bitmap defaulBitmap;
            if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }
            } else {
                defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        2131231213, ImageUtils.getDecodeOptions());

                a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
            }

            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(defaulBitmap, false);
            ivThumbnailLayoutParam.addRule(RelativeLayout.BELOW, R.id.tv_msg_status);
            ivThumbnail.setImageBitmap(defaulBitmap);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        // File status 12 shows the overlay. Its height is at least 80px, and the percent bar
        // shrinks as progress grows: with height 200 and 30%, the bar is 200 - 60 = 140px.
        if (msg.getFileStatus() == 12) {
            // Reads the height that createImageLayoutParams has just applied. This block must
            // therefore stay after the thumbnail step, or it would size the overlay from the
            // previous message's image.
            int height = ivThumbnail.getLayoutParams().height;
            if (height < 80) {
                height = 80;
            }
            int progress = msg.getProgressPercent();
            if (progress == 0) {
                tvProgressPercent.getLayoutParams().height = height;
            }
            rl.getLayoutParams().height = height;
            tvProgressRate.setText(String.valueOf(progress) + "%");
            // The scaled part is truncated to an int. With height 80 and 33%, 0.33 × 80 = 26.4
            // becomes 26, so the percent bar is 80 − 26 = 54 px while rl stays 80 px.
            tvProgressPercent.getLayoutParams().height = height - (int) (float) (progress / 100.0 * height);
            rl.setVisibility(View.VISIBLE);
        } else {
            // Hidden for every other file status, so a recycled row that was uploading loses its
            // overlay.
            rl.setVisibility(View.GONE);
        }
        // The null check on fileId comes first. Both branches set the typeface, so a recycled row
        // never keeps bold text from an earlier message.
        if (msg.getFileId() != null && msg.getFileId().startsWith("CEPH")) {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }


    /**
     * Binds the left-side single picture. Unlike the file row, thumbnails here are cached inside
     * SoftReference wrappers. A hit needs both a cache entry and a referent that has not been
     * cleared; otherwise the file is decoded and wrapped again. Without a thumb path the resource
     * is set directly.
     */
    public final void bindPictureMessage(View rootView, MessageBase message) {
        MessageMultiple msg = (MessageMultiple) message;
        View msgContentContainer = rootView.findViewById(R.id.chat_message_holder_msg_content_container);
        TextView tvMsgStatus = rootView.findViewById(R.id.tv_msg_status);
        TextView tvMsgOrigin = rootView.findViewById(R.id.tv_msg_origin);
        bindContent(rootView, msgContentContainer, tvMsgStatus, tvMsgOrigin, message);
        TextView tvPictureInfo = rootView.findViewById(R.id.tv_picture_info);
        ImageView imageView = rootView.findViewById(R.id.chat_message_holder_image_view);
        TextView messageTimeTextView = rootView.findViewById(R.id.text_time);
        bindTime(messageTimeTextView, message);
        if (msg != null && !TextUtils.isEmpty(msg.getThumbPath())) {
            Bitmap bitmap;
            if (msg.hasThumbMediaData()) {
                if (((CacheModule) (imageCache)).get(msg.getThumbPath()) != null &&
                        ((SoftReference) ((CacheModule) (imageCache)).get(msg.getThumbPath())).get() != null) {
                    // Unwraps the SoftReference; the entry under a thumb path in this method holds
                    // the wrapper, not the bitmap.
                    bitmap = (Bitmap) ((SoftReference) ((CacheModule) (imageCache)).get(msg.getThumbPath())).get();
                } else {
                    bitmap = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(new SoftReference<>(bitmap), msg.getThumbPath());
                }
                // A decode failure shows the resource through setImageResource instead of a cached
                // bitmap. The wrapper holding null is still stored, so the next bind misses on the
                // empty referent and decodes again.
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
                else
                    imageView.setImageResource(2131232056);
            } else {
                // When there is no thumbnail data, the picture placeholder is shown; it is cached
                // under its resource id as a string.
                if (((CacheModule) (imageCache)).get(String.valueOf(2131232056)) != null) {
                    // The placeholder is stored as a plain Bitmap under its id string, not
                    // wrapped, so it is read back with a direct cast.
                    bitmap = (Bitmap) ((CacheModule) (imageCache)).get(String.valueOf(2131232056));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131232056, ImageUtils.getDecodeOptions());

                    ((CacheModule) (imageCache)).put(bitmap, String.valueOf(2131232056));
                }
                imageView.setImageBitmap(bitmap);


                // Requests the missing thumbnail unless thumb status is 14 or 12. The placeholder
                // above stays until a later bind finds thumbnail data.
                if (msg.getThumbStatus() != 14 && msg
                        .getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession
                                    .getSessionId(),
                            msg.getMessageId());
                }
            }
        } else {
            imageView.setImageResource(2131232056);
        }

        // Both the row and its content container send taps to downloadClickListener, so a tap
        // anywhere on the bubble takes the same action.
        rootView.setOnClickListener(downloadClickListener);
        msgContentContainer.setOnClickListener(downloadClickListener);

        // The time text weight is reset on every bind, following the same fileId prefix rule as
        // the file row.
        if (msg.getFileId() != null && msg.getFileId().startsWith("CEPH")) {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * Binds the left-side image set. It shows the image count, the caption, a cover from the first
     * image info's local path or the default thumbnail, and a progress bar while file status is
     * 12. Taps on the content view go to resendClickListener unless a long caption clears that
     * listener.
     */
    public final void bindImagesMessage(View layout, MessageBase obj) {
        MessageImages message = (MessageImages) obj;


        View root = layout.findViewById(R.id.content_view);

        TextView mMsgStatus = layout.findViewById(R.id.tv_msg_status);
        TextView mRight = layout.findViewById(R.id.tv_msg_origin);
        bindContent(layout, root, mMsgStatus, mRight, obj);

        TextView  mImagesCount = layout.findViewById(R.id.images_count);
        TextView tvMsgContent = layout.findViewById(R.id.tv_msg_content);
        TextView tvShowMore = layout.findViewById(R.id.tv_show_more);
        ImageView ivThumbnail = layout.findViewById(R.id.iv_thumbnail);
        final ProgressBar progressBar = layout.findViewById(R.id.chat_message_holder_progress_bar);

        root.setOnClickListener(resendClickListener);
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        mImagesCount.setText(String.valueOf(message.getImgInfoCount()));
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        bindTime(messageTimeTextView, obj);

        // Same caption rule as the file row. Here a long caption clears resendClickListener from
        // the content view.
        if (TextUtils.isEmpty(message.getContent())) {
            tvMsgContent.setVisibility(View.GONE);
            tvShowMore.setVisibility(View.GONE);
            ivThumbnail.setTag(message);
        } else {
            tvMsgContent.setVisibility(View.VISIBLE);
            String contentTemp = message.getContent();
            if (contentTemp.trim().length() > 5000) {
                tvShowMore.setVisibility(View.VISIBLE);
                tvShowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvShowMore.setTextColor(Color.BLUE);
                contentTemp = ChatMessageViewHolder.truncateText(contentTemp);
                root.setOnClickListener(null);
                ivThumbnail.setTag(message);
                tvMsgContent.setTag(message);
                tvShowMore.setTag(message);
            } else {
                tvShowMore.setVisibility(View.GONE);
                ivThumbnail.setTag(message);
                tvMsgContent.setClickable(false);
                tvShowMore.setClickable(false);
            }
            tvMsgContent.setText(contentTemp);
        }

        // get(0) is read only when there is at least one image info; otherwise the default
        // thumbnail is shown.
        if (message.getImgInfos().size() > 0 && !TextUtils.isEmpty(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath())) {
            Bitmap bitmap;
            // Only the first image info is used for the cover, and its local path is read from the
            // list again at each use.
            File f2 = new File(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
            // An existing file is decoded from disk on a cache miss. A missing file falls back to
            // the default thumbnail and may call sendGroupAction.
            if (f2.exists()) {
                if (((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath()) != null) {

                    if (((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath()) != null) {

                        bitmap = (Bitmap) ((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                    } else {
                        bitmap = BitmapFactory.decodeFile(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath(), ImageUtils.getDecodeOptions());
                        ((CacheModule) (imageCache)).put(bitmap, ((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(bitmap, ((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                }
            } else {
                Bitmap defaulBitmap;
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                        defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                    } else {
                        defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                2131231213, ImageUtils.getDecodeOptions());

                        a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                    }
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }

                bitmap = defaulBitmap;
                if (message.getThumbStatus() != 14 && message
                        .getThumbStatus() != 12) {
                    // The second argument is 0 here, while the single-thumbnail binders pass −1.
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, 0, currentSession
                                    .getSessionId(),
                            message.getMessageId());
                }
            }
            ivThumbnail.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(bitmap, false);
            ivThumbnailLayoutParam.addRule(RelativeLayout.BELOW, R.id.tv_msg_status);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        } else {
            // An empty list or an empty first local path shows the default thumbnail with the
            // usual layout, and no request is made.
            Bitmap defaulBitmap;
            if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }
            } else {
                defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        2131231213, ImageUtils.getDecodeOptions());

                a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
            }

            ivThumbnail.setImageBitmap(defaulBitmap);
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(defaulBitmap, false);
            ivThumbnailLayoutParam.addRule(RelativeLayout.BELOW, R.id.tv_msg_status);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        // The progress bar is shown only while file status is 12. A totalSize of 0 (no image
        // info) gives 0%.
        if (message.getFileStatus() == 12) {
            progressBar.setVisibility(View.VISIBLE);
            int totalSize = message.getTotalSize();
            // The upload size comes from computeSizeUpTo over the message's own pos and size
            // fields. Multiplying by 100 in long before dividing keeps precision: 3,000,000 of
            // 4,000,000 gives 300,000,000 / 4,000,000 = 75.
            long uploadSize = message.computeSizeUpTo(message.pos, message.size);
            int progress = totalSize != 0 ? (int) (uploadSize * 100L / totalSize) : 0;
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the left-side video row. Optional views are hidden first, then a thumbnail is chosen.
     * While file status is 12, a progress bar and play icon replace the time. Otherwise the size
     * label is formatted, and updateFileStatus sets the icons for file statuses 13, 10 and 11. The
     * send icon and size label get a listener and tag only when they end up visible.
     */
    public final void bindVideoMessage(View layout, MessageBase message) {
        MessageMultiple msg = (MessageMultiple) message;
        View msgContentContainer = layout.findViewById(R.id.chat_message_holder_msg_content_container_0d79);
        TextView tvMsgStatus = layout.findViewById(R.id.tv_msg_status);
        TextView tvMsgOrigin = layout.findViewById(R.id.tv_msg_origin);
        bindContent(layout, msgContentContainer, tvMsgStatus, tvMsgOrigin, message);

        ImageView ivThumbnail = layout.findViewById(R.id.chat_message_holder_iv_thumbnail);
        ProgressBar pbProgressLoading = layout.findViewById(R.id.pb_progress_loading);
        ImageView ivStartPlayer = layout.findViewById(R.id.iv_start_player);
        TextView tvMsgSize = layout.findViewById(R.id.tv_msg_size);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView chatFailedImg = layout.findViewById(R.id.chat_failed_img);
        ImageView ivStartSend = layout.findViewById(R.id.iv_start_send);

        // Hidden first because the later branches only ever make these views visible. Without
        // this, a recycled row would keep icons from an earlier message.
        tvMsgSize.setVisibility(View.GONE);
        chatFailedImg.setVisibility(View.GONE);
        ivStartSend.setVisibility(View.GONE);
        // With an empty thumb path, the thumbnail view and its layout are left as the previous
        // bind set them.
        if (!TextUtils.isEmpty(msg.getThumbPath())) {
            Bitmap defaultBitmap;
            File f = new File(msg.getThumbPath());
            if (f.exists()) {
                if (((CacheModule) (imageCache)).get(msg.getThumbPath()) != null) {
                    defaultBitmap = (Bitmap) ((CacheModule) (imageCache)).get(msg.getThumbPath());
                } else {
                    defaultBitmap = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(defaultBitmap, msg.getThumbPath());
                }
            } else {
                // A resource is set right away, so the view shows something even when the bitmap
                // steps below give null. A later setImageBitmap replaces it.
                ivThumbnail.setImageResource(2131231009);
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {

                    defaultBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    defaultBitmap = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaultBitmap);
                }

                // The main listener and currentSession are checked for null here before
                // sendGroupAction; the other binders call it without this check.
                if (RcsAppContext.instance.getMainListener() != null && currentSession != null) {
                    if (msg.getThumbStatus() != 14 && msg
                            .getThumbStatus() != 12) {
                        RcsAppContext.instance.getMainListener().sendGroupAction(1, -1,
                                currentSession.getSessionId(), msg.getMessageId());
                    }
                }
            }
            // A second try runs when neither the thumb file nor the first fallback gave a bitmap.
            if (defaultBitmap == null) {
                ivThumbnail.setImageResource(2131231009);
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                        defaultBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                    } else {
                        defaultBitmap = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                        a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaultBitmap);
                    }
                } else {
                    defaultBitmap = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaultBitmap);
                }
            }
            // Last fallback: the resource is decoded without the shared decode options and is not
            // cached, so createImageLayoutParams has a bitmap to size from.
            if (defaultBitmap == null) {
                defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), 2131231009);
            }

            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(defaultBitmap, false);
            ivThumbnailLayoutParam.addRule(RelativeLayout.BELOW, R.id.tv_msg_status);
            ivThumbnail.setImageBitmap(defaultBitmap);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        // While loading, the time is hidden and bindTime is skipped, so the progress bar and play
        // icon take its place.
        if (msg.getFileStatus() == 12) {
            pbProgressLoading.setVisibility(View.VISIBLE);
            pbProgressLoading.setProgress(msg.getProgressPercent());
            ivStartPlayer.setVisibility(View.VISIBLE);
            messageTimeTextView.setVisibility(View.GONE);
        } else {
            tvMsgSize.setVisibility(View.GONE);
            pbProgressLoading.setVisibility(View.GONE);
            ivStartPlayer.setVisibility(View.GONE);
            messageTimeTextView.setVisibility(View.VISIBLE);
            bindTime(messageTimeTextView, message);

            String fDesc;
            // Binary units. For example, 1,572,864 bytes gives 1.5MB. Sizes of 1 GiB and up are
            // divided by 1024³ and labelled GB.
            double size = msg.getFileSize();
            // getNumberInstance follows the default locale, so the decimal mark and grouping may
            // differ. With at most one fraction digit, 1,536 bytes shows 1.5KB in an English
            // locale and 1,5KB in a German one.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            // The bounds are strict. Exactly 1024 bytes gives 1.0, which prints as "1KB" because
            // the minimum fraction digits stay at zero.
            if (size < 1024) {
                fDesc = (int) size + "B";
            } else if (size < 1048576) {
                fDesc = numberFormat.format(size / 1024.0) + "KB";
            } else if (size < 1073741824) {
                fDesc = numberFormat.format(size / 1024.0 / 1024.0) + "MB";
            } else {
                fDesc = numberFormat.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
            }
            // The size text is set before the status branches. When updateFileStatus finds no
            // duration, the label shows this size.
            tvMsgSize.setText(fDesc);
            // File statuses 13 and 10 leave the icons to updateFileStatus when a path exists.
            // Status 11 does the same once the file exists, and also moves the message to 13.
            if (msg.getFileStatus() == 13) {
                String path = msg.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    updateFileStatus(file, msg, chatFailedImg, ivStartSend, tvMsgSize);
                }
            } else if (msg.getFileStatus() == 10) {
                String path = msg.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    updateFileStatus(file, msg, chatFailedImg, ivStartSend, tvMsgSize);
                }
            } else if (msg.getFileStatus() == 11) {
                String path = msg.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        updateFileStatus(file, msg, chatFailedImg, ivStartSend, tvMsgSize);

                        // The new status is stored on the message and saved through the chat
                        // message manager, so the next bind takes the status 13 branch.
                        msg.setFileStatus(13);
                        RcsAppContext.instance.getChatMessageManager().updateMessage(
                                msg, currentSession.getSessionId());

                    } else {
                        // Status 11 with a missing file or empty path shows the size label and
                        // send icon, and hides the failed icon.
                        tvMsgSize.setVisibility(View.VISIBLE);
                        ivStartSend.setVisibility(View.VISIBLE);
                        chatFailedImg.setVisibility(View.GONE);
                    }
                } else {
                    tvMsgSize.setVisibility(View.VISIBLE);
                    ivStartSend.setVisibility(View.VISIBLE);
                    chatFailedImg.setVisibility(View.GONE);
                }
            }
        }
        // Reads the visibility left by the branches above, so this must stay after them. The tag
        // lets videoClickListener find the message. Clearing the listener, tag and clickable state
        // keeps a hidden view from acting on an older message.
        if (ivStartSend.getVisibility() == View.VISIBLE) {
            ivStartSend.setClickable(true);
            ivStartSend.setTag(message);
            ivStartSend.setOnClickListener(videoClickListener);
        } else {
            ivStartSend.setOnClickListener(null);
            ivStartSend.setTag(null);
            ivStartSend.setClickable(false);
        }
        if (tvMsgSize.getVisibility() == View.VISIBLE) {
            tvMsgSize.setClickable(true);
            tvMsgSize.setTag(message);
            tvMsgSize.setOnClickListener(videoClickListener);
        } else {
            tvMsgSize.setOnClickListener(null);
            tvMsgSize.setTag(null);
            tvMsgSize.setClickable(false);
        }

        // The container and the play icon always route to videoClickListener, whatever the status.
        // Only the play icon gets the message as its tag here.
        msgContentContainer.setOnClickListener(videoClickListener);
        ivStartPlayer.setTag(message);
        ivStartPlayer.setOnClickListener(videoClickListener);
        if (msg.getFileId() != null) {
            msg.getFileId().startsWith("CEPH");
        }
    }

    /**
     * Sets the failed icon, send icon and label from two facts: whether the file exists, and
     * whether it has a duration. For an existing file with a duration, the label shows the
     * duration and the send icon keeps its state. For an existing file without one, the send icon
     * is hidden and the label keeps the caller's text. For a missing file, the send icon shows and
     * the failed icon is hidden.
     */
    public static void updateFileStatus(File file, MessageMultiple msg,
                                        ImageView chatFailedImg, ImageView ivSend, TextView time) {
        if (file.exists()) {
            String durtion = formatDuration(msg);

            if (durtion != null) {
                chatFailedImg.setVisibility(View.VISIBLE);
                time.setText(durtion);
                time.setVisibility(View.VISIBLE);
            } else {
                time.setVisibility(View.VISIBLE);
                ivSend.setVisibility(View.GONE);
                chatFailedImg.setVisibility(View.VISIBLE);
            }
        } else {
            time.setVisibility(View.VISIBLE);
            ivSend.setVisibility(View.VISIBLE);
            chatFailedImg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a duration of zero or less, so callers can skip the label. Minutes are not
     * capped and hours never appear: 3,725,000 ms is 62 minutes, and 3725 − 3720 leaves 5 seconds,
     * giving "62:05".
     */
    public static String formatDuration(MessageMultiple msg) {
        long videoDuration = msg.getMediaDuration();
        String durtion = null;
        if (videoDuration > 0) {
            durtion = String.format("%d:%02d", TimeUnit.MILLISECONDS.toMinutes(videoDuration),
                    TimeUnit.MILLISECONDS.toSeconds(videoDuration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoDuration))
            );
        }
        return durtion;
    }

    /**
     * Binds the left-side shared story. The bubble is set to three quarters of the screen width.
     * The container background is reset to the left default colour before bindShareStoryImage
     * runs, which may turn it transparent. The title follows, and taps on the content view go to
     * detailClickListener.
     */
    public final void bindShareStoryMessage(View layout, MessageBase message) {
        MessageShareStory msg = (MessageShareStory) message;
        View mMsgContent = layout.findViewById(R.id.msg_content);
        TextView mMsgStatus = layout.findViewById(R.id.tv_msg_status);
        TextView mRight = layout.findViewById(R.id.tv_msg_origin);
        bindContent(layout, mMsgContent, mMsgStatus, mRight, message);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        bindTime(messageTimeTextView, message);
        LinearLayout mMsgOutboundBubble = layout.findViewById(R.id.msg_outbound_bubble);
        setLayoutWidth(mMsgOutboundBubble, false);
        ImageView mMsgSharedImg = layout.findViewById(R.id.msg_shared_img);
        LinearLayout msgSharedRl = layout.findViewById(R.id.msg_shared_rl);
        TextView msgTitile = layout.findViewById(R.id.msg_titile);
        // The colour is reset on every bind because a downloaded image on an earlier message may
        // have left this recycled container transparent.
        msgSharedRl.setBackgroundColor(activity.getResources().getColor(R.color.share_rmc_bg_default_color_left));
        bindShareStoryImage(msgSharedRl, mMsgSharedImg, msg);
        if (!TextUtils.isEmpty(msg.getTitle())) {
            msgTitile.setText(msg.getTitle());
        } else {
            // Set to an empty string rather than skipped, so a recycled row clears the previous
            // title.
            msgTitile.setText("");
        }
        mMsgContent.setOnClickListener(detailClickListener);
    }

    /**
     * Binds the right-side sticker (direction 0 or 2). The DownloadState for the file id comes
     * from the cache, then the emoticon store by name, then findEmoticon, and is cached only when
     * found. Downloaded or local stickers are drawn by MovieDecoder. Status 1 shows a percentage
     * and status 3 an error. Status 2 switches to 1 and calls sendMessage with code 5.
     */
    public final void bindStickerSent(View layout, MessageBase obj) {
        MessageMultiple mLeftItem = (MessageMultiple) obj;
        View mMsgOutboundBubble = layout.findViewById(R.id.multiple_background);
        bindContent(layout, mMsgOutboundBubble, null, null, obj);
        mMsgOutboundBubble.setTag(mLeftItem);
        mMsgOutboundBubble.setOnClickListener(forwardClickListener);
        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);

        CustomImageView mMsgEmoticon = layout.findViewById(R.id.main_image_view);
        TextView mDownloadError = layout.findViewById(R.id.multiple_failed_text);
        TextView mPercent = layout.findViewById(R.id.multiple_progress_text);
        View mLayoutLoading = layout.findViewById(R.id.multiple_progress_layout);
        // Cleared on each bind. The waiting and error states set it again, and a shown sticker
        // keeps no bubble background.
        mMsgOutboundBubble.setBackgroundDrawable(null);
        DownloadState emoticonBean = null;
        if (((CacheModule) imageCache).get(mLeftItem.getFileId()) != null) {
            if (((CacheModule) imageCache).get(mLeftItem.getFileId()) != null) {
                emoticonBean = (DownloadState) ((CacheModule) imageCache).get(mLeftItem.getFileId());
            } else {
                emoticonBean = RcsAppContext.instance.getEmoticonStore().findStickerByName(mLeftItem.getFileId());
                if (emoticonBean == null)
                    emoticonBean = RcsAppContext.instance.getMiscHelper().findEmoticon(mLeftItem.getFileId());

                if (emoticonBean != null)
                    ((CacheModule) imageCache).put(emoticonBean, mLeftItem.getFileId());

            }
        } else {
            emoticonBean = RcsAppContext.instance.getEmoticonStore().findStickerByName(mLeftItem.getFileId());
            if (emoticonBean == null)
                emoticonBean = RcsAppContext.instance.getMiscHelper().findEmoticon(mLeftItem.getFileId());

            if (emoticonBean != null)
                ((CacheModule) imageCache).put(emoticonBean, mLeftItem.getFileId());

        }

        // Reset before branching, so a recycled view never shows the previous sticker's movie,
        // loading layout or error text.
        mMsgEmoticon.setMovie(null);
        mLayoutLoading.setVisibility(View.GONE);
        mDownloadError.setVisibility(View.GONE);
        if (emoticonBean != null) {
            if (emoticonBean.isDownloaded() || emoticonBean.local) {
                mPercent.setText("");
                // The view is tagged with the file id before MovieDecoder.display is called, so
                // the drawing is linked to this sticker.
                mMsgEmoticon.setTag(emoticonBean.fileId);
                MovieDecoder.instance.display(emoticonBean, mMsgEmoticon);
            } else if (emoticonBean.status == 1) {
                if (emoticonBean.fileSize > 0) {
                    // The multiplication comes before the division: 300 of 1,200 bytes is 30,000 /
                    // 1,200 = 25%. The fileSize > 0 test avoids dividing by zero, and without a
                    // known size the loading layout stays hidden.
                    mPercent.setText(String.valueOf(emoticonBean.downloadedSize * 100 / emoticonBean.fileSize) + "%");
                    mLayoutLoading.setVisibility(View.VISIBLE);
                } else {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230964);
            } else if (emoticonBean.status == 3) {
                mPercent.setText("");
                mDownloadError.setVisibility(View.VISIBLE);
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230964);
            } else if (emoticonBean.status == 2) {
                mPercent.setText("");
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230964);
                // Setting status 1 before sending means a re-bind while waiting takes the progress
                // branch instead of sending a second request.
                emoticonBean.status = 1;
                RcsAppContext.instance.getMainListener().sendMessage(5, emoticonBean.fileId,
                        emoticonBean.fileSize, emoticonBean.packageId, emoticonBean.path);
            }
        } else {
            mMsgEmoticon.setBackgroundResource(2131231292);
            RcsAppContext.instance.getMiscHelper();
            // The bean from g_2.toEmoticonBean is not cached. While the store and findEmoticon
            // keep returning null, each bind sends another sendMessage request.
            emoticonBean = g_2.toEmoticonBean(mLeftItem);
            RcsAppContext.instance.getMainListener().sendMessage(5, emoticonBean.fileId,
                    emoticonBean.fileSize, emoticonBean.packageId, emoticonBean.path);
        }

        // The failure and status icons are bound after the sticker content, as in the other
        // right-side binders.
        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);
    }

    /**
     * Binds the right-side file row, laid out like the left one with the right-side view ids. The
     * overlay shows while message status is 5 or file status is 12. The send error icon is tagged
     * with the overlay, then hidden after bindFailedIcon.
     */
    public final void bindFileSent(View layout, MessageBase obj) {
        MessageMultiple message = (MessageMultiple) obj;

        View root = layout.findViewById(R.id.chat_message_holder_root);
        bindContent(layout, root, null, null, obj);

        View rl = layout.findViewById(R.id.image_overlay);
        final TextView tvProgressPercent = layout.findViewById(R.id.chat_message_holder_tv_progress_percent);
        final TextView tvProgressRate = layout.findViewById(R.id.chat_message_holder_tv_progress_rate);
        ImageView ivThumbnail = layout.findViewById(R.id.text_image_preview);
        TextView tvMsgContent = layout.findViewById(R.id.text_image_caption);
        TextView tvShowMore = layout.findViewById(R.id.text_image_expand_text);

        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        // Set before the caption step, so a long caption can clear it, as in the left file row.
        root.setOnClickListener(cancelClickListener);

        if (TextUtils.isEmpty(message.getContent())) {
            tvMsgContent.setVisibility(View.GONE);
            tvShowMore.setVisibility(View.GONE);
            ivThumbnail.setTag(message);
        } else {
            tvMsgContent.setVisibility(View.VISIBLE);
            String contentTemp = message.getContent();
            if (contentTemp.trim().length() > 5000) {
                tvShowMore.setVisibility(View.VISIBLE);
                tvShowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvShowMore.setTextColor(Color.BLUE);
                contentTemp = ChatMessageViewHolder.truncateText(contentTemp);
                root.setOnClickListener(null);
                ivThumbnail.setTag(message);
                tvMsgContent.setTag(message);
                tvShowMore.setTag(message);
            } else {
                tvShowMore.setVisibility(View.GONE);
                ivThumbnail.setTag(message);
                tvMsgContent.setClickable(false);
                tvShowMore.setClickable(false);
            }
            tvMsgContent.setText(contentTemp);
        }

        if (!TextUtils.isEmpty(message.getThumbPath())) {
            Bitmap bitmap;
            if (message.hasThumbMediaData()) {
                if (((CacheModule) (imageCache)).get(message.getThumbPath()) != null) {
                    if (((CacheModule) (imageCache)).get(message.getThumbPath()) != null) {
                        bitmap = (Bitmap) ((CacheModule) (imageCache)).get(message.getThumbPath());
                    } else {
                        bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                        ((CacheModule) (imageCache)).put(bitmap, message.getThumbPath());
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(bitmap, message.getThumbPath());
                }
            } else {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                        bitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                    } else {
                        bitmap = BitmapFactory.decodeResource(activity.getResources(),
                                2131231213, ImageUtils.getDecodeOptions());

                        a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), bitmap);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), bitmap);
                }
                if (message.getThumbStatus() != 14 && message
                        .getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession
                                    .getSessionId(),
                            message.getMessageId());
                }
            }

            ivThumbnail.setImageBitmap(bitmap);
            // Passes true, the right-side value; unlike the left row, no BELOW rule is added.
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(bitmap, true);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        } else {
            Bitmap bitmap;
            if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    bitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), bitmap);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(activity.getResources(),
                        2131231213, ImageUtils.getDecodeOptions());

                a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), bitmap);
            }

            // Reads the default bitmap back from the cache rather than using the local value just
            // resolved; the two are the same once a_2.cacheDefaultThumbnail has stored it.
            ivThumbnail.setImageBitmap((Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))));
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams((Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))),
                    true);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        // Either condition shows the overlay, while the left file row checks the file status only.
        if (message.getStatus() == 5 || message
                .getFileStatus() == 12) {
            int height = ivThumbnail.getLayoutParams().height;
            if (height < 80) {
                height = 80;
            }
            int progress = message.getProgressPercent();
            if (progress == 0) {
                tvProgressPercent.getLayoutParams().height = height;
            }
            rl.getLayoutParams().height = height;
            tvProgressRate.setText(String.valueOf(progress) + "%");
            // With height 120 and 50%, 0.5 × 120 = 60, so the percent bar is 60 px inside a 120 px
            // overlay.
            tvProgressPercent.getLayoutParams().height = height - (int) (float) (progress / 100.0 * height);
            rl.setVisibility(View.VISIBLE);
        } else {
            rl.setVisibility(View.GONE);
        }

        // The overlay view is stored under the image_overlay id key on the error icon. Code that
        // reads that tag from the icon gets the overlay.
        mMsgSendErrorImg.setTag(R.id.image_overlay, rl);
        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);

        // This runs after bindFailedIcon, so whatever visibility that call gave the icon is
        // replaced here for this row.
        mMsgSendErrorImg.setVisibility(View.GONE);

        // The time weight follows the same fileId prefix rule as the left file row, reset on each
        // bind.
        if (message.getFileId() != null && message.getFileId().startsWith("CEPH")) {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * Binds the right-side single picture. It uses the same SoftReference cache, placeholder and
     * request rules as bindPictureMessage, and adds the base failure and status icons.
     */
    public final void bindPhotoMessage(View layout, MessageBase obj) {
        MessageMultiple message = (MessageMultiple) obj;
        View root = layout.findViewById(R.id.chat_message_holder_root_0d39);
        bindContent(layout, root, null, null, obj);

        TextView mSize = layout.findViewById(R.id.image_caption_text);
        ImageView ivThumbnail = layout.findViewById(R.id.image_bubble_view);
        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        if (message != null && !TextUtils.isEmpty(message.getThumbPath())) {
            Bitmap bitmap;
            if (message.hasThumbMediaData()) {
                if (((CacheModule) (imageCache)).get(message.getThumbPath()) != null &&
                        ((SoftReference) ((CacheModule) (imageCache)).get(message.getThumbPath())).get() != null) {
                    bitmap = (Bitmap) ((SoftReference) ((CacheModule) (imageCache)).get(message.getThumbPath())).get();
                } else {
                    bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(new SoftReference<>(bitmap), message.getThumbPath());
                }
                if (bitmap != null)
                    ivThumbnail.setImageBitmap(bitmap);
                else
                    ivThumbnail.setImageResource(2131232056);
            } else {
                // As in bindPictureMessage, the picture placeholder is shown; it is cached under
                // its resource id as a string.
                if (((CacheModule) (imageCache)).get(String.valueOf(2131232056)) != null) {
                    bitmap = (Bitmap) ((CacheModule) (imageCache)).get(String.valueOf(2131232056));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131232056, ImageUtils.getDecodeOptions());

                    ((CacheModule) (imageCache)).put(bitmap, String.valueOf(2131232056));
                }
                ivThumbnail.setImageBitmap(bitmap);

                if (message.getThumbStatus() != 14 && message
                        .getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession
                                    .getSessionId(),
                            message.getMessageId());
                }
            }
        } else {
            ivThumbnail.setImageResource(2131232056);
        }
        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);
        // Only root gets downloadClickListener here; the left picture row sets it on the item view
        // as well.
        root.setOnClickListener(downloadClickListener);
        if (message.getFileId() != null && message.getFileId().startsWith("CEPH")) {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            messageTimeTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    /**
     * Binds the right-side image set. The overlay shows only for message status 5, with the
     * percentage computed from upload size over total size; otherwise the rate label is cleared.
     * For a missing cover file, sendGroupAction is called before the default thumbnail is
     * resolved, with 0 as its second argument.
     */
    public final void bindImagesSent(View layout, MessageBase obj) {
        MessageImages message = (MessageImages) obj;

        View root = layout.findViewById(R.id.chat_message_holder_root);
        bindContent(layout, root, null, null, obj);
        View rl = layout.findViewById(R.id.chat_message_holder_rl);
        final TextView tvProgressPercent = layout.findViewById(R.id.chat_message_holder_tv_progress_percent_0d3b);
        final TextView tvProgressRate = layout.findViewById(R.id.chat_message_holder_tv_progress_rate_0d3d);
        TextView  mImagesCount = layout.findViewById(R.id.chat_message_holder_images_count);
        TextView tvMsgContent = layout.findViewById(R.id.text_image_caption);
        TextView tvShowMore = layout.findViewById(R.id.text_image_expand_text);
        ImageView ivThumbnail = layout.findViewById(R.id.text_image_preview);
        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        root.setOnClickListener(resendClickListener);
        // Concatenating with "" turns the int into text, which keeps setText from reading it as a
        // resource id.
        mImagesCount.setText(""+message.getImgInfoCount());
        if (TextUtils.isEmpty(message.getContent())) {
            tvMsgContent.setVisibility(View.GONE);
            tvShowMore.setVisibility(View.GONE);
            ivThumbnail.setTag(message);
        } else {
            tvMsgContent.setVisibility(View.VISIBLE);
            String contentTemp = message.getContent();
            if (contentTemp.trim().length() > 5000) {
                tvShowMore.setVisibility(View.VISIBLE);
                tvShowMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvShowMore.setTextColor(Color.BLUE);
                contentTemp = ChatMessageViewHolder.truncateText(contentTemp);
                root.setOnClickListener(null);
                ivThumbnail.setTag(message);
                tvMsgContent.setTag(message);
                tvShowMore.setTag(message);
            } else {
                tvShowMore.setVisibility(View.GONE);
                ivThumbnail.setTag(message);
                tvMsgContent.setClickable(false);
                tvShowMore.setClickable(false);
            }
            tvMsgContent.setText(contentTemp);
        }

        if (message.getImgInfos().size() > 0 && !TextUtils
                .isEmpty(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath())) {
            Bitmap bitmap;
            File f = new File(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
            if (f.exists()) {
                if (((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath()) != null) {
                    if (((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath()) != null) {
                        bitmap = (Bitmap) ((CacheModule) (imageCache)).get(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                    } else {
                        bitmap = BitmapFactory.decodeFile(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath(), ImageUtils.getDecodeOptions());
                        ((CacheModule) (imageCache)).put(bitmap, ((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(bitmap, ((ClientImageInfo) message.getImgInfos().get(0)).getLocalPath());
                }
            } else {
                // The call comes before the fallback bitmap is resolved; the order does not change
                // what is shown.
                if (message.getThumbStatus() != 14 && message
                        .getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, 0, currentSession
                                    .getSessionId(),
                            message.getMessageId());
                }

                Bitmap defaulBitmap;
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                        defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                    } else {
                        defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                                2131231213, ImageUtils.getDecodeOptions());

                        a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                    }
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }
                bitmap = defaulBitmap;

            }
            ivThumbnail.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(bitmap, true);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        } else {
            Bitmap defaulBitmap;
            if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    defaulBitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());

                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
                }
            } else {
                defaulBitmap = BitmapFactory.decodeResource(activity.getResources(),
                        2131231213, ImageUtils.getDecodeOptions());

                a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), defaulBitmap);
            }
            ivThumbnail.setImageBitmap(defaulBitmap);
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(defaulBitmap, true);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        if (message.getStatus() == 5) {
            int height = ivThumbnail.getLayoutParams().height;
            if (height < 80) {
                height = 80;
            }
            int progress;
            int totalSize = message.getTotalSize();
            // For example, 500,000 uploaded of 2,000,000 gives 25. With height 200, 0.25 × 200 =
            // 50, so the percent bar is 150 px.
            long uploadSize = message.computeSizeUpTo(message.pos, message.size);
            if (totalSize != 0) {
                progress = (int) (uploadSize * 100L / totalSize);
            } else {
                progress = 0;
            }
            if (progress == 0) {
                tvProgressPercent.getLayoutParams().height = height;
            }
            rl.getLayoutParams().height = height;
            tvProgressRate.setText(String.valueOf(progress) + "%");
            tvProgressPercent.getLayoutParams().height = height - (int) (float) (progress / 100.0 * height);
            rl.setVisibility(View.VISIBLE);
        } else {
            // Cleared so that a recycled row keeps no stale percentage behind the hidden overlay.
            tvProgressRate.setText("");
            rl.setVisibility(View.GONE);
        }

        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);

        mMsgSendErrorImg.setVisibility(View.GONE);
    }

    /**
     * Binds the right-side video row. The thumbnail comes from the cache or the thumb path and
     * falls back to the shared default; with no thumb path the view is left as it was. Idle rows
     * show the time and perhaps a duration, while busy rows show a play icon and progress bar. The
     * root and the play icon route to videoClickListener.
     */
    public final void bindVideoReceived(View layout, MessageBase obj) {
        MessageMultiple message = (MessageMultiple) obj;
        View root = layout.findViewById(R.id.chat_message_holder_root_0d7f);
        bindContent(layout, root, null, null, obj);

        ImageView ivThumbnail = layout.findViewById(R.id.single_image_view);
        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        ProgressBar pbProgressLoading = layout.findViewById(R.id.image_progress_bar);
        ImageView ivStartPlayer = layout.findViewById(R.id.single_image_icon);
        TextView msgSizeTxt = layout.findViewById(R.id.tv_msg_size);
        ImageView mMsgStatusImageView = layout.findViewById(R.id.chat_failed_img);
        // Hidden first because only the duration branches below show them again.
        msgSizeTxt.setVisibility(View.GONE);
        mMsgStatusImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message.getThumbPath())) {
            Bitmap bitmap;
            if (((CacheModule) (imageCache)).get(message.getThumbPath()) != null) {
                bitmap = (Bitmap) ((CacheModule) (imageCache)).get(message.getThumbPath());
            } else {
                bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                ((CacheModule) (imageCache)).put(bitmap, message.getThumbPath());
            }

            // If the thumbnail cannot be decoded, the shared default is used. Failing that, the
            // default resource is decoded and stored as the shared default.
            if (bitmap == null) {
                if (a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache))) != null) {
                    bitmap = (Bitmap) a_2.cachedDefaultThumbnail(activity, ((CacheModule) (imageCache)));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            2131231213, ImageUtils.getDecodeOptions());
                    a_2.cacheDefaultThumbnail(activity, ((CacheModule) (imageCache)), bitmap);
                }
            }

            ivThumbnail.setImageBitmap(bitmap);
            RelativeLayout.LayoutParams ivThumbnailLayoutParam = createImageLayoutParams(bitmap, true);
            ivThumbnail.setLayoutParams(ivThumbnailLayoutParam);
        }

        // Idle rows (neither status 5 nor file status 12) show the time and duration. A
        // duration appears for status 13, or for status 10 with message status 6, 1 or 2 when the
        // file exists.
        if (message.getStatus() != 5 && message
                .getFileStatus() != 12) {
            // Made visible before bindFailedIcon runs, so that call has the final say over this
            // icon.
            mMsgErrorImg.setVisibility(View.VISIBLE);
            messageTimeTextView.setVisibility(View.VISIBLE);
            ivStartPlayer.setVisibility(View.GONE);
            pbProgressLoading.setVisibility(View.GONE);
            // File status 13 shows a duration without checking the file; status 10 checks the file
            // first.
            if (message.getFileStatus() == 13) {
                String durtion = formatDuration(message);

                if (durtion != null) {
                    mMsgStatusImageView.setVisibility(View.VISIBLE);
                    msgSizeTxt.setText(durtion);
                    msgSizeTxt.setVisibility(View.VISIBLE);
                }
            } else if (message.getFileStatus() == 10
                    && (message.getStatus() == 6
                    || message.getStatus() == 1
                    || message.getStatus() == 2)) {

                String path = message.getFilePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);

                    try {
                        if (file.exists()) {
                            String durtion = formatDuration(message);

                            if (durtion != null) {
                                mMsgStatusImageView.setVisibility(View.VISIBLE);
                                msgSizeTxt.setText(durtion);
                                msgSizeTxt.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (Exception ex) {
                        // the duration label is optional
                    }
                }
            }
            bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
            bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);
        } else {
            // Busy rows hide the error and status icons and skip both base icon binders, so the
            // progress bar and play icon stand alone.
            mMsgErrorImg.setVisibility(View.GONE);
            mMsgStatus.setVisibility(View.GONE);
            ivStartPlayer.setVisibility(View.VISIBLE);
            pbProgressLoading.setVisibility(View.VISIBLE);
            pbProgressLoading.setProgress(message.getProgressPercent());
            messageTimeTextView.setVisibility(View.GONE);
        }
        mMsgSendErrorImg.setVisibility(View.GONE);
        root.setOnClickListener(videoClickListener);

        // The play icon gets the message as its tag, so videoClickListener can tell which video
        // was tapped.
        ivStartPlayer.setTag(obj);
        ivStartPlayer.setOnClickListener(videoClickListener);
        if (message.getFileId() != null) {
            message.getFileId().startsWith("CEPH");
        }
    }

    /**
     * Binds the right-side shared story (direction 0 or 2). The bubble is half the screen wide
     * with the right default background colour. The image and title steps are the same as the left
     * row, plus the failure and status icons; taps on root go to detailClickListener.
     */
    public final void bindShareStoryReceived(View layout, MessageBase obj) {
        MessageShareStory msg = (MessageShareStory) obj;
        View root = layout.findViewById(R.id.chat_message_holder_root_0d63);
        bindContent(layout, root, null, null, obj);

        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        ImageView mMsgSharedImg = layout.findViewById(R.id.share_story_image);
        LinearLayout msgSharedRl = layout.findViewById(R.id.share_story_content);
        TextView msgTitile = layout.findViewById(R.id.story_text_view);
        LinearLayout mMsgInboundBubble = layout.findViewById(2131365218);
        // true selects half the screen width, while the left story bubble uses three quarters.
        setLayoutWidth(mMsgInboundBubble, true);
        msgSharedRl.setBackgroundColor(activity.getResources().getColor(R.color.share_rmc_bg_default_color_right));
        bindShareStoryImage(msgSharedRl, mMsgSharedImg, msg);
        if (!TextUtils.isEmpty(msg.getTitle())) {
            msgTitile.setText(msg.getTitle());
        } else {
            msgTitile.setText("");
        }
        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);
        root.setOnClickListener(detailClickListener);
    }

    /**
     * Shows the given container. When imageCache holds a ConfirmDeleteListener, it stores
     * anim_view in the listener's lock field, sets the animation background, stops the drawable
     * held in entries, and starts the new one looping. Keeping the running drawable in the
     * listener lets the next bind stop it.
     */
    public final void startVoiceAnimation(View layout) {
        if (layout != null)
            layout.setVisibility(View.VISIBLE);
        ConfirmDeleteListener listener = (ConfirmDeleteListener) imageCache;
        if (listener != null) {
            View animView = (ImageView) layout.findViewById(R.id.anim_view);
            listener.lock = animView;
            animView.setBackgroundResource(2131232780);
            // The earlier drawable is stopped before entries is overwritten, since after that this
            // holder has no reference left to stop it.
            AnimationDrawable previous = (AnimationDrawable) listener.entries;
            if (previous != null) {
                previous.stop();
            }
            // Read back through lock, which holds the view just given the background, so
            // getBackground returns the drawable from that resource.
            AnimationDrawable background = (AnimationDrawable) ((ImageView) listener.lock).getBackground();
            listener.entries = background;
            // Not one-shot, so the animation loops until a later bind stops it.
            background.setOneShot(false);
            ((AnimationDrawable) listener.entries).start();
        }
    }

    /**
     * Binds the forward card in the right container (direction 0 or 2). The width, title, sender
     * and image steps are the same as in bindForwardMessage. The time and icons come from
     * bindFailedIcon and bindStatusIcon rather than bindTime.
     */
    public final void bindForwardReceived(View layout, MessageBase obj) {
        MessageForward msg = (MessageForward) obj;
        View msgContentContainer = layout.findViewById(R.id.chat_message_holder_msg_content_container_0d09);
        View llCeps = layout.findViewById(R.id.ll_ceps);
        ViewGroup.LayoutParams layoutParams = llCeps.getLayoutParams();
        layoutParams.width = layoutType - ScreenUtils.dip2px(activity, 140.0F);
        llCeps.setLayoutParams(layoutParams);
        // Here the base step runs after the width change and with null status and origin views,
        // which this layout does not pass.
        bindContent(layout, msgContentContainer, null, null, obj);
        msgContentContainer.setOnClickListener(replyClickListener);
        TextView fwdItemTitle = layout.findViewById(R.id.fwd_item_title);
        ImageView fwdItemImage = layout.findViewById(R.id.fwd_item_image);
        TextView fwdItemSendTime = layout.findViewById(R.id.fwd_item_send_time);
        TextView fwdItemSenderName = layout.findViewById(R.id.chat_message_holder_fwd_item_sender_name);
        ImageView mMsgStatus = layout.findViewById(R.id.multiple_icon2);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        ImageView mMsgStatusImg = layout.findViewById(R.id.multiple_icon4);
        ImageView mMsgErrorImg = layout.findViewById(R.id.multiple_icon1);
        ImageView mMsgSendErrorImg = layout.findViewById(R.id.text_icon);

        String title = msg.getTitle();
        if (!TextUtils.isEmpty(title)) {
            fwdItemTitle.setVisibility(View.VISIBLE);
            fwdItemTitle.setText(title);
        } else {
            fwdItemTitle.setVisibility(View.GONE);
        }

        fwdItemSendTime.setText(msg.getSendTime());
        if (TextUtils.isEmpty(msg.getSenderName())) {
            fwdItemSenderName.setVisibility(View.GONE);
        } else {
            fwdItemSenderName.setVisibility(View.VISIBLE);
            fwdItemSenderName.setText(msg.getSenderName());
        }
        loadForwardImage(fwdItemImage, msg);
        bindFailedIcon(obj, mMsgErrorImg, mMsgSendErrorImg);
        bindStatusIcon(obj, mMsgStatus, messageTimeTextView, mMsgStatusImg);
    }

    /**
     * Dispatches on viewType fixed at construction; each case first lets the base bind set
     * message, leftContainer and rightContainer, then fills one of them. Any exception from
     * the per-type binder is swallowed, so a failing bind leaves the row partly filled but never
     * crashes the list.
     */
    @Override
    public final void bindSafely(Activity activity, Object item, int position, int start, int end, boolean selected) {
        // A failing bind leaves the row as it was.
        switch (viewType) {
            case 0:
                // The start and end arguments are replaced by 0 before the base bind, which sets
                // message and the containers used below.
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    // Directions 0 and 2 bind the right container and any other value the left.
                    // Cases 0 to 6 all follow this split.
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindStickerReceived(leftContainer, message);
                    } else {
                        bindStickerSent(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindForwardMessage(leftContainer, message);
                    } else {
                        bindForwardReceived(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 2:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindFileMessage(leftContainer, message);
                    } else {
                        bindFileSent(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 3:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindPictureMessage(leftContainer, message);
                    } else {
                        bindPhotoMessage(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 4:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindImagesMessage(leftContainer, message);
                    } else {
                        bindImagesSent(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 5:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindShareStoryMessage(leftContainer, message);
                    } else {
                        bindShareStoryReceived(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            case 6:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        bindVideoMessage(leftContainer, message);
                    } else {
                        bindVideoReceived(rightContainer, message);
                    }
                } catch (Exception e) {
                }
                return;
            // The voice row binds only when the direction is neither 0 nor 2. For 0 and 2 nothing
            // runs beyond the base bind.
            default:
                super.bindSafely(activity, item, position, 0, 0, selected);
                try {
                    if (message.getDirection() != 0 && message.getDirection() != 2) {
                        startVoiceAnimation(leftContainer);
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Must run before bindSafely. Each case stores the activity and adapter, sets imageCache and
     * the root view, and passes initViews the left and right container ids for its row kind. Only
     * viewType 1 sets layoutType, which both forward binders use for the card width. Only the
     * default case passes 0 as the right id and looks up timeText.
     */
    @Override
    public final void setupLayout(Activity activity, MessageAdapter adapter, View view) {
        switch (viewType) {
            case 0:
                this.activity = activity;
                this.chatState = adapter;
                // Each media case stores the cache from CacheModule.getInstance. Bitmaps and
                // sticker states put there by one row can then be read by any other row with the
                // same key.
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_emoticon_left, R.id.session_item_emoticon_right);
                return;
            case 1:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                // The screen width is captured once here; the forward binders subtract the padding
                // from it on each bind.
                layoutType = ScreenUtils.getScreenSize(activity).width;
                this.rootView = view;
                initViews(view, R.id.session_item_forward_left, R.id.session_item_forward_right);
                return;
            case 2:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_image_left, R.id.session_item_image_right);
                return;
            case 3:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_location_left, R.id.session_item_location_right);
                return;
            case 4:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_multi_image_left, R.id.session_item_multi_image_right);
                return;
            case 5:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_rmcshare_left, R.id.session_item_rmcshare_right);
                return;
            case 6:
                this.activity = activity;
                this.chatState = adapter;
                imageCache = CacheModule.getInstance();
                this.rootView = view;
                initViews(view, R.id.session_item_video_left, R.id.session_item_video_right);
                return;
            default:
                this.activity = activity;
                this.chatState = adapter;
                // For the voice row imageCache holds a ConfirmDeleteListener rather than an
                // CacheModule; startVoiceAnimation casts it back, and any CacheModule cast on this
                // row would fail.
                imageCache = new ConfirmDeleteListener(17);
                this.rootView = view;
                // A right container id of 0 matches the voice branch of bindSafely, which binds
                // only the left container.
                initViews(view, R.id.session_item_typing_left, 0);
                timeText = (TextView) this.rootView.findViewById(R.id.text_time);
                return;
        }
    }

    /**
     * Only forward rows (viewType 1) can return false. That happens when the message equals the
     * bound item but its status differs from the bound copy's. Every other type, and any message
     * not equal to the item, returns true.
     */
    @Override
    public final boolean canSelect(MessageBase message) {
        boolean upToDate = true;
        switch (viewType) {
            case 1:
                if (message.equals(this.item)) {
                    MessageBase forward = (MessageForward) message;
                    MessageBase bound = (MessageForward) this.item;
                    if (forward.getStatus() != bound.getStatus()) {
                        upToDate = false;
                    }
                }
                return upToDate;
            default:
                return true;
        }
    }

    /**
     * half gives the width divided by 2; otherwise the width minus a quarter, in integer maths. On
     * 1080 px that is 540, or 1080 − 270 = 810. On 1081 px the second case gives 1081 − 270 = 811.
     */
    public final void setLayoutWidth(LinearLayout layout, boolean half) {
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        if (half) {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        } else {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels
                    - activity.getResources().getDisplayMetrics().widthPixels / 4;
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Shows a shared story image. Downloaded images come from the SoftReference cache or disk and
     * are shown at a fixed 220 by 360 dp inside a transparent, full-width container. A failed
     * decode leaves the image view as it was. Otherwise a placeholder, cached under its id as a
     * plain Bitmap, is scaled to keep its aspect ratio and may trigger sendGroupAction.
     */
    public final void bindShareStoryImage(LinearLayout msgSharedRl, ImageView mMsgSharedImg, MessageShareStory msg) {

        if (msg.hasImage()) {
            mMsgSharedImg.setVisibility(View.VISIBLE);
            msgSharedRl.setVisibility(View.VISIBLE);
            if (msg.isImageDownloaded()) {
                Bitmap bitmap;

                if (((CacheModule) (imageCache)).get(msg.getImagePath()) != null &&
                        ((SoftReference) ((CacheModule) (imageCache)).get(msg.getImagePath())).get() != null) {
                    bitmap = (Bitmap) ((SoftReference) ((CacheModule) (imageCache)).get(msg.getImagePath())).get();
                } else {
                    bitmap = BitmapFactory.decodeFile(msg.getImagePath(), ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(new SoftReference<>(bitmap), msg.getImagePath());
                }

                if (bitmap != null) {

                    LinearLayout.LayoutParams rootParam = (LinearLayout.LayoutParams) msgSharedRl.getLayoutParams();
                    rootParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    rootParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    msgSharedRl.setLayoutParams(rootParam);
                    // Transparent here, which is why both story binders reset the background
                    // colour before calling this method.
                    msgSharedRl.setBackgroundColor(Color.TRANSPARENT);

                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mMsgSharedImg.getLayoutParams();
                    layoutParam.width = ScreenUtils.dip2px(activity, 220.0F);
                    layoutParam.height = ScreenUtils.dip2px(activity, 360.0F);
                    mMsgSharedImg.setLayoutParams(layoutParam);

                    mMsgSharedImg.setImageBitmap(bitmap);
                }
            } else {
                Bitmap bitmap;
                // The placeholder is stored unwrapped, so it is read with a direct cast, unlike
                // downloaded story images.
                if (((CacheModule) (imageCache)).get(String.valueOf(2131232636)) != null) {
                    bitmap = (Bitmap) ((CacheModule) (imageCache)).get(String.valueOf(2131232636));
                } else {
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), 2131232636, ImageUtils.getDecodeOptions());
                    ((CacheModule) (imageCache)).put(bitmap, String.valueOf(2131232636));
                }
                if (msg.getThumbStatus() != 14 && msg.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().sendGroupAction(1, -1, currentSession
                                    .getSessionId(),
                            msg.getMessageId());
                }

                if (bitmap != null) {

                    LinearLayout.LayoutParams rootParam = (LinearLayout.LayoutParams) msgSharedRl.getLayoutParams();
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mMsgSharedImg.getLayoutParams();

                    rootParam.width = activity.getResources().getDisplayMetrics().widthPixels / 2;
                    // Integer maths keeps the aspect ratio. A 200 × 300 bitmap on a 1080 px screen
                    // gives width 540 and height 300 × 540 / 200 = 810.
                    rootParam.height = bitmap.getHeight() * rootParam.width / bitmap.getWidth();
                    msgSharedRl.setLayoutParams(rootParam);

                    layoutParam.width = activity.getResources().getDisplayMetrics().widthPixels / 4;
                    // With the same bitmap, the image is 270 wide and 300 × 270 / 200 = 405 high,
                    // inside the 540 by 810 container.
                    layoutParam.height = bitmap.getHeight() * layoutParam.width / bitmap.getWidth();
                    mMsgSharedImg.setLayoutParams(layoutParam);

                    mMsgSharedImg.setImageBitmap(bitmap);
                    // Only the placeholder path sets a click listener on the image; the downloaded
                    // path leaves the image view's existing listener unchanged.
                    mMsgSharedImg.setOnClickListener(detailClickListener);
                }
            }
        } else {
            // With no image, the bitmap is cleared and both views hidden, so a recycled row does
            // not show an earlier story's picture.
            mMsgSharedImg.setImageBitmap(null);
            mMsgSharedImg.setVisibility(View.GONE);
            msgSharedRl.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the left-side sticker. It finds the DownloadState and handles states 1, 2 and 3 as
     * bindStickerSent does, but uses its own bubble background resource and calls bindTime. It
     * skips the failure and status icons.
     */
    public final void bindStickerReceived(View layout, MessageBase obj) {
        MessageMultiple msg = (MessageMultiple) obj;
        View mMsgOutboundBubble = layout.findViewById(R.id.chat_message_holder_msg_outbound_bubble);
        // Tagged before bindContent, so forwardClickListener can read the message from the bubble.
        mMsgOutboundBubble.setTag(msg);
        mMsgOutboundBubble.setOnClickListener(forwardClickListener);
        bindContent(layout, mMsgOutboundBubble, (TextView) layout.findViewById(R.id.tv_msg_status), (TextView) layout.findViewById(R.id.tv_msg_origin), obj);

        CustomImageView mMsgEmoticon = layout.findViewById(R.id.msg_emoticon);
        TextView mDownloadError = layout.findViewById(R.id.download_error);
        TextView mPercent = layout.findViewById(R.id.percent);
        View mLayoutLoading = layout.findViewById(R.id.layout_loading);
        TextView messageTimeTextView = layout.findViewById(R.id.text_time);
        bindTime(messageTimeTextView, obj);

        DownloadState emoticonBean = null;
        if (((CacheModule) imageCache).get(msg.getFileId()) != null) {
            if (((CacheModule) imageCache).get(msg.getFileId()) != null) {
                emoticonBean = (DownloadState) ((CacheModule) imageCache).get(msg.getFileId());
            } else {
                emoticonBean = RcsAppContext.instance.getEmoticonStore().findStickerByName(msg.getFileId());
                if (emoticonBean == null)
                    emoticonBean = RcsAppContext.instance.getMiscHelper().findEmoticon(msg.getFileId());

                if (emoticonBean != null)
                    ((CacheModule) imageCache).put(emoticonBean, msg.getFileId());
            }
        } else {

            emoticonBean = RcsAppContext.instance.getEmoticonStore().findStickerByName(msg.getFileId());
            if (emoticonBean == null)
                emoticonBean = RcsAppContext.instance.getMiscHelper().findEmoticon(msg.getFileId());

            if (emoticonBean != null)
                ((CacheModule) imageCache).put(emoticonBean, msg.getFileId());
        }

        // Reset before branching, so a recycled row starts with no loading layout, error text or
        // movie.
        mLayoutLoading.setVisibility(View.GONE);
        mDownloadError.setVisibility(View.GONE);
        mMsgEmoticon.setMovie(null);
        if (emoticonBean != null) {
            if (emoticonBean.isDownloaded() || emoticonBean.local) {
                mMsgEmoticon.setTag(emoticonBean.fileId);
                MovieDecoder.instance.display(emoticonBean, mMsgEmoticon);
                // The bubble background is cleared only for a sticker that is shown. The waiting
                // states set their own background, and an unknown sticker keeps whatever the
                // bubble had.
                mMsgOutboundBubble.setBackgroundDrawable(null);
                mPercent.setText("");
            } else if (emoticonBean.status == 1) {
                if (emoticonBean.fileSize > 0) {
                    mPercent.setText(String.valueOf(emoticonBean.downloadedSize * 100 / emoticonBean.fileSize) + "%");
                    mLayoutLoading.setVisibility(View.VISIBLE);
                } else {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230956);
            } else if (emoticonBean.status == 3) {
                mDownloadError.setVisibility(View.VISIBLE);
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230956);
                mPercent.setText("");
            } else if (emoticonBean.status == 2) {
                mMsgEmoticon.setBackgroundResource(2131231292);
                mMsgOutboundBubble.setBackgroundResource(2131230956);
                mPercent.setText("");
                // Set to 1 before sending, so a re-bind shows progress instead of repeating the
                // request.
                emoticonBean.status = 1;
                RcsAppContext.instance.getMainListener().sendMessage(5, emoticonBean.fileId,
                        emoticonBean.fileSize, emoticonBean.packageId, emoticonBean.path);
            }

        } else {
            mMsgEmoticon.setBackgroundResource(2131231292);
            RcsAppContext.instance.getMiscHelper();
            // As in the sent row, the bean from g_2.toEmoticonBean is not cached, so each bind
            // sends sendMessage again until a lookup finds the sticker.
            emoticonBean = g_2.toEmoticonBean(msg);
            RcsAppContext.instance.getMainListener().sendMessage(5, emoticonBean.fileId,
                    emoticonBean.fileSize, emoticonBean.packageId, emoticonBean.path);
        }
    }
}
