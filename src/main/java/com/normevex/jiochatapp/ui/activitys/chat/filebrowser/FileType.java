package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

/** The kinds of file the file browser tells apart (floder: a folder). */
public enum FileType {
    image,
    application,
    audio,
    video,
    doc,
    floder,
    other
}
