package com.normevex.jiochatapp.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.normevex.jiochatapp.ui.activitys.GroupConfWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.RcsAppContext;
import login.LoginResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import toast.ToastUtils;

/**
 * The answer to PermissionUtils.joinGroupCall's session request: closes the progress dialog and
 * opens the group call page with the session's token and domain, and the session data the page is
 * handed (the same JSON the token refresh sends, androidx.work.c0_2). A failed request or an empty
 * answer shows the failure toast.
 */
public final class GroupCallJoinCallback implements Callback<LoginResponseBody> {
    public final long groupId;
    public final Context context;
    public final String sessionId;
    public final String groupName;
    public final boolean autoJoin;

    public GroupCallJoinCallback(long groupId, Context context, String sessionId, String groupName, boolean autoJoin) {
        this.groupId = groupId;
        this.context = context;
        this.sessionId = sessionId;
        this.groupName = groupName;
        this.autoJoin = autoJoin;
    }

    @Override
    public void onResponse(Call<LoginResponseBody> call, Response<LoginResponseBody> response) {
        dismissProgress();
        LoginResponseBody body = response.body();
        if (body == null) {
            ToastUtils.showToast(com.normevex.jiochatapp.R.string.general_networkconnectionfailed, context);
            return;
        }
        JSONObject sessionJson = new JSONObject();
        try {
            sessionJson.put("userid", String.valueOf(RcsAppContext.instance.activeUser.userId));
            sessionJson.put("sessionid", body.getSessionId());
            sessionJson.put("token", body.getToken());
            sessionJson.put("domain", body.getDomain());
            sessionJson.put("name", RcsAppContext.instance.activeUser.name);
        } catch (JSONException e) {
            ToastUtils.showToast(com.normevex.jiochatapp.R.string.general_networkconnectionfailed, context);
            return;
        }
        Intent intent = new Intent(context, GroupConfWebViewActivity.class);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        intent.putExtra("token", body.getToken());
        intent.putExtra("domain", body.getDomain());
        intent.putExtra("session_data", sessionJson.toString());
        intent.putExtra("session_id", sessionId);
        intent.putExtra("name", groupName == null ? "" : groupName);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onFailure(Call<LoginResponseBody> call, Throwable t) {
        dismissProgress();
        ToastUtils.showToast(com.normevex.jiochatapp.R.string.general_networkconnectionfailed, context);
    }

    private static void dismissProgress() {
        if (PermissionUtils.progressDialog != null && PermissionUtils.progressDialog.isShowing()) {
            PermissionUtils.progressDialog.dismiss();
        }
        PermissionUtils.progressDialog = null;
    }
}
