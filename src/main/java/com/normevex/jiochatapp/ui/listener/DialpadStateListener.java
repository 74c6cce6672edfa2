package com.normevex.jiochatapp.ui.listener;

/**
 * The dial pad's host, handed to DialpadFragment.newInstance with the search listener.
 */
public interface DialpadStateListener {
}
