/*
 * Binds a grouped multi-item media message as a grid of four tiles. bindSafely runs the base
 * binding and then, by message direction, fills either the left container (bindSentGrid) or the
 * right one (bindReceivedGrid). Both look up the group in BaseChatActivity.groupedMessages by
 * message id, need at least four entries, draw the first four through loadGridImage and show a "+
 * N" overlay when there are more. The left grid also sums the items that lack media data into a
 * size and type summary and, while an item is downloading, polls every 500 ms through handler with
 * DispatchRunnable, showing the average progress from gridDataMap. On completion it broadcasts a
 * refresh and reports the duration to AnalyticsTracker, using the isDownloading and
 * downloadStartTime state kept on the holder across binds.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.Glide;
import com.google.android.gms.internal.location.a_2;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChannelsDAO;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.utils.CacheModule;
import com.dalnetix.util.CinHelper;
import app.chat.click.MessageAdapter;
import phonetype.ScreenUtils;
import app.chat.BaseChatActivity;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.session.FavoriteTypeRegistry;
import app.socket.AnalyticsTracker;
import app.imaging.ImageUtils;
import app.notify.GlideRequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

import java.util.ArrayList;
import java.util.List;

public final class MultipleMediaHolder extends ChatMessageViewHolder {
    public CacheModule imageCache;
    public boolean isDownloading;
    public Handler handler;
    /**
     * Taken on the bind that sees a downloading item. It is taken only when a download starts, so
     * the duration reported later runs from the first such bind.
     */
    public long downloadStartTime;

    public MultipleMediaHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final boolean canSelect(MessageBase messageEntity) {
        return true;
    }

    @Override
    public final void bindSafely(Activity activity, Object data, int position, int type, int textSize, boolean showTime) {
        // Type and text size are always passed as 0, whatever the caller supplied.
        super.bindSafely(activity, data, position, 0, 0, showTime);
        try {
            // Directions 0 and 2 go to the right container; every other direction value uses the
            // left one.
            if (message.getDirection() != 0 && message.getDirection() != 2) {
                bindSentGrid(leftContainer, message);
            } else {
                bindReceivedGrid(rightContainer, message);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public final void setupLayout(Activity cxt, MessageAdapter chatState, View itemView) {
        this.activity = cxt;
        this.chatState = chatState;
        // setupLayout must run before any bind, because loadGridImage reads imageCache and
        // activity.
        this.imageCache = CacheModule.getInstance();
        this.rootView = itemView;
        initViews(itemView, R.id.left_container, R.id.right_container);
    }

    @Override
    public final void bindStatusIcon(MessageBase chat, ImageView imageView, TextView statusText, View uploadLayout) {
        // A null message returns before any view is touched, so the views keep whatever the
        // previous bind left in them.
        if (chat == null) {
            return;
        }
        // The display language's locale is looked up before formatTime runs. An
        // empty result hides the time view.
        if (statusText != null) {
            int displayMode = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
            long messageTime = chat.getTime();
            FavoriteTypeRegistry.getInstance();
            FavoriteTypeRegistry.getLocale(displayMode);
            String time = formatTime(messageTime, activity);
            if (!TextUtils.isEmpty(time)) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(time);
            } else {
                statusText.setVisibility(View.GONE);
            }
        }
        if (uploadLayout != null) {
            // Hidden by default; only status 5 makes it visible again below.
            uploadLayout.setVisibility(View.GONE);
        }
        if (imageView != null) {
            // Tag, visibility and click handler are reset first so a recycled view keeps none of
            // its old state; statuses other than 1, 2, 5 and 6 leave the icon hidden.
            imageView.setTag(null);
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            switch (chat.getStatus()) {
                case 1: {
                    imageView.setVisibility(View.VISIBLE);
                    // Message type 12 takes the delivered-arrow icon in statuses 1, 2 and 6,
                    // before the session type is checked.
                    if (chat.getMessageType() == 12) {
                        imageView.setImageResource(R.drawable.im_delivered_arrow_icon);
                    } else if (currentSession != null && currentSession.getSessionType() == 4) {
                        imageView.setImageResource(R.drawable.ch_sent_icon);
                    } else {
                        imageView.setImageResource(R.drawable.im_sent_icon);
                    }
                }
                break;
                case 2: {
                    imageView.setVisibility(View.VISIBLE);
                    if (chat.getMessageType() == 12) {
                        imageView.setImageResource(R.drawable.im_delivered_arrow_icon);
                    } else if (currentSession != null && currentSession.getSessionType() == 4) {
                        imageView.setImageResource(R.drawable.ch_sent_icon);
                    } else {
                        imageView.setImageResource(R.drawable.im_delivered_icon);
                    }
                }
                break;
                case 5: {
                    if (uploadLayout != null) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case 6: {
                    imageView.setVisibility(View.VISIBLE);
                    if (chat.getMessageType() == 12) {
                        imageView.setImageResource(R.drawable.im_delivered_arrow_icon);
                    } else {
                        // Status 6 shows ch_sent_icon for every session type.
                        imageView.setImageResource(R.drawable.ch_sent_icon);
                    }
                }
                break;
            }
        }
    }

    /**
     * The tile's label is passed to bindStatusIcon as its status text, so it shows the formatted
     * time, and statusIcon2 acts as the upload layout; the entry at index i must be a
     * MessageMultiple.
     */
    public final void loadGridImage(List<MessageBase> messageBaseList, int i,
                               ImageView imageView, TextView countTv, ImageView statusIcon,
                               ImageView statusIcon2, boolean isChannel) {
        MessageMultiple chat = (MessageMultiple) messageBaseList.get(i);
        bindStatusIcon(chat, statusIcon, countTv, statusIcon2);
        if (chat != null && !TextUtils.isEmpty(chat.getThumbPath())) {
            Bitmap image = null;
            if (chat.hasThumbMediaData()) {
                // Decoded thumbnails are cached under their file path, so later binds of the same
                // item skip BitmapFactory.
                if (imageCache.get(chat.getThumbPath()) != null) {
                    image = (Bitmap) imageCache.get(chat.getThumbPath());
                } else {
                    image = BitmapFactory.decodeFile(chat.getThumbPath(), ImageUtils.defaultOptions());
                    imageCache.put(image, chat.getThumbPath());
                }
            } else {
                // Without thumbnail data the shared channel_wallpaper bitmap is shown, and it is
                // decoded and cached only on a cache miss.
                if (a_2.cachedDefaultThumbnail(activity, imageCache) != null) {
                    image = (Bitmap) a_2.cachedDefaultThumbnail(activity, imageCache);
                } else {
                    image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.channel_wallpaper, ImageUtils.defaultOptions());
                    a_2.cacheDefaultThumbnail(activity, imageCache, image);
                }

                // A media request with the session and message ids is sent unless the thumbnail
                // status is 14 or 12, so it repeats on each bind until the status changes.
                if (chat.getThumbStatus() != 14 && chat.getThumbStatus() != 12) {
                    RcsAppContext.instance.getMainListener().requestMedia(1,
                            -1,
                            currentSession.getSessionId(), chat.getMessageId());
                }
            }

            if (isChannel) {
                // the cached entry may lack media flags, so reload it from the database
                if (!chat.hasThumbMediaData()) {
                    // Type 4 sessions look the message up in ChannelsDAO by peer id and all others
                    // in ChatsDAO by session id; the loop in bindSentGrid uses the same rule.
                    if (currentSession.getSessionType() == 4) {
                        chat = (MessageMultiple) ChannelsDAO.findMessage(activity, currentSession.getPeerId(), chat.getMessageId());
                    } else {
                        chat = (MessageMultiple) ChatsDAO.findMessage(activity, currentSession.getSessionId(), chat.getMessageId());
                    }
                }
                // Items without media data get CenterCrop with 3 px rounded corners; all other
                // cases, including every non-channel call, use CircleCrop with RoundedCorners(6).
                if (!chat.hasMediaData()) {
                    Glide.with(activity).load(image)
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(3)))
                            .into(imageView);
                } else {
                    Glide.with(activity).load(image).apply(new GlideRequestOptions()
                            .transform(new CircleCrop(), new RoundedCorners(6))).into(imageView);
                }
            } else {
                Glide.with(activity).load(image).apply(new GlideRequestOptions()
                        .transform(new CircleCrop(), new RoundedCorners(6))).into(imageView);
            }
        } else {
            // With no thumbnail path, the tile shows the shared channel_wallpaper bitmap, which is
            // decoded and cached whenever the cache lookup returns null.
            Bitmap image = null;
            if (a_2.cachedDefaultThumbnail(activity, imageCache) != null) {
                if (a_2.cachedDefaultThumbnail(activity, imageCache) != null) {
                    image = (Bitmap) a_2.cachedDefaultThumbnail(activity, imageCache);
                } else {
                    image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.channel_wallpaper, ImageUtils.defaultOptions());
                    a_2.cacheDefaultThumbnail(activity, imageCache, image);
                }
            } else {
                image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.channel_wallpaper, ImageUtils.defaultOptions());
                a_2.cacheDefaultThumbnail(activity, imageCache, image);
            }
            Glide.with(activity).load(image).apply(new GlideRequestOptions()
                    .transform(new CircleCrop(), new RoundedCorners(6))).into(imageView);
        }
    }

    /**
     * Picks the largest unit that keeps the value at 1 or more, with at most one decimal in the
     * default locale's format: 1023 gives "1023 B", 1536 gives "1.5 KB", and 5,000,000 gives
     * 5,000,000 / 1,048,576 ≈ 4.77, which shows as "4.8 MB".
     */
    public static String formatSize(int size) {
        String resultSize = "";
        double dSize = (double) size;
        java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        if (size < 1024) {
            resultSize = size + " B";
        } else if (size < 1024 * 1024) {
            resultSize = numberFormat.format(dSize / 1024) + " KB";
        } else if (size < 1024 * 1024 * 1024) {
            resultSize = numberFormat.format((dSize / 1024) / 1024) + " MB";
        } else {
            resultSize = numberFormat.format(((dSize / 1024) / 1024) / 1024) + " GB";
        }
        return resultSize;
    }

    public final void bindSentGrid(View leftContainer, MessageBase message) {
        if (leftContainer == null) {
            return;
        }

        final View grid = leftContainer.findViewById(R.id.grid);
        // Only the left grid passes its time and progress_status views to bindContent; the right
        // grid passes null for both.
        bindContent(leftContainer, grid, leftContainer.findViewById(R.id.time), leftContainer.findViewById(R.id.progress_status), message);
        grid.setOnTouchListener(gestureListener);

        // 1image
        ImageView imageView1 = leftContainer.findViewById(R.id.image1);
        TextView imageIcon1 = leftContainer.findViewById(R.id.image_icon1);
        // 2image
        ImageView imageView2 = leftContainer.findViewById(R.id.image2);
        TextView imageIcon2 = leftContainer.findViewById(R.id.image_icon2);
        // 3image
        ImageView imageView3 = leftContainer.findViewById(R.id.image3);
        TextView imageIcon3 = leftContainer.findViewById(R.id.image_icon3);
        // 4image
        ImageView imageView4 = leftContainer.findViewById(R.id.image4);
        TextView imageIcon4 = leftContainer.findViewById(R.id.image_icon4);

        final View cancelLayout = leftContainer.findViewById(R.id.channel_cover_bg);
        final TextView moreTv = leftContainer.findViewById(R.id.more_image);
        final TextView zipSize = leftContainer.findViewById(R.id.zip_size);
        final TextView itemNumTv = leftContainer.findViewById(R.id.item_num);
        final FrameLayout headerLayout = leftContainer.findViewById(R.id.header_layout);

        LinearLayout infoLayout = grid.findViewById(R.id.info_container);
        RelativeLayout progressLayout = grid.findViewById(R.id.progress_icon_layout);
        ProgressBar progressBar = progressLayout.findViewById(R.id.circle_progress_bar);
        ImageView progressImage = progressLayout.findViewById(R.id.progress_image);
        progressImage.setTag(message);

        // A tap on the progress layout goes to ImageTextClickListener with this holder, both
        // layouts, the message and mode 1.
        progressLayout.setOnClickListener(new ImageTextClickListener(this, infoLayout, progressLayout, message, 1));

        // With fewer than four grouped entries, the whole tile and summary block is skipped, but
        // the padding at the end of the method still runs.
        List<MessageBase> messageBaseList = ((BaseChatActivity) activity).groupedMessages.get(message.getMessageId());

        if (messageBaseList != null && !messageBaseList.isEmpty() && messageBaseList.size() >= 4) {
            loadGridImage(messageBaseList, 0, imageView1, imageIcon1, null, null, true);
            loadGridImage(messageBaseList, 1, imageView2, imageIcon2, null, null, true);
            loadGridImage(messageBaseList, 2, imageView3, imageIcon3, null, null, true);
            loadGridImage(messageBaseList, 3, imageView4, imageIcon4, null, null, true);

            if (messageBaseList.size() > 4) {
                // The count includes the fourth tile, which the overlay covers: with 7 items, four
                // tiles are drawn and the label reads "+ 4" (7 - 3).
                moreTv.setText("+ " + String.valueOf((messageBaseList.size() - 3)));
                moreTv.setVisibility(View.VISIBLE);
                imageIcon4.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                moreTv.setVisibility(View.GONE);
                imageIcon4.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.GONE);
            }
            int size = 0;
            int downloadingCount = 0;
            int totalSize = 0;
            int type = 0;
            // For each item without media data, the count goes up by one and its file size (read
            // from the list entry) is added; items missing thumbnail data are reread from the
            // database first.
            for (MessageBase messageEntity : messageBaseList) {
                MessageBase messageTemp = messageEntity;
                if (!((MessageMultiple) messageEntity).hasThumbMediaData()) {
                    if (currentSession.getSessionType() == 4) {
                        messageTemp = ChannelsDAO.findMessage(activity, currentSession.getPeerId(), messageEntity.getMessageId());
                    } else {
                        messageTemp = ChatsDAO.findMessage(activity, currentSession.getSessionId(), messageEntity.getMessageId());
                    }
                }
                if (!((MessageMultiple) messageTemp).hasMediaData()) {
                    if (messageTemp.getMessageType() == 2) {
                        // Type folds the items together: only 2s stay 2 ("Photos"), only 5s stay 5
                        // ("Videos"), and any mix becomes 3, which is kept and shows "Items". For
                        // example, types 2, 2, 5 give 2, 2, then 3.
                        if (type == 0 || type == 2) {
                            type = 2;
                        } else {
                            type = 3;
                        }
                    } else if (messageTemp.getMessageType() == 5) {
                        if (type == 0 || type == 5) {
                            type = 5;
                        } else {
                            type = 3;
                        }
                    }
                    totalSize = totalSize + ((MessageMultiple) messageEntity).getFileSize();
                    size++;
                }
                // Item type 12 marks a running download; only the first such bind while
                // isDownloading is false resets the bar and sends the started broadcast with the
                // message id.
                if (messageTemp.getType() == 12) {
                    downloadingCount++;
                    if (!isDownloading) {
                        downloadStartTime = System.currentTimeMillis();
                        progressBar.setProgress(0);
                        Bundle sBundle = new Bundle();
                        sBundle.putString("message_id", message.getMessageId());
                        RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_DOWNLOAD_IMAGEVIDEO_GRID_STARTED", 1048581, sBundle);
                    }
                    infoLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // The tag holds totalSize as summed so far in this loop, and it is read back
                    // as an Integer for the analytics call once no item lacks media data.
                    progressLayout.setTag(totalSize);
                    isDownloading = true;
                    // Clearing pending callbacks first keeps at most one DispatchRunnable queued,
                    // each firing 500 ms after the latest bind.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new DispatchRunnable(this, 0), 500);
                }
            }
            // When no item is downloading, polling stops and the progress view hides; the summary
            // text is shown here and then set again in the block below.
            if (downloadingCount == 0) {
                isDownloading = false;
                progressLayout.setVisibility(View.GONE);
                handler.removeCallbacksAndMessages(null);
                if (size > 0) {
                    String typeStr = "";
                    switch (type) {
                        case 2:
                            typeStr = "Photos";
                            break;
                        case 5:
                            typeStr = "Videos";
                            break;
                        default:
                            typeStr = "Items";
                            break;
                    }
                    zipSize.setText(this.formatSize(totalSize));
                    itemNumTv.setText(size + " " + typeStr);
                    infoLayout.setVisibility(View.VISIBLE);
                }
            }

            infoLayout.setTag(message);
            // The click listener gets the totalSize from the full loop, which can be larger than
            // the tagged value.
            infoLayout.setOnClickListener(new ImageDownloadClickListener(this, infoLayout, progressLayout, message, headerLayout, progressBar, totalSize));

            if (size > 0) {
                String typeStr = "";
                switch (type) {
                    case 2:
                        typeStr = "Photos";
                        break;
                    case 5:
                        typeStr = "Videos";
                        break;
                    default:
                        typeStr = "Items";
                        break;
                }
                zipSize.setText(this.formatSize(totalSize));
                itemNumTv.setText(size + " " + typeStr);
                // During a download the summary stays hidden and the 500 ms poll is rescheduled,
                // so each poll-driven rebind arms the next one.
                if (isDownloading) {
                    infoLayout.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new DispatchRunnable(this, 0), 500);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                }
                // Progress is the integer average of getProgressPercent over the entries in
                // gridDataMap that lack media data: 40 and 80 give 60. It stays 0 when the map or
                // entry is missing or every entry has its data.
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    int progress = 0;
                    ArrayList<MessageBase> messages = null;
                    if (((BaseChatActivity) activity).gridDataMap != null && ((BaseChatActivity) activity).gridDataMap.size() > 0) {
                        messages = ((BaseChatActivity) activity).gridDataMap.get(this.message.getMessageId());
                        if (messages != null) {
                            int messageNum = 0;
                            for (int i = 0; i < messages.size(); i++) {
                                MessageMultiple messageMultiple = (MessageMultiple) messages.get(i);
                                if (!messageMultiple.hasMediaData()) {
                                    progress = progress + messageMultiple.getProgressPercent();
                                    messageNum++;
                                }
                            }
                            if (messageNum > 0) {
                                progress = progress / messageNum;
                            }
                        }
                    }
                    progressBar.setProgress(progress);
                }
                // a running download stops when the network is gone
                if (isDownloading && !NetworkStateMonitor.isNetworkAvailable(RcsAppContext.instance.getContext())) {
                    isDownloading = false;
                    infoLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                }
            } else {
                // A count of 0 means every item has its media data, so both layouts hide, and a
                // download that was running is finished off here.
                handler.removeCallbacksAndMessages(null);
                infoLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                if (isDownloading) {
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_DOWNLOAD_OR_UPLOAD_IMAGEVIDEO_GRID_DATA_COMPLETE_REFRESH", 0, null);
                    long duration = 0;
                    // When no start time was ever taken, the duration stays 0 and nothing is
                    // tracked.
                    if (downloadStartTime != 0) {
                        duration = System.currentTimeMillis() - downloadStartTime;
                    }
                    if (duration != 0) {
                        try {
                            // The tag is unboxed as an Integer and turned into a Long; any
                            // exception, such as from a null tag, is caught and the event is
                            // dropped.
                            AnalyticsTracker.getInstance().trackDownload(currentSession.getSessionType(), Long.valueOf(Integer.toString((Integer) progressLayout.getTag())), duration, 62, "Multiple");
                        } catch (Exception e) {
                        }
                    }
                    isDownloading = false;
                }
            }
        }

        // The top padding of the summary depends on whether the sender is the assistant, whether
        // the header is visible and whether the message is forwarded: 66, 42 or 18 dp for the
        // assistant, and 48, 20 or 0 dp otherwise.
        if (CinHelper.isAssistant(message.getFrom())) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                infoLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 66.0F), 0, 0);
            } else {
                if (message.getIsForward() == 1) {
                    infoLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 42.0F), 0, 0);
                } else {
                    infoLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 18.0F), 0, 0);
                }
            }
        } else {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                infoLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 48.0F), 0, 0);
            } else {
                if (message.getIsForward() == 1) {
                    infoLayout.setPadding(0, ScreenUtils.dpToPx(RcsAppContext.instance.getContext(), 20.0F), 0, 0);
                } else {
                    infoLayout.setPadding(0, 0, 0, 0);
                }
            }
        }


    }

    public final void bindReceivedGrid(View rightContainer, MessageBase message) {
        if (rightContainer == null) {
            return;
        }

        final View grid = rightContainer.findViewById(R.id.grid_received);
        bindContent(rightContainer, grid, null, null, message);
        grid.setOnTouchListener(gestureListener);
        View headerLayout = grid.findViewById(R.id.header_layout_received);
        // The header is only hidden here when there is no quote; this method never makes it
        // visible again.
        if (message.getQuoteInfo() == null) {
            headerLayout.setVisibility(View.GONE);
        }

        // 1image
        ImageView imageView1 = rightContainer.findViewById(R.id.image1);
        TextView imageIcon1 = rightContainer.findViewById(R.id.image_icon1);
        RelativeLayout progressLayout1 = rightContainer.findViewById(R.id.progress_icon_layout1);
        // Each tile's two status icons go to loadGridImage as the status icon and as the view that
        // is shown only for status 5.
        ImageView statusIcon1 = progressLayout1.findViewById(R.id.status_icon);
        ImageView statusIcon2 = progressLayout1.findViewById(R.id.status_icon2);
        // 2image
        ImageView imageView2 = rightContainer.findViewById(R.id.image2);
        TextView imageIcon2 = rightContainer.findViewById(R.id.image_icon2);
        RelativeLayout progressLayout2 = rightContainer.findViewById(R.id.progress_icon_layout2);
        ImageView statusIcon3 = progressLayout2.findViewById(R.id.status_icon);
        ImageView statusIcon4 = progressLayout2.findViewById(R.id.status_icon2);
        // 3image
        ImageView imageView3 = rightContainer.findViewById(R.id.image3);
        TextView imageIcon3 = rightContainer.findViewById(R.id.image_icon3);
        RelativeLayout progressLayout3 = rightContainer.findViewById(R.id.progress_icon_layout3);
        ImageView statusIcon5 = progressLayout3.findViewById(R.id.status_icon);
        ImageView statusIcon6 = progressLayout3.findViewById(R.id.status_icon2);
        // 4image
        ImageView imageView4 = rightContainer.findViewById(R.id.image4);
        TextView imageIcon4 = rightContainer.findViewById(R.id.image_icon4);
        RelativeLayout progressLayout4 = rightContainer.findViewById(R.id.progress_icon_layout4);
        ImageView statusIcon7 = progressLayout4.findViewById(R.id.status_icon);
        ImageView statusIcon8 = progressLayout4.findViewById(R.id.status_icon2);

        // The "+ N" label and cover are inside the fourth tile's progress layout, so they overlay
        // that tile.
        TextView moreTv = progressLayout4.findViewById(R.id.more_image);
        View cancelLayout = progressLayout4.findViewById(R.id.channel_cover_bg);

        LinearLayout progressIconLayout = rightContainer.findViewById(R.id.icon_progress_layout);
        RelativeLayout imageTextLayout = rightContainer.findViewById(R.id.progress_icon_layout_received);
        ProgressBar progressBar = rightContainer.findViewById(R.id.circle_progress_bar);

        List<MessageBase> messageBaseList = ((BaseChatActivity) activity).groupedMessages.get(message.getMessageId());

        // Groups with fewer than four entries return before any tile is drawn, leaving the tiles
        // as the previous bind left them.
        if (messageBaseList == null || messageBaseList.isEmpty() || messageBaseList.size() < 4) {
            return;
        }
        loadGridImage(messageBaseList, 0, imageView1, imageIcon1, statusIcon1, statusIcon2, false);
        loadGridImage(messageBaseList, 1, imageView2, imageIcon2, statusIcon3, statusIcon4, false);
        loadGridImage(messageBaseList, 2, imageView3, imageIcon3, statusIcon5, statusIcon6, false);
        loadGridImage(messageBaseList, 3, imageView4, imageIcon4, statusIcon7, statusIcon8, false);
        if (messageBaseList.size() > 4) {
            moreTv.setText("+ " + String.valueOf((messageBaseList.size() - 3)));
            moreTv.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            imageIcon4.setVisibility(View.GONE);
            // This overrides the visibility bindStatusIcon set on the fourth tile's icon, hiding
            // it under the overlay or showing it even when no status matched.
            statusIcon7.setVisibility(View.GONE);
        } else {
            moreTv.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            imageIcon4.setVisibility(View.VISIBLE);
            statusIcon7.setVisibility(View.VISIBLE);
        }
    }
}
