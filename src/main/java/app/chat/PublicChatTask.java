/*
 * Runs one of two deferred updates on a public chat screen. Action 0 rebinds the navigation bar
 * header to the activity's session. Any other action makes the input bar's content panel visible
 * and shows the stored menu entries.
 */
package app.chat;

import app.chat.input.ChatInputFragment;
import com.normevex.jiochatapp.ui.activitys.chat.PublicChatActivity;

import java.util.ArrayList;
import android.view.View;

public final class PublicChatTask implements Runnable {
    public final int action;
    public final PublicChatActivity activity;

    public PublicChatTask(PublicChatActivity activity2, int i) {
        this.action = i;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        int i = this.action;
        PublicChatActivity activity2 = this.activity;
        switch (i) {
            case 0:
                activity2.navBarLayout.bindSessionHeader(activity2.session);
                return;
            default:
                ChatInputFragment chatInputFragment = activity2.inputBar;
                // Each part has its own guard, so a missing input bar does not stop the menu from
                // showing, and a null menu list leaves the menu untouched.
                if (chatInputFragment != null) {
                    chatInputFragment.contentPanel.setVisibility(View.VISIBLE);
                }
                ArrayList arrayList = activity2.menuEntities;
                if (arrayList != null) {
                    activity2.showMenuEntries(arrayList);
                    return;
                }
                return;
        }
    }
}
