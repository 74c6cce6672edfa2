/*
 * Record of one contact sync log entry, with id, md5, byte value, status and row id; two status
 * constants are defined for server sync and deletion.
 */
package com.normevex.jiochatapp.model.sync;

public class SyncContactLog {
	
	public static final int STATUS_SYNC_SERVER = 1;
	
	public static final int STATUS_DELETED = 2;
	
	public int id;
	public String md5;
	public byte[] value;
	public int status;
	public long rowId;
	
	public SyncContactLog() {
		
	}
	
	/**
	 * rowId is left unset.
	 */
	public SyncContactLog(int id, String md5, byte[] value, int status) {
		this.id = id;
		this.md5 = md5;
		this.value = value;
		this.status = status;
	}
	
}
