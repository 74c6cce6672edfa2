/*
 * Touch listener for the chat screen whose mode picks one of three behaviours. In mode 0, a finger
 * lift (action 1) with a session closes the bottom panel and any visible emoticon, sticker and
 * helper fragments, restores the text input, updates the input state unless hasMoreMessages is
 * set, and hides the keyboard. Mode 1 calls y_2.v on the emoji panel with animDuration when that
 * panel is attached. Any other mode hides the emoticon panel when the toolbar is attached.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

import com.normevex.jiochatapp.R;

import kotlinx.coroutines.y_2;

public final class ChatTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BaseChatActivity screen;

    public ChatTouchListener(BaseChatActivity screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int mode = this.mode;
        BaseChatActivity screen = this.screen;
        switch (mode) {
            case 0:
                if (event.getAction() == 1 && screen.session != null) {
                    screen.inputBar.setKeyboardIcon(true);
                    screen.inputBar.getClass();
                    screen.inputBar.getClass();
                    screen.bottomPanel.setVisibility(View.GONE);
                    if (screen.emoticonFragment.isVisible()) {
                        screen.hideFragment(screen.emoticonFragment);
                    }
                    if (screen.stickerFragment.isVisible()) {
                        screen.hideFragment(screen.stickerFragment);
                    }
                    if (screen.inputHelper.isVisible()) {
                        screen.hideFragment(screen.inputHelper);
                    }
                    if (screen.inputBar.getView().findViewById(R.id.bar_text_input_layout).getVisibility() == View.VISIBLE) {
                        screen.inputBar.showTextInput();
                    }
                    if (!screen.hasMoreMessages) {
                        screen.inputBar.updateInputState(screen.session.getSessionType(), false);
                    }
                    screen.hideKeyboard();
                }
                // Returning false lets the touched view still handle the event; modes 1 and above
                // consume it instead.
                return false;
            case 1:
                if (screen.emojiPanel.isAttachedToWindow()) {
                    y_2.v(screen.emojiPanel, screen.animDuration, false);
                }
                return true;
            default:
                if (screen.toolbarLayout.isAttachedToWindow()) {
                    screen.hideEmoticonPanel();
                }
                return true;
        }
    }
}
