/*
 * Groups images under a folder name; the list starts empty and getImages returns the field itself,
 * so adding to the returned list changes this folder.
 */
package com.normevex.jiochatapp.model.camerafeature;

import java.util.ArrayList;

public class Folder {
    private String folderName;
    private ArrayList<Image> images;

    public Folder(String folderName) {
        this.folderName = folderName;
        images = new ArrayList<Image>();
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
    
    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }
}
