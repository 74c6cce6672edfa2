package com.normevex.jiochatapp.model;

import java.io.Serializable;

/**
 * A picture on the device as the pickers list it: its file path, its rotation in degrees, and
 * whether the user has selected it.
 */
public class PictureInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public int degree;
    public boolean isSelected;
    /** The original picture is sent rather than a compressed copy. */
    public boolean isOrigin;
    /** The media store's size in bytes, display name, folder (bucket) name and mime type. */
    public int size;
    public String name;
    public String folder;
    public String mimeType;
}
