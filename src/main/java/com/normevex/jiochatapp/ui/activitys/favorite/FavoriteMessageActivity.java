/*
 * Lists the favorite messages of one type, taken from the "type" extra, in a swipe list. The list
 * is backed by a ChatMessageAdapter configured here with the active user's id, the main listener
 * and a locale chosen from the app language. Broadcasts keep it current. List changes and
 * qualifying adds reload the same type, deletes remove the matching row in place, and fetch
 * results swap in rows read again from FavoriteMsgDAO. The quota action refreshes the subtitle.
 * After reloads and deletes, and on every resume, the same request goes out through the main
 * listener.
 */
package com.normevex.jiochatapp.ui.activitys.favorite;

import android.content.Intent;
import android.content.IntentFilter;
import util.StringUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.CinRequestHandler;

import app.io.FileUtils;

import com.android.api.ui.swipelistview.SwipeListView;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.ChatMessageAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Iterator;
import java.util.Map;

import velvevex.FavoriteSwipeListener;

import app.session.FavoriteTypeRegistry;

import app.group.actions.ActionClickListener;

import app.core.RcsAppContext;

import app.config2.MessageItemInfo;
import com.normevex.jiochatapp.R;

public class FavoriteMessageActivity extends BaseActivity {
    /**
     * Stays -1 until initData reads the "type" extra, and remains -1 if the extra is absent. Every
     * reload passes this value to loadFavorites.
     */
    public int type = -1;
    public SwipeListView swipeList;
    public ChatMessageAdapter adapter;
    public final FavoriteSwipeListener swipeListener = new FavoriteSwipeListener(this);

    /**
     * Same rule as the catalog screen: a negative or missing NEED_FAVORITE_REMAIN blanks the
     * subtitle, while zero or more shows the formatted remaining size.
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
        this.swipeList = this.findViewById(R.id.swipe_list);
        View view = this.findViewById(2131364061);
        ((ImageView) this.findViewById(2131364060)).setBackgroundResource(2131231116);
        // While the adapter is empty, the list shows the view found above instead of rows.
        this.swipeList.setEmptyView(view);
        // Swiping is switched off on the touch listener, although initData still attaches a swipe
        // listener.
        this.swipeList.touchListener.swipeEnabled = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_favorite_message;
    }

    @Override
    public final void initData(Bundle bundle) {
        this.type = this.getIntent().getIntExtra("type", -1);
        SwipeListView listView = this.swipeList;
        ChatMessageAdapter messageAdapter = new ChatMessageAdapter();
        messageAdapter.clickListener = new ActionClickListener(messageAdapter, 18);
        messageAdapter.context = this;
        messageAdapter.listView = listView;
        messageAdapter.presenter = RcsAppContext.instance.getMainListener();
        RcsAppContext ct = RcsAppContext.instance;
        // chatId holds the active user's id; the GET branch of onReceive passes it to
        // FavoriteMsgDAO.get as the owner.
        messageAdapter.chatId = ct.activeUser.userId;
        // The rows' time format follows the app's chosen language.
        int languageIndex = ct.getSettingsManager().getSettings().getCurrentLanguageIndex();
        FavoriteTypeRegistry.getInstance();
        messageAdapter.locale = FavoriteTypeRegistry.getLocale(languageIndex);
        this.adapter = messageAdapter;
        // Data is loaded before the adapter is attached, so the first layout already has rows.
        messageAdapter.loadFavorites(this.type);
        SwipeListView list = this.swipeList;
        list.swipeListViewListener = this.swipeListener;
        list.setAdapter(this.adapter);
        SwipeListView itemList = this.swipeList;
        // Row taps go to ItemClickDispatcher with selector 4.
        itemList.setOnItemClickListener(new ItemClickDispatcher(this, 4));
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
    public final void onPermissionRequestResult(Map map, int requestCode) {
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onReceive(String action, int code, Bundle bundle) {
        Iterator iterator;
        if (action.equals("NOTIFY_FAVORITE_MSG_LIST_CHANGED")) {
            // A full reload for this screen's type, followed by a redraw and the shared request.
            this.adapter.loadFavorites(this.type);
            this.adapter.notifyDataSetChanged();
            RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(100L, (byte) 1));
        } else if (action.equals("NOTIFY_FAVORITE_MSG_ADD")) {
            // Adds, and deletes below, are acted on only for these two codes; any other code
            // leaves the list as it is.
            if (code == 1048579 || code == 1048581) {
                this.adapter.loadFavorites(this.type);
                this.adapter.notifyDataSetChanged();
                RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(100L, (byte) 1));
            }
        } else {
            MessageItemInfo message;
            if (action.equals("NOTIFY_FAVORITE_MSG_DELETE")) {
                // A delete names its row either by the "message_id" string, compared with each
                // item's content, or, when that string is absent, by the numeric "KEY" compared
                // with messageId. Only the first match is removed.
                long sid = bundle.getLong("KEY");
                String vid = bundle.getString("message_id");
                message = null;
                if (code == 1048579 || code == 1048581) {
                    MessageItemInfo selected;
                    if (vid != null) {
                        iterator = this.adapter.items.iterator();

                        while (iterator.hasNext()) {
                            selected = (MessageItemInfo) iterator.next();
                            if (selected.content.equals(vid)) {
                                message = selected;
                                break;
                            }
                        }

                        this.adapter.items.remove(message);
                    } else {
                        iterator = this.adapter.items.iterator();

                        while (iterator.hasNext()) {
                            selected = (MessageItemInfo) iterator.next();
                            if (selected.messageId == sid) {
                                message = selected;
                                break;
                            }
                        }

                        this.adapter.items.remove(message);
                    }

                    this.adapter.notifyDataSetChanged();
                    RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(100L, (byte) 1));
                }
            } else {
                if (action.equals("NOTIFY_FAVORITE_MSG_GET")) {
                    // Reads each listed id that is in the adapter again and puts it in place of
                    // the shown entry when its message is loaded, then redraws.
                    long[] ids = bundle.getLongArray("KEY");
                    ChatMessageAdapter messageAdapter = this.adapter;

                    for (int i = 0; i < messageAdapter.items.size(); i++) {
                        MessageItemInfo item = (MessageItemInfo) messageAdapter.items.get(i);
                        // The inner break stops at the first matching id. A reload that returns
                        // null, or has a null message, keeps the old entry. With ids [7, 9] and
                        // rows whose messageIds are 9 and 4, only row 0 is read again.
                        for (long id : ids) {
                            if (item.messageId == id) {
                                MessageItemInfo fresh = FavoriteMsgDAO.get(messageAdapter.context, id, messageAdapter.chatId);
                                if (fresh != null && fresh.message != null) {
                                    messageAdapter.items.set(i, fresh);
                                }
                                break;
                            }
                        }
                    }

                    // The redraw runs even when no row was replaced.
                    this.adapter.notifyDataSetChanged();
                } else if (action.equals("NOTIFY_FAVORITE_MSG_REMAIN")) {
                    NavBarLayout nav = this.navBarLayout;
                    this.refreshRemainTitle(nav);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume sends the same request that onReceive sends after reloads and deletes.
        RcsAppContext.instance.getMainListener().send(CinRequestHandler.createRequest(100L, (byte) 1));
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {
        // The four list actions go through addActionList, and the thumbnail and quota actions are
        // added one by one.
        StringUtils.addActionList(intentFilter, "NOTIFY_FAVORITE_MSG_LIST_CHANGED", "NOTIFY_FAVORITE_MSG_ADD", "NOTIFY_FAVORITE_MSG_DELETE", "NOTIFY_FAVORITE_MSG_GET");
        intentFilter.addAction("NOTIFY_FAVORITE_MSG_THUMB_OK");
        intentFilter.addAction("NOTIFY_FAVORITE_MSG_REMAIN");
    }
}
