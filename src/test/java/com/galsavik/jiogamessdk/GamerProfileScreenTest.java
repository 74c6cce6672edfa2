package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.activity.ChangeUseNameActivityNew;
import com.galsavik.jiogamessdk.activity.ProfileNewActivity;
import com.galsavik.jiogamessdk.fragment.ChangeProfileAvatarBSFragment;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The games home's player picture (Navigation.toProfile) opens the gamer profile, which shows the
 * profile read from the stand-in games server; a changed full name saved goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GamerProfileScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    private ProfileNewActivity openProfile() throws InterruptedException {
        games.login();
        games.server.getData().profile.put("full_name", "Asha Rao");
        Navigation.Companion.toProfile(games.context);
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        ProfileNewActivity activity = Robolectric.buildActivity(ProfileNewActivity.class, intent).setup().get();
        EditText fullName = activity.findViewById(R.id.editText_fullName);
        idleUntil(() -> fullName.getText().length() > 0, 500);
        return activity;
    }

    /** A new player (no full name on the server yet): the profile's full name is empty, ready to be typed. */
    @Test
    public void aNewPlayersProfileHasAnEmptyFullName() throws Exception {
        games.login();
        Navigation.Companion.toProfile(games.context);
        ProfileNewActivity activity = Robolectric.buildActivity(ProfileNewActivity.class, shadowOf(games.context).getNextStartedActivity()).setup().get();
        EditText gamerName = activity.findViewById(R.id.editText_username);
        idleUntil(() -> gamerName.getText().length() > 0, 500);
        assertEquals("player", gamerName.getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editText_fullName)).getText().toString());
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

    private static ChangeProfileAvatarBSFragment avatarSheet(ProfileNewActivity profile) {
        for (Object fragment : profile.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeProfileAvatarBSFragment) {
                return (ChangeProfileAvatarBSFragment) fragment;
            }
        }
        return null;
    }

    /** The change-avatar sheet lists the server's avatars; one picked and saved becomes the profile picture. */
    @Test
    public void aPickedAvatarSavedBecomesTheProfilePicture() throws Exception {
        ProfileNewActivity profile = openProfile();
        profile.findViewById(R.id.textview_change_avatar).performClick();
        idleUntil(() -> avatarSheet(profile) != null, 500);
        View sheet = avatarSheet(profile).requireView();
        RecyclerView avatars = sheet.findViewById(R.id.recyclerViewAvatar);
        idleUntil(() -> avatars.getChildCount() == 3, 500);
        assertEquals(3, avatars.getChildCount());

        avatars.getChildAt(1).performClick();
        for (int i = 0; i < 50 && avatars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectImage).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        sheet.findViewById(R.id.cardViewSave).performClick();
        String chosen = games.server.getData().pictures + "avatars/2/100X100.png";
        idleUntil(() -> Utils.Companion.getProfileImage().startsWith(chosen), 500);
        assertEquals(chosen, games.server.getData().profile.get("profile_image"));
        assertTrue(Utils.Companion.getProfileImage().startsWith(chosen));
    }
}
