package com.normevex.jiochatapp.ui.listener;

/**
 * Told when the camera panel closes and its host should go back.
 */
public interface GoBackListener {
    void goBack();
}
