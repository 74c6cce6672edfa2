/*
 * Callback with two outcomes for a merge: one method for success and one for failure.
 */
package org.welnorel.android;

public interface ContactMp4FilesCallBack {
	

	public void contactSuccess(); //合并完成
	
	public void contactFail(); //合并失败
}
