/*
 * Click handlers for a story's title icon and description, by position.
 */
package com.galsavik.jiogamessdk.utils.storyCallBacks;

public interface StoryClickListeners {
    void onTitleIconClickListener(int position);

    void onDescriptionClickListener(int position);
}
