/*
 * Mutable data holder for a chat message whose identity is its chatId alone. equals and hashCode
 * ignore every other field, so two records with the same chatId act as one key in a HashMap or
 * HashSet.
 */
package sync.record;

import com.normevex.jiochatapp.model.chat.RCSLocation;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ChatMessageRecord {

	public long sequence;
	public long version;
	public long createTime;
	public long lastTime;
	public int status;
	public String chatId;
	public List members;
	public TContact sender;
	public List attachments;
	public RCSLocation location;
	public String content;
	public HashMap extras;
	public ArrayList files;

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ChatMessageRecord other = (ChatMessageRecord) obj;
		if (chatId == null) {
			if (other.chatId != null) {
				return false;
			}
		} else if (!chatId.equals(other.chatId)) {
			return false;
		}
		return true;
	}

	public final int hashCode() {
		// A null chatId is hashed as the empty string, which matches equals treating two null
		// chatIds as equal.
		char c = '\037';
		int i = 1;
		Object obj;
		if (chatId == null) {
			obj = "";
		} else {
			obj = chatId;
		}
		i = i * c + obj.hashCode();
		return i;
	}
}
