/*
 * Shows topics whose sending failed, read through the social content manager's content resolver
 * into a PictureGridAdapter, and lets the user remove one from a long-press context menu. initData
 * fills the adapter's feedItems and wires the list's empty view, click and long-click listeners
 * and context menu. onContextItemSelected relies on selectedPosition, a field this class only
 * reads, holding the pressed row's index before the menu item runs. It deletes that record from
 * storage and from the topic manager, drops it from the list and broadcasts
 * NOTIFY_SOCIAL_SEND_TOPIC.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import app.core.RcsAppContext;
import app.chat.list.PictureGridAdapter;
import app.listener.MultiDispatchListener;
import app.listener.TaggedLongClickListener;
import app.listener.ViewCallbackHandler;
import app.social.SocialTopicManager;
import sync.record.ChatMessageRecord;

import java.util.List;
import java.util.Map;

public class SocialTopicDraftActivity extends BaseActivity {
  public ListView mListView;
  public PictureGridAdapter adapter;
  /**
   * Index of the row the context menu acts on; onContextItemSelected reads it both to fetch the
   * record and to remove it from feedItems, so both steps hit the same row.
   */
  public int selectedPosition;
  public final ViewCallbackHandler viewCallbackHandler = new ViewCallbackHandler(this, 2);

  public final boolean registerReceiver() {
    return false;
  }

  public final void setBroadcaseFilter(IntentFilter intentfilter) {
  }

  public final int getLayoutId() {
    return R.layout.activity_topic_draft;
  }

  @Override
  public final void findViewById() {
    mListView = findViewById(R.id.list);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {

    PictureGridAdapter topicAdapter = adapter = new PictureGridAdapter(this, 1);

    // When getFailedTopics gives null, the adapter keeps the feedItems it was built with; the
    // empty view set below shows only if the adapter then reports no items.
    List<ChatMessageRecord> list = SocialTopicInfoDAO.getFailedTopics(RcsAppContext.instance.getSocialContentManager().contentResolver);

    if (list != null) {
      topicAdapter.feedItems = list;
    }

    findViewById(R.id.nodata).setBackgroundResource(R.drawable.na_title);

    mListView.setAdapter(adapter);
    mListView.setEmptyView(findViewById(R.id.emptyElement));

    mListView.setOnItemClickListener(itemClickListener);

    mListView.setOnItemLongClickListener(itemLongClickListener);

    // Registering the list lets a long press open the menu built in onCreateContextMenu.
    registerForContextMenu(mListView);
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) { }

  public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 13);
  public final TaggedLongClickListener itemLongClickListener = new TaggedLongClickListener(this, 0);

  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Item id 0 is the only entry, and it is the id onContextItemSelected checks for.
    menu.add(0, 0, 0, R.string.remove);
  }

  public final boolean onContextItemSelected(MenuItem item) {
    if (item.getItemId() == 0) {

      ChatMessageRecord record = adapter.getPictureAt(selectedPosition);
      // With no record at selectedPosition nothing is deleted and the event goes straight to the
      // base class.
      if (record == null) {
        return super.onContextItemSelected(item);
      }

      SocialTopicManager manager = RcsAppContext.instance.getSocialContentManager();
      String chatId = record.chatId;
      // The stored row is deleted first, then the manager's in-memory copy under the same chatId
      // key.
      SocialTopicInfoDAO.delete(manager.contentResolver, chatId);
      manager.removeTopicByKey(chatId);
      int position = selectedPosition;
      // The bounds check guards only the list removal: with 3 rows and selectedPosition 3 the row
      // stays, though storage and manager are already cleared.
      if (position >= 0 && position < ((List) adapter.feedItems).size()) {
        ((List) adapter.feedItems).remove(position);
        adapter.notifyDataSetChanged();
      }
      // Sent after the list is updated, with event code 1048577 passed as is.
      RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_SEND_TOPIC", 1048577, null);
    }

    // Item id 0 also falls through here, so the base class's result is what the menu receives.
    return super.onContextItemSelected(item);
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBar.setTitleRes(R.string.title_send_social_topic_draftbox);
    navBar.setBackButton(this);
    navBar.bindNavCallback(new MultiDispatchListener(this, 1));
  }

  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) { }
}
