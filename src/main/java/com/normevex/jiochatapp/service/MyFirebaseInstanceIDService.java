/*
 * Handles a Firebase token refresh by asking FirebaseInstanceId for the current token, discarding
 * the returned value, and logging that the refresh happened.
 */
package com.normevex.jiochatapp.service;

import com.android.api.utils.LogUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
     @Override
     public void onTokenRefresh()
     {
         FirebaseInstanceId.getInstance().getToken();
         LogUtil.d("MyFirebaseIIDService", "Refreshed token");
     }
}
