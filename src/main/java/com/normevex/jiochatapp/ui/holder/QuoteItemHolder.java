/*
 * Fills a reply-quote preview with the sender name and colour, a type icon, a caption and, for
 * media, a thumbnail or sticker. initViews must run first, because it stores the Activity and the
 * CacheModule and finds every child view that later binds write to. bindQuoteContent branches on
 * the quoted message's type: it uses the loaded message object when there is one, and otherwise
 * only the QuoteMessageModel. It calls the static image loaders or the instance sticker and
 * thumbnail helpers. Decoded bitmaps go in the CacheModule, keyed by file path or by a resource id
 * turned into a string, so later binds can reuse them.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ChatsDAO;
import com.normevex.jiochatapp.model.QuoteMessageModel;
import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;
import com.normevex.jiochatapp.utils.CacheModule;

import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import app.chat.message.MessageUtils;
import app.session.MiniAppBridge;
import app.session.MovieDecoder;
import app.session.StickerEmoticonData;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * View references are found once in initViews and reused on every bind. The two boolean flags are
 * reset and set only when no loaded message exists, and they decide whether the plain-text caption
 * pass at the end of bindQuoteContent runs.
 */
public class QuoteItemHolder implements Serializable {
    TextView mMessageReplyContactName;
    TextView mMessageReplyContent;
    View mMessageReplyContentLayout;
    ImageView mMessageReplyContentLayoutCancelImage;
    ImageView mMessageReplyThumbImage;
    ImageView mMessageReplyTypeImage;
    Activity mContext;
    /**
     * Holds the quoted message id from the latest bind. It is used with the session id to find the
     * stored message and read its thumb path.
     */
    String mReplyMessageId;
    CacheModule cache;
    View mMessageReplyColourView;
    RelativeLayout mMessageReplyMainImageLayout;
    CustomImageView emoticonGifView;

    private static final long serialVersionUID = -6516697708167603905L;
    
    /**
     * Set only on the no-message path for type 25. It stops the final mention-text pass from
     * replacing the bracketed mini-app label.
     */
    boolean isMiniAppHtmlContent = false;
    /**
     * Set only on the no-message path for type 27. It keeps the link caption built in that branch
     * from being replaced by the final text pass.
     */
    boolean isLinkContent = false;

    /**
     * Returns a two-element array; both elements stay empty when the contact is not found. A
     * contact with a positive id gives display name then mobile number. Any other contact gives
     * mobile number then the RCS name prefixed with a tilde, e.g. {number, "~name"}.
     * bindQuoteContent checks for the tilde to choose which element keys the colour.
     */
    public static String[] resolveContactNames(long contactId) {
        String[] names = {"", ""};
        TContact user = RcsAppContext.instance.getSessionManager().getContact(contactId);
        if (user != null) {
            if (user.getContactId() > 0) {
                names[0] = user.getDisplayName();
                names[1] = user.getMobileNum();
            } else {
                names[0] = user.getMobileNum();
                names[1] = "~" + user.getRcsName();
            }
        }
        return names;
    }

    /**
     * Only a non-empty thumb path that hasLocalThumb reports as local is decoded from file. A
     * decode failure, a non-local thumb and an empty path all end on the same fallback drawable
     * resource, cached under its id as a string. Unlike the story and multiple-message loaders,
     * this one stores bare Bitmaps in the cache instead of SoftReference wrappers, so each read
     * casts straight to Bitmap.
     */
    public static void loadForwardImage(ImageView thumbnailView, MessageForward message, CacheModule imageCache, Activity context) {
        if (!TextUtils.isEmpty(message.getThumbPath())) {
            Bitmap bitmap = null;
            if (message.hasLocalThumb()) {
                if (imageCache.get(message.getThumbPath()) == null) {
                    bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                    if (bitmap != null) {
                        imageCache.put(bitmap, message.getThumbPath());
                    } else {
                        // The fallback is cached under the resource key, not the thumb path. The
                        // next call with this path therefore finds no entry and tries the file
                        // decode again before falling back.
                        bitmap = BitmapFactory.decodeResource(context.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                        imageCache.put(bitmap, String.valueOf(2131232238));
                    }
                } else {
                    bitmap = (Bitmap) imageCache.get(message.getThumbPath());
                }
            } else {
                // A thumb that is not local never touches the file system; it reuses the fallback
                // bitmap once it has been decoded and cached.
                if (imageCache.get(String.valueOf(2131232238)) == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                    imageCache.put(bitmap, String.valueOf(2131232238));
                } else {
                    bitmap = (Bitmap) imageCache.get(String.valueOf(2131232238));
                }
            }
            thumbnailView.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = null;
            if (imageCache.get(String.valueOf(2131232238)) == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), 2131232238, ImageUtils.getDecodeOptions());
                imageCache.put(bitmap, String.valueOf(2131232238));
            } else {
                bitmap = (Bitmap) imageCache.get(String.valueOf(2131232238));
            }
            thumbnailView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the story thumbnail, or hides the view when the story has no thumb. Downloaded thumbs
     * are cached inside a SoftReference. A thumb not yet downloaded shows a placeholder resource,
     * cached as a bare Bitmap under its id string. A null bitmap on either path leaves the view's
     * previous image in place.
     */
    public static void loadStoryImage(ImageView imageView, MessageShareStory message, CacheModule imageCache, Activity context) {

        if (message.hasThumb()) {
            imageView.setVisibility(View.VISIBLE);
            if (message.isThumbDownloaded()) {
                Bitmap bitmap = null;
                // Both the entry and its referent are checked: when the SoftReference has been
                // cleared, the file is decoded again and the entry is replaced.
                if (imageCache.get(message.getThumbPath()) == null ||
                        ((SoftReference) imageCache.get(message.getThumbPath())).get() == null) {
                    bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                    String url = message.getThumbPath();
                    // A failed decode still stores a SoftReference to null. The check above treats
                    // that as missing, so the next call retries the decode.
                    imageCache.put(new SoftReference<Bitmap>(bitmap), url);
                } else {
                    bitmap = (Bitmap) ((SoftReference) imageCache.get(message.getThumbPath())).get();
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                Bitmap bitmap;
                if (imageCache.get(String.valueOf(2131232636)) == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            2131232636, ImageUtils.getDecodeOptions());
                    imageCache.put(bitmap, String.valueOf(2131232636));
                } else {
                    bitmap = (Bitmap) imageCache.get(String.valueOf(2131232636));
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }

        } else {
            // Clearing the bitmap as well as hiding the view drops any image set by an earlier
            // bind.
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Must run before any bind. It stores the Activity and the CacheModule instance and looks up
     * every child of the quote layout by id. The cancel icon is always hidden here, and the
     * container is made visible.
     */
    public final void initViews(Activity context, FrameLayout view) {
        this.mContext = context;
        cache = CacheModule.getInstance();
        mMessageReplyContentLayoutCancelImage =
                view.findViewById(R.id.message_reply_cancel_image);
        mMessageReplyContentLayoutCancelImage.setVisibility(View.GONE);
        mMessageReplyContactName = view.findViewById(R.id.message_reply_contact_name);
        mMessageReplyContent = view.findViewById(R.id.message_reply_text);
        mMessageReplyThumbImage = view.findViewById(R.id.message_reply_thumb_image);
        mMessageReplyTypeImage = view.findViewById(R.id.message_reply_type);
        emoticonGifView = view.findViewById(R.id.message_reply_sticker_image);
        mMessageReplyColourView = view.findViewById(R.id.message_reply_colour_line);
        mMessageReplyMainImageLayout =
                view.findViewById(R.id.message_reply_complete_layout);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the sticker's DownloadState and drives the GIF view from it. The state comes from
     * the cache keyed by file id; failing that, from StickerEmoticonData.findStickerByName;
     * failing that, from the emoticon lookup. A found state is cached under the file id. If no
     * state is found, one is obtained from the message, the placeholder background is set, and
     * sendMessage is called with code 5 and the state's file id, size, package id and path. A
     * downloaded or local state is shown through MovieDecoder after the view is tagged with its
     * file id.
     */
    public final void bindStickerImage(MessageMultiple messageEntity, CacheModule cache) {
        DownloadState downloadState = null;
        if (cache.get(messageEntity.getFileId()) == null ||
                cache.get(messageEntity.getFileId()) == null) {
            StickerEmoticonData emoticonStore = RcsAppContext.instance.getEmoticonStore();
            String fileId = messageEntity.getFileId();
            emoticonStore.getClass();
            downloadState = StickerEmoticonData.findStickerByName(fileId);
            if (downloadState == null) {
                downloadState = RcsAppContext.instance.getMiscHelper()
                        .findEmoticon(messageEntity.getFileId());
            }
            if (downloadState != null) {
                cache.put(downloadState, messageEntity.getFileId());
            }
        } else {
            downloadState = (DownloadState) cache.get(messageEntity.getFileId());
        }
        emoticonGifView.setGifMovie(null); // reset gif
        if (downloadState == null) {
            emoticonGifView.setBackgroundResource(2131231292);
            RcsAppContext.instance.getMiscHelper().getClass();
            downloadState = com.fasterxml.jackson.databind.deser.std.g_2.toEmoticonBean(messageEntity);
            RcsAppContext.instance.getMainListener()
                    .sendMessage(5,
                            downloadState.fileId, downloadState.fileSize,
                            downloadState.packageId, downloadState.path);
        } else if (downloadState.isDownloaded() || downloadState.local) {
            emoticonGifView.setTag(downloadState.fileId);
            MovieDecoder.instance.displayGif(downloadState, emoticonGifView); // set gif
        } else {
            // Statuses 1 and 3 only set the placeholder background. Status 2 also changes this
            // state object's status to 1 before sending the same code-5 message, so a later check
            // of this same object takes the placeholder-only branch. Any other status sets no
            // background.
            if (downloadState.status == 1) {
                emoticonGifView.setBackgroundResource(2131231292);
            } else if (downloadState.status == 3) {
                emoticonGifView.setBackgroundResource(2131231292);
            } else if (downloadState.status == 2) {
                emoticonGifView.setBackgroundResource(2131231292);
                downloadState.status = 1;
                RcsAppContext.instance.getMainListener()
                        .sendMessage(5,
                                downloadState.fileId, downloadState.fileSize,
                                downloadState.packageId, downloadState.path);
            }
        }
    }

    /**
     * Sets the reply thumbnail for a MessageMultiple. With thumb media data, the file at the thumb
     * path is decoded and cached inside a SoftReference, and decoded again when the referent has
     * been cleared. Without it, the default thumbnail resource is used. A null bitmap or an empty
     * thumb path shows that same resource through setImageResource.
     */
    public final void loadThumbnail(MessageMultiple message, CacheModule imageCache) {
        if (!TextUtils.isEmpty(message.getThumbPath())) {
            Bitmap bitmap = null;
            if (message.hasThumbMediaData()) {
                if (imageCache.get(message.getThumbPath()) == null ||
                        ((SoftReference) imageCache.get(message.getThumbPath())).get() == null) {
                    bitmap = BitmapFactory.decodeFile(message.getThumbPath(), ImageUtils.getDecodeOptions());
                    String url = message.getThumbPath();
                    imageCache.put(new SoftReference<Bitmap>(bitmap), url);
                } else {
                    bitmap = (Bitmap) ((SoftReference) imageCache.get(message.getThumbPath())).get();
                }
            } else {
                // The lookup and store go through helper calls given the context and cache. When
                // the lookup returns null, the resource is decoded and passed to the store call;
                // otherwise the returned object is cast to Bitmap.
                if (com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(mContext, imageCache) == null) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                            2131232056, ImageUtils.getDecodeOptions());
                    com.google.android.gms.internal.location.a_2.cacheDefaultThumbnail(mContext, imageCache, bitmap);
                } else {
                    bitmap = (Bitmap) com.google.android.gms.internal.location.a_2.cachedDefaultThumbnail(mContext, imageCache);
                }
            }
            if (bitmap != null) {
                mMessageReplyThumbImage.setImageBitmap(bitmap);
            } else {
                mMessageReplyThumbImage.setImageResource(2131232056);
            }
        } else {
            mMessageReplyThumbImage.setImageResource(2131232056);
        }
    }


    /**
     * Fills the quote views for one message. mBase must carry a QuoteMessageModel in mQuoteModel,
     * and that model's mMessage picks the path. When mMessage is present, its type sets the icon,
     * caption and image. When it is null, only quoteMessage's type, content and file id are used.
     * The sender name and colour are set first on both paths. Any exception inside the try is
     * caught and dropped, so the views keep whatever state they had reached.
     */
    public final void bindQuoteContent(MessageBase mBase, QuoteMessageModel quoteMessage, RCSSession mSession) {
        // The branching object comes from mBase, while the sender, message id, content and
        // mentions below come from the quoteMessage argument.
        MessageBase mMessage = ((QuoteMessageModel) mBase.mQuoteModel).mMessage;
        try {
            String sessionId = mSession.getSessionId();
            mReplyMessageId = quoteMessage.getMessageId();

            String mMessageReplyContactNameText = "";
            // The localized "you" string is shown when the sender id equals the signed-in user's
            // id. Otherwise the contact's display name is shown, or an empty name when the contact
            // is not found.
            if (quoteMessage.getSenderId() == RcsAppContext.instance.getSelfContact().getUserId()) {
                mMessageReplyContactNameText = mContext.getResources().getString(R.string.text_you);
            } else {
                TContact user = RcsAppContext.instance.getSessionManager().getContact(quoteMessage.getSenderId());
                if (user != null) {
                    mMessageReplyContactNameText = user.getDisplayName();
                }
            }
            mMessageReplyContactName.setText(mMessageReplyContactNameText);

            // The colour key is always the mobile number when the contact exists. For a
            // positive-id contact it is element 1. For any other contact, element 1 starts with
            // "~" and element 0 holds the number. The same colour is applied to the name text and
            // to the side bar.
            String[] names = resolveContactNames(quoteMessage.getSenderId());
            if (names[1].trim().startsWith("~")) {
                mMessageReplyContactName.setTextColor(RcsAppContext.instance.getArrayValueForKey(names[0]));
                mMessageReplyColourView.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(names[0]));
            } else {
                mMessageReplyContactName.setTextColor(RcsAppContext.instance.getArrayValueForKey(names[1]));
                mMessageReplyColourView.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(names[1]));
            }
            CacheModule cache = CacheModule.getInstance();
            // The sticker view may be left visible by an earlier bind; only a sticker quote shows it.
            emoticonGifView.setVisibility(View.GONE);
            if (mMessage != null) {
                // Type 15 is cast to MessageForward: its title becomes the caption, and its
                // thumbnail comes from loadForwardImage.
                if (mMessage.getType() == 15) {
                    MessageForward message = (MessageForward) mMessage;

                    mMessageReplyTypeImage.setImageResource(2131232259);
                    mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                    mMessageReplyContent.setText(message.getTitle());

                    loadForwardImage(mMessageReplyThumbImage, message, cache, mContext);
                    mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                    mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                } else if (mMessage.isFileMessage()) {

                    MessageMultiple message = (MessageMultiple) mMessage;

                    // The path is non-null only for a file message that has a thumb path. A null
                    // path skips the whole block, so no caption, icon or thumbnail is set here.
                    String mQuoteReplyMessageThumbnailPath = null;

                    if (message.isFileMessage()) {
                        mQuoteReplyMessageThumbnailPath = message.getThumbPath();
                    }

                    if (mQuoteReplyMessageThumbnailPath != null) {
                        // The thumb path is read again from the stored message found by session id
                        // and quoted id, replacing the value taken from the in-memory object.
                        mQuoteReplyMessageThumbnailPath =
                                ((MessageMultiple) ChatsDAO.findMessage(mContext, sessionId, mReplyMessageId))
                                        .getThumbPath();

                        String displayName = null;
                        // Type 9 skips this decode; its image comes from loadThumbnail in the
                        // switch below. The decoded bitmap is cached under the path, so later
                        // binds of the same path skip the file read.
                        if (message.getType() != 9) {
                            Bitmap bitmap = null;
                            if (cache.get(mQuoteReplyMessageThumbnailPath) == null) {
                                bitmap = BitmapFactory.decodeFile(
                                        mQuoteReplyMessageThumbnailPath, ImageUtils.getDecodeOptions());
                                cache.put(bitmap, mQuoteReplyMessageThumbnailPath);
                            } else {
                                bitmap = (Bitmap) cache.get(mQuoteReplyMessageThumbnailPath);
                            }

                            mMessageReplyThumbImage.setImageBitmap(bitmap);
                            mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        }
                        // Only types 2, 5, 7 and 9 set a caption and type icon. Any other type
                        // leaves displayName null, which clears the caption text.
                        switch (message.getType()) {
                            case 2:
                                displayName = "Photo";
                                mMessageReplyTypeImage.setImageResource(2131232257);
                                mMessageReplyTypeImage.setVisibility(View.VISIBLE);

                                break;
                            case 5:
                                // Duration is in milliseconds. Example: 3725000 gives hours 1,
                                // minutes 62-60=2 and seconds 3725-3720=5, so "Video (01:02:05)".
                                // 65000 gives hours 0 and "Video (01:05)". Zero or less gives just
                                // "Video".
                                long duration = message.getMediaDuration();
                                String dura = "";
                                if (duration > 0) {
                                    long hours = TimeUnit.MILLISECONDS.toHours(duration);
                                    long min = TimeUnit.MILLISECONDS.toMinutes(duration) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
                                    long second = TimeUnit.MILLISECONDS.toSeconds(duration) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
                                    if (hours > 0) {
                                        dura += "Video (" + String.format("%02d", hours) + ":";
                                    } else {
                                        dura += "Video (";
                                    }
                                    dura += String.format("%02d", min) + ":" + String.format("%02d", second) + ")";
                                } else {
                                    dura += "Video";
                                }
                                displayName = dura;
                                mMessageReplyTypeImage.setImageResource(2131232261);
                                mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                                break;
                            case 7:
                                displayName = "Doodle";
                                mMessageReplyTypeImage.setImageResource(2131232252);
                                mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                // The caption is the message content. The image is set only by
                                // loadThumbnail, because the decode above skips type 9.
                                loadThumbnail(message, cache);
                                displayName = message.getContent();
                                mMessageReplyTypeImage.setImageResource(2131232256);
                                mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                                break;

                        }
                        mMessageReplyContent.setText(displayName);
                        // The thumbnail view is made visible for every type that reaches here,
                        // including those outside the switch.
                        mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // The thumbnail is hidden first. Only the branches that load an image (17, 21
                    // and 27) show it again.
                    mMessageReplyThumbImage.setVisibility(View.GONE);
                    if (mMessage.getType() == 8) {

                        mMessageReplyTypeImage.setImageResource(2131232251);
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                        mMessageReplyContent.setText("Contact");
                    } else if (mMessage.getType() == 3) {
                        MessageMultiple message = (MessageMultiple) mMessage;
                        int duration = message.getVoiceTotalTime();
                        // A voice time of zero or less is raised to 1 before formatting, so the
                        // caption always carries a duration.
                        duration = duration > 0 ? duration : 1;
                        String dura = "Voice (";
                        dura = dura + com.bumptech.glide.f_2.formatDuration(duration) + ")";
                        mMessageReplyTypeImage.setImageResource(2131232260);
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);

                        mMessageReplyContent.setText(dura);
                    } else if (mMessage.getType() == 0) {
                        // For a text quote, the model's own content is used when it is non-empty;
                        // otherwise the loaded message's content is used. Mentions are applied as
                        // spans, but only the plain string of the spannable is set, so the caption
                        // carries no span styling.
                        String txt = quoteMessage.getContent();
                        String content = quoteMessage.mMessage != null ? quoteMessage.mMessage.getContent() : "";
                        content = TextUtils.isEmpty(txt) ? content : txt;
                        mSession.getGroup();
                        List mentions = quoteMessage.getMentions();
                        android.text.SpannableString spannableContent =
                                com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils
                                        .createMentionSpannable(mContext, content, mentions, null);
                        mMessageReplyContent.setText(spannableContent.toString());
                        mMessageReplyTypeImage.setVisibility(View.GONE);
                        mMessageReplyThumbImage.setVisibility(View.GONE);
                        mMessageReplyMainImageLayout.setVisibility(View.GONE);

                    } else if (mMessage.getType() == 4) {
                        MessageMultiple message = (MessageMultiple) mMessage;
                        mMessageReplyContent
                                .setText(message.getFileName());
                        // The caption is the file name. The audio icon is used only when a file
                        // path is set and FileBrowserUtils classifies it as audio; otherwise
                        // another icon resource is used.
                        if (message.getFilePath() != null && FileType.audio == FileBrowserUtils.getFileType(message.getFilePath())) {
                            mMessageReplyTypeImage.setImageResource(2131231534);
                        } else {
                            mMessageReplyTypeImage.setImageResource(2131232255);
                        }
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                    } else if (mMessage.getType() == 6) {
                        // Sticker quotes load through bindStickerImage. Type 6 is the only type
                        // that leaves emoticonGifView visible, because the check after this chain
                        // hides it for every other type.
                        bindStickerImage((MessageMultiple) mMessage, cache);
                        mMessageReplyTypeImage.setImageResource(2131232254);
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);

                        emoticonGifView.setVisibility(View.VISIBLE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                        mMessageReplyContent.setText("Sticker");
                    } else if (mMessage.getType() == 17) {

                        // A public card shows its name as the caption. Its avatar is loaded into
                        // the thumbnail by public id and avatar URL, with the name, the id twice
                        // and "Single" as parameters.
                        MessageForwardPublicCard message = (MessageForwardPublicCard) mMessage;
                        mMessageReplyTypeImage.setImageResource(2131232251);
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                        mMessageReplyContent.setText(message.getName());
                        String[] param = {message.getName(), String.valueOf(message.getPublicId()), String.valueOf(message.getPublicId()), "Single"};
                        RcsAppContext.instance.getImageCache().loadRCSImage(message.getPublicId(), param, message.getAvatarUrl(), mMessageReplyThumbImage, 2131232083, false);

                        mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);

                    } else if (mMessage.getType() == 21) {
                        // A shared story shows its story text as the caption, and loadStoryImage
                        // sets its thumbnail.
                        MessageShareStory message = (MessageShareStory) mMessage;
                        mMessageReplyTypeImage.setImageResource(2131232253);
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                        mMessageReplyContent.setText(message.getStoryText());
                        loadStoryImage(mMessageReplyThumbImage, message, cache, mContext);
                        mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    }

                    // These checks sit outside the chain above. Types 25 and 27 match nothing
                    // there and are handled here.
                    if (mMessage.getType() == 25) {
                        mMessageReplyThumbImage.setVisibility(View.GONE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                        // The caption is cleared and the mini-app type name is then appended in
                        // brackets, e.g. "[ name ]". A vector drawable is used for the icon.
                        String mMiniAppName = MiniAppBridge.getMiniAppType(mMessage);
                        mMessageReplyContent.setText("");
                        mMessageReplyContent.append("[ " + mMiniAppName + " ]");

                        mMessageReplyTypeImage.setImageDrawable(VectorDrawableCompat.
                                create(mContext.getResources(), 2131231667, null));
                        mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                    } else if (mMessage.getType() == 27) {
                        mSession.getGroup();
                        // Link quote: the caption is the text from extractOrgLink with mentions
                        // applied. Glide loads the image URL from extractOgImage into the
                        // thumbnail and shows a placeholder until that image is set.
                        String userText = MessageUtils.extractOrgLink(mMessage.getContent());
                        List mentions = quoteMessage.getMentions();
                        android.text.SpannableString spannableContent =
                                com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils
                                        .createMentionSpannable(mContext, userText, mentions, null);
                        mMessageReplyContent.setText(spannableContent.toString());
                        com.bumptech.glide.Glide
                                .with(RcsAppContext.instance.getContext())
                                .load(MessageUtils.extractOgImage(mMessage.getContent()))
                                .placeholder(2131231587)
                                .into(mMessageReplyThumbImage);
                        mMessageReplyTypeImage.setVisibility(View.GONE);
                        emoticonGifView.setVisibility(View.GONE);
                        mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    }
                    if (mMessage.getType() != 6) {
                        emoticonGifView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Both flags are reset on each bind, so a value left by an earlier mini-app or
                // link quote cannot suppress the caption pass at the end.
                isMiniAppHtmlContent = false;
                isLinkContent = false;

                // On this path, type 0 shows the same icon as the loaded-message type 2 case. Its
                // thumbnail is decoded from the path that MessageMultiple.buildThumbPath builds
                // from the model's file id. On the loaded-message path, type 0 is plain text
                // instead.
                if (quoteMessage.getType() == 0) {

                    mMessageReplyTypeImage.setImageResource(2131232257);
                    mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = null;
                    // The path is rebuilt at each use. The bitmap is cached under it, so later
                    // binds with the same file id skip the decode.
                    if (cache.get(MessageMultiple.buildThumbPath(mContext, quoteMessage.getFileId())) == null) {
                        bitmap = BitmapFactory.decodeFile(MessageMultiple.
                                buildThumbPath(mContext, quoteMessage.getFileId()), ImageUtils.getDecodeOptions());
                        cache.put(bitmap, MessageMultiple.buildThumbPath(mContext, quoteMessage.getFileId()));
                    } else {
                        bitmap = (Bitmap) cache.get(MessageMultiple.buildThumbPath(mContext, quoteMessage.getFileId()));
                    }
                    mMessageReplyThumbImage.setImageBitmap(bitmap);
                    mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                } else if (quoteMessage.getType() == 25) {
                    // Unlike the loaded-message path, the mini-app name is parsed from the model's
                    // content string, and the flag then stops the final pass from replacing it.
                    isMiniAppHtmlContent = true;
                    mMessageReplyThumbImage.setVisibility(View.GONE);
                    mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    String mMiniAppName = MiniAppBridge.parseMiniAppType(quoteMessage.getContent());
                    mMessageReplyContent.setText("");
                    mMessageReplyContent.append("[ " + mMiniAppName + " ]");

                    mMessageReplyTypeImage.setImageDrawable(VectorDrawableCompat.
                            create(mContext.getResources(), 2131231667, null));
                    mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                } else if (quoteMessage.getType() == 27) {
                    // The flag keeps the link caption built here from being replaced by the final
                    // text pass.
                    isLinkContent = true;
                    mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    mSession.getGroup();
                    String userText = MessageUtils.extractOrgLink(quoteMessage.getContent());
                    List mentions = quoteMessage.getMentions();
                    android.text.SpannableString spannableContent =
                            com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils
                                    .createMentionSpannable(mContext, userText, mentions, null);
                    mMessageReplyContent.setText(spannableContent.toString());
                    com.bumptech.glide.Glide
                            .with(RcsAppContext.instance.getContext())
                            .load(MessageUtils.extractOgImage(quoteMessage.getContent()))
                            .placeholder(2131231587)
                            .into(mMessageReplyThumbImage);
                    mMessageReplyTypeImage.setVisibility(View.GONE);
                    emoticonGifView.setVisibility(View.GONE);
                    mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                    mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                } else {
                    mMessageReplyTypeImage.setVisibility(View.GONE);
                    mMessageReplyThumbImage.setVisibility(View.GONE);
                    emoticonGifView.setVisibility(View.GONE);
                    mMessageReplyMainImageLayout.setVisibility(View.GONE);
                }
                // Runs for every no-message quote except mini-app and link ones, including type 0,
                // so a photo quote also gets its text caption here.
                if (!isMiniAppHtmlContent && !isLinkContent) {
                    mSession.getGroup();
                    String userText = quoteMessage.getContent();
                    List mentions = quoteMessage.getMentions();
                    android.text.SpannableString spannableContent =
                            com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils
                                    .createMentionSpannable(mContext, userText, mentions, null);
                    mMessageReplyContent.setText(spannableContent.toString());
                }
            }
        } catch (Exception e) {
        }
    }
}
