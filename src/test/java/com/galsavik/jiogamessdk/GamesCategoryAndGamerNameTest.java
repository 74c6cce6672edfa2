package com.galsavik.jiogamessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.galsavik.jiogamessdk.api.RetrofitClient;
import com.galsavik.jiogamessdk.model.categoryList.CategoryListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.gamesserver.GamesServer;

/**
 * The category list screen's games (CategoryListViewModel, a page at a time) and the change-name
 * screen's gamer-name check (ArenaViewModel.validateFields), through the stand-in games server.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesCategoryAndGamerNameTest {

    private GamesServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = GamesServer.start(0);
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(RetrofitClient.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(RetrofitClient.KEY_API_BASE_URL, server.getApiUrl())
                .putString(RetrofitClient.KEY_ARENA_BASE_URL, server.getArenaUrl())
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        List<T> delivered = new ArrayList<>();
        liveData.observeForever(delivered::add);
        for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("one value delivered", 1, delivered.size());
        return delivered.get(0);
    }

    /** As CategoryListActivity.loadNextPage asks: (category, store, make, model, eref, game type, offset, page size). */
    private CategoryListResponse page(String categoryId, int offset, int pageSize) throws InterruptedException {
        CategoryListViewModel viewModel = new CategoryListViewModel();
        viewModel.init(context);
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
        server.failWith(500);
        assertNull(page("1", 0, 15));
    }

    private boolean gamerNameAccepted(String name) throws InterruptedException {
        ArenaViewModel viewModel = new ArenaViewModel();
        viewModel.validateDataRepo = new ApiProvider(context);
        viewModel.validateFields(name);
        return await(viewModel.validateFieldsLiveData);
    }

    @Test
    public void gamerNameIsCheckedByTheServer() throws Exception {
        assertTrue(gamerNameAccepted("ace_player"));
        assertFalse(gamerNameAccepted(""));
        server.failWith(500);
        assertFalse(gamerNameAccepted("ace_player"));
    }
}
