/*
 * Handles a back-button click for one of two screens, choosing the behaviour from the kind given
 * at construction. Kind 0 treats the activity as the channels feed and asks it to return to the
 * main screen. Any other kind treats it as a multiple-list screen: it starts the main activity
 * with fragment extra 0 and then finishes the list.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity;
import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;

public final class ChannelsBackClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int kind;

    public ChannelsBackClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int defaultType;
        switch (this.kind) {
            case 0:
                ((ChannelsFeedActivity) this.activity).returnToMain();
                return;
            default:
                // Precondition: a non-zero kind must be paired with a MultipleListActivity, or
                // this cast throws ClassCastException; kind 0 likewise needs a
                // ChannelsFeedActivity.
                MultipleListActivity multipleListActivity = (MultipleListActivity) this.activity;
                defaultType = MultipleListActivity.DEFAULT_TYPE;
                Intent intent = new Intent();
                intent.setClass(multipleListActivity, MainActivity.class);
                intent.putExtra("com.normevex.extra.main.activity.fragment", 0);
                multipleListActivity.startActivity(intent);
                // Finishing after the start removes the list screen from the back stack, so going
                // back from the main screen does not return to it.
                multipleListActivity.finish();
                return;
        }
    }
}
