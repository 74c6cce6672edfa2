package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsavik.jiogamessdk.activity.CategoryListActivity;
import com.galsavik.jiogamessdk.activity.GameDetailsNewActivity;
import com.galsavik.jiogamessdk.activity.SearchActivity;
import com.galsavik.jiogamessdk.model.categoryList.ResultsItem;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * A home section's "view all" (Navigation.toCategoryList) opens the category's list, which shows
 * the category's games from the stand-in games server; a game tapped opens its page, its search
 * button the games search.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListScreenTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    private CategoryListActivity openCategory() throws InterruptedException {
        games.login();
        Navigation.Companion.toCategoryList(games.context, "1", 0, "Puzzle", "home", "1");
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
    }

    @Test
    public void viewAllShowsTheCategorysGamesAndAGameTappedOpensItsPage() throws Exception {
        CategoryListActivity activity = openCategory();
        RecyclerView list = activity.findViewById(R.id.recyclerView_categoryList);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0, 500);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.imageViewTypeGrid).performClick();
        Intent started = shadowOf(games.context).getNextStartedActivity();
        assertEquals(GameDetailsNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("gameId"));
    }

    /** The games search opens with its toolbar as its action bar, showing its title (its theme gave the window an action bar too: it threw). */
    @Test
    public void theSearchButtonOpensTheGamesSearch() throws Exception {
        openCategory().findViewById(R.id.imageButton_search).performClick();
        Intent intent = shadowOf(games.context).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(String.valueOf(search.getTitle()), String.valueOf(search.getBinding().toolbarSearch.getTitle()));
    }

    /** The category's top card of a game the server files under no category shows the game, with no type. */
    @Test
    public void aTopCardOfAGameWithNoCategoryShowsTheGame() {
        ResultsItem game = new Gson().fromJson("{\"id\":101,\"name\":\"Block Drop\",\"categories\":[]}", ResultsItem.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View page = (View) new GameCardPagerAdapter(activity, Collections.singletonList(game)).instantiateItem(new ViewPager(activity), 0);
        assertEquals("Block Drop", ((TextView) page.findViewById(R.id.textView_heading_category_viewPager)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.textView_gameType_viewType1)).getText().toString());
    }
}
