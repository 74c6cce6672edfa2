/*
 * Hosts a SocialProfileFragment that shows one user's topics, with the user id and an optional
 * title name taken from the intent extras user_id and name. initData relies on initTitle having
 * run first, since titleBar is set only there. When the id matches the signed-in contact, an extra
 * navigation callback is bound to the title bar. onDestroy resets the single-user topic state kept
 * in the shared SocialTopicManager and wakes any thread waiting on its two locks.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.group.actions.ActionClickListener;
import app.core.RcsAppContext;
import app.social.friends.DeferredUpdate;
import app.social.friends.SocialProfileFragment;
import app.listener.MultiTypeListener;
import app.social.SocialTopicManager;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.Map;

public class SocialTopicPersonalActivity extends BaseActivity { 
  public SocialProfileFragment topicFragment;
  public long userId;
  public NavBarLayout titleBar;
  public TContact contact;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_topic_personal;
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
  }

  @Override
  public final void initData(Bundle savedInstanceState) {
    contact = RcsAppContext.instance.getSelfContact();
    // A missing extra gives 0, so the fragment is built for user 0 and 0 is compared with the own
    // user id below.
    userId = getIntent().getLongExtra("user_id", 0L);
    String userName = getIntent().getStringExtra("name");
    // An empty or absent name leaves the blank title set in initTitle.
    if (!TextUtils.isEmpty(userName)) {
      titleBar.setTitleText(userName);
    }
    long profileUserId = userId;
    // The fragment's list, handler and two deferred tasks are set by hand here, before the
    // fragment is handed to the transaction.
    SocialProfileFragment fragment = new SocialProfileFragment(0);
    fragment.topicList = new ArrayList<>();
    fragment.uiHandler = new Handler();
    fragment.refreshTopicsTask = new DeferredUpdate(fragment, 0);
    fragment.refreshCardTask = new DeferredUpdate(fragment, 1);
    fragment.profileUserId = profileUserId;
    topicFragment = fragment;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.layoutContainer, topicFragment, null);
    // commitAllowingStateLoss lets the replace go through even after the activity state was saved,
    // at the cost of the change being lost if that state is restored.
    fragmentTransaction.commitAllowingStateLoss();
    // Only one's own profile gets the extra title-bar callback.
    if (contact.getUserId() == userId) {
      titleBar.bindNavCallback(new MultiTypeListener(this, 1));
    }
  }

  @Override
  public final void initTitle(NavBarLayout navBar) {
    titleBar = navBar;
    titleBar.setTitleText("");
    titleBar.setBackButton(this);
    titleBar.setTitleClickListener(new ActionClickListener(this, 13));
  }

  @Override
  public final void onDestroy() {
    SocialTopicManager mgr = RcsAppContext.instance.getSocialContentManager();

    // The manager outlives this screen, so its single-user state is reset here: the topic list,
    // the three per-user maps, the bound and the loading flag.
    ArrayList singleTopicList = mgr.singleTopicList;
    if (singleTopicList != null) {
      singleTopicList.clear();
      mgr.singleTopicList = null;
    }
    mgr.userRequestMap.clear();
    mgr.userResultMap.clear();
    mgr.userCacheMap.clear();

    // notifyAll needs each lock's monitor held; waking both lets any thread waiting on them resume
    // once the state is cleared.
    synchronized (mgr.singleContentListLock) {
      mgr.singleContentListLock.notifyAll();
    }

    synchronized (mgr.singleTopicLock) {
      mgr.singleTopicLock.notifyAll();
    }

    mgr.singleTopicBound = 0L;
    mgr.isLoadingSingleTopics = false;

    // Base teardown runs last, after the manager has been reset.
    super.onDestroy();
  }

  @Override
  public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) { }

  @Override
  public final void onPermissionRequestResult(Map results, int requestCode) { }
}
