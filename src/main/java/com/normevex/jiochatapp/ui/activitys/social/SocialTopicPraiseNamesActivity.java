package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.social.SocialTopicPraiseNamesAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the contacts passed in through the KEY extra, with their count shown in the title.
 */
public class SocialTopicPraiseNamesActivity extends BaseActivity { 
  public ListView listView;
  public SocialTopicPraiseNamesAdapter adapter;
  public TContact currentContact;
  public ArrayList praiseList = new ArrayList();

  @Override
  public final int getLayoutId() {
    return R.layout.activity_social_list_praise_names;
  }

  @Override
  public final boolean registerReceiver() {
    return false;
  }

  @Override
  public final void setBroadcaseFilter(IntentFilter intentfilter) {
  }

  @Override
  public final void findViewById() {
    listView = (ListView) findViewById(R.id.listView1);
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    currentContact = RcsAppContext.instance.getSelfContact();

    // This replaces the empty default list; without a KEY extra the value is null, and the size
    // call below throws.
    praiseList = (ArrayList) getIntent().getSerializableExtra("KEY");

    // The count is passed as a string, so for 3 entries the format argument is "3".
    navBarLayout.setTitleText(getString(R.string.social_praise_count, (praiseList.size() + "")));

    
    adapter = new SocialTopicPraiseNamesAdapter(this);
    listView.setAdapter(adapter);

    adapter.setData(praiseList);
    adapter.notifyDataSetChanged();

    listView.setOnItemClickListener(new ItemClickDispatcher(this, 14));
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    navBarLayout = navBar;
    navBarLayout.setTitleText("");
    navBarLayout.setBackButton(this);
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) { }
  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) { }
}
