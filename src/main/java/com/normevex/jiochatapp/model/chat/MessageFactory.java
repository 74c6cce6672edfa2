/*
 * Builds chat message objects. Each overload that takes a type code ends in buildMessage, which
 * first picks the MessageBase subclass for the code. It then attaches a media file and a thumbnail
 * when their files exist on disk. Finally it stamps an id, times and direction: a fresh id and the
 * current time when no id is given, or the given id with direction 1. The other factories build
 * sent and received text messages, a multi-image message from ClientImageInfo entries, and a
 * picture message that writes a compressed copy of a picked image into the image directory.
 */
package com.normevex.jiochatapp.model.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.FileUtils;
import com.android.api.utils.lang.LocalStringUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * make a message item
 */
public class MessageFactory {


    /**
     * Builds a message of the type with no files, using the application context and a fresh id.
     */
    public static MessageBase createMessage(int type) {
        return caeateMessage(type, null, null);
    }

    /**
     * Uses the application context; a non-empty msgId keeps that id and gives direction 1, and an
     * empty one behaves like createMessage(type).
     */
    public static MessageBase createMessage(int type, String msgId) {
        return buildMessage(RCSApplication.getAppContext(), type, null, null, msgId, null, null);
    }

    /**
     * Each path is attached only if its file exists, and fresh file and thumbnail ids are
     * generated for it.
     */
    public static MessageBase caeateMessage(int type, String mediaFilePath, String thumbFilePath) {
        return buildMessage(RCSApplication.getAppContext(), type, mediaFilePath, thumbFilePath, null, null, null);
    }

    /**
     * A non-empty fileId is reused and turns off the upload flag; a non-empty thumbId is reused
     * for thumbnail types other than 3 and 4.
     */
    public static MessageBase caeateMessage(int type, String mediaFilePath, String thumbFilePath,String fileId, String thumbId) {
        return buildMessage(RCSApplication.getAppContext(), type, mediaFilePath, thumbFilePath, null, fileId, thumbId);
    }

    /** A new local message of the type (the new version's f_2.c(type, context)). */
    public static MessageBase createMessage(int type, Context context) {
        return buildMessage(context, type, null, null, null, null, null);
    }

    /**
     * A message of the type with the given id, a received one, or a new local one when the id is
     * empty (f_2.j(context, type, id)).
     */
    public static MessageBase createMessage(Context context, int type, String msgId) {
        return buildMessage(context, type, null, null, msgId, null, null);
    }

    /** A message of the type over a media file and its thumbnail (f_2.k). */
    public static MessageBase createMessage(Context context, int type, String mediaFilePath, String thumbFilePath, String msgId, String fileId, String thumbId) {
        return buildMessage(context, type, mediaFilePath, thumbFilePath, msgId, fileId, thumbId);
    }

    /**
     * type must be one of the codes in the switch below, since the steps after it call methods on
     * messageBase. An existing media file is cast to MessageMultiple without checking the type, so
     * mediaFilePath should be given only for types built as a MessageMultiple or a subclass of it.
     */
    private static MessageBase buildMessage(Context context, int type, String mediaFilePath, String thumbFilePath, String msgId,String fileId, String thumbId) {
        MessageBase messageBase = null;
        switch (type) {
            case 0:
            case 1:
            case 8:
            case 11:
            case 12:
            case 20:
            case 22:
            case 23:
            case 25:
            case 26:
            // the channels feed's row of a recommended account (ChatMessageManager.createMessageFromEntity)
            case 63:
                messageBase = new MessageText();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                // Codes 2 to 6 and 9 share MessageMultiple, and its constructor takes the context.
                messageBase = new MessageMultiple(context);
                break;
            case 10:
                messageBase = new MessageImages();
                break;
            case 13:
                messageBase = new MessagePlainText();
                break;
            case 14:
            	messageBase = new MessageImageText();
            	break;
            case 15:
                messageBase = new MessageForward();
                break;
            case 17:
            	messageBase = new MessageForwardPublicCard();
            	break;
            case 18:
                messageBase = new MessageSingleCallLog();
                break;
            case 19:
                messageBase = new MessageGroupCallLog();
                break;
            case 21:
            	messageBase = new MessageShareStory();
            	break;
            case 24:
                messageBase = new CustomJsonMessage();

        }
        // The type must be set before the file checks and the stamping below, because they all
        // branch on getType().
        messageBase.setType(type);
        // check thumb file
        if (!LocalStringUtils.isEmpty(mediaFilePath)) {
            // thumbFilePath is examined only when a media path is given and the message reports a
            // thumbnail, and it must then be non-null.
            if (messageBase.hasThumb()) {
                File thumbFile = new File(thumbFilePath);
                if (thumbFile.exists()) {
                    MessageMultiple mi = (MessageMultiple) messageBase;
                    mi.setThumbPath(thumbFilePath);
                    if(TextUtils.isEmpty(thumbId)){
                    	thumbId = null;
                    }
                    // Types 2, 5, 6 and 10, and any code without its own case, get a generated id
                    // ending in _THUMB, while type 9 gets one ending in _LOCATION. Types 3 and 4
                    // get no thumbnail id, but their thumbnail path and size are still set. For
                    // example, a type 9 message with no thumbId gets "<name>_LOCATION".
                    switch(messageBase.getType()){
            		case 2:
            		case 6:
            		case 10:
                    	mi.setThumbId(TextUtils.isEmpty(thumbId) ? PermissionUtils.generateName() + "_THUMB" : thumbId);
            			break;
            		case 4:
            			break;
            		case 3:
            			break;
            		case 5:
            			mi.setThumbId(TextUtils.isEmpty(thumbId) ? PermissionUtils.generateName() + "_THUMB" : thumbId);
            			break;
            		case 9:
            			mi.setThumbId(TextUtils.isEmpty(thumbId) ? PermissionUtils.generateName() + "_LOCATION" : thumbId);
            			break;
            		default:
            			mi.setThumbId(TextUtils.isEmpty(thumbId) ? PermissionUtils.generateName() + "_THUMB" : thumbId);
            			break;
            		}
                    mi.setThumbFileSize((int) thumbFile.length());
                }
            }
            // check media file
            File mediaFile = new File(mediaFilePath);
            if (mediaFile.exists()) {
                MessageMultiple mi = (MessageMultiple) messageBase;
                mi.setFilePath(mediaFilePath);
                // Without a caller id, the file id gets a suffix chosen by type: _IMAGE for 2 and
                // 10, _VIDEO for 5, _FILE for 4, and none for 3 or other codes. With a caller id,
                // that id is kept and setFileUploadRequired(false) is set.
                if(TextUtils.isEmpty(fileId)){
                    switch (messageBase.getType()) {
                        case 2:
                        case 10:
                            mi.setFileId(PermissionUtils.generateName() + "_IMAGE");
                            break;
                        case 3:
                            mi.setFileId(PermissionUtils.generateName());
                            break;
                        case 5:
                            mi.setFileId(PermissionUtils.generateName() + "_VIDEO");
                            break;
                        case 4:
                            mi.setFileId(PermissionUtils.generateName() + "_FILE");
                            break;
                        default:
                            mi.setFileId(PermissionUtils.generateName());
                            break;
                    }
                }else{
                	mi.setFileId(fileId);
                	messageBase.setFileUploadRequired(false);
                }
                mi.setFileSize((int) mediaFile.length());
                mi.setFileName(mediaFile.getName());
            }
        }

        // An empty msgId gives a locally created, already-read message with a new hex UUID, whose
        // send time equals its local time. Types 1, 11 and 26 still get direction 1, every other
        // type gets 0, and type 3 also gets rate 4. A given msgId keeps that id and sets only the
        // local time, leaving datetime unset, with direction 1.
        if (LocalStringUtils.isEmpty(msgId)) {
            messageBase.setMessageId(CinHelper.getHexUUID());
            messageBase.setDatetime(System.currentTimeMillis());
            messageBase.setLocalDatetime(messageBase.getDateTime());
            if (1 == messageBase.getType() || 11 == messageBase.getType() || 26 == messageBase.getType()) {
                messageBase.setDirection(1);
            } else {
                messageBase.setDirection(0);
            }
            if (3 == messageBase.getType()) {
                ((MessageMultiple) messageBase).setRate(4);
            }
            messageBase.setRead(true);
        } else {
            messageBase.setMessageId(msgId);
            messageBase.setLocalDatetime(System.currentTimeMillis());
            messageBase.setDirection(1);
        }

        // For images, width and height come from decoding the whole file; a file that does not
        // decode leaves them unset.
        if (messageBase.getType() == 2) {
        	if(messageBase.getIsGiphy()){
        		((MessageMultiple) messageBase).setGiphy(true);
        	}
        	if(mediaFilePath!=null){
                Bitmap bm = BitmapFactory.decodeFile(mediaFilePath, new BitmapFactory.Options());
                if (bm != null) {
                    ((MessageMultiple) messageBase).setMediaWidth(bm.getWidth());
                    ((MessageMultiple) messageBase).setMediaHeight(bm.getHeight());
                }
            }
        }

        // For videos, width and height come from a frame, and the duration comes from metadata in
        // milliseconds. Any exception, for example a null frame or duration, is logged and leaves
        // the remaining values unset. The finally block releases the retriever on both paths, and
        // a failed release is only logged.
        if (messageBase.getType() == 5 && mediaFilePath != null) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(mediaFilePath);
                Bitmap bitmap = mmr.getFrameAtTime();
                ((MessageMultiple) messageBase).setMediaWidth(bitmap.getWidth());
                ((MessageMultiple) messageBase).setMediaHeight(bitmap.getHeight());
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                ((MessageMultiple) messageBase).setMediaDuration(Long.parseLong(duration));
            }catch (Exception e){
                FinLog.logException(e);
            } finally {
                try {
                    mmr.release();
                } catch (Exception e) {
                    FinLog.logException(e);
                }
            }
        }
        return messageBase;
    }


    /**
     * Returns a text message with direction 0, marked read, with status 4 and identical send and
     * local times.
     */
    public static MessageText createMessage(String content) {
        MessageText item = new MessageText();
        item.setMessageId(CinHelper.getHexUUID());
        item.setContent(content);
        item.setRead(true);
        item.setDatetime(System.currentTimeMillis());
        item.setLocalDatetime(item.getDateTime());
        item.setDirection(0);
        item.setMsgStatus(4);
        return item;
    }

    /**
     * Unlike createMessage(String), this sets direction 1 and no status, and the two timestamps
     * come from separate clock reads.
     */
    public static MessageBase createReceivedMessage(String content) {
        MessageText item = new MessageText();
        item.setMessageId(CinHelper.getHexUUID());
        item.setContent(content);
        item.setRead(true);
        item.setDatetime(System.currentTimeMillis());
        item.setLocalDatetime(System.currentTimeMillis());
        item.setDirection(1);
        return item;
    }

    /**
     * @param mediaId 消息id
     * @param list    图片信息
     */
    public static MessageImages createMessage(String mediaId, List<ClientImageInfo> list) {
        // The type is fixed at 10, so a new message always gets direction 0 and a given mediaId
        // gives direction 1. A null list leaves the message's image list untouched.
        MessageImages mi = new MessageImages();
        mi.setType(10);
        if (LocalStringUtils.isEmpty(mediaId)) {
            mi.setMessageId(CinHelper.getHexUUID());
            mi.setDatetime(System.currentTimeMillis());
            mi.setLocalDatetime(mi.getDateTime());
            if (1 == mi.getType()) {
                mi.setDirection(1);
            } else {
                mi.setDirection(0);
            }
            mi.setRead(true);
        } else {
            mi.setMessageId(mediaId);
            mi.setLocalDatetime(System.currentTimeMillis());
            mi.setDirection(1);
        }
        if(list != null) {
            mi.setImgInfos(list);
        }
        return mi;
    }

    /**
     * Returns null when the picked file does not exist. The mediaFile argument is used as the
     * thumbnail's path and thumbFile as the prefix of the thumbnail id; the thumbnail is attached
     * only if that path exists. The saved copy gets a generated name, with "_IMAGE" appended for
     * the file id.
     */
    public static MessageBase createMessage(Context context, PictureInfo pictureInfo, String mediaFile,String thumbFile) {
        File pictureFile = new File(pictureInfo.path);
        boolean isGifFile = false;
        if(pictureInfo.path!=null){
        	isGifFile = pictureInfo.path.toLowerCase().endsWith(".gif");
        }
        if(pictureFile.exists()) {
            MessageMultiple mi = new MessageMultiple(context);
            mi.setType(2);
            mi.setMessageId(CinHelper.getHexUUID());
            mi.setDatetime(System.currentTimeMillis());
            mi.setLocalDatetime(mi.getDateTime());
            // save image
            byte[] imageData;
            String fileId = PermissionUtils.generateName();
            String mediaFile_ = PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE) + fileId + ".jpg";
            mi.setFileId(fileId + "_IMAGE");
            // GIFs are not recompressed: their bytes are copied unchanged under a .gif name.
            if(isGifFile){
            	mediaFile_ = PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE) + fileId + ".gif";
                imageData = new byte[(int) pictureFile.length()];
                try (FileInputStream inputStream = new FileInputStream(pictureFile)) {
                    inputStream.read(imageData);
                } catch (Exception e) {
                    FinLog.logException(e);
                }
            }else{
            	// Other images are rebuilt with the arguments 65, 1280, 1280. A nonzero degree
            	// also decodes the result, rotates it and re-encodes it at 70.
            	if(pictureInfo.degree == 0){
                    imageData = BitmapUtils.getCompressedRebuildImage(RcsAppContext.instance.getContext(), pictureInfo.path, 65, 1280, 1280);
            	}else{
                    Bitmap bitmap = BitmapUtils.loadBitmap(BitmapUtils.getCompressedRebuildImage(RcsAppContext.instance.getContext(), pictureInfo.path, 65, 1280, 1280));
                    bitmap = BitmapUtils.rotaingImageView(pictureInfo.degree, bitmap);
                    imageData = BitmapUtils.bitmap2byteArray(bitmap, 70);
            	}
            }
            // A failed save is only logged, so the size, name and path below are still set from
            // imageData.
            try {
                FileUtils.saveByteToSDCard(context, new File(mediaFile_), imageData);
            } catch (IOException e) {
                FinLog.logException(e);
            }
            mi.setFileSize(imageData.length);
            if(isGifFile){
            	mi.setFileName(fileId+".gif");
            }else
            	mi.setFileName(fileId+".jpg");
            mi.setFilePath(mediaFile_);
            mi.setRead(true);
        	File thumbImage = new File(mediaFile);
            if (thumbImage.exists()) {
            	mi.setThumbId(thumbFile+"_THUMB");
                mi.setThumbPath(mediaFile);
                mi.setThumbFileSize((int) thumbImage.length());
            }
            // save source image
            if(pictureInfo.isOrigin) {
                mi.setOriginId(PermissionUtils.generateName() + "_SRCIMAGE");
                mi.setOriginPath(pictureInfo.path);
                mi.setOriginSize((int) pictureFile.length());
            }
            return mi;
        }
        return null;
    }
}
