package com.normevex.jiochatapp.ui.adapters;

/**
 * Callback for starting a restore of the backup batch with the given id.
 */
public interface ContactRestoreAdapter$StartRestoreListener {
    void onStartRestore(int id);
}
