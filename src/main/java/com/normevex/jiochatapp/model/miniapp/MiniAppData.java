/*
 * Pairs an int image id with a text label. Unlike the model classes around it, its fields carry no
 * Gson annotations, so it is filled through the constructor or the setters.
 */
package com.normevex.jiochatapp.model.miniapp;

public class MiniAppData {

    private int imageId;
    private String txt;

    public MiniAppData(int imageId, String txt) {
        this.imageId = imageId;
        this.txt = txt;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
