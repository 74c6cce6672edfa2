package com.normevex.jiochatapp.ui.activitys.chat.filebrowser;

/** The kind of file a file search screen lists (its "filter" extra); MixedListAdapter draws its icon. */
public enum FileFilterType {
    audio,
    image,
    video,
    doc,
    application
}
