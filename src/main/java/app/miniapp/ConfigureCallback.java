/*
 * Retrofit callback for a request that returns an InstanceResponse. It first dismisses the host
 * activity's progress dialog, then opens the mini app's configure.html page with the returned
 * instance id, or shows a generic error toast. A failed call takes the same path: dismiss, then
 * show the toast.
 */
package app.miniapp;

import android.app.Dialog;
import android.content.Context;

import app.api.model.InstanceResponse;
import app.chat.BaseChatActivity;
import app.core.AppContextHolder;
import app.core.RcsAppContext;
import util.StringUtils;
import toast.ToastUtils;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConfigureCallback implements Callback {
    public final String appId;

    public final BaseChatActivity dialogHost;

    public final boolean isMain;

    public ConfigureCallback(BaseChatActivity activity, String appId) {
        this.dialogHost = activity;
        this.appId = appId;
        // The only constructor fixes isMain to false, so the context used below always comes from
        // RcsAppContext.
        isMain =false;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Dismissing comes first in both callbacks, so the progress dialog closes whatever the
        // outcome; a null host or a null dialog is simply skipped.
        if(dialogHost != null) {
            Dialog dialog = dialogHost.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        InstanceResponse body = (InstanceResponse) response.body();

        // Retrofit gives a null body for non-2xx responses, so server errors also reach the toast
        // branch.
        if(body!=null) {
            String instanceId = body.getInstanceId();
            StringBuilder builder = new StringBuilder();
            // The URL is built from appId, File.separator and "configure.html", followed by
            // "?instanceId=" and the returned id.
            String url = StringUtils.concat(StringUtils.appendAndBuild(builder.append(appId), File.separator, "configure.html"), "?instanceId=", instanceId);
            if (isMain) {
                Context context = AppContextHolder.instance.getContext();
                // Long.parseLong needs appId to be a decimal number; any other string throws
                // NumberFormatException here.
                NavigationUtils.openMiniApp(
                        Long.parseLong(appId), context, url, null, true);
            } else {
                Context context = RcsAppContext.instance.getContext();
                NavigationUtils.openMiniApp(
                        Long.parseLong(appId), context, url, null, true);
            }
        }else {
            Context context = (isMain ? AppContextHolder.instance : RcsAppContext.instance).getContext();
            ToastUtils.show(context,  "Snap! Something went wrong! Please try again");
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if(dialogHost != null) {
            Dialog dialog = dialogHost.progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        Context context = (isMain ? AppContextHolder.instance : RcsAppContext.instance).getContext();
        ToastUtils.show(context,  "Snap! Something went wrong! Please try again");
        t.toString();
    }
}
