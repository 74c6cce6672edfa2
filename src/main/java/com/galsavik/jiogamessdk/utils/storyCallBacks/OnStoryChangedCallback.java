/*
 * Callback receiving the new position when the current story changes.
 */
package com.galsavik.jiogamessdk.utils.storyCallBacks;

public interface OnStoryChangedCallback {

    public void storyChanged(int pos);
}
