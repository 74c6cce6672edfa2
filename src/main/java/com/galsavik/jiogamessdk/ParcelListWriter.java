package com.galsavik.jiogamessdk;

import android.os.Parcel;

import java.util.Collection;
import java.util.Iterator;

/**
 * Writes a tag int and the size of a list, then hands back the list's iterator so that the caller
 * writes each element; a null list throws.
 */
public final class ParcelListWriter {
    public static <T> Iterator<T> writeList(Parcel parcel, int i, Collection<T> list) {
        parcel.writeInt(i);
        parcel.writeInt(list.size());
        return list.iterator();
    }

    public static <T> Iterator<T> writeListAndIterate(Parcel parcel, int i, Collection<T> list) {
        return writeList(parcel, i, list);
    }

    public static <T> Iterator<T> writeListHeader(Parcel parcel, int i, Collection<T> list) {
        return writeList(parcel, i, list);
    }

    public static <T> Iterator<T> writeSizeAndIterate(Parcel parcel, int i, Collection<T> list) {
        return writeList(parcel, i, list);
    }
}
