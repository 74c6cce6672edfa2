/*
 * First step of the speech setup chain. If the feature is reported available, it asks for
 * RECORD_AUDIO with request code 309 and lets PermissionResultCompletion finish; otherwise it
 * turns speech off at once.
 */
package com.welrolix.convesationui.viewholder;

import android.Manifest;

import com.welrolix.sdkcore.utils.Completion;

class SpeechFeatureCompletion implements Completion<Boolean> {

    /**
     * Package-private so that PermissionResultCompletion can reach the holder through its parent.
     */
    final UserInputViewHolder holder;


    SpeechFeatureCompletion(UserInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onComplete(Boolean result) {
        // The Boolean is unboxed here, so a null result throws.
        if(result){
            holder.controller.requestPermissions(Manifest.permission.RECORD_AUDIO, 309, new PermissionResultCompletion(this));
        } else {
            holder.enableSpeech(result);
        }
    }
}
