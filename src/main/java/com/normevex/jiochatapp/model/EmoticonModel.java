package com.normevex.jiochatapp.model;

/**
 * Either a GIF emoticon identified by file id, size and package, or a built-in one identified by a
 * resource id.
 */
public class EmoticonModel {
	public String fileId;
	public int fileSize;
	public String packageToken;
	public boolean isGifEmoticon = false;
	public int resourceId;
	public long lastUseTime;
	public String smileyCode;

	public EmoticonModel() {
		isGifEmoticon = false;
	}

	public EmoticonModel(int fileSize, String fileId, String packageToken) {
		// Only this constructor marks the model as GIF. The resource-id constructor leaves the
		// flag at its default of false.
		isGifEmoticon = true;
		this.fileId = fileId;
		this.fileSize = fileSize;
		this.packageToken = packageToken;
	}

	public EmoticonModel(int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Built from the same five fields that equals compares, so equal objects hash alike.
	 * fileSize and packageToken play no part.
	 */
	public int hashCode() {
		int i = 31 + (fileId == null ? 0 : fileId.hashCode());
		i = i * 31 + (isGifEmoticon ? 1231 : 1237);

		// Folds the 64-bit time into 32 bits by XORing its high and low halves.
		int i1 = i * 31 + (int)(lastUseTime ^ lastUseTime >>> 32);
		i1 = i1 * 31 + (smileyCode == null ? 0 : smileyCode.hashCode());
		i1 = i1 * 31 + resourceId;
		return i1;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes, so a subclass instance is never equal to a base instance.
		if (getClass() != obj.getClass())
			return false;

		EmoticonModel model = (EmoticonModel)obj;
		if (fileId == null) {
			if (model.fileId != null)
				return false;
		} else if (!fileId.equals(model.fileId))
			return false;

		if (isGifEmoticon != model.isGifEmoticon)
			return false;

		if (lastUseTime != model.lastUseTime)
			return false;

		if (resourceId != model.resourceId)
			return false;

		if (smileyCode == null) {
			if (model.smileyCode != null)
				return false;
		} else if (!smileyCode.equals(model.smileyCode)) {
			return false;
		}
		return true;
	}
}
