package com.normevex.jiochatapp.ui.activitys;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import java.util.Arrays;

public final class PermissionWebChromeClient extends WebChromeClient
{
    public final GroupConfWebViewActivity activity;
    public final String[] permissions;

    public PermissionWebChromeClient(GroupConfWebViewActivity activity, String[] permissions)
    {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request)
    {
        // Only the conference's own site (the domain the screen loaded) gets the screen's
        // resources; any other page, or any other resource, is refused.
        Uri own = Uri.parse(String.valueOf(activity.domain));
        Uri origin = request.getOrigin();
        if (sameOrigin(own, origin) && Arrays.asList(permissions).containsAll(Arrays.asList(request.getResources()))) {
            request.grant(permissions);
        } else {
            request.deny();
        }
    }

    /** Whether the two addresses have the same scheme, host and port. */
    static boolean sameOrigin(Uri a, Uri b)
    {
        return (a.getScheme() + "://" + a.getHost() + ":" + a.getPort()).equalsIgnoreCase(b.getScheme() + "://" + b.getHost() + ":" + b.getPort());
    }
}
