/*
 * Controls that advance, pause or resume playback of a story sequence.
 */
package com.galsavik.jiogamessdk.utils.storyCallBacks;

public interface StoryCallbacks {
    public void nextStory();

    public void pauseStories();

    public void startStories();
}
