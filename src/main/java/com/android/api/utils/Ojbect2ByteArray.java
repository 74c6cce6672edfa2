/*
 * Converts objects to and from byte arrays with Java serialization, logging failures and returning
 * null instead of throwing.
 */
package com.android.api.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class Ojbect2ByteArray {

	public static Object byteArray2Object(byte[] data){
		ByteArrayInputStream byteIn=new ByteArrayInputStream(data);
		ObjectInputStream oi=null;
		Object value=null;
		try {
			oi=new ObjectInputStream(byteIn);
			value=oi.readObject();
		} catch (StreamCorruptedException e) {
			FinLog.logException(e);
		} catch (IOException e) {
			FinLog.logException(e);
		} catch (ClassNotFoundException e) {
			FinLog.logException(e);
		}
		// The streams are closed only when the ObjectInputStream was created; an unclosed
		// ByteArrayInputStream holds no system resource.
		if (oi != null) {
			try {
				oi.close();
				byteIn.close();
			} catch (IOException e) {
				FinLog.logException(e);
			}
		}
		return value;
	}

	/**
	 * Returns null for a null object, or when writing fails, for example when something in the
	 * object graph is not Serializable.
	 */
	public static byte[] oject2ByteArray(Object obj){
		if(obj!=null){
			ByteArrayOutputStream bo=new ByteArrayOutputStream();
			try {
				new ObjectOutputStream(bo).writeObject(obj);
				return bo.toByteArray();
			} catch (IOException e) {
				FinLog.logException(e);
			}
		}
		return null;
	}
}
