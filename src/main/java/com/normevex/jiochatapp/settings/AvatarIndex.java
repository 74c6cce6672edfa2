/*
 * Stores one integer per user id under the avatar settings URI, and reads 0 when nothing is stored
 * for that user.
 */
package com.normevex.jiochatapp.settings;

import android.content.Context;

import com.normevex.jiochatapp.database.table.SettingTable;

public class AvatarIndex extends BaseSetting{

	public AvatarIndex(Context context) {
		super(context, SettingTable.CONTENT_URI_AVATAR);
	}
	
	public void put(String userId, int index) {
		writeIntValue(userId, index);
	}

	public int get(String userId) {
		return getIntValue(userId, 0);
	}
}
