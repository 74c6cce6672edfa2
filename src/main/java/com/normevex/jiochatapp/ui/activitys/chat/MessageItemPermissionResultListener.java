/*
 * Seven callbacks that take no arguments and return nothing, one for each kind of message content
 * named by the method.
 */
package com.normevex.jiochatapp.ui.activitys.chat;

public interface MessageItemPermissionResultListener {
    void imagePermissionResult();
    void videoPermissionResult();
    void gifPermissionResult();
    void rmcSharePermissionResult();
    void voicePermissionResult();
    void LocationPermissionResult();
    void filePermissionResult();
}
