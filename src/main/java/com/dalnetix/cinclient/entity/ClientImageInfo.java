package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.util.CinHelper;

import java.io.File;

/**
 * An image of a message: header 1 its file id, 2 its size, 3 its name, 4 its download url, 5 its
 * upload status, 6 and 7 the id and size of the original, 10 and 11 its height and width, and
 * header 13 when it is a GIF from the GIF search.
 */
public class ClientImageInfo {

	private String fileId;
	private int fileSize;
	private String fileName = MessageParseUtil.DEFAULT_IMAGE_NAME;
	private String fileUrl;
	private int status;
	private String originId;
	private int originSize;
	private int mImgHeight;
	private int mImgWidth;
	private boolean isGiphy;
	private String imgData;

	public ClientImageInfo() {
	}

	public ClientImageInfo(String fileId, int fileSize, String fileName, String fileUrl, int status) {
		this.fileId = fileId;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.fileUrl = fileUrl;
		this.status = status;
	}

	/**
	 * Headers the body's message does not carry keep their values.
	 */
	public void parseFromBody(CinBody body) {
		read(CinHelper.parseMsgFromBody(body));
	}

	private void read(CinMessage msg) {
		if (msg.containsHeader((byte) 1)) {
			fileId = msg.getHeader((byte) 1).getString();
		}
		if (msg.containsHeader((byte) 2)) {
			fileSize = (int) msg.getHeader((byte) 2).getInt64();
		}
		if (msg.containsHeader((byte) 3)) {
			fileName = msg.getHeader((byte) 3).getString();
		}
		if (msg.containsHeader((byte) 4)) {
			fileUrl = msg.getHeader((byte) 4).getString();
		}
		if (msg.containsHeader((byte) 5)) {
			status = (int) msg.getHeader((byte) 5).getInt64();
		}
		if (msg.containsHeader((byte) 6)) {
			originId = msg.getHeader((byte) 6).getString();
		}
		if (msg.containsHeader((byte) 7)) {
			originSize = (int) msg.getHeader((byte) 7).getInt64();
		}
		if (msg.containsHeader((byte) 10)) {
			mImgHeight = (int) msg.getHeader((byte) 10).getInt64();
		}
		if (msg.containsHeader((byte) 11)) {
			mImgWidth = (int) msg.getHeader((byte) 11).getInt64();
		}
		isGiphy = msg.containsHeader((byte) 13);
	}

	public String getFileId() {
		return fileId;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public int getOriginSize() {
		return originSize;
	}

	public void setOriginSize(int originSize) {
		this.originSize = originSize;
	}

	public int getmImgHeight() {
		return mImgHeight;
	}

	public void setmImgHeight(int mImgHeight) {
		this.mImgHeight = mImgHeight;
	}

	public int getmImgWidth() {
		return mImgWidth;
	}

	public void setmImgWidth(int mImgWidth) {
		this.mImgWidth = mImgWidth;
	}

	public boolean getIsGiphy() {
		return isGiphy;
	}

	public void setIsGiphy(boolean isGiphy) {
		this.isGiphy = isGiphy;
	}

	public String getImgData() {
		return imgData;
	}

	public void setImgData(String imgData) {
		this.imgData = imgData;
	}

	private String thumbId;
	private int thumbSize;
	private String thumbPath;
	private String filePath;
	private String originPath;
	private int fileStatus;
	private int thumbStatus;

	public String getThumbId() {
		return thumbId;
	}

	public void setThumbId(String thumbId) {
		this.thumbId = thumbId;
	}

	public int getThumbSize() {
		return thumbSize;
	}

	public void setThumbSize(int thumbSize) {
		this.thumbSize = thumbSize;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getOriginPath() {
		return originPath;
	}

	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}

	public int getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}

	public int getThumbStatus() {
		return thumbStatus;
	}

	public void setThumbStatus(int thumbStatus) {
		this.thumbStatus = thumbStatus;
	}

	public int getSize() {
		return fileSize;
	}

	public boolean hasThumb() {
		return thumbId != null && thumbId.length() > 0;
	}

	public int getThumbFileSize() {
		return thumbSize;
	}

	public boolean hasOriginId() {
		return originId != null && originId.length() > 0;
	}

	/** Whether the original (full size) image is sent, not only the compressed one. */
	public boolean isOrigin() {
		return hasOriginId();
	}

	/** The stored form (toBlob): the wire's headers, then the thumbnail and the local paths. */
	public void parse(CinBody body) {
		CinMessage msg = CinHelper.parseMsgFromBody(body);
		read(msg);
		if (msg.containsHeader((byte) 14)) {
			thumbId = msg.getHeader((byte) 14).getString();
			thumbSize = (int) msg.getHeader((byte) 15).getInt64();
		}
		if (msg.containsHeader((byte) 16)) {
			thumbPath = msg.getHeader((byte) 16).getString();
		}
		if (msg.containsHeader((byte) 17)) {
			filePath = msg.getHeader((byte) 17).getString();
		}
		if (msg.containsHeader((byte) 18)) {
			originPath = msg.getHeader((byte) 18).getString();
		}
	}

	/**
	 * The image as parseFromBody reads it: a message of its headers, carried in a body; for the
	 * chat's table (MessageImages.buildBody) also its thumbnail (14, 15) and local paths (16-18),
	 * which parse reads back.
	 */
	public CinBody toBlob() {
		CinMessage msg = new CinMessage((byte) 0);
		if (fileId != null) {
			msg.addHeader(new CinHeader((byte) 1, fileId));
		}
		msg.addHeader(new CinHeader((byte) 2, fileSize));
		if (fileName != null) {
			msg.addHeader(new CinHeader((byte) 3, fileName));
		}
		if (fileUrl != null) {
			msg.addHeader(new CinHeader((byte) 4, fileUrl));
		}
		msg.addHeader(new CinHeader((byte) 5, status));
		if (originId != null) {
			msg.addHeader(new CinHeader((byte) 6, originId));
			msg.addHeader(new CinHeader((byte) 7, originSize));
		}
		msg.addHeader(new CinHeader((byte) 10, mImgHeight));
		msg.addHeader(new CinHeader((byte) 11, mImgWidth));
		if (isGiphy) {
			msg.addHeader(new CinHeader((byte) 13, 1L));
		}
		if (thumbId != null) {
			msg.addHeader(new CinHeader((byte) 14, thumbId));
			msg.addHeader(new CinHeader((byte) 15, thumbSize));
		}
		if (thumbPath != null) {
			msg.addHeader(new CinHeader((byte) 16, thumbPath));
		}
		if (filePath != null) {
			msg.addHeader(new CinHeader((byte) 17, filePath));
		}
		if (originPath != null) {
			msg.addHeader(new CinHeader((byte) 18, originPath));
		}
		return new CinBody(msg.toBytes());
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** The image file is on the device whole: it exists and has the size the message gives. */
	public boolean isFileReady() {
		return isComplete(filePath, fileSize);
	}

	/** The thumbnail is on the device whole. */
	public boolean isThumbReady() {
		return isComplete(thumbPath, thumbSize);
	}

	/** The original image is on the device whole. */
	public boolean isOriginReady() {
		return isComplete(originPath, originSize);
	}

	/** A file counts only when it exists with the expected length, so a cut download does not. */
	private static boolean isComplete(String path, int size) {
		if (path == null || path.length() == 0) {
			return false;
		}
		File file = new File(path);
		return file.exists() && file.length() == size;
	}

	// The names other callers read the same values under
	public String getLocalPath() { return filePath; }
	public String getPath() { return filePath; }
	public boolean isFileExists() { return isFileReady(); }
	public boolean isFileDownloaded() { return isFileReady(); }
	public boolean isDownloaded() { return isFileReady(); }
	public boolean hasLocalFile() { return isFileReady(); }
	public boolean isThumbDownloaded() { return isThumbReady(); }
	public boolean hasThumbFile() { return isThumbReady(); }
	public boolean isOriginalReady() { return isOriginReady(); }
	public boolean isOriginalDownloaded() { return isOriginReady(); }
	public boolean hasOriginal() { return isOrigin(); }
	public boolean hasOrigin() { return isOrigin(); }
	public boolean isOriginal() { return isOrigin(); }
	public boolean isHd() { return isOrigin(); }
	public String getOriginalFileId() { return originId; }
	public String getOriginalId() { return originId; }
	public void setOriginalId(String originalId) { this.originId = originalId; }
	public int getOriginalFileSize() { return originSize; }
	public int getOriginalSize() { return originSize; }
	public void setOriginalSize(int originalSize) { this.originSize = originalSize; }
	public String getOriginalPath() { return originPath; }
	public String getThumbFileId() { return thumbId; }
}
