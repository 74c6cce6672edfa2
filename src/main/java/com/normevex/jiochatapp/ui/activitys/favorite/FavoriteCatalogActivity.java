/*
 * Shows which message types occur among the user's favorites as a sorted list, and opens the
 * message list for a type when its row is tapped. initData builds the type list once from the
 * shared favorites store on the app context. The same list object backs both the adapter and the
 * `types` field, so a row position maps straight to a type code in onItemClick. The subtitle shows
 * the remaining favorite quota from service settings. It is set when the title is built and again
 * on each NOTIFY_FAVORITE_MSG_REMAIN broadcast, and onResume sends a request through the main
 * listener each time the screen returns.
 */
package com.normevex.jiochatapp.ui.activitys.favorite;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.CinRequestHandler;

import app.io.FileUtils;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;
import com.normevex.jiochatapp.ui.adapters.FavoriteCatalogAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import com.normevex.jiochatapp.manager.FavoriteMsgManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui.listeners.EditorActionListener;

import app.core.RcsAppContext;

import app.config2.MessageItemInfo;
import com.normevex.jiochatapp.R;

public class FavoriteCatalogActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public FavoriteCatalogAdapter adapter;
    public ListView listView;
    public View clearButton;
    public EditText searchInput;
    /**
     * Seven type names mapped to integer codes, filled in the constructor, for example "picture"
     * to 2 and "card" to 8.
     */
    public final HashMap typeCodes = new HashMap();
    public final SearchTextWatcher searchWatcher;
    /**
     * Sorted, de-duplicated type codes shown by the list, where index n is the type of row n.
     */
    public ArrayList types;

    public FavoriteCatalogActivity() {
        this.typeCodes.put("text", Integer.valueOf(0));
        this.typeCodes.put("picture", Integer.valueOf(2));
        this.typeCodes.put("video", Integer.valueOf(5));
        this.typeCodes.put("voice", Integer.valueOf(3));
        this.typeCodes.put("location", Integer.valueOf(9));
        this.typeCodes.put("file", Integer.valueOf(4));
        this.typeCodes.put("card", Integer.valueOf(8));
        this.searchWatcher = new SearchTextWatcher(this, 2);
    }

    /**
     * The quota is read as a long under NEED_FAVORITE_REMAIN with -1 passed as the default. Zero
     * or more shows the remain label, a colon and the formatted size, so 0 still shows a size. Any
     * negative value, including the default, blanks the subtitle.
     */
    public final void refreshRemainTitle(NavBarLayout navBarLayout) {
        long remain = -1L;
        remain = RcsAppContext.instance.getSettingsManager().getServiceSettings().getLong(remain, "NEED_FAVORITE_REMAIN");
        if (remain >= 0L) {
            navBarLayout.setSubtitleText(this.getString(R.string.general_remain) + ":" + FileUtils.formatFileSize(remain));
        } else {
            navBarLayout.setSubtitleText("");
        }
    }

    @Override
    public final void findViewById() {
        this.clearButton = this.findViewById(2131362944);
        this.searchInput = this.findViewById(R.id.search_input);
        this.listView = this.findViewById(2131362942);
        this.listView.setOnItemClickListener(this);
        this.searchInput.addTextChangedListener(this.searchWatcher);
        // Value 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard offers a search action, which
        // the editor action listener set next receives.
        this.searchInput.setImeOptions(3);
        EditorActionListener actionListener = new EditorActionListener(this, 1);
        this.searchInput.setOnEditorActionListener(actionListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_favorite_catalog;
    }

    @Override
    public final void initData(Bundle bundle) {
        this.adapter = new FavoriteCatalogAdapter(this);
        RcsAppContext ct = RcsAppContext.instance;
        // The shared favorites store is created lazily on first use and kept on the app context,
        // so the iteration below never starts from a null store.
        if (ct.settingsStore == null) {
            FavoriteMsgManager store = new FavoriteMsgManager();
            ct.settingsStore = store;
        }

        FavoriteMsgManager store = ct.settingsStore;
        Iterator iterator = store.favoriteMsgs.iterator();
        ArrayList list = new ArrayList();

        // collect each message type present among the favorites once
        while (iterator.hasNext()) {
            MessageItemInfo info = (MessageItemInfo) iterator.next();
            // Entries with a null message are skipped, and contains compares boxed Integers by
            // value, so each type is added once; favorites of types 2, 0, 2 give [2, 0].
            if (info.message != null && !list.contains(Integer.valueOf(info.message.getMessageType()))) {
                list.add(Integer.valueOf(info.message.getMessageType()));
            }
        }

        // Sorting fixes the row order, as [2, 0] becomes [0, 2]. Because `types` and the adapter
        // hold this same list, tapping row 1 selects type 2.
        Collections.sort(list);
        this.types = list;
        FavoriteCatalogAdapter adapter = this.adapter;
        adapter.setList(list);
        this.listView.setAdapter(adapter);
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setTitleRes(R.string.general_mynote);
        navBarLayout.setBackButton(this);
        this.refreshRemainTitle(navBarLayout);
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        // The id compared here is the same literal found as clearButton in findViewById; clicks on
        // any other view do nothing.
        if (viewId == 2131362944) {
            EditText input = this.searchInput;
            // Clears the whole search field.
            input.setText("");
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The type code goes out as the "type" extra, which FavoriteMessageActivity reads in
        // initData with -1 as its fallback.
        int type = (Integer) this.types.get(position);
        Intent intent = new Intent(this, FavoriteMessageActivity.class);
        intent.putExtra("type", type);
        this.startActivity(intent);
    }

    @Override
    public final void onPermissionRequestResult(Map map, int requestCode) {
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        // The base class handles the broadcast first; only the quota action, the one registered in
        // setBroadcaseFilter, is acted on here.
        super.onReceive(action, code, bundle);
        if (action.equals("NOTIFY_FAVORITE_MSG_REMAIN")) {
            NavBarLayout nav = this.navBarLayout;
            this.refreshRemainTitle(nav);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        RcsAppContext ct = RcsAppContext.instance;
        // The same request is also sent by FavoriteMessageActivity on resume and after its list
        // changes.
        ct.getMainListener().send(CinRequestHandler.createRequest(100L, (byte) 1));
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        filter.addAction("NOTIFY_FAVORITE_MSG_REMAIN");
    }
}
