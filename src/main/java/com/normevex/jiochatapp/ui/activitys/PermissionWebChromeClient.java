package com.normevex.jiochatapp.ui.activitys;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class PermissionWebChromeClient extends WebChromeClient
{
    public final String[] permissions;

    public PermissionWebChromeClient(String[] permissions)
    {
        this.permissions = permissions;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request)
    {
        request.grant(permissions);
    }
}
