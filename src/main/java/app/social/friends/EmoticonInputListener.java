package app.social.friends;

/**
 * Callback for the emoticon input bar: cancel, clear text and send.
 */
public interface EmoticonInputListener {
    void onCancel();

    void onClearText();

    void onSend();
}
