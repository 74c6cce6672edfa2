package com.normevex.jiochatapp.model.chat;

import android.text.TextUtils;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;

import java.io.File;

@SuppressWarnings("unused")
public class EmoticonBean {

	/**
	 * Unknown emoticon status
	 */
	public static final int EMOTICON_UNKNOW = 0;
	/**
	 * Emoticon start copy to sd card status
	 */
	public static final int EMOTICON_DOWNLOADING = 1;
	/**
	 * Emoticon copy or download completed
	 */
	public static final int EMOTICON_COMPLETE = 2;
	/**
	 * Emoticon download failed
	 */
	public static final int EMOTICON_DOWNLOAD_FAILED = 3;
	/**
	 * String key, distinct from the numeric status constants above.
	 */
	public static final String SINGLE_EMOTICON_KEY = "-1";
	/**
	 * Emoticon ID
	 */
	private int id = 0;
	/**
	 * Emoticon image width
	 */
	private int width = 0;
	/**
	 * Emoticon image height
	 */
	private int height = 0;
	/**
	 * Emoticon file status
	 */
	private int status = 0;
	/**
	 * Emoticon thumb file status
	 */
	private int thumbStatus = 0;
	/**
	 * Emoticon download current size
	 */
	private int currentSize = 0;
	/**
	 * Emoticon package ID
	 */
	private long packageId = 0;
	/**
	 * Emoticon file path
	 */
	private String path = null;
	/**
	 * Emoticon thumb file path in SD card
	 */
	private String iconPath = null;
	/**
	 * Emoticon package token
	 */
	private String packageToken;
	/**
	 * Emoticon is built in emoticon or download emoticon in SD card
	 */
	private boolean local = false;
	private String iconId;
	private String fileId;
	private int iconSize;
	private int fileSize;

	public EmoticonBean() {

	}

	/**
	 * Make emoticon image from the message received from server side.
	 *
	 * @param packageId
	 * @param filePath
	 * @param emoticonImage
	 */
	public EmoticonBean(long packageId, String filePath, CinBody emoticonImage, String packageToken) {
		this.packageId = packageId;
		this.packageToken = packageToken;

		CinMessage messageBase = CinMessageReader
				.parse(emoticonImage.getValue());
		iconId = messageBase.getHeader((byte) 1)
				.getString();
		iconPath = filePath + iconId;
		fileId = messageBase.getHeader((byte) 2)
				.getString();
		path = filePath + fileId;
		// The 64-bit header values are cast to int, so values beyond int range wrap.
		width = (int) messageBase.getHeader((byte) 4)
				.getInt64();
		height = (int) messageBase.getHeader((byte) 5)
				.getInt64();
		iconSize = (int) messageBase.getHeader((byte) 6)
				.getInt64();
		fileSize = (int) messageBase.getHeader((byte) 7)
				.getInt64();

	}

	/**
	 * Returns the Emoticon id
	 *
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * Set the emoticon id
	 *
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Get emoticon image width
	 *
	 * @return
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Set emoticon image width
	 *
	 * @param width
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Returns the emoticon image height
	 *
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Set the emoticon image height
	 *
	 * @param height
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Get emoticon file status
	 *
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Set emoticon file status
	 *
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Get emoticon thumb file status
	 *
	 * @return
	 */
	public int getThumbStatus() {
		return thumbStatus;
	}

	/**
	 * Set emoticon thumb file status
	 *
	 * @param thumbStatus
	 */
	public void setThumbStatus(int thumbStatus) {
		this.thumbStatus = thumbStatus;
	}

	/**
	 * Returns emoticon Package id
	 *
	 * @return
	 */
	public long getPackageId() {
		return packageId;
	}

	/**
	 * Set emoticon package id
	 *
	 * @param packageId
	 */
	public void setPackageId(long packageId) {
		this.packageId = packageId;
	}

	/**
	 * Get the emoticon file path
	 *
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Set the emoticon file path
	 *
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Get thumb file path
	 *
	 * @return
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * Set thumb file path
	 *
	 * @param emoticonPath
	 */
	public void setIconPath(String emoticonPath) {
		this.iconPath = emoticonPath;
	}

	/**
	 * Get emoticon package token
	 *
	 * @return
	 */
	public String getPackageToken() {
		return packageToken;
	}

	/**
	 * Set emoticon package token
	 *
	 * @param packageToken
	 */
	public void setPackageToken(String packageToken) {
		this.packageToken = packageToken;
	}

	/**
	 * Returns emoticon build in emoticon or downloaded from server
	 *
	 * @return
	 */
	public boolean isLocal() {
		return local;
	}

	/**
	 * Set Emotion from build in resource or downloaded from server
	 *
	 * @param isLocal
	 */
	public void setLocal(boolean isLocal) {
		this.local = isLocal;
	}

	/**
	 * Returns the download size of emoticon image
	 *
	 * @return
	 */
	public int getCurrentSize() {
		return currentSize;
	}

	/**
	 * Set the download size of the emoticon image
	 *
	 * @param currentSize
	 */
	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	public int getIconSize() {
		return iconSize;
	}

	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	/**
	 * Ready only when the file exists and its length equals the expected size, so a partially
	 * downloaded file reads as not ready. With fileSize still 0, only an empty file counts as
	 * ready.
	 */
	public boolean isFileReady() {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return file.length() == fileSize;
	}

	/**
	 * Same rule as isFileReady, applied to the thumb path and iconSize.
	 */
	public boolean isThumbReady() {
		if (TextUtils.isEmpty(iconPath)) {
			return false;
		}
		File file = new File(iconPath);
		if (!file.exists()) {
			return false;
		}
		return file.length() == iconSize;
	}
}
