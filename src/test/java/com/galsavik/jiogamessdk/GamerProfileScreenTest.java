package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew;
import com.galsavik.jiogamessdk.activity.ProfileNewActivity;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games home's player picture (Navigation.toProfile) opens the gamer profile, which shows the
 * profile read from the stand-in games server; a changed full name saved goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GamerProfileScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    private ProfileNewActivity openProfile() throws InterruptedException {
        Utils.Companion.setSessionId("jgsession=s1");
        games.server.getData().profile.put("full_name", "Asha Rao");
        Navigation.Companion.toProfile(games.context);
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        ProfileNewActivity activity = Robolectric.buildActivity(ProfileNewActivity.class, intent).setup().get();
        EditText fullName = activity.findViewById(R.id.editText_fullName);
        idleUntil(() -> fullName.getText().length() > 0, 500);
        return activity;
    }

    @Test
    public void theProfileShowsTheServersProfileAndSavesAChangedName() throws Exception {
        ProfileNewActivity activity = openProfile();
        EditText gamerName = activity.findViewById(R.id.editText_username);
        EditText fullName = activity.findViewById(R.id.editText_fullName);
        assertEquals("player", gamerName.getText().toString());
        assertEquals("Asha Rao", fullName.getText().toString());

        fullName.setText("Asha R");
        activity.findViewById(R.id.cardViewSave).performClick();
        idleUntil(() -> "Asha R".equals(games.server.getData().profile.get("full_name")), 500);
        assertEquals("Asha R", games.server.getData().profile.get("full_name"));
    }

    /** A changed gamer name saved opens the change-name screen, whose update sends it to the server. */
    @Test
    public void aChangedGamerNameIsUpdatedOnItsOwnScreen() throws Exception {
        ProfileNewActivity profile = openProfile();
        ((EditText) profile.findViewById(R.id.editText_username)).setText("asha_k");
        profile.findViewById(R.id.cardViewSave).performClick();
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        assertEquals(ChangeUseNameActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("asha_k", intent.getStringExtra("username"));

        ChangeUseNameActivityNew change = Robolectric.buildActivity(ChangeUseNameActivityNew.class, intent).setup().get();
        change.findViewById(R.id.cardViewUpdate).performClick();
        idleUntil(change::isFinishing, 500);
        assertTrue(change.isFinishing());
        assertEquals("asha_k", games.server.getData().profile.get("gamer_name"));
    }
}
