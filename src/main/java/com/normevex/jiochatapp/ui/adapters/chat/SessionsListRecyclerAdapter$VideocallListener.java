package com.normevex.jiochatapp.ui.adapters.chat;

import com.normevex.jiochatapp.model.chat.RCSSession;

/**
 * Callback for a session row's audio and video call actions; onVideoClick also receives an isVideo
 * flag.
 */
public interface SessionsListRecyclerAdapter$VideocallListener {
    void onAudioClick(RCSSession rcsSession);

    void onVideoClick(RCSSession rcsSession, boolean isVideo);
}
