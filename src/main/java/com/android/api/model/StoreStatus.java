package com.android.api.model;

/**
 * How much of a download has been stored, out of its total size.
 */
public class StoreStatus {

	private final long totalSize;
	private long receivedSize;

	public StoreStatus(long totalSize) {
		this.totalSize = totalSize;
	}

	public void addReceivedSize(long size) {
		receivedSize += size;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getReceivedSize() {
		return receivedSize;
	}
}
