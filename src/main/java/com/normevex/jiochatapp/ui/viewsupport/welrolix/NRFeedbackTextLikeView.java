/*
 * Shows like and dislike feedback as text buttons, following the same flow as the icon version.
 * The choice is shown by text colour instead of drawables and alpha, and the buttons are looked up
 * only inside the child just added. updateLikeButton resets through the superclass, recolours both
 * buttons, disables them and stores the choice.
 */
package com.normevex.jiochatapp.ui.viewsupport.welrolix;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.normevex.jiochatapp.R;
import com.welrolix.convesationui.views.NRLikeViewText;
import com.welrolix.nanoengine.FeedbackConfiguration;

public class NRFeedbackTextLikeView extends NRLikeViewText {

    private Button likeButton;
    private Button dislikeButton;
    private boolean likeSelection = false;

    public NRFeedbackTextLikeView(@NonNull Context context, @NonNull FeedbackConfiguration config) {
        super(context, config);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Searches only the added child, so adding a child without these ids sets both fields back
        // to null.
        likeButton = child.findViewById(R.id.ib_like);
        dislikeButton = child.findViewById(R.id.ib_dislike);
    }

    @Override
    public void updateLikeButton(boolean selection) {
        super.resetLikeView();
        if (selection) {
            // Liked: the like text uses N600 and the dislike text N300.
            likeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.N600));
            dislikeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.N300));
        }else {
            // Disliked: the like text uses N300 and the dislike text N200.
            likeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.N300));
            dislikeButton.setTextColor(ContextCompat.getColor(getContext(),R.color.N200));
        }

        // Both buttons stay disabled after any choice, and the stored value is what
        // getLikeSelection later reports.
        dislikeButton.setEnabled(false);
        likeButton.setEnabled(false);
        likeSelection = selection;
    }

    @Override
    public boolean getLikeSelection() {
        return likeSelection;
    }
}
