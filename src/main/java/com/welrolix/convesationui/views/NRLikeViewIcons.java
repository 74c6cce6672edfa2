/*
 * Like/dislike feedback control drawn as two thumb icons, inflated from a layout that the
 * ConversationViewsProvider chooses. A tap stores the choice and reports it to the inherited
 * mListener. Once feedback is submitted, the stored choice is drawn at full opacity and both icons
 * are locked. resetLikeView returns both icons to half opacity and enabled.
 */
package com.welrolix.convesationui.views;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.welrolix.convesationui.ConversationViewsProvider;
import com.welrolix.convesationui.R;
import com.welrolix.convesationui.abstractViewsAndListeners.NRCustomLikeView;
import com.welrolix.nanoengine.FeedbackConfiguration;

public class NRLikeViewIcons extends NRCustomLikeView {
	
	private boolean mLikeSelection;
	private ImageButton mLikeButton;
	private ImageButton mDislikeButton;
	private FeedbackConfiguration feedbackConfiguration;


	public NRLikeViewIcons(Context context, ConversationViewsProvider viewsProvider, FeedbackConfiguration feedbackConfiguration) {
		super(context);
        this.feedbackConfiguration = feedbackConfiguration;
		// Inflating into this view adds its children, which runs onViewAdded and finds the
		// buttons.
		LayoutInflater.from(context).inflate(viewsProvider.getCustomLikeviewLayout(), this);

	}

	/* mLikeSelection
		positive clicked ==  true
		negative clicked ==  false
	*/
	public void updateLikeButton(boolean mLikeSelection){
		// The reset puts both icons at 0.5 alpha, and then the chosen one is raised to 1; true
		// gives like at 1.0 and dislike at 0.5.
		resetLikeView();
		if(mLikeSelection) {
			mLikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_up_black_24dp));
			mDislikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_down_black_24dp));
			mLikeButton.setAlpha(1f);

		} else {
			mLikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_up_black_24dp));
			mDislikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_down_black_24dp));
			mDislikeButton.setAlpha(1f);
		}
		// Both icons stay locked after a choice is shown, until resetLikeView re-enables them.
		mDislikeButton.setEnabled(false);
		mLikeButton.setEnabled(false);
		this.mLikeSelection = mLikeSelection;

	}

	/**
	 * reset the like\dislike UI when it created
	 */
	@Override
	public void resetLikeView() {
		mLikeButton.setAlpha(0.5f);
		mDislikeButton.setAlpha(0.5f);
		mDislikeButton.setEnabled(true);
		mLikeButton.setEnabled(true);
	}

	@Override
	public void onViewAdded(View child) {
		// Runs for each added child, looking up both buttons again and replacing their click
		// listeners each time.
		super.onViewAdded(child);

		mLikeButton = findViewById(R.id.fragment_article_positiveFeedback_button);
		mDislikeButton = findViewById(R.id.fragment_article_negativeFeedback_button);

		mLikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_up_black_24dp));
		mDislikeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_thumb_down_black_24dp));
		
		mLikeButton.setAlpha(0.5f);
		mDislikeButton.setAlpha(0.5f);
		
		
		
		mLikeButton.setOnClickListener(new IconLikeClickListener(this));

		mDislikeButton.setOnClickListener(new IconDislikeClickListener(this));

		
	}

	/**
	 * The choice is stored before notifying, so getLikeSelection and feedbackSubmitted see it.
	 */
	final void sendSelection(boolean select) {
		mLikeSelection = select;
		mListener.onLikeClicked(this, mLikeSelection);

	}
	
	@Override
	public boolean getLikeSelection() {
		return mLikeSelection;
	}

	@Override
	public boolean shouldOpenDialog() {
        // A dialog type of -1 means no dialog; any other value opens one.
        return feedbackConfiguration.getDialogType() != -1;
	}

	@Override
	public void feedbackSubmitted() {
		// Redraws using the choice stored by the last tap.
		updateLikeButton(mLikeSelection);
	}


}
