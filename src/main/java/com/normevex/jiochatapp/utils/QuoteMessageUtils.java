/*
 * Fills a quoted-reply preview inside a chat row from the serialized reply blob carried by a
 * message. showReplyMessageView binds the preview's child views into the static fields and hides
 * them all. It then parses the blob into CIN messages and hands the result to
 * setReplyMessageContentLayout. That method reads the sender, id and type headers and, for a
 * nested-message blob, parses the body again to show a photo thumbnail or GIF, or the body text.
 * The static view fields are shared state, so setReplyMessageContentLayout relies on
 * showReplyMessageView having bound them for the same row first.
 */
package com.normevex.jiochatapp.utils;

import com.normevex.jiochatapp.application.RCSApplication;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.LocalStringUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifImageView;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView;

import java.util.LinkedList;

/**
 * Holds no instance state; every member is static, so the bound views are those of whichever row
 * was bound last.
 */
public class QuoteMessageUtils {

    /**
     * Preview views looked up in showReplyMessageView; each call overwrites them with the views of
     * the row passed in, and setReplyMessageContentLayout writes to whatever they hold at that
     * moment.
     */
    public static TextView    mMessageReplyContent;
    public static TextView    mMessageReplyContactName;
    public static ImageView   mMessageReplyThumbImage;
    public static ImageView   mMessageReplyTypeImage;
    public static ImageView   mMessageReplyContentLayoutCancelImage;
    public static LinearLayout mMessageReplyMainImageLayout;
    public static GifImageView gifView;
    public static CustomImageView  emoticonGifView;
    
    /**
     * Resets the preview to an empty hidden state before filling it, so a reused row does not keep
     * the previous reply's image or text; the outer send layout stays hidden unless the layout
     * step makes it visible.
     */
    public static void showReplyMessageView(View mView, MessageBase msg, Activity context, RelativeLayout mInterchatChatContactNameReplyMessageSendLayout) {
        mMessageReplyContentLayoutCancelImage = mView.findViewById(R.id.message_reply_content_layout_cancel_image);
        mMessageReplyContactName = mView.findViewById(R.id.message_reply_contact_name);
        mMessageReplyContent = mView.findViewById(R.id.message_reply_text_detail);
        mMessageReplyThumbImage = mView.findViewById(R.id.message_reply_text_image);
        mMessageReplyTypeImage = mView.findViewById(R.id.message_reply_type_image);
        emoticonGifView = mView.findViewById(R.id.emoticon_image);
        mMessageReplyMainImageLayout = mView.findViewById(R.id.image_main_container);
        gifView = mView.findViewById(R.id.gif_view);
        //Setting GONE Intially
        mMessageReplyContentLayoutCancelImage.setVisibility(View.GONE);
        mInterchatChatContactNameReplyMessageSendLayout.setVisibility(View.GONE);
        mMessageReplyMainImageLayout.setVisibility(View.GONE);
        mMessageReplyThumbImage.setVisibility(View.GONE);
        emoticonGifView.setVisibility(View.GONE);
        mMessageReplyContent.setText("");
        mMessageReplyTypeImage.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        // If the blob fails to parse, the exception is logged and cinList stays null; the layout
        // step then finds no headers, the blob type stays 0 and the preview remains hidden.
        LinkedList<CinMessage> cinList=null;
        CinMessageParser parser = new CinMessageParser();
        try {
            cinList= parser.parse(msg.getReplyMessageBlob(), msg.getReplyMessageBlob().length);
        } catch (CinParseException ex) {
            FinLog.logException(ex);
        }
        setReplyMessageContentLayout(cinList, msg, context, mInterchatChatContactNameReplyMessageSendLayout);
    }
    /**
     * Walks every header of every parsed message, so a header repeated across messages keeps its
     * last value. Only blob type 1 leads to any display; any other value leaves the layout as the
     * caller set it.
     */
    public static void setReplyMessageContentLayout(LinkedList<CinMessage> mCinMessage, MessageBase msg, Activity context, RelativeLayout mInterchatChatContactNameReplyMessageSendLayout) {
        String    mReplyMessageId     = null;
        long      replySenderTUserId  = 0;
        String    replySenderTName    = null;
        long      replyMessageType    = 0;
        long      replyContentType    = 0;

        if(mCinMessage!=null){
        for (CinMessage message : mCinMessage) {
            java.util.List<CinHeader> headers = message.getHeaders();
            for (CinHeader header : headers) {
                switch (header.getType()) {
                case 5: // message id
                    mReplyMessageId = header.getHexString();
                    // The id is stored as a tag on the outer layout so code holding that view can
                    // find the quoted message; it is also passed to the thumbnail download request
                    // below.
                    mInterchatChatContactNameReplyMessageSendLayout.setTag(R.id.tag_reply_message_id, mReplyMessageId);
                    break;
                case 1: // sender user id
                    replySenderTUserId = header.getInt64();
                    break;
                case 10: // content type
                    replyMessageType    = (int) header.getInt64();
                    FinLog.d("QuoteMessageUtils", "setReplyMessageContentLayout messageType::"+replyMessageType);
                    // Convert the iOS content type to the Android one
                    if(replyMessageType ==0) {
                        replyMessageType = 127;//128-1
                    } else {
                        replyMessageType  -=1;
                    }
                    FinLog.d("QuoteMessageUtils", "setReplyMessageContentLayout messageType:: for iOS handling"+replyMessageType);
                    break;
                case 23: // sender name
                    replySenderTName    = header.getString();
                    break;
                case 24: // blob type
                    replyContentType = header.getInt64();
                    break;
               }
            }
          }
        }
        
        // Blob type 1: the body holds a nested message
        if(replyContentType==1){
            CinMessage cinMessage= mCinMessage.get(0);
            CinBody cinBody = cinMessage.getBody();
            CinMessageParser parser = new CinMessageParser();
            LinkedList<CinMessage> cinList = null;
            try {
                cinList= parser.parse(cinBody.getValue(), cinBody.getValueLength());
            } catch (CinParseException ex) {
                FinLog.logException(ex);
            }
            
            long myUserId = RcsAppContext.instance.getActiveUser().userId;
            // The active user's id is compared with the quoted sender so the user's own messages
            // are labelled You instead of by name.
            if (replySenderTUserId == myUserId) {
                mMessageReplyContactName.setText("You");
            } else {
                mMessageReplyContactName.setText(replySenderTName);
            }
            
            CacheModule mCache = CacheModule.getInstance();
            switch ((int)replyMessageType) {
                // Photo message
                case 0:
                    mMessageReplyContent.setText("Photo");
                    Bitmap bitmap = null;
                    String  mImageUrl           = null;
                    String  mThumbUrl           = null;
                    String  mReplyMessageFileId = null;
                    // In the nested message, header 1 holds the file id, 3 the full image URL and
                    // 4 the thumbnail URL; a failed nested parse leaves all three null.
                    if(cinList!=null){
                        for(CinMessage message : cinList) {
                            java.util.List<CinHeader> headers = message.getHeaders();
                            for (CinHeader header : headers) {
                                switch (header.getType()) {
                                case 1:
                                    mReplyMessageFileId = header.getString();
                                    break;
                                case 3:
                                    mImageUrl  = header.getString();
                                    break;
                                case 4:
                                    mThumbUrl  = header.getString();
                                    break;
                                }
                            }
                        }
                    }
                    String file = MessageMultiple.buildThumbPath(RCSApplication.getInstance(), mThumbUrl);
                    // The sender's session is looked up only so a thumbnail download can be
                    // requested for it when decoding fails.
                    RCSSession session = SessionDAO.getSession(RcsAppContext.instance.getContext().getContentResolver(), replySenderTUserId);
                    boolean isAnimateImage = false;
                    // A GIF is detected only by the image URL ending in .gif, compared in lower
                    // case, so .GIF counts as well.
                    if(null!=mImageUrl) {
                        String extension = mImageUrl.toLowerCase();
                       if(extension.endsWith(".gif")) {
                           isAnimateImage = true;
                       }
                    }
                    if (!isAnimateImage) {
                        if(LocalStringUtils.isEmpty(file)) {
                            bitmap = null;
                        }
                        else  if(mCache.getObjectFromMenory(file) == null) {
                            if (PermissionUtils.checkReadExternalStoragePermission(context)) {
                                try{
                                    bitmap = BitmapFactory.decodeFile(file, BitmapUtils.getBitmapOptions());
                                    if (bitmap == null) {
                                        // Throwing here sends a null decode result into the same
                                        // catch branch as a decode failure.
                                        throw new RuntimeException("Thumbnail not decoded");
                                    }
                                    mCache.putObjectToMemory(file, bitmap);
                                } catch (RuntimeException e) {
                                    // If decoding throws or yields nothing, the placeholder is shown and cached
                                    // under "default_image", and a thumbnail download is requested
                                    // for this session and message.
                                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_bg, BitmapUtils.getBitmapOptions());
                                    mCache.putObjectToMemory("default_image", bitmap);
                                    // Request download of the thumbnail
                                    if (session != null) {
                                        RcsAppContext.instance.getMainListener().downloadMsgFile(session.getSessionId(),
                                                mReplyMessageId,
                                                1,
                                                -1);
                                    }
                                }
                            }else{
                                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_bg, BitmapUtils.getBitmapOptions());
                                mCache.putObjectToMemory("default_image", bitmap);
                            }
                        }
                        else if(PermissionUtils.checkReadExternalStoragePermission(context)){
                            bitmap = (Bitmap) mCache.getObjectFromMenory(file);
                        }else{
                            bitmap = (Bitmap) mCache.getObjectFromMenory("default_image");
                        }
                    }
                    
                    if (isAnimateImage) {
                        // The placeholder bitmap is decoded first so either GIF failure branch can
                        // show it in the GIF view; when the GIF loads it is not displayed.
                        String image_path              = MessageMultiple.buildFilePath(RCSApplication.getInstance(), true, msg.getType(), mReplyMessageFileId, mImageUrl);
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_bg, BitmapUtils.getBitmapOptions());
                        try {
                            GifDrawable gifFromPath = new GifDrawable(image_path);
                            gifView.setImageDrawable(gifFromPath);
                        } catch (GifIOException e) {
							FinLog.logException(e);
                            gifView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                        } catch (Exception e) {
                            FinLog.d("ImageItemHolder", "Caught Exception >> " + e.getMessage());
                            gifView.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                        }
                        // Afterwards exactly one of the static thumbnail and the GIF view is
                        // visible, chosen by isAnimateImage.
                        mMessageReplyThumbImage.setVisibility(View.GONE);
                        gifView.setVisibility(View.VISIBLE);
                    } else {
                        mMessageReplyThumbImage.setImageBitmap(bitmap);
                        mMessageReplyThumbImage.setVisibility(View.VISIBLE);
                        gifView.setVisibility(View.GONE);
                    }
                    
                    mMessageReplyMainImageLayout.setVisibility(View.VISIBLE);
                    mMessageReplyTypeImage.setImageResource(R.drawable.message_bubble_csma_photo_on);
                    mMessageReplyTypeImage.setVisibility(View.VISIBLE);
                   break;
                
                 case 127:
                   // Type 127 shows the nested body as plain text and hides both the type icon and
                   // the thumbnail.
                   String emotionaMsg = cinBody.getString();
                   mMessageReplyContent.setText(emotionaMsg);
                    mMessageReplyTypeImage.setVisibility(View.GONE);
                    mMessageReplyThumbImage.setVisibility(View.GONE);
                   break;
                // Other types leave the content text as the caller left it and the image area
                // hidden, while the sender name and outer layout are still shown.
                default:
                    break;
              }
            // The outer reply layout becomes visible for every blob-type-1 reply, whatever its
            // content type.
            mInterchatChatContactNameReplyMessageSendLayout.setVisibility(View.VISIBLE);
        }
    }
}
