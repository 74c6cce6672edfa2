/*
 * Last step of the speech setup chain: takes the RECORD_AUDIO permission answer and passes it
 * straight to the holder's enableSpeech, reaching the holder through the parent
 * SpeechFeatureCompletion.
 */
package com.welrolix.convesationui.viewholder;

import com.welrolix.sdkcore.utils.Completion;

class PermissionResultCompletion implements Completion<Boolean> {

    final private SpeechFeatureCompletion parent;

    PermissionResultCompletion(SpeechFeatureCompletion parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(Boolean result) {
        parent.holder.enableSpeech(result);
    }
}
