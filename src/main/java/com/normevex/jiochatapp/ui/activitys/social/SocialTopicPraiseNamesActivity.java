/*
 * Lists the users who liked a topic, from a serializable list of user ids passed under the intent
 * extra KEY, and puts their count in the title. Each id with no contact yet is stored as a bare
 * contact row, announced through NOTIFY_ADD_USER_TO_DB and has its card requested. A
 * NOTIFY_GET_CARD broadcast makes the adapter redraw. Row taps go to an ItemClickDispatcher.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import app.core.RcsAppContext;
import app.dispatch.NotificationDispatcher;
import app.notify.SelfCardHandler;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.social.SocialTopicPraiseNamesAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;

public class SocialTopicPraiseNamesActivity extends BaseActivity { 
  public ListView listView;
  public SocialTopicPraiseNamesAdapter adapter;
  public TContact currentContact;
  /**
   * Replaced in initData by the intent's list; its elements are read as Long user ids.
   */
  public ArrayList praiseList = new ArrayList();

  @Override
  public final int getLayoutId() {
    return R.layout.activity_social_list_praise_names;
  }

  /** A liker's card came (see initData): the list shows the name. */
  @Override
  public final boolean registerReceiver() {
    return true;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentfilter) {
    // Card replies are the only action subscribed to, and the only one onReceive acts on.
    intentfilter.addAction("NOTIFY_GET_CARD");
  }

  @Override
  public final void onReceive(String action, int errorCode, Bundle data) {
    // The base class sees every broadcast before the action check.
    super.onReceive(action, errorCode, data);
    if ("NOTIFY_GET_CARD".equals(action)) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final void findViewById() {
    listView = findViewById(R.id.listView1);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    currentContact = RcsAppContext.instance.getSelfContact();

    praiseList = (ArrayList) getIntent().getSerializableExtra("KEY");

    // A list of three ids passes "3" to the social_praise_count format string.
    navBarLayout.setTitleText(getString(R.string.social_praise_count, (praiseList.size() + "")));

    
    // A liker who is no contact gets a row and the card asked for, as a stranger's card tapped in a
    // chat does (ChatItemClickListener): the row keeps the list's lookups from finding no one.
    for (Object liker : praiseList) {
      // Each element must be a Long; any other type fails this cast.
      long userId = (Long) liker;
      if (RcsAppContext.instance.getSessionManager().getContactByUserId(userId) == null) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        // Stores a row holding only user_id, under that same id.
        RCSContactDataDAO.insertOrUpdate(this, values, userId);
        Bundle user = new Bundle();
        user.putLong("user_id", userId);
        ((NotificationDispatcher) RcsAppContext.instance.getMainListener().listener)
            .onEvent("NOTIFY_ADD_USER_TO_DB", 1048576, user);
        // One request goes out per missing id, so a list with two unknown ids sends two card
        // requests.
        RcsAppContext.instance.getMainListener().send(SelfCardHandler.buildCardRequest(userId, 0L, false));
      }
    }

    adapter = new SocialTopicPraiseNamesAdapter(this);
    // The adapter is attached before its data is set, then told to redraw.
    listView.setAdapter(adapter);

    adapter.setData(praiseList);
    adapter.notifyDataSetChanged();

    listView.setOnItemClickListener(new ItemClickDispatcher(this, 14));
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    // navBarLayout is the base class field that initData later writes the count into, so it must
    // be set here first.
    navBarLayout = navBar;
    navBarLayout.setTitleText("");
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) { }
  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) { }
}
