package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galsavik.jiogamessdk.activity.arena.FullLeaderboardActivity;
import com.galsavik.jiogamessdk.activity.arena.GamePlayArenaActivity;
import com.galsavik.jiogamessdk.activity.arena.MyTournamentActivity;
import com.galsavik.jiogamessdk.activity.arena.TournamentStoryActivity;
import com.galsavik.jiogamessdk.activity.arena.ViewAllActivity;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTCreateTournamentActivity;
import com.galsavik.jiogamessdk.activity.arena.ugTournament.UGTDetailsActivity;
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixActivity;
import com.galsavik.jiogamessdk.activity.pelvoRix.PelvoRixTransactionHistoryActivity;
import com.galsavik.jiogamessdk.fragment.TournamentListBSFragment;
import com.galsavik.jiogamessdk.fragment.arena.ArenaHomeFragment;
import com.galsavik.jiogamessdk.fragment.arena.ArenaWarningBSFragment;
import com.galsavik.jiogamessdk.fragment.arena.CompletedFragment;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.gamesserver.GamesData;
import stubs.keystore.AndroidKeyStore;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The games SDK's arena screens after the games login, with its encrypted settings kept through
 * the device's key store (stubs.keystore.AndroidKeyStore): the ARENA tab lists the server's
 * tournaments and a row's info opens the tournament's story.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaScreensTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Before
    public void signIn() throws Exception {
        signIn(games);
    }

    @After
    public void signOut() throws Exception {
        signOut(games.context);
    }

    /**
     * Signed in to the games server: the games login (JioGamesSdkManager.login) keeps its session
     * cookie in the SDK's encrypted settings, kept through the device's key store as a device has
     * it before the app starts.
     */
    static void signIn(GamesServerRule games) throws InterruptedException {
        AndroidKeyStore.install();
        games.login();
    }

    /** The player the arena knows: the games session it signed in with. */
    static String player() {
        return Utils.Companion.getSessionId();
    }

    /**
     * Signed out, the key store removed and the SDK's process-wide store dropped (Utils keeps its
     * master key and settings once opened), so later tests meet the host as they started it.
     */
    static void signOut(Application context) throws Exception {
        Utils.Companion.clearSP(context);
        Security.removeProvider("AndroidKeyStore");
        Security.removeProvider("AndroidOpenSSL");
        Field masterKey = Utils.class.getDeclaredField("masterKey");
        masterKey.setAccessible(true);
        masterKey.set(null, null);
    }

    static void layOutUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The ARENA tab shown, once its first section lists its tournaments: that section. */
    private static View arenaSection() throws InterruptedException {
        ArenaHomeFragment arena = new ArenaHomeFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, arena).commitNow();
        RecyclerView sections = arena.requireView().findViewById(R.id.recycler_view_arena_home);
        layOutUntil(() -> sections.getChildCount() > 0
                && ((RecyclerView) sections.getChildAt(0).findViewById(R.id.recyclerView_c2)).getChildCount() > 0);
        return sections.getChildAt(0);
    }

    /** The crowns balance read as the games login reads it (Utils.getAccountBalance). */
    private void readBalance() throws InterruptedException {
        boolean[] read = {false};
        Utils.Companion.getAccountBalance(games.context, (accounts, type, value) -> {
            read[0] = true;
            return Unit.INSTANCE;
        });
        layOutUntil(() -> read[0]);
    }

    /** The ARENA tab's games section (C5, the last), once it shows its games. */
    private static View gamesSection() throws InterruptedException {
        RecyclerView sections = (RecyclerView) arenaSection().getParent();
        int last = sections.getAdapter().getItemCount() - 1;
        sections.scrollToPosition(last);
        layOutUntil(() -> sections.findViewHolderForAdapterPosition(last) != null && ((RecyclerView) sections
                .findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.recyclerView_c5)).getChildCount() > 0);
        return sections.findViewHolderForAdapterPosition(last).itemView;
    }

    /** The games section's game at index tapped: its tournament sheet, once it lists them. */
    private static View tournamentSheet(View section, int index) throws InterruptedException {
        ((RecyclerView) section.findViewById(R.id.recyclerView_c5)).getChildAt(index).findViewById(R.id.imageView_c5).performClick();
        FragmentManager fragments = ((AppCompatActivity) section.getContext()).getSupportFragmentManager();
        View[] sheet = new View[1];
        layOutUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof TournamentListBSFragment && f.getView() != null
                && ((ViewGroup) (sheet[0] = f.getView()).findViewById(R.id.linearLayoutTournaments)).getChildCount() > 0));
        return sheet[0];
    }

    @Test
    public void theGamesSectionsGameListsItsTournamentsAndARowOpensItsStory() throws Exception {
        View section = gamesSection();
        assertEquals("Tournaments by game", ((TextView) section.findViewById(R.id.textView_heading_c5)).getText().toString());
        assertEquals(2, ((RecyclerView) section.findViewById(R.id.recyclerView_c5)).getAdapter().getItemCount());
        View sheet = tournamentSheet(section, 0);
        assertEquals("Block Drop", ((TextView) sheet.findViewById(R.id.textViewGameNameTournament)).getText().toString());
        ViewGroup rows = sheet.findViewById(R.id.linearLayoutTournaments);
        assertEquals(1, rows.getChildCount());
        assertEquals("10", ((TextView) rows.getChildAt(0).findViewById(R.id.button_join_value_text_td)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.imageView_info_ritd).performClick();
        Intent story = shadowOf(games.context).getNextStartedActivity();
        assertEquals(TournamentStoryActivity.class.getName(), story.getComponent().getClassName());
        TournamentStoryActivity screen = Robolectric.buildActivity(TournamentStoryActivity.class, story).setup().get();
        TextView[] title = new TextView[1];
        layOutUntil(() -> (title[0] = screen.findViewById(R.id.textView_game_name)) != null);
        assertEquals("Block Drop Weekly", title[0].getText().toString());
    }

    @Test
    public void aPaidTournamentsJoinAsksToPayAndItsConfirmJoinsItAndTakesTheFee() throws Exception {
        readBalance();
        View section = gamesSection();
        tournamentSheet(section, 0).findViewById(R.id.button_join_td).performClick();
        FragmentManager fragments = ((AppCompatActivity) section.getContext()).getSupportFragmentManager();
        View[] confirm = new View[1];
        layOutUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof ArenaWarningBSFragment && (confirm[0] = f.getView()) != null));
        assertEquals("You are about to pay 10 crowns to unlock the fun",
                ((TextView) confirm[0].findViewById(R.id.textViewStandAlone)).getText().toString());

        confirm[0].findViewById(R.id.standAloneButton).performClick();
        layOutUntil(() -> shadowOf(games.context).peekNextStartedActivity() != null);
        Intent play = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayArenaActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1", play.getStringExtra("tournamentID"));
        assertTrue(games.server.getData().tournaments.get("1").enrolled.contains(player()));
        assertEquals(90, games.server.getData().coins);
        assertEquals(90, Utils.Companion.getCurrencyValue());
    }

    /**
     * A tournament's game opened with its prizes (the rewards TournamentListBSFragment sends: one
     * crowns prize for rank 1, a sponsor's coupon for ranks 2 to 3): its launch card lists one row
     * per prize.
     */
    @Test
    public void aTournamentsGameScreenListsItsPrizesByRank() throws Exception {
        Navigation.Companion.toArenaGamePlay(games.context, "1", "101", "https://play.games.example/101/", 1, false, "Block Drop", "",
                false, "", "", "", "", "[{\"rankStart\":\"1\",\"rankEnd\":\"1\",\"type\":\"Crowns\",\"value\":\"50\"},"
                        + "{\"rankStart\":\"2\",\"rankEnd\":\"3\",\"type\":\"CouponCDS\",\"sponsorer\":\"WashCo\"}]", "", "");
        View game = Robolectric.buildActivity(GamePlayArenaActivity.class, shadowOf(games.context).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        assertEquals(View.VISIBLE, game.findViewById(R.id.cardViewTournament).getVisibility());
        ViewGroup prizes = game.findViewById(R.id.linearLayoutPrizeBreakup);
        assertEquals(2, prizes.getChildCount());
        assertEquals("50", ((TextView) prizes.getChildAt(0).findViewById(R.id.textViewRankReward)).getText().toString());
        assertEquals(" - 3", ((TextView) prizes.getChildAt(1).findViewById(R.id.textViewRankB)).getText().toString());
        assertEquals("WashCo", ((TextView) prizes.getChildAt(1).findViewById(R.id.textViewRankReward)).getText().toString());
    }

    /**
     * The host-a-tournament screen (an app link's) with the first game of its game list picked:
     * the server's template for the game lists its numbers of winners (1, 3) to choose from.
     */
    @Test
    public void hostingATournamentListsItsGamesNumbersOfWinners() throws Exception {
        UGTCreateTournamentActivity screen = Robolectric.buildActivity(UGTCreateTournamentActivity.class).setup().get();
        RecyclerView winners = screen.findViewById(R.id.rv_number_of_winners);
        layOutUntil(() -> winners.getChildCount() > 0);
        assertEquals(2, winners.getAdapter().getItemCount());
        assertEquals("1", ((TextView) winners.getChildAt(0).findViewById(R.id.textView_noOfWinners)).getText().toString());
    }

    /** With fewer crowns than the fee (5 of 10), the join's sheet says so; its EARN CROWNS opens the crowns screen and joins nothing. */
    @Test
    public void aTournamentAboveTheBalanceSendsItsJoinToEarnCrowns() throws Exception {
        games.server.getData().coins = 5;
        readBalance();
        View section = gamesSection();
        tournamentSheet(section, 0).findViewById(R.id.button_join_td).performClick();
        FragmentManager fragments = ((AppCompatActivity) section.getContext()).getSupportFragmentManager();
        View[] sheet = new View[1];
        layOutUntil(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof ArenaWarningBSFragment && (sheet[0] = f.getView()) != null));
        assertEquals("Uhh! You don\u2019t have enough crowns to play!", ((TextView) sheet[0].findViewById(R.id.textViewStandAlone)).getText().toString());
        assertEquals("EARN CROWNS", ((TextView) sheet[0].findViewById(R.id.standAloneButton)).getText().toString());

        sheet[0].findViewById(R.id.standAloneButton).performClick();
        assertEquals(PelvoRixActivity.class.getName(), shadowOf(games.context).getNextStartedActivity().getComponent().getClassName());
        assertFalse(games.server.getData().tournaments.get("1").enrolled.contains(player()));
    }

    /** The games login keeps the session its answer's cookie sets (the JDK's server names the header "Set-cookie"); the arena tab signs in with it. */
    @Test
    public void theGamesLoginsSessionSignsTheArenaTabIn() throws Exception {
        assertTrue(player().startsWith("sessionid="));
        assertEquals(2, ((RecyclerView) arenaSection().findViewById(R.id.recyclerView_c2)).getAdapter().getItemCount());
        assertTrue(games.server.getData().tokens.containsValue(player()));
    }

    /** An arena card shows its game's picture (from the server's own address) and what its prizes come to. */
    @Test
    public void anArenaCardShowsItsGamesPictureAndItsPrizes() throws Exception {
        View card = ((RecyclerView) arenaSection().findViewById(R.id.recyclerView_c2)).getChildAt(0);
        assertEquals("90", ((TextView) card.findViewById(R.id.textView_crowns_count_c2)).getText().toString());
        ImageView picture = card.findViewById(R.id.imageView_c2);
        layOutUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertTrue("no picture: " + picture.getDrawable(), picture.getDrawable() instanceof BitmapDrawable);
    }

    /** An arena card counts down while its tab shows and stops once the tab is closed. */
    @Test
    public void anArenaCardsCountdownStopsWhenItsTabCloses() throws Exception {
        View section = arenaSection();
        TextView timer = ((RecyclerView) section.findViewById(R.id.recyclerView_c2)).getChildAt(0).findViewById(R.id.timer_text_c2);
        String shown = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shown.equals(timer.getText().toString()));

        FragmentManager fragments = ((AppCompatActivity) section.getContext()).getSupportFragmentManager();
        fragments.beginTransaction().remove(fragments.getFragments().get(0)).commitNow();
        shown = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, timer.getText().toString());
    }

    @Test
    public void theArenaTabListsTheTournamentsAndARowOpensItsStory() throws Exception {
        View section = arenaSection();
        assertEquals("Tournaments", ((TextView) section.findViewById(R.id.textView_heading_c2)).getText().toString());
        RecyclerView rows = section.findViewById(R.id.recyclerView_c2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("10", ((TextView) rows.getChildAt(0).findViewById(R.id.button_join_value_text_c2)).getText().toString());
        rows.scrollToPosition(1);
        layOutUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View free = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(games.context.getString(R.string.joinFree),
                ((TextView) free.findViewById(R.id.button_join_text_c2)).getText().toString());

        free.findViewById(R.id.linearLayout_info).performClick();
        Intent story = shadowOf(games.context).getNextStartedActivity();
        assertEquals(TournamentStoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("Street Rally", story.getStringExtra("gameName"));
        assertEquals(2, story.getIntExtra("tournamentID", 0));

        TournamentStoryActivity screen = Robolectric.buildActivity(TournamentStoryActivity.class, story).setup().get();
        TextView[] title = new TextView[1];
        layOutUntil(() -> (title[0] = screen.findViewById(R.id.textView_game_name)) != null);
        assertEquals("Rally Cup", title[0].getText().toString());
        assertTrue(games.server.getData().tokens.containsValue(player()));
    }

    @Test
    public void aSectionsViewAllListsTheSectionsTournamentsAndAPaidOnesJoinAsksToPay() throws Exception {
        readBalance();
        arenaSection().findViewById(R.id.textView_viewAll_C2).performClick();
        Intent viewAll = shadowOf(games.context).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), viewAll.getComponent().getClassName());
        ViewAllActivity screen = Robolectric.buildActivity(ViewAllActivity.class, viewAll).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_viewall_c3);
        layOutUntil(() -> rows.getChildCount() > 1 || screen.isFinishing());
        assertEquals("Tournaments", screen.getTitle().toString());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("10", ((TextView) rows.getChildAt(0).findViewById(R.id.buttonJoinValueTextC2PViewAll)).getText().toString());
        assertEquals(games.context.getString(R.string.joinFree),
                ((TextView) rows.getChildAt(1).findViewById(R.id.buttonJoinTextC2PViewAll)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.buttonJoinPViewAll).performClick();
        View[] confirm = new View[1];
        layOutUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ArenaWarningBSFragment && (confirm[0] = f.getView()) != null));
        assertEquals("You are about to pay 10 crowns to unlock the fun",
                ((TextView) confirm[0].findViewById(R.id.textViewStandAlone)).getText().toString());
    }

    @Test
    public void aTournamentsFullLeaderboardListsItsPlayers() throws Exception {
        Intent story = new Intent(games.context, TournamentStoryActivity.class)
                .putExtra("gameName", "Block Drop").putExtra("tournamentID", 1);
        TournamentStoryActivity screen = Robolectric.buildActivity(TournamentStoryActivity.class, story).setup().get();
        View[] link = new View[1];
        layOutUntil(() -> (link[0] = screen.findViewById(R.id.full_leaderboard_textview)) != null);
        link[0].performClick();
        Intent full = shadowOf(games.context).getNextStartedActivity();
        assertEquals(FullLeaderboardActivity.class.getName(), full.getComponent().getClassName());
        FullLeaderboardActivity board = Robolectric.buildActivity(FullLeaderboardActivity.class, full).setup().get();
        RecyclerView rows = board.findViewById(R.id.recyclerViewLbPortrait);
        layOutUntil(() -> rows.getChildCount() > 0 || board.isFinishing());
        assertEquals("Block Drop", ((TextView) board.findViewById(R.id.layoutGameNamePortrait)).getText().toString());
        assertEquals(1, rows.getChildCount());
        assertEquals("asha", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewItem_player_lb)).getText().toString());
        assertEquals("700", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewItem_score_lb)).getText().toString());
    }

    /** A finger drawn up the list and lifted slowly (no fling): the list scrolls and settles. */
    static void dragUp(View list) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 1;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 6000, MotionEvent.ACTION_UP, x, y - 3000, 0));
    }

    /** Tournament 1 with 12 players' scores (asha, then player1 to player11): two pages of the leaderboard (a page is 10). */
    private GamesData.Tournament twelvePlayers() {
        GamesData.Tournament weekly = games.server.getData().tournaments.get("1");
        for (int i = 1; i <= 11; i++) {
            weekly.enrolled.add("player" + i);
            weekly.scores.put("player" + i, 700L - i);
        }
        return weekly;
    }

    /** A full leaderboard of 12 players: scrolled to its end, it lists the second page's players under the first's. */
    @Test
    public void aFullLeaderboardScrolledToItsEndAddsTheNextPage() throws Exception {
        twelvePlayers();
        Intent full = new Intent(games.context, FullLeaderboardActivity.class).putExtra("tournamentId", "1");
        FullLeaderboardActivity board = Robolectric.buildActivity(FullLeaderboardActivity.class, full).setup().get();
        RecyclerView rows = board.findViewById(R.id.recyclerViewLbPortrait);
        layOutUntil(() -> rows.getChildCount() > 0 || board.isFinishing());
        assertEquals(10, rows.getAdapter().getItemCount());
        dragUp(rows);
        layOutUntil(() -> rows.getAdapter().getItemCount() > 10);
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollToPosition(11);
        layOutUntil(() -> rows.findViewHolderForAdapterPosition(11) != null);
        assertEquals("player11", ((TextView) rows.findViewHolderForAdapterPosition(11).itemView
                .findViewById(R.id.textViewItem_player_lb)).getText().toString());
    }

    /** A joined tournament's details (UGTDetailsActivity), leaderboard tab: scrolled to its end, it adds the second page's players. */
    @Test
    public void aTournamentsLeaderboardTabScrolledToItsEndAddsTheNextPage() throws Exception {
        twelvePlayers().enrolled.add(player());
        Intent details = new Intent(games.context, UGTDetailsActivity.class).putExtra("tournamentCode", "T1");
        UGTDetailsActivity screen = Robolectric.buildActivity(UGTDetailsActivity.class, details).setup().get();
        ViewPager2 tabs = screen.findViewById(R.id.viewPagerTournamentsDetails);
        layOutUntil(() -> tabs.getAdapter() != null || screen.isFinishing());
        tabs.setCurrentItem(1, false);
        RecyclerView[] rows = new RecyclerView[1];
        layOutUntil(() -> {
            View board = ((TournamentPagerAdapter) tabs.getAdapter()).leaderboardFragment.getView();
            return board != null && (rows[0] = board.findViewById(R.id.recyclerView_leadeboard)).getChildCount() > 0;
        });
        assertEquals(10, rows[0].getAdapter().getItemCount());
        dragUp(rows[0]);
        layOutUntil(() -> rows[0].getAdapter().getItemCount() > 10);
        assertEquals(12, rows[0].getAdapter().getItemCount());
    }

    /** A tournament's details (UGTDetailsActivity), info tab: tournament 1 ends in six days, so its countdown counts the days too. */
    @Test
    public void aTournamentsInfoTabCountsDownItsDaysLeft() throws Exception {
        Intent details = new Intent(games.context, UGTDetailsActivity.class).putExtra("tournamentCode", "T1");
        UGTDetailsActivity screen = Robolectric.buildActivity(UGTDetailsActivity.class, details).setup().get();
        TextView[] countDown = new TextView[1];
        layOutUntil(() -> (countDown[0] = screen.findViewById(R.id.textView_countDown)) != null && countDown[0].getText().length() > 0);
        assertTrue(countDown[0].getText().toString(), countDown[0].getText().toString().matches("0[56]d: \\d\\dh: \\d\\dm : \\d\\ds"));
    }

    /** A tournament's details recreated, as on a turn of the phone: its info tab still counts down its days left. */
    @Test
    public void aTournamentsDetailsRecreatedStillCountDownItsDaysLeft() throws Exception {
        Intent details = new Intent(games.context, UGTDetailsActivity.class).putExtra("tournamentCode", "T1");
        ActivityController<UGTDetailsActivity> screen = Robolectric.buildActivity(UGTDetailsActivity.class, details).setup();
        layOutUntil(() -> screen.get().findViewById(R.id.textView_countDown) != null);
        screen.recreate();
        TextView[] countDown = new TextView[1];
        layOutUntil(() -> (countDown[0] = screen.get().findViewById(R.id.textView_countDown)) != null && countDown[0].getText().length() > 0);
        assertTrue(countDown[0].getText().toString(), countDown[0].getText().toString().matches("0[56]d: \\d\\dh: \\d\\dm : \\d\\ds"));
    }

    /** A tournament's story shows its details from the server: its prize tiers and its podium. */
    @Test
    public void aTournamentsStoryListsItsPrizeTiersAndItsPodium() throws Exception {
        Intent story = new Intent(games.context, TournamentStoryActivity.class)
                .putExtra("gameName", "Block Drop").putExtra("tournamentID", 1);
        TournamentStoryActivity screen = Robolectric.buildActivity(TournamentStoryActivity.class, story).setup().get();
        RecyclerView[] tiers = new RecyclerView[1];
        layOutUntil(() -> (tiers[0] = screen.findViewById(R.id.prize_breakup_recyclerview)) != null && tiers[0].getChildCount() > 0);
        RecyclerView rows = tiers[0];
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Rank #1", ((TextView) rows.getChildAt(0).findViewById(R.id.prizebreakup_heading)).getText().toString());
        assertEquals("50", ((TextView) rows.getChildAt(0).findViewById(R.id.prizebreakup_crowns)).getText().toString());
        rows.scrollToPosition(1);
        layOutUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Rank 2-5", ((TextView) second.findViewById(R.id.prizebreakup_heading)).getText().toString());
        assertEquals("10", ((TextView) second.findViewById(R.id.prizebreakup_crowns)).getText().toString());
        assertEquals("asha", ((TextView) screen.findViewById(R.id.textView_rank_one)).getText().toString());
    }

    /** Tournament 1's game played and its score (the game page's postScore) sent: the arena leaderboard opened over the game, once it lists its rows. */
    private RecyclerView leaderboardAfterScore(String points) throws InterruptedException {
        Intent play = new Intent(games.context, GamePlayArenaActivity.class).putExtra("tournamentID", "1").putExtra("gameName", "Block Drop");
        GamePlayArenaActivity game = Robolectric.buildActivity(GamePlayArenaActivity.class, play).setup().get();
        WebView page = game.findViewById(R.id.webViewGamePlay);
        layOutUntil(() -> shadowOf(page).getJavascriptInterface("DroidHandler") != null);
        ((GamePlayArenaActivity.JavaScriptBridge) shadowOf(page).getJavascriptInterface("DroidHandler")).postScore(points);
        RecyclerView[] rows = new RecyclerView[1];
        layOutUntil(() -> {
            Fragment board = game.getSupportFragmentManager().findFragmentByTag("leaderBoard");
            return board != null && board.getView() != null
                    && (rows[0] = board.getView().findViewById(R.id.recyclerView_full_leaderboard)).getChildCount() > 0;
        });
        return rows[0];
    }

    /** A tournament game's score (the game page's postScore) opens the arena leaderboard over the game: it lists the players. */
    @Test
    public void aTournamentGamesScoreOpensItsLeaderboard() throws Exception {
        RecyclerView rows = leaderboardAfterScore("900");
        assertEquals("asha", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewItem_player_portrait)).getText().toString());
    }

    /** A joined player's score (sent as the tournament's "id" and the "score") enters the leaderboard: 900 leads asha's 700, on the player's own row. */
    @Test
    public void aJoinedPlayersTournamentScoreLeadsTheLeaderboard() throws Exception {
        games.server.getData().tournaments.get("1").enrolled.add(player());
        RecyclerView rows = leaderboardAfterScore("900");
        assertEquals("900", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewItem_self_score_portrait)).getText().toString());
    }

    @Test
    public void myTournamentsListTheOngoingOnesThePlayerJoined() throws Exception {
        games.server.getData().tournaments.get("2").enrolled.add(player());
        gamesSection().findViewById(R.id.textView_my_tournament_c5).performClick();
        Intent mine = shadowOf(games.context).getNextStartedActivity();
        assertEquals(MyTournamentActivity.class.getName(), mine.getComponent().getClassName());
        MyTournamentActivity screen = Robolectric.buildActivity(MyTournamentActivity.class, mine).setup().get();
        RecyclerView[] rows = new RecyclerView[1];
        layOutUntil(() -> (rows[0] = screen.findViewById(R.id.recycler_view_tournament)) != null && rows[0].getChildCount() > 0);
        assertEquals(1, rows[0].getAdapter().getItemCount());
        assertEquals("Rally Cup", ((TextView) rows[0].getChildAt(0).findViewById(R.id.textView_game_name)).getText().toString());
    }

    @Test
    public void myCompletedTournamentsListOnlyTheEndedOnes() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        GamesData.Tournament ended = new GamesData.Tournament("3", 101, "Block Drop Classic", now - 7 * 86400, now - 86400, 0, "arena");
        ended.enrolled.add(player());
        games.server.getData().tournaments.put(ended.id, ended);
        games.server.getData().tournaments.get("2").enrolled.add(player());
        Intent mine = new Intent(games.context, MyTournamentActivity.class).putExtra("index", 1);
        MyTournamentActivity screen = Robolectric.buildActivity(MyTournamentActivity.class, mine).setup().get();
        RecyclerView[] rows = new RecyclerView[1];
        layOutUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CompletedFragment
                && f.getView() != null && (rows[0] = f.getView().findViewById(R.id.recycler_view_tournament)).getChildCount() > 0));
        assertEquals(1, rows[0].getAdapter().getItemCount());
        assertEquals("Block Drop Classic", ((TextView) rows[0].getChildAt(0).findViewById(R.id.textView_game_name)).getText().toString());
    }

    @Test
    public void aCodeEnteredInTheJoinSheetOpensItsTournamentAndJoinsIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigation.Companion.showJoinTournamentBottomSheetFragment(host);
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = host.getSupportFragmentManager().getFragments().get(0).requireView();
        ((EditText) sheet.findViewById(R.id.edittextTournamentCode)).setText("T2");
        sheet.findViewById(R.id.btnContinue).performClick();
        Intent details = shadowOf(games.context).getNextStartedActivity();
        assertEquals(UGTDetailsActivity.class.getName(), details.getComponent().getClassName());
        UGTDetailsActivity screen = Robolectric.buildActivity(UGTDetailsActivity.class, details).setup().get();
        TextView fee = screen.findViewById(R.id.buttonJoinText);
        layOutUntil(() -> fee.length() > 0 || screen.isFinishing());
        assertEquals("Join with 00", fee.getText().toString());
        screen.findViewById(R.id.buttonJoin).performClick();
        layOutUntil(() -> games.server.getData().tournaments.get("2").enrolled.contains(player()));
        assertTrue(games.server.getData().tournaments.get("2").enrolled.contains(player()));
    }

    @Test
    public void theCrownsScreenShowsTheBalanceAndItsTransactions() throws Exception {
        int[] balance = {-1};
        Utils.Companion.getAccountBalance(games.context, (accounts, type, value) -> {
            balance[0] = value;
            return Unit.INSTANCE;
        });
        layOutUntil(() -> balance[0] >= 0);
        PelvoRixActivity crowns = Robolectric.buildActivity(PelvoRixActivity.class).setup().get();
        layOutUntil(() -> crowns.getBinding().streakContent.getVisibility() == View.VISIBLE || crowns.isFinishing());
        assertFalse(crowns.isFinishing());
        assertEquals("100", crowns.getBinding().textViewCrown.getText().toString());

        crowns.getBinding().textViewTransaction.performClick();
        Intent history = shadowOf(games.context).getNextStartedActivity();
        assertEquals(PelvoRixTransactionHistoryActivity.class.getName(), history.getComponent().getClassName());
        PelvoRixTransactionHistoryActivity screen = Robolectric.buildActivity(PelvoRixTransactionHistoryActivity.class, history).setup().get();
        RecyclerView entries = screen.findViewById(R.id.recyclerViewTxnHistory);
        layOutUntil(() -> entries.getChildCount() > 0);
        assertEquals(1, entries.getChildCount());
        assertEquals("Welcome bonus", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_policyDescription)).getText().toString());
        assertEquals("+100 Crowns", ((TextView) entries.getChildAt(0).findViewById(R.id.tv_currencyValue)).getText().toString());
    }
}
