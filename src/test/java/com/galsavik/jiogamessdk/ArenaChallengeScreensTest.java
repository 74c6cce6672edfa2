package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC7;
import com.galsavik.jiogamessdk.activity.arena.ArenaChallengeViewAllActivityC8;
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.galsavik.jiogamessdk.fragment.arena.ArenaHomeFragment;
import com.galsavik.jiogamessdk.utils.DeeplinkJobs;
import com.galsavik.jiogamessdk.utils.Navigation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.gamesserver.GamesData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The arena home's challenge sections (the stand-in's crowns challenge as C7, its coupon challenge
 * as C8), their "see all" screens listing the challenge's tasks, a task's play, which opens the
 * arena game screen in challenge mode for that task, and the score dialog of the game's score.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaChallengeScreensTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Before
    public void signIn() throws Exception {
        ArenaScreensTest.signIn(games);
    }

    @After
    public void signOut() throws Exception {
        ArenaScreensTest.signOut(games.context);
    }

    /** The ARENA tab shown, once the section at the position lists its rows in the list of that id: that section. */
    private static View arenaSection(int position, int listId) throws InterruptedException {
        ArenaHomeFragment arena = new ArenaHomeFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, arena).commitNow();
        RecyclerView sections = arena.requireView().findViewById(R.id.recycler_view_arena_home);
        ArenaScreensTest.layOutUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > position);
        sections.scrollToPosition(position);
        RecyclerView.ViewHolder[] section = new RecyclerView.ViewHolder[1];
        ArenaScreensTest.layOutUntil(() -> (section[0] = sections.findViewHolderForAdapterPosition(position)) != null
                && ((RecyclerView) section[0].itemView.findViewById(listId)).getChildCount() > 0);
        return section[0].itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The game screen a task's play opened, in challenge mode for that task of that challenge: its intent. */
    private Intent played(String taskId, String challengeId, String slotId, String gameName) {
        Intent play = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayArenaActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isChallengeMode", false));
        assertEquals(taskId, play.getStringExtra("taskId"));
        assertEquals(challengeId, play.getStringExtra("challengeId"));
        assertEquals(slotId, play.getStringExtra("slotId"));
        assertEquals(gameName, play.getStringExtra("gameName"));
        return play;
    }

    @Test
    public void theCrownChallengeShowsInTheArenaAndItsSeeAllListsItsTasks() throws Exception {
        games.server.getData().challenges.get(11).tasks.get(1).scores.put(ArenaScreensTest.player(), 600L);
        View section = arenaSection(1, R.id.recyclerView_viewTypeChallenge);
        assertEquals("Puzzle Crown Challenge", text(section, R.id.textView_heading_challenge));
        assertEquals("30/50", text(section, R.id.textView_mainWinTargetScore_challenge));
        RecyclerView rows = section.findViewById(R.id.recyclerView_viewTypeChallenge);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("TARGET 1000", text(rows.getChildAt(0), R.id.textView_targetScore));
        rows.getChildAt(0).findViewById(R.id.imageView_recyclerView_challenge).performClick();
        played("1101", "11", "5", "Block Drop");

        section.findViewById(R.id.imageView_viewAll_arrow).performClick();
        Intent all = shadowOf(games.context).getNextStartedActivity();
        assertEquals(ArenaChallengeViewAllActivityC7.class.getName(), all.getComponent().getClassName());
        ArenaChallengeViewAllActivityC7 screen = Robolectric.buildActivity(ArenaChallengeViewAllActivityC7.class, all).setup().get();
        RecyclerView tasks = screen.findViewById(R.id.recyclerView_viewAllCrownChallenge);
        ArenaScreensTest.layOutUntil(() -> tasks.getChildCount() > 1);
        assertEquals("Puzzle Crown Challenge", screen.getTitle().toString());
        assertEquals("30/50", text(screen.getWindow().getDecorView(), R.id.textView_mainWinTargetScore_challenge_view_all_crown));
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals("TARGET 1000", text(tasks.getChildAt(0), R.id.textView_targetScore_crown_challenge));
        assertEquals("COMPLETED", text(tasks.getChildAt(1), R.id.textView_targetScore_crown_challenge));
        tasks.getChildAt(0).findViewById(R.id.imageView_recyclerView_challenge_crown).performClick();
        View game = Robolectric.buildActivity(GamePlayArenaActivity.class, played("1101", "11", "5", "Block Drop")).setup().get()
                .getWindow().getDecorView();
        assertEquals("Launching Challenge ...", text(game, R.id.textViewLaunchingChallenge));
        assertEquals("Score 1000 points", text(game, R.id.textViewTarget));
        assertEquals("20", text(game, R.id.textViewReward));
    }

    @Test
    public void theCouponChallengeShowsInTheArenaAndItsSeeAllListsItsTasks() throws Exception {
        View section = arenaSection(2, R.id.recyclerViewViewTypeChallengeC8);
        assertEquals("Racing Coupon Challenge", text(section, R.id.textViewTitle));
        assertEquals("You won 0/2 Challenges", text(section, R.id.textViewYouWon));
        RecyclerView rows = section.findViewById(R.id.recyclerViewViewTypeChallengeC8);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Street Rally", text(rows.getChildAt(0), R.id.textViewGameName));
        rows.getChildAt(0).findViewById(R.id.buttonJoin).performClick();
        played("1201", "12", "6", "Street Rally");

        section.findViewById(R.id.buttonSeeAll).performClick();
        Intent all = shadowOf(games.context).getNextStartedActivity();
        assertEquals(ArenaChallengeViewAllActivityC8.class.getName(), all.getComponent().getClassName());
        ArenaChallengeViewAllActivityC8 screen = Robolectric.buildActivity(ArenaChallengeViewAllActivityC8.class, all).setup().get();
        RecyclerView tasks = screen.findViewById(R.id.recyclerViewViewTypeChallengeC8);
        ArenaScreensTest.layOutUntil(() -> tasks.getChildCount() > 1);
        assertEquals("Racing Coupon Challenge", text(screen.getWindow().getDecorView(), R.id.textViewTitle));
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals("Kart Sprint", text(tasks.getChildAt(1), R.id.textViewGameName));
        assertEquals("2000", text(tasks.getChildAt(1), R.id.textViewTargetScore));
        tasks.getChildAt(1).findViewById(R.id.buttonJoin).performClick();
        View game = Robolectric.buildActivity(GamePlayArenaActivity.class, played("1202", "12", "6", "Kart Sprint")).setup().get()
                .getWindow().getDecorView();
        assertEquals("Score 2000 points", text(game, R.id.textViewTarget));
        assertEquals("WashCo - Free car wash", text(game, R.id.textViewReward2));
    }

    /** A coupon challenge in its last day counts down its hours left in the arena. */
    @Test
    public void aChallengeInItsLastDayShowsItsCountdown() throws Exception {
        GamesData.Challenge coupons = games.server.getData().challenges.get(12);
        GamesData.Challenge lastDay = new GamesData.Challenge(coupons.id, coupons.slotId, coupons.title, coupons.description,
                coupons.prizeType, coupons.viewType, coupons.startTime, coupons.startTime + 3600 + 5 * 3600);
        lastDay.tasks.addAll(coupons.tasks);
        games.server.getData().challenges.put(lastDay.id, lastDay);
        TextView timer = arenaSection(2, R.id.recyclerViewViewTypeChallengeC8).findViewById(R.id.textViewTimer);
        ArenaScreensTest.layOutUntil(() -> timer.length() > 0);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("0[45]h: \\d\\dm : \\d\\ds"));
    }

    /** A coupon challenge in its last day counts down its hours left on its see-all screen too. */
    @Test
    public void aChallengeInItsLastDayShowsItsCountdownOnItsSeeAllScreen() throws Exception {
        GamesData.Challenge coupons = games.server.getData().challenges.get(12);
        GamesData.Challenge lastDay = new GamesData.Challenge(coupons.id, coupons.slotId, coupons.title, coupons.description,
                coupons.prizeType, coupons.viewType, coupons.startTime, coupons.startTime + 3600 + 5 * 3600);
        lastDay.tasks.addAll(coupons.tasks);
        games.server.getData().challenges.put(lastDay.id, lastDay);
        arenaSection(2, R.id.recyclerViewViewTypeChallengeC8).findViewById(R.id.buttonSeeAll).performClick();
        ArenaChallengeViewAllActivityC8 screen = Robolectric.buildActivity(ArenaChallengeViewAllActivityC8.class,
                shadowOf(games.context).getNextStartedActivity()).setup().get();
        TextView timer = screen.findViewById(R.id.textViewTimer);
        ArenaScreensTest.layOutUntil(() -> timer.length() > 0);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("0[45]h: \\d\\dm : \\d\\ds"));
    }

    /** A score of Block Drop's task 1101 (target 1000) from the game screen its play opens: the score dialog's headline. */
    private String scoreDialogFor(String points) throws Exception {
        return ((TextView) scoreDialog(points).findViewById(R.id.textViewYouWon)).getText().toString();
    }

    /** A score of Block Drop's task 1101 from the game screen its play opens: the score dialog, once its headline shows. */
    private View scoreDialog(String points) throws Exception {
        Navigation.Companion.toArenaGamePlay(games.context, "11", "101", "https://play.games.example/101/", 1, false, "Block Drop", "",
                true, "1101", "5", "11", "1000", "20", "", "Crowns");
        GamePlayArenaActivity game = Robolectric.buildActivity(GamePlayArenaActivity.class, played("1101", "11", "5", "Block Drop")).setup().get();
        ((GamePlayArenaActivity.JavaScriptBridge) shadowOf((WebView) game.findViewById(R.id.webViewGamePlay))
                .getJavascriptInterface("DroidHandler")).postScore(points);
        View[] dialog = new View[1];
        ArenaScreensTest.layOutUntil(() -> {
            Fragment score = game.getSupportFragmentManager().findFragmentByTag("challengeScore");
            return score != null && (dialog[0] = score.getView()) != null && ((TextView) dialog[0].findViewById(R.id.textViewYouWon)).length() > 0;
        });
        return dialog[0];
    }

    @Test
    public void aChallengeGamesScoreAtTheTargetCompletesItsTask() throws Exception {
        assertEquals("You won", scoreDialogFor("1200"));
        assertEquals(Long.valueOf(1200), games.server.getData().challenges.get(11).tasks.get(0).scores.get(ArenaScreensTest.player()));
    }

    /** The won task's share carries the challenge's link (7002), which opens the task's game in the challenge's mode. */
    @Test
    public void aWonTasksSharedLinkOpensItsChallenge() throws Exception {
        scoreDialog("1200").findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(games.context).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Matcher link = Pattern.compile("https://\\S+").matcher(share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());

        // the link's parameters, as the host hands a link to the games (JioGamesSdk.launchDeeplink)
        Uri uri = Uri.parse(link.group());
        JSONObject data = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            data.put(name, uri.getQueryParameter(name));
        }
        // the shared link resolver keeps the first test's application: this test's takes its place
        DeeplinkJobs jobs = new DeeplinkJobs(games.context);
        ReflectionHelpers.setField(DeeplinkJobs.Companion, "instance", jobs);
        jobs.addJob(new JSONObject().put("data", data));
        jobs.resolve();
        Intent opened = played("1101", "11", "", "");
        GamePlayArenaActivity game = Robolectric.buildActivity(GamePlayArenaActivity.class, opened).setup().get();
        assertEquals("Launching Challenge ...", text(game.getWindow().getDecorView(), R.id.textViewLaunchingChallenge));
        WebView page = game.findViewById(R.id.webViewGamePlay);
        ArenaScreensTest.layOutUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // the task's game (Block Drop's page)
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://play.games.example/101/"));
    }

    /** A challenge's link to a task the challenge does not have: the game screen closes (the empty match was read: it threw). */
    @Test
    public void aChallengeLinkToATaskItHasNotClosesTheGameScreen() throws Exception {
        Navigation.Companion.toArenaGamePlay(games.context, "11", "", "", 1, false, "", "", true, "9999", "", "11", "", "", "", "Crowns");
        GamePlayArenaActivity game = Robolectric.buildActivity(GamePlayArenaActivity.class, played("9999", "11", "", "")).setup().get();
        ArenaScreensTest.layOutUntil(game::isFinishing);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aChallengeGamesScoreUnderTheTargetTellsWhatIsLeft() throws Exception {
        assertEquals("Score 400 more to win", scoreDialogFor("600"));
    }
}
