/*
 * On a long press, stores the pressed message as the activity's selectedMessage and its position
 * in the adapter's viewMode. MultipleListDialogListener later uses that position to find the item
 * whose media it deletes. It then clears the text view's movement method and posts BackgroundTask
 * 19 with the view after 500 ms. Returning false leaves the event unconsumed.
 */
package app.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.notify.BackgroundTask;

import com.normevex.jiochatapp.ui.activitys.chat.MultipleListActivity;
import com.normevex.jiochatapp.R;

public final class MultipleListItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final MultipleListActivity activity;

    public MultipleListItemLongClickListener(MultipleListActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        MultipleListActivity activity = this.activity;
        activity.selectedMessage = activity.messageAdapter.getItem(position);
        activity.messageAdapter.viewMode = position;
        TextView textView = view.findViewById(R.id.multiple_list_long_click_text);
        if (textView != null)
        {
            textView.setMovementMethod(null);
            // Posted only when the row has this text view; the selection is stored either way.
            textView.postDelayed(new BackgroundTask(19, this, textView), 500L);
        }
        return false;
    }
}
