/*
 * Callbacks that take the message a forward or share action concerns; the two click methods also
 * carry the image-text entry or a bitmap.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

import android.graphics.Bitmap;

import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;

public interface OnChannelShareForwardListener {
    void onForwardClick(ImageTextEntity data, MessageBase msg);
    void onShareClick(MessageBase msg, Bitmap bitmap);
    void onImageForward(MessageBase msg);
    void onImageShare(MessageBase msg);
}
