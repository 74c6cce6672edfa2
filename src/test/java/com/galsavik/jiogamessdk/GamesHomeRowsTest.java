package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jiogamessdk.activity.CategoryListActivity;
import com.galsavik.jiogamessdk.activity.GamePlayActivity;
import com.galsavik.jiogamessdk.fragment.JioGamesHomeFragment;
import com.galsavik.jiogamessdk.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The games home's page (JioGamesHomeFragment, a tab of the games tab) after the games login shows
 * the server's sections; a section's game tapped is launched and its "view all" opens its category.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesHomeRowsTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    @Test
    public void aSectionsGameTappedIsPlayedAndViewAllOpensItsCategory() throws Exception {
        Utils.Companion.setSessionId("jgsession=s1");
        Utils.Companion.setLoginProcessed(true);
        JioGamesHomeFragment home = new JioGamesHomeFragment();
        home.setTid("1", false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView rows = home.recyclerView;
        for (int i = 0; i < 300 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        View row = rows.getChildAt(0);

        row.findViewById(R.id.imageView_gameIcon_slider_part24).performClick();
        Intent played = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("https://play.games.example/101/", played.getStringExtra("gamePlayUrl"));

        row.findViewById(R.id.textView_viewAll_vt0).performClick();
        Intent category = shadowOf(games.context).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("categoryId"));
    }
}
