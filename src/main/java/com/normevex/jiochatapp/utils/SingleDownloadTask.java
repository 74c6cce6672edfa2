/*
 * Base task for SingleTaskManager: vid is its queue identity for duplicate checks, and url stays
 * null unless a non-null one is passed.
 */
package com.normevex.jiochatapp.utils;

public abstract class SingleDownloadTask implements SingleTaskManager.SingleTask {
	public  long vid;
	public  String url = null;
	public SingleDownloadTask(long  vid) {
		this.vid = vid;
	}
	public SingleDownloadTask(long  vid,String url) {
		if (url != null) {
			this.url = url;
		}
		this.vid = vid;
	}
}
