/*
 * Value holder for one media item: id, byte size, pixel width and height, display name, title,
 * location, duration, and whether it comes from a content provider. All fields are final and set
 * only by the constructor. equals, hashCode and toString each use all nine fields, so instances
 * with equal field values are equal and hash alike.
 */
package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemInfo {

    public final int     id;
    public final int     size;
    public final int     width;
    public final int     height;
    public final String  displayName;
    public final String  title;
    public final String  location;
    public final long    duration;
    public final boolean isContentProvider;

    public MediaItemInfo(int id, int size, int width, int height, String displayName, String title, String location,
            long duration, boolean isContentProvider) {
        this.id = id;
        this.size = size;
        this.width = width;
        this.height = height;
        this.displayName = displayName;
        this.title = title;
        this.location = location;
        this.duration = duration;
        this.isContentProvider = isContentProvider;
    }

    /**
     * Compares the primitive fields first and the strings after; a null string equals only another
     * null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MediaItemInfo)) {
            return false;
        } else {
            MediaItemInfo other = (MediaItemInfo) obj;
            if (id != other.id) {
                return false;
            }
            if (size != other.size) {
                return false;
            }
            if (width != other.width) {
                return false;
            }
            if (height != other.height) {
                return false;
            }
            // Strings are compared with Intrinsics.areEqual, which is also given the nullable fields.
            if (!Intrinsics.areEqual(displayName, other.displayName)) {
                return false;
            }
            if (!Intrinsics.areEqual(title, other.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(location, other.location)) {
                return false;
            }
            if (duration != other.duration) {
                return false;
            }
            if (isContentProvider != other.isContentProvider) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 chain, letting int overflow wrap. For id 1, size 2, width
        // 3 and height 4 this gives 986110 before the strings are added.
        int i = ((((((id * 31) + size) * 31) + width) * 31) + height) * 31;
        String str = displayName;
        // A null string adds 0, which matches equals treating two nulls as equal.
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        str = title;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = location;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        long j = duration;
        // The long duration is folded by XORing its high and low 32 bits. The boolean adds 1 for
        // true and 0 for false; the doubled conditional gives the same value.
        return (((((int) (j ^ (j >>> 32))) + hashCode) * 31) + ((isContentProvider ? 1 : 0) != 0 ? 1 : 0));
    }

    @Override
    public final String toString() {
        // Output is labelled JCMediaColumns, not the class name, and lists the fields in
        // declaration order.
        return "JCMediaColumns(id=" + id + ", size="
                + size + ", width=" + width + ", height=" + height + ", displayName="
                + displayName + ", title=" + title + ", location=" + location + ", duration="
                + duration + ", isContentProvider=" + isContentProvider + ")";
    }
}
