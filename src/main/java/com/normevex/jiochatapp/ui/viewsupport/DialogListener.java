package com.normevex.jiochatapp.ui.viewsupport;

import com.normevex.jiochatapp.model.chat.MediaFileInfo;

/** The picture preview's "save" choice: the screen saves the shown picture. */
public interface DialogListener {
    void onSaveImage(MediaFileInfo mediaFileInfo);
}
