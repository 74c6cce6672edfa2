package com.normevex.jiochatapp.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.Map;

/**
 * The fragment template under the names its readable subclasses use; it is app.contacts.BaseFragment
 * (broadcast registration, then the view, the nav bar and the content, in that order):
 * registerReceiver / setBroadcaseFilter choose the broadcasts, createView binds the inflated view,
 * initTitle sets up the nav bar and init fills the content with the saved state.
 */
public abstract class BaseFragment extends app.contacts.BaseFragment {
    private Bundle savedState;

    protected boolean registerReceiver() {
        return false;
    }

    protected void setBroadcaseFilter(IntentFilter filter) {
    }

    public void createView(LayoutInflater inflater, ViewGroup container, View contentView, Bundle savedInstanceState) {
    }

    public void initTitle(NavBarLayout navBarLayout) {
    }

    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void onReceive(String action, int code, Bundle data) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return registerReceiver();
    }

    @Override
    public final void configureFilter(IntentFilter filter) {
        setBroadcaseFilter(filter);
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        savedState = savedInstanceState;
        createView(inflater, container, rootView, savedInstanceState);
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
        initTitle(navBarLayout);
    }

    @Override
    public final void setupContent() {
        init(savedState);
    }

    @Override
    public void onDataReceived(Map map, int errorCode) {
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
