/*
 * Shows a post-call rating dialog with a star rating, a panel of four issue check boxes that is
 * hidden at the top rating, and close and submit controls. Every rating change goes through
 * onRatingChanged, which keeps the rating at least 1 and then calls refreshUi to resize the rating
 * area and swap the description text. Closing, submitting and submitOnActivityPause each build a
 * string map and hand it, with the stored session info, to the callback. That callback is set by
 * setAudioCallFeedBackCallback, which must be called before any of them.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import com.normevex.jiochatapp.R;

public class AVSessionFeedBackFragment extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private RatingBar ratingBar;
    private View collapsiblePanel;
    private Button submitButton;
    private ImageView closeView;
    /**
     * Set together with sessionInfo by setAudioCallFeedBackCallback and passed back unchanged on
     * every submission.
     */
    private AVSessionFeedBackFragment.IAudioCallFeedBackFragment feedBackCallback;
    private SessionInfo sessionInfo;
    private TextView ratingText;
    /**
     * Indexed by the rounded rating minus one, so entry 0 describes one star.
     */
    private String[] ratingDescriptions;
    private View ratingContainer;
    /**
     * Height for the rating container at rating 5, when the issue panel is hidden; compactHeight
     * is used for every other rating.
     */
    private int fullHeight;
    private int compactHeight;
    private CheckBox issueCheckBox1;
    private CheckBox issueCheckBox2;
    private CheckBox issueCheckBox3;
    private CheckBox issueCheckBox4;
    /**
     * Static, so one value is shared by all instances; onCreateDialog applies it, and false keeps
     * back presses and outside touches from dismissing the dialog.
     */
    private static boolean cancelable = false;

    public AVSessionFeedBackFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loaded before the views because refreshUi, first run from onViewCreated, reads it.
        this.ratingDescriptions = this.getResources().getStringArray(R.array.audio_call_rating_values);
        View view = inflater.inflate(2131558562, container);
        this.ratingBar = view.findViewById(R.id.chat_input_media_divider);
        this.collapsiblePanel = view.findViewById(R.id.avsession_feed_back_collapsible_panel);
        this.issueCheckBox1 = view.findViewById(R.id.chat_input_clear_button);
        this.issueCheckBox2 = view.findViewById(R.id.avsession_feed_back_issue_check_box2);
        this.issueCheckBox3 = view.findViewById(R.id.avsession_feed_back_issue_check_box3);
        this.issueCheckBox4 = view.findViewById(R.id.avsession_feed_back_issue_check_box4);
        this.closeView = view.findViewById(2131363030);
        this.submitButton = view.findViewById(R.id.avsession_feed_back_submit_button);
        this.ratingBar.setOnRatingBarChangeListener(this);
        this.closeView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.ratingContainer = view.findViewById(R.id.avsession_feed_back_rating_container);
        this.ratingText = view.findViewById(R.id.chat_input_og_title_text);
        // getDimension returns pixels as a float; the cast drops the fraction.
        this.fullHeight = (int)this.getResources().getDimension(R.dimen.av_feedback_full_height);
        this.compactHeight = (int)this.getResources().getDimension(R.dimen.av_feedback_compact_height);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has found every view, so the panel, height and text match the
        // bar's starting rating.
        this.refreshUi();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(1);
        this.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The close view reports a dismissal with no answers, while the submit button reports the
        // rating and issues.
        switch(v.getId()) {
            case 2131363030:
                this.submitFeedBack(false);
                break;
            case R.id.avsession_feed_back_submit_button:
                this.submitFeedBack(true);
        }

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Rounds before checking, so a rating of 0.4 rounds to 0 and is raised to 1, and one star
        // is the lowest value ever kept.
        if(Math.round(ratingBar.getRating()) <= 0) {
            ratingBar.setRating(1.0F);
        }

        this.refreshUi();
    }

    /**
     * Lets the host record a dismissal when its activity pauses; the map then holds only
     * FEEDBACK_SUBMIT_TYPE "0".
     */
    public void submitOnActivityPause() {
        this.submitFeedBack(false);
    }

    private void submitFeedBack(boolean submit) {
        HashMap<String, String> feedBack = new HashMap<>();
        // "1" means the user pressed submit; "0" covers close and pause.
        feedBack.put("FEEDBACK_SUBMIT_TYPE", submit?"1":"0");
        if(submit) {
            int qualityRating = Math.round(this.ratingBar.getRating());
            feedBack.put("QUALITY", Integer.toString(qualityRating));
            // Issue flags are only sent below five stars. At rating 5 the map holds just the type
            // and QUALITY, and FeedBackAPIMapper reads the missing issues as "0".
            if(qualityRating < 5) {
                String issue1 = this.issueCheckBox1.isChecked()?"1":"0";
                String issue2 = this.issueCheckBox2.isChecked()?"1":"0";
                String issue3 = this.issueCheckBox3.isChecked()?"1":"0";
                String issue4 = this.issueCheckBox4.isChecked()?"1":"0";
                feedBack.put("ISSUE1", issue1);
                feedBack.put("ISSUE2", issue2);
                feedBack.put("ISSUE3", issue3);
                feedBack.put("ISSUE4", issue4);
            }
        }

        // The keys written here match the constants that FeedBackAPIMapper reads.
        this.feedBackCallback.onFeedBack(this.sessionInfo, feedBack);
    }

    private void refreshUi() {
        int rating = Math.round(this.ratingBar.getRating());
        this.submitButton.setEnabled(true);
        // Makes sure layout params exist before the height fields below are written; -2 is
        // wrap_content for both width and height.
        if(this.ratingContainer.getLayoutParams() == null) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
            this.ratingContainer.setLayoutParams(layout);
        }

        // Five stars hides the issue panel and gives the container its full height; any lower
        // rating shows the panel at compact height.
        if(rating == 5) {
            this.collapsiblePanel.animate().alpha(0.0F).setDuration(1000L);
            this.collapsiblePanel.setVisibility(View.GONE);
            this.ratingContainer.getLayoutParams().height = this.fullHeight;
        } else {
            this.collapsiblePanel.animate().alpha(1.0F).setDuration(1000L);
            this.ratingContainer.getLayoutParams().height = this.compactHeight;
            this.collapsiblePanel.setVisibility(View.VISIBLE);
        }

        // Example: a rating of 3 shows ratingDescriptions[2], and a rating of 0 or less falls back
        // to entry 0.
        String description = rating <= 0?this.ratingDescriptions[0]:this.ratingDescriptions[rating - 1];
        this.ratingText.setText(description);
        // Redraws the container after its height field was changed in place.
        this.ratingContainer.invalidate();
    }

    public void setAudioCallFeedBackCallback(AVSessionFeedBackFragment.IAudioCallFeedBackFragment feedBackCallback, SessionInfo info) {
        this.feedBackCallback = feedBackCallback;
        this.sessionInfo = info;
    }

    /**
     * Receives the session and the answer map when the dialog is closed, submitted or paused.
     */
    public interface IAudioCallFeedBackFragment
    {
        void onFeedBack( SessionInfo feedBackCallSessionInfo, Map<String, String> feedBackData );
    }
}
