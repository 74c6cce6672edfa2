package com.galsavik.jiogamessdk;

import static com.galsavik.jiogamessdk.GamesServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The category list screen's games (CategoryListViewModel, a page at a time) and the change-name
 * screen's gamer-name check (ArenaViewModel.validateFields), through the stand-in games server.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesCategoryAndGamerNameTest {

    @Rule
    public final GamesServerRule games = new GamesServerRule();

    /** As CategoryListActivity.loadNextPage asks: (category, store, make, model, eref, game type, offset, page size). */
    private CategoryListResponse page(String categoryId, int offset, int pageSize) throws InterruptedException {
        CategoryListViewModel viewModel = new CategoryListViewModel();
        viewModel.init(games.context);
        return await(viewModel.fetchCategoryList(categoryId, "1", "make", "model", 0, "1", offset, pageSize));
    }

    @Test
    public void categoryGamesComePageByPage() throws Exception {
        CategoryListResponse first = page("1", 0, 1);
        assertEquals(1, first.getResults().size());
        assertEquals("Block Drop", first.getResults().get(0).getName());

        CategoryListResponse second = page("1", 1, 1);
        assertEquals("Word Grid", second.getResults().get(0).getName());

        assertEquals(0, page("1", 2, 1).getResults().size());
        assertEquals("Street Rally", page("2", 0, 15).getResults().get(0).getName());
    }

    @Test
    public void categoryListFailureDeliversNull() throws Exception {
        games.server.failWith(500);
        assertNull(page("1", 0, 15));
    }

    private boolean gamerNameAccepted(String name) throws InterruptedException {
        ArenaViewModel viewModel = new ArenaViewModel();
        viewModel.validateDataRepo = new ApiProvider(games.context);
        viewModel.validateFields(name);
        return await(viewModel.validateFieldsLiveData);
    }

    @Test
    public void gamerNameIsCheckedByTheServer() throws Exception {
        assertTrue(gamerNameAccepted("ace_player"));
        assertFalse(gamerNameAccepted(""));
        games.server.failWith(500);
        assertFalse(gamerNameAccepted("ace_player"));
    }
}
