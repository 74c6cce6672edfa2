/*
 * Represents one chat image as three copies: a thumbnail, a file and an origin, each with an id,
 * size and path, plus a status for the thumbnail and the file. Instances are filled from a
 * ClientImageInfo entry or a MessageMultiple, or built by compressing a picked picture and writing
 * the file and its thumbnail to the image directory. The is...Exist checks compare each path's
 * length on disk with the recorded size, so a file of the wrong length counts as absent. toBlob
 * and parseFromBlob carry only the thumbnail and file fields through a CinMessage, using header
 * types 1 to 8.
 */
package com.normevex.jiochatapp.model.chat;

import android.content.Context;
import androidx.core.content.FileProvider;
import android.text.TextUtils;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.android.api.utils.FinLog;
import com.android.api.utils.bitmap.BitmapUtils;
import com.android.api.utils.lang.FileUtils;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.config.Directory;
import com.normevex.jiochatapp.config.DirectoryBuilder;
import com.normevex.jiochatapp.model.PictureInfo;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;

public class ImageInfo {
	
	public static final int UNDOWNLOAD = 0;
	
	public static final int DOWNLOADING = 1;
	
	public static final int DOWNLOADING_ORIGIN = 2;
	
	public String messageId;
	
	public String thumbId;
	
	public int thumbSize;
	
	public String thumbPath;
	
	public int thumbStatus;
	
	public String fileId;
	
	public int fileSize;
	
	public String filePath;
	
	public int fileStatus;
	
	public String originId;
	
	public int originSize;
	
	public String originPath;
	
	public int index;
	
	public int direction;
	
	public boolean isDownloadingOrigin;
	
	public boolean hasOrigin;

	/**
	 * Takes UNDOWNLOAD, DOWNLOADING or DOWNLOADING_ORIGIN; it starts at UNDOWNLOAD, and nothing in
	 * this class changes it.
	 */
	public int downloadType = UNDOWNLOAD;
	
	/**
	 * Bytes already on disk at filePath, measured only by the two copying constructors; it stays 0
	 * when no file exists there.
	 */
	public int currentSize;
	
	public ImageInfo(){
		
	}
	
	public ImageInfo(String fileId, int size, String thumbId, int thumbSize){
		this.fileId = fileId;
		this.fileSize = size;
		this.thumbId = thumbId;
		this.thumbSize = thumbSize;
	}
	
	/**
	 * Copies all three copies from the entry, then fills any empty origin field from the matching
	 * file field. An image sent without a separate origin therefore reports its normal file as the
	 * origin: for example, originSize 0 with fileSize 52000 becomes 52000.
	 */
	public ImageInfo(ClientImageInfo clientImageInfo, String messageId, int index, int direction){
		this.messageId = messageId;
		this.hasOrigin = clientImageInfo.isOrigin();
		this.index = index;
		this.direction = direction;

		this.thumbId = clientImageInfo.getThumbId();
		this.thumbSize = clientImageInfo.getThumbSize();
        this.thumbPath = clientImageInfo.getThumbPath();
		this.thumbStatus =  clientImageInfo.getThumbStatus();
		
		this.fileId = clientImageInfo.getFileId();
		this.fileSize = clientImageInfo.getFileSize();
		this.filePath = clientImageInfo.getFilePath();
		this.fileStatus = clientImageInfo.getFileStatus();
		
		this.originId = clientImageInfo.getOriginId();
		this.originSize = clientImageInfo.getOriginSize();
		this.originPath = clientImageInfo.getOriginPath();
		
		// filePath must be non-null here, since new File(null) throws NullPointerException.
		File file = new File(filePath);
		if (file.exists()) {
			currentSize = (int) file.length();
		}
		if (originId == null
                || (originId != null && originId.isEmpty())) {
			this.originId = fileId;
		}
		if (originSize == 0) {
			this.originSize = fileSize;
		}
		if (originPath == null
                || (originPath != null && originPath.isEmpty())) {
			this.originPath = filePath;
		}
	}
	
	/**
	 * Takes the same steps as the ClientImageInfo constructor, but index is set to -1 instead of a
	 * list position.
	 */
	public ImageInfo(MessageMultiple item){
		this.messageId = item.getMessageId();
		this.hasOrigin = item.hasOriginImage();
		this.index = -1;
		this.direction = item.getDirection();

		this.thumbId = item.getThumbId();
		this.thumbSize = item.getThumbFileSize();
		this.thumbPath = item.getThumbPath();
		this.thumbStatus =  item.getThumbStatus();
		
		this.fileId = item.getFileId();
		this.fileSize = item.getFileSize();
		this.filePath = item.getFilePath();
		this.fileStatus = item.getFileStatus();
		
		this.originId = item.getOriginId();
		this.originSize = item.getOriginSize();
		this.originPath = item.getOriginPath();
		
		File file = new File(filePath);
		if (file.exists()) {
			currentSize = (int) file.length();
		}
		if (originId == null
                || (originId != null && originId.isEmpty())) {
			this.originId = fileId;
		}
		if (originSize == 0) {
			this.originSize = fileSize;
		}
		if (originPath == null
                || (originPath != null && originPath.isEmpty())) {
			this.originPath = filePath;
		}
	}
	
	/**
	 * Compresses the picture by passing 300000 to getCompressedImage and saves it as <fileId>.jpg
	 * in the image directory. It then builds the thumbnail from that saved file with the arguments
	 * 88, 300, 300 and saves it as <thumbId>_Thumb.jpg. Both ids come from
	 * PermissionUtils.generateName.
	 */
	public ImageInfo(Context context, PictureInfo info){
		byte[] data = null;
		this.fileId = PermissionUtils.generateName();
		this.thumbId = PermissionUtils.generateName();
		data = BitmapUtils.getCompressedImage(context, info.path, 300000);
		this.fileSize = data.length;
		this.filePath = DirectoryBuilder.getDirectoryPath(context, Directory.DIR_IMAGE) + this.fileId + ".jpg";
		File f = null;
		try {
			f = new File(this.filePath);
			FileUtils.saveByteToSDCard(context, f, data);
		} catch (IOException e) {
			FinLog.logException(e);
			return;
		}
		// The thumbnail is built from the file just saved, so the save above must run first; if it
		// failed, no thumbnail is built.
		data = BitmapUtils.getResizedImageData(context, FileProvider.getUriForFile(context, Const.FILE_PROVIDER_AUTHORITY,f), 88, 300, 300);
		this.thumbSize = data.length;
		this.thumbPath = DirectoryBuilder.getDirectoryPath(context, Directory.DIR_IMAGE) + this.thumbId + "_Thumb.jpg";
		// A failed thumbnail save is only logged, so thumbSize and thumbPath stay set even if no
		// file was written.
		try {
			f = new File(this.thumbPath);
			FileUtils.saveByteToSDCard(context, f, data);
		} catch (IOException e) {
			FinLog.logException(e);
		}
	}
	
	public boolean isThumbExist(){
		return checkFileSize(thumbPath, thumbSize);
	}
	
	public boolean isFileExist(){
		return checkFileSize(filePath, fileSize);
	}
	
	public boolean isOriginExist(){
		return checkFileSize(originPath, originSize);
	}
	
	/**
	 * Returns false for a null or empty path and for a missing file. Otherwise it returns true
	 * only on an exact length match: a 4096-byte file checked against size 5000 gives false.
	 */
	private static boolean checkFileSize(String path, int size) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return false;
		} else {
			return file.length() == size;
		}
	}
	
	/**
	 * Writes headers 1 to 8 under method byte 98, and parseFromBlob maps the same numbers back.
	 * The origin fields, messageId, index and direction are not written, so a round trip leaves
	 * them at whatever the receiving object already holds.
	 */
	public byte[] toBlob(){
		CinMessage cinMessage = new CinMessage((byte) 98);
		cinMessage.addHeader(new CinHeader((byte) 1, this.thumbId));
		cinMessage.addHeader(new CinHeader((byte) 2, this.thumbSize));
		cinMessage.addHeader(new CinHeader((byte) 3, this.thumbPath));
		cinMessage.addHeader(new CinHeader((byte) 4, this.thumbStatus));
		cinMessage.addHeader(new CinHeader((byte) 5, this.fileId));
		cinMessage.addHeader(new CinHeader((byte) 6, this.fileSize));
		cinMessage.addHeader(new CinHeader((byte) 7, this.filePath));
		cinMessage.addHeader(new CinHeader((byte) 8, this.fileStatus));
		return cinMessage.toBytes();
	}
	
	/**
	 * Matches each header by its type, so header order does not matter and unknown types are
	 * ignored. A repeated type keeps its last value, and fields with no header keep their current
	 * value. Numeric headers are read as 64-bit values and cast to int.
	 */
	public void parseFromBlob(CinMessage cinMessage){
		for(CinHeader header : cinMessage.getHeaders()){
			switch(header.getType()){
			case 1:
				this.thumbId = header.getString();
				break;
			case 2:
				this.thumbSize = (int)header.getInt64();
				break;
			case 3:
				this.thumbPath = header.getString();
				break;
			case 4:
				this.thumbStatus = (int)header.getInt64();
				break;
			case 5:
				this.fileId = header.getString();
				break;
			case 6:
				this.fileSize = (int)header.getInt64();
				break;
			case 7:
				this.filePath = header.getString();
				break;
			case 8:
				this.fileStatus = (int)header.getInt64();
				break;
			}
		}
	}
	
}
