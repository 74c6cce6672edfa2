package com.normevex.jiochatapp.ui.viewsupport;

/** The list dialog's callback under the name the user pickers use. */
public interface UserPickListener extends SelectionCallback {
    /** The dialog's cancel button was tapped. */
    void onPickCancelled();
}
