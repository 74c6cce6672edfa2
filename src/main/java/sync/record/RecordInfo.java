/*
 * Public mutable fields that describe one record entry, optionally tied to a contact, with no
 * behaviour of its own.
 */
package sync.record;

import com.normevex.jiochatapp.model.sync.TContact;

public final class RecordInfo {

	public long	date;
	public String path;
	public String name;
	public int count;
	public boolean flag;
	public TContact contact;
	public int kind;
	public long size;
}
