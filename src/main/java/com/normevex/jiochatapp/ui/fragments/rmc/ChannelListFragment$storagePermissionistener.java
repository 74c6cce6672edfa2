package com.normevex.jiochatapp.ui.fragments.rmc;

/**
 * Callback pair for the storage permission outcome; implementers get the permission result and
 * whether to proceed now.
 */
public interface ChannelListFragment$storagePermissionistener {
    void callNow(boolean call);

    void isPermission(boolean granted);
}
