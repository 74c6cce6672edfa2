package com.normevex.jiochatapp.ui.adapters;

import com.normevex.jiochatapp.model.ContactItemViewModel;

/**
 * Callback for the audio and video call actions on a contact row.
 */
public interface ContactsListAdapter$DraviNoListener {
    void onAudioClick(ContactItemViewModel contact);

    void onVideoClick(ContactItemViewModel contact);
}
