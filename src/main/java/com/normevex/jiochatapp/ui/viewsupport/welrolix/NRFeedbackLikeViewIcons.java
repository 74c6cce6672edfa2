/*
 * Shows like and dislike feedback as icon buttons. Each added child triggers a new lookup of both
 * buttons across this view. updateLikeButton first resets through the superclass, fills the chosen
 * icon, makes it fully opaque, disables both buttons and stores the choice that getLikeSelection
 * returns.
 */
package com.normevex.jiochatapp.ui.viewsupport.welrolix;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;

import com.normevex.jiochatapp.R;
import com.welrolix.convesationui.ConversationViewsProvider;
import com.welrolix.convesationui.views.NRLikeViewIcons;
import com.welrolix.nanoengine.FeedbackConfiguration;

public class NRFeedbackLikeViewIcons extends NRLikeViewIcons {

    private ImageButton likeButton;
    private ImageButton dislikeButton;
    /**
     * Stays false until updateLikeButton runs, so before any choice getLikeSelection gives the
     * same answer as a dislike.
     */
    private boolean likeSelection = false;

    public NRFeedbackLikeViewIcons(Context context, ConversationViewsProvider viewsProvider, FeedbackConfiguration config) {
        super(context, viewsProvider, config);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Searches the whole view tree again on each addition, so both fields stay null until
        // ib_like and ib_dislike exist; updateLikeButton needs both.
        likeButton = findViewById(R.id.ib_like);
        dislikeButton = findViewById(R.id.ib_dislike);
    }

    @Override
    public void updateLikeButton(boolean selection) {
        super.resetLikeView();

        if (selection) {
            likeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_like_fill));
            // The chosen button gets the filled drawable and the other gets the outline one.
            dislikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_like));
            // Only the chosen button's alpha is set; the other keeps whatever alpha resetLikeView
            // left.
            likeButton.setAlpha(1);
        } else {
            likeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_like));
            dislikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_like_fill));
            dislikeButton.setAlpha(1);
        }

        // Both buttons end disabled whichever way the choice went.
        dislikeButton.setEnabled(false);
        likeButton.setEnabled(false);
        likeSelection = selection;
    }

    @Override
    public boolean getLikeSelection() {
        return likeSelection;
    }
}
