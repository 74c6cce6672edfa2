package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.activity.SliderListActivity;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A home slider section's "view all" (Navigation.toSliderList) opens the slider's list, which shows
 * the slider's games from the stand-in games server; a game tapped there is launched straight away.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderListScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Test
    public void viewAllShowsTheSlidersGamesAndAGameTappedIsPlayed() throws Exception {
        games.login();
        Navigation.Companion.toSliderList(games.context, "2", "Racing");
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        assertEquals(SliderListActivity.class.getName(), intent.getComponent().getClassName());

        SliderListActivity activity = Robolectric.buildActivity(SliderListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.sliderList);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 500);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.imageViewViewType0).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("gameID"));
        assertEquals("https://play.games.example/201/", started.getStringExtra("gamePlayUrl"));
    }
}
