/*
 * Builds the chat input row from a text field and a SendView that switches between a Record
 * (speech) state and a Send state. Helper classes in this package react to typing, taps and speech
 * results by calling back into the holder's package-private members. setSendEnable decides which
 * state the button shows. On bind, speech support is checked through the host's
 * UserInputController, first the feature and then the audio permission.
 */
package com.welrolix.convesationui.viewholder;

import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.viewholder.base.ChatComponentViewHolder;
import com.welrolix.convesationui.views.SendView;
import com.welrolix.sdkcore.utils.Completion;

/**
 * UserInputViewHolder holds the user input views: the input text field and the send/speech button
 */
public class UserInputViewHolder extends ChatComponentViewHolder {

    /**
     * Supplied by the host; package-private so that SpeechFeatureCompletion can request
     * permissions through it.
     */
    UserInputController controller;

    final private View container;
    TextView inputEditText;
    SendView sendView;

    public UserInputViewHolder(View view, UserInputController controller) {
        super(view);
        container = view.findViewById(R.id.user_input_container2);
        this.controller = controller;

        // The text field is set up first because initSendView binds it to the SendView, and
        // resetViewsState needs both views.
        initInputText(view);
        initSendView(view);
        resetViewsState();
    }

    private void initSendView(View view) {
        sendView = view.findViewById(R.id.user_input_send_view);
        // isEnable is still true here, but disabling applies regardless: the button becomes
        // unclickable and shows Record.
        setSendEnable(false);
        sendView.setOnClickListener(new SendClickListener(this));
        sendView.bindTextInput(inputEditText);
        sendView.registerSpeechListener(new InputSpeechedTextListener(this));
    }

    final void resetViewsState() {
        // Clearing the text also runs InputTextWatcher, which disables sending for the now empty
        // field.
        inputEditText.setText("");
        sendView.setState(SendView.State.Record);
    }

    private void initInputText(View view) {
        inputEditText = view.findViewById(R.id.fragment_conversation_input_view);
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void bind() {
        // When the SendView has speech turned off, the feature and permission requests are
        // skipped.
        if(!sendView.isEnableSpeech()) {
            return;
        }
        controller.requestFeatureStatus("SpeechRecognition", new SpeechFeatureCompletion(this));
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        // The new flag only reaches the button when the field holds non-blank text.
        if (assertUserInput(inputEditText.getEditableText())) {
            setSendEnable(enable);
        }
    }

    public void enableSpeech(boolean enable) {
        sendView.enableSpeech(enable);
    }

    final void setSendEnable(boolean enable) {
        // Disabling always applies, but enabling only applies while the holder is enabled; with
        // isEnable false, setSendEnable(true) changes nothing.
        if (!enable || isEnable) {
            sendView.setClickable(enable);

            if (enable) {
                inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                sendView.setState(SendView.State.Send);

                if (componentListener != null) {
                    // Switching to Send also reports "speech_end" to the listener.
                    componentListener.onEvent("speech_end", null);
                }

            } else {
                inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION | EditorInfo.IME_ACTION_NONE);
                sendView.setState(SendView.State.Record);
            }
        }
    }

    final boolean endsWithNewline(Editable s) {
        // Precondition: s is not empty, otherwise charAt(-1) throws. Only a one-character
        // separator can match.
        String lastCharacter = String.valueOf( s.charAt(s.length()-1) );
        String newline = System.getProperty("line.separator");
        return lastCharacter.equals(newline);
    }


    final boolean assertUserInput(Editable s) {
        String text = String.valueOf( s );
        // All whitespace is stripped first, so " \n " gives false and "a b" gives true.
        text =  text.replaceAll("\\s+","");
        return ( text.length() > 0 );
    }

    public void onDestroy() {
        sendView.release();
    }

    public void onPause() {
        sendView.pause();
    }

    /**
     * Implemented by the host, which answers each request through the given Completion.
     */
    public interface UserInputController {

        void requestPermissions(String permissionType, int requestCode, Completion<Boolean> completion);
        void requestFeatureStatus(String featureName, Completion<Boolean> completion);

    }
}
