/*
 * Shows the contacts whose favor flag is set. refreshList scans every list in the session cache's
 * contactsByUid map, keeps favorites, converts them with ContactConvertSearchResultModel.convert,
 * and swaps them into the adapter's models under a lock on the adapter. initData builds the
 * adapter with row, avatar and long-click listeners and runs the first refresh. Each
 * "NOTIFY_CONTACT_FAVOR_CHANGE" broadcast refreshes the list again.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.swipe.list.CallLogLongClickListener;
import app.contact.list.ContactItemAdapter;
import app.core.RcsAppContext;
import app.ui.listeners.ContactCollectionClickListener;
import app.session.ContactSearchCache;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;


/**
 * Display the list of favorite contacts.
 */
public class ContactCollectionListActivity extends BaseActivity {
  public ListView listView;
  public ContactItemAdapter adapter;
  public CharSequence[] options;

  public final void refreshList() {
    ContactSearchCache sm = RcsAppContext.instance.getSessionManager();
    ArrayList<TContact> favorList = new ArrayList<>();
    // The map is treated as a ConcurrentHashMap. Its iterators are weakly consistent, so cache
    // updates during the scan do not throw ConcurrentModificationException.
    Iterator iterator = ((ConcurrentHashMap) sm.contactsByUid).entrySet().iterator();
    while (iterator.hasNext()) {
      // Each map value is a list of contacts, and a favorite is added once for every list it
      // appears in.
      for (TContact contact : (ArrayList<TContact>) ((Map.Entry) iterator.next()).getValue()) {
        if (contact.isFavor()) {
          favorList.add(contact);
        }
      }
    }
    ContactItemAdapter itemAdapter = adapter;
    ArrayList sortedList = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(favorList);
    // the adapter's item list is guarded by the adapter itself
    synchronized (itemAdapter) {
      // Clearing and refilling happen under the same lock, so code that syncs on the adapter never
      // sees a half-built list.
      itemAdapter.models.clear();
      itemAdapter.models.addAll(sortedList);
    }
    // The redraw is requested after the lock is released.
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void findViewById() {
    listView = findViewById(2131362503);
    View view = findViewById(2131364061);
    ImageView imgView = findViewById(R.id.emptyLayout_img_mid);
    imgView.setBackgroundResource(2131231116);
    // The empty-state view takes the list's place while the favorites list has no rows.
    listView.setEmptyView(view);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    // The three action labels, in index order 0 to 2, are messages, audio call and video call.
    options = new CharSequence[3];
    options[0] = getString(R.string.general_messages);
    options[1] = getString(R.string.general_audiocall);
    options[2] = getString(R.string.general_videocall);

    listView.setDividerHeight(0);
    listView.setScrollbarFadingEnabled(true);
    ContactItemAdapter itemAdapter = new ContactItemAdapter();
    // selectable (avatar clicks on) is set to false here and then true below. The final value is true.
    itemAdapter.selectable = false;
    itemAdapter.context = this;
    // The models list starts empty, so nothing shows until refreshList fills it at the end of this
    // method.
    itemAdapter.models = new ArrayList<>();
    adapter = itemAdapter;
    itemAdapter.selectable = true;
    // Both click listeners share one class; the second argument 0 is used for row clicks and 1 for
    // avatar clicks.
    itemAdapter.rowClickListener = new ContactCollectionClickListener(this, 0);
    itemAdapter.avatarClickListener = new ContactCollectionClickListener(this, 1);
    itemAdapter.rowLongClickListener = new CallLogLongClickListener(this, 1);
    listView.setFocusableInTouchMode(true);
    listView.requestFocus();
    listView.setAdapter(adapter);
    refreshList();
  }

  @Override
  public final void initTitle(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(R.string.general_favorite);
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void onReceive(String action, int errorCode, Bundle bundle) {
    // Only the favor-change broadcast is handled, and it always triggers a full rescan.
    if ("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)) {
      refreshList();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentFilter) {
    // This is the only action this screen listens for.
    intentFilter.addAction("NOTIFY_CONTACT_FAVOR_CHANGE");
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    // no need
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_contact_collection_list;
  }

  @Override
  public final void onPermissionRequestResult(Map permissions, int requestCode) {
    // no need
  }
}
