/*
 * States that VideoPlayActivity.changeStatus switches between to decide which views show.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

enum DoStatus {
    STATUS_NORMAL,
    STATUS_DOWNLOADING,
    STATUS_PLAYING,
    STATUS_PAUSE,
    STATUS_DOWNLOADFAIL;
}
