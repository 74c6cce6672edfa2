/*
 * Hosts InviteContactsFragment as its popup fragment and does nothing else: it has no layout id
 * (0), no receiver, no title setup and no result handling. Everything the screen shows comes from
 * the fragment that getPopupFragment returns.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.social.friends.InviteContactsFragment;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

public class SocialLocalContactsActivity extends BaseActivity {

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
        // nothing
    }

    @Override
    public final void onPermissionRequestResult(final Map results, final int requestCode) {

    }

    @Override
    public final Fragment getPopupFragment() {
        // A new fragment instance is built on each call.
        return new InviteContactsFragment();
    }

    @Override
    public final void setBroadcaseFilter(final IntentFilter intentFilter) {
        // nothing
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }
}
