/*
 * Shows SocialContactsFragment as its popup fragment and has no layout of its own (getLayoutId
 * returns 0); every other setup and result hook is left empty. On destroy it empties the notify
 * list held by the app's ContactNotifyManager and then drops the manager's reference to that list.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.social.friends.SocialContactsFragment;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

import app.core.RcsAppContext;
import app.social.ContactNotifyManager;

public class SocialFriendsActivity extends BaseActivity {

    @Override
    public final void findViewById() {
        // nothing
    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void initData(final Bundle savedInstanceState) {
        // nothing
    }

    @Override
    public final void initTitle(final NavBarLayout navBarLayout) {
        // nothing
    }

    @Override
    public final void onRegisterActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final Fragment getPopupFragment() {
        return new SocialContactsFragment();
    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {

    }

    @Override
    public final int getLayoutId() {
        return 0;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The list is cleared before the reference is dropped, so anything else holding the same
        // list object sees it empty as well.
        ContactNotifyManager contactNotifyManager = RcsAppContext.instance.getSocialCoverManager();
        contactNotifyManager.notifyList.clear();
        contactNotifyManager.notifyList = null;
    }
}
