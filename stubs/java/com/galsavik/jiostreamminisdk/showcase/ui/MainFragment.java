package com.galsavik.jiostreamminisdk.showcase.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galsavik.jiostreamminisdk.showcase.listeners.LoginSessionListener;

/**
 * Stand-in for the streaming mini SDK's showcase screen (a whole streaming client, not served and
 * not rebuilt): a plain empty fragment that keeps the host's session listener.
 */
public class MainFragment extends Fragment {
    private LoginSessionListener loginSessionListener;

    public void setLoginSessionListener(LoginSessionListener listener) {
        this.loginSessionListener = listener;
    }

    public LoginSessionListener getLoginSessionListener() {
        return loginSessionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
