/*
 * Relays speech-recognition callbacks from the SendView to the owning UserInputViewHolder. Start,
 * prepare and stop become "speech_request", "speech_start" and "speech_end" events. Errors are
 * forwarded, and results are reported and then written into the input field.
 */
package com.welrolix.convesationui.viewholder;

import com.welrolix.accessibility.voice.SpeechedTextListener;
import com.welrolix.sdkcore.types.EventInfo;
import com.welrolix.sdkcore.types.NRError;

import org.jetbrains.annotations.NotNull;

class InputSpeechedTextListener implements SpeechedTextListener {

    final private UserInputViewHolder holder;

    InputSpeechedTextListener(UserInputViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(@NotNull NRError error) {
        // Every callback checks componentListener because it is null until registerListener runs
        // and again after unregisterListener.
        if(holder.componentListener!=null) {
            holder.componentListener.onError(error);
        }
        // The send view is re-enabled even when no listener is registered, so a failed recognition
        // still leaves the button usable.
        holder.sendView.setEnabled(true);
    }

    @Override
    public void onResults(@NotNull String results) {
        if(holder.componentListener!=null) {
            holder.componentListener.onEvent("results", new EventInfo("results", results));
        }
        holder.sendView.setEnabled(true);
        // setText runs InputTextWatcher, so non-blank results on an enabled holder switch the
        // button to the Send state.
        holder.inputEditText.setText(results);
    }

    @Override
    public void onActive() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onStart() {
        if(holder.componentListener!=null) {
            holder.componentListener.onEvent("speech_request", null);
        }
    }

    @Override
    public void onStop() {
        if(holder.componentListener!=null) {
            holder.componentListener.onEvent("speech_end", null);


        }
    }

    @Override
    public void onPrepared() {
        if(holder.componentListener!=null) {
            holder.componentListener.onEvent("speech_start", null);
        }
    }

    @Override
    public void onReady() {
    }
}
