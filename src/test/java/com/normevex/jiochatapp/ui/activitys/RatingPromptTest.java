package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.viewsupport.RatingPopupActivity;
import com.normevex.jiochatapp.utils.PermissionUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import settings.AppSettings;

/** The rating prompt the stories (viewed or shared) and a call's end open when the logon's rating config enables it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class RatingPromptTest {

    @Test
    public void aRatingAtTheConfiguredMinimumOpensTheStorePageAndThePromptRestsAfterIt() throws Exception {
        CallsTabTest.signedIn();
        AppSettings settings = RcsAppContext.instance.getSettingsManager().getSettings();
        // the logon's rating config as LogonResponseHandler stores it: on, 4 stars and up rate in the store, 30 days' rest after
        settings.setBoolean("IS_RATING_ENABLED", true);
        settings.setInt(4, "MIN_STAR_FOR_RATING_IN_DAYS");
        settings.setInt(30, "BLOCK_RATING_SUBMITTED_IN_DAYS");
        assertTrue(PermissionUtils.isRatingPromptEnabled());

        // a shared story's return (StoryFragment.onResume)
        Application app = RuntimeEnvironment.getApplication();
        PermissionUtils.showRatingPrompt(app, "Story Shared");
        RatingPopupActivity prompt = Robolectric.buildActivity(RatingPopupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // its title and buttons say what they are
        assertEquals(app.getString(R.string.rating_submit), prompt.updateButton.getText().toString());
        assertEquals(app.getString(R.string.rating_not_now), prompt.cancelButton.getText().toString());
        prompt.ratingBar.setRating(4f);
        assertEquals(app.getString(R.string.rating_good), prompt.messageView.getText().toString());
        prompt.updateButton.performClick();

        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(prompt.isFinishing());
        assertFalse(PermissionUtils.isRatingPromptEnabled());
    }
}
