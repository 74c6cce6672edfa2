/*
 * Like/dislike feedback control drawn as two text buttons under a question, with all three texts
 * taken from FeedbackConfiguration. A tap stores the choice and reports it to the inherited
 * mListener. Once feedback is submitted, both buttons are recoloured by the choice and locked.
 * resetLikeView unlocks them in the dark colour.
 */
package com.welrolix.convesationui.views;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.abstractViewsAndListeners.NRCustomLikeView;
import com.welrolix.nanoengine.FeedbackConfiguration;

public class NRLikeViewText extends NRCustomLikeView {
	
	private boolean mLikeSelection;
	private Button mLikeButton;
	private Button mDislikeButton;
	private FeedbackConfiguration feedbackConfiguration;


	public NRLikeViewText(Context context, FeedbackConfiguration feedbackConfiguration) {
		super(context);
        this.feedbackConfiguration = feedbackConfiguration;
		// Inflating the fixed like_view_text layout adds its root, which runs onViewAdded.
		LayoutInflater.from(context).inflate(R.layout.like_view_text, this);
	}

	/**
	 *
	 * @param mLikeSelection
	 * 	positive clicked ==  true
	 * 	negative clicked ==  false
	 */
	public void updateLikeButton(boolean mLikeSelection){
		resetLikeView();
		// Both buttons take the same colour, blue after a positive choice and the dark colour
		// after a negative one, so the colour shows the choice rather than which button was
		// pressed.
		if(mLikeSelection) {
			mLikeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.quickoptions_blue));
			mDislikeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.quickoptions_blue));

		}else{
			mLikeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
			mDislikeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cardview_dark_background));
		}
		// Both buttons stay locked until resetLikeView.
		mDislikeButton.setEnabled(false);
		mLikeButton.setEnabled(false);
		this.mLikeSelection = mLikeSelection;

	}

	/**
	 * reset the like\dislike UI when it created
	 */
	@Override
	public void resetLikeView() {
		mDislikeButton.setEnabled(true);
		mLikeButton.setEnabled(true);
        mLikeButton.setTextColor(getResources().getColor(R.color.cardview_dark_background));
        mDislikeButton.setTextColor(getResources().getColor(R.color.cardview_dark_background));
	}

	@Override
	public void onViewAdded(View view) {
		super.onViewAdded(view);
		// The lookup runs inside the added child rather than this view, so the question and both
		// buttons must sit under that child.
		TextView questionView = view.findViewById(R.id.fragment_article_feedback_question);
		mLikeButton = view.findViewById(R.id.fragment_article_positiveFeedback_button);
		mDislikeButton = view.findViewById(R.id.fragment_article_negativeFeedback_button);


		// Needs feedbackConfiguration, which the constructor assigns before inflating.
		questionView.setText(feedbackConfiguration.getCustomiseText());
		mLikeButton.setText(feedbackConfiguration.getPositiveButtonText());
		mDislikeButton.setText(feedbackConfiguration.getNegativeButtonText());


		mLikeButton.setOnClickListener(new TextLikeClickListener(this));
		mDislikeButton.setOnClickListener(new TextDislikeClickListener(this));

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
        // A dialog type of -1 means no dialog.
        return  feedbackConfiguration.getDialogType() != -1;
	}

	@Override
	public void feedbackSubmitted() {
		updateLikeButton(mLikeSelection);
	}


}
