/*
 * Shows a rating prompt that either sends the user to the app's store listing or, for a low star
 * count, turns into a free-text feedback form. Each choice writes a timestamp under its own
 * settings key and logs an analytics event tagged with the launch source and the running opening
 * count. onCreate must run first: it raises that count, reads the source from the intent extras
 * and wires both buttons to onClick. onClick uses feedbackLayout's visibility to tell whether the
 * rating step or the feedback step is active. Anything that stops the activity also closes it.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;


import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import androidx.core.content.res.ResourcesCompat;

import settings.AppSettings;

import story.StoryFragment;

import java.util.HashMap;

public class RatingPopupActivity extends AppCompatActivity implements View.OnClickListener {


    public AppSettings settings;
    public RatingBar ratingBar;
    public static final int DEFAULT_VALUE = 0;
    public int feedbackRequestCount;
    public int ratingRequestCount;
    public Button updateButton;
    public Button cancelButton;
    public EditText feedbackInput;
    public ImageView iconView;
    public TextView messageView;
    public LinearLayout ratingLayout;
    public TextView titleView;
    public TextView counterView;
    public RelativeLayout feedbackLayout;

    /**
     * Appears as the denominator of the counter label set in onCreate.
     */
    public final int MAX_FEEDBACK_LENGTH = 200;
    public CharSequence pendingText;
    public final SearchTextWatcher feedbackWatcher = new SearchTextWatcher(this, 10);
    /**
     * Replaced in onCreate by the intent's "KEY" extra, which is null if that extra is absent;
     * every event sends it as User_Action.
     */
    public String source = "";
    public final RatingChangeListener ratingChangeListener = new RatingChangeListener(this);

    @Override
    public final void onClick(View v) {
        StoryFragment.adShown = false;
        int id = v.getId();
        if (id == R.id.update) {
            // The submit path runs when the feedback form is already showing, or when the rating
            // truncated to an int reaches the MIN_STAR_FOR_RATING_IN_DAYS setting. With a
            // threshold of 4, 4.5 stars gives 4 and goes to the store, while 3.5 gives 3 and opens
            // the feedback form.
            if (feedbackLayout.getVisibility() == View.VISIBLE || (int)ratingBar.getRating() >= settings.getInt(0, "MIN_STAR_FOR_RATING_IN_DAYS")) {
                // The else branch below is the one place in this class that makes the form
                // visible, so visibility marks the second step.
                if (feedbackLayout.getVisibility() == View.VISIBLE) {
                    settings.putLong(System.currentTimeMillis(), "FEEDBACK_GIVEN_CLIENT");
                    AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("User_Action", source);
                    // onCreate has already counted this opening, so the third opening logs 3.
                    map.put("Repeat_Count", settings.getInt(0, "RATING_PAGE_OPENING_COUNT"));
                    map.put("RatingFeedback_Content", feedbackInput.getText().toString());
                    tracker.logEvent("Submit_RatingFeedback", map);
                } else {
                    settings.putLong(System.currentTimeMillis(), "RATING_SUBMITTED_CLIENT");
                    AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("User_Action", source);
                    map.put("Repeat_Count", settings.getInt(0, "RATING_PAGE_OPENING_COUNT"));
                    // Logs the same truncated star count that the threshold check used.
                    map.put("Stars_Count", (int)ratingBar.getRating());
                    tracker.logEvent("Submit_Rating", map);
                    String packageName = getPackageName();

                    try {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        // No store app installed, open the store page in a browser instead
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
                finish();
                return;
            } else {
                // On a low rating at the first step, the stars are swapped for the feedback form
                // without closing, so the next Update tap takes the submit path above.
                ratingLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.VISIBLE);
                // Update is disabled and dimmed to half opacity as soon as the form appears, so
                // submitting feedback needs it enabled again first.
                updateButton.setEnabled(false);
                updateButton.setAlpha(0.5f);
                messageView.setText(getResources().getText(R.string.rating_feedback_message));
                return;
            }
        } else if (id == R.id.cancel) {
            // Cancel records which step was declined under its own key and event, then closes the
            // popup in both cases.
            if (feedbackLayout.getVisibility() == View.VISIBLE) {
                settings.putLong(System.currentTimeMillis(), "FEEDBACK_NOT_NOW_CLIENT");
                AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
                HashMap<String, Object> map = new HashMap<>();
                map.put("User_Action", source);
                map.put("Repeat_Count", settings.getInt(0, "RATING_PAGE_OPENING_COUNT"));
                tracker.logEvent("Cancel_RatingFeedback", map);
            } else {
                settings.putLong(System.currentTimeMillis(), "RATING_NOT_NOW_CLIENT");
                AnalyticsTracker tracker = AnalyticsTracker.getEventTracker();
                HashMap<String, Object> map = new HashMap<>();
                map.put("User_Action", source);
                map.put("Repeat_Count", settings.getInt(0, "RATING_PAGE_OPENING_COUNT"));
                tracker.logEvent("Cancel_Rating", map);
            }
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Portrait is locked on every API level except 26, and this happens before super.onCreate.
        if (Build.VERSION.SDK_INT != 26) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Writes to getSettings(), not to the getAppSettings() object that is read into settings
        // below.
        RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("IS_RESUMED_FROM_SHARE", false);

        super.onCreate(savedInstanceState);
        settings = RcsAppContext.instance.getSettingsManager().getAppSettings();
        // Adds one to the stored opening count on each creation, including re-creations, so
        // onClick sees a count that includes this opening.
        settings.putInt(settings.getInt(0, "RATING_PAGE_OPENING_COUNT") + 1, "RATING_PAGE_OPENING_COUNT");
        Bundle extras = getIntent().getExtras();
        // Starting the popup without extras throws NullPointerException here, before any view is
        // set.
        Objects.requireNonNull(extras);
        source = extras.getString("KEY");
        // Touches outside the window do not close the popup.
        setFinishOnTouchOutside(false);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_popup);

        ratingBar = findViewById(R.id.rating);
        titleView = findViewById(R.id.txt_title);
        feedbackLayout = findViewById(R.id.rp_feedback_layout);
        iconView = findViewById(R.id.ic_like);
        messageView = findViewById(R.id.txt_message);
        ratingLayout = findViewById(R.id.rating_layout);
        feedbackInput = findViewById(R.id.feedback_input);
        updateButton = findViewById(R.id.update);
        cancelButton = findViewById(R.id.cancel);


        updateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        feedbackInput.addTextChangedListener(feedbackWatcher);
        ratingBar.setOnRatingBarChangeListener(ratingChangeListener);


        iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_feedback_500, null));

        counterView = findViewById(R.id.rp_feedback_counter);
        // The counter starts at zero of MAX_FEEDBACK_LENGTH, shown as "0/200".
        counterView.setText("0/" + MAX_FEEDBACK_LENGTH);

        int primaryColor = ChatTextFormatter.getThemeColor(R.attr.colorPrimary, this);
        titleView.setTextColor(primaryColor);
        // SRC_ATOP tints the message background with the theme's primary colour and keeps the
        // drawable's own transparent areas.
        messageView.getBackground().setColorFilter (primaryColor , PorterDuff.Mode.SRC_ATOP);


        int primaryFlapColor = ChatTextFormatter.getThemeColor(R.attr.colorAccent, this);
        updateButton.setTextColor(primaryFlapColor);
    }


    @Override
    public final void onPause() {
        // Resets the same StoryFragment.adShown flag that onClick clears.
        StoryFragment.adShown = false;
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Finishing in onStop closes the popup whenever it stops being visible, for example after
        // Home, and no timestamp or event is written on that path.
        finish();
    }
}
