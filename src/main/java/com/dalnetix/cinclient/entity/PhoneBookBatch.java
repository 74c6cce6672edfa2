/*
 * Version, entry count and insert time of one phone book batch.
 */
package com.dalnetix.cinclient.entity;

public class PhoneBookBatch {
	public long version;
	public int count;
	public long insertTime;
}
