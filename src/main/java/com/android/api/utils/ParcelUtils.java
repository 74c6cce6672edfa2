/*
 * Writes nullable strings, Parcelables and lists to a Parcel with a leading int flag, 1 for
 * present and 0 for null. Each read checks that flag before reading the value. Reads must match
 * the order and kind of the writes, because the flag and the value are taken by position.
 */
package com.android.api.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelUtils {
	public static void writeToParcel(Parcel dest,String value){
		if(value!=null){
			dest.writeInt(1);
			dest.writeString(value);
		}else{
			dest.writeInt(0);
		}
	}
	
	public static String readFromParcel(Parcel in){
		// Any flag other than 1 gives null and reads nothing further.
		if(in.readInt()==1){
			return in.readString();
		}else{
			return null;
		}
	}
	
	public static <T extends Parcelable> T readFromParcel(Parcel in,Class<T> c){
		if(in.readInt()==1){
			// The class loader of c is used to resolve the class stored in the parcel.
			return in.readParcelable(c.getClassLoader());
		}else{
			return null;
		}
	}
	
	public static <T extends Parcelable> void writeToParcel(Parcel dest,T t){
		if(t!=null){
			dest.writeInt(1);
			dest.writeParcelable(t, 0);
		}else{
			dest.writeInt(0);
		}
	}
	
	public static <T extends Parcelable> List<T> readListFromParcel(Parcel in,Class<T> c){
		if(in.readInt()==1){
			return in.readArrayList(c.getClassLoader()); 
		}else{
			return null;
		}
	}
	
	public static <T extends Parcelable> void writeListToParcel(Parcel dest,List<T> t){
		if(t!=null){
			dest.writeInt(1);
			// written in the format readListFromParcel reads back
			dest.writeList(t); 
		}else{
			dest.writeInt(0);
		}
	}
	
}
