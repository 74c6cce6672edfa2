package com.dalnetix.cinclient.entity;

/**
 * One entry of an image-and-text (article) message.
 */
public class ImageTextEntity {
	private String title;
	private String imageId;
	private long imageSize;
	private long date;
	private String description;
	private long orderId;
	private long model;
	private long imagetextType;
	private String messageId;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public long getImageSize() {
		return imageSize;
	}

	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getModel() {
		return model;
	}

	public void setModel(long model) {
		this.model = model;
	}

	public long getImagetextType() {
		return imagetextType;
	}

	public void setImagetextType(long imagetextType) {
		this.imagetextType = imagetextType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private byte[] imageLink;
	private byte[] imageText;
	private String thumbPath;
	private long thumbStatus;

	public byte[] getImageLink() {
		return imageLink;
	}

	public void setImageLink(byte[] imageLink) {
		this.imageLink = imageLink;
	}

	public byte[] getImageText() {
		return imageText;
	}

	public void setImageText(byte[] imageText) {
		this.imageText = imageText;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public long getThumbStatus() {
		return thumbStatus;
	}

	public void setThumbStatus(long thumbStatus) {
		this.thumbStatus = thumbStatus;
	}

	public long getImageTextType() {
		return imagetextType;
	}

	public void setImageTextType(long imageTextType) {
		this.imagetextType = imageTextType;
	}

	/** The article's image is on the device (at its thumb path). */
	public boolean hasLocalImage() {
		return thumbPath != null && thumbPath.length() > 0 && new java.io.File(thumbPath).exists();
	}

	// The names other callers read and set the same values under
	public boolean isThumbReady() { return hasLocalImage(); }
	public String getImagePath() { return thumbPath; }
	public void setImagePath(String path) { this.thumbPath = path; }
	public String getPath() { return thumbPath; }
	public long getDownloadState() { return thumbStatus; }
	public void setDownloadState(long state) { this.thumbStatus = state; }
	public String getFileId() { return imageId; }
	public String getId() { return imageId; }
	public long getSize() { return imageSize; }
	public long getTime() { return date; }
	public long getItemType() { return model; }
	public long getMediaType() { return imagetextType; }
	public String getArticleId() { return messageId; }
	public String getDigest() { return description; }
	public String getH5Url() { return url; }
}
