/*
 * Packs four status flags into the low four bits of a long and back: the constructor decodes, both
 * getValue methods encode, and the static isArrived tests bit 0x08 without building an object.
 */
package com.dalnetix.cinclient.entity;

public class MessageStatus {
	public boolean isSlience = false;
	public boolean isSync = false;
	public boolean isMulti = false;
	public boolean isArrived = false;
	
	/**
	 * Example: m = 0x0A (binary 1010) sets isSync and isArrived; bits above 0x08 are dropped, so m
	 * = 0x1A also gives getValue() == 0x0A.
	 */
	public MessageStatus(long m){
		this.isSlience = ((m & 0x01) == 0x01);
		this.isSync = ((m & 0x02) == 0x02);
		this.isMulti = ((m & 0x04) == 0x04);
		this.isArrived = ((m & 0x08) == 0x08);
	}
	
	public long getValue(){
		long result = 0;
		if (this.isSlience)
			result = result | 0x01;
		if (this.isSync)
			result = result | 0x02;
		if (this.isMulti)
			result = result | 0x04;
		if (this.isArrived)
			result = result | 0x08;
		return result;
	}

	@Override
	public String toString() {
		return "MessageStatus [isSlience=" + isSlience + ", isSync=" + isSync
				+ ", isMulti=" + isMulti + "]";
	}
	
	public static long getValue(boolean slience, boolean sync, boolean multi, boolean arrived){
		long result = 0;
		if (slience)
			result = result | 0x01;
		if (sync)
			result = result | 0x02;
		if (multi)
			result = result | 0x04;
		if (arrived)
			result = result | 0x08;
		return result;
	}
	
	public static boolean isArrived(long msgStatus){
		return (msgStatus & 0x08) == 0x08;
	}
	
}
