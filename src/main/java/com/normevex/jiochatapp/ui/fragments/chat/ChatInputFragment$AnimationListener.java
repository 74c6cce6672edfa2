package com.normevex.jiochatapp.ui.fragments.chat;

/**
 * Marker interface with no methods.
 */
public interface ChatInputFragment$AnimationListener {
}
