package com.normevex.jiochatapp.model.camerafeature;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;

import app.parcel.SessionInfoCreator;

/**
 * A picture or video the gallery picker and the camera hand on: its media store id (0 or less for
 * a file that is not in the media store), name and path, and whether it is chosen.
 */
public class Image implements Parcelable {
    public static final Parcelable.Creator<Image> CREATOR = new SessionInfoCreator(16);

    public long id;
    public String name;
    public String path;
    public boolean selected;
    public boolean enabled = true;
    /** A video item the preview has not loaded yet: its first tap loads it, later taps play or pause it. */
    public boolean pendingLoad = true;
    /** The caption the preview starts from for the first chosen item (none yet: empty). */
    public String description = "";

    public Image() {
    }

    public Image(long id, String name, String path, boolean selected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    /**
     * The address to load the item from: the media store entry of its id (a video's or an
     * image's), else the path itself when it is already an address, else the file.
     */
    public Uri getUri(Context context, boolean video) {
        if (id > 0) {
            return ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        if (path != null && path.startsWith("content:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
