/*
 * Describes a stored resource by URI path, hash code and a packed status byte, and derives its
 * file name from the type and hash code. The status byte holds three two-bit fields: type at bit
 * 0, file-system state at bit 2 and extension at bit 4. A parcel carries only the URI, the type
 * bits and the hash code, so a Resource rebuilt from one has its file-system and extension fields
 * at 0.
 */
package com.android.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.parcel.SessionInfoCreator;
public class Resource implements Serializable,Parcelable{
	
	public static final byte FS_UNKNOWN = 0;
	public static final byte FS_NOT_EXIST = 1;
	public static final byte FS_EXIST = 2;
	
	public static final byte STATUS_TYPE = 0;
	public static final byte STATUS_FS = 2;
	public static final byte STATUS_EXT = 4;
	
	public static final byte EXT_UNKNOWN = 0;
    public static final byte EXT_OTHER = 1;
    public static final byte EXT_GIF = 2;
    
    public static final byte TYPE_ICON = 0;
    public static final byte TYPE_IMG = 1; 
    public static final byte TYPE_OTHRE = 2;
    public static final byte TYPE_START = 3;
    
    public static final String ICON_PATH = "icon/%1$s.icon";
    public static final String IMG_PATH = "img/%1$s.img";
    public static final String OTHER_PATH = "other/%1$s.other";
    public static final String START_PATH = "start/%1$s.start";
	
	private static final long serialVersionUID = 5542831222750585171L;
	public static final Parcelable.Creator<Resource> CREATOR = new SessionInfoCreator(2);
	
	private int hashCode = 0;
	
	private String uriPath = null;
	
	private String filename = null;
	
	private byte status = 0;

	@Override
	public final int describeContents() {

		return 0;
	}

	@Override
	public final int hashCode() {
		
		// Returns the value read from the parcel, not one computed from the fields.
		return hashCode;
	}
	
	public Resource(Parcel parcel){
		
		String uriPath = null;
		// A 1 flag precedes the URI string; a 0 means none was written and the URI stays null.
		if(parcel.readInt() == 1){
			uriPath = parcel.readString();
		}
		
		byte status = parcel.readByte();		
		
		int hashCode = parcel.readInt();
		
		this.uriPath = uriPath;

		this.hashCode = hashCode;
			
		//status: the low two bits hold the resource type
		this.status = (byte) (this.status & 0xfc | status);
		
		//filename
		switch (status) {
		case TYPE_START:
			this.filename = String.format(START_PATH, this.hashCode);
			break;
			
		case TYPE_IMG:
			this.filename = String.format(IMG_PATH, this.hashCode);
			break;
			
		case TYPE_OTHRE:
			this.filename = String.format(OTHER_PATH, this.hashCode);
			break;
			
		case TYPE_ICON:
			this.filename = String.format(ICON_PATH, this.hashCode);
			break;

		default:
			break;
		}
	}
	
	public String getFileName() {
		return filename;
	}

	/**
	 * Sets one two-bit field of the status: statusType is where it starts (STATUS_TYPE, STATUS_FS
	 * or STATUS_EXT), subStatus its value (e.g. FS_EXIST, EXT_GIF).
	 */
	public void setStatus(byte statusType, byte subStatus) {
		// Example: status 1 (TYPE_IMG) with setStatus(STATUS_FS, FS_EXIST) clears bits 2–3, ORs in
		// 2 << 2 = 8 and gives 9; filename is not recomputed.
		this.status = (byte) (this.status & ~(0x03 << statusType) | (subStatus & 0x03) << statusType);
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		String uriPath = this.uriPath;
		
		if(uriPath != null){
			parcel.writeInt(1);
			parcel.writeString(uriPath);
		}else{
			parcel.writeInt(0x00);
		}
		
		// Masking keeps the value in 0–3, which the reading constructor's switch needs to choose a
		// path.
		parcel.writeByte((byte)(this.status & 0x03));
		
		parcel.writeInt(this.hashCode);
	}
}
