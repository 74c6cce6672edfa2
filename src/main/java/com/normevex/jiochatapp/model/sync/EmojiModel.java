/*
 * Represents either a single emoji, with a code and resource id, or a set of emojis held in a
 * list. A single model can be turned into a set in place, and it then keeps a copy of itself as
 * the set's first item.
 */
package com.normevex.jiochatapp.model.sync;

import java.util.ArrayList;
import java.util.List;

public class EmojiModel {

	private String emojiCode;
	private int emojiResId;
	private int modelType = TYPE_SIMGLE;
	/**
	 * Created on the first add, so it stays null for a model never given items.
	 */
	private List<EmojiModel> emojiSet = null;
	private EmojiModel defaultModel;
	private boolean isRecentModel = false;

	public boolean isRecentModel() {
        return isRecentModel;
    }

    public void setIsRecentModel(boolean isRecentModel) {
        this.isRecentModel = isRecentModel;
    }

    public EmojiModel getmSetDefaultModel() {
        return defaultModel;
    }

    public void setmSetDefaultModel(EmojiModel defaultModel) {
        this.defaultModel = defaultModel;
    }

    public static final int TYPE_SIMGLE = 1;
	public static final int TYPE_SET = 2;

	public EmojiModel(int type) {
		modelType = type;
	}

	public EmojiModel(String name) {
		emojiCode = name;
	}

	public EmojiModel(String name, int resourceId) {
		emojiCode = name;
		emojiResId = resourceId;
	}

	public int getModelType() {
		return modelType;
	}

	public int getEmojiResId() {
		return emojiResId;
	}

	public String getEmojiCode() {
		return emojiCode;
	}
	
	public String getWrappedEmojiCode() {
		if (emojiCode == null) {
			return null;
		}
		// Returns the code in square brackets, e.g. code smile gives [smile]; a null code gives
		// null.
		return new StringBuilder().append("[").append(emojiCode).append("]")
				.toString();
	}

	public void addSetItem(EmojiModel model) {
		if (emojiSet == null) {
			emojiSet = new ArrayList<EmojiModel>();
		}
		emojiSet.add(model);
	}

	public EmojiModel copySetModel() {
		EmojiModel set = new EmojiModel(TYPE_SET);
		// The new set shares this list object, so later adds through either model are seen by
		// both.
		set.emojiSet = emojiSet;
		return set;
	}
	
	public void addItemConvertIfSingle(EmojiModel model) {

		if(modelType == TYPE_SIMGLE){
			if(emojiSet == null){
				emojiSet = new ArrayList<EmojiModel>();
			}
			modelType = TYPE_SET;
			// A copy of this model's own code and resource id becomes the first set item, before
			// the new item is added.
			emojiSet.add(new EmojiModel(this.emojiCode,this.emojiResId)); 
		}
		addSetItem(model);
	}

	public EmojiModel getSetItem(int position) {
		if (emojiSet == null) {
			return null;
		}
		return emojiSet.get(position);
	}
	
	public List<EmojiModel> getEmojiSet(){
		return emojiSet;
	}

}
