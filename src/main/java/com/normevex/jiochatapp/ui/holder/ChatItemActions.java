/*
 * Binds a chat row that holds a MessageMultiple: a file or media item with optional text, a
 * thumbnail or GIF, bottom file buttons and a transfer progress overlay. setupLayout must run
 * first, because it stores the activity, adapter, shared image cache and root view and finds the
 * two item layouts. bindSafely then reloads the session on the feed screens and, by message
 * direction, fills either rightContainer or leftContainer. Both bind paths follow the same order:
 * text with a 5000-character cutoff, GIF detection by file extension, a thumbnail taken from the
 * cache or decoded from disk or a resource, sizing through createScaledLayoutParams or
 * createImageLayoutParams, and then a progress overlay whose cover shrinks with the percentage.
 * The feed screens, ChannelsFeedActivity and MainActivity, get a compact variant with less
 * resizing and fewer file controls.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import android.text.TextUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.utils.CacheModule;
import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.imaging.ImageUtils;
import phonetype.ScreenUtils;

import java.io.File;
import android.graphics.Paint;
import android.graphics.Color;

public final class ChatItemActions extends ChatMessageViewHolder {
    /**
     * Shared bitmap cache taken from CacheModule.getInstance() in setupLayout. Thumbnails are
     * keyed by their file path, and the incoming side keys the default thumbnail by the string
     * form of the activity's Resources.
     */
    public CacheModule imageCache;
    /**
     * Set as the long-click handler on both the photo and the GIF view of the outgoing layout. It
     * is assigned from outside this class, so if it is unset when binding runs, those views get a
     * null listener.
     */
    public ChatLongClickListener longClickListener;

    public ChatItemActions(View view) {
        super(view);
    }

    @Override
    public final boolean canSelect(MessageBase sms) {
        return true;
    }

    @Override
    public final void bindSafely(Activity context, Object item, int position, int viewType, int unreadCount, boolean colorPrefEnabled) {
        super.bindSafely(context, item, position, 0, 0, colorPrefEnabled);
        try {
            // Only the feed screens reload currentSession from the database by the item's session
            // id. Other screens keep the session already set, and bindOutgoingMultiple reads its
            // session type without a null check.
            if ((this.activity instanceof ChannelsFeedActivity) || (this.activity instanceof MainActivity)) {
                this.currentSession = SessionDAO.getSessionBySessionId(this.activity.getContentResolver(), ((MessageBase) item).getSessionId());
            }
            // Directions 0 and 2 go to bindIncomingMultiple with rightContainer; every other
            // direction goes to bindOutgoingMultiple with leftContainer.
            if (this.message.getDirection() == 0 || this.message.getDirection() == 2) {
                bindIncomingMultiple(this.rightContainer, this.message);
            } else {
                bindOutgoingMultiple(this.leftContainer, this.message);
            }
        } catch (Exception e) {
            // binding failures leave the item as it is
        }
    }

    @Override
    public final void setupLayout(Activity context, MessageAdapter chatAdapterHost, View view) {
        this.activity = context;
        this.chatState = chatAdapterHost;
        this.imageCache = CacheModule.getInstance();
        this.rootView = view;
        initViews(view, R.id.chatting_right_item_layout, R.id.chatting_left_item_layout);
    }

    /**
     * Width is always 70% of the screen width and only the height follows the image. On a
     * 1080px-wide screen maxPx is 756, so a 1600x900 image gets 756 x 425 (900*756/1600,
     * truncated), a 900x1600 or square image gets 756 x 250dp, and a width of 0 gets 756 x 200dp.
     */
    public final RelativeLayout.LayoutParams createScaledLayoutParams(int imageWidth, int imageHeight) {
        RelativeLayout.LayoutParams l;
        int maxPx = (int) (((double) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.7d);
        int defaultMinHeightPx = ScreenUtils.dpToPx(this.activity, 250.0f);
        // A zero width cannot be used as a divisor, so that case gets the fixed 200dp height.
        if (imageWidth != 0) {
            if (imageWidth > imageHeight) {
                // Landscape keeps the aspect ratio: height = imageHeight * maxPx / imageWidth in
                // integer arithmetic.
                l = new RelativeLayout.LayoutParams(maxPx, (imageHeight * maxPx) / imageWidth);
            } else if (imageWidth <= imageHeight) {
                // Portrait and square images get the fixed 250dp height instead of a proportional
                // one.
                l = new RelativeLayout.LayoutParams(maxPx, defaultMinHeightPx);
            } else {
                l = null;
            }
        } else {
            l = new RelativeLayout.LayoutParams(maxPx, ScreenUtils.dpToPx(this.activity, 200.0f));
        }
        return l;
    }

    /**
     * Fills the given layout through its files_right_* views. The sender and time labels go to
     * bindContent first, and then text, media, buttons and progress are set in that order. The
     * status rules near the end override visibility chosen earlier.
     */
    public final void bindOutgoingMultiple(View view, MessageBase sms) {
        boolean isGif;
        MessageMultiple msg = (MessageMultiple) sms;
        View contentView = view.findViewById(R.id.content_view);
        TextView senderLabel = view.findViewById(R.id.files_right_content_from_tv);
        TextView timeLabel = view.findViewById(R.id.files_right_content_time_tv);
        View topBubble = (LinearLayout) view.findViewById(R.id.files_right_content_top_bubble);
        bindContent(view, contentView, senderLabel, timeLabel, sms);
        View progressContainer = view.findViewById(R.id.files_right_content_progress_layout);
        View progressCover = (TextView) view.findViewById(R.id.files_right_content_progress_text);
        TextView progressLabel = view.findViewById(R.id.files_right_content_progress_percent);
        TextView content = view.findViewById(R.id.files_right_content);
        TextView more = view.findViewById(R.id.files_right_content_more);
        ImageView mediaImage = view.findViewById(R.id.files_right_content_photo);
        GifImageView gifImage = view.findViewById(R.id.files_right_content_gif);
        View buttons = (LinearLayout) view.findViewById(R.id.files_right_content_bottom_bubble);
        ImageView playForwardButton = view.findViewById(R.id.files_right_content_play_forward_iv);
        View durationLabel = (TextView) view.findViewById(R.id.files_content_duration);
        TextView filesLabel = view.findViewById(R.id.files_content_text);
        View downloadUploadButton = (ImageView) view.findViewById(R.id.files_download_upload_play);
        View shareButton = (ImageView) view.findViewById(R.id.files_right_content_share);
        TextView timeContent = view.findViewById(R.id.files_right_content_bottom_time_tv);
        // The bottom time label is drawn white with a grey shadow offset by 6px on both axes, over
        // the media.
        bindTime(timeContent, sms);
        timeContent.setTextColor(this.activity.getResources().getColor(com.galsavik.jiogamessdk.R.color.white));
        timeContent.setShadowLayer(6.0f, 6.0f, 6.0f, this.activity.getResources().getColor(R.color.grey_e1e1e1));
        // Tapping either the photo or the GIF goes to resendClickListener.
        mediaImage.setOnClickListener(resendClickListener);
        gifImage.setOnClickListener(resendClickListener);
        // Session type 4 shows the files_b bar with its download/upload and share buttons, and the
        // size label appears only outside the feed screens. currentSession must be non-null here;
        // otherwise the exception ends the bind in bindSafely's catch.
        if (this.currentSession.getSessionType() == 4) {
            view.findViewById(R.id.files_b).setVisibility(View.VISIBLE);
            if (!((this.activity instanceof ChannelsFeedActivity) || (this.activity instanceof MainActivity))) {
                filesLabel.setVisibility(View.VISIBLE);
                // The file size is divided by 1000 and shown with a KB suffix.
                filesLabel.setText((msg.getFileSize() / 1000) + " KB");
            }
            // Codes 0 and 1 let MessageClickListener tell the download/upload button apart from
            // the share button.
            downloadUploadButton.setOnClickListener(new MessageClickListener(this, sms, 0));
            shareButton.setOnClickListener(new MessageClickListener(this, sms, 1));
        } else {
            view.findViewById(R.id.files_b).setVisibility(View.GONE);
        }
        mediaImage.setOnLongClickListener(this.longClickListener);
        gifImage.setOnLongClickListener(this.longClickListener);
        Bitmap mImage;
        // set when a downloaded gif is shown, so the bottom buttons are hidden
        boolean hideBottomLayout;
        // Empty or null content hides the text and more labels. The message is still tagged on
        // both media views so their listeners can reach it.
        if (TextUtils.isEmpty(msg.getContent())) {
            content.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            mediaImage.setTag(msg);
            gifImage.setTag(msg);
        } else {
            content.setVisibility(View.VISIBLE);
            String text = msg.getContent();
            // Above 5000 characters after trimming, truncateText cuts the text, the underlined
            // blue more label is shown, and the content view's click listener is removed. The
            // message is tagged on all four views.
            if (text.trim().length() > 5000) {
                more.setVisibility(View.VISIBLE);
                more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                more.setTextColor(Color.BLUE);
                text = ChatMessageViewHolder.truncateText(text);
                contentView.setOnClickListener(null);
                mediaImage.setTag(msg);
                gifImage.setTag(msg);
                content.setTag(msg);
                more.setTag(msg);
            } else {
                more.setVisibility(View.GONE);
                mediaImage.setTag(msg);
                gifImage.setTag(msg);
                // Short text keeps the more label hidden and makes both text labels non-clickable.
                content.setClickable(false);
                more.setClickable(false);
            }
            content.setText(text);
        }
        // The check is a case-insensitive .gif extension on the file name; a null name counts as
        // not a GIF.
        if (msg.getFileName() != null) {
            isGif = msg.getFileName().toLowerCase().endsWith(".gif");
        } else {
            isGif = false;
        }
        // With a thumbnail path present, hasThumbMediaData chooses between the real thumbnail and
        // the default one.
        if (!TextUtils.isEmpty(msg.getThumbPath())) {
            if (msg.hasThumbMediaData()) {
                // A cache hit returns the bitmap stored under the path. A miss decodes the file
                // with ImageUtils options and stores it under the same path.
                if (this.imageCache.get(msg.getThumbPath()) != null) {
                    mImage = (Bitmap) this.imageCache.get(msg.getThumbPath());
                } else {
                    mImage = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                    this.imageCache.put(mImage, msg.getThumbPath());
                }
            } else {
                // Without thumbnail data, the default resource bitmap is used, decoded only when
                // the helper returns nothing and then cached through it. A group action with the
                // session and message ids is sent when both the main listener and currentSession
                // exist.
                if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache) == null || com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache) == null) {
                    mImage = BitmapFactory.decodeResource(this.activity.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                    com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.imageCache, mImage);
                } else {
                    mImage = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache);
                }
                CoreServiceConnection listener = RcsAppContext.instance.getMainListener();
                if (!(listener == null || this.currentSession == null)) {
                    listener.sendGroupAction(1, -1, this.currentSession.getSessionId(), msg.getMessageId());
                }
            }
            // Starts true. Only the branch for a complete GIF leaves it set, and every other
            // branch below clears it.
            hideBottomLayout = true;
            File sourceFile = new File(msg.getFilePath());
            if (isGif) {
                // The GIF is animated only when the file exists and its length equals the
                // message's file size. A partial or missing file falls through to the
                // still-thumbnail branch.
                if (sourceFile.exists() && sourceFile.length() == msg.getFileSize()) {
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                    try {
                        // If GifDrawable fails, including when its class cannot be loaded, the
                        // thumbnail bitmap is shown in the GIF view instead.
                        gifImage.setImageDrawable(new GifDrawable(msg.getFilePath()));
                    } catch (NoClassDefFoundError e) {
                        gifImage.setImageDrawable(new BitmapDrawable(this.activity.getResources(), mImage));
                    } catch (Exception e2) {
                        gifImage.setImageDrawable(new BitmapDrawable(this.activity.getResources(), mImage));
                    }
                    // The play/forward icon appears only for Giphy GIFs.
                    if (msg.isGiphy()) {
                        playForwardButton.setVisibility(View.VISIBLE);
                    } else {
                        playForwardButton.setVisibility(View.GONE);
                    }
                    gifImage.setLayoutParams(createImageLayoutParams(mImage, false));
                    mediaImage.setVisibility(View.GONE);
                    gifImage.setVisibility(View.VISIBLE);
                    buttons.setVisibility(View.GONE);
                    progressLabel.setVisibility(View.GONE);
                    // The content view and the top bubble take the GIF view's width so the bubble
                    // lines up with the image.
                    ViewGroup.LayoutParams contentViewParams = contentView.getLayoutParams();
                    contentViewParams.width = gifImage.getLayoutParams().width;
                    ViewGroup.LayoutParams topBubbleParams = topBubble.getLayoutParams();
                    topBubbleParams.width = gifImage.getLayoutParams().width;
                    topBubble.setLayoutParams(topBubbleParams);
                    contentView.setLayoutParams(contentViewParams);
                } else {
                    RelativeLayout.LayoutParams relativeLayoutParams = createImageLayoutParams(mImage, false);
                    // Rule 3 is RelativeLayout.BELOW, which places the image under the sender
                    // label.
                    relativeLayoutParams.addRule(3, R.id.files_right_content_from_tv);
                    mediaImage.setImageBitmap(mImage);
                    mediaImage.setLayoutParams(relativeLayoutParams);
                    mediaImage.setVisibility(View.VISIBLE);
                    playForwardButton.setVisibility(View.GONE);
                    gifImage.setVisibility(View.GONE);
                    // An incomplete GIF shows its thumbnail in the photo view with the bottom
                    // buttons visible.
                    buttons.setVisibility(View.VISIBLE);
                    progressLabel.setVisibility(View.GONE);
                    ViewGroup.LayoutParams contentViewParams = contentView.getLayoutParams();
                    contentViewParams.width = relativeLayoutParams.width;
                    ViewGroup.LayoutParams topBubbleParams = topBubble.getLayoutParams();
                    topBubbleParams.width = contentViewParams.width;
                    topBubble.setLayoutParams(topBubbleParams);
                    contentView.setLayoutParams(contentViewParams);
                    hideBottomLayout = false;
                }
            } else {
                // Feed screens show the thumbnail at its current layout size with no bottom
                // buttons.
                if ((this.activity instanceof ChannelsFeedActivity) || (this.activity instanceof MainActivity)) {
                    mediaImage.setImageBitmap(mImage);
                    mediaImage.setVisibility(View.VISIBLE);
                    playForwardButton.setVisibility(View.GONE);
                    gifImage.setVisibility(View.GONE);
                    buttons.setVisibility(View.GONE);
                } else {
                    // Other screens size the image from the message's media width and height and
                    // widen the bubble to match.
                    RelativeLayout.LayoutParams relativeLayoutParams2 = createScaledLayoutParams((int) msg.getMediaWidth(), (int) msg.getMediaHeight());
                    relativeLayoutParams2.addRule(3, R.id.files_right_content_from_tv);
                    mediaImage.setImageBitmap(mImage);
                    mediaImage.setLayoutParams(relativeLayoutParams2);
                    mediaImage.setVisibility(View.VISIBLE);
                    playForwardButton.setVisibility(View.GONE);
                    gifImage.setVisibility(View.GONE);
                    buttons.setVisibility(View.GONE);
                    ViewGroup.LayoutParams contentViewParams = contentView.getLayoutParams();
                    contentViewParams.width = relativeLayoutParams2.width;
                    ViewGroup.LayoutParams topBubbleParams = topBubble.getLayoutParams();
                    topBubbleParams.width = contentViewParams.width;
                    topBubble.setLayoutParams(topBubbleParams);
                    contentView.setLayoutParams(contentViewParams);
                }
                hideBottomLayout = false;
            }
        } else {
            // With no thumbnail path, the default bitmap is shown, sized from the media
            // dimensions, with the bottom buttons left as they are.
            if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache) == null || com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache) == null) {
                mImage = BitmapFactory.decodeResource(this.activity.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(this.activity, this.imageCache, mImage);
            } else {
                mImage = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(this.activity, this.imageCache);
            }
            RelativeLayout.LayoutParams relativeLayoutParams3 = createScaledLayoutParams((int) msg.getMediaWidth(), (int) msg.getMediaHeight());
            relativeLayoutParams3.addRule(3, R.id.files_right_content_from_tv);
            mediaImage.setImageBitmap(mImage);
            mediaImage.setLayoutParams(relativeLayoutParams3);
            mediaImage.setVisibility(View.VISIBLE);
            playForwardButton.setVisibility(View.GONE);
            gifImage.setVisibility(View.GONE);
            hideBottomLayout = false;
        }
        // For thumb status 10 in a type-4 session, outside the feed screens, the buttons are forced
        // visible. The rule below may hide them again when hideBottomLayout is set.
        if (msg.getThumbStatus() == 10 && this.currentSession.getSessionType() == 4) {
            if (!((this.activity instanceof ChannelsFeedActivity) || (this.activity instanceof MainActivity))) {
                buttons.setVisibility(View.VISIBLE);
                if (isGif) {
                    durationLabel.setVisibility(View.VISIBLE);
                } else {
                    durationLabel.setVisibility(View.GONE);
                }
            }
        }
        // Thumb status 12 shows the transfer progress overlay sized to the visible media. Every
        // other status hides the overlay.
        if (msg.getThumbStatus() != 12) {
            // Outside status 12, a set hideBottomLayout hides the buttons even when the status-10
            // rule above has just shown them.
            if (hideBottomLayout) {
                buttons.setVisibility(View.GONE);
            }
            progressContainer.setVisibility(View.GONE);
        } else {
            buttons.setVisibility(View.GONE);
            progressLabel.setVisibility(View.VISIBLE);
            int realHeight;
            int realWidth;
            // The overlay takes the size of whichever image view is showing. An incomplete GIF is
            // shown in the photo view, so the photo's size is used for it.
            if (isGif && gifImage.getVisibility() == View.VISIBLE) {
                realHeight = gifImage.getLayoutParams().height;
                realWidth = gifImage.getLayoutParams().width;
            } else {
                realHeight = mediaImage.getLayoutParams().height;
                realWidth = mediaImage.getLayoutParams().width;
            }
            // Heights below 80, including the negative wrap-content and match-parent constants,
            // become 80.
            if (realHeight < 80) {
                realHeight = 80;
            }
            int progress = msg.getProgressPercent();
            // At 0% the cover spans the full height; the formula below gives the same value.
            if (progress == 0) {
                progressCover.getLayoutParams().height = realHeight;
            }
            progressContainer.getLayoutParams().height = realHeight;
            progressContainer.getLayoutParams().width = realWidth;
            progressLabel.setText(String.valueOf(progress) + "%");
            // the cover shrinks as the transfer progresses
            progressCover.getLayoutParams().height = realHeight - (int) (float) (progress / 100.0 * realHeight);
            progressContainer.setVisibility(View.VISIBLE);
        }
        if (msg.getFileId() != null) {
            msg.getFileId().startsWith("CEPH");
        }
        // Feed screens also get the contact header, the channel message background and a 5px
        // bottom padding on files_b.
        if ((this.activity instanceof ChannelsFeedActivity) || (this.activity instanceof MainActivity)) {
            bindContactHeader();
            view.setBackground(this.activity.getDrawable(R.drawable.channel_chat_message));
            view.findViewById(R.id.files_b).setPadding(0, 0, 0, 5);
        }
    }

    /**
     * Fills the given layout through its files_left_* views. Its whole body sits in its own try,
     * so any exception stops binding silently. It does not read the session type, and its GIF step
     * does not compare the file length with the file size.
     */
    public final void bindIncomingMultiple(View view, MessageBase sms) {
        Bitmap mImage;
        try {
            MessageMultiple msg = (MessageMultiple) sms;
            View contentView = view.findViewById(R.id.chat_message_holder_root);
            // bindContent gets no sender or time label on this side.
            bindContent(view, contentView, null, null, sms);
            View progressContainer = view.findViewById(R.id.files_left_content_progress_layout);
            View progressCover = (TextView) view.findViewById(R.id.files_left_content_progress_text);
            TextView progressLabel = view.findViewById(R.id.files_left_content_progress_percent);
            ImageView mediaImage = view.findViewById(R.id.files_left_content_photo);
            GifImageView gifImage = view.findViewById(R.id.files_left_content_gif);
            TextView content = view.findViewById(R.id.files_left_content);
            TextView more = view.findViewById(R.id.files_left_content_more);
            ImageView resend = view.findViewById(R.id.chat_left_resend);
            ImageView imageViewState = view.findViewById(R.id.chat_left_state);
            ImageView fileState = view.findViewById(R.id.chat_left_file_state);
            TextView timeLabel = view.findViewById(R.id.files_right_content_bottom_time_tv);
            ImageView errorState = view.findViewById(R.id.multiple_icon4);
            ImageView fullVideoPlayStatus = view.findViewById(R.id.files_left_gif_label);
            View bubbleLayout = (RelativeLayout) view.findViewById(R.id.files_left_bubble_layout);
            // Tapping the message root goes to resendClickListener; the long-text branch below
            // removes that listener.
            contentView.setOnClickListener(resendClickListener);
            // mediaImageParams holds the root view's params and gifImageParams the bubble layout's
            // params. Both are set to wrap content for GIFs.
            ViewGroup.LayoutParams mediaImageParams = contentView.getLayoutParams();
            ViewGroup.LayoutParams gifImageParams = bubbleLayout.getLayoutParams();
            boolean isGif = false;
            if (TextUtils.isEmpty(msg.getContent())) {
                content.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                mediaImage.setTag(msg);
                gifImage.setTag(msg);
            } else {
                content.setVisibility(View.VISIBLE);
                String text = msg.getContent();
                if (text.trim().length() > 5000) {
                    more.setVisibility(View.VISIBLE);
                    more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    more.setTextColor(Color.BLUE);
                    text = ChatMessageViewHolder.truncateText(text);
                    contentView.setOnClickListener(null);
                    mediaImage.setTag(msg);
                    gifImage.setTag(msg);
                    content.setTag(msg);
                    more.setTag(msg);
                } else {
                    more.setVisibility(View.GONE);
                    mediaImage.setTag(msg);
                    gifImage.setTag(msg);
                    content.setClickable(false);
                    more.setClickable(false);
                }
                content.setText(text);
            }
            if (msg.getFileName() != null) {
                isGif = msg.getFileName().toLowerCase().endsWith(".gif");
            }
            if (!TextUtils.isEmpty(msg.getThumbPath())) {
                if (msg.hasThumbMediaData()) {
                    if (this.imageCache.get(msg.getThumbPath()) != null) {
                        mImage = (Bitmap) this.imageCache.get(msg.getThumbPath());
                    } else {
                        mImage = BitmapFactory.decodeFile(msg.getThumbPath(), ImageUtils.getDecodeOptions());
                        this.imageCache.put(mImage, msg.getThumbPath());
                    }
                } else {
                    // The default thumbnail is cached under the string form of the activity's
                    // Resources, so one decode serves every row that uses those resources.
                    if (this.imageCache.get(this.activity.getResources().toString()) != null) {
                        mImage = (Bitmap) this.imageCache.get(this.activity.getResources().toString());
                    } else {
                        mImage = BitmapFactory.decodeResource(this.activity.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                        this.imageCache.put(mImage, this.activity.getResources().toString());
                    }
                    // Message types 14 and 12 do not trigger the group action. The call is
                    // skipped when the main listener or currentSession is null.
                    CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                    if (msg.getMessageType() != 14 && msg.getMessageType() != 12 && mainListener != null && this.currentSession != null) {
                        mainListener.sendGroupAction(1, -1, this.currentSession.getSessionId(), msg.getMessageId());
                    }
                }
                // Any GIF file name loads a GifDrawable from the file path. On failure it falls
                // back to the thumbnail bitmap.
                if (isGif) {
                    try {
                        gifImage.setImageDrawable(new GifDrawable(msg.getFilePath()));
                    } catch (NoClassDefFoundError e) {
                        gifImage.setImageDrawable(new BitmapDrawable(this.activity.getResources(), mImage));
                    } catch (Exception e2) {
                        e2.getMessage();
                        gifImage.setImageDrawable(new BitmapDrawable(this.activity.getResources(), mImage));
                    }
                    RelativeLayout.LayoutParams gifLayoutParams = createImageLayoutParams(mImage, true);
                    gifImage.setLayoutParams(gifLayoutParams);
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                    mediaImage.setVisibility(View.GONE);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the root and the bubble wrap
                    // the GIF.
                    mediaImageParams.width = -2;
                    contentView.setLayoutParams(mediaImageParams);
                    contentView.setBackgroundResource(2131230964);
                    gifImageParams.width = -2;
                    bubbleLayout.setLayoutParams(gifImageParams);
                    if (msg.isGiphy()) {
                        fullVideoPlayStatus.setVisibility(View.VISIBLE);
                    } else {
                        fullVideoPlayStatus.setVisibility(View.GONE);
                    }
                    gifImage.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams leftLayoutParamsGif;
                    // The quote frame on the matching side takes the GIF's width. Direction 1 uses
                    // leftQuoteFrame and direction 0 uses rightQuoteFrame, each only if present;
                    // direction 2 changes neither.
                    if (this.message.getDirection() == 1 && this.leftQuoteFrame != null) {
                        leftLayoutParamsGif = this.leftQuoteFrame.getLayoutParams();
                        leftLayoutParamsGif.width = gifLayoutParams.width;
                        this.leftQuoteFrame.setLayoutParams(leftLayoutParamsGif);
                    } else if (this.message.getDirection() == 0) {
                        if (this.rightQuoteFrame != null) {
                            leftLayoutParamsGif = this.rightQuoteFrame.getLayoutParams();
                            leftLayoutParamsGif.width = gifLayoutParams.width;
                            this.rightQuoteFrame.setLayoutParams(leftLayoutParamsGif);
                        }
                    }
                } else {
                    contentView.setBackgroundResource(2131230964);
                    mediaImage.setImageBitmap(mImage);
                    // Non-GIF thumbnails are sized from the media dimensions without the BELOW
                    // rule that the outgoing side adds.
                    mediaImage.setLayoutParams(createScaledLayoutParams((int) ((MessageMultiple) sms).getMediaWidth(), (int) ((MessageMultiple) sms).getMediaHeight()));
                    mediaImage.setVisibility(View.VISIBLE);
                    fullVideoPlayStatus.setVisibility(View.GONE);
                    gifImage.setVisibility(View.GONE);
                }
            } else {
                // With no thumbnail path, the default bitmap is loaded or cached, and the photo
                // view reads it back from the cache under the same key for both its image and its
                // size.
                if (this.imageCache.get(this.activity.getResources().toString()) == null || this.imageCache.get(this.activity.getResources().toString()) == null) {
                    mImage = BitmapFactory.decodeResource(this.activity.getResources(), 2131231213, ImageUtils.getDecodeOptions());
                    this.imageCache.put(mImage, this.activity.getResources().toString());
                } else {
                    mImage = (Bitmap) this.imageCache.get(this.activity.getResources().toString());
                }
                mediaImage.setImageBitmap((Bitmap) this.imageCache.get(this.activity.getResources().toString()));
                mediaImage.setLayoutParams(createImageLayoutParams((Bitmap) this.imageCache.get(this.activity.getResources().toString()), true));
                mediaImage.setVisibility(View.VISIBLE);
                fullVideoPlayStatus.setVisibility(View.GONE);
                gifImage.setVisibility(View.GONE);
            }
            // The overlay is shown when the file status is 5 (in progress) or the thumb status is 12.
            if (msg.getFileStatus() != 5 && msg.getThumbStatus() != 12) {
                progressContainer.setVisibility(View.GONE);
            } else {
                int realHeight;
                // Only the height is copied to the overlay, and its width keeps its layout value.
                // A GIF uses the GIF view's height even if the drawable fell back to the
                // thumbnail.
                if (isGif) {
                    realHeight = gifImage.getLayoutParams().height;
                } else {
                    realHeight = mediaImage.getLayoutParams().height;
                }
                if (realHeight < 80) {
                    realHeight = 80;
                }
                int progress = msg.getProgressPercent();
                if (progress == 0) {
                    progressCover.getLayoutParams().height = realHeight;
                }
                progressContainer.getLayoutParams().height = realHeight;
                progressLabel.setText(String.valueOf(progress) + "%");
                // the cover shrinks as the transfer progresses
                progressCover.getLayoutParams().height = realHeight - (int) (float) (progress / 100.0 * realHeight);
                progressContainer.setVisibility(View.VISIBLE);
            }
            // The overlay is stored on the state icon under R.id.image_overlay, so code that holds
            // that icon can reach it.
            imageViewState.setTag(R.id.image_overlay, progressContainer);
            // bindFailedIcon sets the resend and state icons, then bindStatusIcon sets the file
            // state, time and error icons.
            bindFailedIcon(msg, resend, imageViewState);
            bindStatusIcon(msg, fileState, timeLabel, errorState);
            // The state icon is hidden after bindFailedIcon, so any visibility that method set is
            // overridden.
            imageViewState.setVisibility(View.GONE);
            if (msg.getFileId() != null) {
                msg.getFileId().startsWith("CEPH");
            }
        } catch (Exception e3) {
            // binding failures leave the item as it is
        }
    }
}
