/*
 * Binds a list of MessageBase items to rows for a MultipleListActivity. getView picks a layout and
 * a binding branch from each message's type, then runs a shared tail that sets the send or
 * download status, the timestamp, the members view and the click wiring. The four
 * MessageClickListener instances made in the constructor are shared by all rows, and each row tags
 * its views with its message, and its position, so a shared listener gets a view that carries
 * them. Text rows go through setHighlightedText, which renders emoji and smileys and highlights
 * searchKeyword when it is set, and forwardMessage opens a preview inside the adapter's session.
 */
package app.chat.click;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.holder.ChatMessageViewHolder;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.ui.viewsupport.MassTextingMemberView;
import com.normevex.jiochatapp.utils.NavigationUtils;

import app.io.FileUtils;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import app.session.MovieDecoder;
import com.normevex.jiochatapp.manager.SearchManager;
import voice.player.AudioPlayer;
import phonetype.ScreenUtils;
import app.imaging.ImageUtils;
import dates.DateUtils2;
import viewholder.ViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.almenex.voice.OpenCoreAmr;
import com.normevex.jiochatapp.R;

public final class MessageListAdapter extends BaseAdapter
{
    /**
     * Gives the resources, strings and context-menu registration used while binding, and the
     * context for every dpToPx conversion.
     */
    public MultipleListActivity activity;
    public LayoutInflater inflater;
    /**
     * Not copied: getCount and getItem read this list on every call, so the adapter reflects
     * whatever the list holds at that moment.
     */
    public List<MessageBase> items;
    /**
     * Attached to the status wrapper only while a message has status 5 and removed for other
     * statuses; no code in this class assigns it, so it stays null unless set from outside.
     */
    public com.clevertap.android.sdk.inapp.ScreenTouchListener touchListener;
    /**
     * Attached to the overlay view of every row; for type 12 rows the overlay is disabled when the
     * receivers exceed the configured limit.
     */
    public MessageClickListener contentClickListener;
    /**
     * Shared by the show-more links of long text rows and by the main layout of rows whose type is
     * neither 0 nor 12.
     */
    public MessageClickListener itemClickListener;
    /**
     * Attached to the members view of every row.
     */
    public MessageClickListener avatarClickListener;
    /**
     * Attached to the send-state icon only while a message has status 3.
     */
    public MessageClickListener downloadClickListener;
    public int viewMode;
    /**
     * Needed only by forwardMessage, which does nothing while it is null.
     */
    public RCSSession session;
    /**
     * When non-null, setHighlightedText highlights this word in text rows; null means plain emoji
     * and smiley rendering.
     */
    public String searchKeyword;

    /**
     * Each click role gets one listener instance with its own code from 0 to 3, shared by every
     * row instead of being created per bind.
     */
    public MessageListAdapter(MultipleListActivity activity, List<MessageBase> items)
    {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.contentClickListener = new MessageClickListener(this, 0);
        this.avatarClickListener = new MessageClickListener(this, 1);
        this.downloadClickListener = new MessageClickListener(this, 2);
        this.itemClickListener = new MessageClickListener(this, 3);
    }

    /**
     * Fits a thumbnail into a 130 dp box: the longer side becomes 130 dp and the shorter side
     * keeps the aspect ratio, worked out in dp with integer division before conversion to pixels.
     */
    public final RelativeLayout.LayoutParams createThumbnailParams(
            final Bitmap bitmap)
    {
        RelativeLayout.LayoutParams reParams = null;
        if (bitmap != null)
        {

            // Landscape case, for example 400 by 200 gives 130 dp wide and 130*200/400 = 65 dp
            // high.
            if (bitmap.getWidth() > bitmap.getHeight())
            {
                reParams = new RelativeLayout.LayoutParams(
                        ScreenUtils.dpToPx(
                                this.activity, 130),
                        ScreenUtils.dpToPx(
                                this.activity, 130 * bitmap.getHeight()
                                        / bitmap.getWidth()));
            } else if (bitmap.getWidth() < bitmap.getHeight())
            {
                // Portrait case, for example 300 by 700 gives 130*300/700 = 55 dp wide (55.7
                // truncated) and 130 dp high.
                reParams = new RelativeLayout.LayoutParams(
                        ScreenUtils.dpToPx(
                                this.activity, 130 * bitmap.getWidth()
                                        / bitmap.getHeight()),
                        ScreenUtils.dpToPx(
                                this.activity, 130));
            } else if (bitmap.getWidth() == bitmap.getHeight())
            {
                // Square bitmaps get 130 by 130 dp; the three branches cover every non-null
                // bitmap, so reParams is never null on that path.
                reParams = new RelativeLayout.LayoutParams(
                        ScreenUtils.dpToPx(
                                this.activity, 130),
                        ScreenUtils.dpToPx(
                                this.activity, 130));
            }
        } else
        {
            // default size when there is no bitmap
            reParams = new RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(
                            this.activity, 100),
                    ScreenUtils.dpToPx(
                            this.activity, 80));
        }

        return reParams;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public MessageBase getItem(int position)
    {
        // Positions outside 0 to getCount()-1, including negative ones, yield null instead of an
        // exception.
        if (position >= 0 && position < this.getCount())
        {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // ListView only accepts view types from 0 up to this count minus one, and getItemViewType
        // passes message types through unchanged.
        return 27;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The message type is the view type, so a recycled row is only handed back for a message
        // of the same type.
        final MessageBase message = this.getItem(position);
        return message.getType();
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent)
    {
        // Because view types equal message types, any convertView received here was built by the
        // same case branch, which is why each branch inflates its layout only when view is null.
        final MessageBase message = this.getItem(position);
        TextView content_show_more = null;
        int type = message.getType();
        View view = convertView;
        ViewHolder currentItem = null;
        // Character limit after trimming: for example a 6000-character text exceeds it and is
        // shortened with a show-more link, while a 5000-character one is shown in full.
        int MAX_DISPLAY_LENGTH = 5000;
        // Set by the text branches; true keeps the show-more link hidden and without a listener.
        boolean isEmotionsItem = false;
        switch (type)
        {
            case 12: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558951, null);
                }
                TextView tvConent = (TextView) view
                        .findViewById(R.id.multiple_list_text_content);
                content_show_more = (TextView) view
                        .findViewById(R.id.multiple_list_text_show_more);
                // Null content becomes an empty string, so the length check and the highlighting
                // below always get a non-null string.
                String textContent = null;
                if (message.getContent() != null)
                {
                    textContent = message.getContent().trim();
                } else
                {
                    textContent = "";
                }
                if (textContent.length() > MAX_DISPLAY_LENGTH)
                {
                    textContent = ChatMessageViewHolder
                            .truncateText(textContent);
                    // The link carries its message as tag, so the shared itemClickListener can
                    // find which message to expand.
                    content_show_more.setTag(message);
                    content_show_more.setVisibility(View.VISIBLE);
                    content_show_more.getPaint().setFlags(
                            Paint.UNDERLINE_TEXT_FLAG); // underline
                    content_show_more.setTextColor(0xff0000ff);
                    content_show_more.setOnClickListener(itemClickListener);
                } else
                {
                    // Hidden explicitly because a recycled row may still show the link from an
                    // earlier long message.
                    content_show_more.setVisibility(View.GONE);
                }

                this.setHighlightedText(tvConent, textContent);
                break;
            }
            case 2: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558952, null);
                }
                MessageMultiple messageMultiple = (MessageMultiple) message;
                ImageView ivImage = (ImageView) view
                        .findViewById(R.id.multiple_list_image);
                TextView tvProgress = (TextView) view
                        .findViewById(R.id.multiple_list_failed);
                // A missing thumbnail file and one that fails to decode both fall back to the same
                // bundled drawable, and each path recomputes the image size from the bitmap
                // actually shown.
                if (new File(messageMultiple.getThumbPath()).exists())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(
                            messageMultiple.getThumbPath(), ImageUtils
                                    .getDecodeOptions());
                    if (bitmap != null)
                    {
                        ivImage.setImageBitmap(bitmap);
                        ivImage.setLayoutParams(createThumbnailParams(bitmap));
                    } else
                    {
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                                this.activity.getResources(),
                                2131231213,
                                ImageUtils.getDecodeOptions());
                        ivImage.setImageBitmap(defaultBitmap);
                        ivImage.setLayoutParams(createThumbnailParams(defaultBitmap));
                    }
                } else
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            this.activity.getResources(),
                            2131231213,
                            ImageUtils.getDecodeOptions());
                    ivImage.setImageBitmap(bitmap);
                    ivImage.setLayoutParams(createThumbnailParams(bitmap));
                }
                // The percentage goes into the view with id multiple_list_failed; the status
                // handling after the switch decides whether that view is visible.
                String progress = String.valueOf(messageMultiple
                        .getProgressPercent()) + "%";
                tvProgress.setText(progress);
                break;
            }
            case 8: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558948, null);
                }
                MessageText contactMessage = (MessageText) message;
                TextView tvContactName = (TextView) view
                        .findViewById(R.id.multiple_list_card_name);
                TextView tvPhoneNumber = (TextView) view
                        .findViewById(R.id.multiple_list_card_phone);
                tvContactName.setText(contactMessage.getCardName());
                tvPhoneNumber.setText(contactMessage.getCardPhone());
                break;
            }
            case 9: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558953, null);
                }
                MessageMultiple messageMultiple = (MessageMultiple) message;
                TextView tvFilename = (TextView) view
                        .findViewById(R.id.tex_right_button);
                ImageView ivThumb = (ImageView) view
                        .findViewById(R.id.multiple_list_file_thumb);
                // Here hasThumbnail decides instead of a file check; without a thumbnail a fixed
                // icon resource is set and the layout params are not touched.
                if (messageMultiple.hasThumbnail())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(
                            messageMultiple.getThumbPath(), ImageUtils
                                    .getDecodeOptions());
                    if (bitmap != null)
                    {
                        ivThumb.setImageBitmap(bitmap);
                        ivThumb.setLayoutParams(createThumbnailParams(bitmap));
                    } else
                    {
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                                this.activity.getResources(),
                                2131231213,
                                ImageUtils.getDecodeOptions());
                        ivThumb.setImageBitmap(defaultBitmap);
                        ivThumb.setLayoutParams(createThumbnailParams(defaultBitmap));
                    }
                } else
                {
                    ivThumb.setImageResource(2131232056);
                }

                tvFilename.setText(messageMultiple.getContent());
                break;
            }
            case 10: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558955, null);
                }
                MessageImages messageImages = (MessageImages) message;
                ImageView ivImage = (ImageView) view
                        .findViewById(R.id.multiple_list_images_image);
                TextView tvProgress = (TextView) view
                        .findViewById(R.id.multiple_list_failed);
                TextView tvMessageNum = (TextView) view
                        .findViewById(R.id.multiple_list_images_count);
                // Only the first image is previewed, so getImgInfos must hold at least one entry.
                ClientImageInfo info = (ClientImageInfo) messageImages.getImgInfos()
                        .get(0);
                if (new File(info.getPath()).exists())
                {

                    Bitmap bitmap = BitmapFactory.decodeFile(
                            info.getPath(), ImageUtils
                                    .getDecodeOptions());
                    if (bitmap != null)
                    {
                        ivImage.setImageBitmap(bitmap);
                        ivImage.setLayoutParams(createThumbnailParams(bitmap));

                    } else
                    {
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                                this.activity.getResources(),
                                2131231213,
                                ImageUtils.getDecodeOptions());
                        ivImage.setImageBitmap(defaultBitmap);
                        ivImage.setLayoutParams(createThumbnailParams(defaultBitmap));
                    }
                } else
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            this.activity.getResources(),
                            2131231213,
                            ImageUtils.getDecodeOptions());
                    ivImage.setImageBitmap(bitmap);
                    ivImage.setLayoutParams(createThumbnailParams(bitmap));

                }
                // The count text is written only when at least one image is recorded.
                if (messageImages.getImgInfoCount() > 0)
                {
                    tvMessageNum.setText(messageImages.getImgInfoCount() + "");
                }

                int totalSize = messageImages.getTotalSize();
                int sentSize = messageImages.computeSizeUpTo(
                        messageImages.pos, messageImages.size);
                // Multiplying by 100L keeps the product in long: with 30,000,000 sent of
                // 60,000,000 total, 3,000,000,000 would overflow int, while the long sum gives 50.
                int per = (int) (sentSize * 100L / totalSize);
                String progress = String.valueOf(per) + "%";
                tvProgress.setText(progress);
                tvProgress.setVisibility(View.VISIBLE);
                break;
            }

            case 4: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558950, null);
                }
                MessageMultiple messageMultiple = (MessageMultiple) message;
                TextView tvFilename = (TextView) view
                        .findViewById(R.id.multiple_list_file_name);
                TextView tvFilesize = (TextView) view
                        .findViewById(R.id.multiple_list_file_size);
                ImageView ivIcon = (ImageView) view
                        .findViewById(R.id.multiple_list_file_icon);
                TextView tvProgress = (TextView) view
                        .findViewById(R.id.multiple_list_failed);

                // The name shown comes from the file on disk; when the file is gone the
                // chat_file_none string replaces it and the size is blanked.
                File file = new File(messageMultiple.getFilePath());
                if (file.exists())
                {
                    tvFilename.setText(file.getName());
                    tvFilesize.setText(FileUtils
                            .formatFileSize(messageMultiple.getFileSize()));
                } else
                {
                    tvFilename.setText(this.activity.getString(R.string.chat_file_none));
                    tvFilesize.setText("");
                }

                // The icon is chosen from the path alone, so it is set even when the file no
                // longer exists.
                ivIcon.setImageResource(FileBrowserUtils
                        .getFileIcon(messageMultiple.getFilePath()));
                String progress = String.valueOf(messageMultiple
                        .getProgressPercent()) + "%";
                tvProgress.setText(progress);
                break;
            }
            case 5: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558960, null);
                }
                MessageMultiple messageMultiple = (MessageMultiple) message;
                ImageView ivThumb = (ImageView) view
                        .findViewById(R.id.multiple_list_video_thumb);
                TextView tvProgress = (TextView) view
                        .findViewById(R.id.multiple_list_failed);
                // Same fallback as case 2, but the video thumbnail keeps the size its layout gives
                // it instead of going through createThumbnailParams.
                if (new File(messageMultiple.getThumbPath()).exists())
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(
                            messageMultiple.getThumbPath(), ImageUtils
                                    .getDecodeOptions());
                    if (bitmap != null)
                    {
                        ivThumb.setImageBitmap(bitmap);
                    } else
                    {
                        ivThumb.setImageBitmap(BitmapFactory.decodeResource(
                                this.activity.getResources(),
                                2131231213,
                                ImageUtils.getDecodeOptions()));
                    }
                } else
                {
                    ivThumb.setImageBitmap(BitmapFactory.decodeResource(
                            this.activity.getResources(),
                            2131231213,
                            ImageUtils.getDecodeOptions()));
                }
                String progress = String.valueOf(messageMultiple
                        .getProgressPercent()) + "%";
                tvProgress.setText(progress);
                break;
            }
            case 3: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558961, null);
                }

                TextView itemDurationLength = (TextView) view
                        .findViewById(R.id.multiple_list_audio_duration);
                ImageView imagePlayControl = (ImageView) view
                        .findViewById(R.id.multiple_list_audio_play);
                boolean isPlayingState = false;
                boolean isPuseState = false;
                MessageMultiple messageMultiple = (MessageMultiple) message;
                AudioPlayer audioPlayer = null;
                int total = messageMultiple.getVoiceTotalTime();

                // A stored total of 0 means not yet measured: the value from OpenCoreAmr.a(4,
                // path) divided by 1000 is stored on the message, so later bindings skip this
                // call.
                if (total == 0)
                {
                    total = OpenCoreAmr.a(
                            4,
                            messageMultiple.getFilePath()) / 1000;
                    messageMultiple.setVoiceTotalTime(total);
                }
                // Player state is looked up by message id; state 1 counts as playing, 2 as paused,
                // and no player or any other state as idle.
                audioPlayer = (AudioPlayer) RcsAppContext
                        .instance.getChatMessageManager().messageStatusMap
                        .get(messageMultiple.getMessageId());

                if (audioPlayer != null
                        && audioPlayer.getState() == 1)
                {
                    isPlayingState = true;
                } else if (audioPlayer != null
                        && audioPlayer.getState() == 2)
                {
                    isPuseState = true;
                }
                if (isPlayingState)
                {
                    int current = messageMultiple.getVoiceCurrentTime();
                    // A playing clip with no current time yet shows total minus one; for example a
                    // total of 12 and a current of 0 give 11.
                    if (current <= 0)
                    {
                        current = messageMultiple.getVoiceTotalTime() - 1;
                    }
                    String duration = com.bumptech.glide.f_2.formatDuration(current);

                    itemDurationLength.setText(duration);
                    imagePlayControl
                            .setBackgroundResource(2131232720);
                } else
                {
                    if (isPuseState)
                    {
                        // Paused rows show the current time unchanged and use a different
                        // play-control background from the playing and idle states.
                        int current = messageMultiple.getVoiceCurrentTime();
                        String duration = com.bumptech.glide.f_2.formatDuration(current);
                        itemDurationLength.setText(duration);
                        imagePlayControl
                                .setBackgroundResource(2131232719);
                    } else
                    {
                        // Idle rows show total minus one, for example 11 for a 12-unit clip.
                        String duration = com.bumptech.glide.f_2
                                .formatDuration(total - 1);
                        itemDurationLength.setText(duration);
                        imagePlayControl
                                .setBackgroundResource(2131232720);
                    }
                }

                // Collects the duration text and play control so the shared tail can store them as
                // tags on the main layout.
                currentItem = new ViewHolder(14);
                currentItem.overlayView = imagePlayControl;
                currentItem.durationText = itemDurationLength;
                break;
            }

            case 6: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558949, null);
                }
                CustomImageView iv = (CustomImageView) view
                        .findViewById(R.id.multiple_list_gif);
                // Cleared first so a recycled row does not keep showing a previous sticker when
                // nothing is found or downloaded below.
                iv.setMovie(null);
                MessageMultiple mm = (MessageMultiple) message;
                // Looked up by the message's file id in the sticker store first, then through
                // findEmoticon as a fallback.
                DownloadState media = RcsAppContext.instance
                        .getEmoticonStore().findStickerByName(
                                mm.getFileId());
                if (media == null)
                {
                    media = RcsAppContext.instance
                            .getMiscHelper().findEmoticon(
                                    mm.getFileId());
                }
                // Only media already downloaded or marked local is displayed; the view is tagged
                // with the media's file id before display.
                if (media != null && (media.isDownloaded() || media.local))
                {
                    iv.setTag(media.fileId);
                    MovieDecoder.instance.display(media, iv);
                }
                break;
            }
            case 24: {
                if (view == null)
                {
                    view = this.inflater.inflate(
                            2131558958, null);
                }
                content_show_more = (TextView) view
                        .findViewById(R.id.multiple_list_show_more);
                TextView conentView = (TextView) view
                        .findViewById(R.id.multiple_list_long_click_text);

                String mContentText = message.getContent().trim();
                // Over the limit, emoji-only text is kept whole and every other text is truncated,
                // and the link is set up; at or under the limit isEmotionsItem is forced true. The
                // check below then hides the link and drops its listener for both emoji-only and
                // short text, so only long non-emoji text keeps a working link.
                if (mContentText.length() > MAX_DISPLAY_LENGTH)
                {
                    isEmotionsItem = com.bumptech.glide.e_2
                            .isOnlyEmoji(mContentText);
                    if (!isEmotionsItem)
                    {
                        mContentText = ChatMessageViewHolder
                                .truncateText(mContentText);
                    }
                    content_show_more.setTag(message);
                    content_show_more.setVisibility(View.VISIBLE);
                    content_show_more.getPaint().setFlags(
                            Paint.UNDERLINE_TEXT_FLAG); // underline
                    content_show_more.setTextColor(0xff0000ff);
                    content_show_more.setOnClickListener(itemClickListener);
                } else
                {
                    isEmotionsItem = true;
                    content_show_more.setVisibility(View.GONE);
                }
                if (isEmotionsItem)
                {
                    content_show_more.setVisibility(View.GONE);
                    content_show_more.setOnClickListener(null);
                }
                this.setHighlightedText(conentView, mContentText);
                break;
            }
            case 0:
            case 25: {
                if (view == null)
                {
                    view = inflater
                            .inflate(2131558959, null);
                }
                content_show_more = (TextView) view
                        .findViewById(R.id.multiple_list_show_more);
                TextView conentView = (TextView) view
                        .findViewById(R.id.multiple_list_long_click_text);

                String mContentText = message.getContent().trim();
                // Same rules as type 24, with the other layout: only long non-emoji text is
                // truncated and keeps a clickable show-more link.
                if (mContentText.length() > MAX_DISPLAY_LENGTH)
                {
                    isEmotionsItem = com.bumptech.glide.e_2
                            .isOnlyEmoji(mContentText);
                    if (!isEmotionsItem)
                    {
                        mContentText = ChatMessageViewHolder
                                .truncateText(mContentText);
                    }
                    content_show_more.setTag(message);
                    content_show_more.setVisibility(View.VISIBLE);
                    content_show_more.getPaint().setFlags(
                            Paint.UNDERLINE_TEXT_FLAG); // underline
                    content_show_more.setTextColor(0xff0000ff);
                    content_show_more.setOnClickListener(itemClickListener);
                } else
                {
                    isEmotionsItem = true;
                    content_show_more.setVisibility(View.GONE);
                }
                if (isEmotionsItem)
                {
                    content_show_more.setVisibility(View.GONE);
                    content_show_more.setOnClickListener(null);
                }
                this.setHighlightedText(conentView, mContentText);
                break;
            }
            default:
                break;
        }
        // Every row layout above must contain these views, since they are used below without null
        // checks, and the status views must sit inside image_item_holder_content.
        View overlayView = view.findViewById(R.id.message_list_overlay_view);
        View lookSelWrapper = view
                .findViewById(R.id.image_item_holder_content);
        MassTextingMemberView multiTextView = (MassTextingMemberView) view
                .findViewById(R.id.multiple_list_members);
        TextView timeTextView = (TextView) view
                .findViewById(R.id.multiple_list_time);
        View layMain = view.findViewById(R.id.message_list_lay_main);
        TextView mLocationMessageTextView = (TextView) view
                .findViewById(R.id.multiple_list_location_text);
        ImageView ivSendState = (ImageView) lookSelWrapper
                .findViewById(R.id.multiple_list_send_state);
        View vSending = (ProgressBar) lookSelWrapper
                .findViewById(R.id.multiple_list_sending);
        View vFailed = (TextView) lookSelWrapper
                .findViewById(R.id.multiple_list_failed);
        // Status 3 shows a tappable send-state icon that carries its message as tag, and hides the
        // spinner and the progress view.
        if (message.getStatus() == 3)
        {
            lookSelWrapper.setVisibility(View.VISIBLE);
            ivSendState.setTag(message);
            ivSendState.setOnClickListener(downloadClickListener);
            ivSendState.setVisibility(View.VISIBLE);
            vSending.setVisibility(View.GONE);
            vFailed.setVisibility(View.GONE);
        } else
        {
            // Status 5 shows the wrapper with the touch listener and the spinner, and hides the
            // send-state icon.
            if (message.getStatus() == 5)
            {
                // 消息发送状态
                lookSelWrapper.setVisibility(View.VISIBLE);
                lookSelWrapper.setOnTouchListener(this.touchListener);

                ivSendState.setVisibility(View.GONE);
                vSending.setVisibility(View.VISIBLE);

                // Only these four types wrote a progress percentage into multiple_list_failed in
                // the switch, so only they show it here.
                if (message.getType() == 2
                        || message.getType() == 10
                        || message.getType() == 4
                        || message.getType() == 5)
                {
                    vFailed.setVisibility(View.VISIBLE);
                } else
                {
                    vFailed.setVisibility(View.GONE);
                }
            } else
            {
                // Any other status hides the whole wrapper and removes the touch listener, so a
                // recycled row keeps neither.
                lookSelWrapper.setOnTouchListener(null);
                lookSelWrapper.setVisibility(View.GONE);
            }
        }
        // Today's messages show DateUtils2.formatTime; older ones use the yyyy-MM-dd HH:mm pattern
        // in the default locale and time zone.
        if (DateUtils2.isToday(message.getTime(),
                System.currentTimeMillis()))
        {
            timeTextView.setText(DateUtils2.formatTime(message.getTime()));
        } else
        {
            final long time = (long) message.getTime();
            timeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date(time)));
        }
        // The members view's tag tracks which message it last showed, so its lists and refresh are
        // set again only when the row now holds a different message; the overlay and main layout
        // tags change in the same step.
        if (!message.equals(multiTextView.getTag()))
        {
            ArrayList indexList = message.getUserIds();
            ArrayList members = message.getMobiles();
            multiTextView.userIds = indexList;
            multiTextView.phoneNumbers = members;
            // The refresh runs later through the view's handler, after userIds and phoneNumbers
            // have been assigned.
            multiTextView.handler.post(multiTextView.refreshRunnable);
            multiTextView.setTag(message); // set tag

            overlayView.setTag(message);
            layMain.setTag(message);
            // The main layout carries the message as plain tag and, keyed by its own id, the row
            // position.
            layMain.setTag(R.id.message_list_lay_main, Integer.valueOf(position));
        }
        if (type == 12)
        {
            // Limit used to grey out type 12 rows; the configured value is cast to int before
            // comparing with the receiver count.
            int maxcount = (int) RcsAppContext.instance
                    .getSettingsManager().getConfig()
                    .getFreeSmsDayQuota();
            // When the receivers exceed the configured mass-text limit, the row is greyed out and
            // its content overlay is disabled. Otherwise the overlay and the original text colour
            // are restored for a recycled view.
            if (message.getMobiles().size() > maxcount)
            {
                // The original text colours are saved once, keyed by the view's own id, before the
                // first grey-out; for example a row with 12 receivers and a limit of 10 is greyed,
                // and a later binding of that view with 5 receivers restores the saved colours.
                if (mLocationMessageTextView.getTag(R.id.multiple_list_location_text) == null)
                {
                    mLocationMessageTextView.setTag(R.id.multiple_list_location_text, mLocationMessageTextView.getTextColors());
                }
                mLocationMessageTextView.setTextColor(this.activity.getResources()
                        .getColor(
                                R.color.theme_title_transparent_half_color));
                overlayView.setEnabled(false);
            } else
            {
                overlayView.setEnabled(true);
                Object defaultColors = mLocationMessageTextView.getTag(R.id.multiple_list_location_text);
                // Nothing is restored when the view was never greyed, since no colours were saved.
                if (defaultColors != null)
                {
                    mLocationMessageTextView.setTextColor((ColorStateList) defaultColors);
                }
            }
        }

        // Only audio rows set currentItem, so only they get the duration and play-control tags on
        // the main layout.
        if (currentItem != null)
        {
            layMain.setTag(R.id.multiple_list_audio_duration, (TextView) currentItem.durationText);
            layMain.setTag(R.id.multiple_list_audio_play, (ImageView) currentItem.overlayView);
        }

        multiTextView.setOnClickListener(this.avatarClickListener);
        overlayView.setOnClickListener(this.contentClickListener);
        // Rows of type 0 and 12 never get this listener; since recycled rows keep their type,
        // their main layout is never left with one from another type.
        if (type != 0 && type != 12)
        {
            layMain.setOnClickListener(this.itemClickListener);
        }

        // Registered on every binding, so a long press on the main layout opens the activity's
        // context menu.
        this.activity.registerForContextMenu(layMain);

        return view;
    }

    public void setHighlightedText(final TextView vContentText,
                                   final String content)
    {

        // Without a keyword the text becomes an emoji string and then a smiley sequence; with one,
        // the highlighted text is built first and emoji and smileys are added on top.
        if (this.searchKeyword == null)
        {
            EmojiUtils emojiUtils = RcsAppContext.instance
                    .getEmojiManager();

            // Emoji and smileys are drawn at 1.7 times the text size in pixels, truncated to int;
            // a 20 px text gives 34 px.
            SpannableString emojiString = emojiUtils
                    .createEmojiString(
                            (int) (vContentText.getTextSize() * 1.7),
                            content);
            CharSequence spannable = RcsAppContext
                    .instance.getInviteManager()
                    .getSmileyCharSequence(
                            emojiString, (int) (vContentText.getTextSize() * 1.7), false);
            vContentText.setText(spannable);
        } else
        {
            SearchManager tempTextHelper = SearchManager.getInstance();

            // Matches of searchKeyword are coloured with search_text_high_light_orange; the result
            // is cast to SpannableStringBuilder so the emoji spans can be added to it in place.
            SpannableStringBuilder temp = (SpannableStringBuilder) tempTextHelper.getWordHeadHighLightContent(
                    this.activity,
                    this.searchKeyword, content, R.color.search_text_high_light_orange);
            EmojiUtils emojiUtils = RcsAppContext.instance
                    .getEmojiManager();
            emojiUtils
                    .ensureEmojiSpans(
                            temp);
            CharSequence spannable = RcsAppContext
                    .instance.getInviteManager()
                    .getSmileyCharSequence(
                            temp, (int) (vContentText.getTextSize() * 1.7), false);
            vContentText.setText(spannable);
        }
    }

    public static void forwardMessage(MessageListAdapter adapter,
                                      MessageBase message)
    {
        // Opens the image preview for this message inside the adapter's session; with no session
        // set nothing happens.
        if (adapter.session != null)
        {
            String sessionId = adapter.session.getSessionId();
            String messageId = message.getMessageId();
            NavigationUtils.openImagePreview(-1, adapter.activity,
                    sessionId, messageId);
        }
    }
}
