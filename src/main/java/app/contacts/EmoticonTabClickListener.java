/*
 * Click handler for the emoticon panel, where kind picks one of two actions. Kind 0 sends a
 * backspace key event to the chat input editor. Any other kind switches the emoticon tab: it loads
 * that tab's images, marks the tapped tab as selected and moves the pager to the tab's position.
 * All state lives in the EmoticonFragment's fields, which this handler changes directly.
 */
package app.contacts;

import android.view.KeyEvent;
import android.view.View;

import app.chat.ChatActionHandler;
import app.chat.input.ChatInputFragment;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.fragments.EmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.EmoticonTag;

public final class EmoticonTabClickListener implements View.OnClickListener {
    public final EmoticonFragment emoticonFragment;
    public final int kind;

    public EmoticonTabClickListener(EmoticonFragment emoticonFragment, int kind) {
        this.kind = kind;
        this.emoticonFragment = emoticonFragment;
    }



    @Override
    public final void onClick(View view) {
        int pos;
        switch(this.kind) {
            case 0:
                // When the fragment has no input host, the delete click does nothing.
                ChatActionHandler inputHost = this.emoticonFragment.inputHost;
                if (inputHost != null) {
                    ChatInputFragment inputFragment = inputHost.screen.inputBar;
                    // simulates a soft-keyboard backspace on the input field
                    KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
                    inputFragment.editor.dispatchKeyEvent(event);
                }

                return;
            default:
                // The tapped view's tag must hold an EmoticonTag.
                this.emoticonFragment.selectedTab = (EmoticonTag)view.getTag();
                // The "recent" tab reuses the fragment's recent list; any other tab name is loaded
                // from the emoji manager.
                if (this.emoticonFragment.selectedTab.name.equals("recent")) {
                    this.emoticonFragment.currentImages = this.emoticonFragment.recentImages;
                } else {
                    this.emoticonFragment.currentImages = RcsAppContext.getInstance().getEmojiManager().getEmoji(this.emoticonFragment.selectedTab.name);
                }

                pos = 0;

                // A tab's child index in tagsContainer is used as its pager page index. If the
                // tapped view is not a child, the page stays unchanged.
                for(int size = this.emoticonFragment.tagsContainer.getChildCount(); pos < size; ++pos) {
                    View child = this.emoticonFragment.tagsContainer.getChildAt(pos);
                    if (view.equals(child)) {
                        child.setSelected(true);
                        this.emoticonFragment.viewPager.setCurrentItem(pos);
                    } else {
                        child.setSelected(false);
                    }
                }

                view.setSelected(true);
        }
    }
}
