package com.normevex.jiochatapp.ui.activitys;

import android.webkit.WebViewClient;

/**
 * The group conference page and the pages it leads to open in the conference screen's own web
 * view.
 */
public class GroupCallWebViewClient extends WebViewClient {
    public final GroupConfWebViewActivity activity;

    public GroupCallWebViewClient(GroupConfWebViewActivity activity) {
        this.activity = activity;
    }
}
