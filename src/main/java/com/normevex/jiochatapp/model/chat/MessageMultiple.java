/*
 * Holds a media chat message's file, thumbnail, original-image, voice, location and transfer
 * state, and converts it to and from a CinMessage packet of typed header fields. parseContent
 * fills the fields from received or stored bytes, and buildContent writes them back under the same
 * header type bytes, so the two must be changed together. Local paths are derived from ids and
 * names by the static build*Path methods, and the update* methods store those results on the
 * instance. Media metadata for the file and thumbnail is looked up lazily and cached in transient
 * fields, using the instance context or, when that is null, the application's base context.
 */
package com.normevex.jiochatapp.model.chat;

import android.content.Context;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.MediaItemInfo;

import util.StringUtils;
import app.io.FileUtils;
import logging.ViewHelper;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.util.CinHelper;

import java.io.File;
import java.util.List;

public class MessageMultiple extends MessageBase
{

  private static final long serialVersionUID = 7876628160821386895L;

  /**
   * Header type bytes shared by parseContent and buildContent; changing a value stops content
   * already written under the old value from being read back into its field.
   */
  private static final byte HEADER_THUMB_PATH = 1;
  private static final byte HEADER_HD_PATH = 2;
  private static final byte HEADER_FILE_SIZE = 3;
  private static final byte HEADER_FILE_NAME = 6;
  private static final byte HEADER_TRANS_STATUS = 7;
  private static final byte HEADER_TRANS_CONTENT = 8;
  private static final byte HEADER_VOICE_LISTEN = 11;
  private static final byte HEADER_FILE_ID = 12;
  private static final byte HEADER_THUMB_ID = 13;
  private static final byte HEADER_THUMB_SIZE = 14;

  private static final byte HEADER_LONGITUDE = 16;
  private static final byte HEADER_LATITUDE = 17;

  private static final byte HEADER_VOICE_TIME = 10;
  private static final byte HEADER_URI = -103;
  private static final byte HEADER_GIPHY_IMAGE = -104;

  private static final byte HEADER_ORIGIN_ID = 19;
  private static final byte HEADER_ORIGIN_SIZE = 20;
  private static final byte HEADER_VOICE_RATE = 21;

  private static final byte HEADER_ORIGIN_PATH = 22;
  private static final byte HEADER_VOICE_TYPE = 23;

  private static final byte HEADER_VIDEO_DURATION = 24;

  /**
   * VoiceToStringStatus_UnTrans：未转成string的语音消息<br>
   * VoiceToStringStatus_TransIng：正在将语音消息转成string<br>
   * VoiceToStringStatus_TransSuccess：语音转string消息成功<br>
   * VoiceToStringStatus_TransFailed:语音转成string消息失败<br>
   */
  public static final int VoiceToStringStatus_UnTrans = 0;
  public static final int VoiceToStringStatus_TransIng = 1;
  public static final int VoiceToStringStatus_TransSuccess = 2;
  public static final int VoiceToStringStatus_TransFailed = 3;
  /**
   * 0表示未转成相应文字；<br>
   * 1表示正在转成文字；<br>
   * 2表示成功把语音转成文字；<br>
   * 3表示转成文字时出错<br>
   * 默认值：0
   */
  public int mToStringStatus = VoiceToStringStatus_UnTrans;
  /**
   * The voice-to-text result, carried under HEADER_TRANS_CONTENT next to mToStringStatus under
   * HEADER_TRANS_STATUS.
   */
  private String mToStringContent;

  private int mFileSize;
  private long mMediaDuration;
  private long mMediaWidth;
  private long mMediaHeight;
  private String mFilePath;
  private String mFileName;
  private String mThumbPath;
  private int mThumbFileSize;
  private String uri;

  protected long mLongitude;
  protected long mLatitude;

  private int mListen = 0;
  private String mFileId = null;
  private String mThumbId = null;
  private long stickerPackageId;

  /**
   * -1 is the default, and buildContent always writes this header, so an unset voice type reads
   * back as -1.
   */
  private int mVoiceType = -1;
  private String mOriginId = null;
  private String mOriginPath;
  private int mOriginSize;
  public int mProgress = 0;
  /** Whether the transfer mProgress counts is this client's upload (not a download); not stored. */
  private transient boolean uploading;

  public void setUploading(boolean uploading) {
    this.uploading = uploading;
  }
  private int mVoiceTotalTime = 0;
  private int mVoiceCurrentTime = 0;

  /**
   * -1 means no rate: buildContent skips HEADER_VOICE_RATE while mRate is negative, so a message
   * that never got a rate reads back as -1.
   */
  private int mRate = -1;

  /**
   * Transient caches filled on first use by getMediaColumns and getThumbMediaColumns; they are not
   * serialized, so a deserialized message looks its metadata up again.
   */
  private transient MediaItemInfo mediaColumns;
  private transient MediaItemInfo thumbMediaColumns;
  /**
   * Transient, so it is null after deserialization; the metadata getters and updateThumbPath then
   * fall back to RCSApplication's base context.
   */
  private transient Context context;
  /**
   * Read only by getProgressPercent, where it selects the file-plus-original denominator for mType
   * 2.
   */
  private boolean isUpdate;

  public MessageMultiple(Context context) {
    this.context = context;
  }

  /**
   * A null or empty path returns false before the filesystem is touched; the file only has to
   * exist, its size is not checked.
   */
  public final boolean isThumbExists() {
    return !CinHelper.isNullOrEmpty(mThumbPath) && new File(mThumbPath).exists();
  }

  /** The bytes moved so far (mProgress). */
  public final int getProgress() {
    return mProgress;
  }

  public final void setProgress(int progress) {
    mProgress = progress;
  }

  /** Whether the message's file is on the device (as isThumbExists for the thumbnail). */
  public final boolean isFileExists() {
    return !CinHelper.isNullOrEmpty(mFilePath) && new File(mFilePath).exists();
  }

  /**
   * @return the mFileId
   */
  public final String getFileId() {
    return mFileId;
  }

  /**
   * @return the mFileName
   */
  public final String getFileName() {
    return mFileName;
  }

  /**
   * @return the mFilePath
   */
  public final String getFilePath() {
    return mFilePath;
  }

  public final int getFileSize() {
    return mFileSize;
  }

  public final boolean isGiphy() {
    return isGiphy;
  }

  public final long getLatitude() {
    return mLatitude;
  }

  public final long getLongitude() {
    return mLongitude;
  }

  @Override
  public final boolean isListened() {
    // Any nonzero value counts as listened; setListened only ever stores 1 or 0.
    return mListen != 0;
  }

  public final MediaItemInfo getMediaColumns() {
    // Looks the metadata up once and caches it; with no path or no context the field stays null
    // and the lookup is tried again on the next call.
    if (mediaColumns == null && !TextUtils.isEmpty(mFilePath)) {
      Context context = this.context != null ? this.context
              : RCSApplication.instance.getBaseContext();
      if (context != null) {
        mediaColumns = ViewHelper.getMediaItemInfo(context, mFilePath);
      }
    }
    return mediaColumns;
  }

  public final String getOriginId() {
    return mOriginId;
  }

  public final String getOriginPath() {
    return mOriginPath;
  }

  public final int getOriginSize() {
    return mOriginSize;
  }

  public final int getRate() {
    return mRate;
  }

  public final long getStickerPackageId() {
    return stickerPackageId;
  }

  public final int getThumbFileSize() {
    return mThumbFileSize;
  }

  public final String getThumbId() {
    return mThumbId;
  }

  public final MediaItemInfo getThumbMediaColumns() {
    if (thumbMediaColumns == null && !TextUtils.isEmpty(mThumbPath)) {
      Context context = this.context != null ? this.context
              : RCSApplication.instance.getBaseContext();
      if (context != null) {
        thumbMediaColumns = ViewHelper.getMediaItemInfo(context, mThumbPath);
      }
    }
    return thumbMediaColumns;
  }

  /**
   * @return the mThumbPath
   */
  public final String getThumbPath() {
    return mThumbPath;
  }

  public final int getVoiceTotalTime() {
    return mVoiceTotalTime;
  }

  public final int getVoiceCurrentTime() {
    return mVoiceCurrentTime;
  }

  public final int getVoiceType() {
    return mVoiceType;
  }

  public final long getMediaDuration() {
    return mMediaDuration;
  }

  public final long getMediaHeight() {
    return mMediaHeight;
  }

  public final long getMediaWidth() {
    return mMediaWidth;
  }

  public final boolean hasOriginId() {
    return !TextUtils.isEmpty(mOriginId);
  }

  public final boolean hasMediaData() {
    // The second getMediaColumns call returns the cached object, so the lookup is not repeated
    // once it has succeeded.
    return (getMediaColumns() != null && getMediaColumns().size > 0);
  }

  public final boolean isOriginFileComplete() {
    if (TextUtils.isEmpty(mOriginPath)) {
      return false;
    }
    File file = new File(mOriginPath);
    if (!file.exists()) {
      return false;
    }
    // The length must match mOriginSize exactly, so a partly written or larger file counts as
    // incomplete.
    return file.length() == mOriginSize;
  }

  @Override
  public final void setListened(boolean listen) {
    this.mListen = listen ? 1 : 0;
  }

  public final boolean hasThumbMediaData() {
    return (getThumbMediaColumns() != null && getThumbMediaColumns().size > 0);
  }

  /**
   * Picks the directory from type: 3 uses the voice directory plus fileId with no extension, 4 the
   * file directory plus the name, 5 storage path 2 plus the name, and any other type storage path
   * 0 plus fileId and an extension. Only 4 and 5 use fileName and allocNewName; the others are
   * derived from fileId alone.
   */
  public static String buildFilePath(Context context, boolean allocNewName, int type, String fileId,
                                     String fileName) {
    String path;
    String name;
    switch (type) {
      case 3:
        path = PathUtils.getDirectoryPath(context, Directory.DIR_VOICE) + fileId;
        break;
      case 4:
        name = fileName;
        // With allocNewName the name comes from FileUtils.getUniqueFileName for that directory;
        // otherwise fileName is used as given.
        if (allocNewName) {
          name = FileUtils.getUniqueFileName(PathUtils.getDirectoryPath(context, Directory.DIR_FILE),
                  fileName);
        }
        path = PathUtils.getDirectoryPath(context, Directory.DIR_FILE) + name;
        break;
      case 5:
        name = fileName;
        if (allocNewName) {
          name = FileUtils.getUniqueFileName(PathUtils.getStoragePath(context, (byte) 2),
                  fileName);
        }
        path = PathUtils.getStoragePath(context, (byte) 2)
                + name;
        break;
      default:
        // The suffix test ignores case: a fileName of "Cat.GIF" with fileId "a1" gives storage
        // path 0 plus "a1.gif"; a null fileName or any other suffix gives "a1.jpg".
        if (fileName != null && fileName.toLowerCase().endsWith(".gif")) {
          path = PathUtils.getStoragePath(context, (byte) 0)
                  + fileId + ".gif";
        } else {
          path = PathUtils.getStoragePath(context, (byte) 0)
                  + fileId + ".jpg";
        }
        break;
    }
    return path;
  }

  public final void updateFilePath(boolean allocNewName) {
    // Passes this.context as it stands, with no fallback to the application context as
    // updateThumbPath has.
    mFilePath = buildFilePath(context, allocNewName, mType, mFileId, mFileName);
  }

  public static String buildOriginPath(Context context, String originId) {
    return PathUtils.getStoragePath(context, (byte) 1)
            + originId + ".jpg";
  }

  public final void updateOriginPath() {
    mOriginPath = buildOriginPath(context, mOriginId);
  }

  public static String buildThumbPath(Context context, String thumbId) {
    return PathUtils.getDirectoryPath(context, Directory.DIR_IMAGE)
            + thumbId + ".jpg";
  }

  public final void updateThumbPath() {
    Context context = this.context != null ? this.context
            : RCSApplication.instance.getBaseContext();
    // The path is set only when hasThumbnail() holds and a context is found; otherwise mThumbPath
    // keeps its old value.
    if (hasThumbnail() && context != null) {
      mThumbPath = buildThumbPath(context, mThumbId);
    }
  }

  /**
   * @param mFileId
   *            the mFileId to set
   */
  public final void setFileId(String mFileId) {
    this.mFileId = mFileId;
  }

  /**
   * @param mFileName
   *            the mFileName to set
   */
  public final void setFileName(String mFileName) {
    this.mFileName = mFileName;
  }

  /**
   * @param mFilePath
   *            the mFilePath to set
   */
  public final void setFilePath(String mFilePath) {
    this.mFilePath = mFilePath;
  }

  public final void setFileSize(int mFileSize) {
    this.mFileSize = mFileSize;
  }

  @Override
  public final void parseContent(byte[] data) {
    // Only headers present in the packet change fields; absent ones keep their current values and
    // unknown types are ignored. Numeric values cast to int keep only their low 32 bits.
    CinMessage pb = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(data);
    List<CinHeader> flds = pb.fields;
    int replyType = -1;
    for (CinHeader fld : flds)
    {
      switch (fld.type)
      {
        case HEADER_FILE_ID:
          this.mFileId = fld.asString();
          break;
        case HEADER_FILE_NAME:
          this.mFileName = fld.asString();
          break;
        case HEADER_FILE_SIZE:
          this.mFileSize = (int) fld.asLong();
          break;
        case HEADER_THUMB_SIZE:
          this.mThumbFileSize = (int) fld.asLong();
          break;
        case HEADER_THUMB_ID:
          this.mThumbId = fld.asString();
          break;

        case HEADER_LATITUDE:
          this.mLatitude = fld.asLong();
          break;
        case HEADER_LONGITUDE:
          this.mLongitude = fld.asLong();
          break;

        case HEADER_THUMB_PATH:
          // Both the thumbnail and the HD path pass through PathUtils.resolvePath before they are
          // stored.
          this.mThumbPath = PathUtils.resolvePath(fld.asString());
          break;
        case HEADER_HD_PATH:
          this.mFilePath = PathUtils.resolvePath(fld.asString());
          break;
        case HEADER_URI:
          this.uri = fld.asString();
          break;
        case HEADER_TRANS_STATUS:// 0表示未转成相应文字；1表示正在转成文字；2表示成功把语音转成文字；3表示转成文字时出错
          this.mToStringStatus = (int) fld.asLong();
          break;
        case HEADER_TRANS_CONTENT:
          this.mToStringContent = fld.asString();
          break;
        case HEADER_VOICE_TIME:
          // One voice-time value fills both mMediaHeight and mVoiceTotalTime, which mirrors
          // buildContent writing either one under this header.
          this.mMediaHeight = fld.asLong();
          this.mVoiceTotalTime = (int) fld.asLong();
          break;
        case HEADER_VOICE_LISTEN:
          // The value under HEADER_VOICE_LISTEN is taken as the media width; mListen is not set
          // from the packet.
          this.mMediaWidth = fld.asLong();
          break;
        case HEADER_GIPHY_IMAGE:
          // 0 marks a Giphy image, matching buildContent's inverted encoding; any other value
          // leaves isGiphy as it was rather than setting it false.
          if (((int) fld.asLong()) == 0) {
            this.isGiphy = true;
          }
          break;
        case HEADER_VIDEO_DURATION:
          mMediaDuration = fld.asLong();
          break;
        case HEADER_ORIGIN_ID:
          mOriginId = fld.asString();
          break;
        case HEADER_ORIGIN_SIZE:
          mOriginSize = (int) fld.asLong();
          break;
        case HEADER_VOICE_RATE:
          mRate = (int) fld.asLong();
          break;
        case HEADER_VOICE_TYPE:
          mVoiceType = (int) fld.asLong();
          break;
        case HEADER_ORIGIN_PATH:
          mOriginPath = fld.asString();
          break;
        // reply header type
        case 126:
          // Only noted here; the reply blob itself is taken after the loop once all headers are
          // read.
          replyType =(int) fld.asLong();
          break;

        // hidden flag
        case 25:
          long isHide = fld.asLong();
          // Only the value 1 marks the message hidden; any other value clears the flag.
          setHidden(isHide == 1L);
          break;

        case 61:
          msgOwner = fld.asLong();
          break;
        case 62:
          originalForwardMsgId = fld.asString();
          break;
        case 60:
          isForward = (int)fld.asLong();
          break;
      }
    }
    // A reply marker of 0 means the packet's first blob is the quoted reply: it is removed from
    // the packet and kept as replyMessageBlob, provided the packet has a first field.
    if (replyType == 0) {
      CinHeader pf = pb.getFirstField();
      if (pf != null) {
        this.replyMessageBlob = ((CinBody) pb.blobs.remove(0)).data;
      }
    }
  }

  public final void setGiphy(boolean isGiphy) {
    this.isGiphy = isGiphy;
  }

  /**
   * @param mLatitude
   *            the mLatitude to set
   */
  public final void setLatitude(long mLatitude) {
    this.mLatitude = mLatitude;
  }

  /**
   * @param mLongitude
   *            the mLongitude to set
   */
  public final void setLongitude(long mLongitude) {
    this.mLongitude = mLongitude;
  }

  public final void setMediaDuration(long mediaDuration) {
    this.mMediaDuration = mediaDuration;
  }

  public final void setMediaHeight(long mediaHeight) {
    this.mMediaHeight = mediaHeight;
  }

  public final void setMediaWidth(long mediaWidth) {
    this.mMediaWidth = mediaWidth;
  }

  public final void setOriginId(String originId) {
    this.mOriginId = originId;
  }

  public final void setOriginPath(String originPath) {
    this.mOriginPath = originPath;
  }

  public final void setOriginSize(int originSize) {
    this.mOriginSize = originSize;
  }

  public final void setRate(int rate) {
    this.mRate = rate;
  }

  @Override
  public final byte[] buildContent() {
    CinMessage pb = new CinMessage(
            (byte) 2);
    // The reply marker, header 126 with value 0, and the reply bytes are written before every
    // other field, which is what parseContent looks for.
    if(replyMessageBlob != null) {
      StringUtils.writeField(0L, (byte) 126, pb);
      pb.writeBytes(replyMessageBlob);
    }
    pb.addField(new CinHeader(mThumbPath, HEADER_THUMB_PATH));
    pb.addField(new CinHeader(mFilePath, HEADER_HD_PATH));
    pb.addField(new CinHeader(uri, HEADER_URI));
    pb.addField(new CinHeader(mFileSize, HEADER_FILE_SIZE));
    pb.addField(new CinHeader(mFileName, HEADER_FILE_NAME));
    pb.addField(new CinHeader(mToStringStatus, HEADER_TRANS_STATUS));
    pb.addField(new CinHeader(mToStringContent, HEADER_TRANS_CONTENT));
    pb.addField(new CinHeader(mListen, HEADER_VOICE_LISTEN));
    pb.addField(new CinHeader(mFileId, HEADER_FILE_ID));
    pb.addField(new CinHeader(mThumbId, HEADER_THUMB_ID));
    pb.addField(new CinHeader(mThumbFileSize, HEADER_THUMB_SIZE));
    pb.addField(new CinHeader(mLongitude, HEADER_LONGITUDE));
    pb.addField(new CinHeader(mLatitude, HEADER_LATITUDE));
    pb.addField(new CinHeader(mVoiceType, HEADER_VOICE_TYPE));
    pb.addField(new CinHeader(mMediaDuration, HEADER_VIDEO_DURATION));
    // The Giphy flag is stored inverted: 0 for a Giphy image, 1 otherwise.
    pb.addField(new CinHeader(isGiphy? 0L : 1L, HEADER_GIPHY_IMAGE));
    // A positive mVoiceTotalTime goes under HEADER_VOICE_TIME; otherwise mMediaHeight does, cast
    // to int. For example a total time of 0 with a height of 480 writes 480, which parseContent
    // puts into both fields.
    if (mVoiceTotalTime > 0) {
      pb.addField(new CinHeader(mVoiceTotalTime, HEADER_VOICE_TIME));
    } else {
      pb.addField(new CinHeader((int) mMediaHeight, HEADER_VOICE_TIME));
    }
    // This second HEADER_VOICE_LISTEN header follows the mListen one; parseContent applies headers
    // in order and puts both into mMediaWidth, so this later one sets the final value.
    pb.addField(new CinHeader((int) mMediaWidth, HEADER_VOICE_LISTEN));

    boolean hide = isHidden();
    pb.addField(new CinHeader(hide? 1L:0L, (byte) 25));
    // The origin id, path and size are written as a group and only when an origin id is set.
    if (mOriginId != null) {
      pb.addField(new CinHeader(mOriginId, HEADER_ORIGIN_ID));
      pb.addField(new CinHeader(mOriginPath, HEADER_ORIGIN_PATH));
      pb.addField(new CinHeader(mOriginSize, HEADER_ORIGIN_SIZE));
    }

    if (mRate >= 0) {
      pb.addField(new CinHeader(mRate, HEADER_VOICE_RATE));
    }

    // The forward flag, owner and original forwarded-message id go under 60, 61 and 62, the types
    // parseContent reads them from.
    pb.addField(new CinHeader(getIsForward(), (byte) 60));
    pb.addField(new CinHeader(getMsgOwner(), (byte) 61));
    pb.addField(new CinHeader(getOriginalForwardMsgId(), (byte) 62));

    return pb.toByteArray();
  }

  public final void setStickerPackageId(long stickerPackageId) {
    this.stickerPackageId = stickerPackageId;
  }

  public final void setThumbFileSize(int mThumbFileSize) {
    this.mThumbFileSize = mThumbFileSize;
  }

  public final void setThumbId(String mThumbId) {
    this.mThumbId = mThumbId;
  }

  /**
   * @param mThumbPath
   *            the mThumbPath to set
   */
  public final void setThumbPath(String mThumbPath) {
    this.mThumbPath = mThumbPath;
  }

  public final int getProgressPercent()
  {
    // Widened to long so progress * 100 cannot overflow int for large transfers.
    long progress = mProgress;
    int sum = (mFileSize + mOriginSize);
    // Returns 0 when either sum or mFileSize is 0. For an mType 2 update the original is counted
    // too: with mFileSize 1000, mOriginSize 3000 and progress 500 that gives 500 * 100 / 4000 =
    // 12; otherwise it is 500 * 100 / 1000 = 50.
    return sum == 0 || mFileSize == 0 ? 0 : (int) (isUpdate && mType == 2 ? progress * 100 / sum : progress * 100 / mFileSize);
  }

  public final void setVoiceTotalTime(int totalTime)
  {
    this.mVoiceTotalTime = totalTime;
  }

  public final void setUpdate(boolean isUpdate) {
    this.isUpdate = isUpdate;
  }

  /**
   * @param currentTime
   */
  public final void setVoiceCurrentTime(int currentTime){
    this.mVoiceCurrentTime = currentTime;
  }

  public final void setVoiceType(int voiceType) {
    this.mVoiceType = voiceType;
  }

  // The names the app reads these members under.

  /** The message's key: its id. */
  public final String getKey() {
    return getMessageId();
  }

  public final int getThumbSize() {
    return mThumbFileSize;
  }

  public final void setThumbSize(int thumbSize) {
    this.mThumbFileSize = thumbSize;
  }

  // The image bubbles' names for the media size (ImageItemHolder).

  public final long getmMediaWidth() {
    return mMediaWidth;
  }

  public final long getmMediaHeight() {
    return mMediaHeight;
  }

  // The receipt list's name for the thumbnail file (MessageReceiptListActivity).

  public final String getThumbnailPath() {
    return mThumbPath;
  }

  // The chat bubbles' names for a file that is on the device whole (ClientImageInfo.isFileReady's
  // rule: the file exists and has the message's size).

  public final boolean isDownloaded() {
    if (TextUtils.isEmpty(mFilePath)) {
      return false;
    }
    File file = new File(mFilePath);
    return file.exists() && file.length() == mFileSize;
  }

  public final boolean hasLocalFile() {
    return isDownloaded();
  }

  // The old core's names (ImageInfo, MessageManager, UploadMsgEntity): a message that carries an
  // original image, and that original on the device whole.

  public final boolean hasOriginImage() {
    return hasOriginId();
  }

  public final boolean isOriginReady() {
    return isOriginFileComplete();
  }
}
