/*
 * Item click listener whose onItemClick does nothing, so every click is accepted and ignored.
 */
package app.chat;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
