/*
 * Adapts a list of chat media messages for a RecyclerView, using one row layout for messages of
 * type 2 and another for type 5; getItemViewType passes those two types through and maps every
 * other type to -1, for which onCreateViewHolder builds no holder. On each bind the list item is
 * looked up again by id, through ChannelsDAO for session type 4 and ChatsDAO otherwise, and that
 * stored copy drives the thumbnail, the size or duration text, the time label and which
 * sub-layouts show. Thumbnails come from the local file, from a thumbnail file decoded once and
 * kept in bitmapCache by path, or from a placeholder image, and a thumbnail download is requested
 * when no thumbnail data is stored. The public fields (activity, messages, session, bitmapCache,
 * selectionHelper and the listeners) must be assigned before rows are bound, since binding reads
 * them without checks. Each bind ends by posting a ThumbnailLoadRunnable half a second later.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatActionHandler;
import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;

import app.imaging.ImageUtils;

import app.swipe.list.CallLogLongClickListener;

import transformations.ThumbnailTransformation;

import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.utils.CacheModule;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MediaMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context used to inflate rows, read resources, run DAO lookups and scope Glide requests.
     */
    public Activity activity;
    /**
     * Only the value 2 lets bound rows show the selection overlay, and then only for messages
     * selectionHelper reports as selected.
     */
    public int chatMode;
    /**
     * Attached as the long-click listener of each row's content layout.
     */
    public CallLogLongClickListener longClickListener;
    /**
     * Click listener on each row's content layout; the clicked view's tag is the message from the
     * list.
     */
    public MessageClickListener itemClickListener;
    /**
     * Click listener for the cancel area (imageLayout) of type 5 rows only.
     */
    public MessageClickListener actionClickListener;
    /**
     * Click listener on the side layout of type 5 rows and on the progress layout of type 2 rows.
     */
    public MessageClickListener checkClickListener;
    /**
     * Consulted only when chatMode is 2, through isSelected for each bound message.
     */
    public ChatActionHandler selectionHelper;
    /**
     * Keyed by thumbnail path: bind reads it with get(path) and fills it with put(bitmap, path)
     * after decoding a thumbnail file.
     */
    public CacheModule bitmapCache;
    /**
     * Most recently inflated type 2 row view; each new holder overwrites it.
     */
    public View fileHolderView;
    /**
     * Most recently inflated type 5 row view; each new holder overwrites it.
     */
    public View mediaHolderView;
    /**
     * Raw list; bind casts each element to MessageMultiple and getItemViewType to MessageBase, so
     * every element has to be a MessageMultiple.
     */
    public ArrayList messages;
    /**
     * Its session type picks the DAO for lookups: 4 uses ChannelsDAO with the peer id, anything
     * else ChatsDAO with the session id; the session id is also sent with thumbnail download
     * requests.
     */
    public RCSSession session;

    // Shows the transfer state icon (sending, failed, paused) or the in-progress view.
    public static void updateStatusIcon(MediaMessageAdapter audioMessageAdapter, MessageMultiple messageMultiple, ImageView imageView, ImageView imageView2) {
        // Dereferences the adapter so a null adapter fails with NullPointerException before any
        // view changes; the adapter is not used otherwise.
        audioMessageAdapter.getClass();
        // Both views start hidden and the main icon also loses its tag and click listener, so a
        // recycled view keeps nothing from a previous message.
        if (imageView2 != null) {
            imageView2.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setTag(null);
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            // File status 6, 2 and 1 show the main icon; type 12 always gets the pause image,
            // otherwise 6 shows the failure image, 2 the video-sending image and 1 the sending
            // image. Status 5 shows only the second view, and any other status leaves both hidden.
            switch (messageMultiple.getFileStatus()) {
                case 6:
                    imageView.setVisibility(View.VISIBLE);
                    if (messageMultiple.getType() == 12) {
                        imageView.setImageResource(R.mipmap.view_pause);
                        break;
                    } else {
                        imageView.setImageResource(R.mipmap.view_failure);
                        break;
                    }
                case 5:
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;
                case 2:
                    imageView.setVisibility(View.VISIBLE);
                    if (messageMultiple.getType() == 12) {
                        imageView.setImageResource(R.mipmap.view_pause);
                        break;
                    } else {
                        imageView.setImageResource(R.mipmap.sending_video);
                        break;
                    }
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    if (messageMultiple.getType() == 12) {
                        imageView.setImageResource(R.mipmap.view_pause);
                        break;
                    } else {
                        imageView.setImageResource(R.mipmap.tab_sending);
                        break;
                    }
            }
            // Direction 1 hides the main icon whatever the file status, so for such messages only
            // the second view can appear.
            if (messageMultiple.getDirection() == 1) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats only the time of day, with no date: English locale, HH:mm when the device uses
     * 24-hour time, else hh:mm a, in the default time zone. For 13:05 local time this gives
     * "13:05" or "01:05 PM".
     */
    public static String formatTime(long milliseconds, Activity activity) {
        SimpleDateFormat simpleDateFormat;
        Calendar calendar = Calendar.getInstance();
        Locale locale = Locale.ENGLISH;
        if (DateFormat.is24HourFormat(activity)) {
            simpleDateFormat = new SimpleDateFormat("HH:mm", locale);
        } else {
            simpleDateFormat = new SimpleDateFormat("hh:mm a", locale);
        }
        calendar.setTimeInMillis(milliseconds);
        return simpleDateFormat.format(Long.valueOf(milliseconds));
    }

    /**
     * Builds a holder for view type 2 or 5 and looks up each sub-view once by id; bind later only
     * reads these holder fields. Any other view type returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        View view2;
        // Type 5 inflates the video preview layout into an UploadProgressViewHolder; type 2
        // inflates the audio preview layout into a ChatItemViewHolder.
        if (i != 2) {
            if (i == 5) {
                view2 = View.inflate(this.activity, R.layout.adapter_item_video_preview, null);
                this.mediaHolderView = view2;
                RecyclerView.ViewHolder uploadProgressViewHolder = new UploadProgressViewHolder(view2);
                UploadProgressViewHolder uploadProgressViewHolder2 = (UploadProgressViewHolder) uploadProgressViewHolder;
                uploadProgressViewHolder2.thumbnailView = (ImageView) view2.findViewById(R.id.iv_thumbnailView);
                uploadProgressViewHolder2.titleView = (TextView) view2.findViewById(R.id.tv_title);
                uploadProgressViewHolder2.statusIcon = (ImageView) view2.findViewById(R.id.image_send_fail);
                uploadProgressViewHolder2.retryIcon = (ImageView) view2.findViewById(R.id.retry);
                uploadProgressViewHolder2.contentLayout = (RelativeLayout) view2.findViewById(R.id.rl_content);
                uploadProgressViewHolder2.imageLayout = (RelativeLayout) view2.findViewById(R.id.video_preview_layout_cancel);
                uploadProgressViewHolder2.previewImage = (ImageView) view2.findViewById(R.id.image_cancel);
                uploadProgressViewHolder2.progressBar = (ProgressBar) view2.findViewById(R.id.progressbar_loading);
                uploadProgressViewHolder2.overlayView = view2.findViewById(R.id.view_select);
                uploadProgressViewHolder2.bottomLayout = (LinearLayout) view2.findViewById(R.id.layout_duration);
                uploadProgressViewHolder2.sizeText = (TextView) view2.findViewById(R.id.tv_duration);
                uploadProgressViewHolder2.infoLayout = (LinearLayout) view2.findViewById(R.id.layout_transfer_info);
                uploadProgressViewHolder2.percentText = (TextView) view2.findViewById(R.id.tv_percent);
                uploadProgressViewHolder2.sideLayout = (LinearLayout) view2.findViewById(R.id.layout_side);
                return uploadProgressViewHolder;
            }
        } else {
            view = View.inflate(this.activity, R.layout.adapter_item_audio_preview, null);
            this.fileHolderView = view;
            RecyclerView.ViewHolder chatItemViewHolder = new ChatItemViewHolder(view);
            ChatItemViewHolder chatItemViewHolder2 = (ChatItemViewHolder) chatItemViewHolder;
            chatItemViewHolder2.thumbnailView = (ImageView) view.findViewById(R.id.image_thumbnail);
            chatItemViewHolder2.titleView = (TextView) view.findViewById(R.id.tv_title);
            chatItemViewHolder2.statusIcon = (ImageView) view.findViewById(R.id.image_send_fail);
            chatItemViewHolder2.retryIcon = (ImageView) view.findViewById(R.id.retry);
            chatItemViewHolder2.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_image_content);
            chatItemViewHolder2.containerView = view.findViewById(R.id.frameLayout);
            chatItemViewHolder2.footerLayout = (LinearLayout) view.findViewById(R.id.layout_time);
            chatItemViewHolder2.timeText = (TextView) view.findViewById(R.id.tv_time);
            chatItemViewHolder2.progressLayout = (LinearLayout) view.findViewById(R.id.layout_progress);
            return chatItemViewHolder;
        }
        return null;
    }

    /**
     * Dispatches on the list item's type: 5 fills an UploadProgressViewHolder, 2 a
     * ChatItemViewHolder, and any other type returns with nothing bound. The holder cast relies on
     * the item still having the type getItemViewType reported for this position.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Bitmap bitmap;
        MessageMultiple messageMultiple = (MessageMultiple) this.messages.get(i);
        int type = messageMultiple.getType();
        if (type == 5) {
            UploadProgressViewHolder uploadProgressViewHolder = (UploadProgressViewHolder) viewHolder;
            // Each clickable area is tagged with the list item, not the reloaded copy, so
            // listeners receive the message as held in messages.
            uploadProgressViewHolder.contentLayout.setTag(messageMultiple);
            uploadProgressViewHolder.contentLayout.setOnClickListener(this.itemClickListener);
            uploadProgressViewHolder.contentLayout.setOnLongClickListener(this.longClickListener);
            uploadProgressViewHolder.imageLayout.setTag(messageMultiple);
            uploadProgressViewHolder.imageLayout.setOnClickListener(this.actionClickListener);
            uploadProgressViewHolder.sideLayout.setTag(messageMultiple);
            uploadProgressViewHolder.sideLayout.setOnClickListener(this.checkClickListener);
            // Overlay visibility is set in both cases so a recycled row does not keep a selection
            // mark from another message.
            if (this.chatMode == 2 && this.selectionHelper.isSelected(messageMultiple)) {
                uploadProgressViewHolder.overlayView.setVisibility(View.VISIBLE);
            } else {
                uploadProgressViewHolder.overlayView.setVisibility(View.GONE);
            }
            // Reload the stored copy of the message for its current state.
            MessageMultiple messageMultiple2 = this.session.getSessionType() == 4 ? (MessageMultiple) ChannelsDAO.findMessage(this.activity, this.session.getPeerId(), messageMultiple.getMessageId()) : ChatsDAO.findMessage(this.activity, this.session.getSessionId(), messageMultiple.getMessageId()) instanceof MessageMultiple ? (MessageMultiple) ChatsDAO.findMessage(this.activity, this.session.getSessionId(), messageMultiple.getMessageId()) : null;
            // For a non-channel session ChatsDAO is queried twice and a result that is not a
            // MessageMultiple becomes null; in a channel session the result is cast directly. A
            // null copy gets only the placeholder thumbnail and skips the layout work below.
            if (messageMultiple2 != null && !android.text.TextUtils.isEmpty(messageMultiple2.getThumbPath())) {
                // With stored thumbnail data the bitmap comes from bitmapCache by thumbnail path,
                // or is decoded from that path with ImageUtils options and cached so the next bind
                // of the same path skips decoding.
                if (messageMultiple2.hasThumbMediaData()) {
                    if (this.bitmapCache.get(messageMultiple2.getThumbPath()) != null) {
                        bitmap = (Bitmap) this.bitmapCache.get(messageMultiple2.getThumbPath());
                    } else {
                        bitmap = BitmapFactory.decodeFile(messageMultiple2.getThumbPath(), ImageUtils.getOptions());
                        this.bitmapCache.put(bitmap, messageMultiple2.getThumbPath());
                    }
                } else {
                    // Without thumbnail data the placeholder is used: the bitmap returned here if
                    // non-null, else pt_anonymous decoded and passed to cacheDefaultThumbnail.
                    if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null) {
                        bitmap = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache);
                    } else {
                        bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.pt_anonymous, ImageUtils.getOptions());
                        com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.bitmapCache, bitmap);
                    }
                    // A download is requested unless thumb status is 12 or 14; with any other
                    // status every rebind sends the request again with this session id and message
                    // id.
                    if (messageMultiple2.getThumbStatus() != 14 && messageMultiple2.getThumbStatus() != 12) {
                        RcsAppContext.instance.getMainListener().requestThumbnailDownload(1, -1, this.session.getSessionId(), messageMultiple2.getMessageId());
                    }
                }
                // Direction 1 loads the bitmap plain when the local file exists and through
                // ThumbnailTransformation when it does not; direction 0 always loads it plain, and
                // any other direction loads nothing into the thumbnail view.
                if (messageMultiple2.getDirection() == 1) {
                    if (new File(messageMultiple2.getFilePath()).exists()) {
                        Glide.with(this.activity).load(bitmap).into(uploadProgressViewHolder.thumbnailView);
                    } else {
                        ((RequestBuilder) Glide.with(this.activity).load(bitmap).transform(new ThumbnailTransformation())).into(uploadProgressViewHolder.thumbnailView);
                    }
                } else if (messageMultiple2.getDirection() == 0) {
                    Glide.with(this.activity).load(bitmap).into(uploadProgressViewHolder.thumbnailView);
                }
            } else {
                // With no stored copy or an empty thumbnail path only the placeholder is shown,
                // loaded with the application context rather than the activity.
                if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null && com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null) {
                    bitmap = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache);
                } else {
                    bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.pt_anonymous, ImageUtils.getOptions());
                    com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.bitmapCache, bitmap);
                }
                Glide.with(this.activity.getApplicationContext()).load(bitmap).into(uploadProgressViewHolder.thumbnailView);
            }
            if (messageMultiple2 != null) {
                // Status 12 or file status 5 shows the progress bar and cancel image and hides the
                // title. The percent is read from the list item, not the reloaded copy, so it
                // shows whatever progress messages holds.
                if (messageMultiple2.getStatus() == 12 || messageMultiple2.getFileStatus() == 5) {
                    uploadProgressViewHolder.progressBar.setVisibility(View.VISIBLE);
                    uploadProgressViewHolder.progressBar.setProgress(messageMultiple.getProgressPercent());
                    uploadProgressViewHolder.previewImage.setVisibility(View.VISIBLE);
                    // The title hidden here is set visible again by the time block below whenever
                    // the formatted time is non-empty.
                    uploadProgressViewHolder.titleView.setVisibility(View.GONE);
                } else {
                    uploadProgressViewHolder.progressBar.setVisibility(View.GONE);
                    uploadProgressViewHolder.previewImage.setVisibility(View.GONE);
                    uploadProgressViewHolder.titleView.setVisibility(View.VISIBLE);
                }
                // For direction 1 the side layout is always hidden. A local file shows its
                // duration; without one, status 12 hides both text blocks and any other status
                // shows the size, e.g. 2,500,000 bytes as "2.4 MB".
                if (messageMultiple2.getDirection() == 1) {
                    uploadProgressViewHolder.sideLayout.setVisibility(View.GONE);
                    if (new File(messageMultiple2.getFilePath()).exists()) {
                        uploadProgressViewHolder.bottomLayout.setVisibility(View.GONE);
                        uploadProgressViewHolder.infoLayout.setVisibility(View.VISIBLE);
                        // formatDuration returns null for a zero or negative duration, and that
                        // null is what percentText receives.
                        uploadProgressViewHolder.percentText.setText(formatDuration(messageMultiple2));
                    } else if (messageMultiple2.getStatus() == 12) {
                        uploadProgressViewHolder.bottomLayout.setVisibility(View.GONE);
                        uploadProgressViewHolder.infoLayout.setVisibility(View.GONE);
                        uploadProgressViewHolder.sideLayout.setVisibility(View.GONE);
                    } else {
                        uploadProgressViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                        uploadProgressViewHolder.sizeText.setText(formatFileSize(messageMultiple2.getFileSize()));
                        uploadProgressViewHolder.infoLayout.setVisibility(View.GONE);
                    }
                } else if (messageMultiple2.getDirection() == 0) {
                    // For direction 0 with a local file, the side layout alone shows under the
                    // condition below, file status 5 hides all three blocks, and other cases show
                    // the duration; without a local file the size shows instead.
                    if (new File(messageMultiple2.getFilePath()).exists()) {
                        // The side control is shown only for a local file whose status is 15 or 10
                        // and whose file status is 3 or 0.
                        if ((messageMultiple2.getStatus() == 15 || messageMultiple2.getStatus() == 10) && (messageMultiple2.getFileStatus() == 3 || messageMultiple2.getFileStatus() == 0)) {
                            uploadProgressViewHolder.bottomLayout.setVisibility(View.GONE);
                            uploadProgressViewHolder.infoLayout.setVisibility(View.GONE);
                            uploadProgressViewHolder.sideLayout.setVisibility(View.VISIBLE);
                        } else if (messageMultiple2.getFileStatus() == 5) {
                            uploadProgressViewHolder.infoLayout.setVisibility(View.GONE);
                            uploadProgressViewHolder.sideLayout.setVisibility(View.GONE);
                            uploadProgressViewHolder.bottomLayout.setVisibility(View.GONE);
                        } else {
                            uploadProgressViewHolder.bottomLayout.setVisibility(View.GONE);
                            uploadProgressViewHolder.infoLayout.setVisibility(View.VISIBLE);
                            uploadProgressViewHolder.percentText.setText(formatDuration(messageMultiple2));
                            uploadProgressViewHolder.sideLayout.setVisibility(View.GONE);
                        }
                    } else {
                        uploadProgressViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                        uploadProgressViewHolder.sizeText.setText(formatFileSize(messageMultiple2.getFileSize()));
                        uploadProgressViewHolder.infoLayout.setVisibility(View.GONE);
                        uploadProgressViewHolder.sideLayout.setVisibility(View.GONE);
                    }
                }
                if (uploadProgressViewHolder.titleView != null) {
                    int userId = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
                    long timestamp = messageMultiple2.getTimestamp();
                    FavoriteTypeRegistry.getInstance().getClass();
                    FavoriteTypeRegistry.getLocale(userId);
                    String time = formatTime(timestamp, this.activity);
                    if (!TextUtils.isEmpty(time)) {
                        uploadProgressViewHolder.titleView.setVisibility(View.VISIBLE);
                        uploadProgressViewHolder.titleView.setText(time);
                    } else {
                        uploadProgressViewHolder.titleView.setVisibility(View.GONE);
                    }
                }
                // A ThumbnailLoadRunnable for the stored copy and this holder, with flag 1 for
                // type 5 rows, is posted 500 ms later on a Handler bound to the current thread's
                // looper; each bind posts another one.
                new Handler().postDelayed(new ThumbnailLoadRunnable(this, messageMultiple2, viewHolder, 1), 500L);
                return;
            }
            // Without a stored copy the row keeps the placeholder thumbnail and whatever progress,
            // text and layout visibility the recycled holder already had.
            return;
        }
        // Types other than 2 and 5 leave the holder untouched.
        if (type != 2) {
            return;
        }
        // Type 2 rows bind click targets to the list item first, then swap in the stored copy for
        // the display work.
        ChatItemViewHolder chatItemViewHolder = (ChatItemViewHolder) viewHolder;
        chatItemViewHolder.contentLayout.setTag(messageMultiple);
        chatItemViewHolder.contentLayout.setOnClickListener(this.itemClickListener);
        chatItemViewHolder.contentLayout.setOnLongClickListener(this.longClickListener);
        chatItemViewHolder.progressLayout.setTag(messageMultiple);
        chatItemViewHolder.progressLayout.setOnClickListener(this.checkClickListener);
        if (this.chatMode == 2 && this.selectionHelper.isSelected(messageMultiple)) {
            chatItemViewHolder.containerView.setVisibility(View.VISIBLE);
        } else {
            chatItemViewHolder.containerView.setVisibility(View.GONE);
        }
        // Unlike the video branch, a non-MessageMultiple lookup result keeps the list item. A
        // channel lookup that returns null also keeps the list item.
        if (this.session.getSessionType() == 4) {
            MessageMultiple channelMessage = (MessageMultiple) ChannelsDAO.findMessage(this.activity, this.session.getPeerId(), messageMultiple.getMessageId());
            if (channelMessage != null) {
                messageMultiple = channelMessage;
            }
        } else if (ChatsDAO.findMessage(this.activity, this.session.getSessionId(), messageMultiple.getMessageId()) instanceof MessageMultiple) {
            messageMultiple = (MessageMultiple) ChatsDAO.findMessage(this.activity, this.session.getSessionId(), messageMultiple.getMessageId());
        }
        // A local file is loaded straight from disk and the footer is hidden; otherwise the
        // thumbnail is chosen as in the type 5 branch, drawn through ThumbnailTransformation, and
        // the footer shows the file size in timeText.
        if (new File(messageMultiple.getFilePath()).exists()) {
            chatItemViewHolder.footerLayout.setVisibility(View.GONE);
            Glide.with(this.activity).load(new File(messageMultiple.getFilePath())).into(chatItemViewHolder.thumbnailView);
        } else {
            Bitmap bitmap2;
            // An empty thumbnail path goes straight to the placeholder; missing thumbnail data
            // also uses the placeholder and triggers a download request unless thumb status is 12
            // or 14.
            if (!android.text.TextUtils.isEmpty(messageMultiple.getThumbPath())) {
                if (messageMultiple.hasThumbMediaData()) {
                    if (this.bitmapCache.get(messageMultiple.getThumbPath()) != null) {
                        bitmap2 = (Bitmap) this.bitmapCache.get(messageMultiple.getThumbPath());
                    } else {
                        bitmap2 = BitmapFactory.decodeFile(messageMultiple.getThumbPath(), ImageUtils.getOptions());
                        this.bitmapCache.put(bitmap2, messageMultiple.getThumbPath());
                    }
                } else {
                    if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null) {
                        bitmap2 = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache);
                    } else {
                        bitmap2 = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.pt_anonymous, ImageUtils.getOptions());
                        com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.bitmapCache, bitmap2);
                    }
                    if (messageMultiple.getThumbStatus() != 14 && messageMultiple.getThumbStatus() != 12) {
                        RcsAppContext.instance.getMainListener().requestThumbnailDownload(1, -1, this.session.getSessionId(), messageMultiple.getMessageId());
                    }
                }
            } else if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null && com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache) != null) {
                bitmap2 = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.bitmapCache);
            } else {
                bitmap2 = BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.pt_anonymous, ImageUtils.getOptions());
                com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.bitmapCache, bitmap2);
            }
            ((RequestBuilder) Glide.with(this.activity).load(bitmap2).transform(new ThumbnailTransformation())).into(chatItemViewHolder.thumbnailView);
            chatItemViewHolder.footerLayout.setVisibility(View.VISIBLE);
            chatItemViewHolder.timeText.setText(formatFileSize(messageMultiple.getFileSize()));
        }
        // Direction 1 hides the progress layout; direction 0 shows it only for a local file with
        // status 15 or 10 and file status 3 or 0. Any other direction leaves the visibility the
        // recycled holder had.
        if (messageMultiple.getDirection() == 1) {
            chatItemViewHolder.progressLayout.setVisibility(View.GONE);
        } else if (messageMultiple.getDirection() == 0) {
            if (new File(messageMultiple.getFilePath()).exists()) {
                if ((messageMultiple.getStatus() == 15 || messageMultiple.getStatus() == 10) && (messageMultiple.getFileStatus() == 3 || messageMultiple.getFileStatus() == 0)) {
                    chatItemViewHolder.progressLayout.setVisibility(View.VISIBLE);
                } else {
                    chatItemViewHolder.progressLayout.setVisibility(View.GONE);
                }
            } else {
                chatItemViewHolder.progressLayout.setVisibility(View.GONE);
            }
        }
        if (chatItemViewHolder.titleView != null) {
            int userId2 = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            long timestamp2 = messageMultiple.getTimestamp();
            FavoriteTypeRegistry.getInstance().getClass();
            FavoriteTypeRegistry.getLocale(userId2);
            String time2 = formatTime(timestamp2, this.activity);
            if (!TextUtils.isEmpty(time2)) {
                chatItemViewHolder.titleView.setVisibility(View.VISIBLE);
                chatItemViewHolder.titleView.setText(time2);
            } else {
                chatItemViewHolder.titleView.setVisibility(View.GONE);
            }
        }
        // Same delayed post as the type 5 branch but with flag 0; here the message is the list
        // item itself when no stored copy was found.
        new Handler().postDelayed(new ThumbnailLoadRunnable(this, messageMultiple, viewHolder, 0), 500L);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    /**
     * Passes types 2 and 5 through as view types and maps every other message type to -1, matching
     * the two holders onCreateViewHolder can build.
     */
    @Override
    public final int getItemViewType(int i) {
        int type = ((MessageBase) this.messages.get(i)).getType();
        if (type != 2) {
            return type != 5 ? -1 : 5;
        }
        return 2;
    }

    /**
     * Uses 1024-based units with at most one fraction digit in the default locale: 500 gives "500
     * B", 1536 gives "1.5 KB", 1048576 gives "1 MB". An int caps input near 2 GB, and a negative
     * value falls into the bytes case.
     */
    public static String formatFileSize(int bytes) {
        double kb = ((double) bytes) / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1048576) {
            return numberFormat.format(kb) + " KB";
        } else if (bytes < 1073741824) {
            return numberFormat.format(mb) + " MB";
        } else {
            return numberFormat.format(gb) + " GB";
        }
    }

    /**
     * Formats milliseconds as minutes:seconds with unpadded minutes: 125000 ms gives 2 minutes and
     * 125 − 120 = 5 seconds, so "2:05". A zero or negative duration returns null.
     */
    public static String formatDuration(MessageMultiple message) {
        long mediaDuration = message.getMediaDuration();
        if (mediaDuration > 0) {
            return String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(mediaDuration),
                    TimeUnit.MILLISECONDS.toSeconds(mediaDuration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaDuration)));
        }
        return null;
    }
}
