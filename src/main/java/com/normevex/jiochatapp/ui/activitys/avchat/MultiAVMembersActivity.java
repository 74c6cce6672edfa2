/*
 * Lists the members of a multi-party audio or video call. It hosts MultiAudioFragment in the
 * layout's container and asks it to refresh its adapter whenever a user enters, a user quits or
 * session info arrives. The fragment is built with a MultiAVMembersCallback that wraps this
 * activity. A public static field exposes the running activity to other code from initData until
 * onDestroy.
 */
package com.normevex.jiochatapp.ui.activitys.avchat;

import android.content.Intent;
import java.util.Map;

import android.content.IntentFilter;
import android.os.Bundle;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.fragments.avchat.MultiAudioFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class MultiAVMembersActivity extends BaseActivity {
    /**
     * Read from the "KEY" string extra of the launching intent in initData.
     */
    String                  mSessionKey;
    /**
     * Created in configFragment during initData. onReceive calls it for every action, so
     * broadcasts are expected only after initData.
     */
    MultiAudioFragment      mFragment;
    /**
     * This static field points at the live activity from initData on, and is cleared in onDestroy.
     */
    public static MultiAVMembersActivity instance = null;
    @Override
    public int getLayoutId() {
        return R.layout.av_multi_members_layout;
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initTitle(NavBarLayout navBar) {
        navBar.setBackButton(this);
        navBar.setTitleRes(R.string.session_info_members_title);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        instance = this;
        mSessionKey = getIntent().getStringExtra("KEY");

        configFragment();
    }

    @Override
    public boolean registerReceiver() {
        return true;
    }

    @Override
    public void setBroadcaseFilter(IntentFilter intentFilter) {
        intentFilter.addAction("NOTIFY_AV_UI_USER_ENTER");
        intentFilter.addAction("NOTIFY_AV_UI_USER_QUIT");
        intentFilter.addAction("NOTIFY_AV_UI_GET_SESSION_INFO");
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        // All three actions trigger the same refresh; the fragment's adapter rereads the member
        // state on its own.
        if("NOTIFY_AV_UI_USER_ENTER".equals(action)){
            mFragment.updateAdapter();
        }else if("NOTIFY_AV_UI_USER_QUIT".equals(action)){
            mFragment.updateAdapter();
        }else if("NOTIFY_AV_UI_GET_SESSION_INFO".equals(action)){
            mFragment.updateAdapter();
        }
    }

    @Override
    public boolean setNavBarOverlay() {
        return true;
    }

    private void configFragment() {
        // The callback receives this activity, so the fragment can reach back into it.
        mFragment = MultiAudioFragment.newInstance(new MultiAVMembersCallback(this));
        addFragment(R.id.container, mFragment);
    }

    @Override
    public void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPermissionRequestResult(Map<String, Boolean> results, int requestCode) {
    }

    @Override
    public void onDestroy() {
        // The field is cleared only if it still points at this activity, so a newer instance
        // registered in its own initData is not erased when an older one is destroyed later.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
